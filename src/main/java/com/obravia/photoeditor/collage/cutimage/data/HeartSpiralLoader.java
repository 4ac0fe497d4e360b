/*
 * Appends one SpiralContentItem per Heart style, pairing back and front assets that share an
 * index; the Context is not used.
 */
package com.obravia.photoeditor.collage.cutimage.data;

import android.content.Context;

import com.obravia.photoeditor.base.data.AssetStore;
import com.obravia.photoeditor.collage.cutimage.model.SpiralContentItem;

import java.util.ArrayList;

/**
 * Fills the content list with the styles of the Heart spiral group.
 */
public class HeartSpiralLoader {
    public HeartSpiralLoader(ArrayList<SpiralContentItem> items, Context context) {
        // The BACK array sets the count, so FRONT needs at least as many entries; the list is
        // appended to and never cleared.
        for (int i = 0; i < AssetStore.SPIRAL_HEART_BACK.length; i++) {
            items.add(new SpiralContentItem(AssetStore.SPIRAL_HEART_BACK[i], AssetStore.SPIRAL_HEART_FRONT[i]));
        }
    }
}
