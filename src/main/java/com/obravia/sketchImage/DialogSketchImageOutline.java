/*
 * Full-screen dialog that turns an input bitmap into a colored outline layer drawn over a source
 * photo, then returns a snapshot to the caller. generateSketch filters the input on a worker
 * thread, keeps only opaque white pixels and recolors them with selectedColor. It then posts
 * runnables to the UI thread to show the result and hide the progress bar. The seek bar sets the
 * filter strength and the color picker sets selectedColor, and each change reruns generateSketch.
 * Saving captures homeLayout as a bitmap and passes it to OnSketchListener.
 */
package com.obravia.sketchImage;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import yuku.ambilwarna.AmbilWarnaDialog;

public class DialogSketchImageOutline extends DialogFragment implements View.OnClickListener {


    /**
     * sourceBitmap is only displayed in editImage and used to size the layout. resultBitmap is
     * written by the worker thread and read on the UI thread by ShowResultRunnable.
     */
    public Bitmap sourceBitmap, resultBitmap;
    public ImageView saveButton, editImage, colorButton;
    public OnSketchListener listener;
    public ImageView sketchImage;
    public ImageView backButton;
    public ProgressBar progressBar;
    /**
     * This is the bitmap the filter actually processes.
     */
    public Bitmap inputBitmap;
    public Context context;
    public SeekBar seekBar;
    public RelativeLayout homeLayout;
    public AppCompatActivity activity;
    /**
     * Holds the most recently started sketch thread; each generateSketch call replaces it.
     */
    public Thread worker = null;
    public View rootView;
    /**
     * Applied to every pixel kept by the outline pass; only the color picker changes it.
     */
    public int selectedColor = Color.WHITE;

    public interface OnSketchListener {
        void onApply(Bitmap bitmap);
    }

    /**
     * Serves as both the seek bar position and the value passed to the filter. It is updated when
     * the user stops dragging the seek bar.
     */
    public float strength = 20f;

    /**
     * The framework uses this constructor when recreating the fragment. The bitmaps are then null;
     * onAttach sets activity and context.
     */
    public DialogSketchImageOutline() {

    }

    /**
     * The first bitmap is shown under the sketch, and the second is the one filtered.
     */
    public DialogSketchImageOutline(Bitmap bitmap, Bitmap inputBitmap, AppCompatActivity activity, Context context) {
        this.sourceBitmap = bitmap;
        this.activity = activity;
        this.context = context;
        this.inputBitmap = inputBitmap;
    }

    /**
     * These static accessors let the separate runnable classes reach this dialog's views and
     * result.
     */
    public static ProgressBar getProgressBar(DialogSketchImageOutline outline) {
        return outline.progressBar;
    }

    public static Bitmap getResultBitmap(DialogSketchImageOutline outline) {
        return outline.resultBitmap;
    }

    public static ImageView getSketchImage(DialogSketchImageOutline outline) {
        return outline.sketchImage;
    }

