// Stand-in for Firebase's com.google.firebase.firestore.SetOptions; no real Firebase exists in this build.
package com.google.firebase.firestore;

public final class SetOptions {

    private static final SetOptions MERGE = new SetOptions();

    private SetOptions() {
    }

    public static SetOptions merge() {
        return MERGE;
    }
}
