/*
 * Full-screen dialog fragment that removes objects from a photo in one of two modes: draw mode,
 * where the user paints a mask on a GraffitiView, and auto mode, where server-segmented objects
 * appear as stickers over the photo for the user to pick. When the view is created the original
 * image is uploaded once an API token exists. The returned image id lets serverRunnable send
 * either a segmentation request, whose results become object stickers, or an inpainting request
 * built from the painted and selected masks. Each inpainted image comes back through
 * getObject(String) and joins bitmapHist, and the objects it removed are recorded in stickerHist,
 * so undo and redo restore both the image and the sticker state. Saving scales the current image
 * to the original's size, hands it to ClickGetImageSaveCallBack and closes the dialog.
 */
package com.obravia.tokuda.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentTransaction;

import com.dalrezo.richads.networking.ads.AdManager;
import com.dalrezo.richads.networking.ads.RewardAdManager;
import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.baseapp.fragment.BaseFragmentConnect;
import com.obravia.config.AppConfig;
import com.obravia.config.BitmapUtils;
import com.obravia.config.EditorState;
import com.obravia.connect.base.data.ImageUploader;
import com.obravia.connect.base.store.ImageApiHelper;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogSavePhoto;
import com.obravia.libappglobal.base.dialog.MakeDialogQualityAds;
import com.obravia.libappglobal.utils.DialogFragmentUtils;
import com.obravia.sell.config.SellConfig;
import com.obravia.sell.removetemplate.AbstractSticker;
import com.obravia.sell.removetemplate.BitmapSticker;
import com.obravia.sell.removetemplate.StickerView2;
import com.obravia.tokuda.data.Dalrezo_GetSegmentation;
import com.obravia.tokuda.data.Dalrezo_InpaintAsyn;
import com.obravia.tokuda.listener.OnClick;
import com.obravia.tokuda.model.Dalrezo_ObjectResult;
import com.obravia.tokuda.model.Dalrezo_ObjectSticker;
import com.obravia.tokuda.model.Result;
import com.imagevideostudio.photoeditor.ColorIds;
import com.imagevideostudio.photoeditor.DrawableIds;
import com.imagevideostudio.photoeditor.LayoutIds;
import com.imagevideostudio.photoeditor.StringIds;
import com.imagevideostudio.photoeditor.ViewIds;
import com.imagevideostudio.photoeditor.view.graffiti.GraffitiView;
import com.ldoublem.loadingviewlib.LVCircular;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own listener for clicks, compare-button touches, ObjectFragment closing,
 * segmentation and inpainting replies and upload events, so every server reply lands in the
 * getObject, getImageId and failure methods below.
 */
public class RemoveProjectNew extends BaseFragmentConnect implements View.OnClickListener, View.OnTouchListener, OnClick, Dalrezo_GetSegmentation.GetBitmapSketchCallBack, Dalrezo_InpaintAsyn.GetBitmapInpaintCallback, ImageUploader.UploadListener {
    /**
     * Set only by getInstance and never reset in this class, so later getInstance calls return
     * this same object whatever bitmap they pass.
     */
    public static RemoveProjectNew instance;
    /**
     * Static, so its value outlives an instance; onCreate puts it back to true. True means
     * hand-painted masks on the GraffitiView, false means selectable object stickers over the
     * photo, and most methods below branch on it.
     */
    public static boolean isDrawMode = true;
    public SeekBar sbSizePaint;
    /**
     * Receives the exported image, already scaled to originalBitmap's width and height, from
     * savebitmap just before the dialog closes.
     */
    public interface ClickGetImageSaveCallBack {
        void saveImage(Bitmap b);
    }

    public Context mContext;
    /**
     * The photo being edited, downscaled by the constructor when a side exceeds
     * ImageApiHelper.maxImageSize; masks sent to the server and exports are sized to it.
     */
    public Bitmap originalBitmap;
    /**
     * Current image in draw mode; starts as originalBitmap in bindViews and is replaced by each
     * inpainting result, history step or switch from auto mode.
     */
    public Bitmap editedBitmap;

    public ImageView imgPaint;
    /**
     * Segmentation results from the last non-empty getObject(ArrayList) call; entry i matches
     * stickers entry i and the view sticker at stickerList index i + 2.
     */
    public ArrayList<Result> results = new ArrayList<>();
    /**
     * One entry per segmented object, in result order; each holds the object's mask, its view
     * sticker and the check and deleted flags that undo and redo flip.
     */
    public ArrayList<Dalrezo_ObjectSticker> stickers = new ArrayList<>();
    /**
     * Objects the user has selected for removal and not yet inpainted; getObject(String) records
     * them in stickerHist and then clears this list.
     */
    public ArrayList<Dalrezo_ObjectSticker> listHandles = new ArrayList<>();
    public ObjectFragment objectFragment;


    public TextView textNumber;

    public FrameLayout frHome;

    /**
     * Bitmap history kept alongside bitmapHist; sizeHistory counts its logical length, and
     * addHistory trims everything past that count before appending.
     */
    public ArrayList<Bitmap> arrHistory = new ArrayList<>();
    /**
     * Holds the screen-sized transparent canvas and the screen-scaled photo under BitmapUtils
     * keys; addFirstSticker and getOffsetX read from it.
     */
    public HashMap<String, Bitmap> bitmapMap = new HashMap<>();
    /**
     * Id the server returned for the uploaded original; sent with every segmentation and
     * inpainting request.
     */
    public String imageId = "";

    public static final String TAG = "RemoveProjectNew33";
    public ImageView imgRemoveText;

    public ImageView imgErase;
    public RelativeLayout rlStickerViewContainer;
    public StickerView2 rlStickerView;

    public LinearLayout paintLayout, ll_erase, ll_back_paint;
    public RelativeLayout rlSticker;
    public LinearLayout llAuto, ll_draw;
    /**
     * Current image in auto mode; set from editedBitmap when auto mode is entered and from each
     * inpainting result there. getOffsetX reads its orientation, so it must be set before that
     * runs.
     */
    public Bitmap mBitmap;

    public ImageView imgRedo;
    public ImageView imgUndo;
    public LinearLayout ll_compare;
    /**
     * Logical length of arrHistory; addHistory treats it as the next index to fill.
     */
    public int sizeHistory;

    public ClickGetImageSaveCallBack clickGetImageSaveCallBack;

    public TextView flGo;
    /**
     * Screen-scaled copy of the working photo; its orientation picks the axis getDisplayScale fits
     * to, and it is handed to ObjectFragment through EditorState.
     */
    public Bitmap overlayBitmap;

    public GraffitiView graffitiView;

    /**
     * True while nothing is unsaved; edits clear it, savebitmap sets it, and the close, save and
     * back actions skip the save prompt when it is true.
     */
    public boolean savedFlag = true;
    public ImageView cancelProject;
    public ImageView saveProject;
    public Activity mActivity;
    public Dialog backDialog;

    public Dialog mDialogCheck;
    /**
     * Mask built from auto-mode selections right before switching to draw mode, so
     * switchToDrawMode can lay it over the painting view.
     */
    public Bitmap resultMaskBitmap;
    public DisplayMetrics dm;

    /**
     * Screen width in pixels, refreshed by each scaleToScreen call; zero until the first such
     * call.
     */
    public int screenWidth = 0;
    /**
     * Transparent canvas sticker, added first by addFirstSticker, so it sits at stickerList index
     * 0.
     */
    public AbstractSticker firstSticker;

    /**
     * One entry per inpainting result: the indices into stickers of the objects that result
     * removed. stickerHistoryIndex says how many entries are currently applied.
     */
    public ArrayList<ArrayList<Integer>> stickerHist = new ArrayList<>();

    /**
     * True until segmentation results arrive; while true, switching to auto mode sends a
     * segmentation request instead of reusing existing stickers.
     */
    public boolean isFirst = true;

    /**
     * Inflated layout kept across onCreateView calls so the tree is inflated once per instance;
     * onDestroyView also uses it to tell whether views were bound.
     */
    public View view;
    /**
     * Lazily creates the shared instance; when one already exists, the bitmap and context
     * arguments are ignored.
     */
    public static RemoveProjectNew getInstance(Bitmap bitmap, Context context) {
        if (instance == null) {
            instance = new RemoveProjectNew(bitmap, context);
        }
        return instance;
    }

    /**
     * Keeps the photo within the server's size limit: if either side exceeds
     * ImageApiHelper.maxImageSize the bitmap is resized, otherwise the passed bitmap itself is
     * used.
     */
    public RemoveProjectNew(Bitmap bitmap, Context context) {
        if (bitmap.getWidth() > ImageApiHelper.maxImageSize || bitmap.getHeight() > ImageApiHelper.maxImageSize) {
            this.originalBitmap = ImageApiHelper.resizeBitmap(bitmap);
        } else {
            this.originalBitmap = bitmap;
        }
        this.mContext = context;
    }

    /**
     * Used when the framework re-creates the fragment; originalBitmap stays null, and onCreateView
     * then closes the dialog at once.
     */
    public RemoveProjectNew() {

    }

    /**
     * Builds the two base images auto mode draws on. The local screenWidth shadows the field; the
     * field itself is refreshed by the scaleToScreen calls here.
     */
    public final void prepareCanvasBitmaps() {
        dm = new DisplayMetrics();
        this.requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;

        Bitmap transparentCanvas = BitmapUtils.createSolidBitmap(Color.TRANSPARENT, screenWidth, screenHeight);
        bitmapMap.put(BitmapUtils.transparentBitmapKey, transparentCanvas);
        // Prefers editedBitmap so results already inpainted in draw mode carry into auto mode, and
        // mirrors it into mBitmap, which getOffsetX needs.
        if (editedBitmap != null) {
            overlayBitmap = scaleToScreen(editedBitmap);
            mBitmap = editedBitmap;
        } else {
            overlayBitmap = scaleToScreen(originalBitmap);
        }
        bitmapMap.put(BitmapUtils.originalBitmapKey, overlayBitmap);
        rlStickerView.invalidate();
    }

