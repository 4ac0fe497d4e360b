package com.obravia.photoeditor.collage.main.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrezo.richads.networking.ads.AdManager;
import com.dalrezo.richads.networking.ads.RewardedAdManager;
import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.brinelin.photo.face.body.phototosketch.ui.DialogPhotoToAICartoon;
import com.obravia.baseapp.activity.BaseActivity;
import com.obravia.doubleexposuremodule.activity.DoubleExposureDialog;
import com.obravia.drip.activity.DripDialog;
import com.obravia.eraser.CutOutDialog;
import com.obravia.glitchimage.activity.PictureEffectActivity;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogDownload;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogSavePhoto;
import com.obravia.libappglobal.base.dialog.MakeDialogCheckRemoveAds;
import com.obravia.libappglobal.utils.DialogFragmentUtils;
import com.obravia.libenhancer.EnhancePhotoDialog;
import com.obravia.libmirrorimage.view.MirrorImageDialog;
import com.obravia.motionmodule.activity.MotionEffectDialog;
import com.obravia.photoeditor.collage.cutimage.activity.SpiralDialog;
import com.obravia.photoeditor.collage.editor.filterscolor.ColorFilters;
import com.obravia.photoeditor.collage.editor.filterscolor.FilterAdapter;
import com.obravia.photoeditor.collage.editor.filterscolor.FilterChangeListener;
import com.obravia.photoeditor.collage.editor.filterscolor.FilterDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.addtext.TextEditorDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.adjust.AdjustListener;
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
import com.obravia.photoeditor.collage.main.adapter.AdjustAdapter;
import com.obravia.photoeditor.collage.main.adapter.EditTool;
import com.obravia.photoeditor.collage.main.adapter.EditingToolsAdapter;
import com.obravia.photoeditor.collage.model.CollageGroup;
import com.obravia.photoeditor.collage.portrait.activity.PortraitDialog;
import com.obravia.photoeditor.collage.skye.activity.ChangeSkyeNewDialog;
import com.obravia.photoeditor.collage.StickerPagerAdapter;
import com.obravia.photoeditor.collage.util.ImageTransparencyUtils;
import com.obravia.photoeditor.collage.view.BitmapCallback;
import com.obravia.photoeditor.collage.view.PhotoEditorListener;
import com.obravia.photoeditor.collage.view.PhotoEditorView;
import com.obravia.photoinmotion.EditMotionImageActivity;
import com.obravia.photosolutions.main.dispersionmodule.activity.DispersionActivity;
import com.obravia.sketchpencil.cartoon.sketch.common.view.SketchDialog;
import com.obravia.tokuda.fragment.RemoveProjectNew;
import com.xinlan.imageeditlibrary.SmootherDialog;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements the callback interface of each tool dialog, so the activity itself is passed as the
 * listener when those dialogs are created.
 */
