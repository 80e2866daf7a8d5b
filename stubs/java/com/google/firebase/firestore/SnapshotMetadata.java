// Stand-in for Firebase's com.google.firebase.firestore.SnapshotMetadata; no real Firebase exists in this build.
package com.google.firebase.firestore;

public class SnapshotMetadata {

    SnapshotMetadata() {
    }

    /** Always false: writes are committed at once, with no server to wait for. */
    public boolean hasPendingWrites() {
        return false;
    }
}
