/*
 * Builds the intent that opens PhotoPickerActivity and starts it for a result. Every factory name
 * returns a fresh ImagePickerConfig, and the config's many setters feed a few fields. Only
 * maxCount and showGif travel in the intent, along with the tool number the caller passes, which
 * the picker hands back unchanged.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the photo picker screen ({@link PhotoPickerActivity}). The chosen paths come back to the
 * starting activity's onActivityResult under the request code it passed, in the
 * {@link #EXTRA_SELECTED_PHOTOS} list, with the tool number in {@link #EXTRA_TYPE_FEATURE}.
 */
public class ImagePicker {

    /**
     * The default request code for start(Activity); callers of the three-argument start choose
     * their own.
     */
    public static final int REQUEST_CODE = 233;
    public static final String EXTRA_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final String EXTRA_TYPE_FEATURE = "TYPE_FEATURE";
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_GIF = "SHOW_GIF";

    public static ImagePickerConfig builder() {
        return new ImagePickerConfig();
    }

    public static ImagePickerConfig config() {
        return builder();
    }

    public static ImagePickerConfig create() {
        return builder();
    }

    public static ImagePickerConfig defaultConfig() {
        return builder();
    }

    public static ImagePickerConfig newConfig() {
        return builder();
    }

    /**
     * What the picker lets the user choose. The picker has no camera, crop or preview step, so the
     * switches for those only record the caller's choice.
     */
    public static class ImagePickerConfig {
        /**
         * The most photos the picker screen lets the user mark; 1 or less makes it return the
         * first tapped photo at once.
         */
        public int maxCount = 9;
        public boolean showGif = true;
        public boolean showCamera;
        public boolean crop;
        public boolean previewEnabled;

        public void setPhotoCount(int count) {
            maxCount = count;
        }

        public void setMaxCount(int count) {
            setPhotoCount(count);
        }

        public void setSelectionLimit(int count) {
            setPhotoCount(count);
        }

        /**
         * Turning multi-select off forces a limit of one; turning it on leaves any earlier limit
         * in place and does not restore 9.
         */
        public void setMultiSelect(boolean multiSelect) {
            if (!multiSelect) setPhotoCount(1);
        }

        public void setShowGif(boolean show) {
            showGif = show;
        }

        public void setShowCamera(boolean show) {
            showCamera = show;
        }

        public void setCameraEnabled(boolean enabled) {
            setShowCamera(enabled);
        }

        public void setCrop(boolean enabled) {
            crop = enabled;
        }

        public void setCropEnabled(boolean enabled) {
            setCrop(enabled);
        }

        public void setPreviewEnabled(boolean enabled) {
            previewEnabled = enabled;
        }

        /**
         * The picker does nothing with the tool number except copy it into the result, so any int
         * comes back as given, including -1.
         */
        public Intent getIntent(Context context, int toolOrdinal) {
            Intent intent = new Intent(context, PhotoPickerActivity.class);
            intent.putExtra(EXTRA_MAX_COUNT, maxCount);
            intent.putExtra(EXTRA_SHOW_GIF, showGif);
            intent.putExtra(EXTRA_TYPE_FEATURE, toolOrdinal);
            return intent;
        }

        public void start(Activity activity, int requestCode, int toolOrdinal) {
            activity.startActivityForResult(getIntent(activity, toolOrdinal), requestCode);
        }

        public void launch(Activity activity, int requestCode, int toolOrdinal) {
            start(activity, requestCode, toolOrdinal);
        }

        public void start(Activity activity) {
            // -1 stands for no tool; the picker also returns -1 when the extra is missing.
            start(activity, REQUEST_CODE, -1);
        }
    }
}
