package com.obravia.photoeditor.collage.main.activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrezo.richads.networking.ads.AdManager;
import com.dalrezo.richads.networking.ads.RewardedAdManager;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.brinelin.photo.face.body.phototosketch.ui.DialogPhotoToAICartoon;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.artnew.ShowImageDialog;
import com.obravia.artnew.adapter.FilterAdapter;
import com.obravia.artnew.modle.FilterItem;
import com.obravia.baseapp.activity.BaseActivity;
import com.obravia.colorizer.activity.DialogColorize;
import com.obravia.doubleexposuremodule.activity.DoubleExposureDialog;
import com.obravia.drip.activity.DripDialog;
import com.obravia.eraser.CutOutDialog;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogDownload;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogSavePhoto;
import com.obravia.libappglobal.base.dialog.FullScreenDialog;
import com.obravia.libappglobal.base.dialog.MakeDialogCheckRemoveAds;
import com.obravia.libappglobal.base.dialog.MakeDialogQualityAds;
import com.obravia.libappglobal.utils.AppUtils;
import com.obravia.libappglobal.utils.DialogFragmentUtils;
import com.obravia.libenhancer.EnhancePhotoDialog;
import com.obravia.libmirrorimage.view.MirrorImageDialog;
import com.obravia.motionmodule.activity.MotionEffectDialog;
import com.obravia.photoeditor.collage.ColorRes;
import com.obravia.photoeditor.collage.DrawableRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.StickerPagerAdapter;
import com.obravia.photoeditor.collage.cutimage.activity.SpiralDialog;
import com.obravia.photoeditor.collage.editor.filterscolor.ColorFilters;
import com.obravia.photoeditor.collage.editor.filterscolor.DegreeSeekBar;
import com.obravia.photoeditor.collage.editor.filterscolor.FilterChangeListener;
import com.obravia.photoeditor.collage.editor.filterscolor.FilterDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.addtext.TextEditorDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.adjust.AdjustListener;
import com.obravia.photoeditor.collage.editor.fotoprocess.adjust.ImageAdjuster;
import com.obravia.photoeditor.collage.editor.fotoprocess.beauty.BeautyDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.crop.CropDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.draw.ColorAdapter;
import com.obravia.photoeditor.collage.editor.fotoprocess.draw.OnColorSelectedListener;
import com.obravia.photoeditor.collage.editor.fotoprocess.draw.OnItemSelectedListener;
import com.obravia.photoeditor.collage.editor.fotoprocess.insta.InstaDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.mosaic.MosaicDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.splash.SplashDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter.TopTabLightRayAdapter;
import com.obravia.photoeditor.collage.editor.sticker.StickerIcon;
import com.obravia.photoeditor.collage.editor.sticker.TextSticker;
import com.obravia.photoeditor.collage.main.adapter.AdjustAdapter;
import com.obravia.photoeditor.collage.main.adapter.EditTool;
import com.obravia.photoeditor.collage.main.adapter.EditingToolsAdapter;
import com.obravia.photoeditor.collage.model.CollageGroup;
import com.obravia.photoeditor.collage.portrait.activity.PortraitDialog;
import com.obravia.photoeditor.collage.skye.activity.ChangeSkyeNewDialog;
import com.obravia.photoeditor.collage.util.BitmapFileUtils;
import com.obravia.photoeditor.collage.view.BitmapCallback;
import com.obravia.photoeditor.collage.view.BrushController;
import com.obravia.photoeditor.collage.view.PhotoEditorListener;
import com.obravia.photoeditor.collage.view.PhotoEditorView;
import com.obravia.photosolutions.main.dispersionmodule.activity.DispersionActivity;
import com.obravia.sketchpencil.cartoon.sketch.common.view.SketchDialog;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.k;

import org.wysaid.nativePort.CGENativeLibrary;

/**
 * Main editing screen. It implements the save and result listeners of each tool dialog it opens,
 * so every tool hands its output back to this one activity. The static helpers below give other
 * classes access to its fields and private steps.
 */
