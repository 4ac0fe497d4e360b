/*
 * Callback through which ColorAdapter reports the tapped colour string.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.draw;

public interface OnColorSelectedListener {
    void onColorSelected(String color);
}
