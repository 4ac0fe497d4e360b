/*
 * Holds a name, a folder path and an image path, set in the constructor and read through getters;
 * the fields are public, so code can also change them directly.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.photopicker.model;

/**
 * A photo, or an album shown by one of its photos: its name, the folder it is in and the image file.
 */
public class PhotoItem {
    public String name;
    public String folderPath;
    public String imagePath;

    public PhotoItem(String name, String folderPath, String imagePath) {
        this.name = name;
        this.folderPath = folderPath;
        this.imagePath = imagePath;
    }

    public String getName() {
        return name;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
