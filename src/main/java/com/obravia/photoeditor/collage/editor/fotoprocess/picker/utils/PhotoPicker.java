/*
 * Holds the photo paths returned last in one static list that every instance shares, so a reader
 * can collect them without the activity that set them.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.picker.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos the picker screen returned last. PhotoPickerActivity records them as it finishes, and
 * the screen that started it reads them on its result, then clears them.
 */
public class PhotoPicker {
    private static final ArrayList<String> selectedPhotos = new ArrayList<>();

    public PhotoPicker(Activity activity) {
    }

    public static void setSelectedPhotos(List<String> paths) {
        selectedPhotos.clear();
        selectedPhotos.addAll(paths);
    }

    /**
     * Returns a copy, so callers cannot change the shared list through the result.
     */
    public ArrayList<String> getSelectedPhotos() {
        return new ArrayList<>(selectedPhotos);
    }

    public void clearSelection() {
        selectedPhotos.clear();
    }
}
