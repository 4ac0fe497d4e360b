/*
 * Presents a full-screen dialog where a photo is placed over a replaceable backdrop and restyled
 * through four tabs: filters, bundled background images, solid colors and blur. The constructor
 * scales the photo to the screen width, onCreateView inflates the layout once, and bindViews wires
 * every control, starts a first filter pass and sizes the image container. Taps, adapter callbacks
 * and the color picker change shared state: currentBitmap is the image that filters and blur start
 * from, colorSetLayout is a solid color overlay, and moveImageMode decides whether zoomImageView
 * can be dragged. Saving draws filterImageContainer into a bitmap for the Listener, after an ad or
 * a rewarded ad when the user is not premium.
 */
package com.obravia.photoeditor.collage.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.dalrezo.richads.networking.ads.AdManager;
import com.dalrezo.richads.networking.ads.RewardedAdManager;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.colorpicker.ColorPickerDialog;
import com.obravia.libappglobal.base.dialog.MakeDialogCheckRemoveAds;
import com.obravia.libappglobal.utils.AppUtils;
import com.obravia.photoeditor.base.data.AssetStore;
import com.obravia.photoeditor.collage.ColorRes;
import com.obravia.photoeditor.collage.ColorRes2;
import com.obravia.photoeditor.collage.DrawableRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.LightRay.imageTouch.ZoomImageView;
import com.obravia.photoeditor.collage.editor.filterscolor.ColorFilters;
import com.obravia.photoeditor.collage.editor.filterscolor.FilterAdapter;
import com.obravia.photoeditor.collage.editor.filterscolor.FilterChangeListener;
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.ImagePicker;
import com.obravia.photoeditor.collage.main.adapter.BackgroundAdapter;
import com.obravia.photoeditor.collage.main.adapter.EditTool;
import com.obravia.photoeditor.collage.main.adapter.PickColorAdapter;
import com.obravia.photoeditor.collage.model.CollageItemPath;
import com.obravia.photoeditor.collage.view.BlurProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Serves as its own listener for clicks, filter picks, background and color picks, the color
 * picker dialog and the remove-ads dialog, so every callback reads and writes the same fields
 * below.
 */