public class EditImageActivity extends BaseActivity
        implements RewardedAdManager.RewardDismissListener, PhotoEditorListener, View.OnClickListener, CropDialogFragment.CropCallback,
        OnColorSelectedListener, OnItemSelectedListener,
        InstaDialog.OnBitmapListener,

        SplashDialog.SplashListener,
        BeautyDialog.BeautyListener,
        MosaicDialog.OnMosaicSavedListener,
        EditingToolsAdapter.OnToolClickListener,
        FilterChangeListener,
        AdjustListener, SpiralDialog.ResultListener,
        DripDialog.ResultListener,
        ChangeSkyeNewDialog.SkyChangeListener, MotionEffectDialog.EffectCallback, DoubleExposureDialog.Callback,
        AddFrameImageActivity.FrameCallback, Dalrezo_PhotoDialogSavePhoto.SavePhotoListener, PortraitDialog.ScreenshotListener, MirrorImageDialog.MirrorImageListener,
        StickerPagerAdapter.StickerSelectListener, FilterDialogFragment.FilterListener, MakeDialogCheckRemoveAds.RewardListener, AdjustAdapter.OnAdjustSelectedListener,
        PixelDialog.PixelCallback, SketchDialog.BitmapCallback, com.obravia.artnew.adapter.FilterAdapter.FilterAdapterListener, Dalrezo_PhotoDialogDownload.DownloadListener, ColorizeTutorialDialog.OnTutorialDoneListener {

    public LinearLayout bottomPanel;

    /**
     * Filter thumbnails filled by FilterPreviewTask. They are replaced wholesale on each run,
     * never appended to.
     */
    public List<Bitmap> bitmapList = new ArrayList<>();


    public SeekBar adjustSeekBar;
    public SeekBar intensitySeekBar;

    public final ArrayList<CollageGroup> filterItemsAlt = new ArrayList<>();


    public ImageView addStickerButton;
    public TextView drawTabText;

    public ConstraintLayout filterPanel;
    public SeekBar contrastSeekBar, brightnessSeekBar;

    public ConstraintLayout containerLayout;


    public ImageView bottomIcon;
    public ConstraintLayout mainPanel;
    public ImageView previewImage, previewImage2;

    public TopTabLightRayAdapter stickerAdapter;

    public SeekBar lightRayAlphaSeekBar;
    public StickerPagerAdapter tattooAdapter;
    public StickerPagerAdapter frameEditor;
    public ChangeSkyeNewDialog skyDialog;
    public ChangeBackgroundColor backgroundColorDialog;

    public DialogPhotoToAICartoon cartoonDialog;

    public DoubleExposureDialog doubleExposureDialog;

    public TextEditorDialogFragment.TextEditCallback textEditorListener;
    public ImageView adjustIcon;

    public PhotoEditorView photoEditorView;

    public RecyclerView filterList;

    public RecyclerView bottomRecycler;
    public ConstraintLayout brushPanel;
    public ConstraintLayout effectPanel;
    public RecyclerView effectRecyclerView;
    /**
     * Effect thumbnails filled by EffectThumbnailTask, replaced wholesale on each successful run.
     */
    public List<Bitmap> effectThumbnails = new ArrayList<>();
    public ConstraintLayout filterReplacePanel;
    public ViewPager viewPager;
    /**
     * Starts false.
     */
    public boolean highQuality = false;

    /**
     * Every task below follows one shape. onPreExecute shows loading on the UI thread, and
     * doInBackground reads the current bitmap off it. onPostExecute, back on the UI thread, opens
     * the tool with that bitmap and hides loading.
     */
    public class RemoveProjectTask extends AsyncTask<Void, Void, Bitmap> {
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
            RemoveProjectNew fragment = new RemoveProjectNew(bitmap, EditImageActivity.this);
            // Applying the result replaces the main bitmap, resets the blend mode to NONE and
            // clears the sky dialog reference, the same steps SmootherTask takes on apply.
            fragment.setCallBack(result -> {
                setMainBitmap(EditImageActivity.this, result);
                setBlendMode(EditImageActivity.this, EditTool.NONE);
                setSkyeDialog(EditImageActivity.this, null);
            });
            DialogFragmentUtils.showFragmentSafely(getSupportFragmentManager(), fragment, "removeProjectNew");
            showLoading(false);
        }
    }

    public class DispersionTask extends AsyncTask<Void, Void, Bitmap> implements DispersionActivity.DispersionListener {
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
            DispersionActivity dispersionEdit = new DispersionActivity(EditImageActivity.this, EditImageActivity.this, bitmap);
            showLoading(false);
            dispersionEdit.setListener(this);
            // Loading is hidden before the dialog is requested, because showDialogFragmentRandom
            // may show an ad first.
            AdManager.showDialogFragmentRandom(hostActivity, getSupportFragmentManager(), dispersionEdit, "dispersionEdit", 3);
        }

    }

    public class EnhanceDialogTask extends AsyncTask<Void, Void, Bitmap> {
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
            EnhancePhotoDialog dialog = new EnhancePhotoDialog(EditImageActivity.this, bitmap);
            DialogFragmentUtils.showFragmentSafely(getSupportFragmentManager(), dialog, "enhancePhotoDialog");
            showLoading(false);
        }
    }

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
                // The dialog receives both the freshly read current bitmap and the main bitmap,
                // along with sourceBitmap. The reference is kept so later callbacks can reach it,
                // and other tools reset it to null.
                setSkyeDialog(EditImageActivity.this, new ChangeSkyeNewDialog(EditImageActivity.this, bitmap, EditImageActivity.this, sourceBitmap, getMainBitmap(EditImageActivity.this)));
                getSkyDialog(EditImageActivity.this).setSkyChangeListener(EditImageActivity.this);
                AdManager.showDialogFragmentRandom(
                        hostActivity,
                        getSupportFragmentManager(),
                        getSkyDialog(EditImageActivity.this),
                        "ChangeSkyeDialog",
                        3
                );
                // The bitmap is marked changed as soon as the sky dialog is shown, before the user
                // applies anything. Any exception in this block is only printed.
                setBitmapChanged(EditImageActivity.this, true);
                showLoading(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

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
            // The dialog reference is stored so it stays reachable until onDismiss clears it.
            setCutOutDialog(EditImageActivity.this, new CutOutDialog(
                    EditImageActivity.this,
                    bitmap,
                    cutOutType,
                    getMainBitmap(EditImageActivity.this)
            ));
            // onSave replaces the main bitmap with the merged result. onSticker leaves the main
            // bitmap untouched and adds the cut-out as a movable sticker instead.
            getCutOutDialog(EditImageActivity.this).setListener(new CutOutDialog.CutOutListener() {
                @Override
                public void onSave(Bitmap mergedBitmap) {
                    setMainBitmap(EditImageActivity.this, ImageTransparencyUtils.cropTransparentEdges(mergedBitmap));
                    setBlendMode(EditImageActivity.this, EditTool.NONE);
                    setBitmapChanged(EditImageActivity.this, true);
                }

                @Override
                public void onSticker(Bitmap stickerBitmap) {
                    // Transparent borders are cropped first, so the sticker's bounds follow the
                    // visible pixels.
                    stickerBitmap = ImageTransparencyUtils.cropTransparentEdges(stickerBitmap);
                    setBlendMode(EditImageActivity.this, EditTool.STICKER);
                    getToolsPanel(EditImageActivity.this).setVisibility(View.INVISIBLE);
                    // Brush drawing is turned off before the sticker panel is shown and the
                    // sticker added.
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
                    // Drops the stored dialog so it is not reused after dismissal.
                    setCutOutDialog(EditImageActivity.this, null);
                }

                @Override
                public void onPickImage() {
                    ImagePicker.ImagePickerConfig config = ImagePicker.builder();
                    config.setPhotoCount(1);
                    config.setShowCamera(false);
                    config.setShowGif(false);

                    // The pick result is identified by request code 233 and the ordinal of
                    // PICK_IMAGE_CUTOUT. The ordinal follows declaration order in EditTool, so
                    // reordering that enum changes the value sent here.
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

    public class AddFrameTask extends AsyncTask<Void, Void, Bitmap> {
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
            // The same bitmap is passed for both bitmap parameters.
            setFrameDialog(EditImageActivity.this, new AddFrameImageActivity(bitmap, bitmap, EditImageActivity.this, EditImageActivity.this));
            getFrameEditor(EditImageActivity.this).setCallback(EditImageActivity.this);
            DialogFragmentUtils.showFragmentSafely(getSupportFragmentManager(), getFrameEditor(EditImageActivity.this), "FrameImageActivity");
            showLoading(false);
        }
    }

    public class MotionEffectTask extends AsyncTask<Void, String, Void> {

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public Void doInBackground(Void... voids) {
            // The scaled bitmap is handed over through a static field, and the intent below
            // carries no extras. onPostExecute runs only after this returns, so the field is set
            // before the activity is started.
            MainApp.placeholderBitmap = scaleBitmap(EditImageActivity.this, photoEditorView.getCurrentBitmap());
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(Void unused) {
            Intent intent = new Intent(EditImageActivity.this, EditMotionImageActivity.class);
            AdManager.showAdThenStartActivity(hostActivity, intent);
            showLoading(false);
        }
    }


    public class MirrorImageTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            return photoEditorView.getCurrentBitmap();
        }

        @Override
        public void onPostExecute(final Bitmap bitmap) {
            MirrorImageDialog.create(EditImageActivity.this, bitmap, EditImageActivity.this, EditImageActivity.this);
            showLoading(false);
        }
    }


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
            pictureEffectActivity.setListener(new PictureEffectActivity.EffectListener() {
            });
            DialogFragmentUtils.showFragmentSafely(
                    getSupportFragmentManager(),
                    pictureEffectActivity,
                    "glitchImage");
            showLoading(false);
        }
    }

    public class SmootherTask extends AsyncTask<Void, Void, Bitmap> {
        /**
         * Despite its name, this holds a SmootherDialog.SmoothMode that is passed straight to the
         * dialog.
         */
        public SmootherDialog.SmoothMode smootherListener;

        public SmootherTask(SmootherDialog.SmoothMode smootherListener) {
            super();
            this.smootherListener = smootherListener;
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
            SmootherDialog fragment = new SmootherDialog(bitmap, smootherListener);
            fragment.setListener(new SmootherDialog.SmootherListener() {
                @Override
                public void onApply(Bitmap resultBitmap) {
                    setMainBitmap(EditImageActivity.this, resultBitmap);
                    setBlendMode(EditImageActivity.this, EditTool.NONE);
                    // Applying clears the sky dialog reference. Cancelling leaves the main bitmap
                    // and all state unchanged.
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

    public class MosaicPreviewTask extends AsyncTask<Void, List<Bitmap>, List<Bitmap>> {
        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public List<Bitmap> doInBackground(Void... voids) {
            // Order matters: index 0 is the mosaic version and index 1 is the blur with radius
            // 8.0. onPostExecute reads them back by these positions.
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
            // bitmaps.get(0) is the mosaic and bitmaps.get(1) is the blur, matching the order in
            // which doInBackground added them.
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
            // Only the blurred copy (radius 5.0) is built off the UI thread. The unblurred bitmap
            // is fetched again in onPostExecute.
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
                // The thumbnail is scaled and centre-cropped to exactly 150x150. If this throws,
                // extractedBitmap stays null, effectThumbnails keeps its previous contents, and
                // onPostExecute still builds the adapter from them.
                extractedBitmap = ThumbnailUtils.extractThumbnail(photoEditorView.getCurrentBitmap(), 150, 150);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (extractedBitmap != null) {
                List<Bitmap> bitmapList = ColorFilters.createEffectThumbnails(extractedBitmap);
                // The shared list is cleared and refilled on the background thread. The adapter
                // that reads it is only created later, in onPostExecute.
                effectThumbnails.clear();
                effectThumbnails.addAll(bitmapList);
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Handle UI updates here, such as setting the adapter and adjusting layout
            effectRecyclerView.setAdapter(new FilterAdapter(effectThumbnails, EditImageActivity.this, getApplicationContext(), Arrays.asList(ColorFilters.EFFECTS), FilterAdapter.initialSelection));
            slideDown(bottomRecycler);
            slideUp(containerLayout);
            previewImage2.setVisibility(View.VISIBLE);
            // Each time the effects panel opens, intensity starts at 100.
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
                // Target size equals the source size, so this yields an unscaled copy at full
                // resolution, unlike the 150x150 effect thumbnails.
                extractedBitmap = ThumbnailUtils.extractThumbnail(photoEditorView.getCurrentBitmap(), photoEditorView.getCurrentBitmap().getWidth(), photoEditorView.getCurrentBitmap().getHeight());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (extractedBitmap != null) {
                List<Bitmap> bitmapList = ColorFilters.createFilterThumbnails(extractedBitmap);
                // Qualified with the outer class because the local variable bitmapList shadows the
                // field. Only the field is read in onPostExecute.
                EditImageActivity.this.bitmapList.clear();
                EditImageActivity.this.bitmapList.addAll(bitmapList);
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Handle UI updates here, such as setting the adapter and adjusting layout
            try {
                // The panel is switched only when at least one thumbnail exists. Otherwise only
                // the loading indicator is hidden.
                if (bitmapList != null && bitmapList.size() > 0) {
                    filterList.setAdapter(new FilterAdapter(bitmapList, EditImageActivity.this, getApplicationContext(), ColorFilters.getFilters(), FilterAdapter.filterViewType));
                    slideDown(bottomRecycler);
                    slideUp(filterPanel);
                    filterPanel.setVisibility(View.VISIBLE);
                    bottomIcon.setVisibility(View.VISIBLE);
                    // Each time the filter panel opens, filter strength starts at 100.
                    adjustSeekBar.setProgress(100);
                }
                showLoading(false);
            } catch (Exception e) {
            }
        }
    }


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

    public class CaptureBitmapTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            // The anonymous callback can only capture effectively final locals, so the result is
            // handed back through a one-element array that the callback writes into and this
            // thread reads.
            final Bitmap[] resultBitmap = {null};
            photoEditorView.saveFilterAsBitmap(new BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    resultBitmap[0] = bitmap;
                }
            });
            // Wait until the editor view delivers the rendered bitmap
            while (resultBitmap[0] == null) {
                try {
                    // Polls every 100 ms. An interrupt is only printed and the wait goes on, so
                    // this loop ends only once the callback delivers a non-null bitmap; a null
                    // delivery keeps it waiting.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return resultBitmap[0];
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // Runs on the UI thread after the wait above. The rendered bitmap becomes the main
            // bitmap first, and only then is the view's filter effect reset.
            setMainBitmap(EditImageActivity.this, bitmap);
            photoEditorView.setFilterEffect("");
            showLoading(false);
        }
    }
}
