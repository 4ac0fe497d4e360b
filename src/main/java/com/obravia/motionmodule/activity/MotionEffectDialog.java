/*
 * A full-screen dialog that draws fading copies of a cutout bitmap over an input bitmap to suggest
 * motion, then hands the result to an EffectCallback. onCreateView inflates or reuses the layout
 * and calls initViews. initViews wires the two buttons and three sliders, then waits for a global
 * layout to copy the zoom view's matrix, take the static sourceBitmap as the cutout, set ready and
 * render once. Each slider stores its value in density, opacity or pendingRotation and calls
 * updateEffect, which commits the angle and has renderEffect redraw into mainImageView and
 * resultBitmap. Save passes resultBitmap to onSave, close calls onCancel2, and both dismiss the
 * dialog.
 */
package com.obravia.motionmodule.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.obravia.drip.IdRes;
import com.obravia.drip.LayoutRes;
import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;
import com.obravia.motionmodule.MotionUtils;

import java.util.Objects;

public class MotionEffectDialog extends DialogFragment implements View.OnClickListener {

    public static String TAG = "MotionEffectDialog";



    /**
     * Static, so every instance shares it and it outlives a re-created dialog; the four-argument
     * constructor overwrites it, and the layout callback reads it into cutoutBitmap through
     * getSourceBitmap.
     */
    public static Bitmap sourceBitmap;

    /**
     * While this is null, neither button does anything.
     */
    public EffectCallback listener;

    public void setListener(EffectCallback listener) {
        this.listener = listener;
    }

    public View rootView;

    public RelativeLayout densitySliderContainer;
    public RelativeLayout opacitySliderContainer;
    public RelativeLayout rotateSliderContainer;

    public ImageViewTouch imageViewTouch;
    public ImageView mainImageView;

    public ImageView saveButton;
    public ImageView closeButton;

    public RelativeLayout loadingView;

    public Bitmap inputBitmap;

    public AppCompatActivity activity;
    public Context context;

    /**
     * Canvas position, in bitmap pixels, of the sharp cutout and the origin of the trail; nothing
     * in this class assigns them, so they stay 0 unless set from outside.
     */
    public int centerX;
    public int centerY;

    // initialAngle is still 0 here; it is assigned further down
    public double rotation = Math.toRadians(this.initialAngle);

    /**
     * Read while centerX still holds its default 0, so both offsets start at 0; updateEffect adds
     * its first two arguments to them.
     */
    public float offsetX = centerX;
    public float offsetY = centerY;

    public Bitmap scaledBitmap = null;
    /**
     * Number of faded copies; 3 matches the density slider's starting progress.
     */
    public int density = 3;
    /**
     * Alpha on a 0–255 scale; the opacity slider shows 200 as 200 * 100 / 255 = 78.
     */
    public int opacity = 200;

    public static final LinearLayout.LayoutParams buttonLayoutParams;

    /**
     * Non-zero once the layout callback has done its one-time setup, which blocks a repeat when
     * initViews runs again on a reused rootView.
     */
    public int setupCount = 0;

    static {
        // Built once when the class loads and shared by all instances: 30 by 30 with a margin of 5
        // on each side, each passed through dpToPx.
        buttonLayoutParams = new LinearLayout.LayoutParams(MotionUtils.dpToPx(30), MotionUtils.dpToPx(30));
        int margin = MotionUtils.dpToPx(5);
        buttonLayoutParams.setMargins(margin, margin, margin, margin);
    }

    /**
     * Stays false until the layout callback has set cutoutBitmap; until then renderEffect returns
     * null without drawing.
     */
    public boolean ready = false;

    public Bitmap cutoutBitmap = null;

    public SeekBar densitySeekBar = null;
    public SeekBar opacitySeekBar = null;
    public SeekBar rotateSeekBar = null;

    /**
     * Last rendered bitmap, which the save button hands to onSave; it stays null until the first
     * render, so a save before that passes null.
     */
    public Bitmap resultBitmap = null;

