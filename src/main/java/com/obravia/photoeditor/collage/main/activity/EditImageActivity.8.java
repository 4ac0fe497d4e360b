package com.obravia.photoeditor.collage.main.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrezo.richads.networking.ads.RewardedAdManager;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.brinelin.photo.face.body.phototosketch.ui.DialogPhotoToAICartoon;
import com.obravia.artnew.adapter.FilterAdapter;
import com.obravia.baseapp.activity.BaseActivity;
import com.obravia.doubleexposuremodule.activity.DoubleExposureDialog;
import com.obravia.drip.activity.DripDialog;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogDownload;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogSavePhoto;
import com.obravia.libappglobal.base.dialog.MakeDialogCheckRemoveAds;
import com.obravia.libappglobal.utils.AppUtils;
import com.obravia.libappglobal.utils.DialogFragmentUtils;
import com.obravia.libmirrorimage.view.MirrorImageDialog;
import com.obravia.motionmodule.activity.MotionEffectDialog;
import com.obravia.photoeditor.collage.ColorRes;
import com.obravia.photoeditor.collage.DrawableRes;
import com.obravia.photoeditor.collage.StickerDownloader;
import com.obravia.photoeditor.collage.StickerPagerAdapter;
import com.obravia.photoeditor.collage.cutimage.activity.SpiralDialog;
import com.obravia.photoeditor.collage.editor.filterscolor.ColorFilters;
import com.obravia.photoeditor.collage.editor.filterscolor.DegreeSeekBar;
import com.obravia.photoeditor.collage.editor.filterscolor.FilterChangeListener;
import com.obravia.photoeditor.collage.editor.filterscolor.FilterDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.ColorSplashDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.adjust.AdjustListener;
import com.obravia.photoeditor.collage.editor.fotoprocess.addtext.TextEditorDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.beauty.BeautyDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.crop.CropDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.draw.OnColorSelectedListener;
import com.obravia.photoeditor.collage.editor.fotoprocess.draw.OnItemSelectedListener;
import com.obravia.photoeditor.collage.editor.fotoprocess.insta.InstaDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.mosaic.MosaicDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.ImagePicker;
import com.obravia.photoeditor.collage.editor.fotoprocess.splash.SplashDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter.TopTabLightRayAdapter;
import com.obravia.photoeditor.collage.editor.sticker.DrawableSticker;
import com.obravia.photoeditor.collage.editor.sticker.TextSticker;
import com.obravia.photoeditor.collage.lighRayFix.DialogLightRays;
import com.obravia.photoeditor.collage.main.adapter.EditTool;
import com.obravia.photoeditor.collage.main.adapter.EditingToolsAdapter;
import com.obravia.photoeditor.collage.main.adapter.ToolOptionsAdapter;
import com.obravia.photoeditor.collage.model.CollageGroup;
import com.obravia.photoeditor.collage.portrait.activity.PortraitDialog;
import com.obravia.photoeditor.collage.skye.activity.ChangeSkyeNewDialog;
import com.obravia.photoeditor.collage.util.DpUtils;
import com.obravia.photoeditor.collage.util.KeyboardUtils;
import com.obravia.photoeditor.collage.view.BrushItem;
import com.obravia.photoeditor.collage.view.HistoryManager;
import com.obravia.photoeditor.collage.view.PhotoEditorListener;
import com.obravia.photoeditor.collage.view.PhotoEditorView;
import com.obravia.sketchpencil.cartoon.sketch.common.view.SketchDialog;
import com.xinlan.imageeditlibrary.SmootherDialog;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Central editing activity. It dispatches tool selections and receives the results of the editor
 * dialogs through the listener interfaces below.
 */
