package com.obravia.photoeditor.collage.main.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalrezo.richads.networking.ads.AdManager;
import com.dalrezo.richads.networking.ads.RewardedAdManager;
import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.obravia.App;
import com.obravia.artnew.adapter.ArtFilterAdapter;
import com.obravia.artnew.modle.FilterItem;
import com.obravia.baseapp.activity.BaseActivity;
import com.obravia.colorizer.activity.DialogColorize;
import com.obravia.doubleexposuremodule.activity.DoubleExposureDialog;
import com.obravia.drip.activity.DripDialog;
import com.obravia.glitchimage.activity.PictureEffectActivity;
import com.obravia.hold1placeholder.Unused;
import com.obravia.lib.shape.image.ShapesImage;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogDownload;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogSavePhoto;
import com.obravia.libappglobal.base.dialog.FullScreenDialog;
import com.obravia.libappglobal.base.dialog.MakeDialogCheckRemoveAds;
import com.obravia.libappglobal.utils.DialogFragmentUtils;
import com.obravia.libmirrorimage.view.MirrorImageDialog;
import com.obravia.motionmodule.activity.MotionEffectDialog;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.LightRayAdapter;
import com.obravia.photoeditor.collage.cutimage.activity.SpiralDialog;
import com.obravia.photoeditor.collage.editor.filterscolor.ColorFilters;
import com.obravia.photoeditor.collage.editor.filterscolor.FilterAdapter;
import com.obravia.photoeditor.collage.editor.filterscolor.FilterChangeListener;
import com.obravia.photoeditor.collage.editor.filterscolor.FilterDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.adjust.AdjustAdapter;
import com.obravia.photoeditor.collage.editor.fotoprocess.adjust.AdjustListener;
import com.obravia.photoeditor.collage.editor.fotoprocess.beauty.BeautyDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.crop.CropDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.draw.ColorAdapter;
import com.obravia.photoeditor.collage.editor.fotoprocess.draw.MagicBrushAdapter;
import com.obravia.photoeditor.collage.editor.fotoprocess.draw.OnColorSelectedListener;
import com.obravia.photoeditor.collage.editor.fotoprocess.draw.OnItemSelectedListener;
import com.obravia.photoeditor.collage.editor.fotoprocess.insta.InstaDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.mosaic.MosaicDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.splash.SplashDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter.StickerAdapter;
import com.obravia.photoeditor.collage.editor.sticker.Sticker;
import com.obravia.photoeditor.collage.main.adapter.EditTool;
import com.obravia.photoeditor.collage.main.adapter.EditingToolsAdapter;
import com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter.TopTabLightRayAdapter;
import com.obravia.photoeditor.collage.model.CollageGroup;
import com.obravia.photoeditor.collage.model.CollageInfo;
import com.obravia.photoeditor.collage.portrait.activity.PortraitDialog;
import com.obravia.photoeditor.collage.skye.activity.ChangeSkyeNewDialog;
import com.obravia.photoeditor.collage.util.BitmapFileUtils;
import com.obravia.photoeditor.collage.util.DpUtils;
import com.obravia.photoeditor.collage.util.KeyboardUtils;
import com.obravia.photoeditor.collage.view.CaptureCallback;
import com.obravia.photoeditor.collage.view.HistoryManager;
import com.obravia.photoeditor.collage.view.PhotoEditorListener;
import com.obravia.photoeditor.collage.view.PhotoEditorView;
import com.obravia.photosolutions.main.dispersionmodule.activity.DispersionActivity;
import com.obravia.sketchpencil.cartoon.sketch.common.view.SketchDialog;
import com.obravia.tokuda.fragment.RemoveProjectNew;
import com.hold1.keyboardheightprovider.KeyboardHeightProvider;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.wysaid.nativePort.CGENativeLibrary;

/**
 * Main photo editor screen. It loads the photo whose path arrives in the "SELECTED_PHOTOS" extra.
 * Once that bitmap is decoded, the "TYPE_FEATURE" extra picks at most one tool to open straight
 * away.
 */
