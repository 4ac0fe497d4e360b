/*
 * Callback from GroupSpiralAdapter with the tapped row's adapter index, which may be
 * RecyclerView.NO_POSITION.
 */
package com.obravia.photoeditor.collage.cutimage.adapter.callback;

/**
 * Told which spiral group was tapped.
 */
public interface GroupSelectListener {
    void onGroupSelected(int position);
}
