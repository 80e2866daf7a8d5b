// Stand-in for Firebase's com.google.firebase.firestore.QueryDocumentSnapshot; no real Firebase exists in this build.
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {

    QueryDocumentSnapshot(String id, Map<String, Object> data) {
        super(id, data);
    }
}
