package com.obravia.photoeditor.collage.main.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrezo.richads.networking.ads.AdManager;
import com.dalrezo.richads.networking.ads.RewardedAdManager;
import com.brinelin.photo.face.body.phototosketch.ui.DialogPhotoToAICartoon;
import com.obravia.artnew.adapter.FilterAdapter;
import com.obravia.baseapp.activity.BaseActivity;
import com.obravia.doubleexposuremodule.activity.DoubleExposureDialog;
import com.obravia.drip.activity.DripDialog;
import com.obravia.eraser.CutOutDialog;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogDownload;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogSavePhoto;
import com.obravia.libappglobal.base.dialog.MakeDialogCheckRemoveAds;
import com.obravia.libappglobal.utils.DialogFragmentUtils;
import com.obravia.libmaskpeople.MaskPeopleDialog;
import com.obravia.libmirrorimage.view.MirrorImageDialog;
import com.obravia.motionmodule.activity.MotionEffectDialog;
import com.obravia.photoeditor.collage.StickerPagerAdapter;
import com.obravia.photoeditor.collage.cutimage.activity.SpiralDialog;
import com.obravia.photoeditor.collage.editor.filterscolor.ColorFilters;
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
import com.obravia.photoeditor.collage.editor.sticker.DrawableSticker;
import com.obravia.photoeditor.collage.editor.sticker.TextSticker;
import com.obravia.photoeditor.collage.main.adapter.AdjustAdapter;
import com.obravia.photoeditor.collage.main.adapter.EditTool;
import com.obravia.photoeditor.collage.main.adapter.EditingToolsAdapter;
import com.obravia.photoeditor.collage.portrait.activity.PortraitDialog;
import com.obravia.photoeditor.collage.skye.activity.ChangeSkyeNewDialog;
import com.obravia.photoeditor.collage.util.BitmapFileUtils;
import com.obravia.photoeditor.collage.util.ImageTransparencyUtils;
import com.obravia.photoeditor.collage.view.BitmapCallback;
import com.obravia.photoeditor.collage.view.HistoryManager;
import com.obravia.photoeditor.collage.view.PhotoEditorListener;
import com.obravia.photoeditor.collage.view.PhotoEditorView;
import com.obravia.photoeditor.collage.view.ViewBitmapUtils;
import com.obravia.sketchpencil.cartoon.sketch.common.view.SketchDialog;
import com.obravia.tokuda.fragment.RemoveProjectNew;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Editing screen that opens each tool's dialog and implements the tools' callback interfaces, so
 * every tool result comes back to this activity.
 */
