package com.obravia.photoeditor.collage.main.activity;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalrezo.richads.networking.ads.RewardedAdHelper;
import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.obravia.artnew.adapter.FilterAdapter;
import com.obravia.artnew.modle.FilterItem;
import com.obravia.baseapp.activity.BaseActivity;
import com.obravia.colorizer.activity.DialogColorize;
import com.obravia.doubleexposuremodule.activity.DoubleExposureDialog;
import com.obravia.drip.activity.DripDialog;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogDownload;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogSavePhoto;
import com.obravia.libappglobal.base.dialog.MakeDialogCheckRemoveAds;
import com.obravia.libmirrorimage.view.MirrorImageDialog;
import com.obravia.motionmodule.activity.MotionEffectDialog;
import com.obravia.photoeditor.collage.StickerDownloader;
import com.obravia.photoeditor.collage.StickerPicker;
import com.obravia.photoeditor.collage.StringRes;
import com.obravia.photoeditor.collage.cutimage.activity.SpiralDialog;
import com.obravia.photoeditor.collage.editor.filterscolor.DegreeSeekBar;
import com.obravia.photoeditor.collage.editor.filterscolor.FilterChangeListener;
import com.obravia.photoeditor.collage.editor.filterscolor.FilterDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.adjust.AdjustListener;
import com.obravia.photoeditor.collage.editor.fotoprocess.beauty.BeautyDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.crop.CropDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.draw.OnColorSelectedListener;
import com.obravia.photoeditor.collage.editor.fotoprocess.draw.OnItemSelectedListener;
import com.obravia.photoeditor.collage.editor.fotoprocess.insta.InstaDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.mosaic.MosaicDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.splash.SplashDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter.TopTabLightRayAdapter;
import com.obravia.photoeditor.collage.editor.sticker.Sticker;
import com.obravia.photoeditor.collage.editor.sticker.TextSticker;
import com.obravia.photoeditor.collage.main.adapter.AdjustAdapter;
import com.obravia.photoeditor.collage.main.adapter.EditingToolsAdapter;
import com.obravia.photoeditor.collage.model.CollageGroup;
import com.obravia.photoeditor.collage.portrait.activity.PortraitDialog;
import com.obravia.photoeditor.collage.skye.activity.ChangeSkyeNewDialog;
import com.obravia.photoeditor.collage.util.SaveUtils;
import com.obravia.photoeditor.collage.util.StickerProvider;
import com.obravia.photoeditor.collage.view.PhotoEditorListener;
import com.obravia.sketchpencil.cartoon.sketch.common.view.SketchDialog;
import java.util.ArrayList;
import jp.co.cyberagent.android.gpuimage.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;

/**
 * Editing screen that holds the working bitmap and receives the results of the crop, filter,
 * effect, sticker, save and reward-ad dialogs through the listener interfaces below.
 */
