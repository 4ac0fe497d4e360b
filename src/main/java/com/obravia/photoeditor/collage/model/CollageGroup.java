/*
 * Describes a titled group of image strings with visible and selected flags that callers can
 * change after construction. The two constructors fill the image list differently: one keeps the
 * caller's list, the other builds a new list from an array.
 */
package com.obravia.photoeditor.collage.model;

import java.util.ArrayList;

public class CollageGroup {
    public Boolean selected;
    public String title;
    public ArrayList<String> images;
    public Boolean visible;


    /**
     * Stores the caller's list reference, so later changes to that list show through getImages;
     * the selected argument replaces the false set just before it, and that includes null.
     */
    public CollageGroup(String title, ArrayList<String> images, Boolean visible, Boolean selected) {
        this.selected = false;
        this.title = title;
        this.selected = selected;
        this.images = images;
        this.visible = visible;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public String getTitle() {
        return this.title;
    }

    public Boolean getVisible() {
        return this.visible;
    }


    public ArrayList<String> getImages() {
        return this.images;
    }

    public Boolean getSelected() {
        return this.selected;
    }


    public void setVisible(Boolean bool) {
        this.visible = bool;
    }

    public void setSelected(Boolean bool) {
        this.selected = bool;
    }


    /**
     * Copies each array entry, in order, into a fresh list, so the group does not share the array;
     * a null array throws in the loop. The primitive flag is boxed into visible.
     */
    public CollageGroup(String title, String[] strArr, boolean z, Boolean selected) {
        this.selected = false;
        this.images = new ArrayList<>();
        this.title = title;
        this.selected = selected;
        for (String e : strArr) {
            this.images.add(e);
        }
        this.visible = z;
    }
}
