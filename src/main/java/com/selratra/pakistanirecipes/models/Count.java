/*
 * Holds one int tally that Firestore's toObject builds from a document's count field, which needs
 * the no-argument constructor.
 */
package com.selratra.pakistanirecipes.models;

public class Count {
    public int count = 0;

    public Count() {
    }

    public Count(int count) {
        this.count = count;
    }
}
