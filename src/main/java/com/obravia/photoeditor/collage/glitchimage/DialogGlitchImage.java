/*
 * Full-screen dialog fragment that shows a source bitmap with back and save buttons and three seek
 * bars. Callers must set activity and sourceBitmap before the view is created, because initViews
 * reads the screen width from the activity and displays the bitmap. The fragment instance is
 * retained and the inflated root view is cached, so initViews runs only on the first onCreateView.
 * The back button dismisses the dialog and then notifies an optional OnBackListener.
 */
package com.obravia.photoeditor.collage.glitchimage;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;

public class DialogGlitchImage extends DialogFragment  implements View.OnClickListener{
    public RelativeLayout workArea;
    public ImageView backButton;
    public ImageView saveButton;
    public ImageView originImage;
    public ImageView blueImage;
    public ImageView redImage;

    public SeekBar angleSeekBar;
    public SeekBar fadeSeekBar;
    public SeekBar distanceSeekBar;
    /**
     * Must be set before onCreateView; initViews and calculateScale both read the display width
     * through its window manager.
     */
    public AppCompatActivity activity;


    /**
     * Cached inflated layout that survives later onCreateView calls because the instance is
     * retained.
     */
    public View rootView;
    public OnBackListener backListener;
    /**
     * Bitmap to show; initViews replaces it with a scaled copy when it is narrower than the
     * screen.
     */
    public Bitmap sourceBitmap;

    /**
     * Looks up the child views by id, routes both button clicks to this fragment's onClick and
     * shows the bitmap, scaled first when needed.
     */
    public final void initViews(View view){
        workArea = view.findViewById(IdRes.rl_work);
        backButton = view.findViewById(IdRes.img_back_glitch);
        backButton.setOnClickListener(this);
        saveButton = view.findViewById(IdRes.img_save_glitch);
        saveButton.setOnClickListener(this);
        originImage = view.findViewById(IdRes.img_origin);
        redImage = view.findViewById(IdRes.img_red);
        blueImage = view.findViewById(IdRes.img_blue);
        angleSeekBar = view.findViewById(IdRes.sb_angle);
        distanceSeekBar = view.findViewById(IdRes.sb_distance);
        fadeSeekBar = view.findViewById(IdRes.sb_fade);

        originImage.setImageBitmap(sourceBitmap);
        final DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills the display size in pixels, which the width comparison below uses.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        // Scale a bitmap narrower than the screen up to the screen width
        if(sourceBitmap.getWidth() < screenWidth){
            Log.d("glitch_image","sizeImagelost" + sourceBitmap.getWidth()+ "                s         "+ sourceBitmap.getHeight());

            // The height keeps the aspect ratio: a 540x960 bitmap on a 1080-pixel screen gets
            // scale 2.0 and becomes 1080x1920, with the height truncated by the int cast. Bitmaps
            // as wide as the screen or wider are shown unscaled.
            float scale = calculateScale(sourceBitmap.getWidth());
            int a = (int) (sourceBitmap.getHeight()*scale);
            // The filter flag enables bilinear filtering. The field is overwritten, so later code
            // sees the scaled copy.
            sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap,screenWidth,a,true);
            originImage.setImageBitmap(sourceBitmap);
        }

    }

    @Override
    public void onClick(View view) {

        // The dialog is dismissed before the listener runs, and the listener is skipped when none
        // was set.
        if(view.getId() == IdRes.img_back_glitch){
            dismiss();
            if (backListener != null){
                backListener.onBackClick();
            }

        }
        if(view.getId() == IdRes.img_save_glitch){

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields across configuration changes, which is why
        // onCreateView can find rootView already built.
        setRetainInstance(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view may have only one parent, so a cached root is detached from its old container
        // before it is returned for reattachment.
        if(rootView == null){
            rootView = inflater.inflate(LayoutRes.dialog_glitch_image, container, false);
            initViews(rootView);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }
    /**
     * Called after the back button has dismissed the dialog.
     */
    public interface OnBackListener{
        void onBackClick();
    }
    /**
     * The dialog window is sized to fill the screen with a black background. This happens in
     * onStart because the window is available by then. getDialog returns null when the fragment is
     * not shown as a dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }
    /**
     * Returns the ratio of screen width to bitmap width, for example 1080 / 540 = 2.0, used to
     * scale the bitmap height.
     */
    public float calculateScale(int bitmapWidth) {
        Log.d("glitch_image", "calculateScaleFrame: bitmapWidth" + bitmapWidth);
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screeWidth = metrics.widthPixels;
        Log.e("screeWidth",""+screeWidth+"             "+bitmapWidth);
        return (float) screeWidth / (float) bitmapWidth;
    }
}
