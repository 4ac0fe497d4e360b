package com.obravia.photoeditor.collage.main.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.brinelin.photo.face.body.phototosketch.ui.DialogPhotoToAICartoon;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalrezo.richads.networking.ads.AdManager;
import com.dalrezo.richads.networking.ads.RewardedAdManager;
import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hold1.keyboardheightprovider.KeyboardHeightProvider;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.obravia.App;
import com.obravia.artnew.BitmapHolder;
import com.obravia.artnew.ShowImageDialog;
import com.obravia.artnew.modle.FilterItem;
import com.obravia.baseapp.activity.BaseActivity;
import com.obravia.baseapp.model.TextStyle;
import com.obravia.colorizer.ColorizeLauncher;
import com.obravia.colorizer.activity.DialogColorize;
import com.obravia.doubleexposuremodule.activity.DoubleExposureDialog;
import com.obravia.drip.activity.DripDialog;
import com.obravia.eraser.CutOutDialog;
import com.obravia.glitchimage.activity.PictureEffectActivity;
import com.obravia.lib.shape.image.ShapesImage;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogDownload;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogSavePhoto;
import com.obravia.libappglobal.base.dialog.FullScreenDialog;
import com.obravia.libappglobal.base.dialog.MakeDialogCheckRemoveAds;
import com.obravia.libappglobal.base.dialog.MakeDialogQualityAds;
import com.obravia.libappglobal.utils.AppUtils;
import com.obravia.libappglobal.utils.DialogFragmentUtils;
import com.obravia.libenhancer.EnhancePhotoDialog;
import com.obravia.libmaskpeople.MaskPeopleDialog;
import com.obravia.libmirrorimage.view.MirrorImageDialog;
import com.obravia.motionmodule.activity.MotionEffectDialog;
import com.obravia.photoeditor.collage.ColorRes;
import com.obravia.photoeditor.collage.DrawableRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.StickerDownloader;
import com.obravia.photoeditor.collage.StickerPagerAdapter;
import com.obravia.photoeditor.collage.StringRes;
import com.obravia.photoeditor.collage.cutimage.activity.SpiralDialog;
import com.obravia.photoeditor.collage.editor.filterscolor.ColorFilters;
import com.obravia.photoeditor.collage.editor.filterscolor.DegreeSeekBar;
import com.obravia.photoeditor.collage.editor.filterscolor.FilterAdapter;
import com.obravia.photoeditor.collage.editor.filterscolor.FilterChangeListener;
import com.obravia.photoeditor.collage.editor.filterscolor.FilterDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.ColorSplashDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.addtext.TextEditorDialogFragment;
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
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.ImagePicker;
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.PhotoPicker;
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.utils.PermissionUtils;
import com.obravia.photoeditor.collage.editor.fotoprocess.splash.SplashDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter.RecyclerTabLayout;
import com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter.TopTabEditAdapter;
import com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter.TopTabLightRayAdapter;
import com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter.TopTabPatternAdapter;
import com.obravia.photoeditor.collage.editor.sticker.DrawableSticker;
import com.obravia.photoeditor.collage.editor.sticker.Sticker;
import com.obravia.photoeditor.collage.editor.sticker.StickerView;
import com.obravia.photoeditor.collage.editor.sticker.TextSticker2;
import com.obravia.photoeditor.collage.editor.sticker.TextSticker;
import com.obravia.photoeditor.collage.editor.sticker.event.DefaultActionEvent;
import com.obravia.photoeditor.collage.editor.sticker.event.DeleteStickerEvent;
import com.obravia.photoeditor.collage.editor.sticker.event.EditStickerEvent;
import com.obravia.photoeditor.collage.editor.sticker.event.FlipStickerEvent;
import com.obravia.photoeditor.collage.editor.sticker.event.StickerOperationEvent;
import com.obravia.photoeditor.collage.hair.libchangehaircolor.DialogChangeHair;
import com.obravia.photoeditor.collage.lighRayFix.DialogLightRays;
import com.obravia.photoeditor.collage.main.adapter.EditTool;
import com.obravia.photoeditor.collage.main.adapter.EditingToolsAdapter;
import com.obravia.photoeditor.collage.model.CollageGroup;
import com.obravia.photoeditor.collage.model.CollageInfo;
import com.obravia.photoeditor.collage.portrait.activity.PortraitDialog;
import com.obravia.photoeditor.collage.skye.activity.ChangeSkyeNewDialog;
import com.obravia.photoeditor.collage.util.BitmapFileUtils;
import com.obravia.photoeditor.collage.util.DpUtils;
import com.obravia.photoeditor.collage.util.ImageTransparencyUtils;
import com.obravia.photoeditor.collage.util.KeyboardUtils;
import com.obravia.photoeditor.collage.util.StickerProvider;
import com.obravia.photoeditor.collage.view.BitmapCallback;
import com.obravia.photoeditor.collage.view.EditorItem;
import com.obravia.photoeditor.collage.view.HistoryManager;
import com.obravia.photoeditor.collage.view.MagicBrushItem;
import com.obravia.photoeditor.collage.view.PhotoEditorListener;
import com.obravia.photoeditor.collage.view.PhotoEditorView;
import com.obravia.photoeditor.collage.view.ViewBitmapUtils;
import com.obravia.photoinmotion.EditMotionImageActivity;
import com.obravia.photosolutions.main.dispersionmodule.activity.DispersionActivity;
import com.obravia.sketchImage.DialogSketchImageOutline;
import com.obravia.sketchpencil.cartoon.sketch.common.view.SketchDialog;
import com.obravia.tokuda.fragment.RemoveProjectNew;
import com.xinlan.imageeditlibrary.SmootherDialog;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;
import org.wysaid.nativePort.CGENativeLibrary;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements the callback interfaces of the tool dialogs, adapters and ad managers so that each of
 * them can report straight back to this activity. Many of the bitmap callbacks near the end of the
 * class forward to onResult, which pushes the bitmap onto the history.
 */
