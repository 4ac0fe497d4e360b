/*
 * Builder is an empty subclass, so every setter and start method comes unchanged from
 * ImagePicker.ImagePickerConfig.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.picker;

/**
 * The photo picker under its other name: the same settings and start calls as {@link ImagePicker}.
 */
public class PhotoPicker {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder extends ImagePicker.ImagePickerConfig {
    }
}
