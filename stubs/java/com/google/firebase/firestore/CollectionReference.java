// Stand-in for Firebase's com.google.firebase.firestore.CollectionReference; no real Firebase exists in this build.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CollectionReference {

    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, path + "/" + documentPath);
    }

    /** The documents of this collection that exist, ordered by id; already complete. */
    public Task<QuerySnapshot> get() {
        return Tasks.forResult(firestore.query(path));
    }
}
