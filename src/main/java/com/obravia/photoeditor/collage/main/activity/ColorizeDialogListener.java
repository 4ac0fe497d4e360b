package com.obravia.photoeditor.collage.main.activity;

import com.obravia.colorizer.activity.DialogColorize;

/**
 * Implements DialogColorize.ColorizeListener by passing the colorized photo's path to the action.
 */
public class ColorizeDialogListener implements DialogColorize.ColorizeListener {
    public final EditImageActivity.ColorizeAction action;

    public ColorizeDialogListener(EditImageActivity.ColorizeAction action) {
        this.action = action;
    }

    @Override
    public void onColorize(String imagePath) {
        action.onColorize(imagePath);
    }
}
