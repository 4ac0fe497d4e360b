/*
 * Maps a filter's list index to its thumbnail, label and label colour, all from the index alone.
 */
package com.obravia.sketchpencil.cartoon.sketch.common.utils;

import com.obravia.sketchpencil.ColorResources;
import com.obravia.sketchpencil.DrawableIds;

/**
 * Looks up the thumbnail, name and label colour of a filter type for the filter list.
 */
public class FilterUtils {
    public static final int[] THUMBS = {DrawableIds.blackstroes, DrawableIds.brshes1, DrawableIds.brushes2,
            DrawableIds.darklines, DrawableIds.dollertexture, DrawableIds.drawingtool1, DrawableIds.oldstyletexture};

    public static int getThumbResource(int type) {
        // The index wraps over the seven textures, so type 9 gives THUMBS[2], brushes2. type must
        // be 0 or more, since % keeps the sign.
        return THUMBS[type % THUMBS.length];
    }

    public static String getName(int type) {
        // Labels count from 1: type 0 is "Sketch 1".
        return "Sketch " + (type + 1);
    }

    public static int getColor(int type) {
        // Even types are black and odd types red, so 0 is black and 3 is red.
        return type % 2 == 0 ? ColorResources.black : ColorResources.colorRed;
    }
}
