// Stand-in for Firebase's com.google.firebase.firestore.DocumentSnapshot; no real Firebase exists in this build.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    private static final SnapshotMetadata METADATA = new SnapshotMetadata();

    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    /** Null when the document does not exist. */
    public <T> T toObject(Class<T> valueType) {
        // Only public fields are filled here, while the real toObject also calls setters and
        // converts stored numbers to double fields.
        return data == null ? null : FirebaseFirestore.decode(getData(), valueType);
    }

    public String getId() {
        return id;
    }

    /** A fresh copy of the fields, or null when the document does not exist. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getData() {
        return data == null ? null : (Map<String, Object>) FirebaseFirestore.encode(data);
    }

    public boolean exists() {
        return data != null;
    }

    public SnapshotMetadata getMetadata() {
        return METADATA;
    }
}
