/*
 * Posted to the UI thread from the sketch worker's finally block, this hides the dialog's progress
 * bar once processing ends.
 */
package com.obravia.sketchImage;

import android.view.View;

public class HideLoadingRunnable implements Runnable{
    public final DialogSketchImageOutline outline;

    public HideLoadingRunnable(DialogSketchImageOutline outline) {
        this.outline = outline;
    }

    @Override
    public void run() {
        DialogSketchImageOutline.getProgressBar(outline).setVisibility(View.GONE);
    }
}
