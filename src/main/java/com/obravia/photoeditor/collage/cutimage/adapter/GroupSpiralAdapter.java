/*
 * Shows each spiral group by its thumbnail asset and forwards taps to an optional
 * GroupSelectListener, which is set after construction.
 */
package com.obravia.photoeditor.collage.cutimage.adapter;

import android.content.Context;

import com.obravia.photoeditor.collage.cutimage.adapter.callback.GroupSelectListener;
import com.obravia.photoeditor.collage.cutimage.model.SpiralGroupItem;

import java.util.ArrayList;

/**
 * Horizontal list of spiral group thumbnails; a tap reports the position to the listener.
 */
public class GroupSpiralAdapter extends SpiralThumbAdapter<SpiralGroupItem> {
    private GroupSelectListener selectListener;

    public GroupSpiralAdapter(ArrayList<SpiralGroupItem> items, Context context) {
        super(items, context);
    }

    public void setSelectListener(GroupSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    protected String thumbAsset(SpiralGroupItem item) {
        // For groups built by GroupSpiralLoader, this is spiral/<name>/front_1.png.
        return item.getThumbAsset();
    }

    @Override
    protected void onSelected(int position) {
        // Taps made before setSelectListener, or with a null listener, do nothing.
        if (selectListener != null) selectListener.onGroupSelected(position);
    }
}