public class EditImageActivity extends BaseActivity implements RewardedAdHelper.RewardDismissListener,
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
        AdjustListener, SpiralDialog.ResultListener, DripDialog.ResultListener, ChangeSkyeNewDialog.SkyChangeListener,
        MotionEffectDialog.EffectCallback, DoubleExposureDialog.Callback, AddFrameImageActivity.FrameCallback, Dalrezo_PhotoDialogSavePhoto.SavePhotoListener, PortraitDialog.ScreenshotListener,
        MirrorImageDialog.MirrorImageListener, StickerPicker.StickerSelectListener, FilterDialogFragment.FilterListener, MakeDialogCheckRemoveAds.RewardListener,
        AdjustAdapter.OnAdjustSelectedListener, PixelDialog.PixelCallback, SketchDialog.BitmapCallback, FilterAdapter.FilterAdapterListener, Dalrezo_PhotoDialogDownload.DownloadListener,
        ColorizeTutorialDialog.OnTutorialDoneListener
{

    /**
     * The working image, exposed to other classes through getMainBitmap.
     */
    public Bitmap mainBitmap;

    public ImageView adjustButton;
    public SeekBar adjustSeekBar;

    public com.hold1.keyboardheightprovider.KeyboardHeightProvider keyboardHeightProvider;
    /**
     * Tattoo groups, filled by loadFilterItems. The list is final, so it is refilled in place and
     * never replaced.
     */
    public final ArrayList<CollageGroup> filterItems = new ArrayList<>();

    /**
     * Overlay (light-ray) groups, filled by loadFilterItemsAlt in place.
     */
    public final ArrayList<CollageGroup> filterItemsAlt = new ArrayList<>();
    public TopTabLightRayAdapter stickerAdapter;
    public Sticker currentSticker;
    public TextSticker stickerManager;
    public ConstraintLayout filterPanel;
    public DegreeSeekBar degreeSeekBar;
    public boolean loadingFlag;
    public boolean highQuality = false;
    public DialogColorize colorizeDialog;

    public SeekBar adjustSeekBar2;
    public ImageView previewImage2;
    public boolean adjustFlag = false;
    public boolean backPressed = false;
    public boolean isPendingReset = false;

    @Override
    public void onDismissReward() {
        // Saving runs only when setRewardPending set this flag before the reward ad closed. The
        // flag is cleared before the save starts, so a second dismiss callback does not start a
        // second save.
        if (backPressed) {
            backPressed = false;
            // highQuality is chosen through setHighQuality; it only picks the quality passed to
            // SaveImageTask.
            if (highQuality) {
                new SaveImageTask(SaveUtils.ImageQuality.HIGH_QUALITY).execute();
            } else {
                new SaveImageTask(SaveUtils.ImageQuality.NORMAL).execute();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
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

        // MainApp.placeholderBitmap is a static hand-off from another screen. It is pushed into
        // history once and then cleared, so later resumes do not push the same bitmap again.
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
        // Moves the view down by its own current height. If the view has not been laid out yet,
        // the height is 0 and nothing moves.
        ObjectAnimator animation = ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight());
        animation.start();
    }

    public void slideUp(View view) {
        // Reverse of slideDown: starts one view-height below and returns to translationY 0.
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
     * These setters return the value just assigned, so a call can be used inline as a boolean
     * expression.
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

    /**
     * Writes isPendingReset, despite the method name.
     */
    public static boolean setSaveFlag(EditImageActivity activity, boolean b) {
        return activity.isPendingReset = b;
    }

    /**
     * Writes backPressed, the flag that onDismissReward checks to start a save.
     */
    public static boolean setRewardPending(EditImageActivity activity, boolean b) {
        return activity.backPressed = b;
    }

    /**
     * Rebuilds the overlay list from StickerProvider.getOverlays(). Clearing first keeps repeated
     * calls from appending duplicates.
     */
    public final void loadFilterItemsAlt() {
        filterItemsAlt.clear();
        filterItemsAlt.addAll(StickerProvider.getOverlays());
        for (int i = 0; i < filterItemsAlt.size(); i++) {
            // Groups are matched by title against the light-ray download folder. Groups with no
            // match keep the provider's own images and flags.
            CollageGroup data = findGroup(filterItemsAlt.get(i).getTitle(), StickerDownloader.LIGHT_RAY_DIR);

            if (data != null) {
                // A matched group takes the downloaded images and is marked selected and not
                // visible.
                filterItemsAlt.get(i).setImages(data.getImages());
                filterItemsAlt.get(i).setSelected(true);
                filterItemsAlt.get(i).setVisible(false);
            }
        }
    }

    /**
     * Same rebuild as loadFilterItemsAlt, but for tattoos, matched against the tattoo download
     * folder.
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
     * Builds a fresh list on each call. The local list shadows the field of the same name, and
     * that field is left untouched.
     */
    public final ArrayList<FilterItem> createBlendModeItems() {
        ArrayList<FilterItem> filterItems = new ArrayList<>();
        // Entry 0 is "origin", with a null filter for no blending. It is the only item
        // preselected, so adapter positions count from it.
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

}
