/*
 * A full-screen dialog fragment that stacks a front and back bitmap pair with two asset images for
 * a chosen spiral style, then hands a snapshot of the stack to a ResultListener. newInstance
 * stores the bitmaps and context in static fields before the views exist. onCreateView then sizes
 * parentLayout from frontBitmap, fills the group list and, 700 ms later, applies style 1 of the
 * default list. Picking a group flips to the content page and refills contentItems. Picking an
 * item calls changeBackground, which rebuilds every layer in parentLayout while a loading overlay
 * blocks touch on both windows. Saving goes through an ad, a reward dialog or straight to
 * closeWithResult, which reports at most once per unsaved change.
 */
package com.obravia.photoeditor.collage.cutimage.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalrezo.richads.networking.ads.AdManager;
import com.dalrezo.richads.networking.ads.RewardedAdManager;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.libappglobal.base.dialog.MakeDialogCheckRemoveAds;
import com.obravia.moduleSell.utils.BitmapScaler;
import com.obravia.photoeditor.base.data.AssetStore;
import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.cutimage.adapter.ContentSpiralAdapter;
import com.obravia.photoeditor.collage.cutimage.adapter.GroupSpiralAdapter;
import com.obravia.photoeditor.collage.cutimage.adapter.callback.ContentSelectListener;
import com.obravia.photoeditor.collage.cutimage.adapter.callback.GroupSelectListener;
import com.obravia.photoeditor.collage.portrait.view.ImageTouchView;
import com.obravia.photoeditor.collage.cutimage.data.BorderSpiralLoader;
import com.obravia.photoeditor.collage.cutimage.data.CircleSpiralLoader;
import com.obravia.photoeditor.collage.cutimage.data.ClassicSpiralLoader;
import com.obravia.photoeditor.collage.cutimage.data.CornerSpiralLoader;
import com.obravia.photoeditor.collage.cutimage.data.DefaultSpiralLoader;
import com.obravia.photoeditor.collage.cutimage.data.GroupSpiralLoader;
import com.obravia.photoeditor.collage.cutimage.data.HeartSpiralLoader;
import com.obravia.photoeditor.collage.cutimage.data.LeafSpiralLoader;
import com.obravia.photoeditor.collage.cutimage.data.RoundSpiralLoader;
import com.obravia.photoeditor.collage.cutimage.data.SquareSpiralLoader;
import com.obravia.photoeditor.collage.cutimage.data.StarSpiralLoader;
import com.obravia.photoeditor.collage.cutimage.data.WaveSpiralLoader;
import com.obravia.photoeditor.collage.cutimage.model.SpiralContentItem;
import com.obravia.photoeditor.collage.cutimage.model.SpiralGroupItem;
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.utils.StoragePermissionUtils;

import java.util.ArrayList;
import java.util.Objects;

