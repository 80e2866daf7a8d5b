// Stand-in for Firebase's com.google.firebase.database.DataSnapshot; no real Firebase exists in this build.
package com.google.firebase.database;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** A Map for an object, else the plain value; null when nothing is there. */
    public Object getValue() {
        return value;
    }
}
