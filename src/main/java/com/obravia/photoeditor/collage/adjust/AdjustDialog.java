/*
 * Shows a bitmap in a full-screen PhotoEditorView and lets the user tune brightness, contrast,
 * saturation, vignette, sharpen and white balance with six seek bars. Each AdjustStep keeps a
 * range and a current value. Releasing a bar maps its position into that range in adjustValue,
 * formatAdjustments renders all six values into one filter command, and the HistoryManager built
 * in initViews applies it. The caller assigns activity, bitmap and callback before the view is
 * created, and the save button renders the edited bitmap through SaveBitmapTask and hands it to
 * callback. The fragment is retained across configuration changes and reuses its inflated root
 * view.
 */
package com.obravia.photoeditor.collage.adjust;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.view.BitmapCallback;
import com.obravia.photoeditor.collage.view.EditorItem;
import com.obravia.photoeditor.collage.view.HistoryManager;
import com.obravia.photoeditor.collage.view.PhotoEditorListener;
import com.obravia.photoeditor.collage.view.PhotoEditorView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class AdjustDialog extends DialogFragment implements View.OnClickListener,
        PhotoEditorListener {

    /**
     * onBitmapReady receives the rendered bitmap on the main thread, from
     * SaveBitmapTask.onPostExecute.
     */
    public interface AdjustCallback {
        void onBitmapReady(Bitmap bitmap);

        void onDismissed();
    }

    public View rootView;
    /**
     * activity and bitmap must be assigned before the view is first created, because initViews
     * reads both to build the editor and to size the container.
     */
    public AppCompatActivity activity;

    public Bitmap bitmap;
    public HistoryManager editorController;
    public AdjustCallback callback;
    public PhotoEditorView photoEditorView;

    public ImageView backButton, saveButton;
    public LinearLayout savingLayout;
    public RelativeLayout scaleLayout;
    public SeekBar brightnessBar, contrastBar, saturationBar, vignetteBar, sharpenBar, tempBar;
    /**
     * Placeholders {0} to {5} take the values of steps 0 to 5 in order. The numbers after
     * vignette, sharpen and whitebalance are fixed. MessageFormat treats single quotes as quoting,
     * so the pattern must not contain any.
     */
    public String formatPattern = "@adjust brightness {0} @adjust contrast {1} @adjust saturation {2} " +
            "@vignette {3} 0.7 @adjust sharpen {4} 1 @adjust whitebalance {5} 1";
    /**
     * Holds six steps, indexed as in initSteps. The seek bar listeners and formatAdjustments
     * address them by position.
     */
    public List<AdjustStep> steps;

    /**
     * With the initial values it returns brightness 0.0, contrast 1.0, saturation 1.0, vignette
     * 0.6 0.7, sharpen 0.0 1 and whitebalance 0.0 1.
     */
    public String formatAdjustments() {
        // All six values are turned into strings by concatenation, so they print as
        // Float.toString.
        String format = MessageFormat.format(formatPattern,
                "" + steps.get(0).value, "" + steps.get(1).value, "" + steps.get(2).value, "" +
                        steps.get(3).value, "" + steps.get(4).value,
                "" + steps.get(5).value);
        return format;
    }

    public final void initSteps() {
        steps = new ArrayList<>();

        // Below API 21 the list stays empty, while formatAdjustments and the listeners read
        // indices 0 to 5.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //id 0: brightness
            steps.add(new AdjustStep(-1.0f, 0.0f, 1.0f));
            //id 1: contrast
            steps.add(new AdjustStep(0.5f, 1.0f, 1.5f));
            //id 2: saturation
            steps.add(new AdjustStep(0.0f, 1.0f, 2.0f));
            //id3: vignette
            steps.add(new AdjustStep(0.0f, 0.6f, 0.6f));
            //id4: sharpen
            steps.add(new AdjustStep(0.0f, 0.0f, 10.0f));
            //id5: temperature
            steps.add(new AdjustStep(-1.0f, 0.0f, 1.0f));
        }
    }

    public final void initViews() {
        // initSteps must come first, because the setAdjustFilter call below already formats the
        // step values.
        initSteps();

        savingLayout = rootView.findViewById(IdRes.rl_saving);
        scaleLayout = rootView.findViewById(IdRes.rl_scale);
        backButton = rootView.findViewById(IdRes.img_back_adjust);
        backButton.setOnClickListener(this);
        saveButton = rootView.findViewById(IdRes.img_save_adjust);
        saveButton.setOnClickListener(this);

        photoEditorView = rootView.findViewById(IdRes.photoEditorView);
        // The editor is built with history enabled and with this dialog as its listener. The
        // initial filter string is set before the bitmap is loaded.
        HistoryManager.Builder builder = new HistoryManager.Builder(activity, photoEditorView);
        builder.enableHistory(true);
        editorController = builder.build();
        editorController.setOnPhotoEditorListener(this);
        editorController.setAdjustFilter(formatAdjustments());

        brightnessBar = rootView.findViewById(IdRes.sb_brightness);
        photoEditorView.setImageSource(bitmap);
        // Each bar applies its change only when the touch is released, so the filter string is
        // rebuilt once per drag rather than on every progress tick.
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // adjustValue adds the 50 back, so the bar's raw position is what sets the value.
                adjustValue(seekBar.getProgress() - 50, steps.get(0));
            }
        });
        contrastBar = rootView.findViewById(IdRes.sb_contrast);
        contrastBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                adjustValue(seekBar.getProgress() - 50, steps.get(1));
            }
        });
        saturationBar = rootView.findViewById(IdRes.sb_saturation);
        saturationBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                adjustValue(seekBar.getProgress() - 50, steps.get(2));
            }
        });
        vignetteBar = rootView.findViewById(IdRes.sb_vignette);
        vignetteBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                adjustValue(seekBar.getProgress() - 50, steps.get(3));
            }
        });
        sharpenBar = rootView.findViewById(IdRes.sb_sharpen);
        sharpenBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                adjustValue(seekBar.getProgress() - 50, steps.get(4));
            }
        });
        tempBar = rootView.findViewById(IdRes.sb_temp);
        tempBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                adjustValue(seekBar.getProgress() - 50, steps.get(5));
            }
        });

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The container spans the screen width and keeps the bitmap's aspect ratio. For example, a
        // 2000x3000 bitmap on a 1080 px wide screen gives a scale of 0.54 and a height of 1620.
        int width = displayMetrics.widthPixels;
        float polocyScale = computeScale(bitmap.getWidth());
        int height = (int) (bitmap.getHeight() * polocyScale);
        resizeView(scaleLayout, width, height);
        if (bitmap.getWidth() < bitmap.getHeight()) {
            // portrait images: refit to the laid-out container height after a delay
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The container height is read after the 500 ms delay, so a layout pass has
                    // had time to run; a height of 0 would give a width of 0. The width is
                    // refitted to that height, while the height argument is still the first
                    // computed value. For example, a 2000x3000 bitmap in a container laid out 1400
                    // px tall gets a width of 933.
                    float scale = (float) scaleLayout.getHeight() / bitmap.getHeight();
                    int width = (int) (bitmap.getWidth() * scale);
                    resizeView(scaleLayout, width, height);
                }
            }, 500);
        }
    }

    /**
     * Produces the edited bitmap without blocking the main thread. The saving overlay is shown
     * before the work starts and hidden after it ends.
     */
    public class SaveBitmapTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(Void... voids) {
            // A one-element array gives the callback a slot it can write to, since a captured
            // local must be effectively final.
            final Bitmap[] img = {null};
            photoEditorView.getBitmapAsync(new BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    img[0] = bitmap;
                }
            });

            // Polls every 100 ms until the callback has delivered a non-null bitmap. An interrupt
            // is only logged and the wait goes on, so the task ends only when a bitmap arrives.
            while (img[0] == null) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return img[0];
        }

        @Override
        public void onPreExecute() {
            savingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPostExecute(Bitmap s) {
            savingLayout.setVisibility(View.GONE);
            if (callback != null) {
                callback.onBitmapReady(s);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == IdRes.img_save_adjust) {
            // dismiss runs right after execute, so the dialog closes while the bitmap is still
            // being produced. The result still reaches callback from onPostExecute.
            new SaveBitmapTask().execute();
            dismiss();
        } else if (id == IdRes.img_back_adjust) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes and keeps bitmap, steps, editor and
        // rootView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On a retained instance, rootView already exists. It is detached from its old parent
        // first, because a view that already has a parent cannot be added to another.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutRes.dialog_adjust_new, container, false);
            // Runs only when the view is first inflated, so a reused rootView keeps its steps
            // and editor.
            initViews();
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
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Makes the window full screen, with a black background behind the image.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    /**
     * Returns the ratio of screen width to the given width in pixels. A width of 0 gives Infinity
     * from the float division.
     */
    public float computeScale(int width) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int widthScreen = displayMetrics.widthPixels;
        return (float) widthScreen / width;
    }

    /**
     * The view's current params are copied into RelativeLayout params, so the CENTER_IN_PARENT
     * rule only takes effect when the parent is a RelativeLayout.
     */
    public void resizeView(View viewToResize, int width, int height) {

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewToResize.getLayoutParams());
        layoutParams.height = height;
        layoutParams.width = width;
        Log.e("widthAndHeight", height + "           " + width);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        viewToResize.setLayoutParams(layoutParams);

        viewToResize.invalidate();
    }

    // maps the seek bar position (0..100) linearly onto the step's range
    public final void adjustValue(int progress, AdjustStep step) {
        // abs equals the bar position, since the caller subtracted 50, and range works out to (max
        // - min) / 100. So the value runs from min at position 0 to max at position 100. For
        // example, brightness at 75 gives a range of 0.02 and a value of -1 + 1.5 = 0.5; vignette
        // at 50 gives a range of 0.006 and a value of 0.3.
        int abs = Math.abs(progress + 50);
        float midValue = (step.min + step.max) / 2;
        float range = (float) (step.max - midValue) / 50;
        step.value = step.min + range * abs;

        editorController.setAdjustFilter(formatAdjustments());
    }

    /**
     * The editor's view events need no handling here; these bodies only satisfy
     * PhotoEditorListener.
     */
    @Override
    public void onAddView(EditorItem editorItem, int type) {

    }

    @Override
    public void onStartViewChange(EditorItem editorItem) {

    }

    @Override
    public void onRemoveView(EditorItem editorItem, int type) {

    }

    @Override
    public void onStopViewChange(EditorItem editorItem) {

    }

    public void onSelectionChanged(int type) {

    }

    /**
     * Holds the bounds and current value of one adjustment. value is what formatAdjustments prints
     * and what adjustValue overwrites.
     */
    public class AdjustStep {
        public float min;
        public float value;
        public float max;

        public AdjustStep(float min, float value, float max) {
            this.min = min;
            this.value = value;
            this.max = max;
        }
    }
}