    public TextView rotateText;
    public TextView densityText;
    public TextView opacityText;

    public Bitmap displayBitmap = null;
    /**
     * Keeps the first matrix read from imageViewTouch; later runs do not replace it.
     */
    public Matrix baseMatrix = null;
    public Matrix imageMatrix = null;
    private PointF centerPoint = new PointF();
    public double initialAngle = 30;
    private Matrix mm = new Matrix();
    private PointF tempSize = new PointF();
    /**
     * Slider angle in radians; rotation takes this value only when updateEffect runs.
     */
    public double pendingRotation = 0;

    /**
     * bm is the background that the trail is drawn over, and source is the cutout, stored in the
     * shared static field.
     */
    public MotionEffectDialog(Context context, AppCompatActivity activity, Bitmap bm, Bitmap source) {
        inputBitmap = bm;
        sourceBitmap = source;
        this.context = context;
        this.activity = activity;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them; an
     * instance built this way has no inputBitmap.
     */
    public MotionEffectDialog() {
    }
    
    public static Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    /**
     * Draws on a mutable ARGB_8888 copy and leaves inputBitmap untouched, so every call starts
     * again from the plain background instead of stacking trails.
     */
    public final Bitmap renderEffect() {
        if (!ready) {
            return null;
        }

        String alphaTag = "alpha=";
        String alphaValue = "" + rotation;
        Log.d(alphaTag, alphaValue);

        Bitmap newBitmap = inputBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(newBitmap);
        // The faded cutout is made once per render and reused at every trail position.
        Bitmap fadedBitmap = MotionUtils.applyAlpha(cutoutBitmap, opacity);
        double cosA = Math.cos(rotation);
        double sinA = Math.sin(rotation);

        String cosTag = "alphacos=";
        String cosValue = "" + cosA;
        Log.d(cosTag, cosValue);

        String sinTag = "alphasin=";
        String sinValue = "" + sinA;
        Log.d(sinTag, sinValue);

        // Draw faded copies along the motion direction, farthest first
        if (density > 0) {
            // 180 / density is integer division, so density 3 gives spacing dpToPx(60) and density
            // 7 gives dpToPx(25); the density > 0 test above keeps a slider value of 0 from
            // dividing by zero.
            int interval = MotionUtils.dpToPx(180 / density);
            // Counting j down to 1 means each nearer copy is painted over the one behind it.
            for (int j = density; j > 0; j--) {
                int x = (int) ((double) centerX + (double) (j * interval) * cosA);
                // y subtracts sin because canvas y grows downward; at 30 degrees (cos 0.866, sin
                // 0.5) with density 3, the farthest copy lands about 2.6 spacings right of and 1.5
                // spacings above the centre point.
                int y = (int) ((double) centerY - (double) (j * interval) * sinA);
                canvas.drawBitmap(fadedBitmap, x, y, null);
            }
        }
        // The full-opacity cutout goes last, so it sits above every trail copy.
        canvas.drawBitmap(cutoutBitmap, centerX, centerY, null);
        resultBitmap = newBitmap;
        mainImageView.setImageBitmap(newBitmap);
        return newBitmap;
    }

    /**
     * Binds the slider only once; the null test stops a later initViews call from resetting its
     * progress or attaching another listener. Progress runs from 0 to 10 and is set before the
     * listener is attached, so the starting value triggers no render.
     */
    @SuppressLint("WrongConstant")
    public void setupDensitySlider() {
        if (densitySeekBar == null) {
            densitySeekBar = rootView.findViewById(IdRes.sliderDensity);
            densitySliderContainer = rootView.findViewById(IdRes.rSliderDensity);
            densityText = rootView.findViewById(IdRes.progressDensity);
            densitySliderContainer.setVisibility(View.VISIBLE);
            densitySeekBar.setMax(10);
            densitySeekBar.setProgress(3);
            densityText.setText("3");

            densitySeekBar.setOnSeekBarChangeListener((new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
                    // Each move redraws at once; updateEffect gets zeros, so the offsets stay as
                    // they are.
                    density = i;
                    if (i < 0)
                        density = 0;
                    densityText.setText(i + "");
                    updateEffect(0, 0f, 0f, 0f);
                }

                public void onStartTrackingTouch(SeekBar seekbar) {
                }

                public void onStopTrackingTouch(SeekBar seekbar) {
                }
            }));
        }
    }

    @SuppressLint("WrongConstant")
    public void setupOpacitySlider() {
        if (opacitySeekBar == null) {
            opacitySeekBar = rootView.findViewById(IdRes.sliderOpacity);
            opacitySliderContainer = rootView.findViewById(IdRes.rSliderOpacity);
            opacityText = rootView.findViewById(IdRes.progressOpacity);
            opacitySliderContainer.setVisibility(View.VISIBLE);
            opacitySeekBar.setMax(100);
            // Converts the 0–255 alpha to the slider's 0–100 scale with integer division: 200
            // gives 78.
            int k = opacity * 100 / 255;
            opacityText.setText(k + "");
            opacitySeekBar.setProgress(k);

            opacitySeekBar.setOnSeekBarChangeListener((new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekbar, int i, boolean fromUser) {
                    // Converts back to 0–255 with integer division, so progress 78 gives 198
                    // rather than the starting 200, and 100 gives 255.
                    opacity = i * 255 / 100;
                    if (opacity < 0)
                        opacity = 0;
                    opacityText.setText(i + "");
                    updateEffect(0, 0f, 0f, 0f);
                }

                public void onStartTrackingTouch(SeekBar seekbar) {}

                public void onStopTrackingTouch(SeekBar seekbar) {}
            }));
        }
    }

    @SuppressLint("WrongConstant")
    public void setupRotateSlider() {
        if (rotateSeekBar == null) {
            rotateSeekBar = rootView.findViewById(IdRes.sliderRotate);
            rotateSliderContainer = rootView.findViewById(IdRes.rSliderRotate);
            rotateText = rootView.findViewById(IdRes.progressRotate);
            rotateSliderContainer.setVisibility(View.VISIBLE);
            // Progress is in whole degrees, from 0 to 360.
            rotateSeekBar.setMax(360);
            rotateSeekBar.setProgress(30);
            pendingRotation = Math.toRadians(30);
            rotateText.setText("30");

            rotateSeekBar.setOnSeekBarChangeListener((new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekbar, int i, boolean fromUser) {
                    rotateText.setText(i + "");
                    // Only pendingRotation changes here; updateEffect copies it into rotation
                    // before drawing.
                    pendingRotation = Math.toRadians(i);
                    updateEffect(0, 0f, 0f, 0f);
                }

                public void onStartTrackingTouch(SeekBar seekbar) {}

                public void onStopTrackingTouch(SeekBar seekbar) {}
            }));
        }
    }

    /**
     * Close dismisses before calling onCancel2, while save calls onSave with resultBitmap before
     * dismissing.
     */
    public void onClick(View v){
        int i = v.getId();
        if (i == IdRes.img_close_motion) {
            if (listener != null) {
                dismiss();
                listener.onCancel2();
            }
        } else if (i == IdRes.img_save_motion && listener != null) {
            listener.onSave(resultBitmap);
            dismiss();
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested before the layout is inflated, because
        // Window.requestFeature must come before content is set.
        boolean isRequested = getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(isRequested);
        Window window = getDialog().getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A view kept from an earlier call is reused, but initViews still runs on it each time.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutRes.motion_effect_layout, container, false);
        }

        initViews(rootView);

        return rootView;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int i = menuItem.getItemId();
        if (i == IdRes.action_accept) {
        }
        // Every menu item is reported as handled.
        return true;
    }

    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Runs on every start and stretches the window to full size on a black background.
            int i = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(i, i);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            // Without sourceBitmap there is nothing to cut out, so the dialog closes itself; so
            // does a re-created dialog, which has no inputBitmap.
            if (sourceBitmap == null) {
                Toast.makeText(getContext(), "Portrait photos cannot be separated", Toast.LENGTH_LONG).show();
                dismiss();
            } else if (inputBitmap == null) {
                dismiss();
            }
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * onSave receives resultBitmap from the save button; onCancel2 is called after the close
     * button has dismissed the dialog.
     */
    public interface EffectCallback {
        void onSave(Bitmap bitmap);
        void onCancel2();
    }

    /**
     * FLAG_NOT_TOUCHABLE on the activity window blocks touches while the loading view shows and is
     * cleared when it hides. Does nothing while loadingView is null; any exception, such as
     * getActivity() returning null once detached, is printed and swallowed.
     */
    public void setLoadingVisible(boolean status)
    {
        try {
            if (loadingView != null) {
                if (status) {
                    getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    loadingView.setVisibility(View.VISIBLE);
                } else {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    loadingView.setVisibility(View.GONE);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void initViews(View view) {
        saveButton = view.findViewById(IdRes.img_save_motion);
        saveButton.setOnClickListener(this);
        closeButton = view.findViewById(IdRes.img_close_motion);
        closeButton.setOnClickListener(this);
        imageViewTouch = view.findViewById(IdRes.imageViewCenter);
        mainImageView = view.findViewById(IdRes.mainImage);
        imageViewTouch.setImageBitmap(inputBitmap);
        imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

        // Setup waits for a global layout, so imageViewTouch has been sized before its matrix is
        // read.
        ViewTreeObserver vto = imageViewTouch.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            public void onGlobalLayout() {
                setLoadingVisible(true);
                // The listener removes itself, so each registration runs once; the removal method
                // was renamed in API 16, hence the version split.
                if (Build.VERSION.SDK_INT >= 16) {
                    imageViewTouch.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    imageViewTouch.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // Each initViews call registers a new listener, so setupCount limits the setup to
                // the first one that fires.
                if (setupCount == 0 && inputBitmap != null) {
                    // Scaled to the input's own width and height, so the size does not change.
                    scaledBitmap = Bitmap.createScaledBitmap(inputBitmap, inputBitmap.getWidth(), inputBitmap.getHeight(), true);
                    displayBitmap = scaledBitmap;
                    mainImageView.setImageBitmap(displayBitmap);
                    imageMatrix = imageViewTouch.getImageViewMatrix();
                    setupCount++;
                    // Giving mainImageView the zoom view's matrix makes the rendered bitmap line
                    // up with the image shown beneath it.
                    mainImageView.setImageMatrix(imageMatrix);
                    if (baseMatrix == null) {
                        baseMatrix = imageMatrix;
                    }

                    cutoutBitmap = getSourceBitmap();
                    // Set only after cutoutBitmap, so the render two lines down has its cutout.
                    ready = true;

                    int bgColor = Color.parseColor("#FFFFFF");

                    updateEffect(0, 0f, 0f, 0f);
                }

                // Loading is shown and hidden within this single callback, so touches are blocked
                // only while it runs.
                setLoadingVisible(false);
            }
        });

        // Called before any layout callback can fire, so pendingRotation already holds 30 degrees
        // when the first render happens.
        setupRotateSlider();
        setupDensitySlider();
        setupOpacitySlider();

        // Looked up last, yet it is in place before the layout callback calls setLoadingVisible.
        loadingView = view.findViewById(IdRes.loadingView);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Commits the slider angle and redraws, then adds f1 and f2 to offsetX and offsetY; every
     * caller in this class passes zeros.
     */
    public void updateEffect(float f1, float f2, float f3, float f4) {
        rotation = pendingRotation;
        renderEffect();
        offsetX += f1;
        offsetY += f2;
    }
}
