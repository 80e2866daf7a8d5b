/*
 * Describes one subcategory by id, display name, image and folder strings, all set in the
 * constructor.
 */
package com.selratra.pakistanirecipes.models;

public class Subcategory {
    private String image,SubcatId, SubcatName,folder;

    /**
     * The parameter order is id, name, image, folder, which differs from the field declaration
     * order. image has no setter, so it cannot change after construction.
     */
    public Subcategory(String subcatId, String subcatName, String image, String folder) {
        this.image = image;
        this.SubcatId = subcatId;
        this.SubcatName = subcatName;
        this.folder = folder;
    }

    public String getFolder() {
        return folder;
    }

    public String getImage() {
        return image;
    }

    public String getSubCatName() {
        return SubcatName;
    }

    public String getSubcatId() {
        return SubcatId;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setSubcatId(String subcatId) {
        SubcatId = subcatId;
    }

    public void setSubcatName(String subcatName) {
        SubcatName = subcatName;
    }
}
