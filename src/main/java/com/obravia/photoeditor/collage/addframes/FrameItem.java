/*
 * Plain holder for one frame category: its display name, the drawable resource id of its icon, the
 * color int for the label background, and the tag later passed on as the frame directory.
 */
package com.obravia.photoeditor.collage.addframes;

public class FrameItem {
    public String name;
    public int resId;
    public int color;
    public String tag;

    public FrameItem(String name, int resId, int color, String tag) {
        this.name = name;
        this.resId = resId;
        this.color = color;
        this.tag = tag;
    }

    public int getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public String getTag() {
        return tag;
    }
}
