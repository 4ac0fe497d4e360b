/*
 * Pairs a style number with an icon drawable id and a mutable checked flag.
 */
package com.brinelin.photo.face.body.phototosketch.model;

/**
 * One cartoon style: its number, its icon and whether it is the checked one.
 */
public class ItemCartoonStyle {
    public int style;
    public int iconStyleDrawable;
    public boolean checked;

    public ItemCartoonStyle(int style, int iconStyleDrawable) {
        // The two-argument constructor starts a style unchecked.
        this(style, iconStyleDrawable, false);
    }

    public ItemCartoonStyle(int style, int iconStyleDrawable, boolean checked) {
        this.style = style;
        this.iconStyleDrawable = iconStyleDrawable;
        this.checked = checked;
    }

    public int getIconStyleDrawable() {
        return iconStyleDrawable;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