    /**
     * Listens for the broadcasts that say whether anything is drawn or selected; paired with
     * unregisterReceiver in onDestroyView.
     */
    public final void registerStickerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BitmapUtils.emptyDrawKey);
        intentFilter.addAction(BitmapUtils.noneEmptyDrawKey);
        // From Android 13 a runtime receiver accepts an export flag; NOT_EXPORTED keeps broadcasts
        // from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(stickerReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            requireContext().registerReceiver(stickerReceiver, intentFilter);
        }
    }

    /**
     * Reuses the accept-dialog layout as a one-button notice: the description and OK are hidden
     * and the cancel button is restyled as OK. It is built once here and shown by the Go and Auto
     * clicks when hasInternet reports no connection.
     */
    public final void createCheckInternetDialog() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        mDialogCheck = new Dialog(mActivity);
        mDialogCheck.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogCheck.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDialogCheck.setCancelable(false);
        mDialogCheck.setContentView(LayoutIds.dalrezo_custom_accept_dialog);

        lp.copyFrom(mDialogCheck.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        mDialogCheck.getWindow().setAttributes(lp);
        TextView tvTitle = mDialogCheck.findViewById(ViewIds.title);
        TextView tvDes = mDialogCheck.findViewById(ViewIds.des);
        tvDes.setVisibility(View.GONE);
        AppCompatButton btnOk = mDialogCheck.findViewById(ViewIds.btn_ok);
        btnOk.setVisibility(View.GONE);
        AppCompatButton btnCancel = mDialogCheck.findViewById(ViewIds.btn_cancel);
        btnCancel.setBackgroundResource(DrawableIds.dalrezo_bg_btn_ok);
        btnCancel.setText(getResources().getString(StringIds.txt_ok));
        tvTitle.setText(getResources().getString(StringIds.txt_check_internet));
        btnCancel.setOnClickListener(v -> {
            mDialogCheck.dismiss();
        });
    }

    /**
     * Confirmation shown by the back-paint button; it cannot be cancelled, so only its two buttons
     * close it.
     */
    public final void createDiscardDialog() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        backDialog = new Dialog(mActivity);
        backDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        backDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        backDialog.setCancelable(false);
        backDialog.setContentView(LayoutIds.dalrezo_custom_accept_dialog);

        lp.copyFrom(backDialog.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        backDialog.getWindow().setAttributes(lp);
        TextView tvTitle = backDialog.findViewById(ViewIds.title);
        TextView tvDes = backDialog.findViewById(ViewIds.des);
        AppCompatButton btnOk = backDialog.findViewById(ViewIds.btn_ok);
        AppCompatButton btnCancel = backDialog.findViewById(ViewIds.btn_cancel);

        tvTitle.setText(getResources().getString(StringIds.txt_discard_change_title));
        tvDes.setText(getResources().getString(StringIds.txt_discard_change_des));

        // Only confirming calls resetEdits, which returns the image, masks and both histories to
        // the unedited photo; cancel leaves every edit in place.
        btnOk.setOnClickListener(v -> {
            resetEdits();
            backDialog.dismiss();
        });
        btnCancel.setOnClickListener(v -> {
            backDialog.dismiss();
        });
    }


    /**
     * Exports the current image when there is one, otherwise the original, scaled to the
     * original image size.
     */
    public final void exportResult() {
        showLoading();
        // Draw mode exports editedBitmap and auto mode mBitmap; scaleToFit brings it to
        // originalBitmap's width and height. The loading overlay stays up until savebitmap hides
        // it.
        Bitmap currentBitmap = isDrawMode ? editedBitmap : mBitmap;
        if (currentBitmap != null) {
            savebitmap(BitmapUtils.scaleToFit(currentBitmap, originalBitmap.getWidth(), originalBitmap.getHeight()));
        } else {
            savebitmap(BitmapUtils.scaleToFit(originalBitmap, originalBitmap.getWidth(), originalBitmap.getHeight()));
        }
    }

    /**
     * Main-thread handler that drives tokenRunnable; onDestroyView removes its callbacks.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    // polls until an API token is stored, then uploads the original image
    public final Runnable tokenRunnable = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself before checking, so polling repeats every 300 ms; once a token is
            // found, the removeCallbacks below cancels that pending run, so each polling cycle
            // uploads once.
            mHandler.postDelayed(this, 300);
            if (!TextUtils.isEmpty(MainApp.getAdManager().getString("TOKEN_API", ""))) {
                String encodedString = BitmapUtils.encodeBase64(requireContext(), originalBitmap);
                new ImageUploader(RemoveProjectNew.this, requireContext()).uploadImage(encodedString);
                mHandler.removeCallbacks(this);
            }
        }
    };


    /**
     * Runs on every onCreateView and again from serverRunnable after an upload failure, which
     * re-uploads the original once the token exists.
     */
    public final void startTokenPolling() {
        mHandler.post(tokenRunnable);
    }


    /**
     * Re-places every object sticker (index 2 onward; 0 and 1 are the canvas and the photo) from
     * its stored image coordinates to view coordinates. Example: posX 500, displayScale 0.54 and
     * offsetX 0 give a translate of 270 px. It also clears savedFlag, so every caller marks the
     * work unsaved.
     */
    public final void updateStickerPositions() {
        savedFlag = false;

        float displayScale = getDisplayScale();
        for (int i = 2; i < rlStickerView.stickerList.size(); i++) {
            float pX = rlStickerView.stickerList.get(i).getPosX() * displayScale + getOffsetX();
            float pY = rlStickerView.stickerList.get(i).getPosY() * displayScale + getOffsetY();
            rlStickerView.stickerList.get(i).getMatrix().setTranslate(pX, pY);
            rlStickerView.invalidate();
        }

    }

    /**
     * Called before leaving auto mode: keeps the selection mask for switchToDrawMode and shows the
     * Go button while selections are still pending.
     */
    public final void captureResultBitmap() {

        resultMaskBitmap = getResultImage();
        if (listHandles.size() != 0) {
            flGo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called right after an inpainting request is sent, so the highlights on selected objects
     * disappear while the server works.
     */
    public final void hideStickers() {
        for (int i = 2; i < rlStickerView.stickerList.size(); i++) {
            rlStickerView.stickerList.get(i).getDrawable().setAlpha(0);
        }
    }

    /**
     * Does nothing when already in auto mode. The first time, it hands off to enterAutoMode, which
     * runs segmentation; later it reuses the existing stickers and only swaps the photo sticker
     * for the current image.
     */
    public final void switchToAutoMode() {
        if (isDrawMode) {
            if (isFirst) {
                enterAutoMode();
            } else {
                // Carries the draw-mode result into auto mode.
                mBitmap = editedBitmap;
                isDrawMode = false;
                frHome.setVisibility(View.GONE);
                rlSticker.setVisibility(View.VISIBLE);
                ll_draw.setBackgroundResource(DrawableIds.dalrezo_bg_draw_auto_feature_unselect);
                llAuto.setBackgroundResource(DrawableIds.dalrezo_bg_draw_auto_feature);
                hideLoading();

                imgRemoveText.setVisibility(View.VISIBLE);
                showAI.setVisibility(View.VISIBLE);

                ll_select_seekbar.setVisibility(View.GONE);
                bitmapMap.remove(BitmapUtils.originalBitmapKey);

                // The photo sticker shows mBitmap when set, else the original; bitmapMap keeps
                // overlayBitmap under the same key.
                Bitmap modifiedBitmap = mBitmap != null ? scaleToScreen(mBitmap) : scaleToScreen(originalBitmap);

                bitmapMap.put(BitmapUtils.originalBitmapKey, overlayBitmap);

                BitmapDrawable drawable = new BitmapDrawable(getResources(), modifiedBitmap);

                BitmapSticker bitmapPhoto = new BitmapSticker(drawable, drawable);
                bitmapPhoto.setFlippedH(false);
                // Centres the photo horizontally: with screenWidth 1080 and a sticker 810 px wide,
                // x is 135. Index 1 is the photo's slot, so the canvas at 0 and the object
                // stickers from 2 stay in place.
                int i = (screenWidth - bitmapPhoto.getWidth()) / 2;
                rlStickerView.replaceSticker(bitmapPhoto, true, 1, i, getOffsetY());
                rlStickerView.invalidate();

            }


        }

    }

    /**
     * Stores the hand-pen mode in AppConfig when the view is created; the paint and erase buttons
     * overwrite it later.
     */
    public final void applyDrawPreference() {
        AppConfig.getInstance(requireContext()).setPenMode(BitmapUtils.penKey);
    }

    /**
     * arrHistory restarts with the current image. The mask is applied only when resultMaskBitmap
     * is set; the ll_draw click sets it first via captureResultBitmap.
     */
    public final void switchToDrawMode() {
        arrHistory.clear();
        // An auto-mode image exists, so it becomes the draw-mode image and the painting view is
        // reset to it with no strokes; otherwise the painting view keeps what it already shows.
        if (mBitmap != null) {
            arrHistory.add(mBitmap);

            editedBitmap = mBitmap;
            Bitmap fittedBitmap = fitBitmapToView(editedBitmap);
            graffitiView.clear();
            graffitiView.setBmp(fittedBitmap);
        } else {
            arrHistory.add(originalBitmap);
        }
        // Matches the single entry just added.
        sizeHistory = 1;
        isDrawMode = true;
        frHome.setVisibility(View.VISIBLE);
        rlSticker.setVisibility(View.GONE);
        llAuto.setBackgroundResource(DrawableIds.dalrezo_bg_draw_auto_feature_unselect);
        ll_draw.setBackgroundResource(DrawableIds.dalrezo_bg_draw_auto_feature);
        imgRemoveText.setVisibility(View.GONE);
        showAI.setVisibility(View.GONE);
        ll_select_seekbar.setVisibility(View.VISIBLE);

        // Shows the captured selection as a mask layer on the painting view, fitted to view size
        // like the strokes.
        if (resultMaskBitmap != null) {
            Bitmap overlayBitmap = BitmapUtils.mixColorChannels(Bitmap.createBitmap(resultMaskBitmap.getWidth(), resultMaskBitmap.getHeight(), resultMaskBitmap.getConfig()), resultMaskBitmap);
            graffitiView.setBitmapMaskFromStickerView(fitBitmapToView(overlayBitmap));
        }

    }

    /**
     * Prompt used when closing with unsaved work: Save runs the normal export, and Cancel releases
     * the sticker view and closes without calling the save callback.
     */
    public final void showSavePhotoDialog() {
        Dalrezo_PhotoDialogSavePhoto dialogSavePhoto = new Dalrezo_PhotoDialogSavePhoto(getContext());

        dialogSavePhoto.setListener(new Dalrezo_PhotoDialogSavePhoto.SavePhotoListener() {
            @Override
            public void clickSave() {
                exportResult();
            }

            @Override
            public void clickCancelSaveDialog() {
                rlStickerView.release();
                dismiss();
            }
        });
        DialogFragmentUtils.showFragmentSafely(getActivity().getSupportFragmentManager(), dialogSavePhoto, "DialogSavePhoto");
    }

    /**
     * Set when an ad-gated save starts; the first ad-closed or reward-dismissed callback that sees
     * it clears it and exports, so one save never exports twice.
     */
    public boolean pendingAdSave = false;
    /**
     * Set by rewardListener when the user earns the reward; cleared when a save starts, when the
     * normal ad closes and when savebitmap runs.
     */
    public boolean rewardEarned = false;

    /**
     * Users without ads export straight away; others pick between a normal save after an
     * interstitial and a rewarded ad, and the export then runs from the ad callbacks.
     */
    public final void saveWithQualityAds() {
        if (AppPreferences.isRemoveAd()) {
            exportResult();
        } else {
            rewardEarned = false;
            pendingAdSave = true;

            MakeDialogQualityAds dialogQuality = new MakeDialogQualityAds(getActivity());
            dialogQuality.setListener(new MakeDialogQualityAds.QualityListener() {
                @Override
                public void clickSaveNormal() {
                    // The export waits for the interstitial to close; pendingAdSave stops it from
                    // running again if the reward path also fires.
                    AdManager.showAdAndClose(getActivity(), new AdManager.AdCloseCallback() {
                        @Override
                        public void onAdShowed() {
                        }
                        @Override
                        public void onAdClosed() {
                            if (pendingAdSave) {
                                pendingAdSave = false;
                                rewardEarned = false;
                                exportResult();
                            }
                        }
                    });
                }

                @Override
                public void clickShowReward(boolean isLoad) {
                    // isLoad picks the rewarded interstitial or the rewarded ad; either way the
                    // export comes from the RewardDismissListener set up in onCreateView, not from
                    // here.
                    if (isLoad) {
                        RewardAdManager.getInstance().showRewardedInterstitial(mActivity, rewardListener);
                    } else {
                        RewardAdManager.getInstance().showRewardedAd(mActivity, rewardListener);
                    }
                }
            });
            dialogQuality.show(getParentFragmentManager(), MakeDialogQualityAds.TAG);
        }
    }

    /**
     * Runs when the reward is granted: sets rewardEarned and logs an analytics event named by the
     * reward key plus this class's name.
     */
    public OnUserEarnedRewardListener rewardListener = rewardItem -> {
        Log.d(TAG, ": onUserEarnedRewardListenerQuality ");
        rewardEarned = true;
        FirebaseAnalytics.getInstance(getActivity())
                .logEvent(AdRemoteKeys.videoRewardDoneEvent+RemoveProjectNew.class.getName(), null);
    };

    /**
     * The argument is overwritten: the new index is always sizeHistory + 1. Entries at or past
     * that index are recycled and dropped, then a copy of editedBitmap is appended. From
     * bindViews, with an empty list and sizeHistory 0, this gives index 1, one stored copy and
     * sizeHistory 1.
     */
    public final void addHistory(int i) {
        try {
            i = sizeHistory + 1;
            sizeHistory = i;
            deleteIfError(i);
            arrHistory.add(editedBitmap.copy(editedBitmap.getConfig(), true));
        } catch (OutOfMemoryError error) {
            // When memory runs out, the second entry is recycled and removed to free space, and a
            // copy of the original is appended instead of the edit.
            arrHistory.get(1).recycle();
            arrHistory.remove(1);
            arrHistory.add(originalBitmap.copy(originalBitmap.getConfig(), true));
        }
    }

    /**
     * Removing at i shifts the next entry down into i, so the loop drains the whole tail: with 5
     * entries and i = 2, entries 2, 3 and 4 are recycled and removed. Recycling frees pixel
     * memory, so these bitmaps must not be drawn anywhere afterwards.
     */
    public final void deleteIfError(int i) {
        while (i < arrHistory.size()) {
            arrHistory.get(i).recycle();
            arrHistory.remove(i);
        }
    }

    /**
     * Tells ObjectFragment which tab to open on (true for the person tab); onStickerClicked sets
     * it from the touched sticker.
     */
    public boolean isDrawFlag = true;

    /**
     * Segmentation failed: falls back to draw mode and shows the current edit, or the original
     * when there is none, on a cleared painting view.
     */
    @Override
    public void getBitmapObjectFail() {
        hideLoading();
        switchToDrawMode();

        graffitiView.clear();
        if (editedBitmap != null) {
            graffitiView.setBmp(fitBitmapToView(editedBitmap));
        } else {
            graffitiView.setBmp(fitBitmapToView(originalBitmap));
        }
        Toast.makeText(requireContext(), getResources().getString(StringIds.txt_get_bitmap_failed_2), Toast.LENGTH_SHORT).show();
    }

    /**
     * Inpainting failed: only the loading overlay and a toast change; history, selections and
     * arrPath are left as they are.
     */
    @Override
    public void getBitmapObjectFailInpaint() {
        hideLoading();
        Toast.makeText(requireContext(), getResources().getString(StringIds.txt_get_bitmap_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getBitmapObjectFailUploadImage() {
        // The uploader reports from its network thread; views and toasts are touched on the main one.
        mainHandler.post(() -> {
            // Read by the next serverRunnable run, started from Go or Auto, which then re-uploads
            // before waiting for the id again.
            uploadFailed = true;
            mainHandler.removeCallbacks(serverRunnable);
            hideLoading();
            // The fragment may be detached by the time this post runs, and requireContext would
            // throw then.
            if (isAdded()) {
                Toast.makeText(requireContext(), getResources().getString(StringIds.txt_get_bitmap_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called by redoHistory after historyIndex has moved forward. In auto mode the caller has also
     * advanced stickerHistoryIndex, so entry stickerHistoryIndex - 1 is the step being redone: its
     * objects are marked deleted again and the list is told to refresh. Example: after one result
     * and one undo, both indices are 0; redo makes them 1 and replays stickerHist entry 0.
     */
    public final Bitmap getBitmapRedo() {
        if (!isDrawMode) {
            if (stickerHistoryIndex <= stickerHist.size()) {
                ArrayList<Integer> listStickerDrawable = stickerHist.get(stickerHistoryIndex - 1);
                for (int i = 0; i < listStickerDrawable.size(); i++) {
                    updateStickerDrawable(listStickerDrawable.get(i), true, stickers);
                    updateObjectResult(listStickerDrawable.get(i), true, true);
                }
                this.requireContext().sendBroadcast(new Intent(BitmapUtils.updateAdapterKey));
            }
        } else {
            // In draw mode the sticker index moves here instead: it replays only when it trails
            // historyIndex by one, meaning the redone image step has a sticker entry, and then
            // advances.
            if (historyIndex == (stickerHistoryIndex + 1)) {
                if (stickerHistoryIndex + 1 <= stickerHist.size()) {
                    ArrayList<Integer> listStickerDrawable = stickerHist.get(stickerHistoryIndex);
                    for (int i = 0; i < listStickerDrawable.size(); i++) {
                        updateStickerDrawable(listStickerDrawable.get(i), true, stickers);
                        updateObjectResult(listStickerDrawable.get(i), true, true);
                    }
                    stickerHistoryIndex++;
                }
            }

        }
        // An index past the end falls back to the newest image.
        if (historyIndex >= bitmapHist.size()) {
            return bitmapHist.get(bitmapHist.size() - 1);
        }
        return bitmapHist.get(historyIndex);
    }

    /**
     * DST_IN keeps the first bitmap's pixels only where the mask has alpha, so a white fill masked
     * by the strokes gives white strokes on transparency. Both are drawn unscaled at the origin,
     * so they are expected to share a size.
     */
    public final Bitmap getBitmapSky(Bitmap bitmap, Bitmap mask) {
        Paint paint = new Paint();
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0.0f, 0.0f, paint);
        return result;
    }

    /**
     * Builds an image-sized mask of the given objects. Only the size of bitmap is used; its pixels
     * are never drawn. Each object's mask is divided by displayScale (200x100 at 0.54 becomes
     * 370x185) and drawn at its box origin.
     */
    public final Bitmap getBitmapSkySticker(Bitmap bitmap, ArrayList<Dalrezo_ObjectSticker> objectStickers) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap maskBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        float displayScale = getDisplayScale();
        Canvas canvas = new Canvas(maskBitmap);
        for (int i = 0; i < objectStickers.size(); i++) {
            float xmin = objectStickers.get(i).getObjectResult().getResult().getBox().xmin;
            float ymin = objectStickers.get(i).getObjectResult().getResult().getBox().ymin;
            Bitmap mask = Bitmap.createScaledBitmap(objectStickers.get(i).getMask(), (int) ((float) objectStickers.get(i).getMask().getWidth() / displayScale), (int) ((float) objectStickers.get(i).getMask().getHeight() / displayScale), false);
            canvas.drawBitmap(mask, xmin, ymin, paint);
        }
        // every non-transparent pixel becomes opaque white
        int[] pixels = new int[maskBitmap.getHeight() * maskBitmap.getWidth()];
        maskBitmap.getPixels(pixels, 0, maskBitmap.getWidth(), 0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] != 0) {
                pixels[i] = Color.WHITE;
            }
        }
        maskBitmap.setPixels(pixels, 0, maskBitmap.getWidth(), 0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
        return maskBitmap;
    }

    /**
     * Called by undoHistory after historyIndex has moved back. A null entry at the new index
     * returns null before any sticker state changes.
     */
    public final Bitmap getBitmapUndo() {
        if (bitmapHist.get(historyIndex) == null) {
            return null;
        }
        if (!isDrawMode) {
            // Auto mode: the caller has already decremented stickerHistoryIndex, so that entry is
            // the step being undone; its objects get their deleted and flippedV marks cleared, and
            // the list is told to refresh.
            if (stickerHistoryIndex >= 0) {
                ArrayList<Integer> listStickerDrawable = stickerHist.get(stickerHistoryIndex);
                for (int i = 0; i < listStickerDrawable.size(); i++) {
                    updateStickerDrawable(listStickerDrawable.get(i), false, stickers);
                    updateObjectResult(listStickerDrawable.get(i), false, true);
                }
            }
            this.requireContext().sendBroadcast(new Intent(BitmapUtils.updateAdapterKey));
        } else if (historyIndex == (stickerHistoryIndex - 1)) {
            // Draw mode mirrors getBitmapRedo: only when the sticker index leads historyIndex by
            // one is the preceding entry restored and the index stepped back.
            if (stickerHistoryIndex - 1 >= 0) {
                ArrayList<Integer> listStickerDrawable = stickerHist.get(stickerHistoryIndex - 1);
                for (int i = 0; i < listStickerDrawable.size(); i++) {
                    updateStickerDrawable(listStickerDrawable.get(i), false, stickers);
                    updateObjectResult(listStickerDrawable.get(i), false, true);
                }
                stickerHistoryIndex--;
            }
        }
        // An out-of-range index falls back to the first image.
        return historyIndex < 0 || historyIndex > bitmapHist.size() - 1 ? bitmapHist.get(0) : bitmapHist.get(historyIndex);
    }

    /**
     * Uploader callback with the server's id for the original image; hasImageId is what
     * serverRunnable polls for.
     */
    @Override
    public void getImageId(String imageId) {
        this.imageId = imageId;
        hasImageId = true;
        Log.d(TAG, "getImageId: " + imageId);

    }

    /**
     * Screen pixels per pixel of originalBitmap. A landscape or square working image fits the
     * screen width, a portrait one the container height. Example: a 2000x1500 original on a
     * 1080-wide screen gives 0.54; a 1500x2000 one in a 1600-high container gives 0.8. Returns 1
     * before overlayBitmap is set.
     */
    public final float getDisplayScale() {
        if (overlayBitmap == null) {
            return 1.0f;
        }
        float displayScale;
        if (overlayBitmap.getWidth() >= overlayBitmap.getHeight()) {
            displayScale = (float) screenWidth / (float) originalBitmap.getWidth();
        } else {
            displayScale = (float) rlStickerViewContainer.getHeight() / (float) originalBitmap.getHeight();
        }
        return displayScale;
    }

    /**
     * Horizontal margin for a portrait image that, once scaled to the container height, is
     * narrower than the screen; landscape images get 0. Example: a 900-wide scaled image on a 1080
     * screen gives (1080 - 900) / 2 = 90 in integer division. The scaleToScreen calls here also
     * refresh screenWidth.
     */
    public final float getOffsetX() {
        float offsetX = 0;
        if (mBitmap.getWidth() <= mBitmap.getHeight() && screenWidth != scaleToScreen(bitmapMap.get(BitmapUtils.originalBitmapKey)).getWidth()) {
            offsetX = (screenWidth - scaleToScreen(bitmapMap.get(BitmapUtils.originalBitmapKey)).getWidth()) / 2;
        }
        return offsetX;
    }

    /**
     * Vertical margin that centres the image in the container. Example: 2000x1500 original, screen
     * 1080, container 1600 gives scale 0.54, drawn height 810 and offset (1600 - 810) / 2 = 395. A
     * portrait image scaled to the container height gets 0.
     */
    public final float getOffsetY() {
        float height = rlStickerViewContainer.getHeight();
        float displayScale;
        if (originalBitmap.getWidth() >= originalBitmap.getHeight()) {
            displayScale = (float) screenWidth / (float) originalBitmap.getWidth();
        } else {
            displayScale = (float) height / (float) originalBitmap.getHeight();
        }
        return (height - originalBitmap.getHeight() * displayScale) / 2;
    }

    /**
     * Segmentation callback. An empty list only hides loading, so earlier stickers stay and
     * isFirst is left unchanged.
     */
    @Override
    public void getObject(ArrayList<Result> r) {
        if (r.size() == 0) {
            hideLoading();
            return;
        }
        results.clear();
        results.addAll(r);
        stickers.clear();
        // For each result, the decoded mask is combined with the original at the box origin, the
        // box region (the decoded mask's width and height) is cut out, tinted, and scaled by
        // displayScale for display.
        for (int i = 0; i < results.size(); i++) {
            Bitmap decodedBitmap = BitmapUtils.decodeBase64(results.get(i).getMask());
            Bitmap bitmapSegment = BitmapUtils.overlayBitmap(decodedBitmap, originalBitmap, results.get(i).getBox().xmin, results.get(i).getBox().ymin);
            Bitmap finalBitmapMask = Bitmap.createBitmap(BitmapUtils.applyAlphaChannel(originalBitmap, bitmapSegment), results.get(i).getBox().xmin, results.get(i).getBox().ymin, decodedBitmap.getWidth(), decodedBitmap.getHeight());


            Dalrezo_ObjectResult objectResult = new Dalrezo_ObjectResult(results.get(i), finalBitmapMask, false, false);
            Bitmap tintedBitmap = BitmapUtils.tintBitmap(objectResult.getBitmapMask(), objectResult.getResult().getBox().xmin, objectResult.getResult().getBox().ymin, mContext);
            float displayScale = getDisplayScale();
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(tintedBitmap, (int) ((float) tintedBitmap.getWidth() * displayScale), (int) ((float) tintedBitmap.getHeight() * displayScale), false);
            BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), scaledBitmap);
            BitmapSticker bitmapSticker = new BitmapSticker(drawable, drawable);
            Dalrezo_ObjectSticker objectSticker = new Dalrezo_ObjectSticker(objectResult, bitmapSticker, scaledBitmap);
            stickers.add(objectSticker);
        }
        hideLoading();

        imgRemoveText.setVisibility(View.VISIBLE);
        showAI.setVisibility(View.VISIBLE);

        ll_select_seekbar.setVisibility(View.GONE);
        textNumber.setText(String.valueOf(r.size()));
        // Places the new stickers over the photo, hidden until selected.
        layoutObjectStickers();
        isFirst = false;
        // History restarts here: entry 0 is the image segmentation ran on, so undo never goes back
        // past it, and both history indices return to 0.
        bitmapHist.clear();
        bitmapHist.add(editedBitmap);
        historyIndex = 0;
        stickerHistoryIndex = 0;
        updateHistoryButtons();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building dialogs and showing ads; the cast assumes the host context is an
        // Activity.
        mActivity = (Activity) context;
    }

    @Override
    public void onClick(View v) {
        // Go sends the selected and painted masks for inpainting; the request itself waits in
        // serverRunnable until the upload's image id is known.
        if (v.getId() == ViewIds.fl_go) {
            try {
                boolean hasInternet = BitmapUtils.hasInternet();
                if (hasInternet) {
                    savedFlag = false;
                    showLoading();
                    requestType = BitmapUtils.typeInpaintKey;
                    mainHandler.post(this.serverRunnable);

                } else {
                    mDialogCheck.show();
                }
            } catch (InterruptedException e) {
                // hasInternet declares these checked exceptions, and they are only logged;
                // showLoading comes after the check, so no overlay is left behind.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (v.getId() == ViewIds.img_undo) {
            handleUndo();
        } else if (v.getId() == ViewIds.img_redo) {
            handleRedo();
        } else if (v.getId() == ViewIds.ll_paint) {
            savedFlag = false;

            imgPaint.setBackgroundResource(ColorIds.bg_draw);
            imgErase.setBackgroundResource(ColorIds.transparent);
            graffitiView.setPen(GraffitiView.PenMode.HAND);
            AppConfig.getInstance(requireContext()).setPenMode(BitmapUtils.penKey);
        } else if (v.getId() == ViewIds.ll_erase) {
            savedFlag = false;
            imgPaint.setBackgroundResource(ColorIds.transparent);
            imgErase.setBackgroundResource(ColorIds.bg_draw);
            graffitiView.setPen(GraffitiView.PenMode.ERASER);
            // The eraser takes the seekbar's current size when it is selected.
            graffitiView.setPaintSize(sbSizePaint.getProgress());
            AppConfig.getInstance(requireContext()).setPenMode(BitmapUtils.eraserKey);
            graffitiView.refreshDrawableState();
        } else if (v.getId() == ViewIds.img_save_project) {
            // Unsaved work goes through the ad or quality flow before exporting; otherwise the
            // dialog just closes.
            if (!savedFlag) {
                saveWithQualityAds();
            } else {
                dismiss();
            }

        } else if (v.getId() == ViewIds.img_cancel_remove_project) {

            // Closing with unsaved work asks whether to save first.
            if (!savedFlag) {
                showSavePhotoDialog();
            } else {
                dismiss();
            }
        } else if (v.getId() == ViewIds.ll_auto) {
            try {
                boolean hasInternet = BitmapUtils.hasInternet();
                // Auto mode needs the server, so it is gated on a connection.
                if (hasInternet) {
                    switchToAutoMode();
                    updateStickerPositions();
                } else {
                    mDialogCheck.show();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (v.getId() == ViewIds.ll_draw) {
            // Acts only in auto mode. The mask is captured first because switchToDrawMode reads
            // resultMaskBitmap.
            if (!isDrawMode) {
                captureResultBitmap();
                switchToDrawMode();
            }
        } else if (v.getId() == ViewIds.show_ai_view) {
            showObjectFragment(1000, 1001);
        } else if (v.getId() == ViewIds.tv_remove_text) {
            // Toggles the clear-text setting stored in AppConfig; the icon shows the state, at
            // full alpha when on.
            if (AppConfig.getInstance(requireContext()).isClearText()) {
                AppConfig.getInstance(requireContext()).setClearText(false);
                imgRemoveText.setAlpha(0.5f);
                Toast.makeText(requireContext(), requireContext().getResources().getString(StringIds.txt_turn_off), Toast.LENGTH_SHORT).show();
            } else {
                AppConfig.getInstance(requireContext()).setClearText(true);
                imgRemoveText.setAlpha(1f);
                Toast.makeText(requireContext(), requireContext().getResources().getString(StringIds.txt_turn_on), Toast.LENGTH_SHORT).show();

            }
        } else if (v.getId() == ViewIds.ll_back_paint) {
            // Asks before discarding every edit.
            backDialog.show();


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isDrawMode is static and may still hold false from an earlier instance, so each new
        // instance starts in draw mode here.
        isDrawMode = true;
        registerStickerReceiver();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The back key follows the same rule as the cancel button: prompt to save when anything is
        // unsaved, otherwise close.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                if (!savedFlag) {
                    showSavePhotoDialog();
                } else {
                    dismiss();
                }
            }
        };
    }


    /**
     * Second main-thread handler, used for serverRunnable and for moving upload failures onto the
     * main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Which request serverRunnable sends: typeInpaintKey from Go, typeSegmentKey from
     * postFileServer.
     */
    public String requestType = "";

    // waits for the uploaded image id, then requests inpainting or segmentation
    public Runnable serverRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself first, so it checks every 300 ms until the image id arrives; the
            // removeCallbacks at the end stops it after one request.
            mainHandler.postDelayed(this, 300);
            // An upload that failed before any id arrived restarts token polling, which re-uploads
            // the original; this loop keeps waiting meanwhile.
            if (uploadFailed && !hasImageId) {
                uploadFailed = false;
                startTokenPolling();
            }
            if (hasImageId) {
                if (requestType.equals(BitmapUtils.typeInpaintKey)) {
                    // getResultImage is view-sized in draw mode and image-sized in auto mode;
                    // scaling to originalBitmap's size makes both match the image the server
                    // holds.
                    Bitmap arrangeBitmap = Bitmap.createScaledBitmap(getResultImage(), originalBitmap.getWidth(), originalBitmap.getHeight(), true);
                    if (arrangeBitmap == null) {
                        return;
                    }
                    postMaskServer(arrangeBitmap);
                    // Once the request is sent, object highlights are hidden, and in draw mode the
                    // strokes are replaced by an empty view-sized layer so old strokes do not
                    // cover the next result.
                    hideStickers();
                    if (isDrawMode) {
                        graffitiView.setGraffitiBitmap(Bitmap.createBitmap(fitBitmapToView(originalBitmap).getWidth(), fitBitmapToView(originalBitmap).getHeight(), originalBitmap.getConfig()));
                    }
                } else if (requestType.equals(BitmapUtils.typeSegmentKey)) {
                    // The segmentation reply arrives through getObject(ArrayList) or
                    // getBitmapObjectFail.
                    new Dalrezo_GetSegmentation(RemoveProjectNew.this, requireContext()).execute(new String[]{imageId});

                }
                mainHandler.removeCallbacks(this);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // A tool re-created after a rotation or restore has no photo to work on.
        if (originalBitmap == null) {
            dismissAllowingStateLoss();
            return null;
        }
        // Reused across calls, so views are inflated once per instance; everything below still
        // runs on every call.
        if (view == null){
            view = layoutInflater.inflate(LayoutIds.activity_remove_object_new, viewGroup, false);
        }
        // Each view creation starts another upload of the original once the token is present.
        startTokenPolling();
        bindViews(view);
        initLoadingView(view);

        // Both dialogs need mActivity, set in onAttach.
        createDiscardDialog();
        createCheckInternetDialog();

        applyDrawPreference();
        // Export after a rewarded ad is dismissed: the export runs whether or not rewardEarned is
        // set, and pendingAdSave limits it to one export per save.
        RewardAdManager.getInstance().initAds(getActivity(), new RewardAdManager.RewardDismissListener() {
            @Override
            public void onDismissReward() {
                if (pendingAdSave) {
                    pendingAdSave = false;
                    if (rewardEarned) {
                        exportResult();
                    } else {
                        exportResult();
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops both polling loops so no callback touches views after they are gone; the painting
        // view is then detached from its container.
        mHandler.removeCallbacks(tokenRunnable);
        mainHandler.removeCallbacks(serverRunnable);

        if (frHome != null) {
            frHome.removeAllViews();
        }
        // A tool closed in onCreateView for lack of a photo never bound its views.
        if (view != null) {
            imgRedo.setAlpha(0.5f);
            imgRedo.setAlpha(0.5f);
            rlStickerView.release();
        }
        // Pairs with registerStickerReceiver in onCreate.
        requireContext().unregisterReceiver(stickerReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted so it runs after the post in bindViews that creates graffitiView; both go through
        // the same view's main-thread queue, in order.
        rlStickerViewContainer.post(new Runnable() {
            @Override
            public void run() {
                sbSizePaint.setProgress(graffitiView.getPaintSize());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        if (d != null) {
            // Makes the dialog window fill the screen on a black background.
            d.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Requests segmentation of the uploaded image; serverRunnable sends it as soon as the image id
     * is known.
     */
    public void postFileServer() {
        try {
            showLoading();
            requestType = BitmapUtils.typeSegmentKey;
            mainHandler.post(this.serverRunnable);
            Log.d(TAG, "postFileServer: " + imageId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Index of the last arrPath mask currently in effect; -1 when there is none. undoHistory and
     * redoHistory move it in step with the image history.
     */
    public int numberPath = -1;

    /**
     * Each inpainting request carries all masks still in effect, merged, after dropping those past
     * numberPath from undone steps. Example: 3 masks with numberPath 0 after two undos: entries 2
     * and 1 are removed, the new mask is appended, numberPath becomes 1, and entries 0 and 1 are
     * merged and sent.
     */
    public void postMaskServer(Bitmap preview) {
        try {
            for (int i = arrPath.size() - 1; i >= 0; i--) {
                if (i > numberPath) {
                    arrPath.remove(i);
                }
            }
            numberPath++;
            arrPath.add(preview);
            Bitmap newBitmap = mergeBitmapsUpTo(arrPath, numberPath);

            String encodedString = BitmapUtils.encodeBase64(requireContext(), newBitmap);
            // The reply arrives through getObject(String) or getBitmapObjectFailInpaint.
            new Dalrezo_InpaintAsyn(this, imageId, encodedString, requireContext()).execute(imageId, encodedString);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press-and-hold compare: pressing shows the unedited photo, releasing restores the
        // current image.
        if (ViewIds.ll_compare_view == v.getId()) {
            if (isDrawMode) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    graffitiView.clear();

                    graffitiView.setBmp(fitBitmapToView(originalBitmap));
                } else if (MotionEvent.ACTION_UP == event.getAction()) {
                    Bitmap modifiedBitmap = fitBitmapToView(editedBitmap);
                    graffitiView.clear();
                    graffitiView.setBmp(modifiedBitmap);
                }
            } else {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // In auto mode the photo sticker at index 1 is swapped and all selections are
                    // cleared by broadcast, so only the original shows.
                    Bitmap modifiedBitmap = scaleToScreen(originalBitmap);
                    BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), modifiedBitmap);
                    BitmapSticker bitmapPhoto = new BitmapSticker(drawable, drawable);
                    rlStickerView.replaceSticker(bitmapPhoto, true, 1, getOffsetX(), getOffsetY());
                    this.requireContext().sendBroadcast(new Intent(BitmapUtils.unSelectAllKey));
                } else if (MotionEvent.ACTION_UP == event.getAction()) {
                    Bitmap modifiedBitmap = scaleToScreen(mBitmap);
                    BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), modifiedBitmap);
                    BitmapSticker bitmapPhoto = new BitmapSticker(drawable, drawable);
                    rlStickerView.replaceSticker(bitmapPhoto, true, 1, getOffsetX(), getOffsetY());
                    // Release puts mBitmap back and re-places the object stickers over it.
                    updateStickerPositions();
                }
            }

        }
        // Consuming every event keeps the gesture, so ACTION_UP is delivered here.
        return true;
    }

    /**
     * End of every export path: passes the image to the callback if one is set, marks everything
     * saved and closes the dialog.
     */
    public void savebitmap(Bitmap start) {
        if (clickGetImageSaveCallBack != null) {
            clickGetImageSaveCallBack.saveImage(start);

        }
        rewardEarned = false;
        savedFlag = true;
        hideLoading();
        dismiss();
    }

    public void setCallBack(ClickGetImageSaveCallBack callback) {
        clickGetImageSaveCallBack = callback;

    }

    /**
     * Draw mode stops at index 0 and greys out undo on reaching it; the painting view then shows
     * the earlier image with no strokes. Auto mode moves both history indices back and swaps the
     * photo sticker. In both modes numberPath drops by one, so the next inpainting request leaves
     * out the undone mask.
     */
    public final void undoHistory() {
        if (isDrawMode) {
            if (historyIndex <= 0) {
                return;
            }
            historyIndex--;
            if (historyIndex == 0) {
                imgUndo.setAlpha(0.5f);
                imgUndo.setEnabled(false);
            }
            editedBitmap = getBitmapUndo();
            Bitmap modifiedBitmap = fitBitmapToView(editedBitmap);
            graffitiView.setBmp(modifiedBitmap);
            graffitiView.clear();
        } else {
            historyIndex--;
            stickerHistoryIndex--;
            mBitmap = getBitmapUndo();
            Bitmap modifiedBitmap = scaleToScreen(mBitmap);

            BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), modifiedBitmap);

            BitmapSticker bitmapPhoto = new BitmapSticker(drawable, drawable);
            rlStickerView.replaceSticker(bitmapPhoto, true, 1, getOffsetX(), getOffsetY());
            updateStickerPositions();
        }
        numberPath--;
    }


    /**
     * Used after resetEdits, when history holds only the unedited photo.
     */
    public final void disableHistoryButtons() {
        imgUndo.setAlpha(0.5f);
        imgUndo.setEnabled(false);
        imgRedo.setAlpha(0.5f);
        imgRedo.setEnabled(false);
    }

    /**
     * Builds the removal mask for inpainting. Draw mode gives white where the strokes are, merged
     * with the selected objects' masks fitted to view size, so the result is view-sized. Auto mode
     * gives only the selected objects, at the original's size, or null while mBitmap is unset; its
     * white fill only sets the size, since getBitmapSkySticker draws nothing from it.
     */
    public final Bitmap getResultImage() {
        if (isDrawMode) {
            Bitmap fittedScaleBitmap = fitBitmapToView(originalBitmap);
            Bitmap bitmapWhiteColor = Bitmap.createBitmap(fittedScaleBitmap.getWidth(), fittedScaleBitmap.getHeight(), originalBitmap.getConfig());
            new Canvas(bitmapWhiteColor).drawColor(getActivity().getResources().getColor(ColorIds.white));
            Bitmap bitmapSkyAi = getBitmapSky(bitmapWhiteColor, graffitiView.getmGraffitiBitmap());
            Bitmap bitmapNormal = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
            Bitmap bitmapSticker = fitBitmapToView(getBitmapSkySticker(bitmapNormal, listHandles));
            ArrayList<Bitmap> listBitmaps = new ArrayList<>();
            listBitmaps.add(bitmapSkyAi);
            listBitmaps.add(bitmapSticker);
            return mergeBitmaps(listBitmaps);
        } else {
            if (mBitmap == null) {
                return null;
            }
            Bitmap bitmapWhiteColor = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
            new Canvas(bitmapWhiteColor).drawColor(getResources().getColor(ColorIds.white));
            return getBitmapSkySticker(bitmapWhiteColor, listHandles);
        }
    }

    /**
     * Index into bitmapHist of the image on screen.
     */
    public int historyIndex = 0;
    public Boolean hasImageId = false;
    /**
     * Set by an upload failure and consumed by serverRunnable, which then restarts the upload.
     */
    private boolean uploadFailed = false;
    public RelativeLayout showAI;
    public LinearLayout ll_select_seekbar;

    /**
     * Undo is available above the first entry and redo below the last; with a single entry both
     * are off.
     */
    public final void updateHistoryButtons() {
        if (historyIndex > 0) {
            imgUndo.setAlpha(1f);
            imgUndo.setEnabled(true);
        } else {
            imgUndo.setAlpha(0.5f);
            imgUndo.setEnabled(false);
        }

        if (historyIndex < bitmapHist.size() - 1) {
            imgRedo.setAlpha(1f);
            imgRedo.setEnabled(true);
        } else {
            imgRedo.setAlpha(0.5f);
            imgRedo.setEnabled(false);
        }
    }

    /**
     * Sets both buttons from historyIndex; an index outside the three cases tested leaves them as
     * they were.
     */
    public final void updateHistoryButtonsForIndex() {
        if (historyIndex > 0 && historyIndex < bitmapHist.size() - 1) {
            imgUndo.setAlpha(1f);
            imgUndo.setEnabled(true);
            imgRedo.setAlpha(1f);
            imgRedo.setEnabled(true);
        } else if (historyIndex == 0) {
            imgUndo.setAlpha(0.5f);
            imgUndo.setEnabled(false);
            imgRedo.setAlpha(1f);
            imgRedo.setEnabled(true);
        } else if (historyIndex == bitmapHist.size() - 1) {
            imgRedo.setAlpha(0.5f);
            imgRedo.setEnabled(false);
            imgUndo.setAlpha(1f);
            imgUndo.setEnabled(true);
        }
    }

    /**
     * Masks sent for inpainting, in order, at the original's size; see postMaskServer and
     * numberPath.
     */
    public ArrayList<Bitmap> arrPath = new ArrayList<>();

    /**
     * First entry into auto mode. prepareCanvasBitmaps must run before addFirstSticker, which
     * builds the canvas and photo stickers from bitmapMap and overlayBitmap. It ends by asking the
     * server for segmentation.
     */
    public final void enterAutoMode() {
        arrHistory.clear();
        sizeHistory = 1;
        isDrawMode = false;
        frHome.setVisibility(View.GONE);
        rlSticker.setVisibility(View.VISIBLE);
        ll_draw.setBackgroundResource(DrawableIds.dalrezo_bg_draw_auto_feature_unselect);
        llAuto.setBackgroundResource(DrawableIds.dalrezo_bg_draw_auto_feature);
        prepareCanvasBitmaps();
        addFirstSticker();
        if (editedBitmap != null) {
            arrHistory.add(editedBitmap);
        } else {
            arrHistory.add(originalBitmap);
        }
        postFileServer();
    }

    public final void handleRedo() {
        savedFlag = false;

        // In draw mode, while getPathEraser is non-empty, redo goes to the painting view; only
        // when it is empty does redo step through the inpainted images.
        if (isDrawMode) {
            if (graffitiView.getPathEraser().size() > 0) {
                graffitiView.redo();
                if (graffitiView.getPathEraser().size() > 0) {
                    imgRedo.setAlpha(1f);
                    imgRedo.setEnabled(true);
                } else {
                    imgRedo.setAlpha(0.5f);
                    imgRedo.setEnabled(false);
                }
                if (graffitiView.getPathDraw().size() > 0) {
                    imgUndo.setAlpha(1f);
                    imgUndo.setEnabled(true);
                } else {
                    imgUndo.setAlpha(0.5f);
                    imgUndo.setEnabled(false);
                }
            } else {
                redoHistory();
                updateHistoryButtons();
            }

        } else {
            redoHistory();
            updateHistoryButtons();

        }
    }

    public RelativeLayout loadingLayout;

    /**
     * Returns everything to the unedited photo: masks, both histories (bitmapHist holds only
     * originalBitmap), the image fields, and every object sticker hidden and unselected with its
     * check and deleted flags cleared.
     */
    public final void resetEdits() {
        arrPath.clear();
        numberPath = -1;
        stickerHist.clear();
        stickerHistoryIndex = 0;
        bitmapHist.clear();
        bitmapHist.add(originalBitmap);
        historyIndex = 0;

        if (isDrawMode) {
            editedBitmap = mBitmap = originalBitmap;
            if (graffitiView.getPathDraw().size() > 0) {
                Bitmap fittedBitmap = fitBitmapToView(editedBitmap);
                graffitiView.setBmp(fittedBitmap);
                graffitiView.clear();
            } else {
                graffitiView.clear();
                graffitiView.setBmp(fitBitmapToView(originalBitmap));
            }

            for (int i = 0; i < rlStickerView.stickerList.size(); i++) {
                rlStickerView.stickerList.get(i).setFlippedV(false);
                rlStickerView.stickerList.get(i).setFlippedH(true);
            }
            for (int i = 0; i < stickers.size(); i++) {
                stickers.get(i).getObjectResult().setCheck(false);
                stickers.get(i).getDrawableSticker().setFlippedV(false);
                stickers.get(i).getObjectResult().setDeleted(false);
            }
            // Object stickers from index 2 are hidden; showObjectFragment clears their flippedH
            // mark again when they are selected.
            for (int j = 2; j < rlStickerView.stickerList.size(); j++) {
                rlStickerView.stickerList.get(j).setFlippedH(true);
                rlStickerView.stickerList.get(j).setAlpha(0);
            }
        } else {
            mBitmap = originalBitmap;
            overlayBitmap = originalBitmap;
            Bitmap modifiedBitmap = scaleToScreen(originalBitmap);

            bitmapMap.remove(BitmapUtils.originalBitmapKey);
            bitmapMap.put(BitmapUtils.originalBitmapKey, overlayBitmap);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), modifiedBitmap);
            BitmapSticker bitmapPhoto = new BitmapSticker(drawable, drawable);
            bitmapPhoto.setFlippedH(false);
            int i = (screenWidth - bitmapPhoto.getWidth()) / 2;
            rlStickerView.replaceSticker(bitmapPhoto, true, 1, i, getOffsetY());
            rlStickerView.invalidate();

            for (int j = 0; j < rlStickerView.stickerList.size(); j++) {
                rlStickerView.stickerList.get(j).setFlippedV(false);
                rlStickerView.stickerList.get(j).setFlippedH(true);
            }
            for (int j = 0; j < stickers.size(); j++) {
                stickers.get(j).getObjectResult().setCheck(false);
                stickers.get(j).getDrawableSticker().setFlippedV(false);
                stickers.get(j).getObjectResult().setDeleted(false);
            }
            // Tells the object list to refresh and drop all selections.
            this.requireContext().sendBroadcast(new Intent(BitmapUtils.updateAdapterKey));
            this.requireContext().sendBroadcast(new Intent(BitmapUtils.unSelectAllKey));

            for (int j = 2; j < rlStickerView.stickerList.size(); j++) {
                rlStickerView.stickerList.get(j).setFlippedH(true);
                rlStickerView.stickerList.get(j).setAlpha(0);
            }
            updateStickerPositions();
        }
        disableHistoryButtons();

    }



    /**
     * emptyDrawKey: Go stays visible only while objects are selected. noneEmptyDrawKey: something
     * is drawn, so Go shows and, in draw mode, undo is enabled.
     */
    public BroadcastReceiver stickerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BitmapUtils.emptyDrawKey)) {
                if (listHandles.size() != 0) {
                    flGo.setVisibility(View.VISIBLE);
                } else {
                    flGo.setVisibility(View.GONE);
                }
            } else if (action.equals(BitmapUtils.noneEmptyDrawKey)) {
                if (isDrawMode) {
                    imgUndo.setAlpha(1f);
                    imgUndo.setEnabled(true);
                }
                flGo.setVisibility(View.VISIBLE);
            }
        }
    };


    /**
     * Draw mode undoes strokes on the painting view first; when the last stroke goes, button state
     * comes from the image history. With no strokes, it steps back through inpainted images if
     * there are any. Auto mode always steps back through the history.
     */
    public final void handleUndo() {
        savedFlag = false;

        if (isDrawMode) {
            if (graffitiView.getPathDraw().size() > 0) {
                graffitiView.undo();
                if (graffitiView.getPathEraser().size() > 0) {
                    imgRedo.setAlpha(1f);
                    imgRedo.setEnabled(true);
                } else {
                    imgRedo.setAlpha(0.5f);
                    imgRedo.setEnabled(false);
                }
                if (graffitiView.getPathDraw().size() > 0) {
                    imgUndo.setAlpha(1f);
                    imgUndo.setEnabled(true);
                } else {
                    updateHistoryButtonsForIndex();
                }
            } else if (historyIndex > 0) {
                imgRedo.setEnabled(true);
                undoHistory();
                updateHistoryButtons();
            }
        } else {
            imgRedo.setEnabled(true);
            undoHistory();
            updateHistoryButtons();
        }
    }




    /**
     * Finds the views, wires the listeners and seeds the history with the unedited photo.
     */
    public final void bindViews(View view) {
        loadingLayout = (RelativeLayout) view.findViewById(ViewIds.loadingView);
        imgPaint = (ImageView) view.findViewById(ViewIds.img_paint);
        imgErase = (ImageView) view.findViewById(ViewIds.img_erase);
        rlSticker = (RelativeLayout) view.findViewById(ViewIds.rl_sticker);
        rlStickerViewContainer = (RelativeLayout) view.findViewById(ViewIds.rl_stickerView);
        rlStickerView = (StickerView2) view.findViewById(ViewIds.sticker_view);

        imgRedo = view.findViewById(ViewIds.img_redo);
        imgRedo.setOnClickListener(this);
        imgUndo = view.findViewById(ViewIds.img_undo);
        imgUndo.setOnClickListener(this);
        paintLayout = view.findViewById(ViewIds.ll_paint);
        ll_draw = view.findViewById(ViewIds.ll_draw);
        ll_draw.setOnClickListener(this);
        llAuto = view.findViewById(ViewIds.ll_auto);
        llAuto.setOnClickListener(this);
        showAI = view.findViewById(ViewIds.show_ai_view);
        showAI.setOnClickListener(this);
        ll_select_seekbar = view.findViewById(ViewIds.ll_select_seekbar);
        paintLayout.setOnClickListener(this);
        ll_back_paint = view.findViewById(ViewIds.ll_back_paint);
        ll_back_paint.setOnClickListener(this);
        ll_erase = view.findViewById(ViewIds.ll_erase);
        ll_erase.setOnClickListener(this);
        ll_compare = view.findViewById(ViewIds.ll_compare_view);
        ll_compare.setOnTouchListener(this);
        flGo = view.findViewById(ViewIds.fl_go);
        flGo.setOnClickListener(this);
        cancelProject = view.findViewById(ViewIds.img_cancel_remove_project);
        cancelProject.setOnClickListener(this);
        saveProject = view.findViewById(ViewIds.img_save_project);
        saveProject.setOnClickListener(this);
        textNumber = view.findViewById(ViewIds.text_number);
        imgRemoveText = view.findViewById(ViewIds.tv_remove_text);
        imgRemoveText.setOnClickListener(this);
        if (AppConfig.getInstance(requireContext()).isClearText()) {
            imgRemoveText.setAlpha(1f);
        } else {
            imgRemoveText.setAlpha(0.5f);
        }

        // Starts as a resized copy for getDisplayScale; prepareCanvasBitmaps later replaces it
        // with a screen-scaled one.
        overlayBitmap = ImageApiHelper.resizeBitmap(originalBitmap);
        // The painting view is created in a post because fitBitmapToView needs the container's
        // measured height, which is 0 before layout.
        rlStickerViewContainer.post(new Runnable() {
            @Override
            public void run() {
                graffitiView = new GraffitiView(mContext, fitBitmapToView(originalBitmap), null, false);
                graffitiView.setIsDrawableOutside(false);
                frHome = (FrameLayout) view.findViewById(ViewIds.graffiti_container);
                frHome.addView(graffitiView, -1, -1);

                sbSizePaint = (SeekBar) view.findViewById(ViewIds.sb_size_paint);
                sbSizePaint.setProgress(graffitiView.getPaintSize());
                graffitiView.refreshDrawableState();

                // The paint size is applied only when the drag ends, not on each progress step.
                sbSizePaint.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        graffitiView.setPaintSize(seekBar.getProgress());
                    }
                });
            }
        });
        // History starts with the unedited photo: arrHistory gets a copy through addHistory, and
        // bitmapHist gets the bitmap itself at index 0.
        editedBitmap = originalBitmap;
        addHistory(0);
        bitmapHist.add(editedBitmap);

        rlStickerView.setOnStickerListener(new StickerView2.StickerListener() {
            @Override
            public void onStickerAdded(AbstractSticker sticker) {
            }

            @Override
            public void onStickerClicked(AbstractSticker sticker) {
                AbstractSticker enabledSticker;
                try {
                    enabledSticker = sticker;
                    // The photo sticker at index 1 is not selectable; object stickers start at 2,
                    // so a stickers index is the stickerList index minus 2.
                    if (enabledSticker != rlStickerView.stickerList.get(1)) {
                        int index = rlStickerView.stickerList.indexOf(enabledSticker);
                        if (index >= 2 && index < rlStickerView.stickerList.size()) {
                            Dalrezo_ObjectSticker currentHandle = stickers.get(index - 2);
                            ArrayList<Dalrezo_ObjectSticker> listResultPerson = new ArrayList<>();
                            ArrayList<Dalrezo_ObjectSticker> listResultOther = new ArrayList<>();
                            for (int i = 0; i < stickers.size(); i++) {
                                // Class id 1 goes to the person list and everything else to the
                                // other list; the position sent is within that list.
                                if (stickers.get(i).getObjectResult().getResult().getAclass().getId() == 1) {
                                    listResultPerson.add(stickers.get(i));
                                } else {
                                    listResultOther.add(stickers.get(i));
                                }
                            }
                            int positionPerson = 0;
                            int positionOther = 0;
                            if (currentHandle.getObjectResult().getResult().getAclass().getId() == 1) {
                                positionPerson = listResultPerson.indexOf(currentHandle);
                            } else {
                                positionOther = listResultOther.indexOf(currentHandle);
                            }
                            if (!rlStickerView.currentSticker.equals(rlStickerView.stickerList.get(1))) {
                                // Touchable stickers are the class-1 objects (see
                                // layoutObjectStickers), so this picks the person tab or the other
                                // tab.
                                if (rlStickerView.currentSticker.isTouchable()) {
                                    isDrawFlag = true;
                                    Intent intent = new Intent(BitmapUtils.clickPersonTabKey);
                                    intent.putExtra(BitmapUtils.positionKey, positionPerson);
                                    RemoveProjectNew.this.requireContext().sendBroadcast(intent);
                                } else {
                                    isDrawFlag = false;
                                    Intent intent = new Intent(BitmapUtils.clickOtherTabKey);
                                    intent.putExtra(BitmapUtils.positionKey, positionOther);
                                    RemoveProjectNew.this.requireContext().sendBroadcast(intent);
                                }
                            }
                            showObjectFragment(positionPerson, positionOther);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onStickerDeleted(AbstractSticker sticker) {
            }

            @Override
            public void onStickerDragFinished(AbstractSticker sticker) {
            }

            @Override
            public void onStickerTouchedDown(AbstractSticker sticker) {
            }

            @Override
            public void onStickerZoomFinished(AbstractSticker sticker) {
            }

            public void onStickerFlipped(AbstractSticker sticker) {
            }

            @Override
            public void onStickerDoubleTapped(AbstractSticker sticker) {
            }

            @Override
            public void onShowObjectFragment() {

            }

            @Override
            public void onUpdateSticker(AbstractSticker sticker) {
                // A changed object sticker copies its flippedH into the object's check flag,
                // unless that object is already deleted.
                int index = rlStickerView.stickerList.indexOf(sticker);
                if (index >= 2) {
                    int object = index - 2;
                    if (object < stickers.size() && !stickers.get(object).getObjectResult().isDeleted()) {
                        stickers.get(object).getObjectResult().setCheck(sticker.isFlippedH());
                    }
                    RemoveProjectNew.this.requireContext().sendBroadcast(new Intent(BitmapUtils.updateAdapterKey));
                }
            }

            public void onTopUp(float ff, float ff2) {

            }
        });
        initBaseView();

    }

    /**
     * Places each object sticker over its box in view coordinates. Example: container 1080x1600
     * and original 2000x1500 give scale 0.54, horizontal margin 0 and vertical free space 790; a
     * box at (500, 400) lands at (270, 216 + 395 = 611). The box origin is also kept in image
     * pixels as posX and posY for updateStickerPositions.
     */
    public final void layoutObjectStickers() {
        for (int i = 0; i < stickers.size(); i++) {
            float height = (float) rlStickerViewContainer.getHeight();
            float bitmapHeight = (float) originalBitmap.getHeight();
            float displayScale = getDisplayScale();
            float width = ((float) rlStickerViewContainer.getWidth() - originalBitmap.getWidth() * displayScale) / 2.0f;
            float freeHeight = height - bitmapHeight * displayScale;
            float x = results.get(i).getBox().xmin * displayScale;
            float xx = x + width;
            float y = results.get(i).getBox().ymin * displayScale;
            float yy = y + (freeHeight / 2);
            AbstractSticker drawableSticker = stickers.get(i).getDrawableSticker();
            drawableSticker.setFlippedH(true);
            drawableSticker.setSize(displayScale);
            if (stickers.get(i).getObjectResult() != null && stickers.get(i).getObjectResult().getResult() != null && stickers.get(i).getObjectResult().getResult().getBox() != null) {
                drawableSticker.setPosX(stickers.get(i).getObjectResult().getResult().getBox().getXmin());
                drawableSticker.setPosY(stickers.get(i).getObjectResult().getResult().getBox().getYmin());
                // Only class-1 objects respond to touch; onStickerClicked uses this to pick the
                // tab.
                if (stickers.get(i).getObjectResult().getResult().getAclass().getId() == 1) {
                    drawableSticker.setTouchable(true);
                } else {
                    drawableSticker.setTouchable(false);
                }
                rlStickerView.addStickerAt(drawableSticker, xx, yy);
                // the first two stickers are the transparent canvas and the photo
                rlStickerView.stickerList.get(i + 2).setAlpha(0);
                rlStickerView.invalidate();
            }
        }
    }

    /**
     * Adds the two base stickers in order: index 0 is the transparent screen-sized canvas, index 1
     * the photo, centred horizontally at getOffsetY. Failures are only logged.
     */
    public final void addFirstSticker() {
        try {
            BitmapDrawable transparentDrawable = new BitmapDrawable(getResources(), bitmapMap.get(BitmapUtils.transparentBitmapKey));
            AbstractSticker transparentSticker = new BitmapSticker(transparentDrawable, transparentDrawable);
            firstSticker = transparentSticker;
            transparentSticker.setFlippedH(false);
            rlStickerView.addSticker(transparentSticker);
            Log.d(TAG, "addFirstSticker: " + overlayBitmap.getWidth() + " h " + overlayBitmap.getHeight());
            BitmapDrawable drawable = new BitmapDrawable(getResources(), overlayBitmap);

            BitmapSticker bitmapPhoto = new BitmapSticker(drawable, drawable);
            bitmapPhoto.setFlippedH(false);

            int i = (screenWidth - bitmapPhoto.getWidth()) / 2;
            rlStickerView.addStickerAt(bitmapPhoto, i, getOffsetY());

            rlStickerView.invalidate();
        } catch (Exception e) {
            Log.d(TAG, "addFirstSticker: catch " + e.getMessage());
        }
    }

    /**
     * Fits a bitmap to the sticker area: portrait to the container height, landscape or square to
     * the screen width. Example: 2000x1500 on a 1080-wide screen gives 1080x810; 1500x2000 in a
     * 1600-high container gives 1200x1600. It also refreshes screenWidth and stores the new width
     * in SellConfig.
     */
    public final Bitmap scaleToScreen(Bitmap bitmap) {
        dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        int newWidth;
        int newHeight;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        if (height > width) {
            newHeight = rlStickerViewContainer.getHeight();
            float scaleRatio = (float) newHeight / (float) height;
            newWidth = (int) (width * scaleRatio);

        } else {
            float scaleRatio = (float) screenWidth / (float) width;
            newWidth = (int) ((float) width * scaleRatio);
            newHeight = (int) ((float) height * scaleRatio);

        }
        SellConfig.getInstance().setScaledWidth(newWidth);
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Same fitting rule as scaleToScreen, but it draws through a filtered matrix into a new
     * ARGB_8888 bitmap and rounds sizes instead of truncating them. The translate is zero, so the
     * matrix only scales. The container must be laid out, since its height is read here.
     */
    public final Bitmap fitBitmapToView(Bitmap image) {
        DisplayMetrics metrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = rlStickerViewContainer.getHeight();
        int bitmapWidth = image.getWidth();
        int bitmapHeight = image.getHeight();
        float scale;

        if (image.getWidth() >= image.getHeight()) {
            scale = (float) (width) / bitmapWidth;
        } else {
            scale = (float) (height) / bitmapHeight;
        }

        width = Math.round(bitmapWidth * scale);
        height = Math.round(bitmapHeight * scale);

        final Bitmap fittedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(fittedBitmap);

        float startX = 0;
        float startY = 0;
        Matrix transformation = new Matrix();
        transformation.postTranslate(startX, startY);
        transformation.preScale(scale, scale);

        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(image, transformation, paint);

        return fittedBitmap;

    }

    public final void initLoadingView(View view) {
        alphaScreenView = (ImageView) view.findViewById(ViewIds.alpha_screen_view);
        // swallows touches while the loading overlay is shown
        alphaScreenView.setOnClickListener(v -> {

        });

        loadingProgress = (LVCircular) view.findViewById(ViewIds.loading_progress_circular);
        loadingProgress.setViewColor(getResources().getColor(ColorIds.ball2));
        loadingProgress.startAnim();
    }

    /**
     * Opens the object list over the editor. Selecting an object adds it to listHandles unless an
     * entry with the same mask is already there, and shows its sticker unless flippedV marks it as
     * already removed; deselecting removes and hides it.
     */
    public final void showObjectFragment(int positionPerson, int positionOther) {
        objectFragment = new ObjectFragment();
        objectFragment.setObjectFragmentListener((sticker, isSelect) -> {
            BitmapSticker bitmapSticker = sticker.getDrawableSticker();
            int index = rlStickerView.stickerList.indexOf(bitmapSticker);
            if (isSelect) {
                boolean notFound = true;
                for (int i = 0; i < listHandles.size(); i++) {
                    // Bitmap does not override equals, so this compares mask objects by identity.
                    if (sticker.getMask().equals(listHandles.get(i).getMask())) {
                        notFound = false;
                    }
                }
                if (notFound) {
                    listHandles.add(sticker);
                }
                if (index >= 0 && !rlStickerView.stickerList.get(index).isFlippedV()) {
                    rlStickerView.stickerList.get(index).setFlippedH(false);
                    rlStickerView.stickerList.get(index).setAlpha(255);
                }
            } else {
                boolean notFound = true;
                for (int i = 0; i < listHandles.size(); i++) {
                    if (sticker.getMask().equals(listHandles.get(i).getMask())) {
                        notFound = false;
                    }
                }
                if (!notFound) {
                    listHandles.remove(sticker);
                }
                listHandles.remove(sticker);
                if (index >= 0) {
                    rlStickerView.stickerList.get(index).setFlippedH(true);
                    rlStickerView.stickerList.get(index).setAlpha(0);
                }
            }
            rlStickerView.invalidate();
        });
        // Go visibility is set from the current selection as the list opens.
        if (listHandles.size() == 0) {
            flGo.setVisibility(View.GONE);
        } else {
            flGo.setVisibility(View.VISIBLE);
        }

        Bundle bundle = new Bundle();
        // The list reads stickers and the photo from the shared EditorState; the bundle carries
        // only the tab and the positions.
        EditorState.getInstance().setStickers(stickers);
        EditorState.getInstance().setBitmap(overlayBitmap);
        bundle.putBoolean(BitmapUtils.isPersonKey, isDrawFlag);
        bundle.putInt(BitmapUtils.positionPersonKey, positionPerson);
        bundle.putInt(BitmapUtils.positionOtherKey, positionOther);
        objectFragment.setArguments(bundle);
        objectFragment.setOnClick(this);

        FragmentTransaction tran = getChildFragmentManager().beginTransaction();
        tran.add(ViewIds.frame_container, objectFragment);
        tran.addToBackStack(BitmapUtils.objectFragmentKey);
        tran.commit();


    }

    /**
     * Draws each layer at the origin, later layers on top, onto a view-sized canvas.
     */
    public final Bitmap mergeBitmaps(ArrayList<Bitmap> bitmaps) {
        Bitmap scaledBitmap = fitBitmapToView(originalBitmap);
        Bitmap mergedBitmap = Bitmap.createBitmap(scaledBitmap.getWidth(), scaledBitmap.getHeight(), scaledBitmap.getConfig());
        Canvas canvas = new Canvas(mergedBitmap);
        for (int i = 0; i < bitmaps.size(); i++) {
            canvas.drawBitmap(bitmaps.get(i), 0, 0, null);
        }
        return mergedBitmap;
    }

    /**
     * Merges layers 0 through positionEnd onto an original-sized canvas; with 3 layers and
     * positionEnd 1, only the first two are drawn.
     */
    public final Bitmap mergeBitmapsUpTo(ArrayList<Bitmap> bitmaps, int positionEnd) {
        Bitmap mergedBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
        Canvas canvas = new Canvas(mergedBitmap);

        for (int i = 0; i < bitmaps.size(); i++) {
            if (i <= positionEnd) {
                canvas.drawBitmap(bitmaps.get(i), 0, 0, null);
            }
        }
        return mergedBitmap;
    }

    /**
     * The index has two meanings. When isDelete is false, i indexes listHandles and is mapped to
     * stickers by indexOf, and only isCheck true acts, marking the object deleted. When isDelete
     * is true, i indexes stickers directly: isCheck marks it deleted and unchecked, otherwise
     * deleted is cleared. Either way, i must be below stickers.size().
     */
    public final void updateObjectResult(int i, boolean isCheck, boolean isDelete) {
        if (i >= 0 && i < stickers.size()) {
            if (!isDelete) {
                if (isCheck) {
                    int stickerIndex = stickers.indexOf(listHandles.get(i));
                    if (stickerIndex >= 0) {
                        stickers.get(stickerIndex).getObjectResult().setCheck(false);
                        stickers.get(stickerIndex).getObjectResult().setDeleted(true);
                    }
                }
            } else {
                if (isCheck) {
                    stickers.get(i).getObjectResult().setCheck(false);
                    stickers.get(i).getObjectResult().setDeleted(true);
                } else {
                    stickers.get(i).getObjectResult().setDeleted(false);
                }
            }
        }
    }

    public Bitmap mBitmapToEditTest;

    /**
     * Inpainting callback. Any redo branch is cut first, the result becomes the newest history
     * entry, and the objects just removed are recorded in stickerHist so undo can bring them back.
     */
    @Override
    public void getObject(String base64) {
        Bitmap newBitmap = BitmapUtils.decodeBase64(base64);
        mBitmapToEditTest = newBitmap;
        if (isDrawMode) {
            // Drops entries above historyIndex: size 4 at index 1 removes entries 3 and 2, then
            // the append makes size 3 at index 2.
            if (bitmapHist.size() > 0 && historyIndex != bitmapHist.size() - 1) {
                while (historyIndex != bitmapHist.size() - 1) {
                    if (bitmapHist.size() - 1 >= 0) {
                        bitmapHist.remove(bitmapHist.size() - 1);
                    }
                }
            }
            bitmapHist.add(newBitmap);
            historyIndex = bitmapHist.size() - 1;
            updateHistoryButtonsForIndex();
            // arrHistory keeps an original-sized copy of each draw-mode result, and the painting
            // view then shows the result with its strokes cleared.
            Bitmap bitmap = Bitmap.createScaledBitmap(newBitmap, originalBitmap.getWidth(), originalBitmap.getHeight(), false);
            arrHistory.add(bitmap);
            sizeHistory++;
            editedBitmap = newBitmap;
            graffitiView.clear();
            graffitiView.setBmp(fitBitmapToView(newBitmap));

        } else {
            if (bitmapHist.size() > 0 && historyIndex != bitmapHist.size() - 1) {
                while (historyIndex != bitmapHist.size() - 1) {
                    if (bitmapHist.size() - 1 >= 0) {
                        bitmapHist.remove(bitmapHist.size() - 1);
                    }
                }
            }

            // Auto mode also cuts stickerHist back to the applied count, so its entries stay
            // aligned with the image steps.
            if (stickerHist.size() > 0 && stickerHistoryIndex != stickerHist.size()) {
                while (stickerHistoryIndex != stickerHist.size()) {
                    if (stickerHist.size() - 1 >= 0) {
                        stickerHist.remove(stickerHist.size() - 1);
                    }
                }
            }
            bitmapHist.add(newBitmap);
            historyIndex = bitmapHist.size() - 1;
            Bitmap modifiedBitmap = scaleToScreen(newBitmap);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), modifiedBitmap);
            BitmapSticker bitmapPhoto = new BitmapSticker(drawable, drawable);
            arrHistory.add(modifiedBitmap);
            sizeHistory++;
            this.requireContext().sendBroadcast(new Intent(BitmapUtils.updateAdapterKey));
            mBitmap = newBitmap;
            arrHistory.add(newBitmap);
            rlStickerView.replaceSticker(bitmapPhoto, true, 1, getOffsetX(), getOffsetY());
            imgRedo.setAlpha(0.5f);
            imgRedo.setEnabled(false);
            if (historyIndex > 0) {
                imgUndo.setAlpha(1f);
                imgUndo.setEnabled(true);
            }
            updateStickerPositions();
        }
        // Records each selected object's index in stickers, marks it deleted and flippedV, then
        // clears the selection; an empty list is still recorded, so each image step has one
        // sticker entry.
        ArrayList<Integer> listResults = new ArrayList<>();
        for (int i = 0; i < listHandles.size(); i++) {
            listResults.add(stickers.indexOf(listHandles.get(i)));
            updateObjectResult(i, true, false);
            updateStickerDrawable(i, true, listHandles);
        }
        stickerHist.add(listResults);
        listHandles.clear();
        stickerHistoryIndex++;
        hideLoading();
    }

    /**
     * i indexes the passed list; the matching view sticker gets flippedV set or cleared, which
     * showObjectFragment reads as already removed.
     */
    public final void updateStickerDrawable(int i, boolean isCheck, ArrayList<Dalrezo_ObjectSticker> listHandles) {
        if (i >= 0) {
            if (i >= 0 && i < rlStickerView.stickerList.size()) {
                int stickerIndex = rlStickerView.stickerList.indexOf(listHandles.get(i).getDrawableSticker());
                if (stickerIndex >= 0 && stickerIndex < rlStickerView.stickerList.size()) {
                    if (isCheck) {
                        rlStickerView.stickerList.get(stickerIndex).setFlippedV(true);
                    } else {
                        rlStickerView.stickerList.get(stickerIndex).setFlippedV(false);
                    }
                }
            }
        }
    }
    /**
     * Number of stickerHist entries currently applied; entries at or past it are undone.
     */
    public int stickerHistoryIndex = 0;

    /**
     * Images for undo and redo: first the one the session or segmentation started from, then one
     * per inpainting result.
     */
    public ArrayList<Bitmap> bitmapHist = new ArrayList<>();


    /**
     * Draw mode stops at the newest entry and greys out redo on reaching it. Auto mode advances
     * both indices and swaps the photo sticker. numberPath rises by one in both modes, so the
     * redone mask is sent again with later requests.
     */
    public final void redoHistory() {
        if (isDrawMode) {
            if (historyIndex >= bitmapHist.size() - 1) {
                return;
            }
            historyIndex++;

            if (historyIndex == bitmapHist.size() - 1) {
                imgRedo.setAlpha(0.5f);
                imgRedo.setEnabled(false);
            }
            editedBitmap = getBitmapRedo();
            Bitmap resizeBitmap = fitBitmapToView(editedBitmap);
            graffitiView.setBmp(resizeBitmap);
            graffitiView.clear();
        } else {
            historyIndex++;
            stickerHistoryIndex++;
            if (historyIndex >= 0) {
                imgRedo.setAlpha(1f);
                mBitmap = getBitmapRedo();
                Bitmap modifiedBitmap = scaleToScreen(mBitmap);
                BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), modifiedBitmap);
                BitmapSticker bitmapPhoto = new BitmapSticker(drawable, drawable);
                rlStickerView.replaceSticker(bitmapPhoto, true, 1, getOffsetX(), getOffsetY());
            } else {
                imgRedo.setAlpha(0.5f);
                imgRedo.setEnabled(false);
            }
            updateStickerPositions();
        }
        numberPath++;
    }

    /**
     * Called by ObjectFragment to close itself; it is removed from the child fragment manager.
     */
    @Override
    public void onClick() {
        if (objectFragment != null) {
            FragmentTransaction tran = getChildFragmentManager().beginTransaction();
            tran.remove(objectFragment);
            tran.commit();
        }
    }


}
