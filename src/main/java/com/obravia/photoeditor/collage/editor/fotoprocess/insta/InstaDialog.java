/*
 * Shows a full-screen dialog where a photo sits inside a resizable frame over a blurred copy, a
 * gradient or a color, then captures that frame as a bitmap. newInstance stores the two bitmaps
 * and the result listener before the dialog is shown, and onCreateView wires three tabs (ratio,
 * background, border) that switch which panel is visible. Ratio, background and color picks come
 * back through the three listener interfaces this class implements and change wrapInstagram's
 * size, its background or the photo's padding. Save snapshots wrapInstagram through the drawing
 * cache, filters it on a background thread, hands the result to OnBitmapListener and dismisses.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.insta;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrezo.richads.networking.ads.AdManager;
import com.obravia.libappglobal.utils.AppUtils;
import com.obravia.photoeditor.collage.ColorRes;
import com.obravia.photoeditor.collage.DrawableRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.editor.filterscolor.ColorFilters;
import com.obravia.photoeditor.collage.editor.fotoprocess.crop.adapter.AspectRatioAdapter;
import com.obravia.photoeditor.collage.editor.fotoprocess.draw.ColorAdapter;
import com.obravia.photoeditor.collage.editor.fotoprocess.draw.OnColorSelectedListener;
import com.obravia.photoeditor.collage.util.DpUtils;
import com.steelkiwi.cropiwa.a;

public class InstaDialog extends DialogFragment implements AspectRatioAdapter.OnRatioSelectedListener, BackgroundAdapter.OnBackgroundSelectedListener, OnColorSelectedListener {
    /**
     * Receives the captured and filtered bitmap in onPostExecute, just before the dialog
     * dismisses.
     */
    public OnBitmapListener listener;
    public RecyclerView ratioList;
    public RecyclerView backgroundList;
    /**
     * Shown while the save task runs; setLoading pairs it with blocking touch on both windows.
     */
    public RelativeLayout loadingView;
    /**
     * Shown in blurView behind the photo and recycled in onDestroy, so the bitmap passed in as
     * cropBitmap must not be used after the dialog is destroyed.
     */
    public Bitmap blurBitmap;
    public Bitmap originalBitmap;
    public ImageView blurView;
    public FrameLayout wrapInstagram;
    public ImageView photoView;
    public ConstraintLayout ratioLayout;
    public TextView backgroundTab;
    public TextView borderTab;
    public TextView ratioText;
    public LinearLayout paddingLayout;

    public interface OnBitmapListener {
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * The bitmaps and listener are set before the dialog is handed to AdManager, because
     * onCreateView reads them when the view is built.
     */
    public static InstaDialog newInstance(AppCompatActivity activity, OnBitmapListener listener, Bitmap originalBitmap, Bitmap cropBitmap) {
        InstaDialog dialog = new InstaDialog();
        dialog.setOriginalBitmap(originalBitmap);
        dialog.setBlurBitmap(cropBitmap);
        dialog.setListener(listener);

        AdManager.showDialogFragmentRandom(activity, activity.getSupportFragmentManager(), dialog, "InstaDialog", 3);

        return dialog;
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
    }

    public void setBlurBitmap(Bitmap blurBitmap) {
        this.blurBitmap = blurBitmap;
    }

    @Override
    public void onColorSelected(String color) {
        photoView.setBackgroundColor(Color.parseColor(color));
        // Only this exact string skips the padding; any other color gets 3 dp of padding, and the
        // ImageView background painted in that padding shows as a frame around the photo.
        if (!color.equals("#00000000")) {
            int padding = DpUtils.dpToPx(getContext(), 3);
            photoView.setPadding(padding, padding, padding, padding);
        } else photoView.setPadding(0, 0, 0, 0);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance, with its bitmaps and listener, survives configuration changes while only
        // the view is rebuilt through onCreateView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature has to run before the dialog's content view is set, so these window calls
        // come before the layout is inflated and returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View view = inflater.inflate(LayoutRes.insta_layout, container, false);

        AspectRatioAdapter aspectRatioAdapter = new AspectRatioAdapter(true);
        aspectRatioAdapter.setListener(this);

        loadingView = view.findViewById(IdRes.loadingView);
        loadingView.setVisibility(View.GONE);

        ratioList = view.findViewById(IdRes.fixed_ratio_list);
        ratioList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ratioList.setAdapter(aspectRatioAdapter);

        new a(1, 1);

        backgroundList = view.findViewById(IdRes.rv_background);
        backgroundList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        backgroundList.setAdapter(new BackgroundAdapter(getContext(), this));
        // The ratio list is the only panel visible at first; the background and border panels
        // start hidden.
        backgroundList.setVisibility(View.GONE);

        ratioText = view.findViewById(IdRes.ratio);
        // This handler uses paddingLayout, backgroundTab and borderTab, which are assigned further
        // down; that works because a click can only arrive after onCreateView has returned.
        ratioText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratioList.setVisibility(View.VISIBLE);
                backgroundList.setVisibility(View.GONE);
                paddingLayout.setVisibility(View.GONE);
                // The three tab handlers mirror each other: show their own panel, hide the other
                // two, color and underline their own label and reset the other two, so a new tab
                // has to be added to all of them.
                ratioText.setTextColor(AppUtils.getColor(getContext(), ColorRes.colorMainSelected));
                ratioText.setBackgroundResource(DrawableRes.border_bottom);
                backgroundTab.setTextColor(AppUtils.getColor(getContext(), ColorRes.colorTextTitle));
                borderTab.setTextColor(AppUtils.getColor(getContext(), ColorRes.colorTextTitle));
                // Resource 0 removes the underline background.
                backgroundTab.setBackgroundResource(0);
                borderTab.setBackgroundResource(0);
            }
        });

        backgroundTab = view.findViewById(IdRes.background);
        backgroundTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratioList.setVisibility(View.GONE);
                backgroundList.setVisibility(View.VISIBLE);
                paddingLayout.setVisibility(View.GONE);
                backgroundTab.setTextColor(AppUtils.getColor(getContext(), ColorRes.colorMainSelected));
                backgroundTab.setBackgroundResource(DrawableRes.border_bottom);
                ratioText.setTextColor(AppUtils.getColor(getContext(), ColorRes.colorTextTitle));
                borderTab.setTextColor(AppUtils.getColor(getContext(), ColorRes.colorTextTitle));
                ratioText.setBackgroundResource(0);
                borderTab.setBackgroundResource(0);
            }
        });

        paddingLayout = view.findViewById(IdRes.instagramPadding);
        paddingLayout.setVisibility(View.GONE);

        borderTab = view.findViewById(IdRes.border);
        borderTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paddingLayout.setVisibility(View.VISIBLE);
                ratioList.setVisibility(View.GONE);
                backgroundList.setVisibility(View.GONE);
                borderTab.setTextColor(AppUtils.getColor(getContext(), ColorRes.colorMainSelected));
                borderTab.setBackgroundResource(DrawableRes.border_bottom);
                backgroundTab.setTextColor(AppUtils.getColor(getContext(), ColorRes.colorTextTitle));
                ratioText.setTextColor(AppUtils.getColor(getContext(), ColorRes.colorTextTitle));
                backgroundTab.setBackgroundResource(0);
                ratioText.setBackgroundResource(0);
            }
        });

        RecyclerView colorList = view.findViewById(IdRes.rv_colors);
        colorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        colorList.setHasFixedSize(true);
        // Color picks from this list come back through onColorSelected on this dialog.
        ColorAdapter colorAdapter = new ColorAdapter(getContext(), this, true);
        colorList.setAdapter(colorAdapter);

        SeekBar paddingSeekBar = view.findViewById(IdRes.paddingInsta);
        paddingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress goes through DpUtils.dpToPx and the result is applied as an equal
                // margin on all four sides, shrinking the photo inside wrapInstagram.
                int padding = DpUtils.dpToPx(getContext(), progress);
                // The cast requires photoView's parent in the layout to be a FrameLayout.
                FrameLayout.LayoutParams pr = (FrameLayout.LayoutParams) photoView.getLayoutParams();
                pr.setMargins(padding, padding, padding, padding);
                photoView.setLayoutParams(pr);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {


            }
        });

        // photoView is found after the seek bar listener is set, which holds because that listener
        // only runs on later progress changes.
        photoView = view.findViewById(IdRes.instagramPhoto);

        photoView.setImageBitmap(originalBitmap);
        photoView.setAdjustViewBounds(true);

        Point screenSize = new Point();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getSize(screenSize);

        ratioLayout = view.findViewById(IdRes.ratioLayout);

        blurView = view.findViewById(IdRes.blurView);
        blurView.setImageBitmap(blurBitmap);

        wrapInstagram = view.findViewById(IdRes.wrapInstagram);
        // Until a ratio is chosen, wrapInstagram is a square whose side is the screen width.
        int dimension = screenSize.x;
        wrapInstagram.setLayoutParams(new ConstraintLayout.LayoutParams(dimension, dimension));

        ConstraintSet set = new ConstraintSet();
        // clone copies the constraints of every child already in ratioLayout, so applyTo keeps
        // them and only adds these four edges; pinning all four sides centers wrapInstagram in
        // ratioLayout.
        set.clone(ratioLayout);
        set.connect(wrapInstagram.getId(), ConstraintSet.TOP, ratioLayout.getId(), ConstraintSet.TOP, 0);
        set.connect(wrapInstagram.getId(), ConstraintSet.LEFT, ratioLayout.getId(), ConstraintSet.LEFT, 0);
        set.connect(wrapInstagram.getId(), ConstraintSet.BOTTOM, ratioLayout.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(wrapInstagram.getId(), ConstraintSet.RIGHT, ratioLayout.getId(), ConstraintSet.RIGHT, 0);
        set.applyTo(ratioLayout);

        view.findViewById(IdRes.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(IdRes.imgSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the cache off discards any stale bitmap, so the later getDrawingCache
                // builds one from the current frame, padding and background.
                wrapInstagram.setDrawingCacheEnabled(false);
                wrapInstagram.setDrawingCacheEnabled(true);

                // The capture and save run only from onAdClosed; onAdShowed does nothing.
                AdManager.showAdAndClose(getActivity(), new AdManager.AdCloseCallback() {
                    @Override
                    public void onAdClosed() {
                        // The drawing cache is read when this callback fires, not when Save was
                        // tapped.
                        new SaveBitmapTask().execute(wrapInstagram.getDrawingCache(false));
                    }
                    @Override
                    public void onAdShowed() {

                    }
                });
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // A close during its work leaves the work's setLoading(false) to run after the detach,
        // where it can't reach the host's window, so touch is given back here.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) setLoading(false);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, blurBitmap is null. The retained instance keeps both bitmaps across view
        // rebuilds. originalBitmap is only dereferenced, not recycled.
        blurBitmap.recycle();
        blurBitmap  = null;
        originalBitmap = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null) {
            // Stretches the window to fill the screen with a black backdrop; getDialog() can
            // return null, hence the check.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void setListener(OnBitmapListener listener) {
        this.listener = listener;
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and bracket the work with
     * setLoading(true) and setLoading(false), so touch stays blocked while ColorFilters.apply runs
     * in doInBackground.
     */
    public class SaveBitmapTask extends AsyncTask<Bitmap, Bitmap, Bitmap> {
        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        public Bitmap doInBackground(Bitmap... bitmaps) {
            Bitmap res = ColorFilters.apply(bitmaps[0]);
            // The input is recycled and its slot cleared right after filtering, which relies on
            // ColorFilters.apply returning a bitmap other than its argument.
            bitmaps[0].recycle();
            bitmaps[0] = null;
            return res;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // Touch is given back before the listener runs, then the cache is freed and the dialog
            // dismissed.
            setLoading(false);
            listener.onBitmapReady(bitmap);
            wrapInstagram.destroyDrawingCache();
            dismiss();
        }
    }

    // Fits the ratio into the layout height and the screen width
    public final int[] computeCropSize(a ratio, Point screenSize) {
        int finalWidth;
        int finalHeight;
        // getHeight is 0 until ratioLayout has been laid out, and with 0 both branches end at {0,
        // 0}.
        int wrapHeight = ratioLayout.getHeight();

        // Example for this branch with wrapHeight 1000 and screen width 1080: if ratio.b() returns
        // 0.8, width is 800 and the result is {800, 1000}; if it returns 1.5, width 1500 reaches
        // the screen width, so the result becomes {1080, 720}.
        if (ratio.a() > ratio.c()) {
            finalHeight = wrapHeight;
            finalWidth = (int) (wrapHeight * ratio.b());

            if (finalWidth >= screenSize.x) {
                finalWidth = screenSize.x;
                finalHeight = (int) (screenSize.x / ratio.b());
            }
        } else {
            // Example with screen width 1080 and wrapHeight 1500: ratio.b() of 2 gives {1080,
            // 540}; 0.5 gives height 2160, which is over 1500, so the result becomes {750, 1500}.
            finalWidth = screenSize.x;
            finalHeight = (int) (screenSize.x / ratio.b());
            if (finalHeight > wrapHeight) {
                finalHeight = wrapHeight;
                finalWidth = (int) (wrapHeight * ratio.b());
            }
        }

        // The int casts truncate, so each side can be up to one pixel short of the exact product.
        return new int[]{finalWidth, finalHeight};

    }

    @Override
    public void onRatioSelected(a ratio) {
        Point screenSize = new Point();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getSize(screenSize);

        int[] sizes = computeCropSize(ratio, screenSize);

        // Fresh LayoutParams carry no constraints, so the ConstraintSet below has to reconnect all
        // four edges to keep wrapInstagram centered in ratioLayout.
        wrapInstagram.setLayoutParams(new ConstraintLayout.LayoutParams(sizes[0], sizes[1]));

        ConstraintSet set = new ConstraintSet();
        set.clone(ratioLayout);
        set.connect(wrapInstagram.getId(), ConstraintSet.TOP, ratioLayout.getId(), ConstraintSet.TOP, 0);
        set.connect(wrapInstagram.getId(), ConstraintSet.LEFT, ratioLayout.getId(), ConstraintSet.LEFT, 0);
        set.connect(wrapInstagram.getId(), ConstraintSet.BOTTOM, ratioLayout.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(wrapInstagram.getId(), ConstraintSet.RIGHT, ratioLayout.getId(), ConstraintSet.RIGHT, 0);

        set.applyTo(ratioLayout);
    }

    public void setLoading(boolean loading) {
        // loadingView is null until onCreateView runs, so calls before that do nothing.
        if (loadingView == null) return;

        // getActivity() and getDialog() return null once the fragment is detached; the catch logs
        // that instead of crashing.
        try {
            if (loading) {
                // FLAG_NOT_TOUCHABLE goes on the activity window and the dialog window, so every
                // call with true needs a matching call with false to clear it.
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadingView.setVisibility(View.VISIBLE);
                getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } else {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadingView.setVisibility(View.GONE);
                getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(BackgroundAdapter.BackgroundItem item) {
        // Every item but Blur hides blurView so the chosen background shows. Blur leaves the
        // previous background set on wrapInstagram.
        if (item.isColor) {
            wrapInstagram.setBackgroundColor(item.value);
            blurView.setVisibility(View.GONE);
        } else {
            if (item.label.equals("Blur")) blurView.setVisibility(View.VISIBLE);
            else {
                wrapInstagram.setBackgroundResource(item.value);
                blurView.setVisibility(View.GONE);
            }
        }
        // Redraws wrapInstagram so the new background shows right away.
        wrapInstagram.invalidate();
    }
}
