/*
 * Appends one SpiralGroupItem per group name and uses the first front asset in that group's folder
 * as its thumbnail.
 */
package com.obravia.photoeditor.collage.cutimage.data;

import android.content.Context;

import com.obravia.photoeditor.collage.cutimage.model.SpiralGroupItem;

import java.util.ArrayList;

/**
 * Fills the group list, in the order SpiralDialog.loadGroupData maps indexes to loaders.
 */
public class GroupSpiralLoader {
    public GroupSpiralLoader(ArrayList<SpiralGroupItem> items, Context context) {
        // A group's index is its place in this array; for example, heart is index 2, with
        // thumbnail spiral/heart/front_1.png.
        String[] names = {"default", "classic", "heart", "star", "circle", "border", "leaf", "wave", "corner", "square", "round"};
        for (String name : names) {
            items.add(new SpiralGroupItem(name, "spiral/" + name + "/front_1.png"));
        }
    }
}
