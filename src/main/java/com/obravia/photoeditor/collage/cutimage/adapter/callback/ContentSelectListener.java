/*
 * Callback from ContentSpiralAdapter with the tapped row's adapter index, which may be
 * RecyclerView.NO_POSITION.
 */
package com.obravia.photoeditor.collage.cutimage.adapter.callback;

/**
 * Told which spiral style of the content list was tapped.
 */
public interface ContentSelectListener {
    void onContentSelected(int position);
}
