/*
 * Holds one hair color choice: an integer id, a color string whose "#fff" default the constructor
 * always replaces, and a selected flag that starts false.
 */
package com.obravia.photoeditor.collage.hair.libchangehaircolor.modle;

public class HairColorItem {
    public String color = "#fff";
    public int id;
    public boolean selected = false;

    public HairColorItem(int id, String color) {
        this.id = id;
        this.color = color;
    }

    public String getColor() {
        return this.color;
    }

    public int getId() {
        return this.id;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
