/*
 * Shows a dialog that animates a comparison between a colour sample and a black-and-white sample,
 * then reports when the user is done. The caller constructs it, optionally sets a listener, and
 * shows it. onCreate builds the views, and tapping the done button dismisses the dialog before
 * notifying the listener.
 */
package com.obravia.photoeditor.collage.main.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

import com.obravia.colorizer.view.ImageCompareView;
import com.obravia.photoeditor.collage.DrawableRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;

public class ColorizeTutorialDialog extends AlertDialog {

    public ImageCompareView compareView;
    public TextView doneButton;
    public Context context;
    public OnTutorialDoneListener listener;

    public interface OnTutorialDoneListener{
        void onDone();
    }

    public ColorizeTutorialDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setListener(OnTutorialDoneListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.dialog_tutorial_colorize);
        try {
            // The window background is made transparent so only the layout's own shape shows. Any
            // exception here is only printed, so the dialog still builds.
            this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        compareView = (ImageCompareView) findViewById(IdRes.view_custom_tutorial);
        // The colour sample goes in as the first image and the black-and-white sample as the
        // second, and startCompare runs only after both are set, so the comparison has both
        // bitmaps when it begins.
        compareView.setImage1Bitmap(BitmapFactory.decodeResource(context.getResources(), DrawableRes.color_colorize_tutorial));
        compareView.setImage2Bitmap(BitmapFactory.decodeResource(context.getResources(), DrawableRes.blackwhite_colorize_tutorial));
        compareView.startCompare();

        doneButton = (TextView) findViewById(IdRes.btnDone);
        doneButton.setOnClickListener(v -> {
            dismiss();
            // The listener is optional; without one, the button only dismisses the dialog.
            if (listener != null){
                listener.onDone();
            }
        });
    }
}
