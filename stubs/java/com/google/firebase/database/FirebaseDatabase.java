// Stand-in for Firebase's com.google.firebase.database.FirebaseDatabase; no real Firebase exists in this build.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One process-wide tree of values kept in memory; a node with no children does not exist. */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private Object root;

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    synchronized void write(String path, Object value) {
        root = put(root, keys(path), 0, encode(value));
    }

    /** A copy of the value at the path: a Map for an object, null when nothing is there. */
    synchronized Object read(String path) {
        Object node = root;
        for (String key : keys(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return encode(node);
    }

    private static List<String> keys(String path) {
        return Arrays.stream(path.split("/")).filter(key -> !key.isEmpty()).toList();
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> keys, int index, Object value) {
        if (index == keys.size()) {
            return value;
        }
        if (value == null && !(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new LinkedHashMap<>();
        String key = keys.get(index);
        Object child = put(map.get(key), keys, index + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }

    /** A deep copy as the database keeps it: whole numbers as Long, objects as maps, no empty maps. */
    private static Object encode(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                list.add(encode(item));
            }
            return list;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        try {
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    putIfPresent(map, String.valueOf(entry.getKey()), entry.getValue());
                }
                return map.isEmpty() ? null : map;
            }
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    putIfPresent(map, field.getName(), field.get(value));
                }
            }
            for (Method method : value.getClass().getMethods()) {
                String name = method.getName();
                Class<?> type = method.getReturnType();
                boolean isGetter = name.startsWith("is") && (type == boolean.class || type == Boolean.class);
                int prefix = name.startsWith("get") ? 3 : isGetter ? 2 : 0;
                if (prefix == 0 || name.length() == prefix || method.getParameterCount() > 0 || type == void.class
                        || Modifier.isStatic(method.getModifiers()) || method.getDeclaringClass() == Object.class) {
                    continue;
                }
                method.setAccessible(true);
                String property = Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1);
                putIfPresent(map, property, method.invoke(value));
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not serialize " + value.getClass().getName(), e);
        }
        return map.isEmpty() ? null : map;
    }

    private static void putIfPresent(Map<String, Object> map, String key, Object value) {
        Object encoded = encode(value);
        if (encoded != null) {
            map.put(key, encoded);
        }
    }
}
