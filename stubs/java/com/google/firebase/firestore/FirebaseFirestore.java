// Stand-in for Firebase's com.google.firebase.firestore.FirebaseFirestore; no real Firebase exists in this build.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One process-wide store of documents kept in memory, keyed by path ("recipes/7/liked/3"). Every
 * call completes before it returns; snapshot listeners are called on the main looper.
 */
public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    private final Map<String, List<EventListener<DocumentSnapshot>>> listeners = new HashMap<>();

    private FirebaseFirestore() {
    }

    /**
     * Works without a FirebaseApp here, while the real getInstance throws IllegalStateException
     * when no default app is initialized.
     */
    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /**
     * Runs the function at once on the calling thread, holding the store so no other write comes
     * between its reads and its writes. The writes are committed only if it returns normally.
     */
    public <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> function) {
        // The real runTransaction runs the function on a background thread and may call it several
        // times if the documents it read change meanwhile; here it runs exactly once.
        synchronized (this) {
            Transaction transaction = new Transaction(this);
            TResult result;
            try {
                result = function.apply(transaction);
            } catch (Exception e) {
                return Tasks.forException(e);
            }
            transaction.commit();
            return Tasks.forResult(result);
        }
    }

    @SuppressWarnings("unchecked")
    synchronized DocumentSnapshot read(String path) {
        Map<String, Object> data = documents.get(path);
        String id = path.substring(path.lastIndexOf('/') + 1);
        return new DocumentSnapshot(id, data == null ? null : (Map<String, Object>) encode(data));
    }

    /** The existing documents directly in the collection, ordered by id. */
    synchronized QuerySnapshot query(String collectionPath) {
        String prefix = collectionPath + "/";
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        for (String path : documents.tailMap(prefix).keySet()) {
            if (!path.startsWith(prefix)) {
                break;
            }
            if (path.indexOf('/', prefix.length()) < 0) {
                DocumentSnapshot snapshot = read(path);
                result.add(new QueryDocumentSnapshot(snapshot.getId(), snapshot.getData()));
            }
        }
        return new QuerySnapshot(result);
    }

    synchronized void write(String path, Map<String, Object> data, boolean merge) {
        Map<String, Object> old = documents.get(path);
        if (merge && old != null) {
            merge(old, data);
        } else {
            documents.put(path, data);
        }
        DocumentSnapshot snapshot = read(path);
        for (EventListener<DocumentSnapshot> listener : listeners.getOrDefault(path, List.of())) {
            post(listener, snapshot);
        }
    }

    synchronized ListenerRegistration listen(String path, EventListener<DocumentSnapshot> listener) {
        listeners.computeIfAbsent(path, key -> new ArrayList<>()).add(listener);
        post(listener, read(path));
        return () -> {
            synchronized (this) {
                listeners.get(path).remove(listener);
            }
        };
    }

    private static void post(EventListener<DocumentSnapshot> listener, DocumentSnapshot snapshot) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onEvent(snapshot, null));
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> into, Map<String, Object> from) {
        for (Map.Entry<String, Object> entry : from.entrySet()) {
            Object old = into.get(entry.getKey());
            if (old instanceof Map && entry.getValue() instanceof Map) {
                merge((Map<String, Object>) old, (Map<String, Object>) entry.getValue());
            } else {
                into.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /** The fields of a document to write: a Map or an object read by its public fields. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> toDocument(Object data) {
        Object value = encode(data);
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("Document data must be a Map or an object, not " + data);
        }
        return (Map<String, Object>) value;
    }

    /** A deep copy as Firestore stores it: whole numbers as Long, objects as maps of their public fields. */
    static Object encode(Object value) {
        if (value instanceof Integer) {
            return ((Integer) value).longValue();
        }
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), encode(entry.getValue()));
            }
            return map;
        }
        try {
            // Only public fields are read here, while the real mapper also reads getters; a List
            // has no public fields, so it is stored as an empty map where Firestore would store an
            // array.
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    map.put(field.getName(), encode(field.get(value)));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Could not serialize " + value.getClass().getName(), e);
        }
        return map;
    }

    /** A new T from its no-arg constructor, with each public field that the data names set. */
    static <T> T decode(Map<String, Object> data, Class<T> type) {
        try {
            T object = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && data.containsKey(field.getName())) {
                    Object value = data.get(field.getName());
                    field.set(object, field.getType() == int.class ? ((Number) value).intValue() : value);
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object to " + type.getName(), e);
        }
    }
}