public class ChangeBackgroundColor extends DialogFragment
        implements FilterChangeListener, View.OnClickListener, BackgroundAdapter.OnBackgroundClickListener, PickColorAdapter.OnColorClickListener, ColorPickerDialog.OnColorSelectedListener, MakeDialogCheckRemoveAds.RewardListener {

    public static String TAG = "ChangeBackgroundColor";
    public boolean isPremium;
    public ImageView backgroundPreview;
    public View rootView;
    public RelativeLayout filterImageContainer;
    public RelativeLayout filterListLayout;
    public RelativeLayout backgroundListLayout;
    public RecyclerView filterRecycler;
    public RecyclerView backgroundRecycler;

    public LinearLayout backgroundTabLayout;
    public LinearLayout filterTabLayout;
    public LinearLayout colorTabLayout;
    public LinearLayout blurTabLayout;
    public RelativeLayout loadingView;
    /**
     * The photo as passed in, widened to the screen width when narrower; the none-background
     * action and the filter and none-color checks compare against it.
     */
    public Bitmap originalBitmap;
    /**
     * Source image for FilterLoadTask and BlurTask; it is the photo at first and is replaced by a
     * picked background or a shown bitmap.
     */
    public Bitmap currentBitmap;
    /**
     * Image handed to zoomImageView; bindViews and the delayed fit replace it with copies scaled
     * to the container size.
     */
    public Bitmap backgroundBitmap = null;
    public ImageView originImageView;
    public ZoomImageView zoomImageView;
    public ArrayList<CollageItemPath> backgroundItems = new ArrayList<>();
    public RelativeLayout selectLocalLayout;
    public RelativeLayout noneBackgroundLayout;
    public RelativeLayout colorSetLayout;

    public SeekBar blurSeekBar;
    public TextView blurValueText;

    public RelativeLayout blurListLayout;

    public TextView blurTagText;
    public ImageView blurTagIcon;

    public TextView colorTagText;
    public ImageView colorTagIcon;

    public TextView backgroundTagText;
    public ImageView backgroundTagIcon;

    public TextView filterTagText;
    public ImageView filterTagIcon;

    /**
     * Set from the seek bar while it is dragged and read when the drag ends.
     */
    public int blurRadius = 0;
    public RelativeLayout colorListLayout;
    public RecyclerView colorRecycler;
    public PickColorAdapter colorAdapter;
    public Context context;
    public AppCompatActivity activity;
    public Listener listener;
    public ImageView closeButton;
    public ImageView saveButton;
    public BackgroundAdapter backgroundAdapter;
    public ArrayList<String> colorList = new ArrayList<>();
    /**
     * Start color for the color picker dialog; populateColorList resets it and onColorPicked
     * stores the last picked color.
     */
    public int selectedColor;
    public RelativeLayout noneColorLayout;
    public RelativeLayout libColorLayout;
    /**
     * Position of the chosen bundled background, reset to 0 by any other edit so that only a
     * background pick can make saving need premium.
     */
    public int selectedBackgroundIndex;
    public List<Bitmap> filterBitmaps;

    /**
     * True while zoomImageView is in its move mode, which the background, color and filter actions
     * turn on or off.
     */
    public boolean moveImageMode = false;

    /**
     * Leaves every bitmap null, so onCreateView dismisses an instance built this way.
     */
    public ChangeBackgroundColor() {
    }

    /**
     * The activity must already have a window manager, since the screen width is read here.
     * Example: a 720x960 photo on a 1080-pixel-wide screen gets scale 1.5 and becomes 1080x1440; a
     * photo already 1080 or wider is kept as is.
     */
    public ChangeBackgroundColor(Bitmap data, Context context, AppCompatActivity activity, List<Bitmap> filterList, Bitmap bitmapBG) {
        super();
        this.context = context;
        this.activity = activity;
        this.filterBitmaps = filterList;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int width = displayMetrics.widthPixels;

        if (data.getWidth() < width) {
            float scale = getScaleForWidth(data.getWidth());
            data = Bitmap.createScaledBitmap(data, width, (int) (data.getHeight() * scale), true);
        }
        this.originalBitmap = data;
        this.currentBitmap = data;
        this.backgroundBitmap = bitmapBG;

    }


    /**
     * Runs when a rewarded ad grants its reward: logs the completion event to Firebase Analytics
     * and then saves the current composition.
     */
    public OnUserEarnedRewardListener rewardListener = item -> {
        FirebaseAnalytics.getInstance(getActivity()).logEvent(AdRemoteKeys.videoRewardDoneEvent, null);
        listener.onSave(captureViewBitmap(filterImageContainer));
    };

    /**
     * Called back by the remove-ads dialog; both branches share rewardListener, so either ad kind
     * ends in a save once the reward is earned.
     */
    @Override
    public void clickShowReward(boolean isCancel) {
        if (isCancel)
            RewardedAdManager.getInstance().showRewardedInterstitial(getActivity(), rewardListener);
        else
            RewardedAdManager.getInstance().showRewardedVideo(getActivity(), rewardListener);
    }


    /**
     * A custom color also clears the premium save state and becomes the picker's start color next
     * time.
     */
    @Override
    public void onColorPicked(int color) {
        resetSaveIcon();
        selectedColor = color;
        colorSetLayout.setVisibility(View.VISIBLE);
        colorSetLayout.setBackgroundColor(color);
    }

    /**
     * Runs one named filter off the main thread and shows the result while touch is blocked.
     */
    public class FilterLoadTask extends AsyncTask<String, Bitmap, Bitmap> {
        FilterLoadTask() {
        }

        /**
         * Always starts from currentBitmap, not from the last filtered result, so picking a second
         * filter replaces the first instead of stacking on it.
         */
        @Override
        public Bitmap doInBackground(String... params) {
            return ColorFilters.applyFilter(currentBitmap, params[0]);
        }

        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        /**
         * Only the displayed image changes; currentBitmap keeps the unfiltered source.
         */
        @Override
        public void onPostExecute(Bitmap bitmap) {
            originImageView.setImageBitmap(bitmap);
            setLoading(false);
        }
    }

    /**
     * Blurs currentBitmap off the main thread with the given radius; unlike FilterLoadTask it only
     * toggles the loading view and does not block touch.
     */
    public class BlurTask extends AsyncTask<Bitmap, Void, Bitmap> {

        public int radius;

        public BlurTask(int radius) {
            this.radius = radius;
        }

        /**
         * Reads currentBitmap when the task runs rather than the bitmap passed to execute.
         */
        @Override
        public Bitmap doInBackground(Bitmap... bitmaps) {
            return BlurProcessor.blur(currentBitmap, 1.0F, radius);
        }

        @Override
        public void onPreExecute() {
            loadingView.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            originImageView.setImageBitmap(bitmap);
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Highlights the filter tab label and icon, greys the other three and shows only the filter
     * list; the other show*Tab methods do the same for their own tab.
     */
    public final void showFilterTab() {
        filterTagText.setTextColor(AppUtils.getColor(context, ColorRes.colorMainSelected));
        filterTagIcon.setColorFilter(AppUtils.getColor(context, ColorRes.colorMainSelected), PorterDuff.Mode.SRC_IN);

        backgroundTagText.setTextColor(AppUtils.getColor(context, ColorRes.colorTextTitle));
        backgroundTagIcon.setColorFilter(AppUtils.getColor(context, ColorRes.colorTextTitle), PorterDuff.Mode.SRC_IN);

        colorTagText.setTextColor(AppUtils.getColor(context, ColorRes.colorTextTitle));
        colorTagIcon.setColorFilter(AppUtils.getColor(context, ColorRes.colorTextTitle), PorterDuff.Mode.SRC_IN);

        blurTagText.setTextColor(AppUtils.getColor(context, ColorRes.colorTextTitle));
        blurTagIcon.setColorFilter(AppUtils.getColor(context, ColorRes.colorTextTitle), PorterDuff.Mode.SRC_IN);

        filterListLayout.setVisibility(View.VISIBLE);
        blurListLayout.setVisibility(View.GONE);
        backgroundListLayout.setVisibility(View.GONE);
        colorListLayout.setVisibility(View.GONE);
    }

    /**
     * Same pattern as showFilterTab, with the color list as the one visible panel.
     */
    public final void showColorTab() {
        colorTagText.setTextColor(AppUtils.getColor(context, ColorRes.colorMainSelected));
        colorTagIcon.setColorFilter(AppUtils.getColor(context, ColorRes.colorMainSelected), PorterDuff.Mode.SRC_IN);

        backgroundTagText.setTextColor(AppUtils.getColor(context, ColorRes.colorTextTitle));
        backgroundTagIcon.setColorFilter(AppUtils.getColor(context, ColorRes.colorTextTitle), PorterDuff.Mode.SRC_IN);

        filterTagText.setTextColor(AppUtils.getColor(context, ColorRes.colorTextTitle));
        filterTagIcon.setColorFilter(AppUtils.getColor(context, ColorRes.colorTextTitle), PorterDuff.Mode.SRC_IN);

        blurTagText.setTextColor(AppUtils.getColor(context, ColorRes.colorTextTitle));
        blurTagIcon.setColorFilter(AppUtils.getColor(context, ColorRes.colorTextTitle), PorterDuff.Mode.SRC_IN);

        colorListLayout.setVisibility(View.VISIBLE);
        blurListLayout.setVisibility(View.GONE);
        backgroundListLayout.setVisibility(View.GONE);
        filterListLayout.setVisibility(View.GONE);

    }

    /**
     * Same pattern as showFilterTab, with the background list as the one visible panel.
     */
    public final void showBackgroundTab() {

        backgroundTagText.setTextColor(AppUtils.getColor(context, ColorRes.colorMainSelected));
        backgroundTagIcon.setColorFilter(AppUtils.getColor(context, ColorRes.colorMainSelected), PorterDuff.Mode.SRC_IN);

        filterTagText.setTextColor(AppUtils.getColor(context, ColorRes.colorTextTitle));
        filterTagIcon.setColorFilter(AppUtils.getColor(context, ColorRes.colorTextTitle), PorterDuff.Mode.SRC_IN);

        colorTagText.setTextColor(AppUtils.getColor(context, ColorRes.colorTextTitle));
        colorTagIcon.setColorFilter(AppUtils.getColor(context, ColorRes.colorTextTitle), PorterDuff.Mode.SRC_IN);

        blurTagText.setTextColor(AppUtils.getColor(context, ColorRes.colorTextTitle));
        blurTagIcon.setColorFilter(AppUtils.getColor(context, ColorRes.colorTextTitle), PorterDuff.Mode.SRC_IN);

        backgroundListLayout.setVisibility(View.VISIBLE);
        blurListLayout.setVisibility(View.GONE);
        filterListLayout.setVisibility(View.GONE);
        colorListLayout.setVisibility(View.GONE);
    }

    /**
     * Same pattern as showFilterTab, with the blur controls as the one visible panel.
     */
    public final void showBlurTab() {
        blurTagText.setTextColor(AppUtils.getColor(context, ColorRes.colorMainSelected));
        blurTagIcon.setColorFilter(AppUtils.getColor(context, ColorRes.colorMainSelected), PorterDuff.Mode.SRC_IN);

        filterTagText.setTextColor(AppUtils.getColor(context, ColorRes.colorTextTitle));
        filterTagIcon.setColorFilter(AppUtils.getColor(context, ColorRes.colorTextTitle), PorterDuff.Mode.SRC_IN);

        colorTagText.setTextColor(AppUtils.getColor(context, ColorRes.colorTextTitle));
        colorTagIcon.setColorFilter(AppUtils.getColor(context, ColorRes.colorTextTitle), PorterDuff.Mode.SRC_IN);

        backgroundTagText.setTextColor(AppUtils.getColor(context, ColorRes.colorTextTitle));
        backgroundTagIcon.setColorFilter(AppUtils.getColor(context, ColorRes.colorTextTitle), PorterDuff.Mode.SRC_IN);

        blurListLayout.setVisibility(View.VISIBLE);
        backgroundListLayout.setVisibility(View.GONE);
        filterListLayout.setVisibility(View.GONE);
        colorListLayout.setVisibility(View.GONE);
    }

    /**
     * Joins the three bundled background lists in order, so an adapter position indexes this
     * combined list; onBackgroundClick and the save check use that index, making positions 0 to 9
     * free.
     */
    public final void loadBackgroundItems() {
        backgroundItems.clear();

        for (String item : AssetStore.firstBackgrounds) {
            backgroundItems.add(new CollageItemPath("", "", item, 2));
        }

        for (String item : AssetStore.secondBackgrounds) {
            backgroundItems.add(new CollageItemPath("", "", item, 2));
        }

        for (String item : AssetStore.thirdBackgrounds) {
            backgroundItems.add(new CollageItemPath("", "", item, 2));
        }
    }

    /**
     * Refills the preset swatches; onColorClick parses the entry at the tapped position with
     * Color.parseColor.
     */
    public final void populateColorList() {
        colorList.clear();
        selectedColor = context.getResources().getColor(ColorRes2.red);

        colorList.add("#80DEEA");
        colorList.add("#80CBC4");
        colorList.add("#66BB6A");
        colorList.add("#009688");
        colorList.add("#80CBC4");
        colorList.add("#DCE775");
        colorList.add("#FFE082");
        colorList.add("#FFF9C4");

    }

    /**
     * Dispatches on the tapped view's id; the tab ids only switch panels, while the none, library,
     * local pick, close and save ids change the edit or finish it.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.ll_blur) {
            showBlurTab();
        } else if (id == IdRes.ll_background) {
            showBackgroundTab();
        } else if (id == IdRes.ll_color) {
            showColorTab();
        } else if (id == IdRes.ll_filter) {
            // Treats a shown bitmap with the original's byte count and no color overlay as the
            // plain photo: the zoom image is reset to the stored background and dragging is turned
            // off. Otherwise dragging stays on for the picked background or color.
            if (((BitmapDrawable) originImageView.getDrawable()).getBitmap().getByteCount() == originalBitmap.getByteCount() && colorSetLayout.getVisibility() == View.GONE) {
                zoomImageView.setImageBitmap(backgroundBitmap, true);
                moveImageMode = false;
            } else {
                moveImageMode = true;
            }
            zoomImageView.setTypeMoveImage(moveImageMode);
            showFilterTab();
        } else if (id == IdRes.rl_none_background) {
            resetSaveIcon();
            moveImageMode = false;
            zoomImageView.setTypeMoveImage(moveImageMode);
            currentBitmap = originalBitmap;
            zoomImageView.setImageBitmap(backgroundBitmap, true);
            originImageView.setImageBitmap(currentBitmap);
        } else if (id == IdRes.rl_none_color) {
            resetSaveIcon();
            // Same byte-count test as the filter tab, but the color overlay is hidden whatever the
            // result.
            if (((BitmapDrawable) originImageView.getDrawable()).getBitmap().getByteCount() == originalBitmap.getByteCount()) {
                Log.e("adfuhaf", "adfadf");
                zoomImageView.setImageBitmap(backgroundBitmap, true);
                moveImageMode = false;
                zoomImageView.invalidate();
            } else {
                moveImageMode = true;
            }
            colorSetLayout.setVisibility(View.GONE);
            zoomImageView.setTypeMoveImage(moveImageMode);
        } else if (id == IdRes.rl_lib_color) {

            showColorPicker();
        } else if (id == IdRes.rl_select_background_local) {
            // Opens the image picker for a single photo without camera or GIF entries; the host
            // activity receives the result, with 233 and the PICK_IMAGE_CHANGE_BG ordinal passed
            // to start.
            ImagePicker.ImagePickerConfig config = ImagePicker.builder();
            config.setPhotoCount(1);
            config.setShowCamera(false);
            config.setShowGif(false);
            config.start(activity, 233, EditTool.PICK_IMAGE_CHANGE_BG.ordinal());
        } else if (id == IdRes.img_close_group) {
            if (listener != null) {
                listener.onClose();
            }
        } else if (id == IdRes.img_save_group) {
            // Nothing is saved without a listener; premium users save at once and others save only
            // after the ad closes.
            if (listener != null) {
                if (!isPremium) {
                    // Backgrounds past the first ten need premium or a rewarded ad
                    if (selectedBackgroundIndex > 9) {
                        showRemoveAdsDialog();
                    } else {
                        AdManager.showAdAndClose(getActivity(), new AdManager.AdCloseCallback() {
                            @Override
                            public void onAdClosed() {
                                listener.onSave(captureViewBitmap(filterImageContainer));
                            }

                            @Override
                            public void onAdShowed() {

                            }
                        });
                    }
                } else {
                    listener.onSave(captureViewBitmap(filterImageContainer));
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A dialog re-created after a rotation or restore has no photo and closes itself.
        if (originalBitmap == null) {
            dismissAllowingStateLoss();
            return null;
        }
        // The no-title feature has to be requested before the dialog's content is set, so this
        // runs before the view is returned.
        Objects.requireNonNull(getDialog()).getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        getDialog()
                .getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Keeps the first inflated view, so a later onCreateView rebinds the same views instead of
        // inflating new ones.
        if (rootView == null) {
            rootView = inflater.inflate(
                    LayoutRes.activity_change_background_color,
                    container,
                    false);
        }
        bindViews(rootView);

        isPremium = AppPreferences.isPremium();

        return rootView;

    }

    @Override
    public void onDestroyView() {
        // A close during its work leaves the work's setLoading(false) to run after the detach,
        // where it can't reach the host's window, so touch is given back here.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) setLoading(false);
        super.onDestroyView();
    }

    /**
     * Stretches the dialog window to fill the screen on a black background each time the dialog
     * starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            Objects.requireNonNull(dialog.getWindow()).setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Any edit other than a background pick calls this, dropping the premium index and restoring
     * the normal save icon.
     */
    public void resetSaveIcon() {
        selectedBackgroundIndex = 0;
        saveButton.setImageResource(DrawableRes.yes);
    }

    /**
     * The dialog reports back through clickShowReward, which this fragment implements.
     */
    public final void showRemoveAdsDialog() {
        MakeDialogCheckRemoveAds makeDialogCheckRemoveAds = new MakeDialogCheckRemoveAds(getActivity());
        makeDialogCheckRemoveAds.setListener((MakeDialogCheckRemoveAds.RewardListener) this);
        makeDialogCheckRemoveAds.show(getActivity().getSupportFragmentManager(), "TAG");
    }

    /**
     * Opens with the last chosen color and an alpha control; onColorPicked receives the result.
     */
    public final void showColorPicker() {
        ColorPickerDialog colorPicker = new ColorPickerDialog(context, selectedColor, "COLOR");
        colorPicker.setShowAlpha(true);
        colorPicker.setOnColorSelectedListener(this);
        colorPicker.show();
    }

    /**
     * Calculates the ratio of the screen width to the given width
     *
     * @param width - The given width for the ratio to be calculated
     * @return - the factor that scales the given width to the screen width
     */
    public float getScaleForWidth(int width) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return (float) dm.widthPixels / width;
    }

    /**
     * Given a view and a bitmap width and height this will size the View to the bitmap and centre it in its parent
     *
     * @param imageViewToCenter - The View holding the image
     * @param bitmapWidth       - The Bitmap width
     * @param bitmapHeight      - The Bitmap Height
     */
    public void centerView(View imageViewToCenter, int bitmapWidth, int bitmapHeight) {

        // Sizes the view to the bitmap and centers it in its RelativeLayout parent, where -1 is
        // the value RelativeLayout uses for true; the params set last are what the view keeps.
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(imageViewToCenter.getLayoutParams());
        layoutParam.height = bitmapHeight;
        layoutParam.width = bitmapWidth;
        layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        applyCenterMargins(imageViewToCenter, bitmapWidth, bitmapHeight);
        imageViewToCenter.setLayoutParams(layoutParam);
        imageViewToCenter.invalidate();

    }

    /**
     * Sets equal margins on both sides so a bitmap smaller than the view sits in the middle; sizes
     * come from the view's current layout, so they are 0 before the first layout pass.
     */
    public void applyCenterMargins(View v, int bitmapWidth, int bitmapHeight) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(v.getLayoutParams());
        int topMargin = emptySpaceHelper(v.getHeight(), bitmapHeight);
        int sideMargin = emptySpaceHelper(v.getWidth(), bitmapWidth);

        layoutParams.setMargins(sideMargin, topMargin, sideMargin, topMargin);
        v.setLayoutParams(layoutParams);
        v.invalidate();
    }

    /**
     * Turns on dragging, hides the color overlay and loads the chosen asset with Glide; the loaded
     * bitmap becomes both the shown image and currentBitmap, so later filters and blur act on it.
     */
    @Override
    public void onBackgroundClick(int position) {
        moveImageMode = true;
        zoomImageView.setTypeMoveImage(true);
        selectedBackgroundIndex = position;
        this.colorSetLayout.setVisibility(View.GONE);
        setLoading(true);

        Glide.with(this).asBitmap()
                .load(AssetStore.toAssetUri(backgroundItems.get(position).getPath()))
                .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    // Clears the loading state so touch comes back even when the asset cannot be
                    // loaded.
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        setLoading(false);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        currentBitmap = resource;
                        originImageView.setImageBitmap(resource);
                        setLoading(false);
                    }
                });
        // For a non-premium user, position 10 or later shows the crown icon to mark that saving
        // needs premium or a reward; earlier positions keep the normal icon.
        if (!isPremium) {
            if (selectedBackgroundIndex > 9) {
                saveButton.setImageResource(DrawableRes.ic_crown_row);
            } else {
                saveButton.setImageResource(DrawableRes.yes);
            }
        } else {
            saveButton.setImageResource(DrawableRes.yes);
        }
    }


    /**
     * Creates a Bitmap from a given View
     *
     * @param v - A View to be turned into a Bitmap
     * @return A Bitmap From the given View
     */

    public Bitmap captureViewBitmap(View v) {
        // The view has to be laid out: a width or height of 0 makes Bitmap.createBitmap throw.
        // Everything drawn inside the container, including overlays and the zoom image, ends up in
        // the result.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    /**
     * Shows bitmap on the image view.
     *
     * @param bitmap - Bitmap to be shown
     */
    public void showBitmap(Bitmap bitmap) {
        resetSaveIcon();
        currentBitmap = bitmap;
        this.colorSetLayout.setVisibility(View.GONE);
        Glide.with(context).load(bitmap).into(originImageView);
    }

    /**
     * Uses a preset swatch as a solid overlay; unlike the none-color action it always turns
     * dragging on.
     */
    @Override
    public void onColorClick(int position) {
        resetSaveIcon();
        moveImageMode = true;
        zoomImageView.setTypeMoveImage(true);
        selectedBackgroundIndex = 0;
        colorSetLayout.setVisibility(View.VISIBLE);
        colorSetLayout.setBackgroundColor(Color.parseColor(colorList.get(position)));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Has to run before any tab or adapter callback, since it assigns every view field they use.
     * It also starts a filter pass with the second filter in the list, sizes filterImageContainer
     * to the screen width, and scales the backdrop to that size.
     */
    public final void bindViews(View view) {
        backgroundPreview = view.findViewById(IdRes.img_test_background_sp);
        backgroundPreview.setImageBitmap(backgroundBitmap);
        closeButton = view.findViewById(IdRes.img_close_group);
        closeButton.setOnClickListener(this);
        saveButton = view.findViewById(IdRes.img_save_group);
        saveButton.setOnClickListener(this);

        libColorLayout = view.findViewById(IdRes.rl_lib_color);
        libColorLayout.setOnClickListener(this);

        noneColorLayout = view.findViewById(IdRes.rl_none_color);

        colorRecycler = view.findViewById(IdRes.lv_color);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorRecycler.setLayoutManager(layoutManager2);

        // Fills colorList before the adapter is built with it.
        populateColorList();

        colorAdapter = new PickColorAdapter(context, colorList);
        colorAdapter.setListener(this);
        noneColorLayout.setOnClickListener(this);
        colorRecycler.setAdapter(colorAdapter);

        filterTagText = view.findViewById(IdRes.tv_filter_tag);
        filterTagIcon = view.findViewById(IdRes.img_filter_tag);


        colorListLayout = view.findViewById(IdRes.rl_color_list);
        colorListLayout.setVisibility(View.GONE);

        colorTagText = view.findViewById(IdRes.tv_color_tag);
        colorTagIcon = view.findViewById(IdRes.img_color_tag);

        backgroundTagText = view.findViewById(IdRes.tv_background_Tag);
        backgroundTagIcon = view.findViewById(IdRes.img_background_tag);

        colorSetLayout = view.findViewById(IdRes.rl_color_set);
        colorSetLayout.setBackgroundColor(Color.parseColor("#ffff4b4a"));
        colorSetLayout.setVisibility(View.GONE);

        noneBackgroundLayout = view.findViewById(IdRes.rl_none_background);
        noneBackgroundLayout.setOnClickListener(this);

        selectLocalLayout = view.findViewById(IdRes.rl_select_background_local);
        selectLocalLayout.setOnClickListener(this);

        filterListLayout = view.findViewById(IdRes.rl_filter_list);
        filterListLayout.setVisibility(View.VISIBLE);

        backgroundListLayout = view.findViewById(IdRes.rl_background_list);
        backgroundListLayout.setVisibility(View.GONE);

        backgroundTabLayout = view.findViewById(IdRes.ll_background);
        backgroundTabLayout.setOnClickListener(this);

        filterTabLayout = view.findViewById(IdRes.ll_filter);
        filterTabLayout.setOnClickListener(this);

        colorTabLayout = view.findViewById(IdRes.ll_color);
        colorTabLayout.setOnClickListener(this);

        blurTabLayout = view.findViewById(IdRes.ll_blur);
        blurTabLayout.setOnClickListener(this);

        filterImageContainer = view.findViewById(IdRes.rl_filter_image);
        loadingView = view.findViewById(IdRes.loadingView);
        originImageView = view.findViewById(IdRes.img_origin);
        zoomImageView = view.findViewById(IdRes.img_people);
        zoomImageView.setTypeMoveImage(this.moveImageMode);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);

        filterRecycler = view.findViewById(IdRes.lv_filter);
        FilterAdapter rvAdapter = new FilterAdapter(filterBitmaps, this, context, ColorFilters.getFilterList(),
                FilterAdapter.filterViewType);
        filterRecycler.setAdapter(rvAdapter);
        // Filters currentBitmap with the entry at index 1 as soon as the views are bound, which
        // needs at least two filters.
        new FilterLoadTask().execute(ColorFilters.getFilterList().get(1).getName());

        filterRecycler.setLayoutManager(layoutManager);

        backgroundRecycler = view.findViewById(IdRes.lv_background);
        backgroundRecycler.setLayoutManager(layoutManager1);
        backgroundAdapter = new BackgroundAdapter(context, backgroundItems);
        backgroundAdapter.setListener(this);
        backgroundRecycler.setAdapter(backgroundAdapter);
        originImageView.setImageBitmap(currentBitmap);
        setBitmapList(filterBitmaps);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;

        // Container height follows the photo's aspect ratio at screen width. Example: a 1080x1620
        // photo on a 1080 screen gets scale 1.0 and a 1080x1620 container.
        float scale = getScaleForWidth(originalBitmap.getWidth());
        int height = (int) (originalBitmap.getHeight() * scale);

        centerView(filterImageContainer, width, height);

        // The backdrop is stretched to exactly the container size, without filtering, so it lines
        // up with the photo below it.
        if (backgroundBitmap != null) {
            zoomImageView.setImageBitmap(backgroundBitmap, false);
            Bitmap newBg = Bitmap.createScaledBitmap(backgroundBitmap, (int) width, (int) height, false);
            if (originalBitmap.getWidth() < width) {
                newBg = Bitmap.createScaledBitmap(backgroundBitmap, (int) width, (int) height, false);
            }
            if (newBg != null) {
                backgroundBitmap = newBg;
                zoomImageView.setImageBitmap(newBg, false);
            }
        }

        // Once laid out, fit portrait images to the container height
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (originalBitmap.getWidth() < originalBitmap.getHeight()) {
                    float scale = (float) filterImageContainer.getHeight() / originalBitmap.getHeight();
                    int width = (int) (originalBitmap.getWidth() * scale);
                    centerView(filterImageContainer, width, filterImageContainer.getHeight());
                    if (backgroundBitmap != null) {
                        Bitmap newBg = Bitmap.createScaledBitmap(backgroundBitmap, (int) width, (int) filterImageContainer.getHeight(), false);
                        if (newBg != null) {
                            backgroundBitmap = newBg;
                            zoomImageView.setImageBitmap(backgroundBitmap, false);
                        }
                    }
                }
            }
        }, 500);
        loadingView.setVisibility(View.GONE);

        // Fills the list the background adapter was built with.
        loadBackgroundItems();

        blurTagText = view.findViewById(IdRes.tv_blur_tag);
        blurTagIcon = view.findViewById(IdRes.img_blur_tag);

        blurListLayout = view.findViewById(IdRes.rl_blur_list);
        blurListLayout.setVisibility(View.GONE);

        blurSeekBar = view.findViewById(IdRes.sb_blur);
        blurValueText = view.findViewById(IdRes.tv_blur_value);

        // Only the label and blurRadius follow the drag; the blur itself runs once when the finger
        // lifts.
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                blurValueText.setText(progress + "");
                blurRadius = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A released radius of 0 becomes 2, so lifting the thumb at the far left still
                // applies a light blur.
                if (blurRadius == 0) {
                    blurRadius = 2;
                }
                new BlurTask(blurRadius).execute(currentBitmap);
            }
        });

    }

    /**
     * A filter pick hides the color overlay and filters currentBitmap again from scratch.
     */
    @Override
    public void onFilterSelected(String filterName) {
        resetSaveIcon();
        this.colorSetLayout.setVisibility(View.GONE);
        new FilterLoadTask().execute(filterName);
    }


    public void setBitmapList(List<Bitmap> bitmaps) {
        this.filterBitmaps = bitmaps;
    }

    /**
     * While loading, FLAG_NOT_TOUCHABLE on the host activity's window blocks all touch until a
     * matching call with false. Without a loading view it does nothing, and an exception, such as
     * a null activity after detach, is printed instead of thrown.
     */
    public void setLoading(boolean isLoading) {
        if (this.loadingView == null) {
            return;
        }

        try {
            if (isLoading) {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadingView.setVisibility(View.VISIBLE);
            } else {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadingView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Half of the space left over, floored at zero. Example: a parent of 1080 and a child of 800
     * give 140; a parent of 500 and a child of 800 give -150, which becomes 0. The halving is
     * integer division, so an odd difference loses its half pixel.
     */
    public int emptySpaceHelper(final int parentSize, final int chileSize) {
        float emptySpace = (parentSize - chileSize) / 2;
        if (emptySpace < 0) {
            emptySpace = 0;
        }
        return (int) emptySpace;
    }

    /**
     * Implemented by the host: onSave receives the captured container bitmap, and onClose is
     * called when the close button is tapped.
     */
    public interface Listener {

        void onSave(Bitmap bitmap);

        void onClose();
    }
}