public class SpiralDialog extends DialogFragment
        implements ContentSelectListener, GroupSelectListener, MakeDialogCheckRemoveAds.RewardListener {
    /**
     * Set by newInstance before the dialog is shown. frontBitmap sizes the layout and fills the
     * base layer. backBitmap goes into the middle ImageView, and if it is null onCreateView shows
     * a toast and dismisses.
     */
    public static Bitmap frontBitmap;
    public static Bitmap backBitmap;
    /**
     * Base layer image view. bindViews creates a new one for each view tree, and showBitmap adds
     * it back after changeBackground clears parentLayout.
     */
    @SuppressLint("StaticFieldLeak")
    public static ImageView backBgImg;
    /**
     * The current activity, set by newInstance and again by each onCreateView; used for all views,
     * loaders and Glide requests.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    public RelativeLayout parentLayout;
    public RecyclerView spiralGroupList;
    public RecyclerView spiralContentList;
    public ContentSpiralAdapter contentAdapter;
    public final ArrayList<SpiralContentItem> contentItems = new ArrayList<>();
    public final ArrayList<SpiralGroupItem> groupItems = new ArrayList<>();
    public ImageView closeButton;
    public ImageView saveButton;
    public ViewFlipper viewFlipper;
    /**
     * Becomes false whenever a style is applied. closeWithResult reports a snapshot only while it
     * is false, then sets it back to true so a second close reports nothing.
     */
    public boolean isSaved = true;
    /**
     * Tracks which flipper page is showing. While it is false, the close button flips back to the
     * group page instead of dismissing.
     */
    public boolean isGroupListShown = true;
    public int imageHeight;
    public boolean isPremium;
    /**
     * Index of the style applied last. The save button asks for premium when it is above 9.
     */
    public int selectedPosition;
    public RelativeLayout loadingView;
    public ResultListener resultListener;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment.
     */
    public Handler handler = new Handler();
    /**
     * Because the instance is retained, this stops the delayed default style from being applied
     * again when a recreated view runs onCreateView.
     */
    public boolean isFirstLoad = true;
    /**
     * Set when the top asset layer has loaded. The bottom layer's callback hides the overlay only
     * once this is true.
     */
    public boolean isSecondImageLoaded = false;

    /**
     * Must run before setClickListeners and before anything that reads these fields. It uses the
     * static context, so onCreateView refreshes that context first.
     */
    public final void bindViews(View view) {
        parentLayout = view.findViewById(R.id.parent_layout);
        backBgImg = new ImageView(context);

        spiralGroupList = view.findViewById(R.id.spiral_group);
        spiralContentList = view.findViewById(R.id.spiral_content);
        closeButton = view.findViewById(R.id.img_close_group);
        saveButton = view.findViewById(R.id.img_save_group);
        saveButton.setImageResource(R.drawable.yes);
        viewFlipper = view.findViewById(R.id.view_flipper);
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.in_from_button));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.out_from_bottom));

        loadingView = view.findViewById(R.id.loadingView);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Reached from the save button for premium users, from SpiralAdListener after an ad closes,
     * and from an earned reward. resultListener must be set whenever isSaved is false. The
     * snapshot uses parentLayout's measured size, so it covers only the image area.
     */
    public void closeWithResult() {
        AppPreferences.setRewarded(false);
        if (!isSaved) {
            resultListener.onResult3(captureView(parentLayout));
            isSaved = true;
        }
        dismiss();
    }

    /**
     * Each button disables itself for 600 ms and acts only after that delay, so repeated taps in
     * that window are dropped.
     */
    public final void setClickListeners() {
        closeButton.setOnClickListener(v -> {
            v.setClickable(false);
            v.postDelayed(
                    () -> {
                        v.setClickable(true);
                        if (!isGroupListShown) {
                            viewFlipper.showPrevious();
                            isGroupListShown = true;
                            closeButton.setImageResource(R.drawable.ic_close);
                        } else dismiss();
                    },
                    600);
        });

        saveButton.setOnClickListener(
                v -> {
                    v.setClickable(false);
                    v.postDelayed(
                            () -> {
                                v.setClickable(true);
                                if (!isPremium) {
                                    // Non-premium users with a style above 9 get the remove-ads or
                                    // reward dialog. Otherwise an ad is shown, and
                                    // SpiralAdListener finishes the save when the ad closes.
                                    if (selectedPosition > 9) {
                                        showRemoveAdsDialog();
                                    } else {
                                        Log.d("SpiralDialog_TAG", "initAction: 2");
                                        AdManager.showAdAndClose(
                                                getActivity(),
                                                new SpiralAdListener(SpiralDialog.this));
                                    }
                                } else {
                                    Log.d("SpiralDialog_TAG", "initAction: 3");
                                    closeWithResult();
                                }
                            },
                            600);
                });
    }

    /**
     * The dialog reports its choice back through clickShowReward, and the reward listener then
     * closes with a result.
     */
    public final void showRemoveAdsDialog() {
        MakeDialogCheckRemoveAds dialogNoAds = new MakeDialogCheckRemoveAds(getActivity());
        dialogNoAds.setListener(this);
        dialogNoAds.show(getActivity().getSupportFragmentManager(), "TAG");
    }

    /**
     * Shared by both rewarded ad formats in clickShowReward. It logs the analytics event and then
     * delivers the result exactly as a premium save would.
     */
    public OnUserEarnedRewardListener onUserEarnedRewardListener =
            rewardItem -> {
                Log.d("SpiralDialog_TAG", ": SpiralDialog onUserEarnedRewardListener");
                FirebaseAnalytics.getInstance(getActivity())
                        .logEvent(AdRemoteKeys.REWARD_EARNED_EVENT, null);
                closeWithResult();
            };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its lists and flags, across configuration changes, so only the
        // views are rebuilt by onCreateView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, final ViewGroup viewGroup, Bundle bundle) {
        // Refreshed here so that loaders, views and Glide requests use the activity that currently
        // hosts this instance.
        context = getActivity();
        // requestFeature must run before the dialog sets its content, which happens after
        // onCreateView returns.
        Objects.requireNonNull(getDialog()).getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View inflate = layoutInflater.inflate(R.layout.layout_spiral, viewGroup, false);
        int orientation = getResources().getConfiguration().orientation;
        bindViews(inflate);
        setClickListeners();
        // The loader fills groupItems through its constructor; the object itself is not kept.
        new GroupSpiralLoader(groupItems, context);
        GroupSpiralAdapter groupSpiralAdapter = new GroupSpiralAdapter(groupItems, context);
        spiralGroupList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        spiralGroupList.setAdapter(groupSpiralAdapter);
        groupSpiralAdapter.setSelectListener(this);

        viewFlipper.showNext();
        if (backBitmap != null) {
            DisplayMetrics mertrics = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(mertrics);
            // The front bitmap is scaled to fill the screen width. For a 1080 px screen and a
            // 540×960 bitmap the scale is 2.0, so the height becomes 1920. parentLayout is set to
            // 1080×1920, and rule 13 with value -1 is CENTER_IN_PARENT set to TRUE.
            float newScaleValue = scaleToScreenWidth(frontBitmap.getWidth());
            int mHeight = (int) (newScaleValue * frontBitmap.getHeight());
            imageHeight = mHeight;
            int screenWidth = mertrics.widthPixels;

            Log.e("akljsdhfalkjhf", screenWidth + " " + mHeight + " 5");
            android.widget.RelativeLayout.LayoutParams params =
                    new android.widget.RelativeLayout.LayoutParams(screenWidth, imageHeight);
            params.addRule(13, -1);
            parentLayout.setLayoutParams(params);
            // For a portrait bitmap, the width is recomputed 500 ms later from the height
            // parentLayout actually got, keeping mHeight. If the layout ends up 1500 px tall, a
            // 540×960 bitmap gives a scale of 1.5625 and a width of 843.
            if (frontBitmap.getWidth() < frontBitmap.getHeight()) {
                new Handler(Looper.getMainLooper())
                        .postDelayed(
                                () -> {
                                    float newScaleValueNew =
                                            (float) parentLayout.getHeight() / frontBitmap.getHeight();
                                    int screenWidthNew =
                                            (int) (newScaleValueNew * frontBitmap.getWidth());
                                    Log.e(
                                            "sizeImageNew",
                                            frontBitmap.getHeight()
                                                    + "  newScaleValue: "
                                                    + newScaleValueNew
                                                    + "    "
                                                    + screenWidthNew
                                                    + "   "
                                                    + mHeight);
                                    imageHeight = mHeight;
                                    android.widget.RelativeLayout.LayoutParams
                                            paramsNew =
                                            new android.widget.RelativeLayout.LayoutParams(
                                                    screenWidthNew, mHeight);
                                    paramsNew.addRule(13, -1);
                                    parentLayout.setLayoutParams(paramsNew);
                                },
                                500);
            }

            showBitmap(frontBitmap);

        } else {
            // The rest of the method still runs, so the content adapter is attached even on this
            // path.
            Toast.makeText(context, "Portrait photos cannot be separated", Toast.LENGTH_LONG).show();
            dismiss();
        }
        if (backBitmap != null) {
            // By the time this runs, contentAdapter has been assigned below. The layout has also
            // normally been laid out by then, which matters because addSpiralImages reads
            // parentLayout.getWidth(). Index 1 must exist in the default list; otherwise
            // changeBackground logs the exception and applies nothing.
            if (isFirstLoad)
                handler.postDelayed(
                        () -> {
                            contentItems.clear();
                            new DefaultSpiralLoader(contentItems, context);
                            contentAdapter.notifyDataSetChanged();
                            isSaved = false;
                            changeBackground(1);
                            isFirstLoad = false;
                        },
                        700);
        }

        contentAdapter = new ContentSpiralAdapter(contentItems, context);
        spiralContentList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        spiralContentList.setAdapter(contentAdapter);
        contentAdapter.setSelectListener(this);
        // Read on each view creation; later premium changes are not seen until the view is
        // rebuilt.
        isPremium = AppPreferences.isPremium();
        return inflate;
    }

    /**
     * Returns the screen width divided by the given width, for example 1080 / 540 = 2.0. A width
     * of 0 yields Infinity because the division is done in float.
     */
    public float scaleToScreenWidth(final int width) {
        DisplayMetrics mertrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(mertrics);
        int screenWidth = mertrics.widthPixels;
        Log.e("screeWidth", screenWidth + "             " + width);
        return (float) screenWidth / width;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // A close during its work leaves the work's setLoadingVisible(false) to run after the
        // detach, where it can't reach the host's window, so touch is given back here.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) setLoadingVisible(false);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Done in onStart because the dialog window exists by then. It makes the window fill
            // the screen on a black background.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onContentSelected(int position) {
        // Any content pick marks the result unsaved, so the next close reports a new snapshot.
        isSaved = false;
        changeBackground(position);
    }

    /**
     * Each branch clears parentLayout, re-adds the base layer and loads the item's two assets. The
     * only difference between branches is the save icon: a crown for non-premium users above index
     * 9, otherwise the tick. The item's back asset is passed as the first argument, so it goes
     * into the bottom touch view. Any exception, such as an index outside contentItems, is logged
     * and swallowed, which can leave the layout partly rebuilt.
     */
    public final void changeBackground(int position) {
        try {
            Log.d("SpiralDialog_TAG", "changeBackground:  position" + position);
            selectedPosition = position;
            if (!isPremium) {
                // Styles after index 9 are premium-only
                if (position > 9) {
                    parentLayout.setDrawingCacheEnabled(true);
                    parentLayout.removeAllViews();
                    showBitmap(frontBitmap);
                    addSpiralImages(contentItems.get(position).getBackAsset(), backBitmap, contentItems.get(position).getFrontAsset(), frontBitmap);
                    parentLayout.setDrawingCacheEnabled(false);
                    saveButton.setImageResource(R.drawable.ic_crown_row);
                } else {
                    parentLayout.setDrawingCacheEnabled(true);
                    parentLayout.removeAllViews();
                    showBitmap(frontBitmap);
                    addSpiralImages(contentItems.get(position).getBackAsset(), backBitmap, contentItems.get(position).getFrontAsset(), frontBitmap);
                    parentLayout.setDrawingCacheEnabled(false);
                    saveButton.setImageResource(R.drawable.yes);
                }
            } else {
                parentLayout.setDrawingCacheEnabled(true);
                parentLayout.removeAllViews();
                showBitmap(frontBitmap);
                addSpiralImages(contentItems.get(position).getBackAsset(), backBitmap, contentItems.get(position).getFrontAsset(), frontBitmap);
                parentLayout.setDrawingCacheEnabled(false);
                saveButton.setImageResource(R.drawable.yes);
            }

        } catch (Exception ex) {
            Log.d("SpiralDialog_TAG", "changeBackground: ex = " + ex.getMessage());
        }

    }

    @Override
    public void onGroupSelected(int position) {
        // Switches to the content page and swaps the close icon for a back arrow, so the next
        // close tap returns to the groups.
        isGroupListShown = false;
        closeButton.setImageResource(R.drawable.black_back);
        viewFlipper.showNext();
        loadGroupData(position);
    }

    /**
     * Each case empties contentItems and refills it through the loader for that index, then
     * notifies the adapter. A position outside 0 to 10 leaves the current list unchanged.
     */
    public final void loadGroupData(int position) {
        switch (position) {
            case 0:
                contentItems.clear();
                new DefaultSpiralLoader(contentItems, context);
                contentAdapter.notifyDataSetChanged();
                break;
            case 1:
                contentItems.clear();
                new ClassicSpiralLoader(contentItems, context);
                contentAdapter.notifyDataSetChanged();
                break;
            case 2:
                contentItems.clear();
                new HeartSpiralLoader(contentItems, context);
                contentAdapter.notifyDataSetChanged();
                break;
            case 3:
                contentItems.clear();
                new StarSpiralLoader(contentItems, context);
                contentAdapter.notifyDataSetChanged();
                break;
            case 4:
                contentItems.clear();
                new CircleSpiralLoader(contentItems, context);
                contentAdapter.notifyDataSetChanged();
                break;
            case 5:
                contentItems.clear();
                new BorderSpiralLoader(contentItems, context);
                contentAdapter.notifyDataSetChanged();
                break;
            case 6:
                contentItems.clear();
                new LeafSpiralLoader(contentItems, context);
                contentAdapter.notifyDataSetChanged();
                break;
            case 7:
                contentItems.clear();
                new WaveSpiralLoader(contentItems, context);
                contentAdapter.notifyDataSetChanged();
                break;
            case 8:
                contentItems.clear();
                new CornerSpiralLoader(contentItems, context);
                contentAdapter.notifyDataSetChanged();
                break;
            case 9:
                contentItems.clear();
                new SquareSpiralLoader(contentItems, context);
                contentAdapter.notifyDataSetChanged();
                break;
            case 10:
                contentItems.clear();
                new RoundSpiralLoader(contentItems, context);
                contentAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Adds the base image at a fixed size, centred. backBgImg must not already have a parent,
     * since Android refuses to add a view that has one. This is why changeBackground calls
     * removeAllViews before calling this.
     */
    public final void showBitmap(Bitmap bitmap) {
        backBgImg.setImageBitmap(bitmap);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(1312, 2963);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        parentLayout.addView(backBgImg, lp);
    }

    /**
     * Builds three layers above the base: fgTouchView with the first asset, fgImage with frontBg,
     * and bgTouchView with the second asset on top. Touches on the top view are passed to
     * fgTouchView.handleTouch. Both touch views are sized to the layout width and to the height
     * frontBitmap gets at screen width. The overlay goes up first, and a load failure on either
     * asset hides it again. Without storage permission the layers are added with no asset images.
     */
    public final void addSpiralImages(String frontAsset, Bitmap frontBg, String backAsset, Bitmap backBg) {

        setLoadingVisible(true);
        float newScaleValue = scaleToScreenWidth(frontBitmap.getWidth());
        int mHeight = (int) (newScaleValue * frontBitmap.getHeight());
        Log.d("SpiralDialog_TAG", "setImageSpiral: backStr = " + AssetStore.getAssetPath(frontAsset));
        Log.d("SpiralDialog_TAG", "setImageSpiral: frontStr = " + AssetStore.getAssetPath(backAsset));

        ImageTouchView fgTouchView =
                new ImageTouchView(context, parentLayout.getWidth(), mHeight);
        ImageTouchView.TouchEventListener touchListener =
                event -> fgTouchView.handleTouch(fgTouchView, event);

        ImageView fgImage = new ImageView(context);
        ImageTouchView bgTouchView =
                new ImageTouchView(context, parentLayout.getWidth(), mHeight, touchListener);

        if (StoragePermissionUtils.checkPermissionStorageSingle(getActivity())) {

            Glide.with(context)
                    .asBitmap()
                    .load(AssetStore.getAssetPath(frontAsset))
                    .into(
                            new SimpleTarget<Bitmap>() {
                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    Log.d("SpiralDialog_TAG", "onLoadFailed: " + errorDrawable);
                                    setLoadingVisible(false);
                                }

                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    int w = resource.getWidth();
                                    int h = resource.getHeight();
                                    Log.d("SpiralDialog_TAG", "onResourceReady: w = " + w);
                                    // Assets whose longer side is 2000 px or more, for example
                                    // 3000×2000, go through BitmapScaler.resize before being
                                    // shown.
                                    if (Math.max(w, h) >= 2000) {
                                        Bitmap bitmapResize = BitmapScaler.resize(resource);
                                        Log.d("SpiralDialog_TAG", "onResourceReady: bitmapResize w = " + bitmapResize.getWidth() + " ,h = " + bitmapResize.getHeight());
                                        fgTouchView.setImageBitmap(bitmapResize);
                                    } else
                                        fgTouchView.setImageBitmap(resource);
                                    // If the top layer has not finished yet, its own callback
                                    // hides the overlay instead.
                                    if (SpiralDialog.getSecondImageLoaded(SpiralDialog.this))
                                        setLoadingVisible(false);
                                }

                            });
            fgImage.setImageBitmap(frontBg);
            Glide.with(context)
                    .asBitmap()
                    .load(AssetStore.getAssetPath(backAsset))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            setLoadingVisible(false);
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int w = resource.getWidth();
                            int h = resource.getHeight();
                            Log.d("SpiralDialog_TAG", "onResourceReady: w = " + w);
                            if (Math.max(w, h) >= 2000) {
                                Bitmap bitmapResize = BitmapScaler.resize(resource);
                                Log.d("SpiralDialog_TAG", "onResourceReady: bitmapResize w = " + bitmapResize.getWidth() + " ,h = " + bitmapResize.getHeight());
                                bgTouchView.setImageBitmap(bitmapResize);
                            } else
                                bgTouchView.setImageBitmap(resource);
                            // Once set, this stays true for later style changes in this instance.
                            SpiralDialog.setSecondImageLoaded(SpiralDialog.this, true);
                            setLoadingVisible(false);
                        }

                    });
        }
        // The values -1, -1 are MATCH_PARENT in both directions, centred. Views are drawn in the
        // order they are added, so bgTouchView ends up on top.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
        lp.addRule(13, -1);
        parentLayout.addView(fgTouchView, lp);
        parentLayout.addView(fgImage, lp);
        parentLayout.addView(bgTouchView, lp);
        parentLayout.invalidate();
    }

    /**
     * While loading, FLAG_NOT_TOUCHABLE is set on both the activity window and the dialog window
     * so no input reaches either one, and hiding clears both flags. It does nothing before
     * bindViews has run. Failures, such as a missing activity or dialog, are printed and
     * swallowed.
     */
    public void setLoadingVisible(boolean visible) {
        if (loadingView == null) return;
        try {

            if (visible) {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadingView.setVisibility(View.VISIBLE);
                getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } else {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadingView.setVisibility(View.GONE);
                getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clickShowReward(boolean isSmall) {
        if (isSmall)
            RewardedAdManager.getInstance().showRewardedInterstitial(getActivity(), onUserEarnedRewardListener);
        else
            RewardedAdManager.getInstance().showRewardedVideo(getActivity(), onUserEarnedRewardListener);
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public static boolean getSecondImageLoaded(SpiralDialog dialog) {
        return dialog.isSecondImageLoaded;
    }

    /**
     * Returns the value it stores so it can be used inside an expression.
     */
    public static boolean setSecondImageLoaded(SpiralDialog dialog, boolean value) {
        dialog.isSecondImageLoaded = value;
        return value;
    }

    /**
     * Draws the view into an ARGB_8888 bitmap of its measured size. It returns null when the view
     * is null or the bitmap cannot be made, for example when the measured size is zero, and that
     * null is passed on to onResult3.
     */
    public final Bitmap captureView(View view) {
        Bitmap result = null;
        if (view != null) {
            try {
                result = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                view.draw(canvas);
            } catch (Exception e) {
                Log.e("fail", "Failed to capture screenshot because:" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * The static bitmaps and context must be set before the views are created, because
     * onCreateView reads them. The fragment is then passed, with the activity's fragment manager,
     * to AdManager.showDialogFragmentRandom.
     */
    public static SpiralDialog newInstance(
            AppCompatActivity activity, Bitmap f_bitmap, Bitmap b_bitmap, ResultListener resultListener) {
        SpiralDialog fragment = new SpiralDialog();
        context = activity;
        frontBitmap = f_bitmap;
        backBitmap = b_bitmap;
        fragment.setResultListener(resultListener);
        AdManager.showDialogFragmentRandom(activity, activity.getSupportFragmentManager(), fragment, "SpiralDialog_TAG", 3);
        return fragment;
    }

    /**
     * Receives the snapshot of parentLayout, which may be null if the capture failed.
     */
    public interface ResultListener {
        void onResult3(Bitmap bitmap);
    }
}
