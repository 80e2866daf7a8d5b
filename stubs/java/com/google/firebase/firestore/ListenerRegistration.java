// Stand-in for Firebase's com.google.firebase.firestore.ListenerRegistration; no real Firebase exists in this build.
package com.google.firebase.firestore;

public interface ListenerRegistration {

    /** Stops the listener: no snapshot of a later write reaches it. */
    void remove();
}
