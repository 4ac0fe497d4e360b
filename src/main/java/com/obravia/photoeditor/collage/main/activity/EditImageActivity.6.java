package com.obravia.photoeditor.collage.main.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrezo.richads.networking.ads.RewardedAdManager;
import com.dalrezo.richads.networking.utils.AdsConstants;
import com.brinelin.photo.face.body.phototosketch.ui.DialogPhotoToAICartoon;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.App;
import com.obravia.artnew.adapter.FilterAdapter;
import com.obravia.artnew.modle.FilterItem;
import com.obravia.baseapp.activity.BaseActivity;
import com.obravia.baseapp.model.TextStyle;
import com.obravia.doubleexposuremodule.activity.DoubleExposureDialog;
import com.obravia.drip.activity.DripDialog;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogDownload;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogSavePhoto;
import com.obravia.libappglobal.base.dialog.MakeDialogCheckRemoveAds;
import com.obravia.libappglobal.utils.AppUtils;
import com.obravia.libmirrorimage.view.MirrorImageDialog;
import com.obravia.motionmodule.activity.MotionEffectDialog;
import com.obravia.photoeditor.collage.ColorRes;
import com.obravia.photoeditor.collage.DrawableRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.StickerDownloader;
import com.obravia.photoeditor.collage.StickerPagerAdapter;
import com.obravia.photoeditor.collage.cutimage.activity.SpiralDialog;
import com.obravia.photoeditor.collage.editor.filterscolor.DegreeSeekBar;
import com.obravia.photoeditor.collage.editor.filterscolor.FilterChangeListener;
import com.obravia.photoeditor.collage.editor.filterscolor.FilterDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.addtext.TextEditorDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.adjust.AdjustAdapter;
import com.obravia.photoeditor.collage.editor.fotoprocess.adjust.AdjustListener;
import com.obravia.photoeditor.collage.editor.fotoprocess.beauty.BeautyDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.crop.CropDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.draw.BrushViewChangeListener;
import com.obravia.photoeditor.collage.editor.fotoprocess.draw.OnColorSelectedListener;
import com.obravia.photoeditor.collage.editor.fotoprocess.insta.InstaDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.mosaic.MosaicDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.PhotoPicker;
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.utils.PermissionUtils;
import com.obravia.photoeditor.collage.editor.fotoprocess.splash.SplashDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter.RecyclerTabLayout;
import com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter.TopTabEditAdapter;
import com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter.TopTabLightRayAdapter;
import com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter.TopTabPatternAdapter;
import com.obravia.photoeditor.collage.editor.sticker.BitmapStickerIcon;
import com.obravia.photoeditor.collage.editor.sticker.Sticker;
import com.obravia.photoeditor.collage.editor.sticker.StickerView;
import com.obravia.photoeditor.collage.editor.sticker.TextSticker2;
import com.obravia.photoeditor.collage.editor.sticker.event.AlignHorizontallyEvent;
import com.obravia.photoeditor.collage.editor.sticker.event.DeleteIconEvent;
import com.obravia.photoeditor.collage.editor.sticker.event.EditTextIconEvent;
import com.obravia.photoeditor.collage.editor.sticker.event.FlipHorizontallyEvent;
import com.obravia.photoeditor.collage.editor.sticker.event.StickerOperationEvent;
import com.obravia.photoeditor.collage.main.adapter.EditTool;
import com.obravia.photoeditor.collage.main.adapter.EditingToolsAdapter;
import com.obravia.photoeditor.collage.main.adapter.LightRayFilterAdapter;
import com.obravia.photoeditor.collage.model.CollageGroup;
import com.obravia.photoeditor.collage.portrait.activity.PortraitDialog;
import com.obravia.photoeditor.collage.skye.activity.ChangeSkyeNewDialog;
import com.obravia.photoeditor.collage.view.BitmapCallback;
import com.obravia.photoeditor.collage.view.PhotoEditor;
import com.obravia.photoeditor.collage.view.PhotoEditorListener;
import com.obravia.photoeditor.collage.view.PhotoEditorView;
import com.obravia.sketchpencil.cartoon.sketch.common.view.SketchDialog;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.k;
import jp.co.cyberagent.android.gpuimage.s;
import jp.co.cyberagent.android.gpuimage.u;
import jp.co.cyberagent.android.gpuimage.v;
import jp.co.cyberagent.android.gpuimage.y;

/**
 * Main single-image editor. It implements the callback interfaces of its many tool dialogs and
 * adapters so that each one can report back to this activity.
 */
