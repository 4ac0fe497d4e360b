package com.obravia.photoeditor.collage.main.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrezo.richads.networking.ads.AdManager;
import com.dalrezo.richads.networking.ads.RewardedAdManager;
import com.obravia.artnew.adapter.FilterAdapter;
import com.obravia.baseapp.activity.BaseActivity;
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
import com.obravia.photoeditor.collage.editor.sticker.TextSticker;
import com.obravia.photoeditor.collage.main.adapter.AdjustAdapter;
import com.obravia.photoeditor.collage.main.adapter.EditTool;
import com.obravia.photoeditor.collage.main.adapter.EditingToolsAdapter;
import com.obravia.photoeditor.collage.model.CollageGroup;
import com.obravia.photoeditor.collage.portrait.activity.PortraitDialog;
import com.obravia.photoeditor.collage.skye.activity.ChangeSkyeNewDialog;
import com.obravia.photoeditor.collage.util.DpUtils;
import com.obravia.photoeditor.collage.util.KeyboardUtils;
import com.obravia.photoeditor.collage.view.BitmapCallback;
import com.obravia.photoeditor.collage.view.HistoryManager;
import com.obravia.photoeditor.collage.view.PhotoEditorListener;
import com.obravia.photoeditor.collage.view.PhotoEditorView;
import com.obravia.photosolutions.main.dispersionmodule.activity.DispersionActivity;
import com.obravia.sketchpencil.cartoon.sketch.common.view.SketchDialog;
import java.util.ArrayList;
import java.util.List;

/**
 * Host screen for every editing tool. editMode records which tool panel is open, and each tool's
 * close button is sent through onBackPressed, so closing a tool and pressing back go through the
 * same per-tool state changes. The many listener interfaces let the tool dialogs return their
 * results straight to this activity.
 */