public class EditImageActivity extends BaseActivity
        implements RewardedAdManager.RewardDismissListener, PhotoEditorListener, View.OnClickListener, CropDialogFragment.CropCallback,
        OnColorSelectedListener, OnItemSelectedListener,
        InstaDialog.OnBitmapListener,

        SplashDialog.SplashListener,
        BeautyDialog.BeautyListener, ColorSplashDialog.ColorSplashListener,
        MosaicDialog.OnMosaicSavedListener,
        EditingToolsAdapter.OnToolClickListener,
        FilterChangeListener,
        AdjustListener, SpiralDialog.ResultListener,
        DripDialog.ResultListener,
        ChangeSkyeNewDialog.SkyChangeListener, MotionEffectDialog.EffectCallback, DoubleExposureDialog.Callback,
        AddFrameImageActivity.FrameCallback, Dalrezo_PhotoDialogSavePhoto.SavePhotoListener, PortraitDialog.ScreenshotListener, MirrorImageDialog.MirrorImageListener,
        StickerPagerAdapter.StickerSelectListener, FilterDialogFragment.FilterListener, MakeDialogCheckRemoveAds.RewardListener, com.obravia.photoeditor.collage.main.adapter.AdjustAdapter.OnAdjustSelectedListener,
        PixelDialog.PixelCallback, SketchDialog.BitmapCallback, com.obravia.artnew.adapter.FilterAdapter.FilterAdapterListener, Dalrezo_PhotoDialogDownload.DownloadListener, ColorizeTutorialDialog.OnTutorialDoneListener {
    /**
     * The most recently created instance, assigned in onCreate. showHairDialog uses it as the
     * context for its error toast.
     */
    public static EditImageActivity instance;
    public SeekBar adjustSeekBar;
    public TextEditorDialogFragment textEditorDialog;
    public ImageView previewImage;
    public ConstraintLayout brushLayout;
    public ConstraintLayout brushPanel;
    public ImageView previewImage2;
    public KeyboardHeightProvider keyboardHeightProvider;
    public RelativeLayout bottomBar;
    public RelativeLayout bottomLayout;
    public LinearLayout bottomPanel;
    public StickerPagerAdapter tattooAdapter;
    public LinearLayout tattooListWrapper;
    public StickerPagerAdapter lightRayAdapter;
    public LinearLayout lightRayListWrapper;
    public CutOutDialog cutOutDialog;
    public boolean isCutOutShowing;
    public boolean isTextMode;
    /**
     * Cached segmented foreground, meaning the person cut out of the photo. Segmentation stores it
     * here, and dispatchTool reuses it instead of segmenting again while isBitmapChanged is false.
     * Sky editing also stores null here when no foreground was found.
     */
    public Bitmap mainBitmap;
    public RecyclerView drawToolList;
    public TextView stickerFirstTab;
    public EditingToolsAdapter toolAdapter;
    public TextView stickerContrastTextView;
    public TextView stickerHueTab;
    public TextView hueTextView;
    public RecyclerView brushList;
    public TextView tattooFirstTab;
    /**
     * The same HistoryManager object as photoEditor and historyManager, because onCreate assigns
     * all three in one chain. It drives brush drawing, filters, adjust filters and bitmap capture.
     */
    public HistoryManager brushController;
    public TextView stickerOpacityTab;
    public PhotoEditorView photoEditorView;
    public TextView opacityTextView;
    public ConstraintLayout mainLayout;
    public TextView tattooOpacityTab;
    public RecyclerView bottomRecycler;
    public TextView opacityRatioText;
    public GPUImage gpuImageHelper;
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
    public Sticker currentSticker;
    public RecyclerView lightRayFilterList;
    public Button saveButton;
    public com.obravia.photoeditor.collage.main.adapter.AdjustAdapter mainAdapter;
    public ImageView adjustIcon;
    public SeekBar intensitySeekBar;
    public TextSticker rotateIcon;
    public ConstraintLayout textLayout;
    public TextSticker flipIcon;
    public ImageView bottomIcon;
    public ImageView addTattooButton;
    public TextSticker alignIcon;
    public ImageView addStickerButton;
    public Button applyButton2;
    public TextSticker zoomIcon;
    public ImageView addLightRayButton;
    public ConstraintLayout mainPanel;
    public TextSticker editIcon;
    public ImageView addTextButton;
    public ChangeSkyeNewDialog skyDialog;
    public TextSticker deleteIcon;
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
    public com.obravia.artnew.adapter.FilterAdapter artAdapter;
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
    public TextEditorDialogFragment.TextEditCallback textEditorListener;
    public SeekBar brushSeekBar;
    public DialogColorize colorizeDialog;
    /**
     * Position of the chosen item in the blend list (items). onFilterItemClicked sets it, and
     * onFilterSelected resets it to 0, the origin item, which has no filter.
     */
    public int filterIndex = 0;
    /**
     * Index in historyBitmaps of the photo on screen. -1 means the history is empty. pushHistory
     * sets it to the last index, and the main undo and redo buttons move it by one within
     * 0..size-1.
     */
    public int historyIndex = -1;
    /**
     * The tool whose panel or dialog is open. onBackPressed switches on its ordinal to decide what
     * back closes, and most tool results set it back to NONE.
     */
    public EditTool editMode = EditTool.NONE;
    /**
     * Shared thumbnail list. FilterPreviewTask fills it with filter previews, and dispatchTool and
     * ApplyEffectTask fill it with colour or background choices for the background dialog.
     * createBlendFilter reads its first element, and onBackPressed empties it when the filter
     * panel closes.
     */
    public List<Bitmap> bitmapList = new ArrayList<>();
    public final ArrayList<CollageGroup> stickerItems = new ArrayList<>();
    public final ArrayList<CollageGroup> filterItems = new ArrayList<>();
    public final ArrayList<CollageGroup> filterItemsAlt = new ArrayList<>();
    /**
     * Overlay effect thumbnails that EffectThumbnailTask builds for effectRecyclerView. The list
     * is emptied when the overlay panel is closed with back.
     */
    public List<Bitmap> effectThumbnails = new ArrayList<>();
    /**
     * Undo history made of whole bitmaps. Entry 0 is the first photo loaded, which the compare
     * button shows while it is pressed. Entries past historyIndex exist only after an undo, and
     * the next pushHistory drops them.
     */
    public ArrayList<Bitmap> historyBitmaps = new ArrayList<>();
    /**
     * Lets the native CGE filter library load the images it names by reading them from the app's
     * assets. An asset that cannot be opened yields null instead of an exception. onCreate
     * registers this callback with no extra argument.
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

        @Override
        public void loadImageOK(Bitmap bmp, Object arg) {

        }
    };
    /**
     * Whether the next save after a rewarded ad is written at high quality. saveImage clears it,
     * rewardListener2 sets it when the reward is earned, and onDismissReward reads it to choose
     * the save quality.
     */
    public boolean highQuality = false;
    // Hides the filtered preview while the image is pressed so the original shows through
    public View.OnTouchListener touchListener =
            (View view, MotionEvent motionEvent) -> {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        photoEditorView.getGLSurfaceView().setAlpha(0);
                        advanceFilterImage.setVisibility(View.GONE);
                        return true;
                    case MotionEvent.ACTION_UP:
                        photoEditorView.getGLSurfaceView().setAlpha(1);
                        advanceFilterImage.setVisibility(View.VISIBLE);
                        return false;
                }
                return true;
            };
    /**
     * Controls what the sticker panel's add button and picked images do. 1 opens the bundled
     * sticker list, 2 picks a person image (set by ADDPEOPLE) and 3 picks a plain image (set by
     * ADDIMAGE). onActivityResult tests for 2 and 3, and the close buttons and the sticker save
     * button put it back to 1.
     */
    public int addStickerMode = 1;
    /**
     * Cut-out mode, read through getCutOutMode. CUT_OUT sets 2 and REMOVE_BACKGROUND sets 3. With
     * 2, applyEffectResult adds the person as a sticker instead of opening a tool, and the sticker
     * add button opens the cut-out dialog again. The close buttons and the sticker save button
     * reset it to 1.
     */
    public int adjustMode = 1;
    /**
     * Set when the text tool is opened from the launch intent, and cleared when back closes the
     * text panel.
     */
    public boolean adjustFlag = false;
    public boolean isEdited = false;
    public int tattooFilterType = 1;
    public int stickerFilterType = 1;
    public int lightRayFilterType = 1;
    /**
     * True while a save is waiting on the quality dialog or a rewarded ad. saveImage sets it, and
     * clickSaveNormal and onDismissReward save only while it is still true, clearing it as they
     * do. onBackPressed and onToolSelected also clear it, which drops a save that was waiting.
     */
    public boolean backPressed = false;
    /**
     * When true, saveOrExit finishes the activity without offering the save dialog. setSaveFlag
     * sets it.
     */
    public boolean isPendingReset = false;
    public ArrayList<FilterItem> artItems = new ArrayList<>();
    /**
     * Reward handler for the remove-ads offer used by clickShowReward. It logs the reward event to
     * analytics and stores the rewarded state in preferences.
     */
    public OnUserEarnedRewardListener rewardListener = item -> {
        Log.d("EditImageActivity_TAG", ": onUserEarnedRewardListener ");
        FirebaseAnalytics.getInstance(hostActivity).logEvent(AdRemoteKeys.videoRewardDoneEvent, null);
        AppPreferences.setRewarded(true);
    };
    /**
     * Reward handler for the save-quality offer. Earning the reward turns on highQuality, so the
     * save that runs when the ad closes writes the high-quality file.
     */
    public OnUserEarnedRewardListener rewardListener2 = item -> {
        Log.d("EditImageActivity_TAG", ": onUserEarnedRewardListenerQuality ");
        highQuality = true;
        FirebaseAnalytics.getInstance(this).logEvent(AdRemoteKeys.videoRewardDoneEvent, null);
    };
    public GPUImageFilter currentFilter = null;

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
     * Slides every tool panel out of view. After bindPieceViews some of these names share one view
     * (brushPanel is stickerPanel, cutoutPanel is tattooPanel, textLayout is textPanel), so those
     * views are animated twice. Each slideDown starts from translation 0, so the final position is
     * the same either way.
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
     * Makes the tool panels opaque again. onCreate starts several of them at alpha 0.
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
     * The inner tasks and listeners reach the activity's members through static helpers like this
     * one. This one pushes a bitmap onto the undo history.
     */
    public static void addHistory(EditImageActivity activity, Bitmap bitmap) {
        activity.pushHistory(bitmap);
    }

    /**
     * Stores a new segmented foreground and returns it, so a caller can assign and use it in one
     * expression.
     */
    public static Bitmap setMainBitmap(EditImageActivity activity, Bitmap bitmap) {
        activity.mainBitmap = bitmap;
        return bitmap;
    }

    /**
     * The static getters from here on return a field as it is.
     */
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

    public static GPUImage getGpuImageHelper(EditImageActivity activity) {
        return activity.gpuImageHelper;
    }

    public static int getStickerFilterType(EditImageActivity activity) {
        return activity.stickerFilterType;
    }

    public static int getTattooFilterType(EditImageActivity activity) {
        return activity.tattooFilterType;
    }

    public static Sticker getCurrentSticker(EditImageActivity activity) {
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
     * Switches the brush panel to the erase tab. After bindPieceViews, brushSeekBar is the
     * erase-size bar and adjustSeekBar2 is the brush-size bar, so only the erase size is shown and
     * the colour and magic lists are hidden. Setting the bar to 20 reaches setBrushEraserSize
     * through its listener only if the value actually changes. The eraser itself is turned on by
     * brushEraser, which the bar calls when the user releases it.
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
        brushController.clear();
        brushSeekBar.setProgress(20);
    }

    /**
     * Offers the save dialog, whose buttons come back as clickSave (which calls saveImage) and
     * clickCancelSaveDialog (which calls finish). If isPendingReset is set, the screen closes at
     * once instead.
     */
    public final void saveOrExit() {
        if (!isPendingReset) {
            Dalrezo_PhotoDialogSavePhoto dialog = new Dalrezo_PhotoDialogSavePhoto(EditImageActivity.this);
            dialog.setListener(EditImageActivity.this);
            DialogFragmentUtils.showFragmentSafely(getSupportFragmentManager(), dialog, "DialogSavePhoto");
        } else finish();
    }

    /**
     * Gets the current bitmap off the main thread and opens the dispersion dialog on it. The
     * loading view shown in onPreExecute blocks touches until onPostExecute hides it. The dialog's
     * result comes to this task's onResult, which forwards it to the activity's onResult, and that
     * pushes it onto the history.
     */
    public class DispersionTask extends AsyncTask<Void, Void, Bitmap> implements DispersionActivity.DispersionListener {
        @Override
        public void onResult(Bitmap bitmap) {
            EditImageActivity.this.onResult(bitmap);
        }

        /**
         * Only reads the bitmap from the editor view. Every task of this shape does the same in
         * the background and does its UI work in onPostExecute on the main thread.
         */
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
            // The dialog is shown through the ad manager rather than directly. The last argument
            // is handed to the ad manager unchanged.
            AdManager.showDialogFragmentRandom(hostActivity, getSupportFragmentManager(), dialog, "dispersionEdit", 3);
        }
    }

    /**
     * Same pattern for the mirror dialog. The bitmap is read in the background, and the dialog is
     * created with this activity as its context, its host and its MirrorImageListener. The loading
     * view is hidden after the dialog is created.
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
     * Opens the photo enhancer on the current bitmap, shown directly through the fragment helper.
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
     * Opens the beauty dialog on the current bitmap. It reports back through
     * BeautyDialog.BeautyListener, which this activity implements.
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
     * Opens the pixel dialog. The activity is passed both as the context and as its PixelCallback.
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
     * Switches the brush panel to the draw tab. The colour list and brush-size bar become visible,
     * the erase and magic controls are hidden, and the first colour is selected and scrolled into
     * view. The cast to ColorAdapter holds because onCreate puts a ColorAdapter on
     * drawToolRecyclerView, which is the same list as drawToolList.
     */
    public void selectDrawTab() {
        adjustSeekBar2.setVisibility(View.VISIBLE);
        drawToolList.setVisibility(View.VISIBLE);
        drawToolList.scrollToPosition(0);
        ColorAdapter adapter = (ColorAdapter) drawToolList.getAdapter();
        adapter.setSelectedPosition(0);
        adapter.notifyDataSetChanged();
        brushSeekBar.setVisibility(View.GONE);
        brushList.setVisibility(View.GONE);
        eraseIcon.setImageResource(DrawableRes.erase);
        drawTabText.setBackgroundResource(0);
        drawTabText.setTextColor(AppUtils.getColor(this,ColorRes.colorTextTitle));
        // drawTextView is the draw tab, and drawTabText is the magic tab (bindPieceViews makes it
        // magicBrushTab), so only the draw tab ends up underlined.
        drawTextView.setBackgroundResource(DrawableRes.border_bottom);
        drawTextView.setTextColor(AppUtils.getColor(this,ColorRes.colorMainSelected));
        blurTextView.setBackgroundResource(0);
        blurTextView.setTextColor(AppUtils.getColor(this,ColorRes.colorTextTitle));
        // Brush mode 1 is the plain colour brush used by this tab. The blur tab uses mode 2 and
        // the magic tab uses mode 3.
        brushController.setBrushMode(1);
        brushController.setBrushDrawingMode(true);
        // The brush-size bar's listener adds 10 to its value, so 20 gives a brush size of 30. The
        // listener fires only if the bar was not already at 20.
        adjustSeekBar2.setProgress(20);
    }

    /**
     * A plain platform dialog with one close label. Nothing else happens when it is closed.
     */
    public final void showNoPeopleDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(LayoutRes.dialog_none_people);
        TextView tv_close_dialog_people = (TextView) dialog.findViewById(IdRes.tv_close_dialog_people);
        tv_close_dialog_people.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Premium users save at high quality at once. Everyone else gets the quality dialog, which
     * offers either a normal save or a rewarded ad that upgrades the save to high quality once the
     * reward is earned. On the ad path the save happens in onDismissReward when the ad closes,
     * which is why highQuality is cleared and backPressed set before the dialog opens.
     */
    public final void saveImage() {
        if (AppPreferences.isPremium()) {
            new SaveImageTask(BitmapFileUtils.ImageQuality.HIGH_QUALITY).execute();
        } else {
            highQuality = false;
            backPressed = true;
            MakeDialogQualityAds makeDialogQualityAds = new MakeDialogQualityAds(this);
            makeDialogQualityAds.setListener(new MakeDialogQualityAds.QualityListener() {
                @Override
                public void clickSaveNormal() {
                    // Saves only while the save is still pending. Both flags are cleared first so
                    // that a later ad dismissal does not save a second time.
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
     * When the tutorial finishes it calls back onDone, which opens the colorize dialog.
     */
    public final void showColorizeTutorial() {
        ColorizeTutorialDialog tutorialDialog = new ColorizeTutorialDialog(this);
        tutorialDialog.setListener(this);
        tutorialDialog.show();
    }
	/**
	 * A second group of view fields. bindPieceViews points many of these names at views that other
	 * fields already hold; for example mainPanelLayout becomes the save controls and
	 * photoContainer becomes the photo wrapper.
	 */
	public ChangeBackgroundColor changeBackgroundDialog;
	public RecyclerView magicBrushRecyclerView;
	public ConstraintLayout mainPanelLayout;
	public ImageView brushModeIcon;
	public ImageView iconImageView;
	public ImageView previewImageView;
	public TextView eraseTab, paintTab, brushTab;
	public SeekBar eraseSizeSeekBar, brushSizeSeekBar;
	public ConstraintLayout editLayout;
	public RecyclerView colorRecyclerView;
	public ShowImageDialog showImageDialog;
	public ImageView stickerToolButton;
	public HistoryManager historyManager;
	public ChangeSkyeNewDialog changeSkyDialog;
	public DialogPhotoToAICartoon photoToCartoonDialog;
	public EditTool currentTool = EditTool.NONE;
	public RelativeLayout photoContainer;
	/**
	 * Cleared together with bitmapUpdated at the start of refreshPhotoLayout.
	 */
	public Bitmap cachedBitmap;
	public AdjustAdapter adjustAdapter;

	public RelativeLayout addImageLayout;
	public LinearLayout bottomToolsLayout;
	public RecyclerView subToolsRecyclerView;
	public RecyclerView editingToolsRecyclerView;
	public StickerPagerAdapter stickerPagerAdapter;
	public ViewPager stickerViewPager;
	public boolean bitmapUpdated = false;


	/**
	 * Opens the magic brush. The erase-size bar and the magic brush list are shown, and the colour
	 * list and brush-size bar are hidden. eraseTab holds the magic tab, paintTab the draw tab and
	 * brushTab the blur tab, so the magic tab is the one that ends up underlined. The first magic
	 * brush is chosen and the brush is put in mode 3 with drawing on.
	 */
	public void showEraseTools() {
		eraseSizeSeekBar.setVisibility(View.VISIBLE);
		colorRecyclerView.setVisibility(View.GONE);
		brushSizeSeekBar.setVisibility(View.GONE);
		magicBrushRecyclerView.setVisibility(View.VISIBLE);
		brushModeIcon.setImageResource(DrawableRes.erase);
		eraseTab.setBackgroundResource(DrawableRes.border_bottom);
		eraseTab.setTextColor(AppUtils.getColor(this, ColorRes.colorMainSelected));
		brushTab.setBackgroundResource(0);
		brushTab.setTextColor(AppUtils.getColor(this, ColorRes.colorTextTitle));
		paintTab.setBackgroundResource(0);
		paintTab.setTextColor(AppUtils.getColor(this, ColorRes.colorTextTitle));

		historyManager.setBrushItem(MagicBrushAdapter.getMagicBrushItems(getApplicationContext())
				.get(0));
		historyManager.setBrushMode(3);
		historyManager.setBrushDrawingMode(true);

		// The cast holds because onCreate puts a MagicBrushAdapter on magicBrushRecyclerView,
		// which bindPieceViews makes the same list as magicBrushList.
		MagicBrushAdapter adapter = (MagicBrushAdapter) magicBrushRecyclerView.getAdapter();
		adapter.setSelectedPosition(0);
		magicBrushRecyclerView.scrollToPosition(0);
		adapter.notifyDataSetChanged();


	}

	/**
	 * Both show methods reveal the same view and both hide methods remove it. That view is
	 * mainPanelLayout, which bindPieceViews points at the save controls. Panels that need the
	 * whole bottom area hide it while they are open.
	 */
	public void showMainPanel() {
		mainPanelLayout.setVisibility(View.VISIBLE);
	}

	public void showSecondaryPanel() {
		mainPanelLayout.setVisibility(View.VISIBLE);
	}

	public void hideMainPanel() {
		mainPanelLayout.setVisibility(View.GONE);
	}

	public void hideSecondaryPanel() {
		mainPanelLayout.setVisibility(View.GONE);
	}

	/**
	 * Sizes the photo view to the photo's aspect ratio inside its container. It runs 300 ms later
	 * so that the GL view's render viewport reflects the newly set image. It also makes the view
	 * visible, because initViews starts it invisible, and it hides the loading view at the end
	 * even when the sizing throws.
	 */
	public void refreshPhotoLayout() {
		cachedBitmap = null;
		bitmapUpdated = false;
		photoEditorView.postDelayed(() -> {
			try {
				Display defaultDisplay = getWindowManager().getDefaultDisplay();
				Point point = new Point();
				defaultDisplay.getSize(point);
				int deviceWidth = point.x;
				int deviceHeight = photoContainer.getHeight();
				float photoWidth = photoEditorView.getGLSurfaceView().getRenderViewport().width;
				float photoHeight = photoEditorView.getGLSurfaceView().getRenderViewport().height;

				// scale by photo aspect
				int resultHeight = (int) (deviceWidth * photoHeight / photoWidth);
				// Fits the photo to the screen width when the resulting height fits. Example: with
				// a screen 1080 wide, a container 1500 high and a 4000x3000 photo, 1080*3000/4000
				// = 810 <= 1500, so the view matches its parent's width and wraps its height.
				if (resultHeight <= deviceHeight) {
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

					layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

					photoEditorView.setLayoutParams(layoutParams);

					photoEditorView.setVisibility(View.VISIBLE);
				} else {
					// Otherwise fits the photo to the container height. Example: with a container
					// 1200 high and a 3000x4000 photo, fitting the width would need 1440, so the
					// width becomes 1200*3000/4000 = 900 and the height matches the parent.
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (deviceHeight * photoWidth / photoHeight), ViewGroup.LayoutParams.MATCH_PARENT);

					layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

					photoEditorView.setLayoutParams(layoutParams);

					photoEditorView.setVisibility(View.VISIBLE);
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			// Runs after the try block, so a task that showed the loading view before calling this
			// gets the screen back.
			showLoading(false);
		}, 300);
	}

	/**
	 * Tints undo and redo with the selected colour only when a step exists in that direction.
	 * Example: three entries at index 2 turn undo on and redo off; after one undo, index 1 turns
	 * both on.
	 */
	public final void refreshUndoRedoState() {
		if (historyBitmaps.size() > 1 && historyIndex > 0) {
			undoButton.setColorFilter(AppUtils.getColor(this, ColorRes.colorMainSelected), android.graphics.PorterDuff.Mode.SRC_IN);
		} else {
			undoButton.setColorFilter(AppUtils.getColor(this, ColorRes.colorTint), PorterDuff.Mode.SRC_IN);
		}

		if (historyBitmaps.size() > 1 && historyIndex < historyBitmaps.size() - 1) {
			redoButton.setColorFilter(AppUtils.getColor(this, ColorRes.colorMainSelected), android.graphics.PorterDuff.Mode.SRC_IN);
		} else {
			redoButton.setColorFilter(AppUtils.getColor(this, ColorRes.colorTint), PorterDuff.Mode.SRC_IN);
		}
		// Every history change ends here, so each change also schedules a layout pass.
		refreshPhotoLayout();
	}

	@Override
	public void clickCancelSaveDialog() {


		// The save dialog's cancel button closes the editor without saving.
		finish();


	}

	@Override
	public void clickSave() {
		saveImage();

	}

	@Override
	public void clickShowReward(boolean isShowReward) {
		// The reward offer's button. The flag picks an interstitial-style reward or a video
		// reward, and both report to rewardListener.
		if (isShowReward) {
			RewardedAdManager.getInstance().showRewardedInterstitial(hostActivity, rewardListener);
		} else {
			RewardedAdManager.getInstance().showRewardedVideo(hostActivity, rewardListener);

		}
	}

	// The first non-null dialog field decides which picked image is loaded, and each branch reads
	// its own extra key. The requestCode and resultCode are only logged and never used to choose a
	// branch. The addStickerMode branches are reached only when the five dialog fields before them
	// are all null. The cut-out and art-image branches are reached only when addStickerMode is
	// neither 2 nor 3. Reordering the branches changes which dialog gets the image.
	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("tagRequest", requestCode + "               " + resultCode + "tag");
		try {
			// Each Glide load completes later on the main thread, so the dialog is fetched again
			// inside onResourceReady. A result without data or without the selected-photos extra
			// throws and ends in the catch block below.
			if (skyDialog != null) {
				Glide.with(this)
						.asBitmap()
						.load(data.getStringArrayListExtra(ImagePicker.EXTRA_SELECTED_PHOTOS).get(0))
						.into(new CustomTarget<Bitmap>() {
							@Override
							public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
								// The sky dialog gets both the decoded bitmap and the picked path.
								getSkyDialog(EditImageActivity.this).setSkyImage(bitmap, data.getStringArrayListExtra(ImagePicker.EXTRA_SELECTED_PHOTOS).get(0));
							}

							@Override
							public void onLoadCleared(@Nullable Drawable placeholder) {

							}
						});

			} else if (doubleExposureDialog != null) {
				Glide.with(this)
						.asBitmap()
						.load(data.getStringArrayListExtra(ImagePicker.EXTRA_SELECTED_PHOTOS).get(0))
						.into(new CustomTarget<Bitmap>() {
							@Override
							public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
								// The picked image replaces the double-exposure overlay, and then
								// the preview is redrawn with it.
								getDoubleExposureDialog(EditImageActivity.this).overlayBitmap = bitmap;
								getDoubleExposureDialog(EditImageActivity.this).updatePreview(bitmap);
							}

							@Override
							public void onLoadCleared(@Nullable Drawable placeholder) {

							}
						});

			} else if (addFrameDialog != null) {
				Glide.with(this)
						.asBitmap()
						.load(data.getStringArrayListExtra(ImagePicker.EXTRA_SELECTED_PHOTOS).get(0))
						.into(new CustomTarget<Bitmap>() {
							@Override
							public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
								// The picked image replaces the frame editor's source bitmap
								// before its layout is rebuilt.
								getFrameDialog(EditImageActivity.this).originBitmap = bitmap;
								getFrameDialog(EditImageActivity.this).updateLayout();
							}

							@Override
							public void onLoadCleared(@Nullable Drawable placeholder) {

							}
						});


			} else if (backgroundColorDialog != null) {
				Glide.with(this)
						.asBitmap()
						.load(data.getStringArrayListExtra(ImagePicker.EXTRA_SELECTED_PHOTOS).get(0))
						.into(new CustomTarget<Bitmap>() {
							@Override
							public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
								// The background-colour dialog shows the picked image as the new
								// background.
								getBackgroundColorDialog(EditImageActivity.this).showBitmap(bitmap);
							}

							@Override
							public void onLoadCleared(@Nullable Drawable placeholder) {

							}
						});

			} else if (cartoonDialog != null) {
				String bgPath = data.getStringArrayListExtra(ImagePicker.EXTRA_SELECTED_PHOTOS).get(0);
				Log.e("tagRequest", requestCode + "               " + bgPath + "tag");
				// An empty path loads nothing, so the cartoon dialog keeps its current background.
				if (!TextUtils.isEmpty(bgPath)) {
					Glide.with(this)
							.asBitmap()
							.load(bgPath)
							.into(new CustomTarget<Bitmap>() {
								@Override
								public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
									getCartoonDialog(EditImageActivity.this).setBackgroundBitmap(bitmap);
								}

								@Override
								public void onLoadCleared(@Nullable Drawable placeholder) {

								}
							});
				}
			} else if (addStickerMode == 2) {

				// When the extra is absent, nothing is loaded and editMode stays as it was.
				if (data.getStringArrayListExtra(ImagePicker.EXTRA_SELECTED_PHOTOS).get(0) != null) {
					editMode = EditTool.STICKER;
					Glide.with(this)
							.asBitmap()
							.load(data.getStringArrayListExtra(ImagePicker.EXTRA_SELECTED_PHOTOS).get(0))
							.into(new CustomTarget<Bitmap>() {
								@Override
								public void onLoadCleared(@Nullable Drawable placeholder) {
									Log.d("EditImageActivity_TAG", "==2 onLoadCleared:");
								}

								@Override
								public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
									try {
										Log.d("EditImageActivity_TAG", "==2 onResourceReady");
										// Adds the picked person as a sticker and opens the
										// sticker panel. Any failure there shows the generic error
										// toast.
										applyModeBitmap(EditImageActivity.this, EditTool.STICKER, bitmap);
									} catch (Exception ignored) {
										onStickerLoadFailed(EditImageActivity.this);
									}
								}
							});

				}
			} else if (addStickerMode == 3) {
				if (data.getStringArrayListExtra(ImagePicker.EXTRA_SELECTED_PHOTOS).get(0) != null) {
					editMode = EditTool.STICKER;
					// After bindPieceViews, addImageLayout is the photo wrapper, so this makes the
					// photo area visible while the picked image loads.
					addImageLayout.setVisibility(View.VISIBLE);

					Glide.with(this)
							.asBitmap()
							.load(data.getStringArrayListExtra(ImagePicker.EXTRA_SELECTED_PHOTOS).get(0))
							.into(new CustomTarget<Bitmap>() {
								@Override
								public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
									// getBottomPanelLayout and getBottomBar both return the save
									// controls, so the controls are first made invisible and then
									// gone. bottomToolsLayout is the sticker list, slid away so
									// the new sticker is in view, and stickerToolButton is the
									// sticker add button.
									getBottomPanelLayout(EditImageActivity.this).setVisibility(View.INVISIBLE);
									photoEditorView.setDrawingEnabled(false);
									slideDown(editingToolsRecyclerView);
									slideUp(getStickerPanel(EditImageActivity.this));
									getStickerPanel(EditImageActivity.this).setVisibility(View.VISIBLE);
									photoEditorView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), bitmap)));
									slideDown(bottomToolsLayout);
									stickerToolButton.setVisibility(View.VISIBLE);
									getBottomBar(EditImageActivity.this).setVisibility(View.GONE);
								}

								@Override
								public void onLoadCleared(@Nullable Drawable placeholder) {

								}
							});
				}


			} else if (cutOutDialog != null) {
				Glide.with(this)
						.asBitmap()
						.load(data.getStringArrayListExtra(ImagePicker.EXTRA_SELECTED_PHOTOS).get(0))
						.into(new CustomTarget<Bitmap>() {
							@Override
							public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
								getCutOutDialog(EditImageActivity.this).setBackgroundBitmap(bitmap);

							}

							@Override
							public void onLoadCleared(@Nullable Drawable placeholder) {

							}
						});

			} else if (artImageDialog != null) {
				Glide.with(this)
						.asBitmap()
						.load(data.getStringArrayListExtra(ImagePicker.EXTRA_SELECTED_PHOTOS).get(0))
						.into(new CustomTarget<Bitmap>() {
							@Override
							public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
								artImageDialog.showBackgroundPeopleImage(bitmap);
							}

							@Override
							public void onLoadCleared(@Nullable Drawable placeholder) {

							}
						});

			}

		} catch (Exception e) {
			// Any exception during routing is logged and the picked image is dropped.
			Log.e("TAG", e.getMessage());
		}
	}

	/**
	 * Opens the frame editor on the current bitmap, passing it as both the source and the working
	 * image. The dialog is also stored in addFrameDialog so that picks made from the frame editor
	 * route to it in onActivityResult. onClose clears the field again.
	 */
	public class AddFrameTask extends AsyncTask<Void, Void, Bitmap> {
		@Override
		public Bitmap doInBackground(Void... voids) {
			return photoEditorView.getCurrentBitmap();
		}

		@Override
		public void onPreExecute() {
			showLoading(true);
		}

		@Override
		public void onPostExecute(final Bitmap bitmap) {
			setFrameDialog(EditImageActivity.this, new AddFrameImageActivity(bitmap, bitmap, EditImageActivity.this, EditImageActivity.this));
			getFrameDialog(EditImageActivity.this).setCallback(EditImageActivity.this);
			DialogFragmentUtils.showFragmentSafely(getSupportFragmentManager(), getFrameDialog(EditImageActivity.this), "FrameImageActivity");
			showLoading(false);
		}
	}
    public ImageView closeButton2;
    public TextView contrastTextView;
    public TextView lightRayTitleView;
    public ViewPager viewPager;
    public ImageView testImageOne;
    public TextSticker stickerManager;
    public ConstraintLayout containerLayout;
    public ImageView applyAdjustButton;
    public SeekBar lightRayAlphaSeekBar;
    public ImageView overlayIcon;

    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        // Pressing back cancels a save that was waiting on the quality dialog or a reward ad. It
        // also shows the tool list again before the tool-specific steps run.
        backPressed = false;

        setToolsHidden(false);
        // resetEditorPanels sets editMode to NONE, so the ordinal read below cannot fail on null.
        if (editMode == null) {
            resetEditorPanels();
        }
        try {
            // Tools are matched by their position in EditTool
            int toolIndex = editMode.ordinal();
            switch (toolIndex) {
                // These tools have no panel state of their own to unwind, so every panel slides
                // away and the tool list returns.
                case 0:
                case 4:
                case 5:
                case 9:
                case 15:
                case 16:
                case 17:
                case 19:
                case 36:
                    resetEditorPanels();
                    break;

                // Sticker panel, with three states. If no sticker is placed, the tool closes. If
                // stickers are placed and the add button is showing (the list is already closed),
                // the stickers are discarded and the tool closes. If stickers are placed while the
                // list is open, only the list closes and the add button and the opacity, hue and
                // contrast tabs appear.
                case 10:
                    if (photoEditorView.getStickers().size() <= 0) {
                        slideUp(bottomPanel);
                        slideDown(brushPanel);

                        addStickerButton.setVisibility(View.GONE);
                        stickerFirstTab.setVisibility(View.VISIBLE);
                        stickerOpacityTab.setVisibility(View.GONE);
                        stickerHueTab.setVisibility(View.GONE);
                        stickerContrastTextView.setVisibility(View.GONE);
                        photoEditorView.setHandlingSticker(null);
                        slideUp(bottomRecycler);

                        photoEditorView.updateStickerView(true);
                        editMode = EditTool.NONE;
                    } else if (addStickerButton.getVisibility() == View.VISIBLE) {
                        // Unsaved stickers are discarded here; only the save button bakes them
                        // into the photo.
                        photoEditorView.getStickers().clear();
                        addStickerButton.setVisibility(View.GONE);
                        stickerFirstTab.setVisibility(View.VISIBLE);
                        stickerOpacityTab.setVisibility(View.GONE);
                        stickerHueTab.setVisibility(View.GONE);
                        stickerContrastTextView.setVisibility(View.GONE);
                        photoEditorView.setHandlingSticker(null);
                        slideUp(bottomPanel);
                        slideDown(brushPanel);
                        slideUp(bottomRecycler);
                        editMode = EditTool.NONE;
                    } else {
                        slideDown(bottomPanel);
                        addStickerButton.setVisibility(View.VISIBLE);
                        stickerFirstTab.setVisibility(View.GONE);
                        stickerOpacityTab.setVisibility(View.VISIBLE);
                        stickerHueTab.setVisibility(View.VISIBLE);
                        stickerContrastTextView.setVisibility(View.VISIBLE);
                    }
                    // The save controls come back in every branch, even when the sticker tool
                    // stays open.
                    showSecondaryPanel();
                    break;

                // Tattoo panel, with the same three states as the sticker panel but using the
                // tattoo list, tabs and add button. After bindPieceViews, cutoutPanel is the
                // tattoo panel.
                case 11:
                    if (photoEditorView.getStickers().size() <= 0) {
                        slideUp(tattooListWrapper);
                        slideDown(cutoutPanel);

                        addTattooButton.setVisibility(View.GONE);
                        tattooFirstTab.setVisibility(View.VISIBLE);
                        opacityTextView.setVisibility(View.GONE);
                        hueTextView.setVisibility(View.GONE);
                        contrastTextView.setVisibility(View.GONE);
                        photoEditorView.setHandlingSticker(null);
                        slideUp(bottomRecycler);

                        photoEditorView.updateStickerView(true);
                        editMode = EditTool.NONE;
                    } else if (addTattooButton.getVisibility() == View.VISIBLE) {
                        photoEditorView.getStickers().clear();
                        addTattooButton.setVisibility(View.GONE);
                        tattooFirstTab.setVisibility(View.VISIBLE);
                        opacityTextView.setVisibility(View.VISIBLE);
                        hueTextView.setVisibility(View.GONE);
                        contrastTextView.setVisibility(View.GONE);
                        photoEditorView.setHandlingSticker(null);
                        slideUp(tattooListWrapper);
                        slideDown(cutoutPanel);
                        slideUp(bottomRecycler);
                        editMode = EditTool.NONE;
                    } else {
                        slideDown(tattooListWrapper);
                        addTattooButton.setVisibility(View.VISIBLE);
                        tattooFirstTab.setVisibility(View.GONE);
                        opacityTextView.setVisibility(View.VISIBLE);
                        hueTextView.setVisibility(View.VISIBLE);
                        contrastTextView.setVisibility(View.VISIBLE);
                    }
                    showSecondaryPanel();
                    break;

                // Light-ray panel, with the same three states. Here the light-ray filter list
                // takes the place of the tabs.
                case 44:
                    setToolsHidden(false);
                    if (photoEditorView.getStickers().size() <= 0) {
                        slideUp(lightRayListWrapper);
                        slideDown(effectPanel);

                        addLightRayButton.setVisibility(View.GONE);
                        lightRayTitleView.setVisibility(View.VISIBLE);
                        lightRayFilterList.setVisibility(View.GONE);
                        photoEditorView.setHandlingSticker(null);
                        slideUp(bottomRecycler);

                        photoEditorView.updateStickerView(true);
                        editMode = EditTool.NONE;
                    } else if (addLightRayButton.getVisibility() == View.VISIBLE) {
                        photoEditorView.getStickers().clear();
                        addLightRayButton.setVisibility(View.GONE);
                        lightRayTitleView.setVisibility(View.VISIBLE);
                        lightRayFilterList.setVisibility(View.GONE);
                        photoEditorView.setHandlingSticker(null);
                        slideUp(lightRayListWrapper);
                        slideDown(effectPanel);
                        slideUp(bottomRecycler);
                        editMode = EditTool.NONE;
                    } else {
                        slideDown(lightRayListWrapper);
                        addLightRayButton.setVisibility(View.VISIBLE);
                        lightRayTitleView.setVisibility(View.GONE);
                        lightRayFilterList.setVisibility(View.VISIBLE);
                    }
                    showSecondaryPanel();
                    break;

                // Text panel. Unsaved text stickers are removed, the panel slides away and
                // adjustFlag is cleared.
                case 2:
                    setToolsHidden(false);
                    if (!photoEditorView.getStickers().isEmpty()) {
                        photoEditorView.getStickers().clear();
                        photoEditorView.setHandlingSticker(null);
                    }
                    slideDown(textPanel);

                    addTextButton.setVisibility(View.GONE);
                    photoEditorView.setHandlingSticker(null);
                    slideUp(bottomRecycler);

                    photoEditorView.updateStickerView(true);
                    showSecondaryPanel();
                    editMode = EditTool.NONE;
                    adjustFlag = false;
                    break;

                // Filter panel. The live filter is cleared and the thumbnail list emptied, with
                // the adapter notified, so the next opening rebuilds the list through
                // FilterPreviewTask.
                case 7:
                    slideUp(bottomRecycler);
                    filterPanel.setVisibility(View.GONE);
                    showSecondaryPanel();
                    brushController.setFilterEffect("");
                    adjustIcon.setVisibility(View.GONE);
                    bitmapList.clear();
                    filterList.getAdapter().notifyDataSetChanged();
                    editMode = EditTool.NONE;
                    break;

                // Brush. resetBrushSettings drops the unapplied strokes, drawing is turned off,
                // and the photo area is attached above the tool list again.
                case 1:
                    setToolsHidden(false);
                    slideDown(brushLayout);
                    slideUp(bottomRecycler);
                    resetBrushSettings();
                    closeButton2.setVisibility(View.GONE);
                    applyButton.setVisibility(View.GONE);
                    eraseIcon.setVisibility(View.GONE);

                    brushController.setBrushDrawingMode(false);
                    // In ConstraintSet, 1, 2, 3 and 4 are LEFT, RIGHT, TOP and BOTTOM. The photo
                    // wrapper's top sits 50 dp below the parent's top unless the screen is full
                    // screen, and its bottom meets the tool list's top. This undoes the attachment
                    // to the brush panel made when the brush opened.
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(mainLayout);
                    if (!KeyboardUtils.isFullScreen(this.getApplicationContext()))
                        constraintSet.connect(bottomLayout.getId(), 3, mainLayout.getId(), 3, DpUtils.dpToPx(getApplicationContext(), 50));
                    else {
                        constraintSet.connect(bottomLayout.getId(), 3, mainLayout.getId(), 3, 0);
                    }
                    constraintSet.connect(bottomLayout.getId(), 1, mainLayout.getId(), 1, 0);
                    constraintSet.connect(bottomLayout.getId(), 4, bottomRecycler.getId(), 3, 0);
                    constraintSet.connect(bottomLayout.getId(), 2, mainLayout.getId(), 2, 0);
                    constraintSet.applyTo(mainLayout);

                    // Ends the brush session on the manager after the layout has been changed.
                    brushController.finishBrush();
                    showSecondaryPanel();
                    editMode = EditTool.NONE;
                    refreshPhotoLayout();
                    break;

                // Adjust panel. The ad is shown first, and the panel closes only in onAdClosed.
                // getModeIcon and getModePanel return the adjust compare icon and the adjust
                // panel.
                case 12:
                    AdManager.showAdAndClose(hostActivity, new AdManager.AdCloseCallback() {
                        @Override
                        public void onAdClosed() {
                            brushController.setFilterEffect("");
                            getModeIcon(EditImageActivity.this).setVisibility(View.GONE);
                            slideDown(getModePanel(EditImageActivity.this));
                            slideUp(bottomRecycler);
                            showSecondaryPanel();
                            setEditMode(EditImageActivity.this, EditTool.NONE);
                        }

                        @Override
                        public void onAdShowed() {
                        }
                    });
                    break;

                // Overlay panel. It also closes only after the ad, clearing the live filter and
                // the effect thumbnails. After bindPieceViews, containerLayout is the overlay
                // panel.
                case 13:
                    AdManager.showAdAndClose(hostActivity, new AdManager.AdCloseCallback() {
                        @Override
                        public void onAdClosed() {
                            brushController.setFilterEffect("");
                            overlayIcon.setVisibility(View.GONE);
                            effectThumbnails.clear();
                            slideUp(bottomRecycler);
                            slideDown(containerLayout);
                            showSecondaryPanel();
                            effectRecyclerView.getAdapter().notifyDataSetChanged();
                            setEditMode(EditImageActivity.this, EditTool.NONE);
                        }

                        @Override
                        public void onAdShowed() {
                        }
                    });
                    break;

                // For a tool not listed above, the platform's back handling runs, which normally
                // closes the screen.
                default:
                    super.onBackPressed();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Bakes the live filter or adjustment into a bitmap. captureBitmap answers through a callback,
     * so the background thread checks every 100 ms and waits until the result arrives.
     */
    public class CaptureBitmapTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            final Bitmap[] result = {null};
            photoEditorView.captureBitmap(new BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    result[0] = bitmap;
                }
            });
            while (result[0] == null) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return result[0];
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // The captured bitmap becomes the new history step. The live filter is then cleared
            // because its effect is now part of that bitmap.
            applyEditedBitmap(EditImageActivity.this, bitmap);
            photoEditorView.setFilterEffect("");
            showLoading(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Each close button resets both modes to 1 and goes through onBackPressed, so closing with
        // a close button unwinds the panel the same way back does.
        int id = view.getId();
        if (id == IdRes.imgCloseAdjust ||
                id == IdRes.imgCloseBrush ||
                id == IdRes.imgCloseFilter ||
                id == IdRes.imgCloseOverlay ||
                id == IdRes.imgCloseSticker ||
                id == IdRes.imgCloseStickerTatoo ||
                id == IdRes.imgCloseStickerLightRay ||
                id == IdRes.imgCloseText) {
            adjustMode = 1;
            addStickerMode = 1;
            try {
                applyAdjustButton.setVisibility(View.GONE);
            } catch (Exception e) {

            }
            showSecondaryPanel();
            setToolsHidden(false);
            onBackPressed();
        } else if (id == IdRes.imgSaveAdjust) {
            // Adjust save. The capture runs in the background while the panel closes at once, and
            // the history step is added when the task finishes.
            new CaptureBitmapTask().execute(new Void[0]);
            previewImage2.setVisibility(View.GONE);
            slideDown(adjustPanel);
            slideUp(bottomRecycler);
            showSecondaryPanel();
            editMode = EditTool.NONE;
        } else if (id == IdRes.imgSaveBrush) {
            setToolsHidden(false);
            showLoading(true);
            // The click already runs on the main thread, so runOnUiThread runs finishBrushEditing
            // at once. That method hides the loading view shown just above.
            runOnUiThread(() -> applyBrushDrawing(this));
            showSecondaryPanel();
            editMode = EditTool.NONE;
        } else if (id == IdRes.imgSaveFilter) {
            new CaptureBitmapTask().execute(new Void[0]);
            adjustIcon.setVisibility(View.GONE);
            slideDown(filterPanel);
            slideUp(bottomRecycler);
            showSecondaryPanel();
            editMode = EditTool.NONE;
        } else if (id == IdRes.imgSaveOverlay) {
            new CaptureBitmapTask().execute(new Void[0]);
            slideDown(containerLayout);
            slideUp(bottomRecycler);
            overlayIcon.setVisibility(View.GONE);
            showSecondaryPanel();
            editMode = EditTool.NONE;
        } else if (id == IdRes.imgSaveSticker) {
            setToolsHidden(false);
            addStickerMode = 1;
            adjustMode = 1;
            photoEditorView.setHandlingSticker(null);
            photoEditorView.updateStickerView(true);
            brightnessSeekBar.setVisibility(View.GONE);
            addStickerButton.setVisibility(View.GONE);
            // A capture is taken only when there are stickers to bake in; otherwise the panel just
            // closes.
            if (!photoEditorView.getStickers().isEmpty()) {
                new SaveStickerCaptureTask().execute(new Void[0]);
            }
            slideUp(bottomPanel);
            slideDown(brushPanel);
            slideUp(bottomRecycler);
            showSecondaryPanel();
            editMode = EditTool.NONE;
        } else if (id == IdRes.imgSaveStickerTatoo) {
            setToolsHidden(false);
            photoEditorView.setHandlingSticker(null);
            photoEditorView.updateStickerView(true);
            contrastSeekBar.setVisibility(View.GONE);
            addTattooButton.setVisibility(View.GONE);
            if (!photoEditorView.getStickers().isEmpty()) {
                new SaveStickerCaptureTask().execute(new Void[0]);
            }
            slideUp(tattooListWrapper);
            slideDown(cutoutPanel);
            slideUp(bottomRecycler);
            showSecondaryPanel();
            editMode = EditTool.NONE;
        } else if (id == IdRes.imgSaveStickerLightRay) {
            setToolsHidden(false);
            photoEditorView.setHandlingSticker(null);
            photoEditorView.updateStickerView(true);
            lightRayAlphaSeekBar.setVisibility(View.GONE);
            addLightRayButton.setVisibility(View.GONE);
            if (!photoEditorView.getStickers().isEmpty()) {
                new SaveStickerCaptureTask().execute(new Void[0]);
            }
            slideUp(lightRayListWrapper);
            slideDown(effectPanel);
            slideUp(bottomRecycler);
            showSecondaryPanel();
            editMode = EditTool.NONE;
        } else if (id == IdRes.imgSaveText) {
            try {
                setToolsHidden(false);
                photoEditorView.setHandlingSticker(null);
                photoEditorView.updateStickerView(true);
                addTextButton.setVisibility(View.GONE);
                if (!photoEditorView.getStickers().isEmpty()) {
                    new SaveStickerCaptureTask().execute(new Void[0]);
                }
                slideDown(textPanel);
                slideUp(bottomRecycler);
                showSecondaryPanel();
                editMode = EditTool.NONE;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == IdRes.redo) {
            // These two are the brush panel's own undo and redo, kept by the HistoryManager and
            // separate from the main history. initViews hides both buttons.
            brushController.redo();
        } else if (id == IdRes.undo) {
            brushController.undo();
        } else if (id == IdRes.opacity) {
            // Tattoo tab picks set tattooFilterType: 1 for opacity, 2 for hue, 3 for contrast. The
            // picked tab gets the bottom border and the selected colour, and the other tabs are reset.
            contrastSeekBar.setVisibility(View.VISIBLE);
            tattooFilterType = 1;
            opacityTextView.setBackgroundResource(DrawableRes.border_bottom);
            opacityTextView.setTextColor(AppUtils.getColor(this, ColorRes.colorMainSelected));
            hueTextView.setBackgroundResource(0);
            hueTextView.setTextColor(AppUtils.getColor(this, ColorRes.colorTextTitle));
            contrastTextView.setBackgroundResource(0);
            contrastTextView.setTextColor(AppUtils.getColor(this, ColorRes.colorTextTitle));
        } else if (id == IdRes.hue) {
            contrastSeekBar.setVisibility(View.VISIBLE);
            tattooFilterType = 2;
            opacityTextView.setBackgroundResource(0);
            opacityTextView.setTextColor(AppUtils.getColor(this, ColorRes.colorTextTitle));
            hueTextView.setBackgroundResource(DrawableRes.border_bottom);
            hueTextView.setTextColor(AppUtils.getColor(this, ColorRes.colorMainSelected));
            contrastTextView.setBackgroundResource(0);
            contrastTextView.setTextColor(AppUtils.getColor(this, ColorRes.colorTextTitle));
        } else if (id == IdRes.opacity_sticker) {
            // Sticker tab picks set stickerFilterType the same way, 1 for opacity, 2 for hue and 3
            // for contrast, using brightnessSeekBar as the slider.
            stickerFilterType = 1;
            brightnessSeekBar.setVisibility(View.VISIBLE);
            stickerOpacityTab.setBackgroundResource(DrawableRes.border_bottom);
            stickerOpacityTab.setTextColor(AppUtils.getColor(this, ColorRes.colorMainSelected));
            stickerHueTab.setBackgroundResource(0);
            stickerHueTab.setTextColor(AppUtils.getColor(this, ColorRes.colorTextTitle));
            stickerContrastTextView.setBackgroundResource(0);
            stickerContrastTextView.setTextColor(AppUtils.getColor(this, ColorRes.colorTextTitle));
        } else if (id == IdRes.hue_sticker) {
            stickerFilterType = 2;
            brightnessSeekBar.setVisibility(View.VISIBLE);
            stickerOpacityTab.setBackgroundResource(0);
            stickerOpacityTab.setTextColor(AppUtils.getColor(this, ColorRes.colorTextTitle));
            stickerHueTab.setBackgroundResource(DrawableRes.border_bottom);
            stickerHueTab.setTextColor(AppUtils.getColor(this, ColorRes.colorMainSelected));
            stickerContrastTextView.setBackgroundResource(0);
            stickerContrastTextView.setTextColor(AppUtils.getColor(this, ColorRes.colorTextTitle));
        } else if (id == IdRes.contrast) {
            contrastSeekBar.setVisibility(View.VISIBLE);
            tattooFilterType = 3;
            opacityTextView.setBackgroundResource(0);
            opacityTextView.setTextColor(AppUtils.getColor(this, ColorRes.colorTextTitle));
            hueTextView.setBackgroundResource(0);
            hueTextView.setTextColor(AppUtils.getColor(this, ColorRes.colorTextTitle));
            contrastTextView.setBackgroundResource(DrawableRes.border_bottom);
            contrastTextView.setTextColor(AppUtils.getColor(this, ColorRes.colorMainSelected));
        } else if (id == IdRes.contrast_sticker) {
            stickerFilterType = 3;
            brightnessSeekBar.setVisibility(View.VISIBLE);
            stickerOpacityTab.setBackgroundResource(0);
            stickerOpacityTab.setTextColor(AppUtils.getColor(this, ColorRes.colorTextTitle));
            stickerHueTab.setBackgroundResource(0);
            stickerHueTab.setTextColor(AppUtils.getColor(this, ColorRes.colorTextTitle));
            stickerContrastTextView.setBackgroundResource(DrawableRes.border_bottom);
            stickerContrastTextView.setTextColor(AppUtils.getColor(this, ColorRes.colorMainSelected));
        } else if (id == IdRes.img_undo_main) {
            // Main undo. It steps back one history entry and shows that entry. Example: three
            // entries at index 2 move to index 1 and show the second photo. testImageOne also
            // receives the shown bitmap.
            if (historyBitmaps.size() > 1 && historyIndex > 0) {
                historyIndex--;
                photoEditorView.setImageSource(historyBitmaps.get(historyIndex));
                testImageOne.setImageBitmap(historyBitmaps.get(historyIndex));
                refreshUndoRedoState();
                refreshPhotoLayout();
            }
        } else if (id == IdRes.img_redo_main) {
            // Main redo, possible only after an undo. pushHistory drops the redo entries, so none
            // remain once a new edit is made.
            if (historyBitmaps.size() > 1 && historyIndex < historyBitmaps.size() - 1) {
                historyIndex++;
                photoEditorView.setImageSource(historyBitmaps.get(historyIndex));
                refreshUndoRedoState();
                refreshPhotoLayout();
            }
        }
    }
    public ConstraintLayout editorPanelLayout;
    public ConstraintLayout filterLayout;
    public RelativeLayout cutOutBottomSheet;
    public RecyclerView drawToolRecyclerView;
    public EditingToolsAdapter editingToolsAdapter;
    public ImageView testImageTwo;
    public RecyclerView toolsRecyclerView;
    public ImageView testImageThree;
    public RecyclerView topTabRecyclerView;
    public ConstraintLayout adjustLayout;
    public FullScreenDialog loadingDialogFullScreen;
    public ConstraintLayout brushPanelLayout;
    public ConstraintLayout cutOutLayout;
    public ConstraintLayout stickerPanel;
    public List<Bitmap> bitmaps = new ArrayList<>();
    public final ArrayList<CollageGroup> collageGroups = new ArrayList<>();
    public final ArrayList<CollageGroup> removedCollageGroups = new ArrayList<>();
    public ArrayList<FilterItem> items = new ArrayList<>();

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The setup order matters. initViews finds the views and, through bindPieceViews, fills
        // the alias fields that the adapter setup below uses (toolsRecyclerView,
        // drawToolRecyclerView, magicBrushRecyclerView and others), so it has to run before them.
        super.onCreate(savedInstanceState);
        setFullScreen();

        setContentView(LayoutRes.activity_edit_image);
        initViews();

        // Registers this activity as the reward dismiss listener, so onDismissReward runs when a
        // rewarded ad closes.
        RewardedAdManager.getInstance().initialize(this, EditImageActivity.this);
        advanceFilterImage = (ImageView) findViewById(IdRes.img_filter_advance_s);
        artFilterList = (RecyclerView) findViewById(IdRes.lv_filter_art);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        artFilterList.setLayoutManager(manager);
        items.clear();
        // Builds the blend list: twelve items with the first one, origin, selected in advance.
        // Taps arrive at onFilterItemClicked.
        items = createBlendModeItems();
        artAdapter = new com.obravia.artnew.adapter.FilterAdapter(items, this);
        artAdapter.setListener(this);
        artFilterList.setAdapter(artAdapter);

        editingToolsAdapter = new EditingToolsAdapter(this, this);
        // From this point the native filter library loads the images it names through
        // imageLoadCallback.
        CGENativeLibrary.setLoadImageCallback(imageLoadCallback, null);
        // Below Android O the window is told not to resize or pan when the keyboard appears.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }

        toolsRecyclerView.setLayoutManager(new LinearLayoutManager(EditImageActivity.this, LinearLayoutManager.HORIZONTAL, false));
        toolsRecyclerView.setAdapter(editingToolsAdapter);

        topTabRecyclerView.setLayoutManager(new LinearLayoutManager(EditImageActivity.this, LinearLayoutManager.HORIZONTAL, false));
        // After bindPieceViews, mainAdapter is the light-ray AdjustAdapter and topTabRecyclerView
        // is the light-ray filter list, so this fills that list. Its choices set the light-ray
        // filter type through onItemSelected.
        topTabRecyclerView.setAdapter(mainAdapter);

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

        // One HistoryManager over the editor view, shared under three names. This activity
        // receives its view callbacks.
        brushController = photoEditor = historyManager = new HistoryManager.Builder(this, photoEditorView).setTextScalable(true).build();
        brushController.setOnPhotoEditorListener(this);

        // The brush tabs stay hidden until the brush tool opens.
        setTabsVisible(false);

        // These panels start fully transparent; here editorPanelLayout is the save controls.
        // resetPanelsAlpha restores all of them except the save controls and the overlay panel.
        brushPanelLayout.setAlpha(0);
        adjustLayout.setAlpha(0);
        filterLayout.setAlpha(0);
        cutOutLayout.setAlpha(0);
        effectPanel.setAlpha(0);
        stickerPanel.setAlpha(0);
        editorPanelLayout.setAlpha(0);
        containerLayout.setAlpha(0);

        gpuImageHelper = new GPUImage(this);
        // slideUp leaves translationY at 0 before the panel is hidden, so the panel appears in
        // place when it is first shown.
        slideUp(filterLayout);
        filterLayout.setVisibility(View.GONE);
        slideUp(brushPanelLayout);
        brushPanelLayout.setVisibility(View.GONE);

        // Both names refer to the one full-screen loading dialog that segmentation uses. It is
        // separate from the loading view inside the layout that showLoading drives.
        loadingDialog = loadingDialogFullScreen = new FullScreenDialog(this);
        // After the first layout pass, the undo and redo tints are set for the empty history.
        findViewById(IdRes.activitylayout).post(() -> initDeferredViews(this));
        // One second later, if no photo has reached the history yet, the loading view is hidden so
        // the screen can be used.
        new Handler().postDelayed(() -> startDelayedSetup(this), 1000);

        KeyboardUtils.setKeyboardHeight(getApplicationContext(), 0);
        keyboardHeightProvider = new KeyboardHeightProvider(this);
        // Keyboard height changes reach applyKeyboardHeight, which sizes the text editor.
        keyboardHeightProvider.addKeyboardListener(height -> adjustSavedOffset(this, height));
        instance = this;
        // When the activity is launched with TYPE_SELECT_SKY equal to 12345, the photo comes from
        // App.selectedSkyBitmap. In that mode the save button later hands the result back through
        // App.sharedBitmap instead of saving a file.
        int TYPE_HOME_SELECT_SKY = getIntent().getIntExtra("TYPE_SELECT_SKY", 1);
        if (TYPE_HOME_SELECT_SKY == 12345) {
            Bitmap bitmap = App.selectedSkyBitmap;
            if (bitmap != null) {
                loadBitmapToView(bitmap);
            }
        }
        // SELECTED_PHOTOS carries a path that Glide can load. Without it nothing is loaded here,
        // and the delayed setup hides the loading view.
        tempFilePath = getIntent().getStringExtra("SELECTED_PHOTOS");
        if (!TextUtils.isEmpty(tempFilePath)) {
            Glide.with(this).asBitmap().load(tempFilePath).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // The loaded photo becomes the first history entry before any feature opens,
                    // so every feature below works on the history's current bitmap.
                    applyEditedBitmap(EditImageActivity.this, resource);
                    refreshPhotoLayout();

                    // TYPE_FEATURE is compared with EditTool ordinals to open one feature directly
                    // at launch. A missing extra reads as 0 and behaves as the tool whose ordinal
                    // is 0, if that tool has a branch here.
                    if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.SKY.ordinal()) {
                        // With no foreground cached yet, the photo is segmented first. Otherwise
                        // the sky dialog opens directly on the loaded photo.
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

                        // The filter panel opens with a thumbnail for every filter, built from a
                        // 150x150 image. extractThumbnail scales the photo and centre-crops it to
                        // that size.
                        setCurrentTool(EditImageActivity.this, EditTool.FILTER);
                        showDrawTools();
                        // giảm kích thước bitmap trước khi apply filter
                        Bitmap smallerBitmap = null;
                        try {
                            smallerBitmap = ThumbnailUtils.extractThumbnail(resource, 150, 150);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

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
                                adjustSeekBar.setProgress(100);
                            }
                            showLoading(false);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.SPLASH.ordinal()) {
                        // The splash dialog gets the photo and its splash version. The third
                        // argument is null, and the final true selects splash.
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
                        // Blur uses the same dialog, with the radius-3 blurred version in the
                        // second position and false as the last argument.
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

                        // Frames opens the frame editor directly on the loaded bitmap. The editor
                        // is stored in addFrameDialog so that picks route to it.
                        setFrameDialog(EditImageActivity.this, new AddFrameImageActivity(resource, resource, EditImageActivity.this, EditImageActivity.this));
                        getFrameEditor(EditImageActivity.this).setCallback(EditImageActivity.this);
                        DialogFragmentUtils.showFragmentSafely(getSupportFragmentManager(), getFrameEditor(EditImageActivity.this), "AddFrameImageActivity");
                        showLoading(false);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.BEAUTY.ordinal()) {
                        BeautyDialog.show(EditImageActivity.this, resource, EditImageActivity.this);
                        showLoading(false);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.TEXT.ordinal()) {
                        // Text, tattoo, sticker and brush open their panels 500 ms later on the
                        // main thread. Text also opens the text editor for a new text.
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
                        // Insta gets the photo and a radius-5 blur of it, as InstaFilterTask does.
                        Bitmap resultBitmap = ColorFilters.blur(resource, 5.0F);

                        InstaDialog.newInstance(EditImageActivity.this, EditImageActivity.this, resource, resultBitmap);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.MOSAIC.ordinal()) {
                        // Mosaic gets a prepared copy of the photo and a radius-8 blur, both built
                        // here on the main thread.
                        List<Bitmap> selectedFilters = new ArrayList<>();
                        selectedFilters.add(ColorFilters.prepareBitmap(resource));
                        selectedFilters.add(ColorFilters.blur(resource, 8.0F));
                        MosaicDialog.newInstance(EditImageActivity.this, selectedFilters.get(0), selectedFilters.get(1), EditImageActivity.this);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.BRUSH.ordinal()) {
                        // Brush clears the strokes, turns drawing on, shows the brush tabs and
                        // attaches the photo above the brush panel. refreshPhotoLayout then fits
                        // the photo to the smaller area.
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

                            // The same constraint change as the brush case in onToolSelected.
                            ConstraintSet set = new ConstraintSet();
                            set.clone(getHomeLayout(EditImageActivity.this));
                            if (KeyboardUtils.isFullScreen(getApplicationContext())) {
                                set.connect(bottomLayout.getId(), ConstraintSet.TOP, getHomeLayout(EditImageActivity.this).getId(), ConstraintSet.TOP, 0);
                            } else {
                                set.connect(bottomLayout.getId(), ConstraintSet.TOP, getHomeLayout(EditImageActivity.this).getId(), ConstraintSet.TOP, DpUtils.dpToPx(getApplicationContext(), 50));
                            }
                            set.connect(bottomLayout.getId(), ConstraintSet.LEFT, getHomeLayout(EditImageActivity.this).getId(), ConstraintSet.LEFT, 0);
                            set.connect(bottomLayout.getId(), ConstraintSet.BOTTOM, getBrushPanelLayout(EditImageActivity.this).getId(), ConstraintSet.TOP, 0);
                            set.connect(bottomLayout.getId(), ConstraintSet.RIGHT, getHomeLayout(EditImageActivity.this).getId(), ConstraintSet.RIGHT, 0);
                            set.applyTo(getHomeLayout(EditImageActivity.this));

                            brushController.setBrushMode(1);
                            refreshPhotoLayout();
                        }, 500);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.GLITCH.ordinal()) {
                        // The glitch dialog's result goes to onResult.
                        PictureEffectActivity activity = new PictureEffectActivity(EditImageActivity.this, EditImageActivity.this, resource);
                        activity.setGlitchCallback(EditImageActivity.this::onResult);
                        AdManager.showDialogFragmentRandom(hostActivity, getSupportFragmentManager(), activity, "glitchImage", 3);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.SKETCH.ordinal()) {
                        launchToolDialog(EditImageActivity.this, EditTool.SKETCH, resource);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.ART_IMAGE.ordinal()) {
                        // ART_IMAGE also leaves the photo in MainApp.placeholderBitmap, which
                        // onResume pushes onto the history and then clears.
                        MainApp.placeholderBitmap = resource;
                        launchToolDialog(EditImageActivity.this, EditTool.ART_IMAGE, resource);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.CARTOON_EFFECT.ordinal()) {
                        CropDialogFragment.show(EditImageActivity.this, EditImageActivity.this, resource, CropDialogFragment.CropType.CARTOON);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.REMOVE_BACKGROUND.ordinal()) {
                        onToolSelected(EditTool.REMOVE_BACKGROUND);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.CUT_OUT.ordinal()) {
                        onToolSelected(EditTool.CUT_OUT);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.REMOVE_OFJECT.ordinal()) {
                        // The photo is written to a JPEG file before the object-removal dialog
                        // opens on it. The removal result replaces the photo and ends the tool.
                        final String path = "file://" + BitmapFileUtils.saveBitmapToFile(resource, BitmapFileUtils.ImageQuality.JPEG);
                        Log.d("EditImageActivity_TAG", "onToolSelected: android > 11");
                        RemoveProjectNew removeProjectNews = new RemoveProjectNew(resource, EditImageActivity.this);
                        removeProjectNews.setCallBack(bitmap -> {
                            applyEditedBitmap(EditImageActivity.this, bitmap);
                            setCurrentTool(EditImageActivity.this, EditTool.NONE);
                            setSkyeDialog(EditImageActivity.this, null);
                        });
                        AdManager.showDialogFragmentRandom(hostActivity, getSupportFragmentManager(), removeProjectNews, "RemoveProjectNew33", 3);
                        showLoading(false);

                    } else if (getIntent().getIntExtra("TYPE_FEATURE", 0) == EditTool.COLORIZE.ordinal()) {
                        // When the policy was agreed, the colorize dialog opens on the current
                        // photo and the flag is reset. Otherwise the loading view is shown and
                        // immediately hidden again, because runOnUiThread runs at once on the main
                        // thread, and the dialog opens on the loaded bitmap.
                        if (AppPreferences.isPolicyAgreed()) {
                            getColorizeDialogLaunch(EditImageActivity.this);

                            AppPreferences.setPolicyAgreed(false);
                        } else {
                            showLoading(true);
                            EditImageActivity.this.runOnUiThread(() -> {
                                showLoading(false);
                                setColorizeDialog(EditImageActivity.this, new DialogColorize(EditImageActivity.this, resource, EditImageActivity.this));
                                getColorizeDialog(EditImageActivity.this).setColorizeListener(new ColorizeDialogListener(EditImageActivity.this::onColorize));
                                DialogFragmentUtils.showFragmentSafely(getSupportFragmentManager(), getColorizeDialog(EditImageActivity.this), "dialogColorize");
                            });
                        }

                    } else if (getIntent().getIntExtra("type_shape_image", 1) == 2) {
                        // Shape launches (type_shape_image equal to 2) build a ShapesImage, using
                        // the CollageInfo's label as its URI and its index as the shape.
                        // captureView renders it, and the result becomes the photo.
                        CollageInfo info = (CollageInfo) getIntent().getSerializableExtra("shape_bitmap");
                        String uri = info.getLabel();
                        int shape = info.getIndex();
                        ShapesImage imageView = new ShapesImage(hostActivity);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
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

        // The three test image views. testImageTwo is also the light-ray preview, because
        // previewImage is found with the same id.
        testImageOne = (ImageView) findViewById(IdRes.img_test_1);
        testImageTwo = (ImageView) findViewById(IdRes.img_test_2);
        testImageThree = (ImageView) findViewById(IdRes.img_test_3);

    }

    public ImageView adjustButton;
    public boolean loadingFlag;

    @Override
    public void onDismissReward() {
        // Runs when a rewarded ad closes. A save happens only if one was waiting, and the flag is
        // cleared first so it runs once. Example: the user earns the reward, rewardListener2 sets
        // highQuality, and closing the ad saves at high quality; closing without the reward saves
        // at normal quality.
        if (backPressed) {
            backPressed = false;
            if (highQuality) {
                new SaveImageTask(BitmapFileUtils.ImageQuality.HIGH_QUALITY).execute();
            } else {
                new SaveImageTask(BitmapFileUtils.ImageQuality.NORMAL).execute();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard height provider is paused and resumed together with the activity.
        keyboardHeightProvider.onPause();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        keyboardHeightProvider.onResume();

        // A bitmap left in MainApp.placeholderBitmap is pushed as a new history step after
        // resuming and then cleared, so it is taken only once. MotionEffectTask leaves one there
        // before the motion screen, and so does the ART_IMAGE launch.
        if (MainApp.placeholderBitmap != null) {
            // Using Handler to delay execution for 500 milliseconds
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                pushHistory(MainApp.placeholderBitmap);
                MainApp.placeholderBitmap = null; // Clear the static variable
            }, 500L);
        }
    }

    // animation utility
    public void slideDown(View view) {
        // Slides the view down by its own height, so it ends out of view below its bottom edge.
        // Visibility is not changed, and the animator's default duration is used. A view that has
        // not been laid out yet has height 0 and does not move.
        ObjectAnimator animation = ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight());
        animation.start();
    }

    public void slideUp(View view) {
        // Slides the view from one height below back to its laid-out position.
        ObjectAnimator animation = ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0);
        animation.start();
    }

    // Static accessors for the activity's state
    public static Bitmap getMainBitmap(EditImageActivity activity) {
        return activity.mainBitmap;
    }

    public static DialogColorize getColorizeDialog(EditImageActivity activity) {
        return activity.colorizeDialog;
    }

    public static void refreshFromFlag(EditImageActivity activity, boolean b) {
        activity.setTabsVisible(b);
    }

    /**
     * These static setters assign the field and return the new value so they can be used inside
     * expressions.
     */
    public static boolean setLoadingFlag(EditImageActivity activity, boolean b) {
        return activity.loadingFlag = b;
    }

    public static boolean setAdjustFlag(EditImageActivity activity, boolean b) {
        return activity.adjustFlag = b;
    }

    public static boolean setHighQuality(EditImageActivity activity, boolean b) {
        return activity.highQuality = b;
    }

    public static boolean setSaveFlag(EditImageActivity activity, boolean b) {
        return activity.isPendingReset = b;
    }

    /**
     * Sets the pending-save flag, backPressed.
     */
    public static boolean setRewardPending(EditImageActivity activity, boolean b) {
        return activity.backPressed = b;
    }

    /**
     * Fills the light-ray groups from StickerProvider. For each group whose folder exists under
     * the light-ray download directory, it attaches the folder's files and marks the group
     * selected and not visible. lightRayItems is this same list.
     */
    public final void loadFilterItemsAlt() {
        filterItemsAlt.clear();
        filterItemsAlt.addAll(StickerProvider.getOverlays());
        for (int i = 0; i < filterItemsAlt.size(); i++) {
            CollageGroup data = findGroup(filterItemsAlt.get(i).getTitle(), StickerDownloader.LIGHT_RAY_DIR);

            if (data != null) {
                filterItemsAlt.get(i).setImages(data.getImages());
                filterItemsAlt.get(i).setSelected(true);
                filterItemsAlt.get(i).setVisible(false);
            }
        }
    }

    /**
     * Does the same for the tattoo groups under the tattoo directory. tattooItems is this same
     * list.
     */
    public final void loadFilterItems() {
        if (filterItems == null) {
            return;
        }
        filterItems.clear();
        filterItems.addAll(StickerProvider.getTattoos());
        for (int i = 0; i < filterItems.size(); i++) {
            CollageGroup data = findGroup(filterItems.get(i).getTitle(), StickerDownloader.TATTOO_DIR);


            if (data != null) {
                filterItems.get(i).setImages(data.getImages());
                filterItems.get(i).setSelected(true);
                filterItems.get(i).setVisible(false);
            }
        }



    }

    /**
     * Twelve blend items in display order. The first item, origin, has a null filter and starts
     * selected. Each filter instance is created once and stays with its item.
     */
    public final ArrayList<FilterItem> createBlendModeItems() {
        ArrayList<FilterItem> filterItems = new ArrayList<>();
        filterItems.add(new FilterItem(getResources().getString(com.obravia.photoeditor.collage.StringRes.origin), null));
        filterItems.add(new FilterItem(getResources().getString(com.obravia.photoeditor.collage.StringRes.hard_light), new GPUImageHardLightBlendFilter()));
        filterItems.add(new FilterItem(getResources().getString(com.obravia.photoeditor.collage.StringRes.color_dodge), new GPUImageColorDodgeBlendFilter()));
        filterItems.add(new FilterItem(getResources().getString(com.obravia.photoeditor.collage.StringRes.color_burn), new GPUImageColorBurnBlendFilter()));
        filterItems.add(new FilterItem(getResources().getString(com.obravia.photoeditor.collage.StringRes.exclusion), new GPUImageExclusionBlendFilter()));
        filterItems.add(new FilterItem(getResources().getString(com.obravia.photoeditor.collage.StringRes.lighten), new GPUImageLightenBlendFilter()));
        filterItems.add(new FilterItem(getResources().getString(com.obravia.photoeditor.collage.StringRes.add), new GPUImageAddBlendFilter()));
        filterItems.add(new FilterItem(getResources().getString(com.obravia.photoeditor.collage.StringRes.multiply), new GPUImageMultiplyBlendFilter()));
        filterItems.add(new FilterItem(getResources().getString(com.obravia.photoeditor.collage.StringRes.screen), new GPUImageScreenBlendFilter()));
        filterItems.add(new FilterItem(getResources().getString(com.obravia.photoeditor.collage.StringRes.color), new GPUImageColorBlendFilter()));
        filterItems.add(new FilterItem(getResources().getString(com.obravia.photoeditor.collage.StringRes.linear_burn), new GPUImageLinearBurnBlendFilter()));
        filterItems.add(new FilterItem(getResources().getString(com.obravia.photoeditor.collage.StringRes.soft_light), new GPUImageSoftLightBlendFilter()));
        filterItems.get(0).setSelected(true);
        return filterItems;
    }
    public SeekBar filterIntensitySeekBar;
    public ImageView compareMainButton;
    public ImageView brushUndoButton;
    public RelativeLayout photoWrapLayout;
    public RelativeLayout loadingView;
    public LinearLayout stickerListWrapper;
    public TextView tattooTitle;
    public RecyclerView magicBrushList;
    public TextView stickerTitle;
    public HistoryManager photoEditor;
    public TopTabLightRayAdapter lightRayTabAdapter;
    public ViewPager lightRayPager;
    public RecyclerView overlayList;
    public TextView magicBrushTab;
    public com.obravia.photoeditor.collage.main.adapter.AdjustAdapter lightRayFilterAdapter;
    public TextSticker removeIcon;
    public ConstraintLayout overlayPanel;
    public ImageView brushRedoButton;
    public ConstraintLayout saveControl;
    public SeekBar stickerAlphaSeekBar;
    public SeekBar tattooAlphaSeekBar;
    public ImageView compareAdjustButton;
    public ImageView compareFilterButton;
    public RecyclerView rvTags;
    public ImageView compareOverlayButton;
    public ConstraintLayout tattooPanel;
    /**
     * Alias of filterItems. Field initializers run in textual order and filterItems is declared
     * earlier, so this refers to the same non-null list.
     */
    public final ArrayList<CollageGroup> tattooItems = filterItems;
    /**
     * Alias of filterItemsAlt, the light-ray groups.
     */
    public final ArrayList<CollageGroup> lightRayItems = filterItemsAlt;

    public final void initViews() {
        // The group lists are filled before the pager adapters at the end of this method wrap
        // them.
        loadFilterItems();
        loadFilterItemsAlt();
        loadStickerItems();
        compareMainButton = (ImageView) findViewById(IdRes.img_compare_main);
        // While it is pressed, the main compare button shows history entry 0, the first photo
        // loaded. On release it goes back to the entry at historyIndex. Returning true keeps the
        // gesture, so the release event arrives here.
        compareMainButton.setOnTouchListener((arg0, arg1) -> {
            int id = arg0.getId();
            if (IdRes.img_compare_main == id) {
                int action = arg1.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    photoEditorView.setImageSource(historyBitmaps.get(0));
                    compareMainButton.setColorFilter(AppUtils.getAttrColor(this, ColorRes.colorMainSelected), PorterDuff.Mode.SRC_IN);

                } else if (MotionEvent.ACTION_UP == action) {
                    photoEditorView.setImageSource(historyBitmaps.get(historyIndex));
                    compareMainButton.setColorFilter(AppUtils.getAttrColor(this, ColorRes.colorTint), PorterDuff.Mode.SRC_IN);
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
        // Stays invisible until refreshPhotoLayout has sized it.
        photoEditorView.setVisibility(View.INVISIBLE);
        bottomRecycler = (RecyclerView) findViewById(IdRes.rvConstraintTools);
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
        // The loading view starts visible. The delayed setup or the first refreshPhotoLayout hides
        // it.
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

        // Its selections set the light-ray filter type. onCreate attaches it to the light-ray
        // filter list through the mainAdapter alias.
        lightRayFilterAdapter = new com.obravia.photoeditor.collage.main.adapter.AdjustAdapter(this, this);

        saveControl = (ConstraintLayout) findViewById(IdRes.saveControl);

        saveButton.setOnClickListener(view -> {
            // In the 12345 launch mode, the save button returns the bitmap through
            // App.sharedBitmap and closes instead of writing a file. Otherwise saving needs
            // storage permission, and when the permission is granted later, onPermissionResult
            // starts the save.
            if (getIntent().getIntExtra("TYPE_SELECT_SKY", 1) == 12345) {
                App.sharedBitmap = photoEditorView.getCurrentBitmap();
                finish();
            } else if (PermissionUtils.checkStoragePermission(this)) {
                saveEdits();
            }
        });

        compareAdjustButton = (ImageView) findViewById(IdRes.compareAdjust);
        // The three compare buttons share touchListener, which hides the live GL preview while a
        // button is pressed.
        compareAdjustButton.setOnTouchListener(this.touchListener);
        compareAdjustButton.setVisibility(View.GONE);
        compareFilterButton = (ImageView) findViewById(IdRes.compareFilter);
        compareFilterButton.setOnTouchListener(this.touchListener);
        compareFilterButton.setVisibility(View.GONE);
        compareOverlayButton = (ImageView) findViewById(IdRes.compareOverlay);
        compareOverlayButton.setOnTouchListener(touchListener);
        compareOverlayButton.setVisibility(View.GONE);

        findViewById(IdRes.exitEditMode).setOnClickListener(v -> EditImageActivity.this.exitEditMode());

        eraseIcon.setOnClickListener(v -> EditImageActivity.this.showEraseMode());

        drawTextView.setOnClickListener(v -> EditImageActivity.this.showDrawMode());

        magicBrushTab.setOnClickListener(view -> EditImageActivity.this.showMagicBrush());

        blurTextView.setOnClickListener(view -> EditImageActivity.this.showBlurBrush());

        eraseSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The eraser size follows the bar value directly. Releasing the bar switches the
                // brush to the eraser.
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
                // Adding 10 keeps the brush size from reaching 0: a value of 0 gives size 10, and
                // a value of 20 gives 30.
                photoEditor.setBrushSize((float) (progress + 10));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        int stickerType = stickerFilterType;
        if (stickerType == 2 || stickerType == 3) {
            stickerAlphaSeekBar.setMax(256);
        }

        // Type 1 sets the sticker's alpha directly. Types 2 and 3 run the GPU image over the
        // sticker's source bitmap and swap in the result. Any exception, including no current
        // sticker or a drawable that is not a BitmapDrawable, is caught and logged.
        stickerAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    // This also runs when code calls setProgress, as onStickerAdded and
                    // onStickerSelected do, whenever the value changes. With hue or contrast
                    // chosen, that runs the filter again using the sticker's alpha as the level.
                    Sticker currentSticker = photoEditorView.getCurrentSticker();
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) currentSticker.getDrawable();
                    if (bitmapDrawable == null || bitmapDrawable.getBitmap() == null) {
                        return;
                    }
                    if (getGpuImage(EditImageActivity.this) != null && bitmapDrawable != null) {
                        getGpuImage(EditImageActivity.this).setImage(bitmapDrawable.getBitmap()); // Load the bitmap into GPUImage
                    }
                    if (getStickerFilterType(EditImageActivity.this) == 1
                            && currentSticker != null
                    ) {
                        // Opacity uses the bar value as the sticker's alpha without change.
                        currentSticker.setAlpha(progress);
                    }
                    if (getStickerFilterType(EditImageActivity.this) == 2) {
                        // Hue filters the source bitmap (getBitmap3) using the value as the hue,
                        // so repeated moves do not stack on top of the previous result.
                        getGpuImage(EditImageActivity.this).setImage(currentSticker.getBitmap3());
                        GPUImageHueFilter filter = new GPUImageHueFilter(90.0F);
                        filter.setHue(progress);

                        getGpuImage(EditImageActivity.this).setFilter(filter);

                        Bitmap filteredBitmap = getGpuImage(EditImageActivity.this).getBitmapWithFilterApplied();
                        if (filteredBitmap != null) {
                            photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), filteredBitmap));
                        }
                    } else if (getStickerFilterType(EditImageActivity.this) == 3) {
                        getGpuImage(EditImageActivity.this).setImage(currentSticker.getBitmap3());

                        // Contrast uses the value as the contrast level without scaling; in the
                        // GPU filter 1 leaves contrast unchanged and higher values increase it.
                        GPUImageContrastFilter filter = new GPUImageContrastFilter(2.0F);

                        filter.setContrast(progress);

                        getGpuImage(EditImageActivity.this).setFilter(filter);

                        Bitmap filteredBitmap = getGpuImage(EditImageActivity.this).getBitmapWithFilterApplied();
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

        int tattooType = tattooFilterType;
        if (tattooType == 2 || tattooType == 3) {
            tattooAlphaSeekBar.setMax(256);
        }

        tattooAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Tattoo slider. tattooFilterType drives it in the same way that stickerFilterType
                // drives the sticker slider.
                Sticker currentSticker = photoEditorView.getCurrentSticker();
                BitmapDrawable bitmapDrawable = (BitmapDrawable) currentSticker.getDrawable();
                if (bitmapDrawable == null || bitmapDrawable.getBitmap() == null) {
                    return;
                }

                getGpuImage(EditImageActivity.this).setImage(bitmapDrawable.getBitmap());

                if (getTattooFilterType(EditImageActivity.this) == 1
                        && currentSticker != null
                ) {
                    currentSticker.setAlpha(progress);
                }
                // Types 2 and 3 filter the sticker's source bitmap rather than what is currently
                // drawn, as the sticker slider does.
                if (getTattooFilterType(EditImageActivity.this) == 2) {
                    getGpuImage(EditImageActivity.this).setImage(currentSticker.getBitmap3());
                    GPUImageHueFilter filter = new GPUImageHueFilter(90.0F);
                    filter.setHue(progress);

                    getGpuImage(EditImageActivity.this).setFilter(filter);

                    Bitmap filteredBitmap = getGpuImage(EditImageActivity.this).getBitmapWithFilterApplied();
                    if (filteredBitmap != null) {
                        photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), filteredBitmap));
                    }
                } else if (getTattooFilterType(EditImageActivity.this) == 3) {
                    getGpuImage(EditImageActivity.this).setImage(currentSticker.getBitmap3());

                    GPUImageContrastFilter filter = new GPUImageContrastFilter(2.0F);

                    filter.setContrast(progress);

                    getGpuImage(EditImageActivity.this).setFilter(filter);

                    Bitmap filteredBitmap = getGpuImage(EditImageActivity.this).getBitmapWithFilterApplied();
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

        lightRayAlphaSeekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    // Light-ray slider. Nothing happens while the user drags it; the chosen type
                    // is applied once when the bar is released. Code that sets the bar's value, as
                    // onBitmapSelected does, therefore changes only the bar.
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        int progress = seekBar.getProgress();
                        try {

                            // The sticker under the released bar is recorded as currentSticker,
                            // which the steps below read through getActiveSticker.
                            setCurrentSticker(EditImageActivity.this, photoEditorView.getCurrentSticker());
                            if (getActiveSticker(EditImageActivity.this) == null) {
                                return;
                            }
                            if (getActiveSticker(EditImageActivity.this).getBitmap3() == null) {
                                return;
                            }
                            // Type 1 sets opacity. Types 2 to 8 each filter the sticker's source
                            // bitmap and store the bar value where refreshStickerTabSelection
                            // reads it back: hue in left padding, contrast in top, saturation in
                            // right, brightness in bottom, sharpen in start, white balance in end,
                            // and sepia in the layer index.
                            if (getLightRayFilterType(EditImageActivity.this) == 1) {
                                if (getActiveSticker(EditImageActivity.this) != null) {
                                    getActiveSticker(EditImageActivity.this).setAlpha(progress);

                                }
                            } else {
                                // The preview image (img_test_2) shows the unfiltered source while
                                // the filter runs.
                                getLightRayPreview(EditImageActivity.this).setImageBitmap(getActiveSticker(EditImageActivity.this).getBitmap3());
                                getGpuImage(EditImageActivity.this).setImage(getActiveSticker(EditImageActivity.this).getBitmap3());
                                if (getLightRayFilterType(EditImageActivity.this) == 2) {

                                    GPUImageHueFilter filter = new GPUImageHueFilter(90.0F);
                                    // The new slider level is passed as is, with no
                                    // scaling.
                                    filter.setHue(progress);

                                    getGpuImage(EditImageActivity.this).setFilter(filter);

                                    Bitmap filteredBitmap = getGpuImage(EditImageActivity.this).getBitmapWithFilterApplied();
                                    getTattooPreview(EditImageActivity.this).setImageBitmap(filteredBitmap);
                                    // Hue frees the GPU image and the filter after use, and
                                    // releases the sticker before its new drawable is set.
                                    getGpuImage(EditImageActivity.this).deleteImage();
                                    photoEditorView.getCurrentSticker().release();
                                    photoEditorView.updateStickerState();
                                    if (filteredBitmap != null) {
                                        photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), filteredBitmap));

                                    }
                                    getActiveSticker(EditImageActivity.this).setPaddingLeft(progress);
                                    filter.destroy();
                                } else if (getLightRayFilterType(EditImageActivity.this) == 3) {
                                    // The filter strength is the new dodge level scaled down: a
                                    // level of 65 gives 65 / 130 = 0.5.
                                    GPUImageFilter filter = new GPUImageContrastFilter(progress / 130.0F);

                                    getGpuImage(EditImageActivity.this).setFilter(filter);

                                    Bitmap filteredBitmap = getGpuImage(EditImageActivity.this).getBitmapWithFilterApplied();
                                    Log.d("EditImageActivity_TAG", "LightRay onProgressChanged: typeFilterLightRay = 3 bitmap " + filteredBitmap);
                                    if (filteredBitmap != null) {
                                        photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), filteredBitmap));
                                    }
                                    getActiveSticker(EditImageActivity.this).setPaddingTop(progress);
                                    filter.destroy();
                                } else if (getLightRayFilterType(EditImageActivity.this) == 4) {
                                    // The new color level is divided by 130, so a level of 130
                                    // gives 1.0.
                                    GPUImageSaturationFilter filter = new GPUImageSaturationFilter(progress / 130.0F);

                                    getGpuImage(EditImageActivity.this).setFilter(filter);

                                    Bitmap filteredBitmap = getGpuImage(EditImageActivity.this).getBitmapWithFilterApplied();
                                    if (filteredBitmap != null) {
                                        photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), filteredBitmap));
                                    }
                                    getActiveSticker(EditImageActivity.this).setPaddingRight(progress);
                                } else if (getLightRayFilterType(EditImageActivity.this) == 5) {
                                    // The new exposure level is divided by 1700, so a level of
                                    // 850 gives 0.5.
                                    GPUImageBrightnessFilter filter = new GPUImageBrightnessFilter(progress / 1700.0F);

                                    getGpuImage(EditImageActivity.this).setFilter(filter);

                                    Bitmap filteredBitmap = getGpuImage(EditImageActivity.this).getBitmapWithFilterApplied();
                                    if (filteredBitmap != null) {
                                        photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), filteredBitmap));
                                    }
                                    getActiveSticker(EditImageActivity.this).setPaddingBottom(progress);
                                } else if (getLightRayFilterType(EditImageActivity.this) == 6) {
                                    // The new hue level is divided by 100, so a level of 50
                                    // gives 0.5.
                                    GPUImageSharpenFilter filter = new GPUImageSharpenFilter(progress / 100.0F);

                                    getGpuImage(EditImageActivity.this).setFilter(filter);

                                    Bitmap filteredBitmap = getGpuImage(EditImageActivity.this).getBitmapWithFilterApplied();
                                    if (filteredBitmap != null) {
                                        photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), filteredBitmap));
                                    }
                                    getActiveSticker(EditImageActivity.this).setPaddingStart(progress);
                                } else if (getLightRayFilterType(EditImageActivity.this) == 7) {
                                    // The new temperature level is divided by 100, and the
                                    // second argument is fixed at 1.0. A level of 150 gives 1.5.
                                    GPUImageWhiteBalanceFilter filter = new GPUImageWhiteBalanceFilter(progress / 100.0F, 1.0F);

                                    getGpuImage(EditImageActivity.this).setFilter(filter);

                                    Bitmap filteredBitmap = getGpuImage(EditImageActivity.this).getBitmapWithFilterApplied();
                                    if (filteredBitmap != null) {
                                        photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), filteredBitmap));
                                    }
                                    getActiveSticker(EditImageActivity.this).setPaddingEnd(progress);
                                } else if (getLightRayFilterType(EditImageActivity.this) == 8) {
                                    // The new contrast level is divided by 100, so a level of
                                    // 100 gives 1.0.
                                    GPUImageSepiaToneFilter filter = new GPUImageSepiaToneFilter(progress / 100.0F);

                                    getGpuImage(EditImageActivity.this).setFilter(filter);

                                    Bitmap filteredBitmap = getGpuImage(EditImageActivity.this).getBitmapWithFilterApplied();
                                    if (filteredBitmap != null) {
                                        photoEditorView.getCurrentSticker().setDrawable(new BitmapDrawable(getResources(), filteredBitmap));
                                    }
                                    getActiveSticker(EditImageActivity.this).setLayerIndex(progress);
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
        addStickerButton.setOnClickListener(view -> {
            // In cut-out mode the add button also opens the cut-out dialog again. The picker
            // handling below still runs afterwards.
            if (adjustMode == 2) {
                adjustMode = 2;
                new CutOutTask(1).execute(new Void[0]);
            }

            int mode = addStickerMode;
            // Mode 1 returns to the bundled sticker list. The add button and the tabs are hidden,
            // the title is shown, and the list slides in.
            if (mode == 1) {
                addStickerButton.setVisibility(View.GONE);
                stickerTitle.setVisibility(View.VISIBLE);
                stickerOpacityTab.setVisibility(View.GONE);
                stickerHueTab.setVisibility(View.GONE);
                stickerContrastTextView.setVisibility(View.GONE);
                slideUp(stickerListWrapper);
            } else if (mode == 2) {
                // Modes 2 and 3 open a picker for one photo, without the camera or GIFs. The code
                // 233 and the EditTool ordinal are passed to the picker unchanged, and
                // onActivityResult routes the result by addStickerMode.
                PhotoPicker.Builder config = PhotoPicker.builder();
                config.setPhotoCount(1);
                config.setShowCamera(false);
                config.setShowGif(false);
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
        // Returns from the placed tattoos to the tattoo list, showing its title and hiding the
        // tabs.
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
        addLightRayButton.setOnClickListener(view -> {
            addLightRayButton.setVisibility(View.GONE);
            slideUp(lightRayListWrapper);
            lightRayTitleView.setVisibility(View.VISIBLE);
            lightRayFilterList.setVisibility(View.GONE);
        });

        addTextButton = (ImageView) findViewById(IdRes.addNewText);
        addTextButton.setVisibility(View.GONE);
        // Deselects any sticker so that the editor starts a new text instead of editing an
        // existing one.
        addTextButton.setOnClickListener(view -> {
            this.photoEditorView.setHandlingSticker(null);
            showTextEditor();
        });

        degreeSeekBar = (DegreeSeekBar) findViewById(IdRes.adjustLevel);
        // The adjust wheel spans -50 to 50 degrees, with 0 at the centre.
        degreeSeekBar.setDegreeRange(-50, 50);
        degreeSeekBar.setScrollingListener(new DegreeSeekBar.ScrollingListener() {
            @Override
            public void onScroll(int degree) {
                AdjustAdapter.AdjustItem item = adjustAdapter.getSelectedItem();

                // Map the degree range -50..50 onto the model's minimum..maximum
                float level = Math.abs(degree + 50);
                // Worked example: an item with minimum -1 and maximum 1 has a step of (1 - 0) / 50
                // = 0.02. Degree 0 gives level 50 and value 0, degree 50 gives 1, and degree -50
                // gives -1. Inside the range degree + 50 is never negative, so Math.abs leaves it
                // unchanged.
                float maxValue = item.maxValue;
                float minValue = item.minValue;
                item.value = level * ((maxValue - (maxValue + minValue) / 2.0F) / 50.0F) + minValue;
                // The whole adjust configuration is applied again on every scroll step.
                photoEditor.setAdjustFilter(adjustAdapter.getAdjustConfig());
            }

            @Override
            public void onScrollStart() {
            }

            @Override
            public void onScrollEnd() {
            }
        });
        // Sticker corner controls. The number given to each TextSticker is passed through
        // unchanged. Each control carries the event that runs when it is tapped: delete, scale,
        // flip, edit or the default action.
        this.removeIcon = new TextSticker(ContextCompat.getDrawable(this, DrawableRes.sticker_ic_close_white_18dp), 0, "REMOVE");
        this.removeIcon.setListener(new DeleteStickerEvent());

        this.zoomIcon = new TextSticker(ContextCompat.getDrawable(this,
                DrawableRes.sticker_ic_scale_white_18dp), 3, "ZOOM");
        this.zoomIcon.setListener(new StickerOperationEvent());

        this.flipIcon = new TextSticker(ContextCompat.getDrawable(this,
                DrawableRes.sticker_ic_flip_white_18dp), 1, "FLIP");
        this.flipIcon.setListener(new FlipStickerEvent());

        this.rotateIcon = new TextSticker(ContextCompat.getDrawable(this,
                DrawableRes.icon_rotate), 3, "ROTATE");
        this.rotateIcon.setListener(new StickerOperationEvent());

        this.editIcon = new TextSticker(ContextCompat.getDrawable(this,
                DrawableRes.icon_edit), 1, "EDIT");
        this.editIcon.setListener(new EditStickerEvent());

        this.alignIcon = new TextSticker(ContextCompat.getDrawable(this,
                DrawableRes.icon_center), 2, "ALIGN_HORIZONTALLY");
        this.alignIcon.setListener(new DefaultActionEvent());

        // The default control set is remove, zoom, flip and align. The text tool swaps in rotate
        // and edit, and ADDPEOPLE and ADDIMAGE restore this set.
        this.photoEditorView.setIcons(Arrays.asList(new TextSticker[]{this.removeIcon, this.zoomIcon, this.flipIcon, this.alignIcon}));
        this.photoEditorView.setBackgroundColor(Color.BLACK);
        this.photoEditorView.setLocked(false);
        this.photoEditorView.setConstrained(true);
        // Sticker events. The sticker, tattoo and light-ray sliders are shown together because
        // only one of their panels is open at a time.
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

            @Override
            public void onStickerAdded(Sticker sticker) {
                // setProgress fires the sticker and tattoo slider listeners when the value
                // changes. The light-ray slider applies only on release, so here it only moves.
                stickerAlphaSeekBar.setVisibility(View.VISIBLE);
                stickerAlphaSeekBar.setProgress(sticker.getAlpha());

                tattooAlphaSeekBar.setVisibility(View.VISIBLE);
                tattooAlphaSeekBar.setProgress(sticker.getAlpha());

                lightRayAlphaSeekBar.setVisibility(View.VISIBLE);
                lightRayAlphaSeekBar.setProgress(sticker.getAlpha());
            }

            @Override
            public void onStickerSelected(Sticker sticker) {
                // A selected text sticker takes its style's colour again, and replace plus
                // invalidate redraws it with that colour.
                if (sticker instanceof TextSticker2) {
                    ((TextSticker2) sticker).setTextColor(((TextSticker2) sticker).getStickerData().getTextColor());
                    photoEditorView.replace(sticker);
                    photoEditorView.invalidate();
                }
                // The light-ray slider is shown but not moved to the sticker's value here.
                stickerAlphaSeekBar.setVisibility(View.VISIBLE);
                stickerAlphaSeekBar.setProgress(sticker.getAlpha());
                tattooAlphaSeekBar.setVisibility(View.VISIBLE);
                tattooAlphaSeekBar.setProgress(sticker.getAlpha());
                lightRayAlphaSeekBar.setVisibility(View.VISIBLE);

                // Records the selected sticker as currentSticker.
                addSticker(EditImageActivity.this, sticker);
            }

            @Override
            public void onStickerOperationEnd(Sticker sticker) {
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
                // A value of 70 gives intensity 0.7. The advanced filter image, when visible,
                // fades by the same amount.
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
                // Overlay intensity uses the same mapping of 0..100 onto 0.0..1.0.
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
        // One pager adapter per sticker kind, each over its own group list and reporting back to
        // this activity.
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
        recyclerTabLayout.setBackgroundColor(AppUtils.getAttrColor(hostActivity, ColorRes.colorFlipperBottom));


        RecyclerTabLayout recyclerTabLayoutTatoo = (RecyclerTabLayout) findViewById(IdRes.recycler_tab_layout_tatoo);
        recyclerTabLayoutTatoo.setUpWithAdapter(new TopTabPatternAdapter(
                tattooPager,
                getApplicationContext()
        ));
        recyclerTabLayoutTatoo.setPositionThreshold(0.5f);
        recyclerTabLayoutTatoo.setBackgroundColor(AppUtils.getAttrColor(hostActivity, ColorRes.colorFlipperBottom));

        Log.d("EditImageActivity_TAG", "initViews: arrStickerLightRay" + lightRayItems.size());

        RecyclerTabLayout recyclerTabLayoutLightRay = (RecyclerTabLayout) findViewById(IdRes.recycler_tab_layout_light_ray);
        recyclerTabLayoutLightRay.setUpWithAdapter(lightRayTabAdapter = new TopTabLightRayAdapter(
                lightRayPager,
                getApplicationContext()
        ));
        recyclerTabLayoutLightRay.setPositionThreshold(0.5f);
        recyclerTabLayoutLightRay.setBackgroundColor(AppUtils.getAttrColor(hostActivity, ColorRes.colorFlipperBottom));
        // Runs last because it copies the current values of fields set above, such as
        // lightRayTabAdapter, lightRayFilterAdapter and the panels. A field assigned after this
        // call would leave its alias pointing at the old value.
        bindPieceViews();

    }
    public RelativeLayout loadingLayout;

    public boolean isBitmapChanged = false;
    public int sampleSize = 1;

    /**
     * The static setters below store a dialog and return it.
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
        // The same photo-area constraints as closing the brush with back. photoContainer and
        // bottomLayout are the same photo wrapper.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(activity.mainLayout);
        if (!KeyboardUtils.isFullScreen(activity.getApplicationContext())) {
            constraintSet.connect(activity.photoContainer.getId(), ConstraintSet.TOP, activity.mainLayout.getId(), ConstraintSet.TOP,
                    DpUtils.dpToPx(activity.getApplicationContext(), 50));
        } else {
            constraintSet.connect(activity.photoContainer.getId(), ConstraintSet.TOP, activity.mainLayout.getId(), ConstraintSet.TOP, 0);
        }
        constraintSet.connect(activity.photoContainer.getId(), ConstraintSet.LEFT, activity.mainLayout.getId(), ConstraintSet.LEFT, 0);
        constraintSet.connect(activity.photoContainer.getId(), ConstraintSet.BOTTOM, activity.bottomRecycler.getId(), ConstraintSet.TOP, 0);
        constraintSet.connect(activity.photoContainer.getId(), ConstraintSet.RIGHT, activity.mainLayout.getId(), ConstraintSet.RIGHT, 0);
        constraintSet.applyTo(activity.mainLayout);
        // The strokes are drawn onto the current bitmap, and the result becomes a new history
        // step. The drawing is then cleared so it is not shown a second time over the new photo.
        activity.pushHistory(activity.brushController.getDrawingView().applyToBitmap(activity.photoEditorView.getCurrentBitmap()));
        activity.brushController.clearDrawing();
        activity.showLoading(false);
        activity.refreshPhotoLayout();
    }

    public static void applyKeyboardHeight(EditImageActivity activity, int offset) {
        // A reading of zero or less is stored as a positive offset, so -120 stores 120. A positive
        // reading, while the text editor exists, is added to the stored height and given to the
        // editor: with 0 stored, a reading of 800 gives 800.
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
        // Clearing the field stops onActivityResult from sending picked images to a frame editor
        // that is closed.
        addFrameDialog.dismiss();
        addFrameDialog = null;
    }

    public void onColorize(String imagePath) {
        // Launches the colorize flow for the saved image path, with this activity class as the
        // screen to return to.
        new ColorizeLauncher(this, EditImageActivity.class, imagePath).launch();
    }

    @Override
    public void onPermissionResult(boolean isPermissionGranted, String permission) {
        if (isPermissionGranted) {
            runAfterPermission();
        }
    }

    @Override
    public void onSkyResult(Bitmap bitmap) {
        // Sky result. Because the photo changes, isBitmapChanged makes the next person tool
        // segment again, and clearing skyDialog stops picks from routing to the sky dialog.
        pushHistory(bitmap);
        this.editMode = EditTool.NONE;
        skyDialog = null;
        this.isBitmapChanged = true;
        this.refreshPhotoLayout();
    }

    @Override
    public void onSave(Bitmap result) {
        // A tool's saved result becomes a new history step and ends the tool.
        this.isBitmapChanged = true;
        pushHistory(result);
        this.editMode = EditTool.NONE;
        this.refreshPhotoLayout();
    }

    public void onLoadingStart() {
        showLoading(true);
    }

    public final void showSketchDialog(Bitmap bitmap, Bitmap filterBitmap) {
        // The second bitmap is the segmented person, or null when ApplyEffectTask found none.
        SketchDialog.show(EditImageActivity.this, bitmap, this, filterBitmap);
        showLoading(false);
    }

    public final void showSketchOutline(final Bitmap contourBitmap, Bitmap filterBitmap) {
        DialogSketchImageOutline dialogSketchImageOutline = new DialogSketchImageOutline(contourBitmap, filterBitmap, this, this);
        // The outline result becomes a history step, and skyDialog is cleared as in the other
        // result paths.
        dialogSketchImageOutline.setOnSketchListener(new DialogSketchImageOutline.OnSketchListener() {
            @Override
            public void onApply(Bitmap apply) {
                pushHistory(apply);
                editMode = EditTool.NONE;
                skyDialog = null;
                isBitmapChanged = true;
                refreshPhotoLayout();
            }
        });
        DialogFragmentUtils.showFragmentSafely(getSupportFragmentManager(), dialogSketchImageOutline, "SketchImage");
    }

    @Override
    public void onFilterItemClicked(int position) {
        // Tapping a blend item selects only that item, scrolls it into view and remembers its
        // position.
        selectArtItem(position);
        artFilterList.scrollToPosition(position);
        this.filterIndex = position;
    }

    @Override
    public void onFilterSelected(String filterName) {
        // Choosing a filter resets the seek bars, so earlier adjustments are not carried over. A
        // filter applies at its bar's 100; an overlay at the 70 put on intensitySeekBar, which the
        // 0.7f below matches.
        brushController.setFilterEffect(filterName);
        adjustSeekBar.setProgress(100);
        if (editMode == EditTool.OVERLAY) {
            intensitySeekBar.setProgress(70);
            photoEditorView.getGLSurfaceView().setFilterIntensity(0.7f);
        }
        // The blend list goes back to origin, which has no blend filter, and is shown.
        filterIndex = 0;
        selectArtItem(0);
        artFilterList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAddView(EditorItem viewType, int numberOfAddedViews) {
        // The editor's view add, remove and change callbacks only write to the log.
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

    public final GPUImageFilter createBlendFilter(String itemName) {
        // Maps a blend name from the string resources to a filter whose second image is the first
        // bitmap in bitmapList, so that list must not be empty. Besides the names in the blend
        // list it also recognises divide and normal.
        if (itemName.equals(getResources().getString(R.string.color_burn))) {
            GPUImageColorBurnBlendFilter filter = new GPUImageColorBurnBlendFilter();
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
            // Any other name, origin included, falls back to colour dodge.
            GPUImageColorDodgeBlendFilter filter = new GPUImageColorDodgeBlendFilter();

            filter.setBitmap(bitmapList.get(0));
            return filter;
        }
    }

    public final Bitmap captureView(View view) {
        // Draws the view into a new ARGB bitmap of its measured size. The view must have been
        // measured with a non-zero size; otherwise createBitmap throws, the error is logged and
        // null is returned, just as for a null view.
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

    public void showLoading(boolean show) {
        // Does nothing until bindPieceViews has set loadingLayout.
        if (loadingLayout == null) {
            return;
        }
        try {
            if (show) {
                // Blocks touches on the window while loading
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // Every call with true must be followed by a call with false, or the window keeps
                // ignoring touches.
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
    public final void refreshStickerTabSelection(Sticker sticker) {
        // sampleSize follows the light-ray filter type, because onItemSelected sets both. The bar
        // therefore shows the value the light-ray release handler stored: the alpha for 1, the
        // padding fields for 2 to 7, and the layer index for 8.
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
     * Hands the photo to the motion screen through MainApp.placeholderBitmap. The photo is scaled
     * in the background so its longer side is at most 1080 pixels, and the motion activity starts
     * after an ad.
     */
    public class MotionEffectTask extends AsyncTask<Void, String, Void> {

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public Void doInBackground(Void... voids) {
            MainApp.placeholderBitmap = scaleBitmap(EditImageActivity.this, photoEditorView.getCurrentBitmap());

            return null;
        }


        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(Void voids) {
            Intent intent = new Intent(EditImageActivity.this, EditMotionImageActivity.class);
            AdManager.showAdThenStartActivity(EditImageActivity.this.hostActivity, intent);
            showLoading(false);
        }
    }

    @Override
    public void onToolSelected(EditTool toolType) {
        // The tool is recorded first so that onBackPressed knows what to close, and any waiting
        // save is dropped.
        editMode = toolType;
        backPressed = false;
        Bitmap noFilterBitmap = null;
        ConstraintSet set;
        // If the editor has no bitmap, the unedited photo is decoded from the path kept in
        // preferences. Only the sky case uses that bitmap.
        if (photoEditorView.getCurrentBitmap() == null) {
            Log.d("EditImageActivity_TAG", "onToolSelected: bitmap null");
            noFilterBitmap = BitmapFactory.decodeFile(AppPreferences.getPathFileOrigin());
        }
        switch (toolType) {
            case TEXT:
                setToolsHidden(true);
                // Text uses the remove, rotate, edit and flip controls. The save controls are
                // hidden, and the text panel slides in with its add button.
                photoEditorView.setIcons(
                        Arrays.asList(stickerManager, rotateIcon, editIcon, flipIcon));
                mainPanel.setVisibility(View.INVISIBLE);
                photoEditorView.setLocked(false);
                showTextEditor();
                slideDown(bottomRecycler);
                slideUp(textPanel);
                addTextButton.setVisibility(View.VISIBLE);
                break;
            // Opens the sticker panel with its list. The opacity, hue and contrast tabs stay
            // hidden until a sticker is placed.
            case STICKER:
                setToolsHidden(true);
                bottomPanel.setVisibility(View.VISIBLE);
                mainPanel.setVisibility(View.INVISIBLE);
                photoEditorView.setLocked(false);
                slideDown(bottomRecycler);
                slideUp(stickerPanel);
                stickerPanel.setVisibility(View.VISIBLE);
                stickerOpacityTab.setVisibility(View.GONE);
                stickerHueTab.setVisibility(View.GONE);
                stickerContrastTextView.setVisibility(View.GONE);
                break;
            case OVERLAY:
                // Overlay and filter hide the save controls and build their thumbnails in the
                // background. The panel opens in the task's onPostExecute.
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
                degreeSeekBar.setCurrentDegrees(0);
                // A new adjust adapter is made each time so earlier values are not carried over.
                // The manager receives the same items that the wheel edits.
                adjustAdapter = new com.obravia.photoeditor.collage.editor.fotoprocess.adjust.AdjustAdapter(getApplicationContext(), this);
                adjustList.setAdapter(adjustAdapter);
                brushController.setItems(adjustAdapter.getItems());
                slideUp(adjustPanel);
                slideDown(bottomRecycler);
                break;
            case COLOR:
                // Colour splash and crop open at once on the current bitmap. Crop returns its
                // result through onCropApplied.
                ColorSplashDialog.show(this, photoEditorView.getCurrentBitmap());
                break;
            case CROP:
                CropDialogFragment.show(this, this, photoEditorView.getCurrentBitmap(), CropDialogFragment.CropType.NORMAL);
                break;
            case BRUSH:
                // Brush clears the strokes, turns drawing on, slides the brush panel in, hides the
                // save controls and shows the tabs, with the photo attached between the top and
                // the brush panel.
                setToolsHidden(true);
                resetToolState();
                brushController.setBrushDrawingMode(true);
                slideDown(bottomRecycler);
                slideUp(brushLayout);
                brushLayout.setVisibility(View.VISIBLE);
                hideMainPanel();
                setTabsVisible(true);
                set = new ConstraintSet();
                set.clone(mainLayout);
                if (!KeyboardUtils.isFullScreen(getApplicationContext())) {
                    set.connect(bottomLayout.getId(), ConstraintSet.TOP, mainLayout.getId(),
                            ConstraintSet.TOP, DpUtils.dpToPx(getApplicationContext(), 50));
                } else {
                    set.connect(bottomLayout.getId(), ConstraintSet.TOP, mainLayout.getId(),
                            ConstraintSet.TOP, 0);
                }
                set.connect(bottomLayout.getId(), ConstraintSet.LEFT, mainLayout.getId(),
                        ConstraintSet.LEFT, 0);
                // Here the photo's bottom meets the brush panel's top. Back and finishBrushEditing
                // attach it to the tool list again.
                set.connect(bottomLayout.getId(), ConstraintSet.BOTTOM, brushLayout.getId(),
                        ConstraintSet.TOP, 0);
                set.connect(bottomLayout.getId(), ConstraintSet.RIGHT, mainLayout.getId(),
                        ConstraintSet.RIGHT, 0);
                set.applyTo(mainLayout);
                brushController.setBrushMode(1);
                refreshPhotoLayout();
                break;
            // Tattoo panel (cutoutPanel). Its tabs stay hidden until a tattoo is placed.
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
                // Mode 2 makes onActivityResult add the picked person as a sticker, as long as no
                // dialog field catches the result first.
                addStickerMode = 2;
                ImagePicker.ImagePickerConfig config = ImagePicker.defaultConfig();
                config.setSelectionLimit(1);
                config.setShowCamera(false);
                config.setMultiSelect(false);
                config.launch(this, 233, EditTool.PICK_IMAGE_ADD_PEOPLE.ordinal());
                break;
            case ADDIMAGE:
                photoEditorView.setIcons(
                        Arrays.asList(stickerManager, zoomIcon, flipIcon, alignIcon));
                // Mode 3 adds the picked image as a plain sticker.
                addStickerMode = 3;
                ImagePicker.ImagePickerConfig pickerConfig1 = ImagePicker.defaultConfig();
                pickerConfig1.setSelectionLimit(1);
                pickerConfig1.setShowCamera(false);
                pickerConfig1.setMultiSelect(false);
                pickerConfig1.launch(this, 233,
                        EditTool.PICK_IMAGE_ADD_IMAGE_NORMAL.ordinal());
                break;

            case SPLASH:
                // true builds a splash version, and false builds a radius-3 blur.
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
                // These tools go through dispatchTool, which segments the person first unless a
                // foreground is cached and the photo has not changed.
                startEditMode(EditTool.DOUBLE, photoEditorView.getCurrentBitmap());
                break;
            case DRIP:
                startEditMode(EditTool.DRIP, photoEditorView.getCurrentBitmap());
                break;
            case MIRROR:
                new MirrorImageTask().execute();
                break;
            case LIGHT_RAY:
                // The light-ray result replaces the photo and ends the tool. isBitmapChanged makes
                // the next person tool segment again.
                DialogLightRays lightRays = new DialogLightRays(photoEditorView.getCurrentBitmap(), this, this);
                lightRays.setListener(new DialogLightRays.OnSaveListener() {
                    @Override
                    public void onImageSaved(Bitmap bitmap) {
                        EditImageActivity.applyEditedBitmap(EditImageActivity.this, bitmap);
                        EditImageActivity.setBlendMode(EditImageActivity.this, EditTool.NONE);
                        EditImageActivity.setSkyeDialog(EditImageActivity.this, (ChangeSkyeNewDialog) null);
                        EditImageActivity.setBitmapChanged(EditImageActivity.this, true);
                        EditImageActivity.this.refreshPhotoLayout();
                    }
                });
                DialogFragmentUtils.showFragmentSafely(getSupportFragmentManager(), lightRays, "LIGHT_RAYS");
                break;
            case COLORIZE:
                // Once the policy is agreed, the colorize dialog opens and the flag is reset.
                // Otherwise only the loading view is shown here.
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
            case SKY:
                // Sky needs the person's foreground. With none cached, the photo is segmented
                // first, falling back to the decoded file when the editor is empty, and
                // segmentation then opens the sky dialog. With a foreground cached, the sky dialog
                // opens directly.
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
                // Cut-out sets mode 2 before its dialog opens. The sticker add button and
                // applyEffectResult both read it.
                adjustMode = 2;
                new CutOutTask(1).execute();
                break;
            case REMOVE_BACKGROUND:
                // Remove background sets mode 3 and then goes through dispatchTool.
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
                // Hair colour segments the photo and opens the hair dialog on the resulting mask.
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
        // Every tool choice ends with no sticker selected.
        photoEditorView.setHandlingSticker(null);
    }


    @Override
    public void onAdjustChanged(com.obravia.photoeditor.collage.editor.fotoprocess.adjust.AdjustAdapter.AdjustItem item) {
        // Worked example: with min -1, max 1 and value 0.5, the step is 0.02, so (0.5 + 1) / 0.02
        // = 75, and subtracting 50 gives degree 25. This is the inverse of the wheel mapping in
        // initViews.
        float value = item.value;
        float low = item.minValue;
        float high = item.maxValue;
        // Maps the value from its [low, high] range onto the -50..50 degree scale
        degreeSeekBar.setCurrentDegrees(
                (int) ((value - low) / ((high - (low + high) / 2.0F) / 50.0F)) - 50);
    }

    @Override
    public void onCropApplied(Bitmap cropped, CropDialogFragment.CropType cropType) {
        // A crop becomes a history step. The cartoon task reads the current bitmap, so the crop is
        // pushed before that task starts.
        isBitmapChanged = true;
        pushHistory(cropped);
        editMode = EditTool.NONE;
        refreshPhotoLayout();
        if (cropType == CropDialogFragment.CropType.CARTOON) {
            new CartoonAiTask().execute();
        }
    }

    @Override
    public void onItemSelected(MagicBrushItem item) {
        // A magic brush chosen from the list becomes the manager's brush.
        brushController.setBrushItem(item);
    }

    @Override
    public void onResult(Bitmap bitmap) {
        // Common sink for tool results. The bitmap becomes a new history step, the tool is closed,
        // and the double-exposure field is cleared so picks no longer route to that dialog.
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
                // Tattoo pick. The bitmap is placed as a sticker, the list slides away, and the
                // opacity tab is marked if opacity is the active type. The add button and the
                // opacity and hue tabs are then shown.
                photoEditorView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), selectedBitmap)));
                slideDown(tattooListWrapper);
                if (tattooFilterType == 1) {
                    opacityTextView.setBackgroundResource(DrawableRes.border_bottom);
                    opacityTextView.setTextColor(AppUtils.getColor(this, ColorRes.colorMainSelected));
                }
                // Builds the tattoo adapter if it does not exist yet.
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
                // Sticker pick, with the same steps using the sticker list, tabs and add button.
                photoEditorView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), selectedBitmap)));
                slideDown(bottomPanel);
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
                // Each light-ray type gets a starting bar value: 90 for type 2, 65 for type 3 and
                // 50 for types 4 to 8, while type 1 keeps the current value. That bar applies only
                // on release, so these values reach the new sticker only after the user moves the
                // bar.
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
    public ImageView ivReward;

    @Override
    public void onStickerSelected(String folder, int position, StickerDownloader.StickerType stickerType) {
        // After a group is downloaded, its files are loaded into that group, and the group is
        // marked selected and not visible. The pager's adapter is then set again so the pages are
        // rebuilt before the pager jumps to the group.
        switch (stickerType) {
            case STICKER:
                CollageGroup group = loadGroup(folder, StickerDownloader.PATTERN_DIR);
                if (group != null) {
                    stickerItems.get(position).setImages(group.getImages());
                    stickerItems.get(position).setSelected(true);
                    stickerItems.get(position).setVisible(false);
                }
                viewPager.setAdapter(this.stickerPagerAdapter);
                viewPager.setCurrentItem(position);
                break;
            case TATTOO:
                group = loadGroup(folder, StickerDownloader.TATTOO_DIR);
                if (group != null) {
                    tattooItems.get(position).setImages(group.getImages());
                    tattooItems.get(position).setSelected(true);
                    tattooItems.get(position).setVisible(false);
                }
                tattooPager.setAdapter(this.tattooAdapter);
                tattooPager.setCurrentItem(position);
                break;
            case lIGHTRAY:
                group = loadGroup(folder, StickerDownloader.LIGHT_RAY_DIR);
                if (group != null) {
                    lightRayItems.get(position).setImages(group.getImages());
                    lightRayItems.get(position).setSelected(true);
                    lightRayItems.get(position).setVisible(false);
                }
                // bottomViewPager is the light-ray pager.
                bottomViewPager.setAdapter(this.lightRayAdapter);
                bottomViewPager.setCurrentItem(position);
                break;
            default:
                break;
        }
    }

    public final CollageGroup loadGroup(String folderSubName, String path) {
        try {
            // Looks for the group's folder at filesDir + path + folderSubName, joined as plain
            // strings, so path must carry its own separators. Only .png and .jpg files are kept,
            // matched case-insensitively. A missing or empty folder gives null, and a folder
            // holding only other files gives a group with no images.
            String dir = this.getFilesDir().toString() + path;
            ArrayList<String> images = new ArrayList<>();
            String fileDir = dir + folderSubName;
            File[] matchingFiles = new File(fileDir).listFiles();
            if (matchingFiles != null && matchingFiles.length > 0) {
                for (File files : matchingFiles) {
                    if (files.getName().toLowerCase().endsWith(".png") || files.getName().toLowerCase().endsWith(".jpg")) {
                        images.add(files.getAbsolutePath());
                    }
                }
                return new CollageGroup(folderSubName, images, false, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final void showArtDialog(Bitmap input, Bitmap stickerBg) {
        // Images narrower than 1080 pixels are scaled up while keeping their aspect ratio, so
        // 720x960 becomes 1080x1440. The foreground is scaled to the same size, which keeps the
        // two aligned when they share an aspect ratio.
        if (input == null) return;
        Bitmap baseScaled = input;
        Bitmap stickerScaled = stickerBg;
        final int MIN_WIDTH = 1080;
        if (baseScaled.getWidth() < MIN_WIDTH) {
            float ratio = (float) MIN_WIDTH / (float) baseScaled.getWidth();
            int newHeight = (int) (baseScaled.getHeight() * ratio);
            baseScaled = Bitmap.createScaledBitmap(baseScaled, MIN_WIDTH, newHeight, false);
            if (stickerScaled != null) {
                stickerScaled = Bitmap.createScaledBitmap(stickerScaled, MIN_WIDTH, newHeight, false);
            }
        }

        showLoading(false);
        // The base photo reaches the dialog through the static BitmapHolder, while the foreground
        // is passed directly.
        BitmapHolder.clear();
        BitmapHolder.setBitmap(baseScaled);
        artImageDialog = new ShowImageDialog(this, EditImageActivity.this, stickerScaled);

        artImageDialog.setListener(new ShowImageDialog.ImageListener() {
            @Override
            public void onFilterSelected(int position) {
                // Picking a background opens a one-photo picker. onActivityResult routes the
                // result through its art-image branch, which is reached only when no earlier
                // dialog field is set and addStickerMode is neither 2 nor 3.
                ImagePicker.ImagePickerConfig config = ImagePicker.create();
                config.setMaxCount(1);
                config.setShowCamera(false);
                config.setCrop(false);
                config.start(EditImageActivity.this, 233, position);
            }

            @Override
            public void onSaveReady(Bitmap bitmap) {
                // Saving replaces the photo, ends the tool and clears the art dialog field so
                // later picks do not route to it.
                EditImageActivity.applyEditedBitmap(EditImageActivity.this, bitmap);
                EditImageActivity.setBlendMode(EditImageActivity.this, EditTool.NONE);
                EditImageActivity.setSkyeDialog(EditImageActivity.this, null);
                EditImageActivity.setBitmapChanged(EditImageActivity.this, true);
                EditImageActivity.this.refreshPhotoLayout();
                artImageDialog = null;
            }

            @Override
            public void onImageReady(Bitmap bitmap) {
                // The picked image is drawn at half strength over a copy of the cached foreground,
                // and the result is shown in the dialog.
                EditImageActivity.blendBitmapsWithOpacity(EditImageActivity.this, bitmap, EditImageActivity.getMainBitmap(EditImageActivity.this), 2);
            }

            @Override
            public void onCancel() {
                artImageDialog.dismiss();
                artImageDialog = null;
            }
        });

        // The art dialog is shown through the ad manager, and the last argument is handed over
        // unchanged.
        AdManager.showDialogFragmentRandom(hostActivity, getSupportFragmentManager(), artImageDialog, "ShowImageActivity", 3);
    }

    public final void segmentPeople(Bitmap bitmap, EditTool mode) {
        // The full-screen loading dialog stays up until segmentation reports either success or
        // failure.
        loadingDialog.show();
        MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().setAnalyzerType(0).create();
        runSegmentation(bitmap, setting, mode);
    }

    public final void runSegmentation(Bitmap bitmapSeg, MLImageSegmentationSetting setting, EditTool mode) {
        Log.e("statusGetPeoPle", "cut people");
        MLImageSegmentationAnalyzer analyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
        // With a null bitmap no analysis starts.
        if (bitmapSeg != null) {
            // Create an MLFrame object using the bitmap, which is the image data in bitmap format.
            MLFrame frame = new MLFrame.Creator().setBitmap(bitmapSeg).create();
            Task<MLImageSegmentation> task = analyzer.asyncAnalyseFrame(frame);

            task.addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                @Override
                public void onSuccess(MLImageSegmentation imageSegmentationResults) {
                    if (analyzer != null) {
                        try {
                            // The analyzer is stopped once it has answered, both on success and on
                            // failure.
                            analyzer.stop();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (imageSegmentationResults != null) {
                        try {
                            Bitmap bitmapExtract = imageSegmentationResults.getForeground();
                            if (bitmapExtract != null) {
                                // With a foreground, sky stores it as mainBitmap and opens the sky
                                // dialog. Other tools check it in ApplyEffectTask, with the photo
                                // as the second bitmap.
                                if (mode == EditTool.SKY) {
                                    loadingDialog.dismiss();
                                    mainBitmap = bitmapExtract;
                                    checkSkyToEdit(photoEditorView.getCurrentBitmap());
                                } else {
                                    ApplyEffectTask applyEffectTask = new ApplyEffectTask(bitmapExtract, mode, bitmapSeg);
                                    applyEffectTask.execute();
                                }
                            } else {
                                // Without a foreground, sky still opens with mainBitmap cleared,
                                // and other tools show the image check dialog.
                                if (mode == EditTool.SKY) {
                                    mainBitmap = bitmapExtract;
                                    checkSkyToEdit(photoEditorView.getCurrentBitmap());
                                } else {
                                    ImageTransparencyUtils.showCheckDialog(EditImageActivity.this);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadingDialog.dismiss();
                            if (mode == EditTool.SKY) {
                                checkSkyToEdit(photoEditorView.getCurrentBitmap());
                            } else {
                                ImageTransparencyUtils.showCheckDialog(EditImageActivity.this);
                            }
                        } finally {
                            // Once results exist, the loading dialog is dismissed on every path.
                            loadingDialog.dismiss();
                        }
                    } else {
                        loadingDialog.dismiss();
                    }
                }
            });
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Processing logic for segmentation failure.
                    loadingDialog.dismiss();
                    // Failure falls back the same way as an empty result.
                    if (mode == EditTool.SKY) {
                        checkSkyToEdit(photoEditorView.getCurrentBitmap());
                    } else {
                        ImageTransparencyUtils.showCheckDialog(EditImageActivity.this);
                    }
                    if (analyzer != null) {
                        try {
                            analyzer.stop();
                        } catch (Exception stopError) {
                            stopError.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    // The cases are ordinals of EditTool.
    public final void dispatchTool(EditTool mode, Bitmap input) {
        // The cached foreground is reused only when one exists, the person-picker mode is not
        // active, and the photo has not changed since it was segmented. Otherwise segmentation
        // runs, and ApplyEffectTask.applyEffectResult opens the tool using the same cases.
        if (mainBitmap != null && addStickerMode != 2) {
            if (isBitmapChanged) {
                segmentPeople(input, mode);
            } else {
                switch (mode.ordinal()) {
                    case 4: {
                        // Case 4 opens the spiral dialog, 5 the drip dialog and 6 the portrait
                        // dialog. Drip and portrait get only the foreground.
                        SpiralDialog.newInstance(EditImageActivity.this, input, mainBitmap, this);
                        break;
                    }
                    case 40: {
                        // Case 40 opens the cut-out dialog. Its saved result has its transparent
                        // edges trimmed before it replaces the photo.
                        CutOutDialog mdd = new CutOutDialog(EditImageActivity.this, input, 3, mainBitmap);
                        mdd.setListener(new CutOutDialog.CutOutListener() {
                            @Override
                            public void onSave(Bitmap bitmap) {
                                Bitmap outBitmap = ImageTransparencyUtils.cropTransparentEdges(bitmap);
                                EditImageActivity.applyEditedBitmap(EditImageActivity.this, outBitmap);
                                EditImageActivity.setBlendMode(EditImageActivity.this, EditTool.NONE);
                                EditImageActivity.this.refreshPhotoLayout();
                                EditImageActivity.setSkyeDialog(EditImageActivity.this, null);
                                EditImageActivity.setBitmapChanged(EditImageActivity.this, true);
                            }

                            @Override
                            public void onDismiss() {
                            }
                        });
                        DialogFragmentUtils.showFragmentSafely(EditImageActivity.this.getSupportFragmentManager(), mdd, "CutOutDialog");
                        break;
                    }
                    case 5: {
                        DripDialog.showDrip(EditImageActivity.this, mainBitmap, EditImageActivity.this);
                        break;
                    }
                    case 6: {
                        PortraitDialog.show(EditImageActivity.this, mainBitmap, EditImageActivity.this);
                        break;
                    }
                    // Case 47 opens the art dialog, 49 the sketch dialog and 55 the outline
                    // sketch, each given the photo and the foreground. Cases 33 and 32 open double
                    // exposure and motion and store them in their fields; only the double-exposure
                    // field routes picks.
                    case 47: {
                        showArtDialog(input, mainBitmap);
                        break;
                    }
                    case 49: {
                        showSketchDialog(input, mainBitmap);
                        break;
                    }
                    case 55: {
                        showSketchOutline(input, mainBitmap);
                        break;
                    }
                    case 33: {
                        doubleExposureDialog = new DoubleExposureDialog(this, EditImageActivity.this, input, mainBitmap);
                        doubleExposureDialog.setCallback(this);
                        AdManager.showDialogFragmentRandom(hostActivity, getSupportFragmentManager(), doubleExposureDialog, DoubleExposureDialog.TAG, 3);
                        break;
                    }
                    case 32: {
                        motionDialog = new MotionEffectDialog(this, EditImageActivity.this, input, mainBitmap);
                        motionDialog.setListener(this);
                        AdManager.showDialogFragmentRandom(hostActivity, getSupportFragmentManager(), motionDialog, MotionEffectDialog.TAG, 3);
                        break;
                    }
                    case 34: {
                        // Case 34 builds the colour choices from a 150x150 thumbnail into
                        // bitmapList, then opens the background dialog with the photo, those
                        // choices and the foreground. The dialog field routes picks until save or
                        // close clears it.
                        bitmapList.clear();
                        Bitmap thumb = null;
                        try {
                            thumb = ThumbnailUtils.extractThumbnail(input, 150, 150);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (thumb != null) {
                            List<Bitmap> list = ColorFilters.createColorList(thumb);
                            bitmapList.addAll(list);
                        }
                        backgroundColorDialog = new ChangeBackgroundColor(input, this, this, bitmapList, mainBitmap);
                        backgroundColorDialog.setListener(new ChangeBackgroundColor.Listener() {
                            @Override
                            public void onSave(Bitmap bitmap) {
                                EditImageActivity.setBitmapChanged(EditImageActivity.this, true);
                                EditImageActivity.applyEditedBitmap(EditImageActivity.this, bitmap);
                                EditImageActivity.setBlendMode(EditImageActivity.this, EditTool.NONE);
                                EditImageActivity.getBackgroundColorDialog(EditImageActivity.this).dismiss();
                                setBackgroundColorDialog(EditImageActivity.this, null);
                                EditImageActivity.this.refreshPhotoLayout();
                            }

                            @Override
                            public void onClose() {
                                EditImageActivity.getBackgroundColorDialog(EditImageActivity.this).dismiss();
                                setBackgroundColorDialog(EditImageActivity.this, null);
                            }
                        });
                        DialogFragmentUtils.showFragmentSafely(EditImageActivity.this.getSupportFragmentManager(), backgroundColorDialog, "ChangeBackgroundColor");
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        } else {
            // Segments first; the tool opens after the foreground has been checked.
            segmentPeople(input, mode);
        }
    }

    public final void showSketchWithLevel(Bitmap outline, Bitmap shaded, int level) {
        SketchDialog.show(EditImageActivity.this, outline, this, shaded, level);
        showLoading(false);
    }

    public final void showHairDialog(MLImageSegmentation results, Bitmap input) {
        // Without masks, a toast reports the error and nothing opens.
        if (results.getMasks() == null) {
            loadingDialog.dismiss();
            Toast.makeText(instance, " error get mask", Toast.LENGTH_SHORT).show();
            return;
        }
        byte[] masks = results.getMasks();
        // Pixels whose mask value is 15 are made transparent, and the result is checked for
        // colourful content. Only that check uses this bitmap; the hair dialog gets the photo and
        // the raw mask.
        int[] colors = replaceMaskColor(input, masks, 15, Color.TRANSPARENT);
        Bitmap hairBitmap = Bitmap.createBitmap(colors, 0, input.getWidth(), input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        if (hairBitmap == null || !ImageTransparencyUtils.hasColorfulContent(hairBitmap)) {
            loadingDialog.dismiss();
            ImageTransparencyUtils.showCheckDialog(EditImageActivity.this);
            return;
        }
        DialogChangeHair dialogHair;
        dialogHair = new DialogChangeHair(input, masks, EditImageActivity.this);
        // A hair result becomes a history step and marks the photo as changed.
        dialogHair.setCallback(bmp -> {
            pushHistory(bmp);
            editMode = EditTool.NONE;
            skyDialog = null;
            isBitmapChanged = true;
            refreshPhotoLayout();
        });
        loadingDialog.dismiss();
        DialogFragmentUtils.showFragmentSafely(getSupportFragmentManager(), dialogHair, "CHANGE_HAIR");

    }

    /**
     * Returns the pixels of the bitmap, with every pixel whose mask value equals {@code type}
     * replaced by {@code replaceType}.
     */
    public final int[] replaceMaskColor(Bitmap bitmapResult, byte[] mask, int type, int replaceType) {
        // The mask is matched to the pixels in row-major order: in a 4-pixel-wide image, mask
        // index 5 is row 1, column 1. The mask must not be longer than the pixel count.
        int[] colors = new int[mask.length];
        int[] bitmap = new int[bitmapResult.getWidth() * bitmapResult.getHeight()];
        bitmapResult.getPixels(bitmap, 0, bitmapResult.getWidth(), 0, 0, bitmapResult.getWidth(), bitmapResult.getHeight());
        for (int i = 0; i < mask.length; ++i) {
            if (mask[i] == type) {
                colors[i] = replaceType;
            } else {
                colors[i] = bitmap[i];
            }
        }
        return colors;
    }
    public ImageView bottomToolIcon;

    public class RemoveProjectTask extends AsyncTask<Void, Void, Bitmap> {
        @Override // android.os.AsyncTask
        public Bitmap doInBackground(Void... voids) {
            return photoEditorView.getCurrentBitmap();
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Bitmap bitmap) {
            // The removal result replaces the photo and ends the tool, and the sky field is
            // cleared as in the other result paths.
            RemoveProjectNew removeProjectNew = new RemoveProjectNew(bitmap, EditImageActivity.this);
            removeProjectNew.setCallBack(result -> {
                applyEditedBitmap(EditImageActivity.this, result);
                setCurrentTool(EditImageActivity.this, EditTool.NONE);
                setSkyDialog(EditImageActivity.this, null);
            });
            DialogFragmentUtils.showFragmentSafely(getSupportFragmentManager(), removeProjectNew, "removeProjectNew");
            showLoading(false);
        }

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            showLoading(true);
        }
    }

    /**
     * Finishes a tool after segmentation. sourceBitmap is the extracted foreground, targetBitmap
     * is the photo it came from, and effectMode is the tool to open.
     */
    public class ApplyEffectTask extends AsyncTask<Void, Void, Boolean> {
        public Bitmap sourceBitmap;
        public EditTool effectMode;
        public Bitmap targetBitmap;

        public ApplyEffectTask(Bitmap bitmap, EditTool i, Bitmap bitmap2) {
            this.sourceBitmap = bitmap;
            this.effectMode = i;
            this.targetBitmap = bitmap2;
        }

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override // android.os.AsyncTask
        public Boolean doInBackground(Void... voids) {
            Log.d("EditImageActivity_TAG", "doInBackground: 1");
            if (this.sourceBitmap == null) {
                return false;
            }
            try {
                if (this.sourceBitmap != null) {
                    // For the background tool, the background choices are built from a 150x150
                    // thumbnail of the photo; when no photo was given, it is read from the editor.
                    if (this.effectMode == EditTool.BACKGROUND_CHANGER) {
                        if (this.targetBitmap == null) {
                            this.targetBitmap = photoEditorView.getCurrentBitmap();
                        }
                        if (this.targetBitmap != null) {
                            Bitmap bitmap = null;
                            try {
                                bitmap = ThumbnailUtils.extractThumbnail(this.targetBitmap, 150, 150);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (bitmap != null) {
                                List<Bitmap> d = ColorFilters.createBackgroundBitmaps(bitmap);
                                bitmapList.clear();
                                bitmapList.addAll(d);
                            }
                        }
                    }
                    // The result decides the next step in onPostExecute.
                    return ImageTransparencyUtils.isMostlyTransparent(this.sourceBitmap);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            Log.d("EditImageActivity_TAG", "doInBackground: 3");
            return false;
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            Log.d("TAG", "onPostExecute: " + bool);
            try {
                // When the check is true, the foreground is cached as mainBitmap and offered in
                // the mask editor. Saving there replaces it, and both save and cancel go on to
                // applyEffectResult.
                if (bool && this.sourceBitmap != null) {
                    setMainBitmap(EditImageActivity.this, this.sourceBitmap);
                    getProgressDialog(EditImageActivity.this).dismiss();

                    MaskPeopleDialog mDialog = new MaskPeopleDialog(EditImageActivity.this, getMainBitmap(EditImageActivity.this), this.targetBitmap, 2);
                    mDialog.setListener(new MaskPeopleDialog.MaskListener() {
                        @Override
                        public void onMaskSaved(Bitmap bitmap) {
                            setMainBitmap(EditImageActivity.this, bitmap);
                            applyEffectResult();
                        }

                        @Override
                        public void onCancelled() {
                            applyEffectResult();
                        }
                    });
                    mDialog.show(getSupportFragmentManager(), "MASK_PEOPLE_CUT");
                } else {
                    // Otherwise the photo is marked unchanged. Sketch and art open without a
                    // person, and every other tool shows the image check dialog.
                    getProgressDialog(EditImageActivity.this).dismiss();
                    setBitmapChanged(EditImageActivity.this, false);
                    if (this.effectMode == EditTool.SKETCH) {
                        openSketch(EditImageActivity.this, targetBitmap, null);
                    } else if (this.effectMode == EditTool.ART_IMAGE) {
                        openArtImage(EditImageActivity.this, targetBitmap, null);
                    } else {
                        ImageTransparencyUtils.showCheckDialog(EditImageActivity.this);
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        public void applyEffectResult() {
            // Clearing isBitmapChanged lets later dispatches reuse this foreground.
            setBitmapChanged(EditImageActivity.this, false);

            // In cut-out mode, the trimmed foreground is placed as a sticker in the sticker panel
            // instead of opening a tool; bottomToolIcon is the filter compare button and
            // getContainerLayout returns the sticker panel. The photo is then marked changed, so
            // the next person tool segments again.
            if (getCutOutMode(EditImageActivity.this) == 2 && getMainBitmap(EditImageActivity.this) != null) {
                Bitmap b = ImageTransparencyUtils.cropTransparentEdges(getMainBitmap(EditImageActivity.this));

                getBottomToolIcon(EditImageActivity.this).setVisibility(View.INVISIBLE);

                photoEditorView.setStickerLocked(false);
                slideDown(bottomRecycler);
                slideUp(getContainerLayout(EditImageActivity.this));
                photoEditorView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), b)));
                slideDown(bottomPanel);

                addStickerButton.setVisibility(View.VISIBLE);

                setBitmapChanged(EditImageActivity.this, true);
            } else {
                // cases are EditTool ordinals
                switch (effectMode.ordinal()) {
                    // The same ordinal cases as dispatchTool, now using the foreground that was
                    // just checked.
                    case 33: {
                        setDoubleExposureDialog(EditImageActivity.this, new DoubleExposureDialog(EditImageActivity.this, EditImageActivity.this, targetBitmap, getMainBitmap(EditImageActivity.this)));
                        getDoubleExposureDialog(EditImageActivity.this).setCallback(EditImageActivity.this);
                        DialogFragmentUtils.showFragmentSafely(getSupportFragmentManager(), getDoubleExposureDialog(EditImageActivity.this), "DoubleExposureDialog");
                    }
                    break;
                    case 32: {
                        setMotionEffectDialog(EditImageActivity.this, new MotionEffectDialog(EditImageActivity.this, EditImageActivity.this, targetBitmap, getMainBitmap(EditImageActivity.this)));
                        getMotionEffectDialog(EditImageActivity.this).setListener(EditImageActivity.this);
                        DialogFragmentUtils.showFragmentSafely(getSupportFragmentManager(), getMotionEffectDialog(EditImageActivity.this), "MotionEffectDialog");
                    }
                    break;
                    case 34: {
                        setBackgroundColorDialog(EditImageActivity.this, new ChangeBackgroundColor(targetBitmap, EditImageActivity.this, EditImageActivity.this, bitmapList, getMainBitmap(EditImageActivity.this)));
                        getBackgroundColorDialog(EditImageActivity.this).setListener(new ChangeBackgroundColor.Listener() {
                            @Override
                            public void onSave(Bitmap bitmap) {
                                setBitmapChanged(EditImageActivity.this, true);

                                applyEditedBitmap(EditImageActivity.this, bitmap);

                                setCurrentTool(EditImageActivity.this, EditTool.NONE);

                                getBackgroundColorDialog(EditImageActivity.this).dismiss();
                                setBackgroundColorDialog(EditImageActivity.this, null);

                                refreshPhotoLayout();
                            }

                            @Override
                            public void onClose() {
                                getBackgroundColorDialog(EditImageActivity.this).dismiss();
                                setBackgroundColorDialog(EditImageActivity.this, null);
                            }
                        });
                        AdManager.showDialogFragmentRandom(hostActivity, getSupportFragmentManager(), getBackgroundColorDialog(EditImageActivity.this), ChangeBackgroundColor.TAG, 3);
                    }
                    break;
                    case 40: {
                        CutOutDialog cutOutDialog = new CutOutDialog(EditImageActivity.this, targetBitmap, 3, getMainBitmap(EditImageActivity.this));
                        cutOutDialog.setListener(new CutOutDialog.CutOutListener() {
                            @Override
                            public void onDismiss() {
                            }

                            @Override
                            public void onSave(Bitmap b) {
                                Bitmap b2 = ImageTransparencyUtils.cropTransparentEdges(b);
                                applyEditedBitmap(EditImageActivity.this, b2);
                                setCurrentTool(EditImageActivity.this, EditTool.NONE);
                                refreshPhotoLayout();

                                setSkyDialog(EditImageActivity.this, null);
                                setBitmapChanged(EditImageActivity.this, true);
                            }
                        });
                        DialogFragmentUtils.showFragmentSafely(getSupportFragmentManager(), cutOutDialog, "cutOutDialog");
                    }
                    break;
                    case 4:
                        SpiralDialog.newInstance(EditImageActivity.this, targetBitmap, getMainBitmap(EditImageActivity.this), EditImageActivity.this);
                        break;
                    case 5:
                        DripDialog.showDrip(EditImageActivity.this, getMainBitmap(EditImageActivity.this), EditImageActivity.this);
                        break;
                    case 6:
                        PortraitDialog.show(EditImageActivity.this, getMainBitmap(EditImageActivity.this), EditImageActivity.this);
                        break;
                    case 49:
                        openSketch(EditImageActivity.this, targetBitmap, getMainBitmap(EditImageActivity.this));
                        break;
                    case 47:
                        openArtImage(EditImageActivity.this, targetBitmap, getMainBitmap(EditImageActivity.this));
                        break;
                    // Case 55 opens the outline sketch through openEffectEditor.
                    case 55:
                        openEffectEditor(EditImageActivity.this, targetBitmap, getMainBitmap(EditImageActivity.this));
                        break;
                }
            }
        }
    }

    /**
     * Writes the current photo at the given quality, asks the media scanner to index the file, and
     * opens the share screen with the file's path.
     */
    public class SaveImageTask extends AsyncTask<Void, String, String> {
        public BitmapFileUtils.ImageQuality quality;

        public SaveImageTask(BitmapFileUtils.ImageQuality quality) {
            this.quality = quality;
        }

        @Override // android.os.AsyncTask
        public String doInBackground(Void... voids) {
            // The file is written on the background thread.
            File file = BitmapFileUtils.saveBitmapToFile(photoEditorView.getCurrentBitmap(), quality);
            try {
                MediaScannerConnection.scanFile(getApplicationContext(),
                        new String[]{file.getAbsolutePath()}, null,
                        new MediaScannerConnection.MediaScannerConnectionClient() {
                            @Override
                            public void onMediaScannerConnected() {
                            }

                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
                // The scan runs on its own, and the path is returned without waiting for it to
                // finish.
                return file.getAbsolutePath();
            } catch (Exception e) {
                return null;
            }
        }

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            showLoading(true);
        }

        @Override // android.os.AsyncTask
        @SuppressLint("WrongConstant")
        public void onPostExecute(String path) {
            Log.d("EditImageActivity_TAG", "onPostExecute: " + path);
            setSavingInProgress(EditImageActivity.this, false);
            setImageSaved(EditImageActivity.this, true);
            showLoading(false);
            // A null path means the write or the scan request failed. The user sees a toast and
            // stays on this screen.
            if (path == null) {
                Toast.makeText(getApplicationContext(), "Oop! Something went wrong", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(EditImageActivity.this, SaveAndShareActivity.class);
            intent.putExtra("path", path);
            // High-quality saves open the share screen directly, while normal saves go through the
            // ad manager.
            if (quality == BitmapFileUtils.ImageQuality.HIGH_QUALITY) {
                startActivity(intent);
            } else {
                AdManager.startActivityWithAd(EditImageActivity.this, intent);
            }
        }
    }

    /**
     * Captures the editor view, stickers included, through the drawing cache while the GL layer is
     * transparent. The result is then baked in and the stickers are cleared.
     */
    public class SaveStickerCacheTask extends AsyncTask<Void, Void, Bitmap> {
        @Override // android.os.AsyncTask
        public Bitmap doInBackground(Void... voids) {
            photoEditorView.setDrawingCacheEnabled(false);
            photoEditorView.setDrawingCacheEnabled(true);
            photoEditorView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            return ViewBitmapUtils.fromDrawingCache(photoEditorView.getDrawingCache());
        }

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            photoEditorView.getGLSurfaceView().setAlpha(0.0F);
            showLoading(true);
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Bitmap bitmap) {
            applyEditedBitmap(EditImageActivity.this, bitmap);
            photoEditorView.getStickers().clear();
            photoEditorView.getGLSurfaceView().setAlpha(1.0F);
            showLoading(false);
            refreshPhotoLayout();
        }
    }

    /**
     * Bakes the placed stickers into the photo through the manager's capture.
     */
    public class SaveStickerCaptureTask extends AsyncTask<Void, Void, Bitmap> {
        @Override // android.os.AsyncTask
        public Bitmap doInBackground(Void... voids) {
            Bitmap[] result = {null};
            // retries the capture until a bitmap arrives
            while (result[0] == null) {
                try {
                    brushController.captureBitmap(new BitmapCallback() {
                        @Override
                        public void onBitmapReady(Bitmap bitmap) {
                            result[0] = bitmap;
                        }
                    });
                    // Waits in 100 ms steps for the callback. The outer loop starts another
                    // capture only if captureBitmap throws.
                    while (result[0] == null) {
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                }
            }
            return result[0];
        }

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            photoEditorView.getGLSurfaceView().setAlpha(0.0F);
            showLoading(true);
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Bitmap bitmap) {
            applyEditedBitmap(EditImageActivity.this, bitmap);
            // The stickers are now part of the new photo, so they are removed from the editor.
            photoEditorView.getStickers().clear();
            photoEditorView.getGLSurfaceView().setAlpha(1.0F);
            showLoading(false);
            refreshPhotoLayout();
        }
    }

    /**
     * Bakes the live filter into a bitmap, waiting in 100 ms steps for the callback, then pushes
     * the bitmap and clears the filter.
     */
    public class ApplyFilterTask extends AsyncTask<Void, Void, Bitmap> {
        @Override // android.os.AsyncTask
        public Bitmap doInBackground(Void... voids) {
            Bitmap[] result = {null};
            photoEditorView.saveFilterAsBitmap(new BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    result[0] = bitmap;
                }
            });
            while (result[0] == null) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return result[0];
        }

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            showLoading(true);
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Bitmap bitmap) {
            applyEditedBitmap(EditImageActivity.this, bitmap);
            photoEditorView.setFilterEffect("");
            showLoading(false);
        }
    }

    /**
     * Runs after a cartoon crop. It opens the AI cartoon dialog on the cropped photo and stores it
     * in cartoonDialog so that picked backgrounds route to it.
     */
    public class CartoonAiTask extends AsyncTask<Void, Void, Bitmap> {
        @Override // android.os.AsyncTask
        public Bitmap doInBackground(Void... voids) {
            return photoEditorView.getCurrentBitmap();
        }

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            showLoading(true);
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Bitmap bitmap) {
            setCartoonDialog(EditImageActivity.this, new DialogPhotoToAICartoon(getDialogContext(EditImageActivity.this), bitmap, hostActivity));
            // A cartoon result replaces the photo and closes the dialog. The lifecycle observer
            // below then clears the field.
            getCartoonDialog(EditImageActivity.this).setSaveListener(new DialogPhotoToAICartoon.CartoonSaveListener() {
                @Override
                public void onSave(Bitmap bitmap2) {
                    setBitmapChanged(EditImageActivity.this, true);
                    applyEditedBitmap(EditImageActivity.this, bitmap2);
                    setCurrentTool(EditImageActivity.this, EditTool.NONE);
                    getCartoonDialog(EditImageActivity.this).dismiss();
                    refreshPhotoLayout();
                }
            });
            // Once the screen is closed (saved or back), picks no longer go to it.
            getCartoonDialog(EditImageActivity.this).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY && owner == getCartoonDialog(EditImageActivity.this)) {
                    setCartoonDialog(EditImageActivity.this, null);
                }
            });
            getCartoonDialog(EditImageActivity.this).show(getSupportFragmentManager(), "CARTOON_AI");
            showLoading(false);
        }
    }

    /**
     * Builds the photo and a second version of it on the background thread: either a splash
     * version or a radius-3 blur.
     */
    public class BlurSplashTask extends AsyncTask<Void, List<Bitmap>, List<Bitmap>> {

        public boolean useSecondFilter;

        public BlurSplashTask(boolean useSecondFilter) {
            this.useSecondFilter = useSecondFilter;
        }

        @Override // android.os.AsyncTask
        public List<Bitmap> doInBackground(Void... voids) {
            Bitmap currentBitmap = photoEditorView.getCurrentBitmap();
            List<Bitmap> bitmaps = new ArrayList<>();
            bitmaps.add(currentBitmap);
            if (useSecondFilter) {
                bitmaps.add(ColorFilters.createSplashBitmap(currentBitmap));
            } else {
                bitmaps.add(ColorFilters.createBlurBitmap(currentBitmap, 3f));
            }
            return bitmaps;
        }

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            showLoading(true);
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(List<Bitmap> bitmaps) {
            // The second version goes in the dialog's third argument for splash and in its second
            // argument for blur, and the last argument tells the dialog which one it is.
            if (useSecondFilter) {
                SplashDialog.show(EditImageActivity.this, bitmaps.get(0), null, bitmaps.get(1), EditImageActivity.this, true);
            } else {
                SplashDialog.show(EditImageActivity.this, bitmaps.get(0), bitmaps.get(1), null, EditImageActivity.this, false);
            }
            showLoading(false);
        }
    }
    public ConstraintLayout filterReplacePanel;

    /**
     * Opens the sky dialog with the editor's bitmap, the bitmap given to this task and the cached
     * foreground, then marks the photo as changed.
     */
    public class SkyChangeTask extends AsyncTask<Void, Void, Bitmap> {
        public Bitmap sourceBitmap;

        public SkyChangeTask(Bitmap sourceBitmap) {
            super();
            this.sourceBitmap = sourceBitmap;
        }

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
            try {
                setSkyeDialog(EditImageActivity.this, new ChangeSkyeNewDialog(EditImageActivity.this, bitmap, EditImageActivity.this, sourceBitmap, getMainBitmap(EditImageActivity.this)));
                getSkyDialog(EditImageActivity.this).setSkyChangeListener(EditImageActivity.this);
                AdManager.showDialogFragmentRandom(
                        hostActivity,
                        getSupportFragmentManager(),
                        getSkyDialog(EditImageActivity.this),
                        "ChangeSkyeDialog",
                        3
                );
                // Marking the photo changed makes the next person tool segment again.
                setBitmapChanged(EditImageActivity.this, true);
                showLoading(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the cut-out dialog on the photo with the cached foreground. cutOutType is passed
     * through unchanged.
     */
    public class CutOutTask extends AsyncTask<Void, Void, Bitmap> {
        public int cutOutType = 1;

        public CutOutTask(int cutOutType) {
            super();
            this.cutOutType = cutOutType;
        }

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
            setCutOutDialog(EditImageActivity.this, new CutOutDialog(
                    EditImageActivity.this,
                    bitmap,
                    cutOutType,
                    getMainBitmap(EditImageActivity.this)
            ));
            getCutOutDialog(EditImageActivity.this).setListener(new CutOutDialog.CutOutListener() {
                @Override
                public void onSave(Bitmap mergedBitmap) {
                    // Saving trims the transparent edges and replaces the photo.
                    applyEditedBitmap(EditImageActivity.this, ImageTransparencyUtils.cropTransparentEdges(mergedBitmap));
                    setBlendMode(EditImageActivity.this, EditTool.NONE);
                    setBitmapChanged(EditImageActivity.this, true);
                }

                @Override
                public void onSticker(Bitmap stickerBitmap) {
                    // Sending to stickers trims the cut-out and places it as a sticker in the
                    // sticker panel. It also hides the save controls (getToolsPanel) and slides
                    // the sticker list away.
                    stickerBitmap = ImageTransparencyUtils.cropTransparentEdges(stickerBitmap);
                    setBlendMode(EditImageActivity.this, EditTool.STICKER);
                    getToolsPanel(EditImageActivity.this).setVisibility(View.INVISIBLE);
                    photoEditorView.setBrushDrawingMode(false);
                    slideDown(bottomRecycler);
                    slideUp(getCutoutPanel(EditImageActivity.this));
                    photoEditorView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), stickerBitmap)));
                    slideDown(bottomPanel);
                    addStickerButton.setVisibility(View.VISIBLE);
                    setBitmapChanged(EditImageActivity.this, true);
                }

                @Override
                public void onDismiss() {
                    // Clearing the field stops picks from routing to a cut-out dialog that is
                    // closed.
                    setCutOutDialog(EditImageActivity.this, null);
                }

                @Override
                public void onPickImage() {
                    ImagePicker.ImagePickerConfig config = ImagePicker.builder();
                    config.setPhotoCount(1);
                    config.setShowCamera(false);
                    config.setShowGif(false);

                    // Background pick for the cut-out. onActivityResult routes it there while
                    // cutOutDialog is set, provided no earlier dialog field is set and
                    // addStickerMode is neither 2 nor 3.
                    config.start(EditImageActivity.this, 233, EditTool.PICK_IMAGE_CUTOUT.ordinal());
                }


            });
            AdManager.showDialogFragmentRandom(
                    hostActivity,
                    getSupportFragmentManager(),
                    getCutOutDialog(EditImageActivity.this),
                    CutOutDialog.TAG,
                    3
            );
            showLoading(false);
        }
    }


    /**
     * Opens the glitch dialog on the current photo, and its result goes to onResult.
     */
    public class GlitchTask extends AsyncTask<Void, Void, Bitmap> {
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

            PictureEffectActivity pictureEffectActivity = new PictureEffectActivity(EditImageActivity.this, EditImageActivity.this, bitmap);
            pictureEffectActivity.setListener(EditImageActivity.this::onResult);
            DialogFragmentUtils.showFragmentSafely(
                    getSupportFragmentManager(),
                    pictureEffectActivity,
                    "glitchImage");
            showLoading(false);
        }
    }

    public class SmootherTask extends AsyncTask<Void, Void, Bitmap> {
        /**
         * Passed straight to the dialog.
         */
        public SmootherDialog.SmoothMode smoothMode;

        public SmootherTask(SmootherDialog.SmoothMode smoothMode) {
            super();
            this.smoothMode = smoothMode;
        }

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
            // Applying replaces the photo and ends the tool; cancelling does nothing.
            SmootherDialog fragment = new SmootherDialog(bitmap, smoothMode);
            fragment.setListener(new SmootherDialog.SmootherListener() {
                @Override
                public void onApply(Bitmap resultBitmap) {
                    applyEditedBitmap(EditImageActivity.this, resultBitmap);
                    setBlendMode(EditImageActivity.this, EditTool.NONE);
                    setSkyeDialog(EditImageActivity.this, null);
                }

                @Override
                public void onCancel() {

                }
            });
            showLoading(false);
            AdManager.showDialogFragmentRandom(hostActivity, getSupportFragmentManager(), fragment, SmootherDialog.TAG, 3);

        }
    }

    /**
     * Builds a mosaic and a radius-8 blur of the photo in the background for the mosaic dialog.
     */
    public class MosaicPreviewTask extends AsyncTask<Void, List<Bitmap>, List<Bitmap>> {
        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public List<Bitmap> doInBackground(Void... voids) {
            List<Bitmap> bitmaps = new ArrayList<>();
            Bitmap rs = ColorFilters.mosaic(photoEditorView.getCurrentBitmap());
            bitmaps.add(rs);
            rs = ColorFilters.blur(photoEditorView.getCurrentBitmap(), 8.0f);
            bitmaps.add(rs);

            return bitmaps;
        }

        @Override
        public void onPostExecute(List<Bitmap> bitmaps) {
            showLoading(false);
            MosaicDialog.newInstance(
                    EditImageActivity.this,
                    bitmaps.get(0),
                    bitmaps.get(1),
                    EditImageActivity.this
            );
        }
    }

    public class InstaFilterTask extends AsyncTask<Void, Bitmap, Bitmap> {

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            // Only the blur is built in the background. The unblurred photo is read from the
            // editor when the dialog opens.
            Bitmap rs = ColorFilters.blur(photoEditorView.getCurrentBitmap(), 5.0f);
            return rs;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            showLoading(false);
            InstaDialog.newInstance(
                    EditImageActivity.this,
                    EditImageActivity.this,
                    photoEditorView.getCurrentBitmap(),
                    bitmap
            );
        }
    }

    public class EffectThumbnailTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public Void doInBackground(Void... voids) {
            Bitmap extractedBitmap = null;
            try {
                // Makes a 150x150 centre-cropped thumbnail. If it cannot be made, the list keeps
                // its previous contents.
                extractedBitmap = ThumbnailUtils.extractThumbnail(photoEditorView.getCurrentBitmap(), 150, 150);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (extractedBitmap != null) {
                List<Bitmap> bitmapList = ColorFilters.createEffectThumbnails(extractedBitmap);
                effectThumbnails.clear();
                effectThumbnails.addAll(bitmapList);
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Handle UI updates here, such as setting the adapter and adjusting layout
            effectRecyclerView.setAdapter(new FilterAdapter(effectThumbnails, EditImageActivity.this, getApplicationContext(), Arrays.asList(ColorFilters.EFFECTS), FilterAdapter.initialSelection));
            // Opens the overlay panel with the intensity at 100. previewImage2 is the overlay
            // compare button.
            slideDown(bottomRecycler);
            slideUp(containerLayout);
            previewImage2.setVisibility(View.VISIBLE);
            intensitySeekBar.setProgress(100);
            showLoading(false);
        }
    }

    public class FilterPreviewTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public Void doInBackground(Void... voids) {
            Bitmap extractedBitmap = null;
            try {
                // The thumbnail has the photo's own size, so the previews are full size.
                extractedBitmap = ThumbnailUtils.extractThumbnail(photoEditorView.getCurrentBitmap(), photoEditorView.getCurrentBitmap().getWidth(), photoEditorView.getCurrentBitmap().getHeight());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (extractedBitmap != null) {
                List<Bitmap> bitmapList = ColorFilters.createFilterThumbnails(extractedBitmap);
                EditImageActivity.this.bitmapList.clear();
                EditImageActivity.this.bitmapList.addAll(bitmapList);
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Handle UI updates here, such as setting the adapter and adjusting layout
            try {
                // With no previews nothing opens, but the loading view is still hidden.
                if (bitmapList != null && bitmapList.size() > 0) {
                    filterList.setAdapter(new FilterAdapter(bitmapList, EditImageActivity.this, getApplicationContext(), ColorFilters.getFilters(), FilterAdapter.filterViewType));
                    slideDown(bottomRecycler);
                    slideUp(filterPanel);
                    filterPanel.setVisibility(View.VISIBLE);
                    bottomIcon.setVisibility(View.VISIBLE);
                    adjustSeekBar.setProgress(100);
                }
                showLoading(false);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Tells the colorize dialog's listener what to do with a colorized photo's path.
     */
    public interface ColorizeAction {
        void onColorize(String imagePath);
    }

    /**
     * SaveImageTask sets this flag when it finishes.
     */
    public boolean imageSaved = false;
    public boolean savingInProgress = false;

    /**
     * The pieces this screen was first written in named the same views in different ways; each
     * of those names is bound here to the view with its id, or to the field that already holds it.
     */
    public final void bindPieceViews() {
        // From this point showLoading controls the loading view.
        loadingLayout = loadingView;
        // Each line copies the current reference, so several names end up pointing at one view. A
        // later assignment to one name does not change the others.
        toolsRecyclerView = editingToolsRecyclerView = bottomRecycler;
        effectRecyclerView = overlayList;
        topTabRecyclerView = lightRayFilterList;
        mainAdapter = lightRayFilterAdapter;
        stickerAdapter = lightRayTabAdapter;
        drawToolRecyclerView = colorRecyclerView = drawToolList;
        magicBrushRecyclerView = brushList = magicBrushList;
        brushPanelLayout = brushLayout;
        adjustLayout = adjustPanel;
        filterLayout = filterPanel;
        cutOutLayout = cutoutPanel = tattooPanel;
        // All four names refer to the save controls.
        editorPanelLayout = mainPanel = mainPanelLayout = saveControl;
        containerLayout = overlayPanel;
        brushPanel = stickerPanel;
        bottomPanel = bottomToolsLayout = stickerListWrapper;
        // All four names refer to the photo wrapper, whose constraints the brush tool changes.
        bottomLayout = photoContainer = addImageLayout = photoWrapLayout;
        adjustIcon = compareAdjustButton;
        bottomIcon = bottomToolIcon = compareFilterButton;
        // previewImage2 and overlayIcon both refer to the overlay compare button.
        previewImage2 = overlayIcon = compareOverlayButton;
        brightnessSeekBar = stickerAlphaSeekBar;
        contrastSeekBar = tattooAlphaSeekBar;
        adjustSeekBar = filterIntensitySeekBar;
        adjustSeekBar2 = brushSizeSeekBar;
        brushSeekBar = eraseSizeSeekBar;
        stickerFirstTab = stickerTitle;
        tattooFirstTab = tattooTitle;
        bottomViewPager = lightRayPager;
        stickerPager = stickerViewPager = viewPager;
        stickerManager = removeIcon;
        brushModeIcon = eraseIcon;
        paintTab = drawTextView;
        eraseTab = drawTabText = magicBrushTab;
        brushTab = blurTextView;
        stickerToolButton = addStickerButton;
        textLayout = textPanel;
        // previewImage is test image two, which also serves as the light-ray preview.
        previewImage = (ImageView) findViewById(IdRes.img_test_2);
        applyButton = (ImageView) findViewById(IdRes.imgSaveBrush);
        closeButton2 = (ImageView) findViewById(IdRes.imgCloseBrush);
        // The panels' close and save buttons and the brush undo/redo are handled in onClick.
        int[] clickIds = {IdRes.imgCloseAdjust, IdRes.imgCloseBrush, IdRes.imgCloseFilter, IdRes.imgCloseOverlay,
                IdRes.imgCloseSticker, IdRes.imgCloseStickerTatoo, IdRes.imgCloseStickerLightRay, IdRes.imgCloseText,
                IdRes.imgSaveAdjust, IdRes.imgSaveBrush, IdRes.imgSaveFilter, IdRes.imgSaveOverlay, IdRes.imgSaveSticker,
                IdRes.imgSaveStickerTatoo, IdRes.imgSaveStickerLightRay, IdRes.imgSaveText, IdRes.undo, IdRes.redo};
        // Every id here must exist in the layout, because the result of findViewById is used at
        // once.
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Makes the bitmap the photo on screen and the newest history entry. Entries after the one
     * shown (those undone) are dropped first, so redo never returns to a replaced branch.
     */
    public void pushHistory(Bitmap bitmap) {
        // Example: five entries at index 2, after two undos, drop entries 4 and 3, and the new
        // bitmap then becomes entry 3 with index 3.
        while (historyBitmaps.size() > historyIndex + 1) {
            historyBitmaps.remove(historyBitmaps.size() - 1);
        }
        historyBitmaps.add(bitmap);
        historyIndex = historyBitmaps.size() - 1;
        // The new entry is shown at once, and refreshUndoRedoState tints the buttons again and
        // fits the photo to the view again.
        photoEditorView.setImageSource(bitmap);
        refreshUndoRedoState();
    }

    public static void applyEditedBitmap(EditImageActivity activity, Bitmap bitmap) {
        activity.pushHistory(bitmap);
    }

    public final void loadBitmapToView(Bitmap bitmap) {
        pushHistory(bitmap);
    }

    /** Opens a tool that works on the segmented person (segmenting first when needed). */
    public final void startEditMode(EditTool mode, Bitmap input) {
        // Every path into the person tools leads to this call.
        dispatchTool(mode, input);
    }

    public static void launchToolDialog(EditImageActivity activity, EditTool mode, Bitmap input) {
        activity.dispatchTool(mode, input);
    }

    public static void applyEditMode(EditImageActivity activity, Bitmap input, EditTool mode) {
        // The argument order differs from launchToolDialog: the bitmap comes before the tool.
        activity.dispatchTool(mode, input);
    }

    public final void startSkyEdit(Bitmap bitmap, EditTool mode) {
        // Sky always segments here, whatever is cached.
        segmentPeople(bitmap, mode);
    }

    public final void checkSkyToEdit(Bitmap bitmap) {
        // Opens the sky dialog without segmenting.
        new SkyChangeTask(bitmap).execute();
    }

    public static void checkSky(EditImageActivity activity, Bitmap bitmap) {
        activity.checkSkyToEdit(bitmap);
    }

    /** Segments the photo and opens the hair colour editor on its mask. */
    public final void showSegmentation(Bitmap bitmap) {
        loadingDialog.show();
        MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().setAnalyzerType(0).create();
        MLImageSegmentationAnalyzer analyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
        Task<MLImageSegmentation> task = analyzer.asyncAnalyseFrame(new MLFrame.Creator().setBitmap(bitmap).create());
        // On success, showHairDialog runs with the photo that was analysed. On failure, the
        // loading dialog is dismissed and the image check dialog is shown.
        task.addOnSuccessListener(results -> showHairDialog(results, bitmap));
        task.addOnFailureListener(e -> {
            loadingDialog.dismiss();
            ImageTransparencyUtils.showCheckDialog(EditImageActivity.this);
        });
    }

    /** While a tool is open the main tool list is hidden. */
    public final void setToolsHidden(boolean hidden) {
        // INVISIBLE keeps the list's space in the layout, so the photo area does not move.
        bottomRecycler.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    /** The brush panel's draw, magic, blur and erase tabs. */
    public final void setTabsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        drawTextView.setVisibility(visibility);
        magicBrushTab.setVisibility(visibility);
        blurTextView.setVisibility(visibility);
        eraseIcon.setVisibility(visibility);
    }

    public final void resetEditorPanels() {
        // Closes every panel, brings back the tool list and the save controls, and ends the tool.
        slideDownPanels(this);
        slideUp(bottomRecycler);
        showSecondaryPanel();
        editMode = EditTool.NONE;
    }

    /** Drops unapplied strokes and starts the brush panel on the draw tab. */
    public final void resetBrushSettings() {
        brushController.clearDrawing();
        selectDrawTab();
    }

    public final void resetBrushState() {
        // Same as resetBrushSettings.
        resetBrushSettings();
    }

    public final void resetToolState() {
        // Same as resetBrushSettings.
        resetBrushSettings();
    }

    public static void applyBrushDrawing(EditImageActivity activity) {
        finishBrushEditing(activity);
    }

    public final void showDrawTools() {
        // Hides the tool list and the save controls, which the filter panel opened from the launch
        // intent needs.
        slideDown(bottomRecycler);
        hideMainPanel();
    }

    public final void showEraseMode() {
        selectEraseTab();
    }

    public final void showDrawMode() {
        selectDrawTab();
    }

    public final void showMagicBrush() {
        showEraseTools();
    }

    public final void showBlurBrush() {
        // Blur tab. The tab is underlined and the draw tab reset, and the brush switches to mode 2
        // with drawing on. The magic tab is left as it was.
        blurTextView.setBackgroundResource(DrawableRes.border_bottom);
        blurTextView.setTextColor(AppUtils.getColor(this, ColorRes.colorMainSelected));
        drawTextView.setBackgroundResource(0);
        drawTextView.setTextColor(AppUtils.getColor(this, ColorRes.colorTextTitle));
        brushController.setBrushMode(2);
        brushController.setBrushDrawingMode(true);
    }

    public final void exitEditMode() {
        // The exit button closes the open tool the same way back does.
        onBackPressed();
    }

    /** Opens the text editor for a new text; the text it returns is added as a sticker. */
    public final void showTextEditor() {
        textEditorDialog = TextEditorDialogFragment.showDefault(this);
        textEditorListener = new TextEditorDialogFragment.TextEditCallback() {
            @Override
            public void onTextEdited(TextStyle textStyle) {
                photoEditorView.addSticker(new TextSticker2(EditImageActivity.this, textStyle));
            }

            @Override
            public void onCancel() {
            }
        };
        textEditorDialog.setListener(textEditorListener);
    }

    public final void saveEdits() {
        // The save button and the permission result both lead to saveImage.
        saveImage();
    }

    public final void runAfterPermission() {
        saveEdits();
    }

    /** The picked photo is added as a sticker on the photo, with the sticker panel open. */
    public static void applyModeBitmap(EditImageActivity activity, EditTool tool, Bitmap bitmap) {
        // The tool is set to the given value, drawing is turned off, and the add button is shown.
        activity.editMode = tool;
        activity.photoEditorView.setDrawingEnabled(false);
        activity.photoEditorView.addSticker(new DrawableSticker(new BitmapDrawable(activity.getResources(), bitmap)));
        activity.slideDown(activity.bottomRecycler);
        activity.slideUp(activity.stickerPanel);
        activity.stickerPanel.setVisibility(View.VISIBLE);
        activity.addStickerButton.setVisibility(View.VISIBLE);
    }

    public static void onStickerLoadFailed(EditImageActivity activity) {
        // Shown when a picked image cannot be added.
        Toast.makeText(activity, "Oop! Something went wrong", Toast.LENGTH_SHORT).show();
    }

    public final void resetColorize() {
        // Opens the colorize dialog on the current photo. Its colorize requests go to onColorize.
        colorizeDialog = new DialogColorize(this, photoEditorView.getCurrentBitmap(), this);
        colorizeDialog.setColorizeListener(new ColorizeDialogListener(this::onColorize));
        DialogFragmentUtils.showFragmentSafely(getSupportFragmentManager(), colorizeDialog, "dialogColorize");
    }

    public static void getColorizeDialogLaunch(EditImageActivity activity) {
        activity.resetColorize();
    }

    public static void openSketch(EditImageActivity activity, Bitmap input, Bitmap people) {
        activity.showSketchDialog(input, people);
    }

    public static void openArtImage(EditImageActivity activity, Bitmap input, Bitmap people) {
        activity.showArtDialog(input, people);
    }

    public static void openEffectEditor(EditImageActivity activity, Bitmap input, Bitmap people) {
        activity.showSketchOutline(input, people);
    }

    public final CollageGroup findGroup(String folderSubName, String path) {
        // Alias of loadGroup.
        return loadGroup(folderSubName, path);
    }

    /** Sticker groups from the provider; a group already downloaded takes its files. */
    public final void loadStickerItems() {
        stickerItems.clear();
        stickerItems.addAll(StickerProvider.getStickers());
        for (int i = 0; i < stickerItems.size(); i++) {
            CollageGroup data = findGroup(stickerItems.get(i).getTitle(), StickerDownloader.PATTERN_DIR);
            if (data != null) {
                stickerItems.get(i).setImages(data.getImages());
                stickerItems.get(i).setSelected(true);
                stickerItems.get(i).setVisible(false);
            }
        }
    }

    /** Marks the blend item at position as the chosen one. */
    public final void selectArtItem(int position) {
        for (int i = 0; i < items.size(); i++) {
            // Exactly one item ends up selected when position is in range. A position out of range
            // clears them all.
            items.get(i).setSelected(i == position);
        }
        artAdapter.notifyDataSetChanged();
    }

    /** Lays the art result over the photo at 1/opacity strength and shows it in the art dialog. */
    public static void blendBitmapsWithOpacity(EditImageActivity activity, Bitmap top, Bitmap base, int opacity) {
        // Works on a copy, so the cached foreground is not drawn over, and top is scaled to the
        // size of base. opacity must not be 0; a value of 2 gives alpha 255 / 2 = 127.
        Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(255 / opacity);
        new Canvas(result).drawBitmap(Bitmap.createScaledBitmap(top, base.getWidth(), base.getHeight(), true), 0, 0, paint);
        activity.artImageDialog.showBackgroundPeopleImage(result);
    }

    /** The photo scaled so that its longer side is at most 1080 pixels. */
    public static Bitmap scaleBitmap(EditImageActivity activity, Bitmap bitmap) {
        // Example: 4000x3000 gives a scale of 0.27 and a size of 1080x810, while 800x600 gives a
        // scale of 1 and keeps its size.
        float scale = Math.min(1.0F, 1080.0F / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }

    public static Bitmap getViewBitmap(EditImageActivity activity, View view) {
        return activity.captureView(view);
    }

    /** The source key the AI cartoon dialog reports under. */
    public static String getDialogContext(EditImageActivity activity) {
        return activity.getClass().getSimpleName();
    }

    public static void adjustSavedOffset(EditImageActivity activity, int offset) {
        applyKeyboardHeight(activity, offset);
    }

    public static void initDeferredViews(EditImageActivity activity) {
        // Runs after the first layout, once the tint colours can be applied.
        activity.refreshUndoRedoState();
    }

    /** With no photo loaded by now, the loading view is taken away. */
    public static void startDelayedSetup(EditImageActivity activity) {
        if (activity.historyBitmaps.isEmpty()) {
            activity.showLoading(false);
        }
    }

    public static void addSticker(EditImageActivity activity, Sticker sticker) {
        // Records the sticker as currentSticker; it does not add the sticker to the editor.
        setCurrentSticker(activity, sticker);
    }

    public static void setCurrentSticker(EditImageActivity activity, Sticker sticker) {
        activity.currentSticker = sticker;
    }

    public static Sticker getActiveSticker(EditImageActivity activity) {
        return getCurrentSticker(activity);
    }

    public static GPUImage getGpuImage(EditImageActivity activity) {
        return getGpuImageHelper(activity);
    }

    public static void setBitmapChanged(EditImageActivity activity, boolean changed) {
        activity.isBitmapChanged = changed;
    }

    public static void setCutOutShowing(EditImageActivity activity, boolean showing) {
        activity.isCutOutShowing = showing;
    }

    public static int getCutOutMode(EditImageActivity activity) {
        // Returns adjustMode: 2 after CUT_OUT, 3 after REMOVE_BACKGROUND, and 1 after a close
        // button or a sticker save.
        return activity.adjustMode;
    }

    public static void setCurrentTool(EditImageActivity activity, EditTool tool) {
        // setCurrentTool and setBlendMode both set editMode.
        setEditMode(activity, tool);
    }

    public static void setBlendMode(EditImageActivity activity, EditTool tool) {
        setEditMode(activity, tool);
    }

    public static void setSkyeDialog(EditImageActivity activity, ChangeSkyeNewDialog dialog) {
        // Sets skyDialog.
        setSkyDialog(activity, dialog);
    }

    public static void setFrameDialog(EditImageActivity activity, AddFrameImageActivity dialog) {
        setAddFrameDialog(activity, dialog);
    }

    public static AddFrameImageActivity getFrameDialog(EditImageActivity activity) {
        return getAddFrameDialog(activity);
    }

    public static AddFrameImageActivity getFrameEditor(EditImageActivity activity) {
        return getAddFrameDialog(activity);
    }

    public static MotionEffectDialog getMotionEffectDialog(EditImageActivity activity) {
        return getMotionDialog(activity);
    }

    public static void setMotionEffectDialog(EditImageActivity activity, MotionEffectDialog dialog) {
        setMotionDialog(activity, dialog);
    }

    public static FullScreenDialog getProgressDialog(EditImageActivity activity) {
        // The full-screen loading dialog that segmentation uses.
        return getLoadingDialog(activity);
    }

    public static void setCutOutDialog(EditImageActivity activity, CutOutDialog dialog) {
        activity.cutOutDialog = dialog;
    }

    public static void setDoubleExposureDialog(EditImageActivity activity, DoubleExposureDialog dialog) {
        activity.doubleExposureDialog = dialog;
    }

    public static void setBackgroundColorDialog(EditImageActivity activity, ChangeBackgroundColor dialog) {
        activity.backgroundColorDialog = dialog;
    }

    public static void setCartoonDialog(EditImageActivity activity, DialogPhotoToAICartoon dialog) {
        activity.cartoonDialog = dialog;
    }

    public static void setColorizeDialog(EditImageActivity activity, DialogColorize dialog) {
        activity.colorizeDialog = dialog;
    }

    public static void setImageSaved(EditImageActivity activity, boolean saved) {
        activity.imageSaved = saved;
    }

    public static void setSavingInProgress(EditImageActivity activity, boolean saving) {
        activity.savingInProgress = saving;
    }

    /** The panel getters: each name reaches the panel with its view id. */
    public static ConstraintLayout getBottomBar(EditImageActivity activity) {
        return getMainPanel(activity);
    }

    public static ConstraintLayout getBottomPanelLayout(EditImageActivity activity) {
        return getMainPanel(activity);
    }

    public static ConstraintLayout getEditorPanel(EditImageActivity activity) {
        return getMainPanel(activity);
    }

    public static ConstraintLayout getToolsPanel(EditImageActivity activity) {
        return getMainPanel(activity);
    }

    public static ConstraintLayout getBackgroundLayout(EditImageActivity activity) {
        return getMainPanel(activity);
    }

    public static ImageView getBottomToolIcon(EditImageActivity activity) {
        return activity.bottomToolIcon;
    }

    public static ConstraintLayout getBrushPanelLayout(EditImageActivity activity) {
        return getBrushLayout(activity);
    }

    public static ConstraintLayout getContainerLayout(EditImageActivity activity) {
        return getStickerPanel(activity);
    }

    public static ConstraintLayout getCutoutPanel(EditImageActivity activity) {
        return getStickerPanel(activity);
    }

    public static ConstraintLayout getStickerPanel(EditImageActivity activity) {
        return activity.stickerPanel;
    }

    public static ConstraintLayout getStickerLayout(EditImageActivity activity) {
        // The tattoo panel.
        return activity.tattooPanel;
    }

    public static ConstraintLayout getHomeLayout(EditImageActivity activity) {
        return getMainLayout(activity);
    }

    public static ConstraintLayout getTextEditorLayout(EditImageActivity activity) {
        return getTextPanel(activity);
    }

    public static ImageView getTextEditorView(EditImageActivity activity) {
        return getAddTextButton(activity);
    }

    public static ImageView getModeIcon(EditImageActivity activity) {
        // The adjust compare icon.
        return activity.adjustIcon;
    }

    public static ConstraintLayout getModePanel(EditImageActivity activity) {
        return getAdjustPanel(activity);
    }

    public static ImageView getStickerPreview(EditImageActivity activity) {
        return getAdvanceFilterImage(activity);
    }

    public static ImageView getLightRayPreview(EditImageActivity activity) {
        // Test image two (img_test_2).
        return activity.previewImage;
    }

    public static ImageView getTattooPreview(EditImageActivity activity) {
        return getLightRayPreview(activity);
    }

    // Results of the tool dialogs: each becomes the current photo.
    @Override
    public void onColorSelected(String color) {
        // The colour list sends strings that Color.parseColor can read, such as #RRGGBB; any other
        // format makes it throw.
        brushController.setBrushColor(Color.parseColor(color));
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // These callbacks all forward to onResult.
        onResult(bitmap);
    }

    @Override
    public void onBitmapSelected(Bitmap bitmap) {
        onResult(bitmap);
    }

    @Override
    public void onMosaicSaved(Bitmap bitmap) {
        onResult(bitmap);
    }

    @Override
    public void onResult3(Bitmap bitmap) {
        onResult(bitmap);
    }

    @Override
    public void onFrameReady(Bitmap bitmap) {
        onResult(bitmap);
    }

    @Override
    public void onScreenshot(Bitmap bitmap) {
        onResult(bitmap);
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        onResult(bitmap);
    }

    @Override
    public void onSkyCancelled() {
        // Closing the sky dialog without a result ends the tool and stops picks from routing to
        // it.
        skyDialog = null;
        editMode = EditTool.NONE;
    }

    @Override
    public void onCancel2() {
        // Does the same for the motion dialog.
        motionDialog = null;
        editMode = EditTool.NONE;
    }

    @Override
    public void onPickRequested(int requestCode) {
        // A dialog asks for a one-photo pick with its own request code, which is passed through
        // unchanged. The result returns through onActivityResult and is routed by whichever dialog
        // field is set.
        ImagePicker.ImagePickerConfig config = ImagePicker.defaultConfig();
        config.setSelectionLimit(1);
        config.setShowCamera(false);
        config.setMultiSelect(false);
        config.launch(this, 233, requestCode);
    }

    @Override
    public void onCancel() {
        // Double-exposure cancel clears the field so picks no longer route to that dialog.
        doubleExposureDialog = null;
        editMode = EditTool.NONE;
    }

    /** The light-ray filter list: positions 0..7 are filter types 1..8. */
    @Override
    public void onItemSelected(int position) {
        // Example: position 2 gives type 3, which the light-ray release handler turns into a
        // contrast filter with a level of value / 130.
        lightRayFilterType = position + 1;
        sampleSize = position + 1;
    }

    @Override
    public void onDone() {
        // After the tutorial, the colorize dialog opens on the current photo.
        resetColorize();
    }
}
