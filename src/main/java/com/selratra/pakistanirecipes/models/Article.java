/*
 * Holds one article's identifiers, image name, ingredient text and recipe text as plain strings,
 * filled by the constructor and changed through setters. imagename, ingredients and receipe are
 * also public, so callers can reach them without the accessors.
 */
package com.selratra.pakistanirecipes.models;

public class Article {
 private String  articleid,id;
 public String imagename,ingredients,receipe;
    /**
     * Takes id before articleid, which is the reverse of the field order. Swapping the first two
     * arguments silently swaps the two identifiers.
     */
    public Article(String id, String articleid, String imagename,
                     String ingredients,
                     String receipe){
        this.articleid = articleid;
        this.id=id;
        this.imagename = imagename;
        this.ingredients = ingredients;
        this.receipe = receipe;

    }


    public String getArticleid() {
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageName() {
        return imagename;
    }

    public void setImagename(String imagename) {
        this.imagename = imagename;
    }

    public String getIngredients() {
        return ingredients;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public String getReceipe() {
        return receipe;
    }

    public void setReceipe(String receipe) {
        this.receipe = receipe;
    }
}
