/*
 * A full-screen dialog in which the user paints or erases a tinted person mask drawn over the
 * source image, then cuts the painted region out of that image. onCreateView inflates the layout
 * and calls initViews, which wires the controls, sizes the image area from the screen width and
 * gives the brush view the tinted mask. onClick routes the tool buttons to the brush view. Saving
 * runs SaveMaskTask, which turns the brush view into a mask at the source image's size, applies it
 * to originBitmap and passes the result to MaskListener.onMaskSaved. The fields are shared state
 * that initViews fills and the click handlers and the task read.
 */
package com.obravia.libmaskpeople;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.obravia.libmaskpeople.view.BrushDrawingView;
import com.obravia.photoeditor.collage.util.ImageTransparencyUtils;

public class MaskPeopleDialog extends DialogFragment implements View.OnClickListener {

    public Bitmap peopleBitmap;
    public Bitmap originBitmap;
    public View rootView;
    public AppCompatActivity activity;
    public BrushDrawingView brushView;
    public ImageView saveButton;
    public ImageView backButton;
    public RelativeLayout scaleLayout;
    public SeekBar brushWeightBar;
    public MaskListener listener;
    public ProgressBar progressBar;
    public ImageView brushButton;
    public ImageView eraseButton;
    public ImageView originImage;
    public ImageView undoButton;
    public ImageView redoButton;

    /**
     * Leaves both bitmaps null, so onCreateView closes a dialog built this way instead of showing
     * it.
     */
    public MaskPeopleDialog() {}

    /**
     * Stores the host activity and both bitmaps for initViews and the save task to use.
     */
    public MaskPeopleDialog(AppCompatActivity activity, Bitmap bitmapMask, Bitmap originBitmap, int imgOriginWidth) {
        this.activity = activity;
        peopleBitmap = bitmapMask;
        this.originBitmap = originBitmap;
    }