public class EditImageActivity extends BaseActivity implements RewardedAdManager.RewardDismissListener, PhotoEditorListener,
        View.OnClickListener, CropDialogFragment.OnCropListener, OnColorSelectedListener, OnItemSelectedListener,
        InstaDialog.InstaSaveListener, SplashDialog.SplashSaveListener, BeautyDialog.BeautySaveListener,
        MosaicDialog.MosaicSaveListener, EditingToolsAdapter.OnItemSelected,
        FilterChangeListener, AdjustListener,
        SpiralDialog.SpiralSaveListener, DripDialog.DripSaveListener, ChangeSkyeNewDialog.SkySaveListener,
        MotionEffectDialog.MotionSaveListener, DoubleExposureDialog.DoubleExposureSaveListener,
        AddFrameImageActivity.FrameSaveListener, Dalrezo_PhotoDialogSavePhoto.SavePhotoListener,
        PortraitDialog.PortraitSaveListener, MirrorImageDialog.MirrorSaveListener,
        StickerPagerAdapter.OnStickerClick, FilterDialogFragment.FilterSaveListener,
        MakeDialogCheckRemoveAds.RemoveAdsListener, AdjustAdapter.OnAdjustSelected, PixelDialog.PixelSaveListener,
        SketchDialog.SketchSaveListener, FilterAdapter.OnFilterClick, Dalrezo_PhotoDialogDownload.DownloadListener,
        ColorizeTutorialDialog.TutorialListener {
    public static EditImageActivity instance;
    public SeekBar adjustSeekBar;
    public TextEditorDialogFragment textEditorDialog;
    public ImageView previewImage;
    public ConstraintLayout brushLayout;
    public ConstraintLayout brushPanel;
    public ImageView previewImage2;
    public com.hold1.keyboardheightprovider.KeyboardHeightProvider keyboardHeightProvider;
    public RelativeLayout bottomBar;
    public RelativeLayout bottomLayout;
    public LinearLayout bottomPanel;
    public StickerPagerAdapter tattooAdapter;
    public LinearLayout tattooListWrapper;
    public StickerPagerAdapter lightRayAdapter;
    public LinearLayout lightRayListWrapper;
    public StickerPagerAdapter frameEditor;
    public CutOutDialog cutOutDialog;
    public boolean isCutOutShowing;
    public boolean isTextMode;
    public Bitmap mainBitmap;
    public ImageAdjuster imageAdjuster;
    public RecyclerView drawToolList;
    public TextView stickerFirstTab;
    public EditingToolsAdapter toolAdapter;
    public TextView stickerContrastTextView;
    public TextView stickerHueTab;
    public TextView hueTextView;
    public RecyclerView brushList;
    public TextView tattooFirstTab;
    public BrushController brushController;
    public TextView stickerOpacityTab;
    public PhotoEditorView photoEditorView;
    public TextView opacityTextView;
    public ConstraintLayout mainLayout;
    public TextView tattooOpacityTab;
    public RecyclerView bottomRecycler;
    public TextView opacityRatioText;
    public jp.co.cyberagent.android.gpuimage.a gpuImageHelper;
    public AddFrameImageActivity addFrameDialog;
    public TopTabLightRayAdapter stickerAdapter;
    public RecyclerView effectRecyclerView;
    public ViewPager bottomViewPager;
    public ImageView cancelButton;
    public RecyclerView filterList;
    public ViewPager tattooPager;
    public ImageView undoButton;
    public RecyclerView adjustList;
    public ViewPager stickerPager;
    public ImageView redoButton;
    public TextView drawTabText;
    public TextSticker currentSticker;
    public RecyclerView lightRayFilterList;
    public ImageView saveButton;
    public AdjustAdapter mainAdapter;
    public ImageView adjustIcon;
    public SeekBar intensitySeekBar;
    public StickerIcon rotateIcon;
    public ConstraintLayout textLayout;
    public StickerIcon flipIcon;
    public ImageView bottomIcon;
    public ImageView addTattooButton;
    public StickerIcon alignIcon;
    public ImageView addStickerButton;
    public Button applyButton2;
    public StickerIcon zoomIcon;
    public ImageView addLightRayButton;
    public ConstraintLayout mainPanel;
    public StickerIcon editIcon;
    public ImageView addTextButton;
    public ChangeSkyeNewDialog skyDialog;
    public StickerIcon deleteIcon;
    public ConstraintLayout filterPanel;
    public MotionEffectDialog motionDialog;
    public FullScreenDialog loadingDialog;
    public DegreeSeekBar degreeSeekBar;
    public ChangeBackgroundColor backgroundColorDialog;
    public ImageView advanceFilterImage;
    public TextView drawTextView;
    public DialogPhotoToAICartoon cartoonDialog;
    public TextView blurTextView;
    public DoubleExposureDialog doubleExposureDialog;
    public ConstraintLayout adjustPanel;
    public SeekBar brightnessSeekBar;
    public String tempFilePath;
    public SeekBar adjustSeekBar2;
    public SeekBar contrastSeekBar;
    public FilterAdapter artAdapter;
    public ImageView applyButton;
    public SeekBar lightRaySeekBar;
    public ImageView addFrameButton;
    public ConstraintLayout textPanel;
    public RecyclerView artFilterList;
    public ImageView applyLightRay;
    public ConstraintLayout effectPanel;
    public ConstraintLayout cutoutPanel;
    public ShowImageDialog artImageDialog;
    public ImageView eraseIcon;
    public TextEditorDialogFragment.TextEditorListener textEditorListener;
    public SeekBar brushSeekBar;
    public DialogColorize colorizeDialog;
    public int filterIndex = 0;
    public int historyIndex = -1;
    public EditTool editMode = EditTool.NONE;
    public List<Bitmap> bitmapList = new ArrayList<>();
    public final ArrayList<CollageGroup> stickerItems = new ArrayList<>();
    public final ArrayList<CollageGroup> filterItems = new ArrayList<>();
    public final ArrayList<CollageGroup> filterItemsAlt = new ArrayList<>();
    public List<Bitmap> effectThumbnails = new ArrayList<>();
    public ArrayList<Bitmap> historyBitmaps = new ArrayList<>();
    /**
     * The native filter library calls loadImage with an asset name whenever a filter needs an
     * extra image. If the asset cannot be opened, null is returned and no exception is thrown.
     */
    public CGENativeLibrary.LoadImageCallback imageLoadCallback = new CGENativeLibrary.LoadImageCallback() {
        @Override
        public Bitmap loadImage(String name, Object arg) {
            try {
                return BitmapFactory.decodeStream(getAssets().open(name));
            } catch (IOException e) {
                return null;
            }
        }

        // The loaded bitmap is not kept here, so there is nothing to do once loading finishes.
        @Override
        public void loadImageOK(Bitmap bmp, Object arg) {

        }
    };
    public boolean highQuality = false;
    // Hides the filtered preview while the image is pressed so the original shows through
    public View.OnTouchListener touchListener =
            (View view, MotionEvent motionEvent) -> {
                switch (motionEvent.getAction()) {
                    // Returning true claims the gesture, so the matching ACTION_UP is delivered to
                    // this listener and the filtered view is restored.
                    case MotionEvent.ACTION_DOWN:
                        photoEditorView.getGLSurfaceView().setAlpha(0);
                        advanceFilterImage.setVisibility(View.GONE);
                        return true;
                    // Returns false on release, so the touch is not reported as consumed once the
                    // preview is shown again.
                    case MotionEvent.ACTION_UP:
                        photoEditorView.getGLSurfaceView().setAlpha(1);
                        advanceFilterImage.setVisibility(View.VISIBLE);
                        return false;
                }
                // Any other action, such as a move, keeps the gesture claimed without changing the
                // view.
                return true;
            };
    public int addStickerMode = 1;
    public int adjustMode = 1;
    public boolean adjustFlag = false;
    public boolean isEdited = false;
    public int tattooFilterType = 1;
    public int stickerFilterType = 1;
    public int lightRayFilterType = 1;
    public boolean backPressed = false;
    public boolean isPendingReset = false;
    public ArrayList<FilterItem> artItems = new ArrayList<>();
    /**
     * Used for the general reward. It stores the rewarded state in AppPreferences, so the state
     * outlives this activity.
     */
    public OnUserEarnedRewardListener rewardListener = item -> {
        Log.d("EditImageActivity_TAG", ": onUserEarnedRewardListener ");
        FirebaseAnalytics.getInstance(hostActivity).logEvent(AdRemoteKeys.videoRewardDoneEvent, null);
        AppPreferences.setRewarded(true);
    };
    /**
     * Used for the quality dialog in saveImage. It only sets highQuality on this instance; nothing
     * is persisted.
     */
    public OnUserEarnedRewardListener rewardListener2 = item -> {
        Log.d("EditImageActivity_TAG", ": onUserEarnedRewardListenerQuality ");
        highQuality = true;
        FirebaseAnalytics.getInstance(this).logEvent(AdRemoteKeys.videoRewardDoneEvent, null);
    };
    public k currentFilter = null;

    /**
     * The static accessors below take the activity as a parameter and read or change its fields,
     * so callers outside the class need no direct field access.
     */
    public static boolean isBackPressed(EditImageActivity activity) {
        return activity.backPressed;
    }

    public static FullScreenDialog getLoadingDialog(EditImageActivity activity) {
        return activity.loadingDialog;
    }

    public static int getAddStickerMode(EditImageActivity activity) {
        return activity.addStickerMode;
    }

    public static MotionEffectDialog getMotionDialog(EditImageActivity activity) {
        return activity.motionDialog;
    }

    public static RelativeLayout getBottomLayout(EditImageActivity activity) {
        return activity.bottomLayout;
    }

    public static AddFrameImageActivity getAddFrameDialog(EditImageActivity activity) {
        return activity.addFrameDialog;
    }

    public static ChangeSkyeNewDialog getSkyDialog(EditImageActivity activity) {
        return activity.skyDialog;
    }

    public static void openColorizeTutorial(EditImageActivity activity) {
        activity.showColorizeTutorial();
    }

    /**
     * Slides all eight tool panels down in one call. This is the same set of panels that
     * resetPanelsAlpha restores.
     */
    public static void slideDownPanels(EditImageActivity activity) {
        activity.slideDown(activity.adjustPanel);
        activity.slideDown(activity.filterPanel);
        activity.slideDown(activity.brushPanel);
        activity.slideDown(activity.textPanel);
        activity.slideDown(activity.effectPanel);
        activity.slideDown(activity.cutoutPanel);
        activity.slideDown(activity.brushLayout);
        activity.slideDown(activity.textLayout);
    }

    /**
     * Sets full opacity on the same eight panels that slideDownPanels moves.
     */
    public static void resetPanelsAlpha(EditImageActivity activity) {
        activity.adjustPanel.setAlpha(1.0F);
        activity.filterPanel.setAlpha(1.0F);
        activity.brushPanel.setAlpha(1.0F);
        activity.textPanel.setAlpha(1.0F);
        activity.effectPanel.setAlpha(1.0F);
        activity.cutoutPanel.setAlpha(1.0F);
        activity.brushLayout.setAlpha(1.0F);
        activity.textLayout.setAlpha(1.0F);
    }

    /**
     * Forwards to pushHistory, so outside callers record history the same way the capture task
     * does.
     */
    public static void addHistory(EditImageActivity activity, Bitmap bitmap) {
        activity.pushHistory(bitmap);
    }

    /**
     * Returns the bitmap it stores, so a caller can assign and use it in one expression.
     */
    public static Bitmap setMainBitmap(EditImageActivity activity, Bitmap bitmap) {
        activity.mainBitmap = bitmap;
        return bitmap;
    }

    public static ConstraintLayout getAdjustPanel(EditImageActivity activity) {
        return activity.adjustPanel;
    }

    public static ConstraintLayout getMainLayout(EditImageActivity activity) {
        return activity.mainLayout;
    }

    public static ConstraintLayout getTextPanel(EditImageActivity activity) {
        return activity.textPanel;
    }

    public static ConstraintLayout getMainPanel(EditImageActivity activity) {
        return activity.mainPanel;
    }

    public static ConstraintLayout getEffectPanel(EditImageActivity activity) {
        return activity.effectPanel;
    }

    public static boolean isAdjustFlag(EditImageActivity activity) {
        return activity.adjustFlag;
    }

    public static ConstraintLayout getBrushLayout(EditImageActivity activity) {
        return activity.brushLayout;
    }

    public static ImageView getAddTextButton(EditImageActivity activity) {
        return activity.addTextButton;
    }

    public static jp.co.cyberagent.android.gpuimage.a getGpuImageHelper(EditImageActivity activity) {
        return activity.gpuImageHelper;
    }

    public static int getStickerFilterType(EditImageActivity activity) {
        return activity.stickerFilterType;
    }

    public static int getTattooFilterType(EditImageActivity activity) {
        return activity.tattooFilterType;
    }

    public static TextSticker getCurrentSticker(EditImageActivity activity) {
        return activity.currentSticker;
    }

    public static int getLightRayFilterType(EditImageActivity activity) {
        return activity.lightRayFilterType;
    }

    public static ImageView getRedoButton(EditImageActivity activity) {
        return activity.redoButton;
    }

    public static ImageView getUndoButton(EditImageActivity activity) {
        return activity.undoButton;
    }

    public static ImageView getAdvanceFilterImage(EditImageActivity activity) {
        return activity.advanceFilterImage;
    }

    public static ImageView getApplyButton(EditImageActivity activity) {
        return activity.applyButton;
    }

    public static ConstraintLayout getFilterPanel(EditImageActivity activity) {
        return activity.filterPanel;
    }

    public static CutOutDialog getCutOutDialog(EditImageActivity activity) {
        return activity.cutOutDialog;
    }

    public static DialogPhotoToAICartoon getCartoonDialog(EditImageActivity activity) {
        return activity.cartoonDialog;
    }

    public static String getTempFilePath(EditImageActivity activity) {
        return activity.tempFilePath;
    }

    public static DoubleExposureDialog getDoubleExposureDialog(EditImageActivity activity) {
        return activity.doubleExposureDialog;
    }

    public static ChangeBackgroundColor getBackgroundColorDialog(EditImageActivity activity) {
        return activity.backgroundColorDialog;
    }

    public static void openNoPeopleDialog(EditImageActivity activity) {
        activity.showNoPeopleDialog();
    }

    /**
     * Switches the brush panel to erase. It hides the seek bar and color list used for drawing,
     * shows brushSeekBar and removes the highlight from the draw and blur tabs.
     */
    public void selectEraseTab() {
        adjustSeekBar2.setVisibility(View.GONE);
        drawToolList.setVisibility(View.GONE);
        brushSeekBar.setVisibility(View.VISIBLE);
        brushList.setVisibility(View.GONE);
        drawTextView.setBackgroundResource(0);
        drawTextView.setTextColor(AppUtils.getColor(this,ColorRes.colorTextTitle));
        drawTabText.setBackgroundResource(0);
        drawTabText.setTextColor(AppUtils.getColor(this,ColorRes.colorTextTitle));
        blurTextView.setBackgroundResource(0);
        blurTextView.setTextColor(AppUtils.getColor(this,ColorRes.colorTextTitle));
        eraseIcon.setImageResource(DrawableRes.erase_selected);
        // The brush controller is cleared before the size is reset, so erasing starts from a fresh
        // state.
        brushController.clear();
        // Each time the erase tab is chosen, the erase size starts again at 20.
        brushSeekBar.setProgress(20);
    }

    /**
     * When a reset is pending, the activity closes without offering the save dialog. Otherwise the
     * save dialog reports back through this activity as its listener.
     */
    public final void saveOrExit() {
        if (!isPendingReset) {
            Dalrezo_PhotoDialogSavePhoto dialog = new Dalrezo_PhotoDialogSavePhoto(EditImageActivity.this);
            dialog.setListener(EditImageActivity.this);
            DialogFragmentUtils.showFragmentSafely(getSupportFragmentManager(), dialog, "DialogSavePhoto");
        } else finish();
    }

    /**
     * Fetches the current bitmap off the main thread while the loading dialog is up, then opens
     * the dispersion screen. The task object itself is that screen's listener.
     */
    public class DispersionTask extends AsyncTask<Void, Void, Bitmap> implements DispersionActivity.DispersionListener {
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
            DispersionActivity dialog = new DispersionActivity(EditImageActivity.this,EditImageActivity.this, bitmap);
            showLoading(false);
            dialog.setListener(this);
            // Opens the dialog through AdManager.showDialogFragmentRandom, not
            // DialogFragmentUtils. The final argument is passed through unchanged.
            AdManager.showDialogFragmentRandom(hostActivity, getSupportFragmentManager(), dialog, "dispersionEdit", 3);
        }
    }

    /**
     * Same pattern as DispersionTask: the bitmap is fetched in the background, and the mirror
     * dialog is created on the main thread with this activity as its listeners.
     */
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

    /**
     * Same pattern for the enhance dialog. It is shown through showFragmentSafely, and the loading
     * dialog is hidden only afterwards.
     */
    public class EnhanceDialogTask extends AsyncTask<Void, Void, Bitmap> {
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
            EnhancePhotoDialog dialog = new EnhancePhotoDialog(EditImageActivity.this, bitmap);
            DialogFragmentUtils.showFragmentSafely(getSupportFragmentManager(), dialog, "enhancePhotoDialog");
            showLoading(false);
        }

    }

    /**
     * Same pattern for the beauty dialog, with this activity as the save listener.
     */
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

    /**
     * Same pattern for the pixel dialog. This activity is passed both as the context and as the
     * save listener.
     */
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
            PixelDialog.show(EditImageActivity.this, bitmap, EditImageActivity.this, EditImageActivity.this);
            showLoading(false);
        }
    }

    /**
     * The filtered copy is built in the background, so the main thread only opens the dialog.
     */
    public class InstaFilterTask extends AsyncTask<Void, Bitmap, Bitmap> {
        @Override
        public Bitmap doInBackground(Void... voids) {
            Bitmap bitmap = photoEditorView.getCurrentBitmap();
            return ColorFilters.applyColorFilter(bitmap, 5.0F);
        }

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public void onPostExecute(Bitmap editBitmap) {
            showLoading(false);
            // The dialog receives a second getCurrentBitmap call made on the main thread as its
            // original, not the bitmap that was filtered in the background.
            InstaDialog.newInstance(EditImageActivity.this, EditImageActivity.this, photoEditorView.getCurrentBitmap(), editBitmap);
        }
    }

    /**
     * Captures the rendered editor output and stores it as a new history entry.
     */
    public class CaptureBitmapTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(Void... voids) {
            // A one-element array lets the anonymous callback hand its result to this method,
            // since a local variable it captures must be effectively final.
            final Bitmap[] result = {null};
            photoEditorView.captureBitmap(new BitmapCallback() {
                @Override
                public void onBitmap(Bitmap bitmap) {
                    result[0] = bitmap;
                }
            });
            // Wait until the editor view delivers the rendered bitmap
            while (result[0] == null) {
                // This runs on the background thread, so sleeping here does not block the UI. The
                // loop ends only once a non-null bitmap arrives; an interrupt is logged and
                // waiting continues.
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return result[0];
        }

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public void onPostExecute(Bitmap bit) {
            // The captured frame goes into history before the view's filter effect is changed, so
            // the history entry holds the image as it was rendered.
            pushHistory(bit);
            photoEditorView.setFilterEffect("");
            showLoading(false);
        }
    }

    /**
     * Switches the brush panel to drawing. It shows the drawing seek bar and color list, selects
     * the first color, highlights the draw tab and enables the brush.
     */
    public void selectDrawTab() {
        adjustSeekBar2.setVisibility(View.VISIBLE);
        drawToolList.setVisibility(View.VISIBLE);
        drawToolList.g(0);
        // The adapter is cast directly, so drawToolList must hold a ColorAdapter when this runs.
        ColorAdapter adapter = (ColorAdapter) drawToolList.getAdapter();
        adapter.setSelectedPosition(0);
        // A full refresh is done after the change, so the previous selection's highlight is
        // redrawn as well.
        adapter.notifyDataSetChanged();
        brushSeekBar.setVisibility(View.GONE);
        brushList.setVisibility(View.GONE);
        eraseIcon.setImageResource(DrawableRes.erase);
        drawTabText.setBackgroundResource(0);
        drawTabText.setTextColor(AppUtils.getColor(this,ColorRes.colorTextTitle));
        drawTextView.setBackgroundResource(DrawableRes.border_bottom);
        drawTextView.setTextColor(AppUtils.getColor(this,ColorRes.colorMainSelected));
        blurTextView.setBackgroundResource(0);
        blurTextView.setTextColor(AppUtils.getColor(this,ColorRes.colorTextTitle));
        brushController.setBrushType(1);
        brushController.setEnabled(true);
        // Each time the draw tab is chosen, the brush size starts again at 20, the same starting
        // value as the erase tab.
        adjustSeekBar2.setProgress(20);
    }

    /**
     * Simple dialog whose only control, the close text, dismisses it.
     */
    public final void showNoPeopleDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(LayoutRes.dialog_none_people);
        TextView tv_close_dialog_people = (TextView) dialog.findViewById(IdRes.tv_close_dialog_people);
        tv_close_dialog_people.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Premium users save straight away at high quality. Everyone else first gets the quality
     * dialog, where a reward ad can unlock high quality.
     */
    public final void saveImage() {
        if (AppPreferences.isPremium()) {
            new SaveImageTask(BitmapFileUtils.ImageQuality.HIGH_QUALITY).execute();
        } else {
            // highQuality is cleared each time, so a reward earned in an earlier dialog does not
            // carry over to this save. backPressed is set so that clickSaveNormal will act.
            highQuality = false;
            backPressed = true;
            MakeDialogQualityAds makeDialogQualityAds = new MakeDialogQualityAds(this);
            makeDialogQualityAds.setListener(new MakeDialogQualityAds.QualityListener() {
                @Override
                public void clickSaveNormal() {
                    // The normal save runs only while backPressed is still set, and it clears the
                    // reward-pending and high-quality state before saving.
                    if (isBackPressed(EditImageActivity.this)) {
                        setRewardPending(EditImageActivity.this, false);
                        setHighQuality(EditImageActivity.this, false);
                        new SaveImageTask(BitmapFileUtils.ImageQuality.NORMAL).execute();
                    }
                }

                @Override
                public void clickShowReward(boolean isRewardInter) {
                    if (isRewardInter) {
                        RewardedAdManager.getInstance().showRewardedInterstitial(hostActivity, rewardListener2);
                    } else {
                        RewardedAdManager.getInstance().showRewardedVideo(hostActivity, rewardListener2);
                    }
                }
            });
            makeDialogQualityAds.show(getSupportFragmentManager(), MakeDialogQualityAds.TAG);
        }
    }

    /**
     * This activity is set as the tutorial's listener before the dialog is shown.
     */
    public final void showColorizeTutorial() {
        ColorizeTutorialDialog tutorialDialog = new ColorizeTutorialDialog(this);
        tutorialDialog.setListener(this);
        tutorialDialog.show();
    }
}
