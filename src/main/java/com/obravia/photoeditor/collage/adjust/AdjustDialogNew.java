/*
 * Shows a bitmap full screen in a photo editor view and lets the user tune its adjustments, then
 * returns either the rendered result or a dismissal to a callback. A horizontal list picks the
 * adjustment item and a degree seek bar from -50 to 50 sets that item's value; each change pushes
 * the adapter's whole config to the history manager's adjust filter. The fields bitmap, context
 * and listener must be set before the view is created, since initViews reads them at once. Save
 * renders the edited image on a background task and delivers it to the listener.
 */
package com.obravia.photoeditor.collage.adjust;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.editor.filterscolor.DegreeSeekBar;
import com.obravia.photoeditor.collage.editor.fotoprocess.adjust.AdjustAdapter;
import com.obravia.photoeditor.collage.editor.fotoprocess.adjust.AdjustListener;
import com.obravia.photoeditor.collage.view.BitmapCallback;
import com.obravia.photoeditor.collage.view.EditorItem;
import com.obravia.photoeditor.collage.view.HistoryManager;
import com.obravia.photoeditor.collage.view.PhotoEditorListener;
import com.obravia.photoeditor.collage.view.PhotoEditorView;

/**
 * Acts as its own adjust-list listener, editor listener and click handler, so the adapter, the
 * seek bar and the buttons all call back into this one object.
 */
public class AdjustDialogNew extends DialogFragment implements AdjustListener, PhotoEditorListener, View.OnClickListener {
    public RelativeLayout scaleLayout;
    public PhotoEditorView photoEditorView;
    public HistoryManager photoEditor;
    public View rootView;
    public RecyclerView adjustView;
    public ImageView backButton, saveButton, compareButton, refreshButton;
    public AppCompatActivity activity;
    public AdjustAdapter adapter;
    public DegreeSeekBar degreeSeekBar;
    /**
     * Source image shown in the editor; refresh reloads it, and the view sizing reads its width
     * and height.
     */
    public Bitmap bitmap;
    /**
     * Receives the saved bitmap or the back-button dismissal; the back path calls it without a
     * null check.
     */
    public AdjustDialog.AdjustCallback listener;
    public LinearLayout savingLayout;
    /**
     * Passed to the history manager builder in initViews.
     */
    public Context context;



