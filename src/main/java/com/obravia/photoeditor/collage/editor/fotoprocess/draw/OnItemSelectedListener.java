/*
 * Callback through which MagicBrushAdapter reports the tapped brush preset.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.draw;

import com.obravia.photoeditor.collage.view.MagicBrushItem;

public interface OnItemSelectedListener {
    void onItemSelected(MagicBrushItem magicBrushItem);
}
