// Stand-in for Firebase's com.google.firebase.firestore.EventListener; no real Firebase exists in this build.
package com.google.firebase.firestore;

public interface EventListener<T> {

    void onEvent(T value, FirebaseFirestoreException error);
}