public class EditImageActivity extends BaseActivity implements RewardedAdManager.RewardDismissListener, PhotoEditorListener, View.OnClickListener, CropDialogFragment.CropCallback, OnColorSelectedListener, OnItemSelectedListener, InstaDialog.OnBitmapListener, SplashDialog.SplashListener, BeautyDialog.BeautyListener, MosaicDialog.OnMosaicSavedListener, EditingToolsAdapter.OnToolClickListener, FilterChangeListener, AdjustListener, SpiralDialog.ResultListener, DripDialog.ResultListener, ChangeSkyeNewDialog.SkyChangeListener, MotionEffectDialog.EffectCallback, DoubleExposureDialog.Callback, AddFrameImageActivity.FrameCallback, Dalrezo_PhotoDialogSavePhoto.SavePhotoListener, PortraitDialog.ScreenshotListener, MirrorImageDialog.MirrorImageListener, StickerPagerAdapter.StickerSelectListener, FilterDialogFragment.FilterListener, MakeDialogCheckRemoveAds.RewardListener, ToolOptionsAdapter.OnOptionSelectedListener, PixelDialog.PixelCallback, SketchDialog.BitmapCallback, FilterAdapter.FilterAdapterListener, Dalrezo_PhotoDialogDownload.DownloadListener, ColorizeTutorialDialog.OnTutorialDoneListener {
    public EditTool editMode = EditTool.NONE;
    public boolean isBitmapChanged = false;
    public Bitmap mainBitmap;
    public ChangeSkyeNewDialog skyDialog;
    public MotionEffectDialog motionDialog;
    public DialogPhotoToAICartoon cartoonDialog;
    public DoubleExposureDialog doubleExposureDialog;
    public List<Bitmap> bitmapList = new ArrayList<>();
    public PhotoEditorView photoEditorView;

    /**
     * Final list shared with the tattoo pager adapter created in onBitmapSelected.
     */
    public final ArrayList<CollageGroup> filterItems = new ArrayList<>();
    public boolean highQuality = false;
    public boolean backPressed = false;
    public HistoryManager brushController;
    public ConstraintLayout mainLayout;
    public ImageView addTextButton, addStickerButton, addTattooButton,
            addLightRayButton, adjustIcon, bottomIcon;

    public RelativeLayout bottomLayout;
    public LinearLayout bottomPanel, tattooListWrapper, lightRayListWrapper;
    public TextSticker stickerManager, zoomIcon, flipIcon, rotateIcon, editIcon, alignIcon;

    /**
     * 1 is the default; ADDPEOPLE sets 2 and ADDIMAGE sets 3.
     */
    public int addStickerMode = 1;
    /**
     * 1 is the default; CUT_OUT sets 2 and REMOVE_BACKGROUND sets 3.
     */
    public int adjustMode = 1;
    public ConstraintLayout cutoutPanel, textPanel, effectPanel, adjustPanel,
            brushPanel, brushLayout, mainPanel;
    public StickerPagerAdapter tattooAdapter;
    public int tattooFilterType = 1;
    public TopTabLightRayAdapter stickerAdapter;

    public TextView drawTextView, tattooFirstTab, stickerFirstTab, opacityTextView, hueTextView,
            contrastTextView, stickerOpacityTab, stickerHueTab, stickerContrastTextView, lightRayTitleView,
            drawTabText;
    public DegreeSeekBar degreeSeekBar;
    public RecyclerView drawToolList, adjustList, lightRayFilterList, bottomRecycler;
    public SeekBar brightnessSeekBar, contrastSeekBar, intensitySeekBar, lightRayAlphaSeekBar;
    public ViewPager viewPager, tattooPager, bottomViewPager;
    public com.obravia.photoeditor.collage.editor.fotoprocess.adjust.AdjustAdapter adjustAdapter;
    public TextEditorDialogFragment.TextEditCallback textEditorListener;
    /**
     * Chooses the light-ray alpha preset in onBitmapSelected; values 2 to 8 have presets.
     */
    public int sampleSize = 1;