public class EditImageActivity extends BaseActivity
        implements RewardedAdManager.RewardDismissListener, PhotoEditorListener, View.OnClickListener,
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
        StickerPagerAdapter.StickerSelectListener,
        FilterDialogFragment.FilterListener,
        MakeDialogCheckRemoveAds.RewardListener, AdjustAdapter.OnAdjustSelectedListener, PixelDialog.PixelCallback,
        SketchDialog.SketchListener, FilterAdapter.FilterAdapterListener, Dalrezo_PhotoDialogDownload.DownloadListener,
        TutorialHelper.OnTutorialDoneListener {

    public ConstraintLayout textPanel;
    public ConstraintLayout filterPanel;
    public ImageView closeButton2;
    public RelativeLayout bottomLayout;
    public LinearLayout bottomPanel;
    public LinearLayout tattooListWrapper;
    public LinearLayout lightRayListWrapper;
    public TextView tattooFirstTab;
    public TextView hueTextView;
    public TextView contrastTextView;
    public TextView opacityTextView;
    public RecyclerView brushList;
    public TextView stickerFirstTab;
    public HistoryManager brushController;
    public TextView stickerHueTab;
    public PhotoEditorView photoEditorView;
    public TextView stickerContrastTextView;
    public ConstraintLayout mainLayout;
    public TextView stickerOpacityTab;
    public RecyclerView adjustList;
    public TextView lightRayTitleView;
    public TopTabLightRayAdapter stickerAdapter;
    public RecyclerView filterList;
    public ViewPager viewPager;
    public ImageView testImageOne;
    public RecyclerView effectRecyclerView;
    public RecyclerView bottomRecycler;
    public ViewPager bottomViewPager;
    public RecyclerView lightRayFilterList;
    public TextSticker stickerManager;
    public ConstraintLayout containerLayout;
    public ImageView addStickerButton;
    public ImageView applyButton;
    public ImageView addTattooButton;
    public Button applyButton2;
    public ImageView addLightRayButton;
    public ImageView addTextButton;
    public ConstraintLayout adjustPanel;
    public ImageView applyAdjustButton;
    public ConstraintLayout brushLayout;
    public SeekBar brightnessSeekBar;
    public SeekBar adjustSeekBar2;
    public SeekBar contrastSeekBar;
    public ImageView previewImage2;
    public SeekBar lightRayAlphaSeekBar;
    public ImageView adjustIcon;
    public ConstraintLayout brushPanel;
    public ImageView overlayIcon;
    public ConstraintLayout cutoutPanel;
    public ConstraintLayout effectPanel;
    public ImageView eraseIcon;
    /**
     * Position in historyBitmaps of the image on screen; -1 means no entry yet. Undo needs it
     * above 0, and redo needs it below historyBitmaps.size() - 1.
     */
    public int historyIndex = -1;
    public EditTool editMode = EditTool.NONE;
    public List<Bitmap> bitmapList = new ArrayList<>();
    public final ArrayList<CollageGroup> filterItems = new ArrayList<>();
    public final ArrayList<CollageGroup> filterItemsAlt = new ArrayList<>();
    public List<Bitmap> effectThumbnails = new ArrayList<>();
    public ArrayList<Bitmap> historyBitmaps = new ArrayList<>();
    /**
     * Reset to 1 whenever a tool is closed or the sticker result is saved.
     */
    public int addStickerMode = 1;
    public int adjustMode = 1;
    public boolean adjustFlag = false;
    public boolean backPressed = false;

    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        // Cleared on every back press, whichever branch below runs.
        backPressed = false;

        setToolsHidden(false);
        if (editMode == null) {
            resetEditorPanels();
        }
        try {
            // Tools are matched by their position in EditTool
            int toolIndex = editMode.ordinal();
            // The case labels are EditTool ordinals, so adding, removing or reordering constants
            // in EditTool silently changes which branch each tool gets.
            switch (toolIndex) {
                case 0:
                case 4:
                case 5:
                case 9:
                case 15:
                case 16:
                case 17:
                case 19:
                case 36:
                    // These tools need nothing beyond a general panel reset.
                    resetEditorPanels();
                    break;

                // Back works in steps here. With no stickers, the tool closes. If the add button
                // is hidden, back only brings back the add button and the opacity, hue and
                // contrast tabs. If the add button is already showing, back throws away the
                // stickers and closes the tool.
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
                        // This removes every sticker on the view, not only the most recently added
                        // one.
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
                    showSecondaryPanel();
                    break;

                // Same three back steps as the sticker branch above, applied to the tattoo panel
                // and its tabs.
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

                // Same three back steps, applied to the light-ray panel. The filter list takes the
                // place of the adjustment tabs.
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

                // Leaving text mode by back always drops any stickers that have not been saved,
                // then closes the text panel.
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

                // The preview effect is set to an empty string, and the thumbnail list is emptied
                // before its adapter is told, so the list does not keep showing old thumbnails.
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

                // Brush drawing is switched off and bottomLayout is re-anchored before
                // finishBrush, so the photo goes back to its normal area.
                case 1:
                    setToolsHidden(false);
                    slideDown(brushLayout);
                    slideUp(bottomRecycler);
                    resetBrushSettings();
                    closeButton2.setVisibility(View.GONE);
                    applyButton.setVisibility(View.GONE);
                    eraseIcon.setVisibility(View.GONE);

                    brushController.setBrushDrawingMode(false);
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(mainLayout);
                    // In ConstraintSet, 1, 2, 3 and 4 are LEFT, RIGHT, TOP and BOTTOM. When not
                    // full screen, the top edge sits 50dp below mainLayout's top; in full screen
                    // it sits flush. The bottom edge sits on top of bottomRecycler.
                    if (!KeyboardUtils.isFullScreen(this.getApplicationContext()))
                        constraintSet.connect(bottomLayout.getId(), 3, mainLayout.getId(), 3, DpUtils.dpToPx(getApplicationContext(), 50));
                    else {
                        constraintSet.connect(bottomLayout.getId(), 3, mainLayout.getId(), 3, 0);
                    }
                    constraintSet.connect(bottomLayout.getId(), 1, mainLayout.getId(), 1, 0);
                    constraintSet.connect(bottomLayout.getId(), 4, bottomRecycler.getId(), 3, 0);
                    constraintSet.connect(bottomLayout.getId(), 2, mainLayout.getId(), 2, 0);
                    constraintSet.applyTo(mainLayout);

                    brushController.finishBrush();
                    showSecondaryPanel();
                    editMode = EditTool.NONE;
                    // Called last so the photo is measured against the layout just applied.
                    refreshPhotoLayout();
                    break;

                // The panel is reset only in onAdClosed, so editMode keeps this tool's value until
                // the ad flow reports that it closed.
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

                // Same ad-gated reset as above. The overlay thumbnails are cleared before their
                // adapter is notified.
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

                // Modes not listed above go to BaseActivity's own back handling.
                default:
                    super.onBackPressed();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Turns the view's current rendering into the new edited image, with a loading indicator shown
     * while it runs.
     */
    public class CaptureBitmapTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            // A one-element array, because the anonymous callback can only write into a captured
            // variable through an object.
            final Bitmap[] result = {null};
            photoEditorView.captureBitmap(new BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    result[0] = bitmap;
                }
            });
            // Polls every 100 ms until the callback delivers a non-null bitmap. If it never does,
            // this background task never ends. An interrupt is logged and polling goes on.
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
            // The captured bitmap is applied first. Only after that is the preview filter set to
            // an empty string.
            applyEditedBitmap(EditImageActivity.this, bitmap);
            photoEditorView.setFilterEffect("");
            showLoading(false);
        }
    }

    /**
     * Reads the current bitmap off the UI thread. The mirror dialog is then opened on the UI
     * thread in onPostExecute.
     */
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
        public void onPostExecute(Bitmap bitmap) {
            MirrorImageDialog.create(EditImageActivity.this, bitmap, EditImageActivity.this, EditImageActivity.this);
            showLoading(false);
        }
    }

    /**
     * Opens the dispersion screen for the current bitmap and registers this task as its listener.
     * The screen is shown through AdManager under the tag "dispersionEdit".
     */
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
            DispersionActivity dispersionActivity = new DispersionActivity(EditImageActivity.this, EditImageActivity.this, bitmap);
            showLoading(false);
            dispersionActivity.setDispersionListener(this);
            AdManager.showDialogFragmentRandom(hostActivity, getSupportFragmentManager(), dispersionActivity, "dispersionEdit", 3);
        }
    }

    /**
     * The effect is computed in the background. The dialog gets both the unfiltered current
     * bitmap, read again on the UI thread, and the filtered result.
     */
    public class InstaFilterTask extends AsyncTask<Void, Bitmap, Bitmap> {
        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            return ColorFilters.applyEffect(photoEditorView.getCurrentBitmap(), 5f);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            showLoading(false);
            InstaDialog.newInstance(EditImageActivity.this, EditImageActivity.this, photoEditorView.getCurrentBitmap(), bitmap);
        }
    }

    /**
     * The close buttons all share one path: the tool modes go back to 1, and onBackPressed then
     * applies the per-tool back steps for editMode.
     */
    @Override
    public void onClick(View view) {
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
            // The capture runs asynchronously. The panels close and editMode becomes NONE at once,
            // without waiting for it.
            new CaptureBitmapTask().execute(new Void[0]);
            previewImage2.setVisibility(View.GONE);
            slideDown(adjustPanel);
            slideUp(bottomRecycler);
            showSecondaryPanel();
            editMode = EditTool.NONE;
        } else if (id == IdRes.imgSaveBrush) {
            setToolsHidden(false);
            showLoading(true);
            // onClick already runs on the UI thread, so runOnUiThread runs applyBrushDrawing
            // immediately, before showSecondaryPanel.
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
            // The capture runs only when stickers exist. With none, the image is left as it is and
            // only the panel closes.
            if (!photoEditorView.getStickers().isEmpty()) {
                new CaptureSurfaceTask().execute(new Void[0]);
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
                new CaptureSurfaceTask().execute(new Void[0]);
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
                // Light-ray stickers are baked in with CaptureDrawingTask; the sticker, tattoo and
                // text tools use CaptureSurfaceTask.
                new CaptureDrawingTask().execute(new Void[0]);
            }
            slideUp(lightRayListWrapper);
            slideDown(effectPanel);
            slideUp(bottomRecycler);
            showSecondaryPanel();
            editMode = EditTool.NONE;
        } else if (id == IdRes.imgSaveText) {
            // An exception anywhere in saving text is logged, and it can stop the rest of the
            // panel closing.
            try {
                setToolsHidden(false);
                photoEditorView.setHandlingSticker(null);
                photoEditorView.updateStickerView(true);
                addTextButton.setVisibility(View.GONE);
                if (!photoEditorView.getStickers().isEmpty()) {
                    new CaptureSurfaceTask().execute(new Void[0]);
                }
                slideDown(textPanel);
                slideUp(bottomRecycler);
                showSecondaryPanel();
                editMode = EditTool.NONE;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == IdRes.redo) {
            brushController.redo();
        } else if (id == IdRes.undo) {
            brushController.undo();
        } else if (id == IdRes.opacity) {
            // Tattoo tab picks set tattooFilterType: 1 for opacity, 2 for hue. The picked tab gets
            // the bottom border and the selected colour, and the other tabs are reset.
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
            // Sticker tab picks set stickerFilterType the same way, 1 for opacity and 2 for hue,
            // using brightnessSeekBar as the slider.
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
        } else if (id == IdRes.img_undo_main) {
            // Example: with 3 history entries and historyIndex 2, undo goes to 1 and then 0, and
            // after that does nothing. A single entry never allows undo.
            if (historyBitmaps.size() > 1 && historyIndex > 0) {
                historyIndex--;
                photoEditorView.setImageSource(historyBitmaps.get(historyIndex));
                testImageOne.setImageBitmap(historyBitmaps.get(historyIndex));
                refreshUndoRedoState();
                refreshPhotoLayout();
            }
        } else if (id == IdRes.img_redo_main) {
            // Example: with 3 entries and historyIndex 0, redo goes to 1 and then 2, and stops at
            // size - 1 = 2.
            if (historyBitmaps.size() > 1 && historyIndex < historyBitmaps.size() - 1) {
                historyIndex++;
                photoEditorView.setImageSource(historyBitmaps.get(historyIndex));
                refreshUndoRedoState();
                refreshPhotoLayout();
            }
        }
    }
}
