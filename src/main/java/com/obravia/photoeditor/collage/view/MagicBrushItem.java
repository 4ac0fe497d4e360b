/*
 * A plain data holder whose constructor keeps the given list itself, so later changes to that list
 * show through drawableIds.
 */
package com.obravia.photoeditor.collage.view;

import android.content.Context;

import java.util.ArrayList;

/**
 * One magic brush: the icon shown in the list and the drawables it paints with.
 */
public class MagicBrushItem {
    public int iconResId;
    public ArrayList<Integer> drawableIds;
    public boolean enabled;
    public Context context;

    public MagicBrushItem(int iconResId, ArrayList<Integer> drawableIds, boolean enabled, Context context) {
        this.iconResId = iconResId;
        this.drawableIds = drawableIds;
        this.enabled = enabled;
        this.context = context;
    }

    /**
     * Only the icon has a getter, and the other fields are read directly.
     */
    public int getIconResId() {
        return iconResId;
    }
}
