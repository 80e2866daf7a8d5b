// Stand-in for Firebase's com.google.firebase.database.FirebaseDatabase; no real Firebase exists in this build.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One process-wide tree of values kept in memory; a node with no children does not exist. */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private Object root;

    private FirebaseDatabase() {
    }

    /**
     * Works without a FirebaseApp here, while the real getInstance throws IllegalStateException
     * when no default app is initialized.
     */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    synchronized void write(String path, Object value) {
        if (value instanceof ServerValue.Increment) {
            Object old = read(path);
            long delta = ((ServerValue.Increment) value).delta;
            // A stored Double is replaced by delta here, while the real increment adds to a stored
            // double as well.
            value = old instanceof Long ? (Long) old + delta : delta;
        }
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

    /** A deep copy as the database keeps it: objects as maps of their getters' values, no empty maps. */
    private static Object encode(Object value) {
        if (value instanceof Integer) {
            return ((Integer) value).longValue();
        }
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        try {
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    putIfPresent(map, String.valueOf(entry.getKey()), entry.getValue());
                }
            } else {
                // Only getters are read here, while the real class mapper also reads public
                // fields; it stores a List as children 0, 1 and so on, where this code encodes it
                // to null.
                for (Method method : value.getClass().getMethods()) {
                    String name = method.getName();
                    if (name.startsWith("get") && name.length() > 3 && method.getParameterCount() == 0
                            && method.getDeclaringClass() != Object.class) {
                        putIfPresent(map, Character.toLowerCase(name.charAt(3)) + name.substring(4), method.invoke(value));
                    }
                }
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
