/*
 * Carries one recipe's sixteen text fields (names in two languages, image, category data, ranking
 * flags, ingredients, method, timing, servings and source details) and lets Android pass it
 * between components as a Parcelable. writeToParcel writes the fields in a fixed sequence, and the
 * Parcel constructor reads them back in that same sequence when CREATOR rebuilds an instance.
 * Every value is kept as a String, so any parsing is left to callers.
 */
package com.selratra.pakistanirecipes.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Recipe implements Parcelable {
    private String recipename,image,id,categoryid,priority,ingredients,categoryfolder,save,editorchoice
            ,receipe,title_ur,totaltime,serves,sourceid,SourceName,SourceImage;

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public Recipe() {
    }

    /**
     * The argument order differs from both the field declarations and the parcel order: id comes
     * first, then recipename, title_ur and image. Callers must follow this signature exactly,
     * because all sixteen strings are stored unchanged and a misplaced one is not detected.
     */
    public Recipe(String id, String recipename, String title_ur, String image, String categoryid, String priority, String editorchoice,String save,String categoryfolder,String ingredients,String receipe,String totaltime,String serves,String  sourceid,String SourceName,String SourceImage) {
        this.id = id;
        this.recipename = recipename;
        this.title_ur = title_ur;
        this.image = image;
        this.categoryid = categoryid;
        this.priority = priority;
        this.editorchoice = editorchoice;
        this.save = save;
        this.categoryfolder = categoryfolder;
        this.ingredients=ingredients;
        this.receipe=receipe;
        this.totaltime=totaltime;
        this.serves=serves;
        this.sourceid=sourceid;
        this.SourceName=SourceName;
        this.SourceImage=SourceImage;

    }


    public String getCategoryfolder() {
        return categoryfolder;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public String getEditorchoice() {
        return editorchoice;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getIngredients() {
        return ingredients;
    }

    public String getPriority() {
        return priority;
    }

    public String getReceipe() {
        return receipe;
    }

    public String getRecipename() {
        return recipename;
    }
    /**
     * Returns the same value as getRecipename; both spellings read the one recipename field.
     */
    public String getRecipeName() {
        return recipename;
    }

    public String getSave() {
        return save;
    }

    public String getServes() {
        return serves;
    }

    public String getSourceImage() {
        return SourceImage;
    }

    public String getSourceName() {
        return SourceName;
    }

    public String getSourceid() {
        return sourceid;
    }

    public String getTitle_ur() {
        return title_ur;
    }

    public String getTotaltime() {
        return totaltime;
    }

    public void setCategoryfolder(String categoryfolder) {
        this.categoryfolder = categoryfolder;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public void setEditorchoice(String editorchoice) {
        this.editorchoice = editorchoice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setReceipe(String receipe) {
        this.receipe = receipe;
    }

    public void setRecipename(String recipename) {
        this.recipename = recipename;
    }
    /**
     * Writes the same field as setRecipename, so whichever of the two runs last wins.
     */
    public void setRecipeName(String recipename) {
        this.recipename = recipename;
    }

    public void setSave(String save) {
        this.save = save;
    }

    public void setServes(String serves) {
        this.serves = serves;
    }

    /**
     * The fields SourceImage and SourceName are capitalised, so the assignment needs no this.
     * prefix to tell them apart from the lowercase parameter.
     */
    public void setSourceImage(String sourceImage) {
        SourceImage = sourceImage;
    }

    public void setSourceName(String sourceName) {
        SourceName = sourceName;
    }

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }

    public void setTitle_ur(String title_ur) {
        this.title_ur = title_ur;
    }

    public void setTotaltime(String totaltime) {
        this.totaltime = totaltime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in Recipe(Parcel) exactly. Adding, removing
        // or reordering a field on only one side makes every later field read back the wrong
        // string.
        dest.writeString(this.recipename);
        dest.writeString(this.image);
        dest.writeString(this.id);
        dest.writeString(this.categoryid);
        dest.writeString(this.priority);
        dest.writeString(this.ingredients);
        dest.writeString(this.categoryfolder);
        dest.writeString(this.save);
        dest.writeString(this.editorchoice);
        dest.writeString(this.receipe);
        dest.writeString(this.title_ur);
        dest.writeString(this.totaltime);
        dest.writeString(this.serves);
        dest.writeString(this.sourceid);
        dest.writeString(this.SourceName);
        dest.writeString(this.SourceImage);
    }

    /**
     * Reads the strings by position, in the sequence writeToParcel wrote them. writeString and
     * readString carry nulls through, so an unset field comes back null.
     */
    protected Recipe(Parcel in) {
        this.recipename = in.readString();
        this.image = in.readString();
        this.id = in.readString();
        this.categoryid = in.readString();
        this.priority = in.readString();
        this.ingredients = in.readString();
        this.categoryfolder = in.readString();
        this.save = in.readString();
        this.editorchoice = in.readString();
        this.receipe = in.readString();
        this.title_ur = in.readString();
        this.totaltime = in.readString();
        this.serves = in.readString();
        this.sourceid = in.readString();
        this.SourceName = in.readString();
        this.SourceImage = in.readString();
    }

    /**
     * The Parcelable contract: rebuilds a Recipe through Recipe(Parcel).
     */
    public static final Creator<Recipe> CREATOR = new Creator<Recipe>() {
        @Override
        public Recipe createFromParcel(Parcel source) {
            return new Recipe(source);
        }

        @Override
        public Recipe[] newArray(int size) {
            // Allocates an array of nulls of the requested size, as the Creator contract needs
            // when arrays of Recipe are unparcelled.
            return new Recipe[size];
        }
    };
}
