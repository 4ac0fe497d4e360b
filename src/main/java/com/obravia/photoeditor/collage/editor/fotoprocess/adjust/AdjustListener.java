/*
 * Callback through which a changed AdjustAdapter.AdjustItem is passed to its handler.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.adjust;

public interface AdjustListener {
    void onAdjustChanged(AdjustAdapter.AdjustItem item);
}
