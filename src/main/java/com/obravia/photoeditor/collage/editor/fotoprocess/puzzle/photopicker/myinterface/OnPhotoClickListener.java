/*
 * Callback that receives the PhotoItem of a tapped grid cell.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.photopicker.myinterface;

import com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.photopicker.model.PhotoItem;

public interface OnPhotoClickListener {
    void onPhotoClick(PhotoItem photo);
}