public class EditImageActivity extends BaseActivity implements
        RewardedAdManager.AdListener,
        PhotoEditorListener,
        View.OnClickListener,
        CropDialogFragment.CropCallback,
        OnColorSelectedListener,
        OnItemSelectedListener,
        InstaDialog.OnBitmapListener,
        SplashDialog.SplashListener,
        BeautyDialog.BeautyListener,
        MosaicDialog.OnMosaicSavedListener,
        EditingToolsAdapter.OnToolClickListener,
        FilterChangeListener,
        AdjustListener,
        SpiralDialog.ResultListener,
        DripDialog.ResultListener,
        ChangeSkyeNewDialog.SkyChangeListener,
        MotionEffectDialog.EffectCallback,
        DoubleExposureDialog.Callback,
        AddFrameImageActivity.FrameCallback,
        Dalrezo_PhotoDialogSavePhoto.SavePhotoListener,
        PortraitDialog.ScreenshotListener,
        MirrorImageDialog.MirrorImageListener,
        LightRayAdapter.StickerSelectListener,
        FilterDialogFragment.FilterListener,
        MakeDialogCheckRemoveAds.RewardListener,
        TopTabLightRayAdapter.OnItemClickListener,
        PixelDialog.PixelCallback,
        SketchDialog.BitmapCallback,
        ArtFilterAdapter.OnArtFilterListener,
        Dalrezo_PhotoDialogDownload.DownloadListener,
        ColorizeTutorialDialog.OnTutorialDoneListener {

    /**
     * Assigned near the end of onCreate's setup, so it holds the most recently created instance of
     * this activity.
     */
    public static EditImageActivity instance;
    public SeekBar adjustSeekBar;
    public ConstraintLayout editorPanelLayout;
    public ConstraintLayout filterLayout;
    public KeyboardHeightProvider keyboardHeightProvider;
    public RelativeLayout bottomLayout;
    public RelativeLayout cutOutBottomSheet;
    public LightRayAdapter frameEditor;
    public LightRayAdapter lightRayAdapter;
    public AdjustAdapter adjustAdapter;
    public RecyclerView drawToolRecyclerView;
    public EditingToolsAdapter editingToolsAdapter;
    public RecyclerView magicBrushRecyclerView;
    public HistoryManager brushController;
    public PhotoEditorView photoEditorView;
    public ConstraintLayout mainLayout;
    public RecyclerView adjustList;
    public GPUImage gpuImageHelper;
    public StickerAdapter stickerAdapter;
    public RecyclerView filterList;
    public ViewPager viewPager;
    public ImageView testImageOne;
    public RecyclerView effectRecyclerView;
    public ImageView testImageTwo;
    public RecyclerView toolsRecyclerView;
    public ViewPager tabLayout;
    public ImageView testImageThree;
    public RecyclerView topTabRecyclerView;
    public ImageView previewImage;
    public TopTabLightRayAdapter mainAdapter;
    public Sticker currentTextSticker;
    public ConstraintLayout containerLayout;
    public ConstraintLayout adjustLayout;
    public FullScreenDialog loadingDialogFullScreen;
    public ImageView advanceFilterImage;
    public ConstraintLayout brushPanelLayout;
    public String tempFilePath;
    public SeekBar adjustSeekBar2;
    public ArtFilterAdapter artAdapter;
    public ImageView bottomIcon;
    public ConstraintLayout cutOutLayout;
    public RecyclerView artFilterList;
    public ConstraintLayout effectPanel;
    public ConstraintLayout stickerPanel;
    /**
     * Filter preview thumbnails for the filter list. The FILTER entry path clears and refills it
     * before handing it to FilterAdapter.
     */
    public List<Bitmap> bitmaps = new ArrayList<>();
    public final ArrayList<CollageGroup> collageGroups = new ArrayList<>();
    public final ArrayList<CollageGroup> removedCollageGroups = new ArrayList<>();
    public int sticker = 1;
    public ArrayList<FilterItem> items = new ArrayList<>();

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();

        setContentView(LayoutRes.activity_edit_image);
        // Fields such as toolsRecyclerView, topTabRecyclerView, mainAdapter and the panel layouts
        // are dereferenced below without being assigned here. They must already be set when this
        // returns.
        initViews();

        RewardedAdManager.getInstance().initialize(this, EditImageActivity.this);
        advanceFilterImage = (ImageView) findViewById(IdRes.img_filter_advance_s);
        artFilterList = (RecyclerView) findViewById(IdRes.lv_filter_art);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        artFilterList.setLayoutManager(manager);
        items.clear();
        items = createBlendModeItems();
        artAdapter = new ArtFilterAdapter(items, this);
        artAdapter.setOnArtFilterListener(this);
        artFilterList.setAdapter(artAdapter);

        editingToolsAdapter = new EditingToolsAdapter(this, this);
        // Registered before any CGE filter runs, because filters that reference image resources
        // load them through this callback.
        CGENativeLibrary.setLoadImageCallback(loadImageCallback, null);
        // Below API 26 the window is neither resized nor panned for the soft keyboard. Keyboard
        // height is tracked separately through KeyboardHeightProvider further down.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }

        toolsRecyclerView.setLayoutManager(new LinearLayoutManager(EditImageActivity.this, LinearLayoutManager.HORIZONTAL, false));
        toolsRecyclerView.setAdapter(editingToolsAdapter);

        topTabRecyclerView.setLayoutManager(new LinearLayoutManager(EditImageActivity.this, LinearLayoutManager.HORIZONTAL, false));
        topTabRecyclerView.setAdapter(mainAdapter);
        mainAdapter.setOnItemClickListener(this);

        filterList.setLayoutManager(new LinearLayoutManager(EditImageActivity.this, LinearLayoutManager.HORIZONTAL, false));
        filterList.setHasFixedSize(true);

        effectRecyclerView.setLayoutManager(new LinearLayoutManager(EditImageActivity.this, LinearLayoutManager.HORIZONTAL, false));
        effectRecyclerView.setHasFixedSize(true);

        adjustList.setLayoutManager(new LinearLayoutManager(EditImageActivity.this, LinearLayoutManager.HORIZONTAL, false));
        adjustList.setHasFixedSize(true);

        adjustAdapter = new AdjustAdapter(getApplicationContext(), this);
        adjustList.setAdapter(adjustAdapter);

        drawToolRecyclerView.setLayoutManager(new LinearLayoutManager(EditImageActivity.this, LinearLayoutManager.HORIZONTAL, false));
        drawToolRecyclerView.setHasFixedSize(true);
        ColorAdapter colorAdapter = new ColorAdapter(this.getApplicationContext(), this);
        drawToolRecyclerView.setAdapter(colorAdapter);

        magicBrushRecyclerView.setLayoutManager(new LinearLayoutManager(EditImageActivity.this, LinearLayoutManager.HORIZONTAL, false));
        magicBrushRecyclerView.setHasFixedSize(true);
        MagicBrushAdapter magicBrushAdapter = new MagicBrushAdapter(this.getApplicationContext(), this);
        magicBrushRecyclerView.setAdapter(magicBrushAdapter);

        brushController = new HistoryManager.Builder(this, photoEditorView).setTextScalable(true).build();
        brushController.setOnPhotoEditorListener(this);

        setTabsVisible(false);

        // The panels keep their layout space but start fully transparent. The filter and brush
        // panels are additionally removed from layout just below.
        brushPanelLayout.setAlpha(0);
        adjustLayout.setAlpha(0);
        filterLayout.setAlpha(0);
        cutOutLayout.setAlpha(0);
        effectPanel.setAlpha(0);
        stickerPanel.setAlpha(0);
        editorPanelLayout.setAlpha(0);
        containerLayout.setAlpha(0);

        gpuImageHelper = new GPUImage(this);
        slideUp(filterLayout);
        filterLayout.setVisibility(View.GONE);
        slideUp(brushPanelLayout);
        brushPanelLayout.setVisibility(View.GONE);

        loadingDialogFullScreen = new FullScreenDialog(this);
        // Runs after the root view's first layout pass. Code in initDeferredViews can therefore
        // rely on measured sizes.
        findViewById(IdRes.activitylayout).post(() -> initDeferredViews(this));
        // The Handler has no explicit looper, so it binds to the main looper here.
        // startDelayedSetup runs on the main thread about one second after onCreate.
        new Handler().postDelayed(() -> startDelayedSetup(this), 1000);

        // Stored keyboard height starts at 0. Offsets computed before the provider reports a
        // height therefore assume no keyboard.
        KeyboardUtils.setKeyboardHeight(getApplicationContext(), 0);
        keyboardHeightProvider = new KeyboardHeightProvider(this);
        keyboardHeightProvider.addKeyboardListener(height -> adjustSavedOffset(this, height));
        instance = this;
        // Only the exact value 12345 takes the bitmap from App.selectedSkyBitmap. A missing extra
        // reads as 1 and skips this, as does a null bitmap.
        int TYPE_HOME_SELECT_SKY = getIntent().getIntExtra("TYPE_SELECT_SKY", 1);
        if (TYPE_HOME_SELECT_SKY == 12345) {
            Bitmap bitmap = App.selectedSkyBitmap;
            if (bitmap != null) {
                loadBitmapToView(bitmap);
            }
        }
        // TextUtils.isEmpty is true for both null and "". In either case no photo is loaded and
        // none of the TYPE_FEATURE branches below run.
        tempFilePath = getIntent().getStringExtra("SELECTED_PHOTOS");
        if (!TextUtils.isEmpty(tempFilePath)) {
            // A CustomTarget built without a size asks Glide for the original dimensions. The
            // editor therefore receives the full-resolution bitmap. Glide delivers onResourceReady
            // on the main thread.
            Glide.with(this).asBitmap().load(tempFilePath).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    setMainBitmap(EditImageActivity.this, resource);
                    refreshPhotoLayout();

                    // The extra is compared with EditTool ordinals, which tie it to the enum's
                    // declaration order. Reordering or inserting EditTool constants changes which
                    // branch a given int selects. A missing extra reads as 0 and matches whichever
                    // tool has ordinal 0. Only the first matching branch runs.
                    if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.SKY.ordinal()) {
                        if (getMainBitmap(EditImageActivity.this) == null) {
                            applyEditMode(EditImageActivity.this, resource, EditTool.SKY);
                        } else {
                            checkSky(EditImageActivity.this, resource);
                        }

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.SPIRAL.ordinal()) {
                        launchToolDialog(EditImageActivity.this, EditTool.SPIRAL, resource);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.PORT_TRAIT.ordinal()) {
                        launchToolDialog(EditImageActivity.this, EditTool.PORT_TRAIT, resource);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.FILTER.ordinal()) {

                        setCurrentTool(EditImageActivity.this, EditTool.FILTER);
                        showDrawTools();
                        // giảm kích thước bitmap trước khi apply filter
                        Bitmap smallerBitmap = null;
                        // extractThumbnail scales and centre-crops to exactly 150x150. Each filter
                        // preview is then computed on 22,500 pixels whatever the source size; a
                        // 4000x3000 photo would otherwise mean 12,000,000 per preview.
                        try {
                            smallerBitmap = ThumbnailUtils.extractThumbnail(resource, 150, 150);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // If the thumbnail could not be made, bitmaps keeps whatever it held
                        // before. When that is empty, the filter panel stays hidden, but the
                        // loading indicator is still dismissed.
                        if (smallerBitmap != null) {
                            List<Bitmap> selectedFilters = ColorFilters.createFilterThumbnails(smallerBitmap);
                            bitmaps.clear();
                            bitmaps.addAll(selectedFilters);
                        }
                        try {
                            if (bitmaps != null && bitmaps.size() > 0) {
                                filterList.setAdapter(new FilterAdapter(bitmaps, EditImageActivity.this, getApplicationContext(), ColorFilters.getFilters(), FilterAdapter.filterViewType));
                                filterLayout.setVisibility(View.VISIBLE);
                                bottomIcon.setVisibility(View.VISIBLE);
                                // The filter intensity seek bar starts at 100 each time this panel
                                // opens.
                                adjustSeekBar.setProgress(100);
                            }
                            showLoading(false);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.SPLASH.ordinal()) {
                        // Index 0 is the untouched photo and index 1 the splash version.
                        // SplashDialog gets them as (original, null, splash, true). The BLUR
                        // branch instead passes (original, blurred, null, false).
                        List<Bitmap> selectedFilters = new ArrayList<>();
                        selectedFilters.add(resource);
                        selectedFilters.add(ColorFilters.createSplashBitmap(resource));

                        SplashDialog.show(EditImageActivity.this, selectedFilters.get(0), null, selectedFilters.get(1),
                                EditImageActivity.this, true);
                        showLoading(false);
                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.DOUBLE.ordinal()) {
                        launchToolDialog(EditImageActivity.this, EditTool.DOUBLE, resource);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.SKETCH_OUTLINE_IMAGE.ordinal()) {
                        launchToolDialog(EditImageActivity.this, EditTool.SKETCH_OUTLINE_IMAGE, resource);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.MOTION.ordinal()) {
                        launchToolDialog(EditImageActivity.this, EditTool.MOTION, resource);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.BLUR.ordinal()) {
                        List<Bitmap> selectedFilters = new ArrayList<>();
                        selectedFilters.add(resource);
                        selectedFilters.add(ColorFilters.blur(resource, 3.0F));

                        SplashDialog.show(EditImageActivity.this, selectedFilters.get(0), selectedFilters.get(1), null,
                                EditImageActivity.this, false);
                        showLoading(false);
                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.DRIP.ordinal()) {
                        launchToolDialog(EditImageActivity.this, EditTool.DRIP, resource);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.MIRROR.ordinal()) {
                        Log.d("EditImageActivity_TAG", "onResourceReady: MIRROR");
                        onToolSelected(EditTool.MIRROR);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.BACKGROUND_CHANGER.ordinal()) {
                        getBackgroundLayout(EditImageActivity.this).setVisibility(View.VISIBLE);
                        launchToolDialog(EditImageActivity.this, EditTool.BACKGROUND_CHANGER, resource);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.FRAMES.ordinal()) {

                        setFrameDialog(EditImageActivity.this, new AddFrameImageActivity(resource, resource, EditImageActivity.this, EditImageActivity.this));
                        getFrameEditor(EditImageActivity.this).setFrameCallback(EditImageActivity.this);
                        DialogFragmentUtils.showFragmentSafely(getSupportFragmentManager(), getFrameEditor(EditImageActivity.this), "AddFrameImageActivity");
                        showLoading(false);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.BEAUTY.ordinal()) {
                        BeautyDialog.show(EditImageActivity.this, resource, EditImageActivity.this);
                        showLoading(false);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.TEXT.ordinal()) {
                        // The TEXT, STICKER_TATTOO, STICKER and BRUSH branches run their panel
                        // setup 500 ms after the bitmap arrives, on the main thread. The loaded
                        // image is set on photoEditorView inside that delayed block where these
                        // branches do so.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(() -> {
                            setCurrentTool(EditImageActivity.this, EditTool.TEXT);
                            photoEditorView.setImageSource(resource);
                            setAdjustFlag(EditImageActivity.this, true);
                            slideDown(toolsRecyclerView);
                            slideUp(EditImageActivity.getTextEditorLayout(EditImageActivity.this));
                            photoEditorView.setGestureEnabled(false);
                            getEditorPanel(EditImageActivity.this).setVisibility(View.INVISIBLE);
                            showTextEditor();
                            getTextEditorView(EditImageActivity.this).setVisibility(View.VISIBLE);
                        }, 500);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.STICKER_TATTOO.ordinal()) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(() -> {
                            setCurrentTool(EditImageActivity.this, EditTool.STICKER_TATTOO);
                            setLoadingFlag(EditImageActivity.this, true);
                            slideDown(toolsRecyclerView);
                            slideUp(getStickerLayout(EditImageActivity.this));
                            getStickerLayout(EditImageActivity.this).setVisibility(View.VISIBLE);
                            getEditorPanel(EditImageActivity.this).setVisibility(View.INVISIBLE);
                            photoEditorView.setGestureEnabled(false);
                            photoEditorView.setHandlingSticker(null);
                        }, 500);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.STICKER.ordinal()) {
                        Toast.makeText(hostActivity, "sticker", Toast.LENGTH_SHORT).show();
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(() -> {
                            setCurrentTool(EditImageActivity.this, EditTool.STICKER);
                            photoEditorView.setImageSource(resource);
                            slideDown(toolsRecyclerView);
                            slideUp(getStickerPanel(EditImageActivity.this));
                            getStickerPanel(EditImageActivity.this).setVisibility(View.VISIBLE);
                            getEditorPanel(EditImageActivity.this).setVisibility(View.INVISIBLE);
                            photoEditorView.setGestureEnabled(false);
                            photoEditorView.setHandlingSticker(null);
                        }, 500);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.CROP.ordinal()) {
                        CropDialogFragment.show(EditImageActivity.this, EditImageActivity.this, resource, CropDialogFragment.CropType.NORMAL);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.INSTA.ordinal()) {
                        Bitmap resultBitmap = ColorFilters.blur(resource, 5.0F);

                        InstaDialog.show(EditImageActivity.this, EditImageActivity.this, resource, resultBitmap);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.MOSAIC.ordinal()) {
                        List<Bitmap> selectedFilters = new ArrayList<>();
                        selectedFilters.add(ColorFilters.prepareBitmap(resource));
                        selectedFilters.add(ColorFilters.blur(resource, 8.0F));
                        MosaicDialog.show(EditImageActivity.this, selectedFilters.get(0), selectedFilters.get(1), EditImageActivity.this);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.BRUSH.ordinal()) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(() -> {
                            setCurrentTool(EditImageActivity.this, EditTool.BRUSH);
                            photoEditorView.setImageSource(resource);
                            slideDown(toolsRecyclerView);
                            slideUp(getBrushPanelLayout(EditImageActivity.this));
                            setCutOutShowing(EditImageActivity.this, true);
                            getBrushPanelLayout(EditImageActivity.this).setVisibility(View.VISIBLE);
                            hideMainPanel();

                            resetBrushState();
                            brushController.setBrushDrawingMode(true);
                            refreshFromFlag(EditImageActivity.this, true);

                            // Starts from a copy of the home layout's current constraints and
                            // re-anchors only bottomLayout. Its top meets the home top, its sides
                            // meet the home sides, and its bottom meets the top of the brush
                            // panel. applyTo then replaces the layout's constraints with this set.
                            ConstraintSet set = new ConstraintSet();
                            set.clone(getHomeLayout(EditImageActivity.this));
                            if (KeyboardUtils.isFullScreen(getApplicationContext())) {
                                set.connect(bottomLayout.getId(), ConstraintSet.TOP, getHomeLayout(EditImageActivity.this).getId(), ConstraintSet.TOP, 0);
                            } else {
                                // The 50 dp top inset becomes device pixels. At a density of 2.0
                                // that is 100 px, and at 3.0 it is 150 px. The inset is 0 when
                                // KeyboardUtils reports full screen.
                                set.connect(bottomLayout.getId(), ConstraintSet.TOP, getHomeLayout(EditImageActivity.this).getId(), ConstraintSet.TOP, DpUtils.dpToPx(getApplicationContext(), 50));
                            }
                            set.connect(bottomLayout.getId(), ConstraintSet.LEFT, getHomeLayout(EditImageActivity.this).getId(), ConstraintSet.LEFT, 0);
                            set.connect(bottomLayout.getId(), ConstraintSet.BOTTOM, getBrushPanelLayout(EditImageActivity.this).getId(), ConstraintSet.TOP, 0);
                            set.connect(bottomLayout.getId(), ConstraintSet.RIGHT, getHomeLayout(EditImageActivity.this).getId(), ConstraintSet.RIGHT, 0);
                            set.applyTo(getHomeLayout(EditImageActivity.this));

                            // setBrushMode runs after the brush state reset and drawing-mode
                            // switch above, so the reset does not override it.
                            brushController.setBrushMode(1);
                            refreshPhotoLayout();
                        }, 500);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.GLITCH.ordinal()) {
                        PictureEffectActivity activity = new PictureEffectActivity(EditImageActivity.this, EditImageActivity.this, resource);
                        activity.setGlitchCallback(new PictureEffectActivity.GlitchCallback() {
                        });
                        AdManager.showDialogFragmentRandom(hostActivity, getSupportFragmentManager(), activity, "glitchImage", 3);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.SKETCH.ordinal()) {
                        launchToolDialog(EditImageActivity.this, EditTool.SKETCH, resource);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.ART_IMAGE.ordinal()) {
                        MainApp.placeholderBitmap = resource;
                        launchToolDialog(EditImageActivity.this, EditTool.ART_IMAGE, resource);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.CARTOON_EFFECT.ordinal()) {
                        CropDialogFragment.show(EditImageActivity.this, EditImageActivity.this, resource, CropDialogFragment.CropType.CARTOON);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.REMOVE_BACKGROUND.ordinal()) {
                        onToolSelected(EditTool.REMOVE_BACKGROUND);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.CUT_OUT.ordinal()) {
                        onToolSelected(EditTool.CUT_OUT);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.REMOVE_OFJECT.ordinal()) {
                        final String path = "file://" + BitmapFileUtils.saveBitmap(resource, BitmapFileUtils.ImageQuality.JPEG);
                        Log.d("EditImageActivity_TAG", "onToolSelected: android > 11");
                        RemoveProjectNew removeProjectNews = new RemoveProjectNew(resource, EditImageActivity.this);
                        // When the removal dialog returns a result, it becomes the main bitmap and
                        // the current tool is set back to NONE.
                        removeProjectNews.setCallBack(bitmap -> {
                            setMainBitmap(EditImageActivity.this, bitmap);
                            setCurrentTool(EditImageActivity.this, EditTool.NONE);
                            setSkyeDialog(EditImageActivity.this, null);
                        });
                        AdManager.showDialogFragmentRandom(hostActivity, getSupportFragmentManager(), removeProjectNews, "RemoveProjectNew33", 3);
                        showLoading(false);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.COLORIZE.ordinal()) {
                        // When the stored flag is true, the launch path is taken and the flag is
                        // cleared right away. The next COLORIZE entry therefore builds
                        // DialogColorize directly in the else branch.
                        if (AppPreferences.isPolicyAgreed()) {
                            getColorizeDialogLaunch(EditImageActivity.this);

                            AppPreferences.setPolicyAgreed(false);
                        } else {
                            showLoading(true);
                            // This callback already runs on the main thread, so runOnUiThread
                            // executes the block immediately. The loading indicator shown just
                            // above is hidden in the same pass.
                            EditImageActivity.this.runOnUiThread(() -> {
                                showLoading(false);
                                setColorizeDialog(EditImageActivity.this, new DialogColorize(EditImageActivity.this, resource, EditImageActivity.this));
                                getColorizeDialog(EditImageActivity.this).setColorizeListener(new ColorizeDialogListener(this));
                                DialogFragmentUtils.showFragmentSafely(getSupportFragmentManager(), getColorizeDialog(EditImageActivity.this), "dialogColorize");
                            });
                        }

                    } else if (getIntent().getIntExtra("type_shape_image", 1) == 2) {
                        CollageInfo info = (CollageInfo) getIntent().getSerializableExtra("shape_bitmap");
                        String uri = info.getUri();
                        int shape = info.getShape();
                        ShapesImage imageView = new ShapesImage(hostActivity);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        // LayoutParams margins are in pixels, not dp, so this inset is 5 px on
                        // every side at any screen density.
                        params.setMargins(5, 5, 5, 5);
                        imageView.setLayoutParams(params);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setImageURI(Uri.parse(uri));
                        imageView.setShapeDrawable(shape);

                        photoEditorView.setImageSource(getViewBitmap(EditImageActivity.this, imageView));
                        refreshPhotoLayout();

                    }
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });
        }

        testImageOne = (ImageView) findViewById(IdRes.img_test_1);
        testImageTwo = (ImageView) findViewById(IdRes.img_test_2);
        testImageThree = (ImageView) findViewById(IdRes.img_test_3);

    }

    /**
     * Captures what photoEditorView currently shows and makes it the new main bitmap. Loading
     * stays visible from onPreExecute until onPostExecute.
     */
    public class CaptureBitmapTask extends AsyncTask<Void, Void, Bitmap> {

        /**
         * The wait below runs on the AsyncTask worker thread, so polling does not block the main
         * thread.
         */
        @Override
        public Bitmap doInBackground(Void... voids) {
            // The anonymous callback can only capture effectively final locals. The one-element
            // array is the mutable slot the callback writes into and the loop reads.
            final Bitmap[] capturedBitmap = {null};
            photoEditorView.captureBitmap(new CaptureCallback() {
                @Override
                public void onCaptured(Bitmap bitmap) {
                    capturedBitmap[0] = bitmap;
                }
            });
            // Wait for the callback to complete
            while (capturedBitmap[0] == null) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // An interrupt is logged and polling continues; it does not end the task.
                    e.printStackTrace();
                }
            }
            return capturedBitmap[0];

        }

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // onPostExecute runs on the main thread, so the main bitmap and the filter effect are
            // changed there, not on the worker.
            setMainBitmap(EditImageActivity.this, bitmap);
            photoEditorView.setFilterEffect("");
            showLoading(false);
        }
    }

    /**
     * Takes the current bitmap on the worker thread and opens PixelDialog with it on the main
     * thread. Loading stays visible until the dialog has been shown.
     */
    public class PixelDialogTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public Bitmap doInBackground(Void... voids) {
            Bitmap bitmap = photoEditorView.getCurrentBitmap();
            return bitmap;
        }

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            PixelDialog.show(EditImageActivity.this, bitmap, EditImageActivity.this, EditImageActivity.this);
            showLoading(false);
        }
    }

    /**
     * Same pattern as PixelDialogTask, but the bitmap goes to MirrorImageDialog.create.
     */
    public class MirrorImageTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public Bitmap doInBackground(Void... voids) {
            Bitmap bitmap = photoEditorView.getCurrentBitmap();
            return bitmap;
        }

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            MirrorImageDialog.create(EditImageActivity.this, bitmap, EditImageActivity.this, EditImageActivity.this);
            showLoading(false);
        }
    }

    /**
     * Same pattern as PixelDialogTask. This task also serves as the dispersion callback, so dialog
     * results are delivered to this task instance.
     */
    public class DispersionTask extends AsyncTask<Void, Void, Bitmap> implements DispersionActivity.DispersionCallback {

        @Override
        public Bitmap doInBackground(Void... voids) {
            Bitmap bitmap = photoEditorView.getCurrentBitmap();
            return bitmap;
        }

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public void onPostExecute(Bitmap resource) {
            DispersionActivity dispersionActivity = new DispersionActivity(EditImageActivity.this, EditImageActivity.this, resource);
            // Loading is hidden once the dialog has been built, before it is shown through
            // AdManager.
            showLoading(false);
            // The callback is attached before the fragment is handed to AdManager, so it is in
            // place whenever the dialog first reports.
            dispersionActivity.setDispersionCallback(this);
            AdManager.showDialogFragmentRandom(hostActivity, getSupportFragmentManager(), dispersionActivity, "dispersionEdit", 3);
        }
    }

}
