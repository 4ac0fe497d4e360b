/*
 * Shows each spiral style by its front asset and forwards taps to an optional
 * ContentSelectListener, which the host sets after construction.
 */
package com.obravia.photoeditor.collage.cutimage.adapter;

import android.content.Context;

import com.obravia.photoeditor.collage.cutimage.adapter.callback.ContentSelectListener;
import com.obravia.photoeditor.collage.cutimage.model.SpiralContentItem;

import java.util.ArrayList;

/**
 * Horizontal list of spiral content thumbnails; a tap reports the position to the listener.
 */
public class ContentSpiralAdapter extends SpiralThumbAdapter<SpiralContentItem> {
    private ContentSelectListener selectListener;

    public ContentSpiralAdapter(ArrayList<SpiralContentItem> items, Context context) {
        super(items, context);
    }

    public void setSelectListener(ContentSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    protected String thumbAsset(SpiralContentItem item) {
        // The front asset serves as the thumbnail, so the back asset never appears in this list.
        return item.getFrontAsset();
    }

    @Override
    protected void onSelected(int position) {
        // Taps made before a listener is set are dropped.
        if (selectListener != null) selectListener.onContentSelected(position);
    }
}
