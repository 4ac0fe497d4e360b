package com.obravia.photoeditor.collage.main.activity;

import com.obravia.colorizer.activity.DialogColorize;

/**
 * Implements DialogColorize.ColorizeListener without adding members of its own.
 */
public class ColorizeDialogListener implements DialogColorize.ColorizeListener {

    public ColorizeDialogListener(EditImageActivity.ColorizeAction action) {
    }
}
