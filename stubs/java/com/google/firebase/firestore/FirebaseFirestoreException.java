// Stand-in for Firebase's com.google.firebase.firestore.FirebaseFirestoreException; no real Firebase exists in this build.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {

    private static final long serialVersionUID = 1L;

    public FirebaseFirestoreException(String detailMessage) {
        super(detailMessage);
    }
}