    /**
     * Needs rootView inflated and activity set, so it runs from onCreateView after inflation.
     */
    public final void initViews() {
        progressBar = rootView.findViewById(R.id.loading);
        progressBar.setVisibility(View.GONE);
        scaleLayout = rootView.findViewById(R.id.rl_scale);
        brushWeightBar = rootView.findViewById(R.id.sb_weight_brush);
        brushWeightBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The brush size is applied only when the user lets go of the thumb, not while
                // dragging.
                brushView.setBrushSize(seekBar.getProgress());
            }
        });
        backButton = rootView.findViewById(R.id.img_back_mask_people);
        backButton.setOnClickListener(this);
        saveButton = rootView.findViewById(R.id.img_save_mask_people);
        saveButton.setOnClickListener(this);
        undoButton = rootView.findViewById(R.id.img_undo);
        undoButton.setOnClickListener(this);
        redoButton = rootView.findViewById(R.id.img_redo);
        redoButton.setOnClickListener(this);
        brushButton = rootView.findViewById(R.id.img_brush);
        brushButton.setOnClickListener(this);
        eraseButton = rootView.findViewById(R.id.img_erase);
        eraseButton.setOnClickListener(this);
        originImage = rootView.findViewById(R.id.img_origin);
        brushView = rootView.findViewById(R.id.brush_view);
        brushView.setBrushDrawingMode(true);
        brushView.setDrawMode(1);
        brushView.setAlpha(0.5f);
        brushView.setBrushColor(getResources().getColor(R.color.blue));
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        // The image area matches the screen width and keeps the image's aspect ratio: with a 1080
        // px screen and a 2160x1440 image the ratio is 0.5, giving a 1080x720 area centered in its
        // parent.
        float scaleRatio = computeScaleRatio(originBitmap.getWidth());
        int height = (int) (originBitmap.getHeight() * scaleRatio);
        setViewSize(scaleLayout, width, height);
        if (originBitmap.getWidth() < originBitmap.getHeight()) {
            // Portrait image: once laid out, fit the width to the available height
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The 500 ms delay lets a layout pass give scaleLayout a real height. With a
                    // 1000x2000 image whose area is held to 1800 px tall, the ratio is 0.9 and the
                    // width becomes 900.
                    float ratio = (float) scaleLayout.getHeight() / originBitmap.getHeight();
                    int w = (int) (originBitmap.getWidth() * ratio);
                    setViewSize(scaleLayout, w, scaleLayout.getHeight());
                }
            }, 500);
        }

        // The brush view starts from the person mask filled with the same blue as the brush, so
        // painted and detected areas look alike.
        brushView.setBitmapPeopleMask(colorizeMask(peopleBitmap, getResources().getColor(R.color.blue)));
        originImage.setImageBitmap(originBitmap);
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs, but view ids differ, so at most one branch acts on a given
        // click.
        int i = v.getId();
        if (i == R.id.img_undo) {
            brushView.undo();
        }
        if (i == R.id.img_redo) {
            brushView.redo();
        }
        // The active tool's icon is tinted blue and the other tool's icon gets the theme tint.
        if (i == R.id.img_brush) {
            brushView.setBrushDrawingMode(true);
            eraseButton.setColorFilter(ContextCompat.getColor(activity, R.color.color_tint_theme), PorterDuff.Mode.SRC_IN);
            brushButton.setColorFilter(ContextCompat.getColor(activity, R.color.blue), PorterDuff.Mode.SRC_IN);
        }
        if (i == R.id.img_erase) {
            brushView.enableEraser();
            brushButton.setColorFilter(ContextCompat.getColor(activity, R.color.color_tint_theme), PorterDuff.Mode.SRC_IN);
            eraseButton.setColorFilter(ContextCompat.getColor(activity, R.color.blue), PorterDuff.Mode.SRC_IN);
        }
        // Back closes the dialog first, then tells the listener that nothing was saved.
        if (i == R.id.img_back_mask_people) {
            dismiss();
            listener.onCancelled();
        } else if (i == R.id.img_save_mask_people) {
            // SaveMaskTask's onPreExecute shows the progress bar again and onPostExecute hides it.
            progressBar.setVisibility(View.VISIBLE);

            progressBar.setVisibility(View.GONE);
            new SaveMaskTask().execute();

        }
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance survives configuration changes, so the bitmaps given to the
        // constructor stay in place instead of the fragment being rebuilt without them. onAttach
        // moves activity to each new host activity.
        setRetainInstance(true);
    }

    /**
     * Each new host activity replaces the stored one, which is used for the display metrics and
     * the button tint colors.
     */
    @Override
    public void onAttach(@androidx.annotation.NonNull Context context) {
        super.onAttach(context);
        if (context instanceof AppCompatActivity) {
            this.activity = (AppCompatActivity) context;
        }
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        // A dialog that has no source image is closed at once, so initViews never reads a null
        // bitmap.
        if (originBitmap == null) {
            dismissAllowingStateLoss();
            return null;
        }
        // A retained instance reuses its inflated view. The view is first removed from its old
        // parent, because a view can belong to only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_mask_peoples, container, false);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        initViews();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized here because the dialog window exists by onStart. It fills the
        // screen on a black background.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout((ViewGroup.LayoutParams.MATCH_PARENT), (ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.BLACK));
        }
    }

    /**
     * Returns screen width divided by image width, e.g. 1080 / 540 = 2.0. A zero width gives
     * infinity under float division.
     */
    public float computeScaleRatio(int imageWidth) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screeWidth = displaymetrics.widthPixels;
        Log.e("screeWidth", screeWidth + "             " + imageWidth);
        return (float) screeWidth / imageWidth;
    }

    public void setListener(MaskListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the view's current params, sets the new size and centers the view in its parent.
     */
    public void setViewSize(View view, int width, int height) {
        RelativeLayout.LayoutParams scaleLayoutLp = new RelativeLayout.LayoutParams(view.getLayoutParams());
        scaleLayoutLp.height = height;
        scaleLayoutLp.width = width;
        Log.e("widthAndHeight", height + "           " + width);
        scaleLayoutLp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        view.setLayoutParams(scaleLayoutLp);
        view.invalidate();
    }

    /**
     * Fills a bitmap of the mask's size with one solid color, then masks it with the peopleBitmap
     * field rather than the mask argument. The only call passes peopleBitmap, so here they are the
     * same.
     */
    public final Bitmap colorizeMask(Bitmap mask, int color) {
        Bitmap tempBm = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), mask.getConfig());
        Canvas tempCanvas = new Canvas(tempBm);
        tempCanvas.drawColor(color);
        return ImageTransparencyUtils.maskWithBitmap(tempBm, (peopleBitmap));
    }

    /**
     * onCancelled follows the back button, and onMaskSaved receives the cut-out image just before
     * the dialog closes.
     */
    public interface MaskListener {

        void onCancelled();

        void onMaskSaved(Bitmap bm);
    }

    /**
     * The brush view is captured at its on-screen size and scaled to the source size without
     * filtering, e.g. 1080x720 to 2160x1440, doubling each axis. The result masks originBitmap.
     */
    public class SaveMaskTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(Void... voids) {
            Bitmap scaled = Bitmap.createScaledBitmap(viewToBitmap(brushView), originBitmap.getWidth(), originBitmap.getHeight(), false);
            return ImageTransparencyUtils.maskWithBitmap(originBitmap, scaled);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            progressBar.setVisibility(View.GONE);
            // The result is delivered and the dialog closed only when a listener is set and the
            // mask step returned a bitmap. Otherwise the dialog stays open.
            if (listener != null &&  (bitmap) != null) {

                    listener.onMaskSaved(bitmap);
                    dismiss();
            }
        }
    }
    /**
     * The view must already be laid out, because a zero width or height makes Bitmap.createBitmap
     * throw. ARGB_8888 keeps alpha, so areas the view does not draw stay transparent.
     */
    public Bitmap viewToBitmap(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }
}
