package com.obravia.photoeditor.collage.main.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrezo.richads.networking.ads.AdManager;
import com.dalrezo.richads.networking.ads.RewardedAdManager;
import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.obravia.artnew.ShowImageDialog;
import com.obravia.artnew.adapter.ArtFilterAdapter;
import com.obravia.baseapp.activity.BaseActivity;
import com.obravia.colorizer.ColorizeLauncher;
import com.obravia.doubleexposuremodule.activity.DoubleExposureDialog;
import com.obravia.drip.activity.DripDialog;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogDownload;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogSavePhoto;
import com.obravia.libappglobal.base.dialog.MakeDialogCheckRemoveAds;
import com.obravia.libappglobal.utils.DialogFragmentUtils;
import com.obravia.libmirrorimage.view.MirrorImageDialog;
import com.obravia.motionmodule.activity.MotionEffectDialog;
import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.StickerEvents;
import com.obravia.photoeditor.collage.cutimage.activity.SpiralDialog;
import com.obravia.photoeditor.collage.editor.filterscolor.DegreeSeekBar;
import com.obravia.photoeditor.collage.editor.filterscolor.FilterChangeListener;
import com.obravia.photoeditor.collage.editor.filterscolor.FilterDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.addtext.TextEditorDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.adjust.AdjustFilterAdapter;
import com.obravia.photoeditor.collage.editor.fotoprocess.adjust.AdjustListener;
import com.obravia.photoeditor.collage.editor.fotoprocess.beauty.BeautyDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.crop.CropDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.draw.OnColorSelectedListener;
import com.obravia.photoeditor.collage.editor.fotoprocess.draw.OnItemSelectedListener;
import com.obravia.photoeditor.collage.editor.fotoprocess.insta.InstaDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.mosaic.MosaicDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.splash.SplashDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter.TopTabLightRayAdapter;
import com.obravia.photoeditor.collage.editor.sticker.AdjustableSticker;
import com.obravia.photoeditor.collage.main.adapter.AdjustAdapter;
import com.obravia.photoeditor.collage.main.adapter.EditingToolsAdapter;
import com.obravia.photoeditor.collage.main.adapter.EditTool;
import com.obravia.photoeditor.collage.model.CollageGroup;
import com.obravia.photoeditor.collage.portrait.activity.PortraitDialog;
import com.obravia.photoeditor.collage.skye.activity.ChangeSkyeNewDialog;
import com.obravia.photoeditor.collage.util.DimensionUtils;
import com.obravia.photoeditor.collage.util.KeyboardUtils;
import com.obravia.photoeditor.collage.view.EditorItem;
import com.obravia.photoeditor.collage.view.HistoryManager;
import com.obravia.photoeditor.collage.view.PhotoEditorListener;
import com.obravia.photoeditor.collage.view.PhotoEditorView;
import com.obravia.photoinmotion.EditMotionImageActivity;
import com.obravia.sketchImage.DialogSketchImageOutline;
import com.obravia.sketchpencil.cartoon.sketch.common.view.SketchDialog;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;

/**
 * This activity hosts the photo editor. Each tool dialog reports back through one of these
 * listener interfaces. Most results are added with pushHistory, then editMode is reset to NONE and
 * the photo layout refreshed.
 */
