package com.obravia.sketchImage;

import android.util.Log;
import android.view.View;

/**
 * Runs on the UI thread after a successful run. It shows resultBitmap, hides the spinner and makes
 * the sketch image draggable, scalable and rotatable.
 */
public class ShowResultRunnable implements Runnable {
    public final DialogSketchImageOutline outline;

    public ShowResultRunnable(DialogSketchImageOutline outline) {
        this.outline = outline;
    }

    @Override
    public void run() {
        // Setting the result bitmap to ImageView in the UI thread
        DialogSketchImageOutline.getSketchImage(outline).setImageBitmap(DialogSketchImageOutline.getResultBitmap(outline));

        // Hiding the progress bar after the operation
        DialogSketchImageOutline.getProgressBar(outline).setVisibility(View.GONE);

        // Each result installs a fresh listener and resets the gesture state. The view's current
        // translation, scale and rotation are kept.
        DialogSketchImageOutline.getSketchImage(outline).setOnTouchListener(new TransformTouchListener(false));
        Log.e("AAA", "");
    }
}