public class EditImageActivity extends BaseActivity implements
        RewardedAdManager.RewardDismissListener, PhotoEditorListener,
        View.OnClickListener, CropDialogFragment.CropCallback,
        OnColorSelectedListener, BrushViewChangeListener,
        InstaDialog.OnBitmapListener, SplashDialog.SplashListener, BeautyDialog.OnBeautySavedListener,
        MosaicDialog.OnMosaicSavedListener, EditingToolsAdapter.OnToolClickListener,
        FilterChangeListener, AdjustListener, SpiralDialog.ResultListener, DripDialog.ResultListener, ChangeSkyeNewDialog.SkyChangeListener
        , MotionEffectDialog.EffectCallback, DoubleExposureDialog.Callback, AddFrameImageActivity.FrameCallback,
        Dalrezo_PhotoDialogSavePhoto.SavePhotoListener, PortraitDialog.ScreenshotListener, MirrorImageDialog.MirrorImageListener, StickerPagerAdapter.StickerSelectListener,
        FilterDialogFragment.FilterListener, MakeDialogCheckRemoveAds.RewardListener, LightRayFilterAdapter.OnFilterSelectedListener, PixelDialog.PixelCallback, SketchDialog.OnSketchSavedListener, FilterAdapter.FilterAdapterListener, Dalrezo_PhotoDialogDownload.DownloadListener, ColorizeTutorialDialog.OnTutorialDoneListener {
    public SeekBar filterIntensitySeekBar;
    public TextEditorDialogFragment textEditorDialog;
    public ImageView compareMainButton;
    public ConstraintLayout textPanel;
    public ConstraintLayout filterPanel;
    public ImageView brushUndoButton;
    public com.hold1.keyboardheightprovider.KeyboardHeightProvider keyboardHeightProvider;
    public RelativeLayout photoWrapLayout;
    public RelativeLayout loadingView;
    public LinearLayout stickerListWrapper;
    public StickerPagerAdapter stickerPagerAdapter;
    public LinearLayout tattooListWrapper;
    public StickerPagerAdapter tattooAdapter;
    public LinearLayout lightRayListWrapper;
    public StickerPagerAdapter lightRayAdapter;
    public AdjustAdapter adjustAdapter;
    public RecyclerView drawToolList;
    public TextView tattooTitle;
    public EditingToolsAdapter toolAdapter;
    public TextView hueTextView;
    public TextView contrastTextView;
    public TextView opacityTextView;
    public RecyclerView magicBrushList;
    public TextView stickerTitle;
    public PhotoEditor photoEditor;
    public TextView stickerHueTab;
    public PhotoEditorView photoEditorView;
    public TextView stickerContrastTextView;
    public ConstraintLayout mainLayout;
    public TextView stickerOpacityTab;
    public RecyclerView adjustList;
    public TextView lightRayTitleView;
    public TopTabLightRayAdapter lightRayTabAdapter;
    public RecyclerView filterList;
    public ViewPager lightRayPager;
    public RecyclerView overlayList;
    public ViewPager tattooPager;
    public RecyclerView effectRecyclerView;
    public ViewPager viewPager;
    public TextView magicBrushTab;
    public Sticker currentSticker;
    public RecyclerView lightRayFilterList;
    public ImageView undoButton;
    public LightRayFilterAdapter lightRayFilterAdapter;
    public ImageView redoButton;
    public SeekBar intensitySeekBar;
    public BitmapStickerIcon removeIcon;
    public ConstraintLayout overlayPanel;
    public BitmapStickerIcon zoomIcon;
    public ImageView addStickerButton;
    public ImageView brushRedoButton;
    public BitmapStickerIcon flipIcon;
    public ImageView addTattooButton;
    public Button saveButton;
    public BitmapStickerIcon rotateIcon;
    public ImageView addLightRayButton;
    public ConstraintLayout saveControl;
    public BitmapStickerIcon editIcon;
    public ImageView addTextButton;
    public BitmapStickerIcon alignIcon;
    public ConstraintLayout adjustPanel;
    public DegreeSeekBar degreeSeekBar;
    public TextView drawTextView;
    public DialogPhotoToAICartoon cartoonDialog;
    public TextView blurTextView;
    public ConstraintLayout brushLayout;
    public SeekBar stickerAlphaSeekBar;
    public String tempFilePath;
    public SeekBar brushSizeSeekBar;
    public SeekBar tattooAlphaSeekBar;
    public ImageView compareAdjustButton;
    public SeekBar lightRayAlphaSeekBar;
    public ImageView compareFilterButton;
    public ConstraintLayout stickerPanel;
    public RecyclerView rvTags;
    public ImageView compareOverlayButton;
    public ConstraintLayout tattooPanel;
    public ConstraintLayout effectPanel;
    public ImageView eraseIcon;
    public TextEditorDialogFragment.TextEditCallback textEditorListener;
    public SeekBar eraseSizeSeekBar;
    /**
     * Starts at -1 before any history entry exists. The main compare button reads historyBitmaps
     * at this index on release.
     */
    public int historyIndex = -1;
    public List<Bitmap> bitmapList = new ArrayList<>();
    public final ArrayList<CollageGroup> stickerItems = new ArrayList<>();
    public final ArrayList<CollageGroup> tattooItems = new ArrayList<>();
    public final ArrayList<CollageGroup> lightRayItems = new ArrayList<>();
    /**
     * Entry 0 is the frame the main compare button shows while it is held down.
     */
    public ArrayList<Bitmap> historyBitmaps = new ArrayList<>();
    /**
     * 1 opens the sticker list from the add button, 2 opens the picker for adding a person, and
     * any other value opens the picker for a plain image.
     */
    public int addStickerMode = 1;
    public int adjustMode = 1;
    /**
     * 1 is the starting type. The slider listeners treat type 1 as a plain alpha change and types
     * 2 and 3 as GPU filter passes.
     */
    public int tattooFilterType = 1;
    /**
     * Same type values as tattooFilterType, read by the sticker alpha slider.
     */
    public int stickerFilterType = 1;
    public ArrayList<FilterItem> artItems = new ArrayList<>();
    /**
     * Marks the quality reward as earned and logs the earned-reward event to analytics.
     */
    public OnUserEarnedRewardListener rewardListener = item -> {
        Log.d("EditImageActivity_TAG", ": onUserEarnedRewardListenerQuality ");
        qualityRewardEarned = true;
        FirebaseAnalytics.getInstance(this).logEvent(AdsConstants.EVENT_EARNED_REWARD_QUALITY, null);
    };

    /**
     * Captures the edited image on a worker thread and installs it as the new main bitmap. The
     * loading view is shown before the capture and hidden only after the result is installed.
     */
    public class CaptureBitmapTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(Void... voids) {
            // Holds the bitmap delivered by the callback
            final Bitmap[] bitmapHolder = {null};

            photoEditorView.captureBitmap(new BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bitmap1) {
                    bitmapHolder[0] = bitmap1;
                }
            });

            // Wait until the bitmap is ready
            while (bitmapHolder[0] == null) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return bitmapHolder[0];
        }

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        /**
         * AsyncTask runs this on the main thread, so the bitmap swap and the view changes happen
         * on the UI thread.
         */
        @Override
        public void onPostExecute(Bitmap result) {
            setMainBitmap(EditImageActivity.this, result);

            // Reset filter effect and hide loading
            photoEditorView.setFilterEffect("");
            showLoading(false);
        }
    }

    /**
     * Loads the filter and sticker item lists, then binds and wires every view. It needs the
     * activity layout to be set already, because every findViewById here reads the inflated
     * layout.
     */
    public final void initViews() {
        loadFilterItems();
        loadFilterItemsAlt();
        loadStickerItems();
        compareMainButton = (ImageView) findViewById(IdRes.img_compare_main);
        // Holding the button shows history entry 0 and lifting it shows the entry at historyIndex.
        // Both need a non-empty history with historyIndex inside it; at its starting value of -1
        // the release would throw. Returning true consumes the gesture, so the later ACTION_UP
        // still reaches this listener.
        compareMainButton.setOnTouchListener((arg0, arg1) -> {
            int id = arg0.getId();
            if (IdRes.img_compare_main == id) {
                int action = arg1.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    photoEditorView.setImageSource(historyBitmaps.get(0));
                    compareMainButton.setColorFilter(AppUtils.getThemeColor(this, ColorRes.colorMainSelected), PorterDuff.Mode.SRC_IN);

                } else if (MotionEvent.ACTION_UP == action) {
                    photoEditorView.setImageSource(historyBitmaps.get(historyIndex));
                    compareMainButton.setColorFilter(AppUtils.getThemeColor(this, ColorRes.colorTint), PorterDuff.Mode.SRC_IN);
                }
            }
            return true;
        });
        redoButton = (ImageView) findViewById(IdRes.img_redo_main);
        redoButton.setOnClickListener(this);
        undoButton = (ImageView) findViewById(IdRes.img_undo_main);
        undoButton.setOnClickListener(this);
        stickerListWrapper = (LinearLayout) findViewById(IdRes.wrapStickerList);
        tattooListWrapper = (LinearLayout) findViewById(IdRes.wrapStickerListTatoo);
        lightRayListWrapper = (LinearLayout) findViewById(IdRes.wrapStickerListLightRay);
        photoEditorView = (PhotoEditorView) findViewById(IdRes.photoEditorView);
        // The editor starts hidden and the loading view shown. initViews itself reverses neither.
        photoEditorView.setVisibility(View.INVISIBLE);
        effectRecyclerView = (RecyclerView) findViewById(IdRes.rvConstraintTools);
        filterList = (RecyclerView) findViewById(IdRes.rvFilterView);
        overlayList = (RecyclerView) findViewById(IdRes.rvOverlayView);
        adjustList = (RecyclerView) findViewById(IdRes.rvAdjustView);
        mainLayout = (ConstraintLayout) findViewById(IdRes.rootView);
        filterPanel = (ConstraintLayout) findViewById(IdRes.filterLayout);
        overlayPanel = (ConstraintLayout) findViewById(IdRes.overlayLayout);
        adjustPanel = (ConstraintLayout) findViewById(IdRes.adjustLayout);
        stickerPanel = (ConstraintLayout) findViewById(IdRes.stickerLayout);
        tattooPanel = (ConstraintLayout) findViewById(IdRes.stickerTatooLayout);
        effectPanel = (ConstraintLayout) findViewById(IdRes.stickerLightRayLayout);
        textPanel = (ConstraintLayout) findViewById(IdRes.textControl);

        viewPager = (ViewPager) findViewById(IdRes.sticker_viewpaper);
        tattooPager = (ViewPager) findViewById(IdRes.sticker_viewpaper_tatoo);
        lightRayPager = (ViewPager) findViewById(IdRes.sticker_viewpaper_light_ray);
        filterIntensitySeekBar = (SeekBar) findViewById(IdRes.filterIntensity);
        intensitySeekBar = (SeekBar) findViewById(IdRes.overlayIntensity);
        stickerAlphaSeekBar = (SeekBar) findViewById(IdRes.stickerAlpha);
        stickerAlphaSeekBar.setVisibility(View.GONE);
        tattooAlphaSeekBar = (SeekBar) findViewById(IdRes.stickerTatooAlpha);
        tattooAlphaSeekBar.setVisibility(View.GONE);
        lightRayAlphaSeekBar = (SeekBar) findViewById(IdRes.stickerLightRayAlpha);
        lightRayAlphaSeekBar.setVisibility(View.GONE);
        brushLayout = (ConstraintLayout) findViewById(IdRes.brushLayout);
        drawToolList = (RecyclerView) findViewById(IdRes.rvColorBush);
        magicBrushList = (RecyclerView) findViewById(IdRes.rvMagicBush);
        photoWrapLayout = (RelativeLayout) findViewById(IdRes.wrap_photo_view);
        drawTextView = (TextView) findViewById(IdRes.draw);
        magicBrushTab = (TextView) findViewById(IdRes.brush_magic);

        eraseIcon = (ImageView) findViewById(IdRes.erase);
        brushUndoButton = (ImageView) findViewById(IdRes.undo);
        brushUndoButton.setVisibility(View.GONE);

        brushRedoButton = (ImageView) findViewById(IdRes.redo);
        brushRedoButton.setVisibility(View.GONE);
        blurTextView = (TextView) findViewById(IdRes.brush_blur);

        brushSizeSeekBar = (SeekBar) findViewById(IdRes.brushSize);
        eraseSizeSeekBar = (SeekBar) findViewById(IdRes.eraseSize);

        loadingView = (RelativeLayout) findViewById(IdRes.loadingView);
        loadingView.setVisibility(View.VISIBLE);
        saveButton = (Button) findViewById(IdRes.save);
        opacityTextView = (TextView) findViewById(IdRes.opacity);
        opacityTextView.setOnClickListener(this);
        tattooTitle = (TextView) findViewById(IdRes.title_Tattoo);

        hueTextView = (TextView) findViewById(IdRes.hue);
        hueTextView.setOnClickListener(this);

        contrastTextView = (TextView) findViewById(IdRes.contrast);
        contrastTextView.setOnClickListener(this);

        stickerOpacityTab = (TextView) findViewById(IdRes.opacity_sticker);
        stickerOpacityTab.setOnClickListener(this);
        stickerTitle = (TextView) findViewById(IdRes.title_sticker);

        stickerHueTab = (TextView) findViewById(IdRes.hue_sticker);
        stickerHueTab.setOnClickListener(this);

        stickerContrastTextView = (TextView) findViewById(IdRes.contrast_sticker);
        stickerContrastTextView.setOnClickListener(this);

        lightRayTitleView = (TextView) findViewById(IdRes.title_light_ray);
        lightRayFilterList = (RecyclerView) findViewById(IdRes.rv_filter_light_ray);

        lightRayFilterAdapter = new LightRayFilterAdapter(this, this);

        saveControl = (ConstraintLayout) findViewById(IdRes.saveControl);

        saveButton.setOnClickListener(view -> {
            // An extra of 12345 hands the current bitmap back through App.sharedBitmap and
            // finishes without writing anything. A missing extra reads as 1 and takes the save
            // path, which runs only when the storage permission check passes.
            if (getIntent().getIntExtra("TYPE_SELECT_SKY", 1) == 12345) {
                App.sharedBitmap = photoEditorView.getCurrentBitmap();
                finish();
            } else if (PermissionUtils.checkStoragePermission(this)) {
                saveEdits();
            }
        });

        compareAdjustButton = (ImageView) findViewById(IdRes.compareAdjust);
        compareAdjustButton.setOnTouchListener(this.compareTouchListener);
        compareAdjustButton.setVisibility(View.GONE);
        compareFilterButton = (ImageView) findViewById(IdRes.compareFilter);
        compareFilterButton.setOnTouchListener(this.compareTouchListener);
        compareFilterButton.setVisibility(View.GONE);
        compareOverlayButton = (ImageView) findViewById(IdRes.compareOverlay);
        compareOverlayButton.setOnTouchListener(compareTouchListener);
        compareOverlayButton.setVisibility(View.GONE);

        findViewById(IdRes.exitEditMode).setOnClickListener(v -> EditImageActivity.this.exitEditMode());

        eraseIcon.setOnClickListener(v -> EditImageActivity.this.showEraseMode());

        drawTextView.setOnClickListener(v -> EditImageActivity.this.showDrawMode());

        magicBrushTab.setOnClickListener(view -> EditImageActivity.this.showMagicBrush());

        blurTextView.setOnClickListener(view -> EditImageActivity.this.showBlurBrush());

        // The eraser size follows every move, but eraser mode is switched on only when the thumb
        // is released.
        eraseSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                photoEditor.setBrushEraserSize((float) progress);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                photoEditor.brushEraser();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
        });

        brushSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The size is offset by 10, so progress 0 gives a size of 10 and progress 40 gives
                // 50. A non-negative progress never yields a brush smaller than 10.
                photoEditor.setBrushSize((float) (progress + 10));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The 256 maximum is picked from the type held while the views are built.
        // stickerFilterType starts at 1, so the default maximum stays unless the type changed
        // before initViews; later type changes never touch it.
        int stickerType = stickerFilterType;
        if (stickerType == 2 || stickerType == 3) {
            stickerAlphaSeekBar.setMax(256);
        }

        // Type 1 sets the sticker's alpha directly. Types 2 and 3 run the GPU image over the
        // bitmap currently drawn and swap in the result. Any exception, including no current
        // sticker or a drawable that is not a BitmapDrawable, is caught and logged.
        stickerAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    Sticker currentSticker = photoEditorView.getCurrentSticker();
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) currentSticker.getDrawable();
                    if (bitmapDrawable == null || bitmapDrawable.getBitmap() == null) {
                        return;
                    }
                    if (getGpuImage(EditImageActivity.this) != null && bitmapDrawable != null) {
                        getGpuImage(EditImageActivity.this).b(bitmapDrawable.getBitmap()); // Load the bitmap into GPUImage
                    }
                    if (getStickerFilterType(EditImageActivity.this) == 1
                            && currentSticker != null
                    ) {
                        currentSticker.setAlpha(progress);
                    }
                    if (getStickerFilterType(EditImageActivity.this) == 2) {
                        getGpuImage(EditImageActivity.this).b(bitmapDrawable.getBitmap());
                        jp.co.cyberagent.android.gpuimage.m filter = new jp.co.cyberagent.android.gpuimage.m(90.0F);
                        filter.a(progress);

                        getGpuImage(EditImageActivity.this).a(filter);

                        Bitmap filteredBitmap = getGpuImage(EditImageActivity.this).b();
                        // A null filter result leaves the sticker's current drawable in place.
                        if (filteredBitmap != null) {
                            photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), filteredBitmap));
                        }
                    } else if (getStickerFilterType(EditImageActivity.this) == 3) {
                        getGpuImage(EditImageActivity.this).b(bitmapDrawable.getBitmap());

                        jp.co.cyberagent.android.gpuimage.h filter = new jp.co.cyberagent.android.gpuimage.h(2.0F);

                        filter.a(progress);

                        getGpuImage(EditImageActivity.this).a(filter);

                        Bitmap filteredBitmap = getGpuImage(EditImageActivity.this).b();
                        if (filteredBitmap != null) {
                            photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), filteredBitmap));

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Same rule as the sticker slider: the 256 maximum depends only on the type held at build
        // time, and tattooFilterType starts at 1.
        int tattooType = tattooFilterType;
        if (tattooType == 2 || tattooType == 3) {
            tattooAlphaSeekBar.setMax(256);
        }

        // There is no exception guard in this listener. It needs a current sticker whose drawable
        // is a BitmapDrawable; the check below only covers a null drawable or a null bitmap.
        tattooAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Sticker currentSticker = photoEditorView.getCurrentSticker();
                BitmapDrawable bitmapDrawable = (BitmapDrawable) currentSticker.getDrawable();
                if (bitmapDrawable == null || bitmapDrawable.getBitmap() == null) {
                    return;
                }

                getGpuImage(EditImageActivity.this).b(bitmapDrawable.getBitmap());

                if (getTattooFilterType(EditImageActivity.this) == 1
                        && currentSticker != null
                ) {
                    currentSticker.setAlpha(progress);
                }
                // Types 2 and 3 filter the sticker's source bitmap rather than what is currently
                // drawn, unlike the sticker slider.
                if (getTattooFilterType(EditImageActivity.this) == 2) {
                    getGpuImage(EditImageActivity.this).b(currentSticker.getSourceBitmap());
                    jp.co.cyberagent.android.gpuimage.m filter = new jp.co.cyberagent.android.gpuimage.m(90.0F);
                    filter.a(progress);

                    getGpuImage(EditImageActivity.this).a(filter);

                    Bitmap filteredBitmap = getGpuImage(EditImageActivity.this).b();
                    if (filteredBitmap != null) {
                        photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), filteredBitmap));
                    }
                } else if (getTattooFilterType(EditImageActivity.this) == 3) {
                    getGpuImage(EditImageActivity.this).b(currentSticker.getSourceBitmap());

                    jp.co.cyberagent.android.gpuimage.h filter = new jp.co.cyberagent.android.gpuimage.h(2.0F);

                    filter.a(progress);

                    getGpuImage(EditImageActivity.this).a(filter);

                    Bitmap filteredBitmap = getGpuImage(EditImageActivity.this).b();
                    if (filteredBitmap != null) {
                        photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), filteredBitmap));

                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Light-ray changes are applied only when the thumb is released. onProgressChanged is
        // empty, so dragging alone changes nothing on screen.
        lightRayAlphaSeekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        int progress = seekBar.getProgress();
                        try {

                            // Refreshes the active sticker from the view's current selection
                            // before reading it. Either null check below returns early and leaves
                            // the sticker as it was.
                            setCurrentSticker(EditImageActivity.this, photoEditorView.getCurrentSticker());
                            if (getActiveSticker(EditImageActivity.this) == null) {
                                return;
                            }
                            if (getActiveSticker(EditImageActivity.this).getSourceBitmap() == null) {
                                return;
                            }
                            // Type 1 only changes alpha and never touches the preview or the GPU
                            // image.
                            if (getLightRayFilterType(EditImageActivity.this) == 1) {
                                if (getActiveSticker(EditImageActivity.this) != null) {
                                    getActiveSticker(EditImageActivity.this).setAlpha(progress);

                                }
                            } else {
                                // For every other type, the source bitmap goes to the preview and
                                // into the GPU image first, and each branch below filters that
                                // loaded source. A type above 8 matches no branch, so only these
                                // two steps happen.
                                getLightRayPreview(EditImageActivity.this).setImageBitmap(getActiveSticker(EditImageActivity.this).getSourceBitmap());
                                getGpuImage(EditImageActivity.this).b(getActiveSticker(EditImageActivity.this).getSourceBitmap());
                                if (getLightRayFilterType(EditImageActivity.this) == 2) {

                                    jp.co.cyberagent.android.gpuimage.m filter = new jp.co.cyberagent.android.gpuimage.m(90.0F);
                                    // The level stored on the sticker is passed as is, with no
                                    // scaling.
                                    filter.a(getActiveSticker(EditImageActivity.this).getRotateLevel());

                                    getGpuImage(EditImageActivity.this).a(filter);

                                    Bitmap filteredBitmap = getGpuImage(EditImageActivity.this).b();
                                    getTattooPreview(EditImageActivity.this).setImageBitmap(filteredBitmap);
                                    getGpuImage(EditImageActivity.this).a();
                                    photoEditorView.getCurrentSticker().release();
                                    photoEditorView.updateStickerState();
                                    if (filteredBitmap != null) {
                                        photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), filteredBitmap));

                                    }
                                    getActiveSticker(EditImageActivity.this).setRotateLevel(progress);
                                    filter.a();
                                } else if (getLightRayFilterType(EditImageActivity.this) == 3) {
                                    // The filter strength is the stored dodge level scaled down: a
                                    // level of 65 gives 65 / 130 = 0.5.
                                    k filter = new jp.co.cyberagent.android.gpuimage.h(getActiveSticker(EditImageActivity.this).getDodgeLevel() / 130.0F);

                                    getGpuImage(EditImageActivity.this).a(filter);

                                    Bitmap filteredBitmap = getGpuImage(EditImageActivity.this).b();
                                    Log.d("EditImageActivity_TAG", "LightRay onProgressChanged: typeFilterLightRay = 3 bitmap " + filteredBitmap);
                                    if (filteredBitmap != null) {
                                        photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), filteredBitmap));
                                    }
                                    getActiveSticker(EditImageActivity.this).setDodgeLevel(progress);
                                    filter.a();
                                } else if (getLightRayFilterType(EditImageActivity.this) == 4) {
                                    // The stored color level is divided by 130, so a level of 130
                                    // gives 1.0.
                                    s filter = new s(getActiveSticker(EditImageActivity.this).getColorLevel() / 130.0F);

                                    getGpuImage(EditImageActivity.this).a(filter);

                                    Bitmap filteredBitmap = getGpuImage(EditImageActivity.this).b();
                                    if (filteredBitmap != null) {
                                        photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), filteredBitmap));
                                    }
                                    getActiveSticker(EditImageActivity.this).setColorLevel(progress);
                                } else if (getLightRayFilterType(EditImageActivity.this) == 5) {
                                    // The stored exposure level is divided by 1700, so a level of
                                    // 850 gives 0.5.
                                    jp.co.cyberagent.android.gpuimage.c filter = new jp.co.cyberagent.android.gpuimage.c(getActiveSticker(EditImageActivity.this).getExposureLevel() / 1700.0F);

                                    getGpuImage(EditImageActivity.this).a(filter);

                                    Bitmap filteredBitmap = getGpuImage(EditImageActivity.this).b();
                                    if (filteredBitmap != null) {
                                        photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), filteredBitmap));
                                    }
                                    getActiveSticker(EditImageActivity.this).setExposureLevel(progress);
                                } else if (getLightRayFilterType(EditImageActivity.this) == 6) {
                                    // The stored hue level is divided by 100, so a level of 50
                                    // gives 0.5.
                                    v filter = new v(getActiveSticker(EditImageActivity.this).getHueLevel() / 100.0F);

                                    getGpuImage(EditImageActivity.this).a(filter);

                                    Bitmap filteredBitmap = getGpuImage(EditImageActivity.this).b();
                                    if (filteredBitmap != null) {
                                        photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), filteredBitmap));
                                    }
                                    getActiveSticker(EditImageActivity.this).setHueLevel(progress);
                                } else if (getLightRayFilterType(EditImageActivity.this) == 7) {
                                    // The stored temperature level is divided by 100, and the
                                    // second argument is fixed at 1.0. A level of 150 gives 1.5.
                                    y filter = new y(getActiveSticker(EditImageActivity.this).getTemperatureLevel() / 100.0F, 1.0F);

                                    getGpuImage(EditImageActivity.this).a(filter);

                                    Bitmap filteredBitmap = getGpuImage(EditImageActivity.this).b();
                                    if (filteredBitmap != null) {
                                        photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), filteredBitmap));
                                    }
                                    getActiveSticker(EditImageActivity.this).setTemperatureLevel(progress);
                                } else if (getLightRayFilterType(EditImageActivity.this) == 8) {
                                    // The stored contrast level is divided by 100, so a level of
                                    // 100 gives 1.0.
                                    u filter = new u(getActiveSticker(EditImageActivity.this).getContrastLevel() / 100.0F);

                                    getGpuImage(EditImageActivity.this).a(filter);

                                    Bitmap filteredBitmap = getGpuImage(EditImageActivity.this).b();
                                    if (filteredBitmap != null) {
                                        photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), filteredBitmap));
                                    }
                                    getActiveSticker(EditImageActivity.this).setContrastLevel(progress);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }
                });


        addStickerButton = (ImageView) findViewById(IdRes.addNewSticker);
        addStickerButton.setVisibility(View.GONE);
        // When adjustMode is 2 a CutOutTask(1) starts, and the addStickerMode switch below still
        // runs afterwards. Mode 1 opens the sticker list; any other mode opens a one-photo picker
        // without camera or GIFs.
        addStickerButton.setOnClickListener(view -> {
            if (adjustMode == 2) {
                adjustMode = 2;
                new CutOutTask(1).execute(new Void[0]);
            }

            int mode = addStickerMode;
            if (mode == 1) {
                addStickerButton.setVisibility(View.GONE);
                stickerTitle.setVisibility(View.VISIBLE);
                stickerOpacityTab.setVisibility(View.GONE);
                stickerHueTab.setVisibility(View.GONE);
                stickerContrastTextView.setVisibility(View.GONE);
                slideUp(stickerListWrapper);
            } else if (mode == 2) {
                PhotoPicker.Builder config = PhotoPicker.builder();
                config.setPhotoCount(1);
                config.setShowCamera(false);
                config.setShowGif(false);
                // Both picker calls use request code 233 and differ only in the EditTool ordinal,
                // which is what keeps the two add modes apart.
                config.start(this, 233, EditTool.PICK_IMAGE_ADD_PEOPLE.ordinal());
            } else {
                PhotoPicker.Builder config = PhotoPicker.builder();
                config.setPhotoCount(1);
                config.setShowCamera(false);
                config.setShowGif(false);
                config.start(this, 233, EditTool.PICK_IMAGE_ADD_IMAGE_NORMAL.ordinal());
            }
        });

        addTattooButton = (ImageView) findViewById(IdRes.addNewStickerTatoo);
        addTattooButton.setVisibility(View.GONE);
        addTattooButton.setOnClickListener(view -> {
            addTattooButton.setVisibility(View.GONE);
            slideUp(tattooListWrapper);
            tattooTitle.setVisibility(View.VISIBLE);
            opacityTextView.setVisibility(View.GONE);
            hueTextView.setVisibility(View.GONE);
            contrastTextView.setVisibility(View.GONE);
        });


        addTattooButton = (ImageView) findViewById(IdRes.addNewStickerTatoo);
        addTattooButton.setVisibility(View.GONE);
        addTattooButton.setOnClickListener(view -> {
            addTattooButton.setVisibility(View.GONE);
            slideUp(tattooListWrapper);
            tattooTitle.setVisibility(View.VISIBLE);
            opacityTextView.setVisibility(View.GONE);
            hueTextView.setVisibility(View.GONE);
            contrastTextView.setVisibility(View.GONE);
        });


        addLightRayButton = (ImageView) findViewById(IdRes.addNewStickerLightRay);
        addLightRayButton.setVisibility(View.GONE);
        // Opening the light-ray list hides its filter list.
        addLightRayButton.setOnClickListener(view -> {
            addLightRayButton.setVisibility(View.GONE);
            slideUp(lightRayListWrapper);
            lightRayTitleView.setVisibility(View.VISIBLE);
            lightRayFilterList.setVisibility(View.GONE);
        });

        addTextButton = (ImageView) findViewById(IdRes.addNewText);
        addTextButton.setVisibility(View.GONE);
        // The handled sticker is cleared first, so the text editor opens with no sticker selected.
        addTextButton.setOnClickListener(view -> {
            this.photoEditorView.setHandlingSticker(null);
            showTextEditor();
        });

        degreeSeekBar = (DegreeSeekBar) findViewById(IdRes.adjustLevel);
        // This range must stay in step with the +50 offset in onScroll, which turns it into a
        // 0..100 level. Widening one without the other pushes the intensity past the model's
        // maximum; at degree 60 it would reach min + 1.1 * (max - min).
        degreeSeekBar.setDegreeRange(-50, 50);
        degreeSeekBar.setScrollingListener(new DegreeSeekBar.ScrollingListener() {
            @Override
            public void onScroll(int degree) {
                AdjustAdapter.AdjustModel item = adjustAdapter.getCurrentAdjustModel();

                // Map the degree range -50..50 onto the model's minimum..maximum
                float level = Math.abs(degree + 50);
                float maxValue = item.maxValue;
                float minValue = item.minValue;
                // This works out to min + level * (max - min) / 100. With min -1 and max 1, degree
                // -50 gives level 0 and -1, degree 0 gives level 50 and 0, and degree 50 gives
                // level 100 and 1.
                item.intensity = level * ((maxValue - (maxValue + minValue) / 2.0F) / 50.0F) + minValue;
                photoEditor.setAdjustFilter(adjustAdapter.getFilterConfig());
            }

            @Override
            public void onScrollStart() {
            }

            @Override
            public void onScrollEnd() {
            }
        });
        // The numeric arguments are passed to BitmapStickerIcon as given. Of the icons built here,
        // only remove, zoom, flip and align are installed by setIcons.
        this.removeIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, DrawableRes.sticker_ic_close_white_18dp), 0, "REMOVE");
        this.removeIcon.setIconEvent(new DeleteIconEvent());

        this.zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this,
                DrawableRes.sticker_ic_scale_white_18dp), 3, "ZOOM");
        this.zoomIcon.setIconEvent(new StickerOperationEvent());

        this.flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this,
                DrawableRes.sticker_ic_flip_white_18dp), 1, "FLIP");
        this.flipIcon.setIconEvent(new FlipHorizontallyEvent());

        // Zoom and rotate share StickerOperationEvent.
        this.rotateIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this,
                DrawableRes.icon_rotate), 3, "ROTATE");
        this.rotateIcon.setIconEvent(new StickerOperationEvent());

        this.editIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this,
                DrawableRes.icon_edit), 1, "EDIT");
        this.editIcon.setIconEvent(new EditTextIconEvent());

        this.alignIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this,
                DrawableRes.icon_center), 2, "ALIGN_HORIZONTALLY");
        this.alignIcon.setIconEvent(new AlignHorizontallyEvent());

        this.photoEditorView.setIcons(Arrays.asList(new BitmapStickerIcon[]{this.removeIcon, this.zoomIcon, this.flipIcon, this.alignIcon}));
        this.photoEditorView.setBackgroundColor(Color.BLACK);
        this.photoEditorView.setLocked(false);
        this.photoEditorView.setConstrained(true);
        this.photoEditorView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerDragFinished(Sticker sticker) {

            }

            @Override
            public void onNoStickerSelected() {
                stickerAlphaSeekBar.setVisibility(View.GONE);
                tattooAlphaSeekBar.setVisibility(View.GONE);
                lightRayAlphaSeekBar.setVisibility(View.GONE);
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                stickerAlphaSeekBar.setVisibility(View.GONE);
                tattooAlphaSeekBar.setVisibility(View.GONE);
                lightRayAlphaSeekBar.setVisibility(View.GONE);
            }

            // Every added sticker shows all three alpha sliders, each primed with the sticker's
            // alpha, whichever panel is open.
            @Override
            public void onStickerAdded(Sticker sticker) {
                stickerAlphaSeekBar.setVisibility(View.VISIBLE);
                stickerAlphaSeekBar.setProgress(sticker.getAlpha());

                tattooAlphaSeekBar.setVisibility(View.VISIBLE);
                tattooAlphaSeekBar.setProgress(sticker.getAlpha());

                lightRayAlphaSeekBar.setVisibility(View.VISIBLE);
                lightRayAlphaSeekBar.setProgress(sticker.getAlpha());
            }

            @Override
            public void onStickerSelected(Sticker sticker) {
                // A selected text sticker is recolored red, and replace plus invalidate redraws it
                // with the new color.
                if (sticker instanceof TextSticker2) {
                    ((TextSticker2) sticker).setTextColor(Color.RED);
                    photoEditorView.replace(sticker);
                    photoEditorView.invalidate();
                }
                stickerAlphaSeekBar.setVisibility(View.VISIBLE);
                stickerAlphaSeekBar.setProgress(sticker.getAlpha());
                tattooAlphaSeekBar.setVisibility(View.VISIBLE);
                tattooAlphaSeekBar.setProgress(sticker.getAlpha());
                lightRayAlphaSeekBar.setVisibility(View.VISIBLE);

                addSticker(EditImageActivity.this, sticker);
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
            }

            @Override
            public void onStickerEdit(Sticker sticker) {
                // Only text stickers react to edit. The sticker is hidden and the selection
                // cleared before the editor is built from its data. A confirmed edit removes the
                // last handled sticker and adds a new TextSticker2 built from the returned style;
                // cancel shows the hidden sticker again.
                if (sticker instanceof TextSticker2) {
                    sticker.setVisible(false);
                    photoEditorView.setHandlingSticker(null);
                    textEditorDialog = TextEditorDialogFragment.newInstance(EditImageActivity.this, ((TextSticker2) sticker).getStickerData());
                    textEditorListener = new TextEditorDialogFragment.TextEditCallback() {
                        @Override
                        public void onTextEdited(TextStyle textStyle) {
                            photoEditorView.getStickers().remove(photoEditorView.getLastHandlingSticker());
                            photoEditorView.addSticker(new TextSticker2(EditImageActivity.this, textStyle));

                        }

                        @Override
                        public void onCancel() {
                            photoEditorView.showLastHandlingSticker();
                        }
                    };
                    textEditorDialog.setListener(textEditorListener);
                }
            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {

            }

            @Override
            public void onTouchDown(float x, float y) {

            }

            @Override
            public void onTouchMove(float x, float y) {

            }

            @Override
            public void onTouchUp(float x, float y) {

            }
        });


        this.filterIntensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is taken as a percentage: 75 gives 0.75. The same fraction sets the
                // sticker preview's alpha, but only while that preview is visible.
                photoEditorView.setFilterIntensity(((float) progress) / 100.0f);
                if (getStickerPreview(EditImageActivity.this).getVisibility() == View.VISIBLE) {
                    getStickerPreview(EditImageActivity.this).setAlpha(((float) progress) / 100.0f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.intensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The overlay slider drives the same filter intensity, but leaves the sticker
                // preview alone.
                photoEditorView.setFilterIntensity(((float) progress) / 100.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        getWindowManager().getDefaultDisplay().getSize(new Point());
        // All three pager adapters report to this activity as their listener; the StickerType
        // passed in is what tells them apart.
        tattooAdapter = new StickerPagerAdapter(
                tattooItems,
                this, this, StickerDownloader.StickerType.TATTOO
        );
        tattooAdapter.setListener(EditImageActivity.this);
        tattooPager.setAdapter(tattooAdapter);

        lightRayAdapter = new StickerPagerAdapter(
                lightRayItems,
                this, this, StickerDownloader.StickerType.lIGHTRAY
        );
        lightRayAdapter.setListener(EditImageActivity.this);
        lightRayPager.setAdapter(lightRayAdapter);

        stickerPagerAdapter = new StickerPagerAdapter(
                stickerItems
                , this, this, StickerDownloader.StickerType.STICKER
        );
        stickerPagerAdapter.setListener(EditImageActivity.this);
        viewPager.setAdapter(stickerPagerAdapter);

        RecyclerTabLayout recyclerTabLayout = (RecyclerTabLayout) findViewById(IdRes.recycler_tab_layout);
        recyclerTabLayout.setUpWithAdapter(new TopTabEditAdapter(
                viewPager,
                getApplicationContext()
        ));
        recyclerTabLayout.setPositionThreshold(0.5f);
        recyclerTabLayout.setBackgroundColor(AppUtils.getThemeColor(hostActivity, ColorRes.colorFlipperBottom));


        RecyclerTabLayout recyclerTabLayoutTatoo = (RecyclerTabLayout) findViewById(IdRes.recycler_tab_layout_tatoo);
        recyclerTabLayoutTatoo.setUpWithAdapter(new TopTabPatternAdapter(
                tattooPager,
                getApplicationContext()
        ));
        recyclerTabLayoutTatoo.setPositionThreshold(0.5f);
        recyclerTabLayoutTatoo.setBackgroundColor(AppUtils.getThemeColor(hostActivity, ColorRes.colorFlipperBottom));

        Log.d("EditImageActivity_TAG", "initViews: arrStickerLightRay" + lightRayItems.size());

        RecyclerTabLayout recyclerTabLayoutLightRay = (RecyclerTabLayout) findViewById(IdRes.recycler_tab_layout_light_ray);
        recyclerTabLayoutLightRay.setUpWithAdapter(lightRayTabAdapter = new TopTabLightRayAdapter(
                lightRayPager,
                getApplicationContext()
        ));
        recyclerTabLayoutLightRay.setPositionThreshold(0.5f);
        recyclerTabLayoutLightRay.setBackgroundColor(AppUtils.getThemeColor(hostActivity, ColorRes.colorFlipperBottom));

    }
}
