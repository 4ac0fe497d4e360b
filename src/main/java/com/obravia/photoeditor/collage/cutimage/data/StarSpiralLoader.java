/*
 * Appends one SpiralContentItem per Star style, pairing back and front assets that share an index;
 * the Context is not used.
 */
package com.obravia.photoeditor.collage.cutimage.data;

import android.content.Context;

import com.obravia.photoeditor.base.data.AssetStore;
import com.obravia.photoeditor.collage.cutimage.model.SpiralContentItem;

import java.util.ArrayList;

/**
 * Fills the content list with the styles of the Star spiral group.
 */
public class StarSpiralLoader {
    public StarSpiralLoader(ArrayList<SpiralContentItem> items, Context context) {
        // The BACK array sets the count, so FRONT needs at least as many entries; the list is
        // appended to and never cleared.
        for (int i = 0; i < AssetStore.SPIRAL_STAR_BACK.length; i++) {
            items.add(new SpiralContentItem(AssetStore.SPIRAL_STAR_BACK[i], AssetStore.SPIRAL_STAR_FRONT[i]));
        }
    }
}
