/*
 * Holds one light-ray category's name and a selected flag that the tab list uses to highlight the
 * current category.
 */
package com.obravia.photoeditor.collage.LightRay.model;

public class LightRayItem {
    public String name;
    public Boolean selected;

    public Boolean getSelected() {
        return selected;
    }
    public String getName() {
        return name;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
