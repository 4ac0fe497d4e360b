/*
 * Shows a full-screen dialog where light-ray overlay images are placed as stickers over a photo,
 * tuned with one slider, and returned as a captured bitmap. The constructor supplies the photo.
 * onCreateView builds or reuses the root view, and initViews wires the sticker view, overlay
 * pager, tab strip, adjustment list and slider. Picking an overlay bitmap adds a sticker and makes
 * it current, picking an adjustment sets mode, and releasing the slider applies that mode's change
 * to the current sticker. Saving captures the scale layout and hands it to OnSaveListener before
 * the dialog closes.
 */
package com.obravia.photoeditor.collage.lighRayFix;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obravia.libappglobal.utils.AppUtils;
import com.obravia.photoeditor.collage.ColorRes;
import com.obravia.photoeditor.collage.DrawableRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.StickerDownloader;
import com.obravia.photoeditor.collage.StickerPagerAdapter;
import com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter.RecyclerTabLayout;
import com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter.TopTabLightRayAdapter;
import com.obravia.photoeditor.collage.editor.sticker.DrawableSticker;
import com.obravia.photoeditor.collage.editor.sticker.Sticker;
import com.obravia.photoeditor.collage.editor.sticker.StickerView;
import com.obravia.photoeditor.collage.editor.sticker.TextSticker;
import com.obravia.photoeditor.collage.editor.sticker.event.FlipStickerEvent;
import com.obravia.photoeditor.collage.editor.sticker.event.DefaultActionEvent;
import com.obravia.photoeditor.collage.editor.sticker.event.StickerOperationEvent;
import com.obravia.photoeditor.collage.main.adapter.AdjustAdapter;
import com.obravia.photoeditor.collage.model.CollageGroup;
import com.obravia.photoeditor.collage.util.StickerProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * Serves as the click listener for its own cancel and save buttons, the overlay listener for
 * StickerPagerAdapter and the adjustment listener for AdjustAdapter.
 */
public class DialogLightRays extends DialogFragment implements View.OnClickListener, StickerPagerAdapter.StickerSelectListener, AdjustAdapter.OnAdjustSelectedListener {

    public AppCompatActivity activity;
    /**
     * The sticker the slider acts on; set both by the sticker view's onStickerAdded callback and
     * by onBitmapSelected.
     */
    public Sticker currentSticker = null;
    public StickerPagerAdapter pagerAdapter;
    public ImageView saveView;
    public StickerView stickerView;
    public Context context;
    public GPUImage gpuImage;
    public Bitmap lastBitmap;
    public ProgressBar loadingBar;
    public OnSaveListener listener;
    /**
     * A 1-based adjustment mode: 1 alpha, 2 hue, 3 contrast, 4 saturation, 5 brightness, 6
     * sharpen, 7 white balance, 8 sepia. onItemSelected sets it, and both the slider handler and
     * onBitmapSelected branch on it.
     */
    public int mode = 1;
    public Bitmap sourceBitmap;
    public RelativeLayout imageLayout;
    public RelativeLayout scaleLayout;
    /**
     * Kept across onCreateView calls, because the retained instance reuses its inflated layout
     * instead of inflating again.
     */
    public View rootView;
    public ImageView cancelView;
    public RecyclerView controlList;
    public AdjustAdapter controlAdapter;
    /**
     * Overlay groups handed to the pager adapter; refreshItems refills it in place and
     * onStickerSelected updates single entries by index.
     */
    public final ArrayList<CollageGroup> items = new ArrayList<>();
    public TopTabLightRayAdapter tabAdapter;
    public SeekBar alphaSeekBar;
    public ViewPager viewPager;
    public TextView tagText;
    public ImageView lightRayView;

    public DialogLightRays() {
    }

    /**
     * The source bitmap must be non-null, or onCreateView closes the dialog. The context and
     * activity given here are replaced in onAttach.
     */
    public DialogLightRays(Bitmap sourceBitmap, Context context, AppCompatActivity activity) {
        this.sourceBitmap = sourceBitmap;
        this.context = context;
        this.activity = activity;
    }

