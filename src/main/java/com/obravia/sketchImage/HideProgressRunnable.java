/*
 * Hides the dialog's progress bar on the UI thread; the sketch worker posts it when there is no
 * input bitmap.
 */
package com.obravia.sketchImage;

import android.view.View;

public class HideProgressRunnable implements Runnable {
    public final DialogSketchImageOutline outline;

    public HideProgressRunnable(DialogSketchImageOutline outline) {
        this.outline = outline;
    }

    @Override
    public void run() {
        DialogSketchImageOutline.getProgressBar(outline).setVisibility(View.GONE);
    }
}