public class EditImageActivity extends BaseActivity implements RewardedAdManager.RewardDismissListener, PhotoEditorListener, View.OnClickListener,
        CropDialogFragment.CropCallback,
        OnColorSelectedListener,
        OnItemSelectedListener,
        InstaDialog.OnBitmapListener,
        SplashDialog.SplashListener,
        BeautyDialog.OnBeautySavedListener, MosaicDialog.OnMosaicSavedListener, EditingToolsAdapter.OnToolClickListener,
        FilterChangeListener,
        AdjustListener, SpiralDialog.ResultListener, DripDialog.ResultListener,
        ChangeSkyeNewDialog.SkyChangeListener, MotionEffectDialog.EffectCallback, DoubleExposureDialog.Callback,
        AddFrameImageActivity.FrameCallback, Dalrezo_PhotoDialogSavePhoto.SavePhotoListener, PortraitDialog.ScreenshotListener, MirrorImageDialog.MirrorImageListener,
        StickerPagerAdapter.StickerSelectListener, FilterDialogFragment.FilterSelectListener, MakeDialogCheckRemoveAds.RewardListener, AdjustAdapter.OnAdjustSelectedListener,
        PixelDialog.PixelCallback, SketchDialog.BitmapCallback,
        FilterAdapter.FilterAdapterListener,
        Dalrezo_PhotoDialogDownload.DownloadListener, ColorizeTutorialDialog.OnTutorialDoneListener {
    /**
     * Background preview thumbnails. ApplyEffectTask refills this for BACKGROUND_CHANGER, and the
     * background colour dialog receives the same list instance.
     */
    public List<Bitmap> bitmapList = new ArrayList<>();
    public int sampleSize = 1;

    public ImageView eraseIcon;
    public SeekBar contrastSeekBar;
    public RecyclerView bottomRecycler;

    public ConstraintLayout containerLayout;
    public ConstraintLayout mainLayout;
    public ViewPager bottomViewPager;
    public com.hold1.keyboardheightprovider.KeyboardHeightProvider keyboardHeightProvider;
    public ImageView bottomIcon;
    public ImageView applyButton;
    public ImageView addStickerButton;
    public LinearLayout bottomPanel;
    public ViewPager viewPager;
    public ImageView bottomToolIcon;
    public ConstraintLayout filterPanel;

    public HistoryManager brushController;
    public PhotoEditorView photoEditorView;
    public TopTabLightRayAdapter lightRayAdapter;
    public String tempFilePath;
    public ImageView previewImage2;
    public TextSticker stickerManager;
    public int addStickerMode = 1;
    public MotionEffectDialog motionDialog;
    public Button applyButton2;

    /**
     * Reads the current bitmap off the UI thread, then opens the remove-project dialog. The
     * loading indicator stays on from onPreExecute until that dialog has been handed to the
     * fragment manager.
     */
    public class RemoveProjectTask extends AsyncTask<Void, Void, Bitmap> {
        @Override // android.os.AsyncTask
        public Bitmap doInBackground(Void... voids) {
            return photoEditorView.getCurrentBitmap();
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Bitmap bitmap) {
            RemoveProjectNew removeProjectNew = new RemoveProjectNew(bitmap, EditImageActivity.this);
            // On a result, the edited bitmap is applied, the current tool is reset to NONE and the
            // sky dialog reference is cleared.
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
     * Checks whether sourceBitmap has transparent pixels and then routes to the matching tool.
     * targetBitmap is the image handed to the tool dialogs, next to the main bitmap.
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
            // A null source always yields false, which leads to the failure branch in
            // onPostExecute.
            if (this.sourceBitmap == null) {
                return false;
            }
            try {
                if (this.sourceBitmap != null) {
                    if (this.effectMode == EditTool.BACKGROUND_CHANGER) {
                        if (this.targetBitmap == null) {
                            // With no target given, the background changer falls back to the
                            // editor's current bitmap.
                            this.targetBitmap = photoEditorView.getCurrentBitmap();
                        }
                        if (this.targetBitmap != null) {
                            Bitmap bitmap = null;
                            try {
                                // Previews are built from a 150x150 thumbnail rather than the full
                                // image. If the thumbnail fails, bitmapList keeps its previous
                                // contents.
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
                    // The result is true only when the source has transparent pixels. An exception
                    // from the check or the previews also ends as false.
                    return ImageTransparencyUtils.hasTransparentPixels(this.sourceBitmap);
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
                // Transparency means the cut succeeded. The source becomes the main bitmap and the
                // mask dialog lets the user refine it.
                if (bool && this.sourceBitmap != null) {
                    setMainBitmap(EditImageActivity.this, this.sourceBitmap);
                    // The progress dialog is dismissed on both branches, so it never outlives this
                    // task.
                    getProgressDialog(EditImageActivity.this).dismiss();

                    MaskPeopleDialog mDialog = new MaskPeopleDialog(EditImageActivity.this, getMainBitmap(EditImageActivity.this), this.targetBitmap, 2);
                    mDialog.setListener(new MaskPeopleDialog.MaskListener() {
                        @Override
                        public void onMaskSaved(Bitmap bitmap) {
                            setMainBitmap(EditImageActivity.this, bitmap);
                            applyEffectResult();
                        }

                        @Override
                        public void onMaskCancelled() {
                            applyEffectResult();
                        }
                    });
                    mDialog.show(getSupportFragmentManager(), "MASK_PEOPLE_CUT");
                } else {
                    // No transparency: SKETCH and ART_IMAGE still open, with a null main bitmap.
                    // Every other tool only shows the cut-failed message.
                    getProgressDialog(EditImageActivity.this).dismiss();
                    setBitmapChanged(EditImageActivity.this, false);
                    if (this.effectMode == EditTool.SKETCH) {
                        openSketch(EditImageActivity.this, targetBitmap, null);
                    } else if (this.effectMode == EditTool.ART_IMAGE) {
                        openArtImage(EditImageActivity.this, targetBitmap, null);
                    } else {
                        ImageTransparencyUtils.showCutFailedMessage(EditImageActivity.this);
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        public void applyEffectResult() {
            // The changed flag is cleared first and set again only on paths that actually alter
            // the image.
            setBitmapChanged(EditImageActivity.this, false);

            // In cut-out mode 2, the result is not sent to a tool. It is trimmed of transparent
            // borders and added as an unlocked sticker on the photo.
            if (getCutOutMode(EditImageActivity.this) == 2 && getMainBitmap(EditImageActivity.this) != null) {
                Bitmap b = ImageTransparencyUtils.trimTransparent(getMainBitmap(EditImageActivity.this));

                // The bottom tool icon is made invisible, not gone, so it still takes its layout
                // space.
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
                    // Because these are ordinals, reordering or inserting EditTool constants
                    // changes which dialog each case opens. An ordinal with no case does nothing.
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
                        // This dialog receives the bitmapList previews filled in doInBackground.
                        setBackgroundColorDialog(EditImageActivity.this, new ChangeBackgroundColor(targetBitmap, EditImageActivity.this, EditImageActivity.this, bitmapList, getMainBitmap(EditImageActivity.this)));
                        getBackgroundColorDialog(EditImageActivity.this).setListener(new ChangeBackgroundColor.Listener() {
                            @Override
                            public void onSave(Bitmap bitmap) {
                                setBitmapChanged(EditImageActivity.this, true);

                                applyEditedBitmap(EditImageActivity.this, bitmap);

                                setCurrentTool(EditImageActivity.this, EditTool.NONE);

                                // The dialog is dismissed through the getter before the reference
                                // is nulled. Reversing these two steps would dismiss through a
                                // null reference.
                                getBackgroundColorDialog(EditImageActivity.this).dismiss();
                                setBackgroundColorDialog(EditImageActivity.this, null);

                                refreshPhotoLayout();
                            }

                            @Override
                            public void onCancel() {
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
                            public void onCutOutCancelled() {
                            }

                            @Override
                            public void onCutOutClosed() {
                            }

                            @Override
                            public void onCutOutSaved(Bitmap b) {
                                // Transparent borders are trimmed before the cut-out replaces the
                                // edited bitmap.
                                Bitmap b2 = ImageTransparencyUtils.trimTransparent(b);
                                applyEditedBitmap(EditImageActivity.this, b2);
                                setCurrentTool(EditImageActivity.this, EditTool.NONE);
                                refreshPhotoLayout();

                                setSkyDialog(EditImageActivity.this, null);
                                setBitmapChanged(EditImageActivity.this, true);
                            }

                            @Override
                            public void onCutOutPreview(Bitmap bitmap) {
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
                    case 55:
                        openEffectEditor(EditImageActivity.this, targetBitmap, getMainBitmap(EditImageActivity.this));
                        break;
                }
            }
        }
    }

    /**
     * Writes the current bitmap to a file and registers it with the media scanner, so the picture
     * shows up in media apps.
     */
    public class SaveImageTask extends AsyncTask<Void, String, String> {
        public BitmapFileUtils.SaveQuality quality;

        public SaveImageTask(BitmapFileUtils.SaveQuality quality) {
            this.quality = quality;
        }

        @Override // android.os.AsyncTask
        public String doInBackground(Void... voids) {
            // If saving throws or yields no file, getAbsolutePath fails inside the try block and
            // the task returns null.
            File file = BitmapFileUtils.saveBitmap(photoEditorView.getCurrentBitmap(), quality);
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
            // The saving and saved flags are set before the null check, so a failed save also ends
            // the in-progress state.
            setSavingInProgress(EditImageActivity.this, false);
            setImageSaved(EditImageActivity.this, true);
            showLoading(false);
            if (path == null) {
                Toast.makeText(getApplicationContext(), "Oop! Something went wrong", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(EditImageActivity.this, SaveAndShareActivity.class);
            intent.putExtra("path", path);
            // HIGH_QUALITY opens the share screen directly. Other qualities go through the ad
            // helper.
            if (quality == BitmapFileUtils.SaveQuality.HIGH_QUALITY) {
                startActivity(intent);
            } else {
                AdManager.startActivityWithAd(EditImageActivity.this, intent);
            }
        }
    }

    /**
     * Flattens the editor view, stickers included, into one bitmap through the view's drawing
     * cache.
     */
    public class SaveStickerCacheTask extends AsyncTask<Void, Void, Bitmap> {
        @Override // android.os.AsyncTask
        public Bitmap doInBackground(Void... voids) {
            // Turning the cache off and on again discards any earlier cached image, so the capture
            // reflects the current state of the view.
            photoEditorView.setDrawingCacheEnabled(false);
            photoEditorView.setDrawingCacheEnabled(true);
            photoEditorView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            return ViewBitmapUtils.fromDrawingCache(photoEditorView.getDrawingCache());
        }

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            // The GL surface is hidden while capturing and made visible again in onPostExecute.
            photoEditorView.getGLSurfaceView().setAlpha(0.0F);
            showLoading(true);
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Bitmap bitmap) {
            applyEditedBitmap(EditImageActivity.this, bitmap);
            // The stickers are removed once they are part of the applied bitmap, so they are not
            // drawn a second time over it.
            photoEditorView.getStickers().clear();
            photoEditorView.getGLSurfaceView().setAlpha(1.0F);
            showLoading(false);
            refreshPhotoLayout();
        }
    }

    /**
     * Same flattening as SaveStickerCacheTask, but the bitmap comes from the history manager's
     * asynchronous capture.
     */
    public class SaveStickerCaptureTask extends AsyncTask<Void, Void, Bitmap> {
        @Override // android.os.AsyncTask
        public Bitmap doInBackground(Void... voids) {
            // A one-element array holds the result because the anonymous callback can only capture
            // effectively final locals. The callback writes into the array and this thread polls
            // it.
            Bitmap[] result = {null};
            // retries the capture until a bitmap arrives
            while (result[0] == null) {
                try {
                    // An exception from captureBitmap, or from the wait, falls through to the
                    // outer loop, which requests a new capture.
                    brushController.captureBitmap(new BitmapCallback() {
                        @Override
                        public void onBitmapReady(Bitmap bitmap) {
                            result[0] = bitmap;
                        }
                    });
                    // Polls every 100 ms and blocks this worker thread until the callback has
                    // delivered a bitmap.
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
            photoEditorView.getStickers().clear();
            photoEditorView.getGLSurfaceView().setAlpha(1.0F);
            showLoading(false);
            refreshPhotoLayout();
        }
    }

    /**
     * Renders the active filter into a bitmap, waits for it and applies it as the edited image.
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
            // The wait has no upper bound: this task finishes only after onBitmapReady delivers a
            // non-null bitmap.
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
            // The dialog is stored so the save callback can reach it later to dismiss it.
            setCartoonDialog(EditImageActivity.this, new DialogPhotoToAICartoon(getDialogContext(EditImageActivity.this), bitmap, hostActivity));
            getCartoonDialog(EditImageActivity.this).setSaveListener(new DialogPhotoToAICartoon.CartoonSaveListener() {
                @Override
                public void onSave(Bitmap bitmap2) {
                    // A save marks the image changed, applies the cartoon result, resets the tool
                    // and dismisses the dialog before refreshing the layout.
                    setBitmapChanged(EditImageActivity.this, true);
                    applyEditedBitmap(EditImageActivity.this, bitmap2);
                    setCurrentTool(EditImageActivity.this, EditTool.NONE);
                    getCartoonDialog(EditImageActivity.this).dismiss();
                    refreshPhotoLayout();
                }
            });
            getCartoonDialog(EditImageActivity.this).show(getSupportFragmentManager(), "CARTOON_AI");
            showLoading(false);
        }
    }

    /**
     * Loads the current bitmap off the UI thread before showing the pixel dialog. This activity is
     * passed both as the host and as the PixelCallback.
     */
    public class PixelDialogTask extends AsyncTask<Void, Void, Bitmap> {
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
            PixelDialog.show(EditImageActivity.this, bitmap, EditImageActivity.this, EditImageActivity.this);
            showLoading(false);
        }
    }

    /**
     * Builds the pair the splash dialog needs: index 0 is always the unmodified current bitmap and
     * index 1 is the derived one.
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
                // Without the second filter, index 1 is a blur of the current bitmap with a radius
                // argument of 3.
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
            // The derived bitmap goes to the fourth argument in splash mode and the third in blur
            // mode. The unused slot is null, and the last flag repeats the mode.
            if (useSecondFilter) {
                SplashDialog.show(EditImageActivity.this, bitmaps.get(0), null, bitmaps.get(1), EditImageActivity.this, true);
            } else {
                SplashDialog.show(EditImageActivity.this, bitmaps.get(0), bitmaps.get(1), null, EditImageActivity.this, false);
            }
            showLoading(false);
        }
    }
}