    @Override
    public void onToolSelected(EditTool toolType) {
        // The mode is recorded before dispatch, so the branches and callbacks below see the tool
        // being opened. Any earlier back press is cleared.
        editMode = toolType;
        backPressed = false;
        Bitmap noFilterBitmap = null;
        ConstraintSet set;
        // The original file is decoded only when the view has no current bitmap. Only the SKY
        // branch reads noFilterBitmap, as its fallback source.
        if (photoEditorView.getCurrentBitmap() == null) {
            Log.d("EditImageActivity_TAG", "onToolSelected: bitmap null");
            noFilterBitmap = BitmapFactory.decodeFile(AppPreferences.getPathFileOrigin());
        }
        switch (toolType) {
            case TEXT:
                setToolsHidden(true);
                // Text stickers get rotate and edit icons. Image stickers added through the picker
                // get zoom and align instead.
                photoEditorView.setIcons(
                        Arrays.asList(stickerManager, rotateIcon, editIcon, flipIcon));
                mainPanel.setVisibility(View.INVISIBLE);
                photoEditorView.setLocked(false);
                showTextEditor();
                slideDown(bottomRecycler);
                slideUp(textPanel);
                addTextButton.setVisibility(View.VISIBLE);
                break;
            case STICKER:
                setToolsHidden(true);
                bottomPanel.setVisibility(View.VISIBLE);
                mainPanel.setVisibility(View.INVISIBLE);
                photoEditorView.setLocked(false);
                slideDown(bottomRecycler);
                slideUp(effectPanel);
                effectPanel.setVisibility(View.VISIBLE);
                stickerOpacityTab.setVisibility(View.GONE);
                stickerHueTab.setVisibility(View.GONE);
                stickerContrastTextView.setVisibility(View.GONE);
                break;
            case OVERLAY:
                hideSecondaryPanel();
                new EffectThumbnailTask().execute();
                break;
            case FILTER:
                hideSecondaryPanel();
                new FilterPreviewTask().execute();
                break;
            case ADJUST:
                hideSecondaryPanel();
                adjustIcon.setVisibility(View.VISIBLE);
                // The degree bar starts at 0, the midpoint of its -50..50 scale.
                degreeSeekBar.setCurrentDegrees(0);
                // A new adjust adapter is built on every ADJUST selection, and the brush
                // controller gets its items, so earlier adjust values are not carried over.
                adjustAdapter = new com.obravia.photoeditor.collage.editor.fotoprocess.adjust.AdjustAdapter(getApplicationContext(), this);
                adjustList.setAdapter(adjustAdapter);
                brushController.setItems(adjustAdapter.getItems());
                slideUp(adjustPanel);
                slideDown(bottomRecycler);
                break;
            case COLOR:
                ColorSplashDialog.show(this, photoEditorView.getCurrentBitmap());
                break;
            case CROP:
                CropDialogFragment.show(this, this, photoEditorView.getCurrentBitmap(), CropDialogFragment.CropType.NORMAL);
                break;
            case BRUSH:
                setToolsHidden(true);
                resetToolState();
                brushController.setActive(true);
                slideDown(bottomRecycler);
                slideUp(brushLayout);
                brushLayout.setVisibility(View.VISIBLE);
                hideMainPanel();
                setTabsVisible(true);
                // Cloning first keeps every existing constraint of mainLayout. Only the four edges
                // of bottomLayout set below are replaced.
                set = new ConstraintSet();
                set.clone(mainLayout);
                // With the keyboard hidden the photo area starts 50dp below the top. With it shown
                // there is no offset, keeping the area in view.
                if (!KeyboardUtils.isKeyboardVisible(getApplicationContext())) {
                    set.connect(bottomLayout.getId(), ConstraintSet.TOP, mainLayout.getId(),
                            ConstraintSet.TOP, DpUtils.dpToPx(getApplicationContext(), 50));
                } else {
                    set.connect(bottomLayout.getId(), ConstraintSet.TOP, mainLayout.getId(),
                            ConstraintSet.TOP, 0);
                }
                set.connect(bottomLayout.getId(), ConstraintSet.LEFT, mainLayout.getId(),
                        ConstraintSet.LEFT, 0);
                // Anchoring the bottom to the brush panel's top keeps the photo area above the
                // brush controls.
                set.connect(bottomLayout.getId(), ConstraintSet.BOTTOM, brushLayout.getId(),
                        ConstraintSet.TOP, 0);
                set.connect(bottomLayout.getId(), ConstraintSet.RIGHT, mainLayout.getId(),
                        ConstraintSet.RIGHT, 0);
                set.applyTo(mainLayout);
                brushController.setMode(1);
                // Layout is refreshed after the constraints are applied, so it sees the new
                // bounds.
                refreshPhotoLayout();
                break;
            case STICKER_TATTOO:
                setToolsHidden(true);
                mainPanel.setVisibility(View.INVISIBLE);
                photoEditorView.setLocked(false);
                slideDown(bottomRecycler);
                slideUp(cutoutPanel);
                cutoutPanel.setVisibility(View.VISIBLE);
                opacityTextView.setVisibility(View.GONE);
                hueTextView.setVisibility(View.GONE);
                contrastTextView.setVisibility(View.GONE);
                break;

            case ADDPEOPLE:
                setToolsHidden(true);
                photoEditorView.setIcons(
                        Arrays.asList(stickerManager, zoomIcon, flipIcon, alignIcon));
                // Mode 2 marks an add-people pick. ADDIMAGE uses 3, and 1 is the initial value.
                addStickerMode = 2;
                ImagePicker.ImagePickerConfig config = ImagePicker.defaultConfig();
                config.setSelectionLimit(1);
                config.setShowCamera(false);
                config.setMultiSelect(false);
                // Request code 233 is shared with ADDIMAGE. The ordinal passed alongside tells the
                // two picks apart.
                config.launch(this, 233, EditTool.PICK_IMAGE_ADD_PEOPLE.ordinal());
                break;
            case ADDIMAGE:
                photoEditorView.setIcons(
                        Arrays.asList(stickerManager, zoomIcon, flipIcon, alignIcon));
                addStickerMode = 3;
                ImagePicker.ImagePickerConfig pickerConfig1 = ImagePicker.defaultConfig();
                pickerConfig1.setSelectionLimit(1);
                pickerConfig1.setShowCamera(false);
                pickerConfig1.setMultiSelect(false);
                // Same single-image, no-camera picker as ADDPEOPLE, tagged with a different
                // ordinal.
                pickerConfig1.launch(this, 233,
                        EditTool.PICK_IMAGE_ADD_IMAGE_NORMAL.ordinal());
                break;

            case SPLASH:
                new BlurSplashTask(true).execute();
                break;
            case BLUR:
                new BlurSplashTask(false).execute();
                break;
            case MOSAIC:
                new MosaicPreviewTask().execute();
                break;
            case INSTA:
                new InstaFilterTask().execute();
                break;
            case BEAUTY:
                new BeautyTask().execute();
                break;
            case ENHANCER:
                new EnhanceDialogTask().execute();
                break;
            case DOUBLE:
                startEditMode(EditTool.DOUBLE, photoEditorView.getCurrentBitmap());
                break;
            case DRIP:
                startEditMode(EditTool.DRIP, photoEditorView.getCurrentBitmap());
                break;
            case MIRROR:
                new MirrorImageTask().execute();
                break;
            case LIGHT_RAY:
                DialogLightRays lightRays = new DialogLightRays(photoEditorView.getCurrentBitmap(), this, this);
                lightRays.setListener(new DialogLightRays.OnSaveListener() {
                    @Override
                    public void onImageSaved(Bitmap bitmap) {
                        EditImageActivity.setMainBitmap(EditImageActivity.this, bitmap);
                        EditImageActivity.setBlendMode(EditImageActivity.this, EditTool.NONE);
                        EditImageActivity.setSkyeDialog(EditImageActivity.this, (ChangeSkyeNewDialog) null);
                        EditImageActivity.setBitmapChanged(EditImageActivity.this, true);
                        EditImageActivity.this.refreshPhotoLayout();
                    }
                });
                DialogFragmentUtils.showFragmentSafely(getSupportFragmentManager(), lightRays, "LIGHT_RAYS");
                break;
            // The policy flag is consumed here. After resetColorize it is set back to false, so
            // the next COLORIZE selection takes the loading branch until the flag is set again.
            case COLORIZE:
                if (AppPreferences.isPolicyAgreed()) {
                    resetColorize();
                    AppPreferences.setPolicyAgreed(false);
                } else {
                    showLoading(true);
                }
                break;
            case BACKGROUND_CHANGER:
                startEditMode(EditTool.BACKGROUND_CHANGER, photoEditorView.getCurrentBitmap());
                break;
            // Sky editing starts fresh with startSkyEdit when mainBitmap is null and goes through
            // checkSkyToEdit otherwise. In both cases the decoded original stands in when the view
            // has no current bitmap.
            case SKY:
                if (mainBitmap == null) {
                    if (photoEditorView.getCurrentBitmap() != null) {
                        startSkyEdit(photoEditorView.getCurrentBitmap(), toolType);
                    } else {
                        startSkyEdit(noFilterBitmap, toolType);
                    }
                } else {
                    if (photoEditorView.getCurrentBitmap() == null) {
                        checkSkyToEdit(noFilterBitmap);
                    } else {
                        checkSkyToEdit(photoEditorView.getCurrentBitmap());
                    }

                }
                Log.d("EditImageActivity_TAG", "onToolSelected: toolType " + toolType);
                break;
            case SPIRAL:
                startEditMode(EditTool.SPIRAL, photoEditorView.getCurrentBitmap());
                break;
            case MOTION:
                startEditMode(EditTool.MOTION, photoEditorView.getCurrentBitmap());
                break;
            case DISPERSION:
                new DispersionTask().execute();
                break;
            case CUT_OUT:
                // Cut-out uses adjust mode 2 and background removal uses 3; 1 is the initial
                // value.
                adjustMode = 2;
                new CutOutTask(1).execute();
                break;
            case REMOVE_BACKGROUND:
                adjustMode = 3;
                startEditMode(EditTool.REMOVE_BACKGROUND, photoEditorView.getCurrentBitmap());
                break;
            case PORT_TRAIT:
                startEditMode(EditTool.PORT_TRAIT, photoEditorView.getCurrentBitmap());
                break;
            case SMOOTHER:
                new SmootherTask(SmootherDialog.SmoothMode.SMOOTH).execute();
                break;
            case WHITEN:
                new SmootherTask(SmootherDialog.SmoothMode.WHITEN).execute();
                break;
            case PIXEL:
                new PixelDialogTask().execute();
                break;
            case FRAMES:
                new AddFrameTask().execute();
                break;
            case MOTION_EFFECT:
                new MotionEffectTask().execute();
                break;
            case CHANGE_HAIR:
                showSegmentation(photoEditorView.getCurrentBitmap());
                break;
            case ART_IMAGE:
                startEditMode(EditTool.ART_IMAGE, photoEditorView.getCurrentBitmap());
                break;
            case SKETCH:
                startEditMode(EditTool.SKETCH, photoEditorView.getCurrentBitmap());
                break;
            case SKETCH_OUTLINE_IMAGE:
                startEditMode(EditTool.SKETCH_OUTLINE_IMAGE, photoEditorView.getCurrentBitmap());
                break;
            case GLITCH:
                new GlitchTask().execute();
                break;
            case CARTOON_EFFECT:
                CropDialogFragment.show(this, this, photoEditorView.getCurrentBitmap(), CropDialogFragment.CropType.CARTOON);
                break;
            case REMOVE_OFJECT:
                // The catch covers only exceptions thrown while creating or starting the task.
                // Failures inside the task's background work are not caught here.
                try {
                    Log.d("EditImageActivity_TAG", "onToolSelected: android > 11");
                    new RemoveProjectTask().execute();
                } catch (Exception e) {
                    Log.d("EditImageActivity_TAG", "onToolSelected: oll lib error");
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // Runs after every branch, including the default, so any sticker selected before the tool
        // switch is released.
        photoEditorView.setHandlingSticker(null);
    }


    /**
     * The degree bar runs from -50 to 50 with the midpoint of [low, high] at 0. With low 0 and
     * high 2, the step is (2 - 1) / 50 = 0.02, so value 1 gives 1 / 0.02 - 50 = 0 and value 2
     * gives 100 - 50 = 50. High must differ from low, or the step is zero.
     */
    @Override
    public void onAdjustChanged(com.obravia.photoeditor.collage.editor.fotoprocess.adjust.AdjustAdapter.AdjustItem item) {
        float value = item.value;
        float low = item.low;
        float high = item.high;
        // Maps the value from its [low, high] range onto the -50..50 degree scale
        degreeSeekBar.setCurrentDegrees(
                (int) ((value - low) / ((high - (low + high) / 2.0F) / 50.0F)) - 50);
    }

    @Override
    public void onCropApplied(Bitmap cropped, CropDialogFragment.CropType cropType) {
        pushHistory(cropped);
        editMode = EditTool.NONE;
        refreshPhotoLayout();
        // The cartoon step starts only after the cropped bitmap is in history and the layout is
        // refreshed.
        if (cropType == CropDialogFragment.CropType.CARTOON) {
            new CartoonAiTask().execute();
        }
    }

    @Override
    public void onItemSelected(BrushItem item) {
        brushController.setCurrentItem(item);
    }

    @Override
    public void onResult(Bitmap bitmap) {
        // Shared result callback. It marks the photo changed, records the bitmap in history,
        // leaves edit mode and drops the double-exposure dialog reference.
        isBitmapChanged = true;
        pushHistory(bitmap);
        editMode = EditTool.NONE;
        doubleExposureDialog = null;
        refreshPhotoLayout();
    }

    @Override
    public void onBitmapSelected(final Bitmap selectedBitmap,
                                 StickerDownloader.StickerType stickerType) {
        Log.e("addSticker", "addSticker " + stickerType.name());
        switch (stickerType) {
            case TATTOO:
                photoEditorView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), selectedBitmap)));
                slideDown(tattooListWrapper);
                // The opacity tab is highlighted only while tattooFilterType is 1.
                if (tattooFilterType == 1) {
                    opacityTextView.setBackgroundResource(DrawableRes.border_bottom);
                    opacityTextView.setTextColor(AppUtils.getColor(this, ColorRes.colorMainSelected));
                }
                // The tattoo pager adapter is built once, on the first tattoo picked, over
                // filterItems. Later picks reuse it.
                if (tattooAdapter == null) {
                    tattooAdapter = new StickerPagerAdapter(filterItems, this, this, StickerDownloader.StickerType.TATTOO);
                    tattooAdapter.setListener(this);
                    tattooPager.setAdapter(tattooAdapter);
                }
                addTattooButton.setVisibility(View.VISIBLE);
                tattooFirstTab.setVisibility(View.GONE);
                opacityTextView.setVisibility(View.VISIBLE);
                hueTextView.setVisibility(View.VISIBLE);
                break;
            case STICKER:
                photoEditorView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), selectedBitmap)));
                slideDown(bottomPanel);
                // Same highlight rule for stickers, keyed on stickerFilterType.
                if (stickerFilterType == 1) {
                    stickerOpacityTab.setBackgroundResource(DrawableRes.border_bottom);
                    stickerOpacityTab.setTextColor(AppUtils.getColor(this, ColorRes.colorMainSelected));
                }
                addStickerButton.setVisibility(View.VISIBLE);
                stickerFirstTab.setVisibility(View.GONE);
                stickerOpacityTab.setVisibility(View.VISIBLE);
                stickerHueTab.setVisibility(View.VISIBLE);
                break;
            case lIGHTRAY:
                Bitmap bitmap = selectedBitmap;
                // Light rays from the fifth position on are scaled to the photo's size
                if (stickerAdapter.getSelectedPosition() >= 5) {
                    bitmap = Bitmap.createScaledBitmap(selectedBitmap, photoEditorView.getCurrentBitmap().getWidth(),
                            photoEditorView.getCurrentBitmap().getHeight(), false);
                }
                slideDown(lightRayListWrapper);
                photoEditorView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), bitmap)));
                // Alpha presets by sampleSize: 2 gives 90, 3 gives 65, and 4 through 8 give 50.
                // Any other value, including the default 1, leaves the seek bar where it was.
                if (sampleSize == 2) {
                    lightRayAlphaSeekBar.setProgress(90);
                } else if (sampleSize == 3) {
                    lightRayAlphaSeekBar.setProgress(65);
                } else if (sampleSize == 4) {
                    lightRayAlphaSeekBar.setProgress(50);
                } else if (sampleSize == 5) {
                    lightRayAlphaSeekBar.setProgress(50);
                } else if (sampleSize == 6) {
                    lightRayAlphaSeekBar.setProgress(50);
                } else if (sampleSize == 7) {
                    lightRayAlphaSeekBar.setProgress(50);
                } else if (sampleSize == 8) {
                    lightRayAlphaSeekBar.setProgress(50);
                }
                addLightRayButton.setVisibility(View.VISIBLE);
                lightRayTitleView.setVisibility(View.GONE);
                lightRayFilterList.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public class MirrorImageTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(Void... voids) {
            return photoEditorView.getCurrentBitmap();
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

    public class BeautyTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(Void... voids) {
            return photoEditorView.getCurrentBitmap();
        }

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            BeautyDialog.show(EditImageActivity.this, bitmap, EditImageActivity.this);
            showLoading(false);
        }
    }

    public class MosaicPreviewTask extends AsyncTask<Void, List<Bitmap>, List<Bitmap>> {

        @Override
        public List<Bitmap> doInBackground(Void... voids) {
            // Entry 0 is the default filtered image and entry 1 uses the 8.0F argument.
            // onPostExecute reads exactly these two indices, in this order.
            final List<Bitmap> resultList = new ArrayList<>();
            resultList.add(ColorFilters.applyColorFilter(photoEditorView.getCurrentBitmap()));
            resultList.add(ColorFilters.applyColorFilter(photoEditorView.getCurrentBitmap(),
                    8.0F));
            return resultList;
        }

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public void onPostExecute(List<Bitmap> results) {
            // The loading indicator is hidden before the mosaic dialog opens. The other tasks here
            // hide it after their dialog is created.
            showLoading(false);
            MosaicDialog.newInstance(EditImageActivity.this, results.get(0), results.get(1), EditImageActivity.this);
        }
    }

    public class PixelDialogTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(Void... voids) {
            return photoEditorView.getCurrentBitmap();
        }

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            PixelDialog.show(EditImageActivity.this, bitmap, EditImageActivity.this,
                    EditImageActivity.this);
            showLoading(false);
        }
    }

}
