/*
 * Shows a full-screen dialog that applies either a skin-smoothing or a skin-whitening filter to a
 * photo, chosen by the SmoothMode given at construction. initViews sizes the work space to the
 * screen and shows the source bitmap, and releasing the visible seek bar calls runSmoothing, which
 * cancels any unfinished SmoothTask and starts a new one. Each task filters a fresh copy of
 * sourceBitmap through PhotoProcessing using the bar's progress, then stores the copy in
 * resultBitmap and displays it. Save hands resultBitmap to the listener once the ad close callback
 * fires, while cancel dismisses and calls onCancel.
 */
package com.xinlan.imageeditlibrary;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dalrezo.richads.networking.ads.AdManager;
import com.xinlan.imageeditlibrary.editimage.fliter.PhotoProcessing;

import java.lang.ref.WeakReference;

/**
 * 美颜或美白对话框
 */
public class SmootherDialog extends DialogFragment implements
        SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    public static String TAG = "SmootherDialog";
    /**
     * Callback set through setListener; onApply receives the latest filtered bitmap, or the source
     * bitmap itself if no filter run has finished yet.
     */
    public interface SmootherListener {
        void onCancel();

        void onApply(Bitmap resultImg);
    }

    public FrameLayout workSpace;
    public SeekBar smoothBar;
    public SeekBar whiteSkinBar;
    public ProgressBar progressBar;
    public ImageView cancelButton;
    public ImageView saveButton;
    public TextView titleView;
    public ImageView mainImage;
    public View rootView;

    public Bitmap sourceBitmap;
    public Bitmap resultBitmap;

    public SmootherListener listener;

    /**
     * Left empty so dragging does not start a filter run at every step; work starts only when the
     * touch ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Each release restarts processing from the original sourceBitmap, so filter results never
        // stack on one another.
        runSmoothing();
    }

    /**
     * Ratio of screen width to the given pixel width; for a 540 px wide bitmap on a 1080 px screen
     * it returns 2.0.
     */
    public float computeScale(int width) {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        Log.e("screeWidth", screenWidth + "             " + width);
        return (float) screenWidth / width;
    }


    /**
     * Copies the view's current layout params, sets the given size and adds a centre rule, which
     * takes effect only when the parent is a RelativeLayout.
     */
    public void applyLayoutSize(View view, int width, int height) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                view.getLayoutParams());
        layoutParams.height = height;
        layoutParams.width = width;
        Log.e("widthAndHeight", height + "           " + width);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        view.setLayoutParams(layoutParams);
        view.invalidate();
    }

    /**
     * 处理是否为美颜 or 美白效果
     */
    public enum SmoothMode {SMOOTH, WHITEN}

    /**
     * Selects both the seek bar that is shown and the filter SmoothTask runs; only the
     * two-argument constructor sets it.
     */
    public SmoothMode mode;

    /**
     * Used when the framework re-creates the fragment; such an instance has no bitmap and closes
     * itself in onCreateView.
     */
    public SmootherDialog() {
    }


    /**
     * SmoothTask filters copies of this bitmap rather than the bitmap itself, so every run starts
     * from the same pixels.
     */
    public SmootherDialog(Bitmap sourceBit, SmoothMode mode) {
        this.sourceBitmap = sourceBit;
        this.mode = mode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A dialog re-created after a rotation or restore has no photo and closes itself.
        if (sourceBitmap == null) {
            dismissAllowingStateLoss();
            return null;
        }
        // Inflated once and kept in rootView, so a later onCreateView returns the same views with
        // their bar positions and current result.
        if (rootView == null) {
            rootView = inflater.inflate(Layouts.activity_smoother, container, false);
            initViews(rootView);
        }
        Log.d("SmootherDialog", "onCreateView: bitmap width " + sourceBitmap.getWidth() + " height " + sourceBitmap.getHeight());
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // MATCH_PARENT in both directions plus a black background makes the dialog cover the
            // whole window.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;  // Full width
            int height = ViewGroup.LayoutParams.MATCH_PARENT; // Full height
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Must run after sourceBitmap and mode are set, since it displays the bitmap and picks the
     * title and bar from the mode.
     */
    public final void initViews(View content) {
        cancelButton = content.findViewById(Ids.img_cancel_frame);
        titleView = content.findViewById(Ids.titleDialogSmooth);
        saveButton = content.findViewById(Ids.imgSave);
        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        smoothBar = content.findViewById(Ids.smooth_value_bar);
        whiteSkinBar = content.findViewById(Ids.white_skin_value_bar);
        workSpace =  content.findViewById(Ids.work_space);
        smoothBar.setOnSeekBarChangeListener(this);
        whiteSkinBar.setOnSeekBarChangeListener(this);
        progressBar = content.findViewById(Ids.loading);
        mainImage = content.findViewById(Ids.main_image);
        // Until a filter run finishes, saving returns the unmodified source bitmap.
        resultBitmap = sourceBitmap;
        mainImage.setImageBitmap(resultBitmap);
        if (mode == SmoothMode.SMOOTH) {
            titleView.setText(Strings.Smoother);
            smoothBar.setVisibility(View.VISIBLE);
            whiteSkinBar.setVisibility(View.GONE);
        } else {
            titleView.setText(Strings.white_skin);
            smoothBar.setVisibility(View.GONE);
            whiteSkinBar.setVisibility(View.VISIBLE);
        }


        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        float scale = computeScale(sourceBitmap.getWidth());
        // The work-space height that fits the bitmap to screen width. For example, a 1000x1500
        // bitmap on a 1080 px screen gives scale 1.08 and height 1620.
        int height = (int) (scale *sourceBitmap.getHeight());
        applyLayoutSize(workSpace, screenWidth, height);
        // The first pass sizes by width only; for portrait bitmaps, after 500 ms, the width is
        // recomputed from the height layout actually gave the work space, keeping the aspect
        // ratio. For example, a 1000x2000 bitmap in a 1600 px tall work space gives scale 0.8 and
        // width 800.
        if (sourceBitmap.getWidth() < sourceBitmap.getHeight()) {
            Handler ha = new Handler(Looper.getMainLooper());
            ha.postDelayed(() -> {
                float scaleHeigth = (float) workSpace.getHeight() / sourceBitmap.getHeight();
                int width2 = (int) (scaleHeigth * (float)sourceBitmap.getWidth());
                applyLayoutSize(workSpace, width2, workSpace.getHeight());
            }, 500);
        }

    }


    public void setListener(SmootherListener listeners) {
        this.listener = listeners;
    }


    /**
     * 启动处理任务
     */
    public SmoothTask smoothTask;

    /**
     * Only one task is tracked; an unfinished earlier task is cancelled with interruption, and
     * AsyncTask then skips its onPostExecute, so an older result cannot overwrite a newer one.
     */
    public void runSmoothing() {
        if (smoothTask != null && !smoothTask.isCancelled()) {
            smoothTask.cancel(true);
        }
        smoothTask = new SmoothTask();
        // The integer argument reaches doInBackground but is not read there.
        smoothTask.execute(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Save waits for the ad close callback before passing resultBitmap to the listener and
        // dismissing.
        if (id == Ids.imgSave) {
            AdManager.showAdAndClose(getActivity(), new AdManager.AdCloseCallback() {
                @Override
                public void onAdClosed() {
                    listener.onApply( resultBitmap);
                    dismiss();
                }

                @Override
                public void onAdShowed() {
                }
            });
        } else if (id == Ids.img_cancel_frame) {
            // Cancel closes the dialog first, then notifies the listener if one is set; the
            // caller's bitmap is not modified.
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    /**
     * Points at the latest result, which resultBitmap also holds strongly, so the bitmap stays
     * reachable while the dialog is open.
     */
    public WeakReference<Bitmap> bitmapRef;

    /**
     * 耗时美化任务
     */
    public final class SmoothTask extends AsyncTask<Integer, Void, Bitmap> {
        public Bitmap workingBitmap;

        @Override
        public Bitmap doInBackground(Integer... params) {
            // copy with true yields a mutable ARGB_8888 bitmap that the filter can write in place,
            // leaving sourceBitmap untouched for later runs.
            workingBitmap = Bitmap.createBitmap(sourceBitmap.copy(
                    Bitmap.Config.ARGB_8888, true));
            if (mode == SmoothMode.SMOOTH) {
                // The bar's integer progress is passed as a float strength; only the bar matching
                // the current mode is read.
                float smoothValue = (float)smoothBar.getProgress();
                PhotoProcessing.handleSmooth(workingBitmap, smoothValue);
            } else {
                float whitenValue = (float)whiteSkinBar.getProgress();
                Log.d(TAG, "doInBackground: whitenValue " + whitenValue);
                PhotoProcessing.handleWhiteSkin(workingBitmap, whitenValue);
            }
            return workingBitmap;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // The spinner shown in onPreExecute is hidden here and in both onCancelled methods, so
            // it clears whether a run finishes or is cancelled.
            progressBar.setVisibility(View.GONE);
            if (result == null)
                return;
            bitmapRef = new WeakReference<Bitmap>(result);
            mainImage.setImageBitmap(bitmapRef.get());
            resultBitmap = (Bitmap) bitmapRef.get();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            progressBar.setVisibility(View.GONE);
        }

        /**
         * The base version of this method calls the no-argument onCancelled, so the progress bar
         * is hidden twice, which has no further effect.
         */
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void onCancelled(Bitmap bitmap) {
            super.onCancelled(bitmap);
            progressBar.setVisibility(View.GONE);
        }


    }

}
