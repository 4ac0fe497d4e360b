/*
 * Shows a full-screen black dialog in which a source image and its mask are laid out in a
 * DoubleView sized to the screen width, with a seek bar that sets the mask's opacity. The caller
 * must set activity, sourceImage and maskImage before the view is created, because initViews reads
 * all three. The fragment is retained across configuration changes, so its fields and rootView
 * persist and onCreateView hands back the same view. Releasing the seek bar pushes the chosen
 * alpha into the DoubleView and redraws it.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.doubleModel;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;

public class DialogDoubleImage extends DialogFragment {

    public DoubleView doubleView;

    public AppCompatActivity activity;
    public RelativeLayout  saveLayout;
    public SeekBar alphaSeekBar;
    public Bitmap maskImage;
    public Bitmap sourceImage;


    /**
     * Static accessor that the anonymous seek bar listener uses to reach the view through the
     * enclosing dialog instance.
     */
    public static DoubleView getDoubleView(DialogDoubleImage dialogDoubModel) {
        return dialogDoubModel.doubleView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its bitmaps, activity and rootView, alive across configuration
        // changes, which is what lets onCreateView return the same view again.
        setRetainInstance(true);
    }

    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate and initialise only once; a retained rootView is detached from its old parent
        // and returned again.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutRes.layout_double_image_new, container, false);
            initViews(rootView);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Stretches the dialog window over the whole screen on both axes.
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    /**
     * Ratio of the screen width to the given image width, so the image fits the device width.
     */
    public float screenWidthRatio(int imageWidth) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screeWidth = displaymetrics.widthPixels;
        Log.e("screeWidth", screeWidth+"             "+imageWidth);
        // Casting to float first avoids integer division: a 1080-pixel screen and a 2160-pixel
        // image give 0.5 rather than 0.
        return (float) screeWidth / imageWidth;
    }

    public void setViewSize(View view, int width, int height) {
        // Copies the view's current layout params so their other settings carry over before the
        // size is replaced; the view must already have layout params.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view.getLayoutParams());
        params.height = height;
        params.width = width;
        Log.e("widthAndHeight", height+"           "+width);
        // The view is centred in its parent.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        view.setLayoutParams(params);
        view.invalidate();
    }

    public final void initViews(View view) {
        saveLayout = view.findViewById(IdRes.rl_save);
        alphaSeekBar = view.findViewById(IdRes.sb_alpha);

        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            @Override
            public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {
                // The alpha is applied only when the user lets go of the thumb, so the mask bitmap
                // is rebuilt once per drag rather than on every progress step.
                DialogDoubleImage.getDoubleView(DialogDoubleImage.this).setAlphaForImageMask(seek.getProgress());
                getDoubleView(DialogDoubleImage.this).invalidate();
            }
        });

        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenWidth = displaymetrics.widthPixels;
        // Scales the height by the same factor as the width to keep the aspect ratio: a 2160x1440
        // source on a 1080-pixel screen gives ratio 0.5 and a height of 720.
        float ratio = screenWidthRatio(sourceImage.getWidth());
        int newHeight = (int) (sourceImage.getHeight() * ratio);
        setViewSize(saveLayout, screenWidth, newHeight);
        doubleView = view.findViewById(IdRes.double_view);
        // The DoubleView gets the same fitted size, which it uses to scale its background artwork.
        doubleView.setDataForView(sourceImage, maskImage,screenWidth, newHeight);

    }

}
