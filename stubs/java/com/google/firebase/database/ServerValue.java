// Stand-in for Firebase's com.google.firebase.database.ServerValue; no real Firebase exists in this build.
package com.google.firebase.database;

public class ServerValue {

    /** Written with setValue, adds delta to the whole number stored there; anything else there becomes delta. */
    public static Object increment(long delta) {
        return new Increment(delta);
    }

    static final class Increment {
        final long delta;

        Increment(long delta) {
            this.delta = delta;
        }
    }
}