    /**
     * Must run on the UI thread after initViews, because it touches seekBar and progressBar. It is
     * called from the delayed post in initViews, the color picker and the seek bar.
     */
    public void generateSketch() {
        // Setting the progress from code only triggers the empty onProgressChanged, so it does not
        // re-enter generateSketch. The float is truncated, so 20.7 would show as 20.
        seekBar.setProgress((int) strength);
        if (worker != null && worker.isAlive()) {
            worker.interrupt();
        }
        progressBar.setVisibility(View.VISIBLE);
        worker = new Thread(() -> {
            try {
                // Happens when the framework recreated the dialog without bitmaps. The finally
                // block also posts a hide.
                if (inputBitmap == null) {
                    activity.runOnUiThread(new HideProgressRunnable(this));
                    return;
                }

                // Apply the filter to the input image
                gos.co.cyberagent.android.gpuimage.a gpuImage = new gos.co.cyberagent.android.gpuimage.a(context);

                gpuImage.b(inputBitmap);

                gos.co.cyberagent.android.gpuimage.g filter = new gos.co.cyberagent.android.gpuimage.g();
                filter.a(strength);
                gpuImage.a(filter);
                Bitmap processedBitmap = gpuImage.b();

                // Get pixels from the filtered image for the sketch effect
                int width = processedBitmap.getWidth();
                int height = processedBitmap.getHeight();
                // getPixels fills a row-major ARGB array with a stride equal to the width.
                int[] pixels = new int[processedBitmap.getWidth() * processedBitmap.getHeight()];
                processedBitmap.getPixels(pixels, 0, processedBitmap.getWidth(), 0, 0,
                        processedBitmap.getWidth(), processedBitmap.getHeight());

                for (int i = 0; i < pixels.length; i++) {
                    int pixel = pixels[i];
                    // -1 is 0xFFFFFFFF, fully opaque white. Any other value, even near-white such
                    // as 0xFFFEFEFE, becomes fully transparent.
                    if (pixel != -1) {
                        pixels[i] = 0;  // Replace non-white with transparent
                    } else {
                        pixels[i] = selectedColor;  // Replace white with selected color
                    }
                }

                // ARGB_8888 keeps the alpha-0 pixels transparent, so whatever lies beneath the
                // sketch view shows through.
                resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                if (resultBitmap != null) {
                    resultBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                    // Views may only be touched on the UI thread, so the result is shown through
                    // runOnUiThread.
                    activity.runOnUiThread(new ShowResultRunnable(this));
                } else {
                    progressBar.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs after success, an exception or the early return, so the spinner is always
                // hidden.
                activity.runOnUiThread(new HideLoadingRunnable(this));
            }
        });

        worker.start();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // The picker opens at the current color. OK stores the new color and regenerates; cancel
        // changes nothing.
        if (id == R.id.img_color) {
            new AmbilWarnaDialog(context, selectedColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
                    Log.d("sds", "");
                }

                @Override
                public void onOk(AmbilWarnaDialog ambilWarnaDialog, int color) {
                    selectedColor = color;
                    generateSketch();
                }
            }).show();
        }
        // Without a listener the tap does nothing and the dialog stays open. The snapshot uses
        // homeLayout's laid-out size, not the source bitmap's resolution.
        if (id == R.id.img_save_sketch) {
            if (listener != null) {
                Bitmap main = captureView(homeLayout);
                listener.onApply(main);
                dismiss();
            }

        }
        if (id == R.id.img_back) {
            dismiss();

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its bitmaps and rootView across configuration changes, and
        // onCreateView then reuses that view.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Reassigned on every attach, so a retained instance uses its new host activity.
        this.context = context;
        if (context instanceof AppCompatActivity) {
            this.activity = (AppCompatActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A dialog restored after the process was killed has no photo and closes itself.
        if (sourceBitmap == null) {
            dismissAllowingStateLoss();
            return null;
        }
        // A reused rootView may still be attached to the previous container. Removing it first
        // avoids Android's exception for adding a child that already has a parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_sketch, container, false);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // Runs on every view creation, so listeners are rewired and another first render is
        // scheduled each time.
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // MATCH_PARENT for both dimensions makes the dialog window fill the screen.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            dialog.getWindow().setLayout(width, height);

            // Black background behind the content
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }


    /**
     * Returns the screen width divided by the bitmap width; for example, 1080 / 540 = 2.0.
     */
    public float calculateScale(int oldWidth) {
        Log.d("TAG", "calculateScaleFrame: bitmapWidth" + oldWidth);
        DisplayMetrics metrics = new DisplayMetrics();

        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int newWidth = metrics.widthPixels; // Width of screen
        float newScale = newWidth / (float) oldWidth;
        return newScale;
    }

    public void setOnSketchListener(OnSketchListener listener) {
        this.listener = listener;
    }

    /**
     * The view must already be laid out with a non-zero size, because Bitmap.createBitmap rejects
     * zero dimensions.
     */
    public Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public final void initViews(View view) {
        homeLayout = view.findViewById(R.id.rl_home);
        saveButton = view.findViewById(R.id.img_save_sketch);
        saveButton.setOnClickListener(this);
        backButton = view.findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        editImage = view.findViewById(R.id.img_edit);
        sketchImage = view.findViewById(R.id.img_sketch);
        progressBar = view.findViewById(R.id.loading);
        editImage.setImageBitmap(sourceBitmap);
        colorButton = view.findViewById(R.id.img_color);
        colorButton.setOnClickListener(this);
        seekBar = view.findViewById(R.id.sb_float);
        // homeLayout gets the full screen width and the source height scaled by the same ratio.
        // For example, a 540x800 bitmap on a 1080-pixel screen gives 1080x1600, centered.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        float scale = calculateScale(sourceBitmap.getWidth());
        int height = (int) (sourceBitmap.getHeight() * scale);
        setViewSize(homeLayout, width, height);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Regenerates only when the finger lifts, so a drag causes a single filter run
                // instead of one per progress change.
                strength = seekBar.getProgress();
                generateSketch();
            }
        });
        // The first render is posted to the main thread 500 ms later, after all fields it uses
        // have been set above.
        new Handler(Looper.getMainLooper()).postDelayed(this::generateSketch, 500);
    }


    /**
     * Copies the existing layout params, replaces the size, and centers the view in its parent.
     */
    public void setViewSize(View view, int width, int height) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(view.getLayoutParams());
        layoutParams.height = height;
        layoutParams.width = width;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        view.setLayoutParams(layoutParams);
        view.invalidate();
    }

}
