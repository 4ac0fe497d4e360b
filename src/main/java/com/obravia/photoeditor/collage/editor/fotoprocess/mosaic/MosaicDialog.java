/*
 * Runs a full-screen dialog where the user paints an effect over a photo and then saves the
 * result. newInstance sets the original and pre-processed bitmaps before the view exists.
 * onCreateView puts the original in a MosaicView layered over the processed bitmap and starts on
 * the blur item. Picking a row either recomputes the background (blur, mosaic) or loads a shader
 * bitmap into the MosaicView. Saving runs SaveMosaicTask, which renders off the main thread, hands
 * the result to OnMosaicSavedListener and dismisses. Unless ads are removed, an ad or the
 * remove-ads dialog comes before the save, and every path starts a fresh task.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.mosaic;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalrezo.richads.networking.ads.AdManager;
import com.dalrezo.richads.networking.ads.RewardedAdManager;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.libappglobal.base.dialog.MakeDialogCheckRemoveAds;
import com.obravia.photoeditor.base.data.AssetStore;
import com.obravia.photoeditor.collage.DrawableRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.editor.filterscolor.ColorFilters;
import com.obravia.photoeditor.collage.util.MosaicProcessor;

public class MosaicDialog extends DialogFragment implements MosaicAdapter.OnItemClickListener, MakeDialogCheckRemoveAds.RewardListener {

    public ImageView saveButton;
    public SeekBar eraseSizeBar;
    public SeekBar mosaicSizeBar;
    public RecyclerView mosaicList;
    /**
     * The photo painted in MosaicView. This field and processedBitmap must be set before
     * onCreateView reads them, and both are recycled in onDestroy, so the dialog ends up owning
     * them.
     */
    public Bitmap originalBitmap;
    /**
     * The effect layer shown in backgroundView. It is replaced whenever a blur or mosaic row is
     * picked.
     */
    public Bitmap processedBitmap;
    public ImageView backgroundView;
    public RelativeLayout loadingView;
    public MosaicView mosaicView;
    /**
     * Defaults to 0, the blur row, until a row is tapped. The save click compares it against 9.
     */
    public int selectedIndex;
    /**
     * Read once from AppPreferences in onCreateView and not refreshed while the dialog is open.
     */
    public boolean adsRemoved;

    public OnMosaicSavedListener listener;

    public void setProcessedBitmap(Bitmap processedBitmap) {
        this.processedBitmap = processedBitmap;
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
    }

    @Override
    public void clickShowReward(boolean isClickItem) {
        if (isClickItem) {
            RewardedAdManager.getInstance().showRewardedInterstitial(getActivity(), rewardListener);
        } else {
            RewardedAdManager.getInstance().showRewardedVideo(getActivity(), rewardListener);
        }
    }

    /**
     * Fires only when the reward is earned: it logs the analytics event, then starts the same save
     * task that the free path uses.
     */
    public OnUserEarnedRewardListener rewardListener = rewardItem -> {
        FirebaseAnalytics.getInstance(getActivity()).logEvent(AdRemoteKeys.videoRewardDoneEvent, null);
        new SaveMosaicTask().execute();
    };

    public final void showRemoveAdsDialog() {
        MakeDialogCheckRemoveAds dialogCheckRemoveAds = new MakeDialogCheckRemoveAds(getActivity());
        // Registers this dialog so the remove-ads dialog can reach clickShowReward.
        dialogCheckRemoveAds.setListener(this);
        dialogCheckRemoveAds.show(getActivity().getSupportFragmentManager(), "TAG");
    }

    /**
     * onPreExecute blocks touch on the main thread, doInBackground merges the two bitmaps, and
     * onPostExecute restores touch, delivers the bitmap and dismisses. An AsyncTask runs only
     * once, so every caller builds a new one.
     */
    public class SaveMosaicTask extends AsyncTask<Void, Bitmap, Bitmap> {

        @Override
        public Bitmap doInBackground(Void... voids) {
            return mosaicView.renderMosaic(originalBitmap, processedBitmap);
        }

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            showLoading(false);
            listener.onMosaicSaved(bitmap);
            dismiss();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so the bitmaps set through setters
        // rather than arguments survive a rotation.
        setRetainInstance(true);
    }

    @SuppressLint("WrongConstant")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is set, which is why this comes first
        // in onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = inflater.inflate(LayoutRes.mosaic_layout, container, false);
        mosaicView = view.findViewById(IdRes.mosaicView);
        mosaicView.setImageBitmap(originalBitmap);
        // Matches adapter row 0, which is bordered by default. Blur needs no shader bitmap, hence
        // the null.
        mosaicView.setMosaicItem(new MosaicAdapter.MosaicItem(DrawableRes.blue_mosoic, 0, "", MosaicAdapter.MosaicType.BLUR), null);
        loadingView = view.findViewById(IdRes.loadingView);
        loadingView.setVisibility(View.GONE);
        backgroundView = view.findViewById(IdRes.backgroundView);
        backgroundView.setImageBitmap(processedBitmap);
        eraseSizeBar = view.findViewById(IdRes.eraseSize);
        // Only the mosaic size bar is used here.
        eraseSizeBar.setVisibility(View.GONE);
        mosaicSizeBar = view.findViewById(IdRes.mosaicSize);
        mosaicList = view.findViewById(IdRes.rvMosaic);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mosaicList.setLayoutManager(linearLayoutManager);
        mosaicList.setHasFixedSize(true);
        adsRemoved = AppPreferences.isPremium();
        MosaicAdapter mosaicAdapter = new MosaicAdapter(getContext(), this);
        mosaicList.setAdapter(mosaicAdapter);
        saveButton = view.findViewById(IdRes.imgSave);
        saveButton.setOnClickListener(v -> {
            // Items past index 9 are premium and need the remove-ads dialog
            if (!adsRemoved) {
                if (selectedIndex > 9) {
                    showRemoveAdsDialog();
                } else {
                    // Rows 0 to 9 for non-premium users show an ad first. SaveAdListener starts
                    // the save when the ad is closed.
                    AdManager.showAdAndClose(getActivity(), new SaveAdListener(this));
                }
            } else {
                // With ads removed every row, premium ones included, saves directly.
                new SaveMosaicTask().execute();
            }
        });
        View closeButton = view.findViewById(IdRes.imgClose);
        closeButton.setOnClickListener(v -> dismiss());
        mosaicSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The brush size is 25 plus progress: progress 0 gives 25 and 50 gives 75.
                mosaicView.setBrushBitmapSize(25 + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // setBrushBitmapSize runs on every progress step, but the size is committed only
                // once, when the drag ends.
                mosaicView.commitBrushSize();
            }
        });
        View undoButton = view.findViewById(IdRes.undo);
        undoButton.setOnClickListener(v -> mosaicView.undo());
        View redoButton = view.findViewById(IdRes.redo);
        redoButton.setOnClickListener(v -> mosaicView.redo());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both bitmaps must still be non-null here. Recycling frees their pixels, so callers must
        // not use the bitmaps they passed in after the dialog is destroyed.
        originalBitmap.recycle();
        originalBitmap = null;
        processedBitmap.recycle();
        processedBitmap = null;
    }

    @Override
    public void onDestroyView() {
        // A close during its work leaves the work's showLoading(false) to run after the detach,
        // where it can't reach the host's window, so touch is given back here.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) showLoading(false);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Runs on every start, so the window fills the screen with a black background each
            // time the dialog becomes visible.
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The bitmaps and listener are attached before the fragment is handed to
     * AdManager.showDialogFragmentRandom under the tag "MosaicDialog". The fragment is returned
     * whether or not it has been shown yet.
     */
    public static MosaicDialog newInstance(
            AppCompatActivity activity,
            Bitmap originalBitmap,
            Bitmap maskBlurBitmap,
            OnMosaicSavedListener listener
    ) {
        MosaicDialog fragment = new MosaicDialog();
        fragment.setOriginalBitmap(originalBitmap);
        fragment.setProcessedBitmap(maskBlurBitmap);
        fragment.setListener(listener);
        AdManager.showDialogFragmentRandom(activity, activity.getSupportFragmentManager(), fragment, "MosaicDialog", 3);
        return fragment;
    }

    public void setListener(OnMosaicSavedListener listener) {
        this.listener = listener;
    }

    public interface OnMosaicSavedListener {
        void onMosaicSaved(Bitmap processedBitmap);
    }

    @Override
    public void onItemClick(MosaicAdapter.MosaicItem item, int position) {
        selectedIndex = position;
        // The save icon turns to a crown only for rows 10 and up while ads are not removed. For
        // example, row 12 (shaderPaths[10]) shows the crown.
        if (!adsRemoved) {
            if (position > 9) {
                saveButton.setImageResource(DrawableRes.ic_crown_row);
            } else {
                saveButton.setImageResource(DrawableRes.yes);
            }
        } else {
            saveButton.setImageResource(DrawableRes.yes);
        }
        // Blur and mosaic rebuild the background synchronously on the main thread from the
        // original. A shader row leaves the current background in place.
        if (item.type == MosaicAdapter.MosaicType.BLUR) {
            processedBitmap = ColorFilters.applyBlur(originalBitmap);
            backgroundView.setImageBitmap(processedBitmap);
        } else if (item.type == MosaicAdapter.MosaicType.MOSAIC) {
            processedBitmap = MosaicProcessor.applyMosaic(originalBitmap);
            backgroundView.setImageBitmap(processedBitmap);
        }
        // Shader rows load their bitmap asynchronously and pass it to MosaicView only once it is
        // ready, so the previously set item stays active until then.
        if (!TextUtils.isEmpty(item.getUrl())) {
            Glide.with(this)
                    .asBitmap()
                    .load(AssetStore.toFileUri(item.getUrl()))
                    .placeholder(com.obravia.drip.DrawableRes.default_load_image)
                    .error(com.obravia.drip.DrawableRes.default_load_error)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // A failed load clears any loading state, and MosaicView keeps its
                            // previous item.
                            showLoading(false);
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            mosaicView.setMosaicItem(item, resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        } else {
            mosaicView.setMosaicItem(item, null);
        }
    }

    /**
     * While loading, touches on the whole activity window and the dialog window are blocked. Both
     * branches must run in pairs or the windows stay untouchable.
     */
    public void showLoading(boolean loading) {
        // Returns early before onCreateView has set up the overlay.
        if (loadingView == null) return;
        // getActivity() and getDialog() can be null once detached. Any resulting exception is
        // printed instead of thrown, so a late call does not crash.
        try {
            if (loading) {
                // The activity window, the overlay and the dialog window are switched together.
                // The else branch reverses all three.
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadingView.setVisibility(View.VISIBLE);
                getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } else {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadingView.setVisibility(View.GONE);
                getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
