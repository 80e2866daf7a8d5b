// Stand-in for Firebase's com.google.firebase.firestore.Transaction; no real Firebase exists in this build.
package com.google.firebase.firestore;

import java.util.LinkedHashMap;
import java.util.Map;

/** Reads see the committed documents; writes are kept until the function has returned normally. */
public class Transaction {

    private final FirebaseFirestore firestore;
    private final Map<String, Map<String, Object>> writes = new LinkedHashMap<>();

    Transaction(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    /**
     * A read is allowed after set here and does not see pending writes, while a real transaction
     * fails when a read follows a write.
     */
    public DocumentSnapshot get(DocumentReference documentRef) throws FirebaseFirestoreException {
        return firestore.read(documentRef.path);
    }

    /** Replaces the document's fields when the transaction commits. */
    public Transaction set(DocumentReference documentRef, Object data) {
        writes.put(documentRef.path, FirebaseFirestore.toDocument(data));
        return this;
    }

    void commit() {
        writes.forEach((path, data) -> firestore.write(path, data, false));
    }

    public interface Function<TResult> {

        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }
}