public class EditImageActivity extends BaseActivity implements RewardedAdManager.RewardDismissListener,
        PhotoEditorListener,
        View.OnClickListener,
        CropDialogFragment.CropCallback,
        OnColorSelectedListener, OnItemSelectedListener, InstaDialog.OnBitmapListener, SplashDialog.SplashListener,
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
        AddFrameImageActivity.FrameCallback, Dalrezo_PhotoDialogSavePhoto.SavePhotoListener,
        PortraitDialog.ScreenshotListener, MirrorImageDialog.MirrorImageListener,
        StickerEvents.StickerSelectListener,
        FilterDialogFragment.FilterListener, MakeDialogCheckRemoveAds.RewardListener,
        AdjustAdapter.OnAdjustSelectedListener,
        PixelDialog.PixelCallback, SketchDialog.BitmapCallback, ArtFilterAdapter.FilterAdapterListener,
        Dalrezo_PhotoDialogDownload.DownloadListener,
        ColorizeTutorialDialog.OnTutorialDoneListener {

    public RelativeLayout photoContainer;

    public AddFrameImageActivity addFrameDialog;
    public DegreeSeekBar degreeSeekBar;
    public TextEditorDialogFragment textEditorDialog;
    public ShowImageDialog artImageDialog;
    public ConstraintLayout mainLayout;
    public PhotoEditorView photoEditorView;
    public RecyclerView bottomRecycler;
    public RelativeLayout loadingLayout;
    public SeekBar lightRayAlphaSeekBar;
    public RecyclerView artFilterList;

    public ImageView applyButton, closeButton2, adjustIcon, eraseIcon;


    public ConstraintLayout brushLayout;
    public AdjustFilterAdapter adjustFilterAdapter;
    public SeekBar adjustSeekBar, adjustSeekBar2;

    public HistoryManager brushController;
    /**
     * This is kept in step with the art filter item that is selected. It is reset to 0 whenever a
     * new filter is chosen.
     */
    public int filterIndex = 0;
    public EditTool editMode = EditTool.NONE;
    public MotionEffectDialog motionDialog;

    public SeekBar intensitySeekBar;
    public ViewPager viewPager;
    public TopTabLightRayAdapter stickerAdapter;
    public ChangeSkyeNewDialog skyDialog;
    public TextView drawTextView;
    public ImageView previewImage2;
    /**
     * Index 0 is the second image used by every filter that createBlendFilter builds.
     */
    public List<Bitmap> bitmapList = new ArrayList<>();
    public final ArrayList<CollageGroup> filterItems = new ArrayList<>();

    /**
     * Set to true when the sky, effect and sketch outline results are pushed.
     */
    public boolean isBitmapChanged = false;
    /**
     * This does not scale the bitmap. It picks which sticker property refreshStickerTabSelection
     * shows on lightRayAlphaSeekBar, and it starts at 1, which is alpha.
     */
    public int sampleSize = 1;

    /**
     * These static setters assign the field and return the same value, so the assignment can be
     * used inside an expression.
     */
    public static MotionEffectDialog setMotionDialog(EditImageActivity activity, MotionEffectDialog dialog) {
        activity.motionDialog = dialog;
        return dialog;
    }

    public static EditTool setEditMode(EditImageActivity activity, EditTool editMode) {
        activity.editMode = editMode;
        return editMode;
    }

    public static AddFrameImageActivity setAddFrameDialog(EditImageActivity activity, AddFrameImageActivity dialog) {
        activity.addFrameDialog = dialog;
        return dialog;
    }

    public static ChangeSkyeNewDialog setSkyDialog(EditImageActivity activity, ChangeSkyeNewDialog dialog) {
        activity.skyDialog = dialog;
        return dialog;
    }

    // Applies the brush drawing to the photo, hides the brush controls and restores the photo layout
    public static void finishBrushEditing(EditImageActivity activity) {
        activity.brushController.setBrushDrawingMode(false);
        activity.applyButton.setVisibility(View.GONE);
        activity.closeButton2.setVisibility(View.GONE);
        activity.eraseIcon.setVisibility(View.GONE);
        activity.slideDown(activity.brushLayout);
        activity.slideUp(activity.bottomRecycler);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(activity.mainLayout);
        // Without premium the photo keeps a 50 dp top margin; with premium it sits flush against
        // the top.
        if (!KeyboardUtils.isPremium(activity.getApplicationContext())) {
            constraintSet.connect(activity.photoContainer.getId(), ConstraintSet.TOP, activity.mainLayout.getId(), ConstraintSet.TOP,
                    DimensionUtils.dpToPx(activity.getApplicationContext(), 50));
        } else {
            constraintSet.connect(activity.photoContainer.getId(), ConstraintSet.TOP, activity.mainLayout.getId(), ConstraintSet.TOP, 0);
        }
        constraintSet.connect(activity.photoContainer.getId(), ConstraintSet.LEFT, activity.mainLayout.getId(), ConstraintSet.LEFT, 0);
        // The photo's bottom is tied to the tool list's top, so it follows the list when the list
        // slides back up.
        constraintSet.connect(activity.photoContainer.getId(), ConstraintSet.BOTTOM, activity.bottomRecycler.getId(), ConstraintSet.TOP, 0);
        constraintSet.connect(activity.photoContainer.getId(), ConstraintSet.RIGHT, activity.mainLayout.getId(), ConstraintSet.RIGHT, 0);
        constraintSet.applyTo(activity.mainLayout);
        // The strokes must be merged into the current bitmap and pushed before clearDrawing, or
        // they are lost.
        activity.pushHistory(activity.brushController.getDrawingView().applyToBitmap(activity.photoEditorView.getCurrentBitmap()));
        activity.brushController.clearDrawing();
        // This lifts the touch block, so the photo can be edited again after brushing.
        activity.showLoading(false);
        activity.refreshPhotoLayout();
    }

    /**
     * A zero or negative offset is stored, negated, as the keyboard offset. A positive offset
     * grows the saved keyboard height, but only while a text editor dialog is open. For example,
     * saved height 600 and offset 40 give the dialog 640 and store 640, so repeated positive calls
     * keep adding.
     */
    public static void applyKeyboardHeight(EditImageActivity activity, int offset) {
        if (offset <= 0) {
            KeyboardUtils.setKeyboardOffset(activity.getApplicationContext(), -offset);
        } else {
            TextEditorDialogFragment fragment = activity.textEditorDialog;
            if (fragment != null) {
                fragment.updateKeyboardHeight(KeyboardUtils.getKeyboardHeight(activity.getApplicationContext()) + offset);
                KeyboardUtils.setKeyboardHeight(activity.getApplicationContext(),
                        offset + KeyboardUtils.getKeyboardHeight(activity.getApplicationContext()));
            }
        }
    }

    @Override
    public void onClose() {
        // This expects the frame dialog to be open: a null addFrameDialog makes this throw. The
        // reference is cleared afterwards, so a second call also throws.
        addFrameDialog.dismiss();
        addFrameDialog = null;
    }

    @Override
    public void onColorize(String imagePath) {
        new ColorizeLauncher(this, EditImageActivity.class, imagePath).launch();
    }

    @Override
    public void onPermissionResult(boolean isPermissionGranted, String permission) {
        // A denied permission does nothing here.
        if (isPermissionGranted) {
            runAfterPermission();
        }
    }

    @Override
    public void onSkyResult(Bitmap bitmap) {
        pushHistory(bitmap);
        this.editMode = EditTool.NONE;
        // The dialog reference is dropped once its result is applied.
        skyDialog = null;
        this.isBitmapChanged = true;
        this.refreshPhotoLayout();
    }

    @Override
    public void onEffectApplied(Bitmap result) {
        this.isBitmapChanged = true;
        pushHistory(result);
        this.editMode = EditTool.NONE;
        this.refreshPhotoLayout();
    }

    @Override
    public void onLoadingStart() {
        showLoading(true);
    }

    /**
     * The loading overlay is hidden only after the dialog is shown. This implies the caller showed
     * it beforehand.
     */
    public final void showSketchDialog(Bitmap bitmap, Bitmap filterBitmap) {
        SketchDialog.show(EditImageActivity.this, bitmap, this, filterBitmap);
        showLoading(false);
    }

    public final void showSketchOutline(final Bitmap contourBitmap, Bitmap filterBitmap) {
        DialogSketchImageOutline dialogSketchImageOutline = new DialogSketchImageOutline(contourBitmap, filterBitmap, this, this);
        dialogSketchImageOutline.setOnSketchListener(new DialogSketchImageOutline.OnSketchListener() {
            @Override
            public void onApply(Bitmap apply) {
                pushHistory(apply);
                editMode = EditTool.NONE;
                // This also clears skyDialog, even though the result comes from the sketch outline
                // dialog.
                skyDialog = null;
                isBitmapChanged = true;
                refreshPhotoLayout();
            }
        });
        DialogFragmentUtils.showFragmentSafely(getSupportFragmentManager(), dialogSketchImageOutline, "SketchImage");
    }

    /**
     * The list and filterIndex both follow the chosen position.
     */
    @Override
    public void onPositionSelected(int position) {
        selectArtItem(position);
        artFilterList.g(position);
        this.filterIndex = position;
    }

    @Override
    public void onFilterSelected(String filterName) {
        // Choosing a filter resets both seek bars, so earlier adjustments are not carried over.
        // The 0.7f below matches the 70 put on intensitySeekBar. It is sent to the GL view only in
        // OVERLAY mode.
        brushController.setFilterEffect(filterName);
        adjustSeekBar.setProgress(100);
        intensitySeekBar.setProgress(70);
        if (editMode == EditTool.OVERLAY) {
            photoEditorView.getGLSurfaceView().setFilterIntensity(0.7f);
        }
        // The art filter selection goes back to the first item.
        filterIndex = 0;
        selectArtItem(0);
        artFilterList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAddView(EditorItem viewType, int numberOfAddedViews) {
        Log.d("EditImageActivity_TAG", "onAddViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public void onRemoveView(EditorItem viewType, int numberOfAddedViews) {
        Log.d("EditImageActivity_TAG", "onRemoveViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public void onStartViewChange(EditorItem viewType) {
        Log.d("EditImageActivity_TAG", "onStartViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    @Override
    public void onStopViewChange(EditorItem viewType) {
        Log.d("EditImageActivity_TAG", "onStopViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    /**
     * This maps a blend name to its filter by comparing it with localized string resources. The
     * name must therefore match the text for the current locale. Any unmatched name falls back to
     * a color dodge blend.
     */
    public final GPUImageFilter createBlendFilter(String itemName) {
        if (itemName.equals(getResources().getString(R.string.color_burn))) {
            GPUImageColorBurnBlendFilter filter = new GPUImageColorBurnBlendFilter();
            // Every branch reads bitmapList.get(0), so the list must hold at least one bitmap or
            // this throws IndexOutOfBoundsException.
            filter.setBitmap(bitmapList.get(0));
            return filter;
        }  else if (itemName.equals(getResources().getString(R.string.color_dodge))) {
            GPUImageColorDodgeBlendFilter filter = new GPUImageColorDodgeBlendFilter();
            filter.setBitmap(bitmapList.get(0));
            return filter;
        } else if (itemName.equals(getResources().getString(R.string.exclusion))) {
            GPUImageExclusionBlendFilter filter = new GPUImageExclusionBlendFilter();

            filter.setBitmap(bitmapList.get(0));
            return filter;
        } else if (itemName.equals(getResources().getString(R.string.hard_light))) {
            GPUImageHardLightBlendFilter filter = new GPUImageHardLightBlendFilter();

            filter.setBitmap(bitmapList.get(0));
            return filter;
        } else if (itemName.equals(getResources().getString(R.string.lighten))) {
            GPUImageLightenBlendFilter filter = new GPUImageLightenBlendFilter();

            filter.setBitmap(bitmapList.get(0));
            return filter;
        } else if (itemName.equals(getResources().getString(R.string.add))) {
            GPUImageAddBlendFilter filter = new GPUImageAddBlendFilter();

            filter.setBitmap(bitmapList.get(0));
            return filter;
        } else if (itemName.equals(getResources().getString(R.string.divide))) {
            GPUImageDivideBlendFilter filter = new GPUImageDivideBlendFilter();

            filter.setBitmap(bitmapList.get(0));
            return filter;
        } else if (itemName.equals(getResources().getString(R.string.multiply))) {
            GPUImageMultiplyBlendFilter filter = new GPUImageMultiplyBlendFilter();

            filter.setBitmap(bitmapList.get(0));
            return filter;
        } else if (itemName.equals(getResources().getString(R.string.screen))) {
            GPUImageScreenBlendFilter filter = new GPUImageScreenBlendFilter();

            filter.setBitmap(bitmapList.get(0));
            return filter;
        } else if (itemName.equals(getResources().getString(R.string.color))) {
            GPUImageColorBlendFilter filter = new GPUImageColorBlendFilter();

            filter.setBitmap(bitmapList.get(0));
            return filter;
        } else if (itemName.equals(getResources().getString(R.string.nomal))) {
            GPUImageNormalBlendFilter filter = new GPUImageNormalBlendFilter();

            filter.setBitmap(bitmapList.get(0));
            return filter;
        } else if (itemName.equals(getResources().getString(R.string.soft_light))) {
            GPUImageSoftLightBlendFilter filter = new GPUImageSoftLightBlendFilter();

            filter.setBitmap(bitmapList.get(0));
            return filter;
        } else if (itemName.equals(getResources().getString(R.string.linear_burn))) {
            GPUImageLinearBurnBlendFilter filter = new GPUImageLinearBurnBlendFilter();

            filter.setBitmap(bitmapList.get(0));
            return filter;
        } else {
            GPUImageColorDodgeBlendFilter filter = new GPUImageColorDodgeBlendFilter();

            filter.setBitmap(bitmapList.get(0));
            return filter;
        }
    }

    /**
     * Renders the view at its measured size into a new ARGB_8888 bitmap. The result is null when
     * the view is null or creation fails, for instance when the measured width or height is 0
     * before layout. Callers must handle null.
     */
    public final Bitmap captureView(View view) {
        Bitmap bitmap = null;
        if (view != null) {
            try {
                bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
            } catch (Exception e) {
                Log.e("fail", "Failed to capture screenshot because:" + e.getMessage());
            }
        }
        return bitmap;
    }

    /**
     * Does nothing when loadingLayout is null, and in that case the window's touch flag is left
     * alone too. Every showLoading(true) needs a matching showLoading(false), or the window stays
     * untouchable. Any exception is printed and swallowed.
     */
    public void showLoading(boolean show) {
        if (loadingLayout == null) {
            return;
        }
        try {
            if (show) {
                // Blocks touches on the window while loading
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadingLayout.setVisibility(View.VISIBLE);
                return;
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Shows on the seek bar the sticker property chosen by sampleSize
    public final void refreshStickerTabSelection(AdjustableSticker sticker) {
        // Values 1 to 8 each pick one sticker property. Any other value leaves the seek bar as it
        // was.
        int layerMode = this.sampleSize;
        if (layerMode == 1) {
            this.lightRayAlphaSeekBar.setProgress(sticker.getAlpha());
        } else if (layerMode == 2) {
            this.lightRayAlphaSeekBar.setProgress(sticker.getPaddingLeft());
        } else if (layerMode == 3) {
            this.lightRayAlphaSeekBar.setProgress(sticker.getPaddingTop());
        } else if (layerMode == 4) {
            this.lightRayAlphaSeekBar.setProgress(sticker.getPaddingRight());
        } else if (layerMode == 5) {
            this.lightRayAlphaSeekBar.setProgress(sticker.getPaddingBottom());
        } else if (layerMode == 6) {
            this.lightRayAlphaSeekBar.setProgress(sticker.getPaddingStart());
        } else if (layerMode == 7) {
            this.lightRayAlphaSeekBar.setProgress(sticker.getPaddingEnd());
        } else if (layerMode == 8) {
            this.lightRayAlphaSeekBar.setProgress(sticker.getLayerIndex());
        }
    }

    /**
     * This task reads the current bitmap off the main thread. It then opens the beauty dialog on
     * the main thread, and the loading overlay covers the time between.
     */
    public class BeautyTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            return photoEditorView.getCurrentBitmap();
        }


        @Override
        public void onPostExecute(Bitmap bitmap) {
            BeautyDialog.show(EditImageActivity.this, bitmap, EditImageActivity.this);
            showLoading(false);
        }
    }

    /**
     * The scaled bitmap is handed over through the static MainApp.placeholderBitmap, not through
     * intent extras.
     */
    public class MotionEffectTask extends AsyncTask<Void, String, Void> {

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public Void doInBackground(Void... voids) {
            // This overwrites any bitmap stored there earlier.
            MainApp.placeholderBitmap = scaleBitmap(EditImageActivity.this, photoEditorView.getCurrentBitmap());

            return null;
        }


        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(Void voids) {
            Intent intent = new Intent(EditImageActivity.this, EditMotionImageActivity.class);
            // The motion editor is started through the ad manager. The overlay is hidden right
            // after this call returns.
            AdManager.showAdThenStartActivity(EditImageActivity.this.hostActivity, intent);
            showLoading(false);
        }
    }
}