    /**
     * Static accessors that take the dialog explicitly; the anonymous slider and layout callbacks
     * in initViews read the dialog's state through them.
     */
    public static Sticker getCurrentSticker(DialogLightRays dialogLightRays) {
        return dialogLightRays.currentSticker;
    }

    public static GPUImage getGpuImage(DialogLightRays dialogLightRays) {
        return dialogLightRays.gpuImage;
    }

    public static int getMode(DialogLightRays dialogLightRays) {
        return dialogLightRays.mode;
    }

    public static StickerView getStickerView(DialogLightRays dialogLightRays) {
        return dialogLightRays.stickerView;
    }

    public static RelativeLayout getScaleLayout(DialogLightRays dialogLightRays) {
        return dialogLightRays.scaleLayout;
    }

    public static Bitmap getSourceBitmap(DialogLightRays dialogLightRays) {
        return dialogLightRays.sourceBitmap;
    }

    /**
     * Rebuilds items from the provider's overlay list. Each group whose title names a non-empty
     * folder under the light-ray directory takes that folder's image paths and is marked selected
     * and not visible. For example, a folder holding a.png and notes.txt yields one path, for
     * a.png.
     */
    public final void refreshItems() {
        items.clear();
        items.addAll(StickerProvider.getOverlays());

        for (int i = 0; i < items.size(); i++) {
            if (loadFolderItem(items.get(i).getTitle(), StickerDownloader.LIGHT_RAY_DIR) != null) {
                // The folder is scanned a second time here to get the group whose images are
                // copied.
                CollageGroup collageGroup = loadFolderItem(items.get(i).getTitle(), StickerDownloader.LIGHT_RAY_DIR);
                items.get(i).setImages(collageGroup.getImages());
                items.get(i).setSelected(true);
                items.get(i).setVisible(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Cancel closes the dialog without calling the listener.
        if (id == IdRes.img_cance_light_rays) {
            dismiss();
        } else if (id == IdRes.img_save_light_rays) {
            // The sticker view is locked before the capture so that it is in a fixed state when
            // drawn. The dialog closes only when a listener is set; without one, tapping save only
            // locks the view.
            stickerView.setLocked(true);
            if (listener != null) {
                listener.onImageSaved(captureView(scaleLayout));
                dismiss();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The retained instance keeps the fields passed to the constructor across configuration
        // changes. The no-arg constructor leaves them null, except activity and context, which
        // onAttach sets to each new host activity; such a dialog closes in onCreateView.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof AppCompatActivity) {
            this.activity = (AppCompatActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A dialog re-created after a restore has no photo to work on.
        if (sourceBitmap == null) {
            dismissAllowingStateLoss();
            return null;
        }
        if (rootView == null) {
            rootView = layoutInflater.inflate(LayoutRes.dialog_light_rays, viewGroup, false);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // In window layout terms, -1 is MATCH_PARENT for both width and height. -16777216 is
            // 0xFF000000, an opaque black background.
            dialog.getWindow().setLayout(-1, -1);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(-16777216));
        }
    }

    @Override
    public void onItemSelected(int i) {
        mode = i + 1;
    }

    /**
     * Returns the screen width divided by i. The caller passes a bitmap width, so a 2160 px wide
     * bitmap on a 1080 px screen gives 0.5.
     */
    public float getScaleRatio(int i) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return ((float) displayMetrics.widthPixels) / ((float) i);
    }

    /**
     * Renders the view and its children into a new ARGB_8888 bitmap of the view's current size.
     * The view must be laid out with a non-zero width and height, because createBitmap rejects
     * zero dimensions.
     */
    public Bitmap captureView(View view) {
        Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(createBitmap));
        return createBitmap;
    }

    public void setListener(OnSaveListener onSaveListener) {
        listener = onSaveListener;
    }

    public final void initViews(View view) {
        // A fresh GPUImage is created on every view build; the slider handler feeds it each
        // sticker bitmap to filter.
        gpuImage = new GPUImage(context);
        refreshItems();
        loadingBar = view.findViewById(IdRes.loading_save);
        stickerView = view.findViewById(IdRes.sticker_view);

        // Three control icons share the "lightRay" tag. Each icon pairs a drawable and an integer
        // position with the event it fires: positions 0, 3 and 1 fire flip, operation and
        // default-action events.
        TextSticker textSticker = new TextSticker(ContextCompat.getDrawable(context, DrawableRes.sticker_ic_close_white_18dp), 0, "lightRay");
        textSticker.setListener(new FlipStickerEvent());
        TextSticker textSticker2 = new TextSticker(ContextCompat.getDrawable(context, DrawableRes.sticker_ic_scale_white_18dp), 3, "lightRay");
        textSticker2.setListener(new StickerOperationEvent());
        TextSticker textSticker3 = new TextSticker(ContextCompat.getDrawable(context, DrawableRes.sticker_ic_flip_white_18dp), 1, "lightRay");
        textSticker3.setListener(new DefaultActionEvent());
        stickerView.setIcons(Arrays.asList(new TextSticker[]{textSticker, textSticker2, textSticker3}));

        // A color value of -1 is 0xFFFFFFFF, an opaque white background behind the stickers.
        stickerView.setBackgroundColor(-1);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        // Of all these callbacks, only onStickerAdded does anything: it records the new sticker as
        // current.
        stickerView.setOnStickerViewListener(new StickerView.StickerListener() {
            @Override
            public void onStickerRotated(Sticker sticker) {
            }

            @Override
            public void onStickerScaled(Sticker sticker) {
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
            }

            @Override
            public void onStickerLocked(Sticker sticker) {
            }

            @Override
            public void onTouchDown() {
            }

            @Override
            public void onTouchMove(float f, float f2) {
            }

            @Override
            public void onTouchUp(float f, float f2) {
            }

            @Override
            public void onDoubleTap(float f, float f2) {
            }

            @Override
            public void onStickerDragged(Sticker sticker) {
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
            }

            @Override
            public void onStickerAdded(Sticker sticker) {
                DialogLightRays.setCurrentSticker(DialogLightRays.this, sticker);
            }
        });
        tagText = view.findViewById(IdRes.tv_tag);
        scaleLayout = (RelativeLayout) view.findViewById(IdRes.rl_scale);
        controlList = (RecyclerView) view.findViewById(IdRes.lv_control_sticker);
        imageLayout = (RelativeLayout) view.findViewById(IdRes.rl_image_home);
        lightRayView = (ImageView) view.findViewById(IdRes.img_light_rays);
        viewPager = (ViewPager) view.findViewById(IdRes.vpg_main);
        cancelView = (ImageView) view.findViewById(IdRes.img_cance_light_rays);
        saveView = (ImageView) view.findViewById(IdRes.img_save_light_rays);
        saveView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        alphaSeekBar = (SeekBar) view.findViewById(IdRes.stickerLightRayAlpha);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Mode 1 sets the sticker alpha; the other modes re-filter the sticker's bitmap on the GPU.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Loads the current sticker's getBitmap3 result as the GPU input before any branch
                // runs, including mode 1, which does not use it.
                getGpuImage(DialogLightRays.this).setImage(getCurrentSticker(DialogLightRays.this).getBitmap3());
                int progress = seekBar.getProgress();
                // The sticker's padding fields and layer index hold the last slider value for each
                // mode. Each branch first stores the new progress and then builds its filter from
                // the stored value.
                if (getMode(DialogLightRays.this) == 1) {
                    if (getCurrentSticker(DialogLightRays.this) != null) {
                        getCurrentSticker(DialogLightRays.this).setAlpha(progress);
                        getStickerView(DialogLightRays.this).invalidate();
                    }
                    return;
                } else if (getMode(DialogLightRays.this) == 2) {
                    // Built with a fixed 90 and then given the stored paddingLeft, after
                    // paddingLeft is replaced by the new progress.
                    GPUImageHueFilter filter = new GPUImageHueFilter(90.0f);
                    getCurrentSticker(DialogLightRays.this).setPaddingLeft(progress);
                    filter.setHue(getCurrentSticker(DialogLightRays.this).getPaddingLeft());
                    getGpuImage(DialogLightRays.this).setFilter(filter);
                    Bitmap bitmap = getGpuImage(DialogLightRays.this).getBitmapWithFilterApplied();
                    getGpuImage(DialogLightRays.this).deleteImage();
                    getCurrentSticker(DialogLightRays.this).release();
                    getCurrentSticker(DialogLightRays.this).setDrawable(new BitmapDrawable(getResources(), bitmap));
                    getStickerView(DialogLightRays.this).invalidate();
                    filter.destroy();
                } else if (getMode(DialogLightRays.this) == 3) {
                    getCurrentSticker(DialogLightRays.this).setPaddingTop(progress);
                    // For example, a progress of 65 gives a contrast of 65 / 130 = 0.5, and 130
                    // gives 1.0.
                    GPUImageFilter filter = new GPUImageContrastFilter(((float) getCurrentSticker(DialogLightRays.this).getPaddingTop()) / 130.0f);
                    getGpuImage(DialogLightRays.this).setFilter(filter);
                    Bitmap bitmap = getGpuImage(DialogLightRays.this).getBitmapWithFilterApplied();
                    getCurrentSticker(DialogLightRays.this).setDrawable(new BitmapDrawable(getResources(), bitmap));
                    filter.destroy();
                    getStickerView(DialogLightRays.this).invalidate();
                } else if (getMode(DialogLightRays.this) == 4) {
                    getCurrentSticker(DialogLightRays.this).setPaddingRight(progress);
                    // The saturation value is also the progress divided by 130: 50 gives about
                    // 0.38, and 130 gives 1.0.
                    GPUImageSaturationFilter filter = new GPUImageSaturationFilter(((float) getCurrentSticker(DialogLightRays.this).getPaddingRight()) / 130.0f);
                    getGpuImage(DialogLightRays.this).setFilter(filter);
                    Bitmap bitmap = getGpuImage(DialogLightRays.this).getBitmapWithFilterApplied();
                    getCurrentSticker(DialogLightRays.this).setDrawable(new BitmapDrawable(getResources(), bitmap));
                } else if (getMode(DialogLightRays.this) == 5) {
                    getCurrentSticker(DialogLightRays.this).setPaddingBottom(progress);
                    // The divisor of 1700 keeps brightness small: the preset of 50 gives about
                    // 0.029.
                    GPUImageBrightnessFilter filter = new GPUImageBrightnessFilter(((float) getCurrentSticker(DialogLightRays.this).getPaddingBottom()) / 1700.0f);
                    getGpuImage(DialogLightRays.this).setFilter(filter);
                    Bitmap bitmap = getGpuImage(DialogLightRays.this).getBitmapWithFilterApplied();
                    getCurrentSticker(DialogLightRays.this).setDrawable(new BitmapDrawable(getResources(), bitmap));
                } else if (getMode(DialogLightRays.this) == 6) {
                    getCurrentSticker(DialogLightRays.this).setPaddingStart(progress);
                    // The sharpness is the progress divided by 100, so the preset of 50 gives 0.5.
                    GPUImageSharpenFilter filter = new GPUImageSharpenFilter(((float) getCurrentSticker(DialogLightRays.this).getPaddingStart()) / 100.0f);
                    getGpuImage(DialogLightRays.this).setFilter(filter);
                    Bitmap bitmap = getGpuImage(DialogLightRays.this).getBitmapWithFilterApplied();
                    getCurrentSticker(DialogLightRays.this).setDrawable(new BitmapDrawable(getResources(), bitmap));
                } else if (getMode(DialogLightRays.this) == 7) {
                    getCurrentSticker(DialogLightRays.this).setPaddingEnd(progress);
                    // The first argument, the temperature, is the progress divided by 100, so 50
                    // gives 0.5. The tint stays fixed at 1.0.
                    GPUImageWhiteBalanceFilter filter = new GPUImageWhiteBalanceFilter(((float) getCurrentSticker(DialogLightRays.this).getPaddingEnd()) / 100.0f, 1.0f);
                    getGpuImage(DialogLightRays.this).setFilter(filter);
                    Bitmap bitmap = getGpuImage(DialogLightRays.this).getBitmapWithFilterApplied();
                    getCurrentSticker(DialogLightRays.this).setDrawable(new BitmapDrawable(getResources(), bitmap));
                } else if (getMode(DialogLightRays.this) == 8) {
                    // The stored layer index is scaled by 100 and read after setLayerIndex
                    // stores the new progress.
                    getCurrentSticker(DialogLightRays.this).setLayerIndex(progress);
                    GPUImageSepiaToneFilter filter = new GPUImageSepiaToneFilter(((float) getCurrentSticker(DialogLightRays.this).getLayerIndex()) / 100.0f);
                    getGpuImage(DialogLightRays.this).setFilter(filter);
                    getCurrentSticker(DialogLightRays.this).setDrawable(new BitmapDrawable(getResources(), getGpuImage(DialogLightRays.this).getBitmapWithFilterApplied()));
                }
                // This redraw is the only one for modes 4 to 8, which do not invalidate inside
                // their branches.
                getStickerView(DialogLightRays.this).invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
            }
        });
        // The slider stays hidden until onBitmapSelected places the first overlay sticker.
        alphaSeekBar.setVisibility(View.GONE);
        lightRayView.setImageBitmap(sourceBitmap);
        pagerAdapter = new StickerPagerAdapter(items, context, activity, StickerDownloader.StickerType.lIGHTRAY);
        pagerAdapter.setListener(this);
        viewPager.setAdapter(pagerAdapter);

        RecyclerTabLayout effectTabLayout = (RecyclerTabLayout) view.findViewById(IdRes.recycler_tab_layout_light_ray);
        // The tab strip is bound to the same ViewPager, so tabs and pages stay in step.
        tabAdapter = new TopTabLightRayAdapter(viewPager, activity.getApplicationContext());
        effectTabLayout.setUpWithAdapter(tabAdapter);
        effectTabLayout.setPositionThreshold(0.5f);
        effectTabLayout.setBackgroundColor(AppUtils.getColor(context, ColorRes.colorFlipperBottom));
        // The adapter gets this dialog both in its constructor and through setListener, so item
        // picks reach onItemSelected.
        controlAdapter = new AdjustAdapter(context, this);
        controlAdapter.setListener(this);
        controlList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        controlList.setAdapter(controlAdapter);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int i = displayMetrics.widthPixels;

        // The layout is sized to the full screen width, and its height keeps the bitmap's aspect
        // ratio. For example, a 2000x1500 bitmap on a 1080 px screen gives a ratio of 0.54 and a
        // 1080x810 layout.
        float scaleRatio = getScaleRatio(sourceBitmap.getWidth());
        int height = (int) (((float) sourceBitmap.getHeight()) * scaleRatio);
        resizeView(scaleLayout, i, height);

        // Portrait images: once laid out, fit the width to the measured height of the scale layout.
        if (sourceBitmap.getWidth() < sourceBitmap.getHeight()) {
            // The 500 ms delay lets layout run, so getHeight returns the measured height. For
            // example, a 1000x2000 bitmap on a 1080 px screen first asks for a height of 2160. If
            // the layout is measured at 1500, the factor is 0.75 and the width becomes 750.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    float height = ((float) getScaleLayout(DialogLightRays.this).getHeight()) / ((float) getSourceBitmap(DialogLightRays.this).getHeight());
                    resizeView(getScaleLayout(DialogLightRays.this), (int) (((float) getSourceBitmap(DialogLightRays.this).getWidth()) * height), getScaleLayout(DialogLightRays.this).getHeight());
                }
            }, 500);
        }
    }

    public static Sticker setCurrentSticker(DialogLightRays dialogLightRays, Sticker sticker) {
        dialogLightRays.currentSticker = sticker;
        return sticker;
    }


    public void resizeView(View view, int width, int height) {
        // Copies the view's existing layout params, so the view must already have params. Width
        // and height are then overwritten.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(view.getLayoutParams());
        layoutParams.height = height;
        layoutParams.width = width;
        Log.e("widthAndHeight", height + "           " + width);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT and -1 is RelativeLayout.TRUE, so the resized
        // view stays centered.
        layoutParams.addRule(13, -1);
        view.setLayoutParams(layoutParams);
        view.invalidate();
    }

    // Collects the .png/.jpg files of a downloaded folder; null when it is missing or empty.
    public final CollageGroup loadFolderItem(String name, String dir) {
        String path;
        try {
            // No separator is inserted: dir is appended directly to the files directory and name
            // right after it, so any slashes must already be part of dir.
            path = context.getFilesDir().toString() + dir;
            ArrayList<String> arrayList = new ArrayList<>();
            File[] listFiles = new File(path + name).listFiles();
            // The emptiness check counts every entry in the folder, so a folder of only non-image
            // files still returns a group, with an empty path list.
            if (listFiles == null || listFiles.length <= 0) {
                return null;
            }
            for (File file : listFiles) {
                // Lowercasing lets ".PNG" and ".JPG" match too. A file name can end in only one of
                // the two extensions, so no path is added twice.
                String lowerCase = file.getName().toLowerCase();
                if (lowerCase.endsWith(".png")) {
                    arrayList.add(file.getAbsolutePath());
                }
                if (lowerCase.endsWith(".jpg")) {
                    arrayList.add(file.getAbsolutePath());
                }
            }
            return new CollageGroup(name, arrayList, false, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onBitmapSelected(Bitmap bitmap, StickerDownloader.StickerType stickerType) {
        controlList.setVisibility(View.VISIBLE);
        alphaSeekBar.setVisibility(View.VISIBLE);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
        stickerView.addSticker(new DrawableSticker(bitmapDrawable));
        currentSticker = stickerView.getCurrentSticker();
        currentSticker.setBitmap(bitmap);
        tagText.setVisibility(View.GONE);
        lastBitmap = bitmap;
        // The preset only moves the slider: setProgress does not call onStopTrackingTouch, so the
        // sticker is not changed until the user releases the slider. Mode 1 starts at 255, mode 2
        // at 90, mode 3 at 65, and every other mode at 50.
        if (mode == 1) {
            alphaSeekBar.setProgress(255);
        } else if (mode == 2) {
            alphaSeekBar.setProgress(90);
        } else if (mode == 3) {
            alphaSeekBar.setProgress(65);
        } else if (mode == 4) {
            alphaSeekBar.setProgress(50);
        } else if (mode == 5) {
            alphaSeekBar.setProgress(50);
        } else if (mode == 6) {
            alphaSeekBar.setProgress(50);
        } else if (mode == 7) {
            alphaSeekBar.setProgress(50);
        } else if (mode == 8) {
            alphaSeekBar.setProgress(50);
        }
    }


    @Override
    public void onStickerSelected(String name, int i, StickerDownloader.StickerType stickerType) {
        CollageGroup loadFolderItem = loadFolderItem(name, StickerDownloader.LIGHT_RAY_DIR);
        if (loadFolderItem != null) {
            items.get(i).setImages(loadFolderItem.getImages());
            items.get(i).setSelected(true);
            items.get(i).setVisible(false);
        }
        // Setting the adapter again rebuilds the pager's pages, and the pager then returns to page
        // i, because resetting the adapter would otherwise move it.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(i);
    }


    /**
     * Receives the capture of the scale layout when save is tapped; it is called at most once,
     * just before the dialog closes.
     */
    public interface OnSaveListener {
        void onImageSaved(Bitmap bitmap);
    }
}
