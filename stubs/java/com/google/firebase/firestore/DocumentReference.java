// Stand-in for Firebase's com.google.firebase.firestore.DocumentReference; no real Firebase exists in this build.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Objects;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    /** Merges the fields into the document (SetOptions has only merge here); already complete. */
    public Task<Void> set(Object data, SetOptions options) {
        Objects.requireNonNull(options, "options");
        firestore.write(path, FirebaseFirestore.toDocument(data), true);
        return Tasks.forResult(null);
    }

    /** Posts the current snapshot, and one after each write to this document until removed, to the main looper. */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.listen(path, listener);
    }
}
