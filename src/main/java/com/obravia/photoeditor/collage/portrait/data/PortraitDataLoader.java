/*
 * Appends one PortraitItem to the caller's list for each index of the AssetStore portrait arrays,
 * after logging how long each array is.
 */
package com.obravia.photoeditor.collage.portrait.data;

import android.content.Context;
import android.util.Log;

import com.obravia.photoeditor.base.data.AssetStore;
import com.obravia.photoeditor.collage.portrait.model.PortraitItem;

import java.util.ArrayList;

public class PortraitDataLoader {

    /**
     * Appends to the list without clearing it.
     */
    public PortraitDataLoader(ArrayList<PortraitItem> items, Context context) {
        Log.d("DataPortrait", "DataPortrait: back" + AssetStore.PORTRAIT_BACK.length);
        Log.d("DataPortrait", "DataPortrait: front" + AssetStore.PORTRAIT_FRONT.length);
        Log.d("DataPortrait", "DataPortrait: full" + AssetStore.PORTRAIT_FULL.length);

        // The loop runs up to the length of PORTRAIT_FULL. PORTRAIT_BACK and PORTRAIT_FRONT must
        // be at least that long, or the lookup at index i throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i <AssetStore.PORTRAIT_FULL.length; i++) {
            items.add(new PortraitItem(AssetStore.PORTRAIT_BACK[i], AssetStore.PORTRAIT_FRONT[i], AssetStore.PORTRAIT_FULL[i]));
        }
    }
}