    /**
     * Runs on every onCreateView and rebuilds the editor, adapter and seek bar listener each time,
     * so none of them survive a new view.
     */
    @SuppressLint("WrongConstant")
    public final void initViews() {
        refreshButton = rootView.findViewById(IdRes.ic_refresh);
        refreshButton.setOnClickListener(this);
        compareButton = rootView.findViewById(IdRes.compareAdjust);
        // While the button is pressed the GL surface is made fully transparent, and it is restored
        // to opaque on release.
        compareButton.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        photoEditorView.getGLSurfaceView().setAlpha(0);
                        return true;
                    case MotionEvent.ACTION_UP:
                        photoEditorView.getGLSurfaceView().setAlpha(1);
                        return false;
                }
                return true;
            }
        });


        scaleLayout = rootView.findViewById(IdRes.rl_scale);
        savingLayout = rootView.findViewById(IdRes.rl_saving);
        adjustView = rootView.findViewById(IdRes.rvAdjustView);
        photoEditorView = rootView.findViewById(IdRes.photoEditorView);
        photoEditorView.setImageSource(bitmap);
        // The history manager wraps the editor view; all adjust changes go through it by
        // setAdjustFilter.
        HistoryManager.Builder builder = new HistoryManager.Builder(context, photoEditorView);
        builder.setEnabled(true);
        photoEditor = builder.build();
        photoEditor.setOnPhotoEditorListener(this);

        backButton = rootView.findViewById(IdRes.img_back_adjust);
        backButton.setOnClickListener(this);
        saveButton = rootView.findViewById(IdRes.img_save_adjust);

        saveButton.setOnClickListener(this);

        LinearLayoutManager adjustLayoutManager =
                new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        adjustView.setLayoutManager(adjustLayoutManager);
        adjustView.setHasFixedSize(true);

        adapter = new AdjustAdapter(activity.getApplicationContext(), this);

        // The list and the first filter apply only appear one second after the views are built;
        // the adapter itself already exists, so seek bar events before then still find a selected
        // item.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adjustView.setAdapter(adapter);

                photoEditor.setAdjustFilter(adapter.getAdjustConfig());
            }
        }, 1000);

        degreeSeekBar = rootView.findViewById(IdRes.adjustLevel);
        // The seek bar range -50..50 is the fixed input that onScroll and onAdjustChanged convert
        // to and from each item's min..max.
        degreeSeekBar.setDegreeRange(-50, 50);
        degreeSeekBar.setScrollingListener(new DegreeSeekBar.ScrollingListener() {
            @Override
            public void onScrollStart() {

            }

            @Override
            public void onScroll(int degree) {

                // Changes only the currently selected item, then reapplies the full config so the
                // other items keep their values.
                AdjustAdapter.AdjustItem adjustItem = adapter.getSelectedItem();

                // Map the seek bar position (-50..50) onto the item's min..max range
                float v = Math.abs(degree + 50);
                // The step per seek bar unit is (max - min) / 100. For min -1 and max 1 the step
                // is 0.02, so degree 0 gives v = 50 and value 50 * 0.02 - 1 = 0, and degree 50
                // gives value 1.
                float middle = (adjustItem.maxValue - (adjustItem.minValue + adjustItem.maxValue) / 2f) / 50f;
                adjustItem.value = v * middle + adjustItem.minValue;
                photoEditor.setAdjustFilter(adapter.getAdjustConfig());
                Log.d("abcd", "onScroll: " + adapter.getAdjustConfig());
            }

            @Override
            public void onScrollEnd() {

            }
        });
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width1 = displayMetrics.widthPixels;
        // The layout is first made as wide as the screen and keeps the bitmap's aspect ratio; with
        // a 1080 px wide screen and a 540x960 bitmap the scale is 2 and the height 1920.
        float scale = computeScale(bitmap.getWidth());
        int height1 = (int) (bitmap.getHeight() * scale);
        setViewSize(scaleLayout, width1, height1);

        // For portrait bitmaps the width is recomputed half a second later from the layout's
        // actual height, after layout has run; the height argument stays the first computed
        // height1.
        if (bitmap.getWidth() < bitmap.getHeight()){
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    float scale = scaleLayout.getHeight() / (float) bitmap.getHeight();
                    int width = (int) (bitmap.getWidth() * scale);
                    setViewSize(scaleLayout, width, height1);
                }
            }, 500);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Refresh swaps in a new adapter, resets the filter from its config, centres the seek bar
        // and reloads the source bitmap.
        if (id == IdRes.ic_refresh) {
            adapter = new AdjustAdapter(activity.getApplicationContext(), this);
            adjustView.setAdapter(adapter);

            photoEditor.setAdjustFilter(adapter.getAdjustConfig());

            degreeSeekBar.setCurrentDegrees(0);
            photoEditorView.setImageSource(bitmap);
        }
        // The dialog is dismissed right after the task starts; the task still reaches savingLayout
        // and listener through the fragment's fields.
        if (id == IdRes.img_save_adjust) {
            new SaveBitmapTask().execute();
            dismiss();
        } else if (id == IdRes.img_back_adjust) {
            listener.onDismissed();
            Log.d("AdjustDialogNew_TAG", "onClick: dismiss");
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps fields such as rootView and bitmap across configuration
        // changes, which onCreateView relies on to reuse the inflated view.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A reused root view must be detached from its old parent before it is returned, because a
        // view can belong to only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutRes.dialog_adjust_2, container, false);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // activity stays unset when the host is not an AppCompatActivity, yet initViews
        // dereferences it for the layout manager, adapter and display metrics.
        if (getActivity() instanceof AppCompatActivity) {
            activity = (AppCompatActivity) getActivity();
        }
        initViews();
        Log.d("AdjustDialogNew_TAG", "onCreateView: dialog_adjust_2");
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("AdjustDialogNew_TAG", "onDestroy: ");
    }

    @Override
    public void onStart() {
        // The dialog window is stretched to fill the screen with a black background once it exists
        // in onStart.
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
     * Inverse of the onScroll mapping: (value - min) / step - 50, truncated to int. For min -1,
     * max 1, value 0.5 the step is 0.02, giving 75 - 50 = 25.
     */
    @Override
    public void onAdjustChanged(AdjustAdapter.AdjustItem adjustItem) {
        degreeSeekBar.setCurrentDegrees((
                (int) ((adjustItem.value - adjustItem.minValue)
                        / ((adjustItem.maxValue - (adjustItem.minValue + adjustItem.maxValue) / 2f) / 50f))) - 50);
    }

    /**
     * Shows the saving overlay, waits off the main thread for the editor's rendered bitmap, then
     * hides the overlay and passes the bitmap to the listener.
     */
    public class SaveBitmapTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(Void... voids) {
            // A one-element array lets the anonymous callback write the result that this method
            // reads.
            final Bitmap[] bitmapContainer = {null};
            // The method polls every 100 ms and returns only once the callback has stored a
            // non-null bitmap.
            photoEditorView.requestBitmap(new BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    bitmapContainer[0] = bitmap;
                }
            });

            // Wait until the editor view delivers the bitmap
            while (bitmapContainer[0] == null) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return bitmapContainer[0];
        }

        @Override
        public void onPreExecute() {
            // คำสั่งที่ทำงานก่อน doInBackground()
            getSavingLayout(AdjustDialogNew.this).setVisibility(View.VISIBLE);
        }

        @Override
        public void onPostExecute(Bitmap resultBitmap) {
            // คำสั่งที่ทำงานหลังจาก doInBackground()
            getSavingLayout(AdjustDialogNew.this).setVisibility(View.GONE);
            // The listener is checked here because it may never have been set.
            if (getListener(AdjustDialogNew.this) != null) {
                getListener(AdjustDialogNew.this).onBitmapReady(resultBitmap);
            }
        }
    }

    /**
     * Ratio of screen width to the given width; initViews multiplies the bitmap height by it.
     */
    public float computeScale(int w) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels / (float) w;
    }

    public void setViewSize(View mView, int width, int height) {
        // Copies the current params so other fields are kept. The rule centres the view in its
        // parent.
        RelativeLayout.LayoutParams brushViewLayoutParams = new RelativeLayout.LayoutParams(mView.getLayoutParams());
        brushViewLayoutParams.height = height;
        brushViewLayoutParams.width = width;
        Log.e("widthAndHeight", height + "           " + width);
        brushViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mView.setLayoutParams(brushViewLayoutParams);
        mView.invalidate();
    }

    /**
     * Static accessors that let the inner task reach the outer instance's fields.
     */
    public static LinearLayout getSavingLayout(AdjustDialogNew adjustDialogNew) {
        return adjustDialogNew.savingLayout;
    }

    public static AdjustDialog.AdjustCallback getListener(AdjustDialogNew adjustDialogNew) {
        return adjustDialogNew.listener;
    }

    /**
     * Editor view events need no handling in this dialog.
     */
    @Override
    public void onStartViewChange(EditorItem editorItem) {

    }

    @Override
    public void onAddView(EditorItem editorItem, int i) {

    }

    @Override
    public void onStopViewChange(EditorItem editorItem) {

    }

    @Override
    public void onRemoveView(EditorItem editorItem, int i) {

    }

    /**
     * Not an override of the listeners shown; it does nothing.
     */
    public void onScrollTo(int i) {

    }

}
