/*
 * Holds four engagement tallies for a recipe as ints. The four-argument constructor takes them in
 * the order likes, cooked, shared, viewed, and the no-argument constructor sets all four to zero.
 */
package com.selratra.pakistanirecipes.models;

public class RecipeStats {
    /**
     * Only viewed is public, so it can be changed without going through setViewed.
     */
    public int viewed;
    private int likes,cooked,shared;

    public RecipeStats(int likes,int cooked,int shared,int viewed) {
        this.likes = likes;
        this.cooked = cooked;
        this.shared = shared;
        this.viewed = viewed;
    }

    public int getCooked() {
        return cooked;
    }

    public int getLikes() {
        return likes;
    }

    public int getShared() {
        return shared;
    }

    public int getViewed() {
        return viewed;
    }

    public void setCooked(int cooked) {
        this.cooked = cooked;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setShared(int shared) {
        this.shared = shared;
    }

    public void setViewed(int viewed) {
        this.viewed = viewed;
    }

    public RecipeStats() {
        this.likes = 0;
        this.cooked = 0;
        this.shared = 0;
        this.viewed = 0;
    }
}
