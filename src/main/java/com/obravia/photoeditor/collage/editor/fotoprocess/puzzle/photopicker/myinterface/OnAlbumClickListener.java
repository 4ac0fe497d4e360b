/*
 * Callback that receives the list position of a tapped album row.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.photopicker.myinterface;

public interface OnAlbumClickListener {
    void onItemClick(int position);
}
