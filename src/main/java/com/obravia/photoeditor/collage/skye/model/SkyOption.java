/*
 * Holds one adjustable option shown by AdvanceSkyAdapter: a display name, an integer value that
 * setNumber can change, and a selected flag that starts as false. The name cannot change after
 * construction because it has no setter.
 */
package com.obravia.photoeditor.collage.skye.model;

public class SkyOption {
    public String name;
    public int number;
    public boolean selected = false;

    public SkyOption(String name, int number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
