/*
 * Pairs the x and y passed to the superclass with two drawable ids: icon for the normal state,
 * clickIcon for the selected one.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.crop.adapter;

public class AspectRatioItem extends com.steelkiwi.cropiwa.a {
    public int clickIcon;
    public int icon;

    public AspectRatioItem(int x, int y, int icon, int clickIcon) {
        super(x, y);
        this.clickIcon = clickIcon;
        this.icon = icon;
    }

    public int getClickIcon() {
        return clickIcon;
    }

    public int getIcon() {
        return icon;
    }
}
