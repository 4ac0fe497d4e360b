package com.obravia.photoeditor.collage.main.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrezo.richads.networking.ads.AdManager;
import com.dalrezo.richads.networking.ads.RewardedAdManager;
import com.obravia.artnew.BitmapHolder;
import com.obravia.artnew.ShowImageDialog;
import com.obravia.artnew.adapter.FilterAdapter;
import com.obravia.baseapp.activity.BaseActivity;
import com.obravia.doubleexposuremodule.activity.DoubleExposureDialog;
import com.obravia.drip.activity.DripDialog;
import com.obravia.eraser.CutOutDialog;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogDownload;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogSavePhoto;
import com.obravia.libappglobal.base.dialog.FullScreenDialog;
import com.obravia.libappglobal.base.dialog.MakeDialogCheckRemoveAds;
import com.obravia.libappglobal.utils.DialogFragmentUtils;
import com.obravia.libenhancer.EnhancePhotoDialog;
import com.obravia.libmirrorimage.view.MirrorImageDialog;
import com.obravia.motionmodule.activity.MotionEffectDialog;
import com.obravia.photoeditor.collage.StickerDownloader;
import com.obravia.photoeditor.collage.StickerPagerAdapter;
import com.obravia.photoeditor.collage.cutimage.activity.SpiralDialog;
import com.obravia.photoeditor.collage.editor.filterscolor.ColorFilters;
import com.obravia.photoeditor.collage.editor.filterscolor.FilterChangeListener;
import com.obravia.photoeditor.collage.editor.filterscolor.FilterDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.adjust.AdjustListener;
import com.obravia.photoeditor.collage.editor.fotoprocess.beauty.BeautyDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.crop.CropDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.insta.OnBitmapListener;
import com.obravia.photoeditor.collage.editor.fotoprocess.draw.OnColorSelectedListener;
import com.obravia.photoeditor.collage.editor.fotoprocess.insta.InstaDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.mosaic.MosaicDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.ImagePicker;
import com.obravia.photoeditor.collage.editor.fotoprocess.splash.SplashDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter.StickerAdapter;
import com.obravia.photoeditor.collage.editor.sticker.Sticker;
import com.obravia.photoeditor.collage.editor.sticker.TextSticker;
import com.obravia.photoeditor.collage.hair.libchangehaircolor.DialogChangeHair;
import com.obravia.photoeditor.collage.main.adapter.AdjustAdapter;
import com.obravia.photoeditor.collage.main.adapter.EditTool;
import com.obravia.photoeditor.collage.main.adapter.EditingToolsAdapter;
import com.obravia.photoeditor.collage.model.CollageGroup;
import com.obravia.photoeditor.collage.portrait.activity.PortraitDialog;
import com.obravia.photoeditor.collage.skye.activity.ChangeSkyeNewDialog;
import com.obravia.photoeditor.collage.util.ImageTransparencyUtils;
import com.obravia.photoeditor.collage.view.OnPhotoEditorListener;
import com.obravia.photoeditor.collage.view.PhotoEditorView;
import com.obravia.sketchpencil.cartoon.sketch.common.view.SketchDialog;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditImageActivity extends BaseActivity implements RewardedAdManager.AdCallback, OnPhotoEditorListener,
        View.OnClickListener, CropDialogFragment.CropCallback, OnColorSelectedListener, OnBitmapListener,
        InstaDialog.InstaSaveListener, SplashDialog.SplashListener, BeautyDialog.BeautySaveListener,
        MosaicDialog.OnMosaicSavedListener, EditingToolsAdapter.OnToolClickListener, FilterChangeListener,
        AdjustListener, SpiralDialog.ResultListener, DripDialog.ResultListener, ChangeSkyeNewDialog.SkyChangeListener,
        MotionEffectDialog.EffectCallback, DoubleExposureDialog.Callback, AddFrameImageActivity.FrameCallback,
        Dalrezo_PhotoDialogSavePhoto.SavePhotoListener, PortraitDialog.ScreenshotListener,
        MirrorImageDialog.MirrorImageListener, StickerPagerAdapter.StickerSelectListener,
        FilterDialogFragment.FilterListener, MakeDialogCheckRemoveAds.RewardListener,
        AdjustAdapter.OnAdjustSelectedListener, PixelDialog.PixelListener, SketchDialog.BitmapCallback,
        FilterAdapter.FilterAdapterListener, Dalrezo_PhotoDialogDownload.DownloadListener,
        ColorizeTutorialDialog.OnTutorialDoneListener {
    /**
     * Static reference to the activity, used as the Toast context in showHairDialog.
     */
    public static EditImageActivity instance;
    public StickerPagerAdapter stickerPagerAdapter;
    public StickerPagerAdapter tattooAdapter;
    public StickerPagerAdapter lightRayAdapter;
    public Bitmap mainBitmap;
    public PhotoEditorView photoEditorView;
    public ConstraintLayout mainPanel;
    public StickerAdapter stickerAdapter;
    public ViewPager bottomViewPager;
    public ViewPager tattooPager;
    public RecyclerView bottomRecycler;
    public ViewPager viewPager;
    public Sticker currentSticker;
    public TextSticker stickerManager;
    public ConstraintLayout mainLayout;
    public ChangeSkyeNewDialog skyDialog;
    public MotionEffectDialog motionDialog;
    public FullScreenDialog loadingDialog;
    public ChangeBackgroundColor backgroundColorDialog;
    public TextView drawTextView;
    public DoubleExposureDialog doubleExposureDialog;
    public ShowImageDialog artImageDialog;
    public ImageView ivReward;
    public EditTool editMode = EditTool.NONE;
    /**
     * Holds the colour previews for the background-colour tool and is refilled each time that tool
     * opens.
     */
    public List<Bitmap> bitmapList = new ArrayList<>();
    public final ArrayList<CollageGroup> stickerItems = new ArrayList<>();
    public final ArrayList<CollageGroup> tattooItems = new ArrayList<>();
    public final ArrayList<CollageGroup> lightRayItems = new ArrayList<>();
    /**
     * A value of 2 makes dispatchTool always segment again, even when a cached mainBitmap exists.
     */
    public int addStickerMode = 1;
    /**
     * Set to true after any saved edit, so the next cut-out tool segments the edited image instead
     * of reusing mainBitmap.
     */
    public boolean isBitmapChanged = false;

    /**
     * Every task below follows one pattern. Loading is shown on the UI thread, the current bitmap
     * is fetched in the background, and the dialog is opened before loading is hidden.
     */
    public class PixelDialogTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public void onPreExecute() {
            EditImageActivity.this.showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            Bitmap bitmap = EditImageActivity.this.photoEditorView.getCurrentBitmap();
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            PixelDialog.show(EditImageActivity.this,
                    bitmap,
                    EditImageActivity.this,
                    EditImageActivity.this
            );
            EditImageActivity.this.showLoading(false);
        }
    }

    public class BeautyTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public void onPreExecute() {
            EditImageActivity.this.showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            Bitmap bitmap = EditImageActivity.this.photoEditorView.getCurrentBitmap();
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            BeautyDialog.show(EditImageActivity.this,
                    bitmap,
                    EditImageActivity.this
            );
            EditImageActivity.this.showLoading(false);
        }
    }

    public class EnhanceDialogTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public void onPreExecute() {
            EditImageActivity.this.showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            Bitmap bitmap = EditImageActivity.this.photoEditorView.getCurrentBitmap();
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            EnhancePhotoDialog dialog = new EnhancePhotoDialog(EditImageActivity.this, bitmap);
            DialogFragmentUtils.showFragmentSafely(
                    EditImageActivity.this.getSupportFragmentManager(),
                    dialog,
                    "enhancePhotoDialog"
            );
            EditImageActivity.this.showLoading(false);
        }
    }


    public class AddFrameTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            EditImageActivity.this.showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... v) {
            Bitmap bitmap;
            bitmap = photoEditorView.getCurrentBitmap();
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            // The frame editor gets the same bitmap for both of its image arguments. It is stored
            // through the static setter before the listener is attached and the dialog is shown.
            EditImageActivity.setFrameDialog(EditImageActivity.this,
                    new AddFrameImageActivity(result, result, EditImageActivity.this, EditImageActivity.this));
            EditImageActivity.getFrameEditor(EditImageActivity.this).setListener(EditImageActivity.this);
            DialogFragmentUtils.showFragmentSafely(EditImageActivity.this.getSupportFragmentManager(), EditImageActivity.getFrameEditor(EditImageActivity.this), "FrameImageActivity");

            EditImageActivity.this.showLoading(false);
        }
    }

    @Override
    public void onStickerSelected(String folder, int position, StickerDownloader.StickerType stickerType) {
        switch (stickerType) {
            case STICKER:
                CollageGroup group = loadGroup(folder, StickerDownloader.PATTERN_DIR);
                // When loading fails, the item keeps its old state. The pager is still reset and
                // moved to position, which must be a valid index in the matching list.
                if (group != null) {
                    stickerItems.get(position).setImages(group.getImages());
                    stickerItems.get(position).setSelected(true);
                    stickerItems.get(position).setVisible(false);
                }
                // Setting the adapter again makes the pager rebuild its pages with the updated
                // item.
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
                bottomViewPager.setAdapter(this.lightRayAdapter);
                bottomViewPager.setCurrentItem(position);
                break;
            default:
                break;
        }
    }

    /**
     * The files dir, path and folder name are joined as plain strings with no separator added, so
     * path must carry its own separators.
     */
    public final CollageGroup loadGroup(String folderSubName, String path) {
        try {
            String dir = this.getFilesDir().toString() + path;
            ArrayList<String> images = new ArrayList<>();
            String fileDir = dir + folderSubName;
            File[] matchingFiles = new File(fileDir).listFiles();
            // Returns null when the folder is missing or empty. A folder holding only other file
            // types still yields a group, with an empty image list.
            if (matchingFiles != null && matchingFiles.length > 0) {
                for (File files : matchingFiles) {
                    // The extension check ignores case, so .PNG and .JPG files are included.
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
        if (input == null) return;
        Bitmap baseScaled = input;
        Bitmap stickerScaled = stickerBg;
        final int MIN_WIDTH = 1080;
        // Widths below 1080 are scaled up to 1080, keeping the aspect ratio. For example, 540x720
        // gives ratio 2.0 and becomes 1080x1440. Images at least 1080 wide pass through unchanged.
        if (baseScaled.getWidth() < MIN_WIDTH) {
            float ratio = (float) MIN_WIDTH / (float) baseScaled.getWidth();
            int newHeight = (int) (baseScaled.getHeight() * ratio);
            baseScaled = Bitmap.createScaledBitmap(baseScaled, MIN_WIDTH, newHeight, false);
            if (stickerScaled != null) {
                // The sticker background is forced to the same size as the scaled base, whatever
                // its own size, so the two line up pixel for pixel.
                stickerScaled = Bitmap.createScaledBitmap(stickerScaled, MIN_WIDTH, newHeight, false);
            }
        }

        showLoading(false);
        // The holder is cleared before the scaled base is stored, so the dialog reads this image
        // and not a previous one.
        BitmapHolder.clear();
        BitmapHolder.setBitmap(baseScaled);
        artImageDialog = new ShowImageDialog(this, EditImageActivity.this, stickerScaled);

        artImageDialog.setListener(new ShowImageDialog.ImageListener() {
            @Override
            public void onFilterSelected(int position) {
                ImagePicker.ImagePickerConfig config = ImagePicker.create();
                config.setMaxCount(1);
                config.setShowCamera(false);
                config.setCrop(false);
                // The picker allows one image with no camera and no crop. The selected filter
                // position is passed along with request code 233.
                config.start(EditImageActivity.this, 233, position);
            }

            @Override
            public void onSaveReady(Bitmap bitmap) {
                // The result becomes the new main bitmap. Marking the image changed makes the next
                // cut-out tool segment again.
                EditImageActivity.setMainBitmap(EditImageActivity.this, bitmap);
                EditImageActivity.setBlendMode(EditImageActivity.this, EditTool.NONE);
                EditImageActivity.setSkyeDialog(EditImageActivity.this, null);
                EditImageActivity.setBitmapChanged(EditImageActivity.this, true);
                EditImageActivity.this.refreshPhotoLayout();
                artImageDialog = null;
            }

            @Override
            public void onImageReady(Bitmap bitmap) {
                EditImageActivity.blendBitmapsWithOpacity(EditImageActivity.this, bitmap, EditImageActivity.getMainBitmap(EditImageActivity.this), 2);
            }

            @Override
            public void onCancel() {
                // On cancel the dialog is dismissed and the reference dropped, so a stale dialog
                // is not reused.
                artImageDialog.dismiss();
                artImageDialog = null;
            }
        });

        AdManager.showDialogFragmentRandom(hostActivity, getSupportFragmentManager(), artImageDialog, "ShowImageActivity", 3);
    }

    public final void segmentPeople(Bitmap bitmap, EditTool mode) {
        // Loading is shown before the asynchronous segmentation starts. The listeners in
        // runSegmentation close it.
        loadingDialog.show();
        MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().setAnalyzerType(0).create();
        runSegmentation(bitmap, setting, mode);
    }

    public final void runSegmentation(Bitmap bitmapSeg, MLImageSegmentationSetting setting, EditTool mode) {
        Log.e("statusGetPeoPle", "cut people");
        MLImageSegmentationAnalyzer analyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
        if (bitmapSeg != null) {
            // Create an MLFrame object using the bitmap, which is the image data in bitmap format.
            MLFrame frame = new MLFrame.Creator().setBitmap(bitmapSeg).create();
            Task<MLImageSegmentation> task = analyzer.asyncAnalyseFrame(frame);

            task.addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                @Override
                public void onSuccess(MLImageSegmentation imageSegmentationResults) {
                    // The analyzer is stopped before the result is used. A failure to stop is only
                    // logged, so the result is still handled.
                    if (analyzer != null) {
                        try {
                            analyzer.stop();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (imageSegmentationResults != null) {
                        try {
                            Bitmap bitmapExtract = imageSegmentationResults.getForeground();
                            if (bitmapExtract != null) {
                                // In sky mode, the extracted foreground is kept as mainBitmap and
                                // the sky editor gets the full current bitmap. Other modes hand
                                // both the foreground and the original to ApplyEffectTask.
                                if (mode == EditTool.SKY) {
                                    loadingDialog.dismiss();
                                    mainBitmap = bitmapExtract;
                                    checkSkyToEdit(photoEditorView.getCurrentBitmap());
                                } else {
                                    ApplyEffectTask applyEffectTask = new ApplyEffectTask(bitmapExtract, mode, bitmapSeg);
                                    applyEffectTask.execute();
                                }
                            } else {
                                // With no foreground in sky mode, mainBitmap becomes null. The
                                // next dispatchTool call then segments again instead of reusing
                                // it.
                                if (mode == EditTool.SKY) {
                                    mainBitmap = bitmapExtract;
                                    checkSkyToEdit(photoEditorView.getCurrentBitmap());
                                } else {
                                    ImageTransparencyUtils.showCheckDialog(EditImageActivity.this);
                                }
                            }
                        } catch (Exception e) {
                            // If reading the result throws, this falls back the same way as the
                            // failure listener.
                            e.printStackTrace();
                            loadingDialog.dismiss();
                            if (mode == EditTool.SKY) {
                                checkSkyToEdit(photoEditorView.getCurrentBitmap());
                            } else {
                                ImageTransparencyUtils.showCheckDialog(EditImageActivity.this);
                            }
                        } finally {
                            // The loading dialog is dismissed here on every path where a result
                            // arrived. On the ApplyEffectTask path this happens right after
                            // execute(), before that task finishes.
                            loadingDialog.dismiss();
                        }
                    } else {
                        loadingDialog.dismiss();
                    }
                }
            });
            // On failure, sky mode still opens the sky editor on the current bitmap. Other modes
            // show the check dialog instead.
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Processing logic for segmentation failure.
                    loadingDialog.dismiss();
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
        // The cached mainBitmap is reused only when it exists, addStickerMode is not 2 and the
        // image has not changed since it was made. In every other case the image is segmented
        // again first.
        if (mainBitmap != null && addStickerMode != 2) {
            if (isBitmapChanged) {
                segmentPeople(input, mode);
            } else {
                // Because the cases are ordinals, reordering or inserting EditTool constants
                // silently changes which dialog each tool opens. Ordinals with no case fall
                // through to default and open nothing.
                switch (mode.ordinal()) {
                    case 4: {
                        SpiralDialog.newInstance(EditImageActivity.this, input, mainBitmap, this);
                        break;
                    }
                    case 40: {
                        CutOutDialog mdd = new CutOutDialog(EditImageActivity.this, input, 3, mainBitmap);
                        mdd.setListener(new CutOutDialog.OnCutOutListener() {
                            @Override
                            public void onSave(Bitmap bitmap) {
                                // Transparent borders are trimmed before the cut-out becomes the
                                // main bitmap.
                                Bitmap outBitmap = ImageTransparencyUtils.cropTransparentEdges(bitmap);
                                EditImageActivity.setMainBitmap(EditImageActivity.this, outBitmap);
                                EditImageActivity.setBlendMode(EditImageActivity.this, EditTool.NONE);
                                EditImageActivity.this.refreshPhotoLayout();
                                EditImageActivity.setSkyeDialog(EditImageActivity.this, null);
                                EditImageActivity.setBitmapChanged(EditImageActivity.this, true);
                            }

                            @Override
                            public void onDismiss() {
                            }

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onPreview(Bitmap bm) {
                            }
                        });
                        DialogFragmentUtils.showFragmentSafely(EditImageActivity.this.getSupportFragmentManager(), mdd, "CutOutDialog");
                        break;
                    }
                    // Drip and portrait work from the segmented mainBitmap only. Spiral, cut-out
                    // and the other tools also receive the full input.
                    case 5: {
                        DripDialog.showDrip(EditImageActivity.this, mainBitmap, EditImageActivity.this);
                        break;
                    }
                    case 6: {
                        PortraitDialog.show(EditImageActivity.this, mainBitmap, EditImageActivity.this);
                        break;
                    }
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
                        doubleExposureDialog.setListener(this);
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
                        // The list is cleared first so thumbnails from an earlier opening do not
                        // pile up. If thumbnail extraction fails, the dialog opens with an empty
                        // list.
                        bitmapList.clear();
                        Bitmap thumb = null;
                        try {
                            // A 150x150 thumbnail keeps generating the colour previews cheap
                            // compared with the full image.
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
                                EditImageActivity.setMainBitmap(EditImageActivity.this, bitmap);
                                EditImageActivity.setBlendMode(EditImageActivity.this, EditTool.NONE);
                                // The dialog is dismissed through the stored field before that
                                // field is cleared, so the order here matters.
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
            segmentPeople(input, mode);
        }
    }

    /**
     * Loading is hidden only after the sketch dialog has been requested.
     */
    public final void showSketchWithLevel(Bitmap outline, Bitmap shaded, int level) {
        SketchDialog.show(EditImageActivity.this, outline, this, shaded, level);
        showLoading(false);
    }

    public final void showHairDialog(MLImageSegmentation results, Bitmap input) {
        // Without masks, hair colouring cannot run, so loading is closed and a toast is shown
        // through the static instance.
        if (results.getMasks() == null) {
            loadingDialog.dismiss();
            Toast.makeText(instance, " error get mask", Toast.LENGTH_SHORT).show();
            return;
        }
        byte[] masks = results.getMasks();
        // Pixels whose mask value is 15 become transparent and all others keep their colour.
        int[] colors = replaceMaskColor(input, masks, 15, Color.TRANSPARENT);
        Bitmap hairBitmap = Bitmap.createBitmap(colors, 0, input.getWidth(), input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        // If nothing colourful is left after masking, the check dialog is shown instead of the
        // hair editor.
        if (hairBitmap == null || !ImageTransparencyUtils.hasColorfulContent(hairBitmap)) {
            loadingDialog.dismiss();
            ImageTransparencyUtils.showCheckDialog(EditImageActivity.this);
            return;
        }
        DialogChangeHair dialogHair;
        dialogHair = new DialogChangeHair(input, masks, EditImageActivity.this);
        // A saved hair result is pushed onto history and the edit state is reset. isBitmapChanged
        // is set so later tools segment the new image.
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
        int[] colors = new int[mask.length];
        int[] bitmap = new int[bitmapResult.getWidth() * bitmapResult.getHeight()];
        bitmapResult.getPixels(bitmap, 0, bitmapResult.getWidth(), 0, 0, bitmapResult.getWidth(), bitmapResult.getHeight());
        for (int i = 0; i < mask.length; ++i) {
            // The byte mask value is widened to int before the comparison. Only a type in the byte
            // range can ever match.
            if (mask[i] == type) {
                colors[i] = replaceType;
            } else {
                colors[i] = bitmap[i];
            }
        }
        return colors;
    }
}
