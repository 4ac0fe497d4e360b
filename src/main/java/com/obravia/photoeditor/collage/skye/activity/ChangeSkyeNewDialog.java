/*
 * A full-screen sky-replacement editor shown as a dialog fragment. It is built with a photo, a sky
 * mask and an optional person cutout, and places a chosen sky picture behind the masked photo.
 * After the views are bound, SkyCheckTask tests the mask off the main thread and stores the
 * outcome in hasSkyline. It then runs loadPhotoSky, which sizes the frame to the screen width,
 * stacks the scaled layers and sets the bottom fade. Tapping a sky loads it into skyView, and a
 * long press opens sliders that write feather, horizon and opacity into the selected SkyItem or
 * preview a GPUImage blend. Saving draws homeLayout into a bitmap and hands it to
 * SkyChangeListener, after a rewarded-ad step for non-premium users on list positions past 9.
 */
package com.obravia.photoeditor.collage.skye.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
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
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalrezo.richads.networking.ads.RewardedAdManager;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.obravia.libappglobal.base.dialog.MakeDialogCheckRemoveAds;
import com.obravia.libappglobal.view.LoadingDialog;
import com.obravia.photoeditor.base.data.AssetStore;
import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.ImagePicker;
import com.obravia.photoeditor.collage.main.adapter.EditTool;
import com.obravia.photoeditor.collage.skye.adapter.AdvanceSkyAdapter;
import com.obravia.photoeditor.collage.skye.adapter.SkyListAdapter;
import com.obravia.photoeditor.collage.skye.model.SkyItem;
import com.obravia.photoeditor.collage.skye.model.SkyOption;
import com.obravia.photoeditor.collage.skye.utils.SkyMaskUtils;
import com.obravia.photoeditor.collage.util.ImageTransparencyUtils;
import com.obravia.photoeditor.collage.LightRay.imageTouch.ZoomImageView;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.fadingedgelayout.FadingEdgeLayout;

import java.util.ArrayList;
import java.util.Objects;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

/**
 * Acts as the click handler for every view, the callback for both sky lists, and the reward target
 * for the remove-ads dialog.
 */
public class ChangeSkyeNewDialog extends DialogFragment implements View.OnClickListener, SkyListAdapter.SkyClickListener, MakeDialogCheckRemoveAds.RewardListener, AdvanceSkyAdapter.OnItemClickListener {

    /**
     * Sky catalogue shown in skyRecyclerView, in the same order; positions in this list are what
     * selectedIndex, selectedSkyIndex and the premium check use.
     */
    public ArrayList<SkyItem> skyItems = new ArrayList<>();
    public RelativeLayout homeLayout;
    public RecyclerView skyRecyclerView;
    public RelativeLayout addLocalLayout;
    public RecyclerView advanceRecyclerView;
    public LinearLayout controlAdvanceLayout;
    public SkyListAdapter skyAdapter;
    public AdvanceSkyAdapter advanceAdapter;
    public ZoomImageView skyView;
    public ImageView skySegmentImage;
    public ImageView originImage;
    public RelativeLayout selectSkyLayout;
    public RelativeLayout advanceEditLayout;
    public ImageView backImage;
    public ImageView saveImage;
    public TextView blurEdgingNumberText;
    public TextView blurEdgingText;
    public TextView horizonNumberText;
    public TextView horizonText;
    public TextView blurNumberText;
    public TextView blurText;
    public LinearLayout blurEdgingLayout;
    public LinearLayout horizonLayout;
    public LinearLayout blurLayout;
    public ImageView backAdvanceImage;
    public SeekBar advanceSeekBar;
    /**
     * Index into advanceItems that the seek bar is editing: 0 feather, 1 horizon, 2 opacity, and 3
     * or more a blend preview; -1 is written when the edit panel closes.
     */
    public int advanceSelection;
    public ImageView clearImage;
    public LinearLayout backSkyLayout;
    public LinearLayout nextSkyLayout;

    /**
     * Created in initAdvanceViews and used only by applyFeather to soften the mask edges.
     */
    public SkyMaskUtils skyProcessor;

    /**
     * Mask bitmap passed in by the caller. getBitmapSky cuts it out of the photo, and it becomes
     * the image of skySegmentImage when hasSkyline is true.
     */
    public Bitmap skylineBitmap;
    public ImageView peopleImage;
    /**
     * Screen width divided by photo width, from calculateScaleFrame; it maps photo pixel rows to
     * on-screen rows in applySkyFade.
     */
    public float scaleFactor;
    public int screenWidth;
    /**
     * Photo height times scaleFactor, which is the frame height that keeps the photo's aspect
     * ratio at full screen width.
     */
    public int scaledHeight;
    public SkyChangeListener skyListener;
    public Context context;
    public Bitmap peopleBitmap;
    public Bitmap photoBitmap;
    /**
     * Position in skyItems whose feather, offset and opacity the sliders read and write; set by a
     * long press and 0 until then.
     */
    public int selectedSkyIndex = 0;
    public AppCompatActivity activity;
    public boolean fadeTopEdge = false;
    public boolean fadeBottomEdge = false;
    /**
     * On-screen row handed to the fading layout as its bottom value; see applySkyFade for how it
     * is derived.
     */
    public int bottomOffset;
    /**
     * Skies picked during this session, with no repeated URLs, in pick order; the back and next
     * buttons walk it through currentSkyIndex.
     */
    public ArrayList<SkyItem> usedSkies = new ArrayList<>();
    public FadingEdgeLayout skylineFadingLayout;
    public LoadingDialog loadingDialog;
    /**
     * Source for applyFeather. It stays null unless initSkyView ran with hasSkyline true, and
     * while null, feathering does nothing.
     */
    public Bitmap featherBitmap = null;
    /**
     * Written by SkyCheckTask on its worker thread and read by initSkyView once the task finishes.
     */
    public boolean hasSkyline = false;
    /**
     * Fifteen slider options from createAdvanceItems; each item's number holds the value last set
     * on the seek bar for that option.
     */
    public ArrayList<SkyOption> advanceItems = new ArrayList<>();
    public ImageView filterNormalImage;
    /**
     * Base image is the photo scaled to the frame in loadPhotoSky; blend filters add the current
     * sky as the second input.
     */
    public GPUImage gpuImage;
    public boolean removeAdsPurchased;
    /**
     * 1 while the sky layers are visible, 2 while the show toggle has hidden them.
     */
    public int showMode = 1;
    public View rootView;
    public ImageView showToggleImage;


    /**
     * The framework re-creates fragments through this constructor, which leaves context, activity
     * and every bitmap null.
     */
    public ChangeSkyeNewDialog() {
    }

    /**
     * Stores references only; no views exist yet, so all layout and sizing work waits for
     * onCreateView and SkyCheckTask.
     */
    public ChangeSkyeNewDialog(Context context, Bitmap mainBitmap, AppCompatActivity activity, Bitmap bitmapSkyLine, Bitmap bitmapRemoveBG) {
        this.context = context;
        this.peopleBitmap = bitmapRemoveBG;
        this.photoBitmap = mainBitmap;
        this.activity = activity;
        this.skylineBitmap = bitmapSkyLine;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Overrides the back key so it first closes the advanced panel and only dismisses on a
        // second press. This path never calls onSkyCancelled.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                if (advanceEditLayout.getVisibility() == View.VISIBLE) {
                    selectSkyLayout.setVisibility(View.VISIBLE);
                    advanceEditLayout.setVisibility(View.GONE);
                    advanceSelection = -1;
                } else {
                    dismiss();
                }
            }
        };
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("ChangeSkyeDialog", "onCreateView: ");
        // The no-title feature must be requested before the dialog's content view is set, which
        // DialogFragment does after this method returns.
        Objects.requireNonNull(getDialog().getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        rootView = inflater.inflate(R.layout.activity_change_skye_new, container, false);
        initViews(rootView);
        // Premium state is read each time the view is created; it decides the crown icon and the
        // save gate.
        removeAdsPurchased = AppPreferences.isPremium();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Set in onStart, once the dialog window exists, so the window fills the screen on a
            // black background.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setSkyChangeListener(SkyChangeListener listener) {
        skyListener = listener;
    }

    /**
     * Index 0 of skyItems is the slot for a sky supplied from outside. A null bitmap inserts a new
     * first item with the URL and shifts every other position by one, so indexes stored earlier
     * now point at different skies; a non-null bitmap only overwrites the URL of the current first
     * item.
     */
    public void setSkyImage(Bitmap bitmap, String url) {
        Log.d("ChangeSkyeDialog", "setImageSkyImage: ");
        skyView.setBitmapOrigin(bitmap);
        skyView.setImageBitmap(bitmap);
        skyView.setFilImageNew();
        if (bitmap == null) {
            ArrayList<SkyItem> skyArrayListTemp = new ArrayList<>();
            skyArrayListTemp.addAll(skyItems);
            skyItems.clear();
            // The 100, 2 and 0 are the same values the clear button restores through applyOpacity,
            // applyFeather and applyHorizon.
            SkyItem skyItem = new SkyItem("", url, false, 100, 2, 0);
            skyItems.add(skyItem);
            skyItems.addAll(skyArrayListTemp);
        } else {
            skyItems.get(0).setUrl(url);
        }
        skyAdapter.notifyDataSetChanged();
    }

    public final void initViews(View rootView) {

        // Must run first because it creates gpuImage, the edit views and loadingDialog, which
        // later steps and the background task rely on.
        initAdvanceViews(rootView);
        peopleImage = rootView.findViewById(R.id.img_people);
        skylineFadingLayout = rootView.findViewById(R.id.img_skyline);
        addLocalLayout = rootView.findViewById(R.id.rl_add_local);
        addLocalLayout.setOnClickListener(this);
        homeLayout = rootView.findViewById(R.id.rl_home);
        showToggleImage = rootView.findViewById(R.id.img_show);
        showToggleImage.setOnClickListener(this);

        skyRecyclerView = rootView.findViewById(R.id.lv_image_sky);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        skyRecyclerView.setLayoutManager(layoutManager);
        // The adapter holds the same list object, so the clear and add calls on skyItems elsewhere
        // show up after notifyDataSetChanged.
        skyAdapter = new SkyListAdapter(skyItems, context);
        skyAdapter.setListener(this);
        skyRecyclerView.setAdapter(skyAdapter);

        originImage = rootView.findViewById(R.id.img_origin);
        skyView = rootView.findViewById(R.id.img_skye);
        skySegmentImage = rootView.findViewById(R.id.img_sky_segment);
        backImage = rootView.findViewById(R.id.img_back);
        backImage.setOnClickListener(this);
        saveImage = rootView.findViewById(R.id.img_save_image_change_sky);
        saveImage.setOnClickListener(this);
        // Needs skyAdapter to exist already, because it ends with notifyDataSetChanged.
        initSkyData();
        // Started last, after every view is bound, because its completion step lays out and fills
        // those views.
        new SkyCheckTask().execute();
    }

    public final void initSkyData() {
        Log.d("ChangeSkyeDialog", "initDataSky: ");
        // Clearing first keeps repeated calls from duplicating the asset skies; each item gets the
        // label "L" plus its asset index.
        skyItems.clear();
        for (int i = 0; i < AssetStore.assetPaths.length; i++) {
            String sky = "L" + i;
            skyItems.add(new SkyItem(sky, AssetStore.resolveAsset(AssetStore.assetPaths[i]), false, 100, 2, 0));
        }
        skyAdapter.notifyDataSetChanged();
    }

    public final void initAdvanceViews(View rootView) {
        filterNormalImage = rootView.findViewById(R.id.img_filter_advace_nomal);
        // Created here, but it has no image until loadPhotoSky gives it the scaled photo; a blend
        // preview requested before that has no base.
        gpuImage = new GPUImage(activity);
        advanceItems.clear();
        advanceItems.addAll(createAdvanceItems());
        advanceRecyclerView = rootView.findViewById(R.id.lv_advance_option);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        advanceRecyclerView.setLayoutManager(layoutManager);
        advanceAdapter = new AdvanceSkyAdapter(advanceItems, context);
        advanceAdapter.setListener(this);
        advanceRecyclerView.setAdapter(advanceAdapter);

        selectSkyLayout = rootView.findViewById(R.id.rl_select_sky);

        skyProcessor = new SkyMaskUtils();

        clearImage = rootView.findViewById(R.id.img_clear);
        clearImage.setOnClickListener(this);
        backSkyLayout = rootView.findViewById(R.id.ll_back_sky);
        backSkyLayout.setOnClickListener(this);
        nextSkyLayout = rootView.findViewById(R.id.ll_next_sky);
        nextSkyLayout.setOnClickListener(this);

        controlAdvanceLayout = rootView.findViewById(R.id.ll_control_advance);
        controlAdvanceLayout.setOnClickListener(this);


        advanceEditLayout = rootView.findViewById(R.id.rl_edit_advance_sky);
        blurEdgingNumberText = rootView.findViewById(R.id.tv_number_blur_edging);
        blurEdgingText = rootView.findViewById(R.id.tv_blur_edging);
        horizonNumberText = rootView.findViewById(R.id.tv_number_horizon);
        horizonText = rootView.findViewById(R.id.tv_horizon);
        blurNumberText = rootView.findViewById(R.id.tv_number_blur);
        blurText = rootView.findViewById(R.id.tv_blur);
        blurEdgingLayout = rootView.findViewById(R.id.ll_blur_edging);
        blurEdgingLayout.setOnClickListener(this);
        horizonLayout = rootView.findViewById(R.id.ll_horizon);
        horizonLayout.setOnClickListener(this);
        blurLayout = rootView.findViewById(R.id.ll_blur);
        blurLayout.setOnClickListener(this);

        advanceSeekBar = rootView.findViewById(R.id.sb_update_number);
        // Feather, horizon and opacity all work in a 0–100 range; onItemClick raises the maximum
        // to 225 for blend options.
        advanceSeekBar.setMax(100);
        backAdvanceImage = rootView.findViewById(R.id.img_back_advance);
        backAdvanceImage.setOnClickListener(this);


        advanceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs on every change, including calls to setProgress from code, but only records
                // the value in the option item; the image work waits for the release below.
                advanceItems.get(advanceSelection).setNumber(progress);
                advanceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                advanceItems.get(advanceSelection).setNumber(seekBar.getProgress());
                advanceAdapter.notifyDataSetChanged();
                // Options past index 2 are blend previews, so the value is applied as the image
                // alpha of the preview view. The 225 maximum keeps it inside the 0–255 range that
                // ImageView takes.
                if (advanceSelection > 2) {
                    filterNormalImage.setAlpha(advanceItems.get(advanceSelection).getNumber());
                } else {
                    // The expensive feather, horizon and opacity updates run once, when the finger
                    // lifts, and not on each progress step.
                    changeAdvanceSky(seekBar.getProgress());
                }
            }
        });
        Log.d("ChangeSkyeDialog", "initAdvanceView: ");
        // getContext is valid here because initAdvanceViews is only reached from onCreateView.
        loadingDialog = new LoadingDialog(getContext());
    }

    /**
     * The first three entries are dispatched by index in changeAdvanceSky, so they must stay at 0,
     * 1 and 2. The blend entries are matched by their display string in onItemClick, so each
     * string must stay unique. Starting numbers follow the same defaults: feather 2, horizon 0,
     * and 100 for the rest.
     */
    public final ArrayList<SkyOption> createAdvanceItems() {
        ArrayList<SkyOption> advanceSelectArrayList = new ArrayList<>();
        advanceSelectArrayList.add(new SkyOption(getResources().getString(R.string.feather), 2));
        advanceSelectArrayList.add(new SkyOption(getResources().getString(R.string.horizion), 0));
        advanceSelectArrayList.add(new SkyOption(getResources().getString(R.string.opacity), 100));
        advanceSelectArrayList.add(new SkyOption(getResources().getString(R.string.color_dodge), 100));
        advanceSelectArrayList.add(new SkyOption(getResources().getString(R.string.color_burn), 100));
        advanceSelectArrayList.add(new SkyOption(getResources().getString(R.string.exclusion), 100));
        advanceSelectArrayList.add(new SkyOption(getResources().getString(R.string.hard_light), 100));
        advanceSelectArrayList.add(new SkyOption(getResources().getString(R.string.lighten), 100));
        advanceSelectArrayList.add(new SkyOption(getResources().getString(R.string.add), 100));
        advanceSelectArrayList.add(new SkyOption(getResources().getString(R.string.divide), 100));
        advanceSelectArrayList.add(new SkyOption(getResources().getString(R.string.multiply), 100));
        advanceSelectArrayList.add(new SkyOption(getResources().getString(R.string.screen), 100));
        advanceSelectArrayList.add(new SkyOption(getResources().getString(R.string.color), 100));
        advanceSelectArrayList.add(new SkyOption(getResources().getString(R.string.linear_burn), 100));
        advanceSelectArrayList.add(new SkyOption(getResources().getString(R.string.soft_light), 100));
        // The loop selects only index 0, so the feather option starts highlighted.
        for (int i = 0; i < advanceSelectArrayList.size(); i++) {
            if (i == 0) {
                advanceSelectArrayList.get(i).setSelected(true);
            }
        }
        return advanceSelectArrayList;
    }

    /**
     * Runs on the main thread after SkyCheckTask finishes. Any exception, such as a null photo, is
     * logged and the frame is left unsized.
     */
    public final void loadPhotoSky() {
        try {

            Log.d("ChangeSkyeDialog", "loadPhotoSky: bitmapOri " + hasSkyline + " people: " + (peopleBitmap != null));
            DisplayMetrics displayMetrics = new DisplayMetrics();

            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            scaleFactor = calculateScaleFrame(photoBitmap.getWidth());
            // Example: a 2160×2880 photo on a 1080-pixel-wide screen gives scaleFactor 0.5 and
            // scaledHeight 1440.
            scaledHeight = (int) (photoBitmap.getHeight() * scaleFactor);

            Log.d("ChangeSkyeDialog", "loadPhotoSky: bitmapOri " + screenWidth + "___" + scaledHeight);

            setRootHeight(homeLayout, screenWidth, scaledHeight);
            // The blend filters use this screen-sized copy as their first input, so previews match
            // the frame size and not the full photo.
            gpuImage.setImage(Bitmap.createScaledBitmap(photoBitmap, screenWidth, scaledHeight, false));
            if (photoBitmap.getWidth() < photoBitmap.getHeight()) {
                // Portrait photo: fit the frame to the laid-out height once layout has happened
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After the delay the layout has height. Example: homeLayout at 1200 px
                        // tall and a 2880 px photo give scale about 0.417, so a 2160 px wide photo
                        // becomes 900 px wide.
                        float scale = (float) homeLayout.getHeight() / photoBitmap.getHeight();
                        int newWidth = (int) (photoBitmap.getWidth() * scale);
                        setRootHeight(homeLayout, newWidth, scaledHeight);
                        Log.d("ChangeSkyeDialog", "run: w<h");
                        // getHeight still reports the previous layout pass, because
                        // setLayoutParams only requests a new layout; scaledHeight is the fallback
                        // while that height is 0.
                        int finalHeight = homeLayout.getHeight() > 0 ? homeLayout.getHeight() : scaledHeight;
                        initSkyView(newWidth, finalHeight);
                    }
                }, 500);
            } else {
                initSkyView(screenWidth, scaledHeight);
            }
            // Runs at once, even for portrait photos, so the fade bottom is set from scaleFactor
            // before the delayed resize.
            applySkyFade(skylineBitmap, photoBitmap, scaleFactor);
        } catch (Exception e) {
            Log.e("ChangeSkyeDialog", "loadPhotoSky error " + e.getMessage());
        }
    }

    /**
     * Called on the background thread with (mask, photo), so the swap in the getBitmapSky call
     * cuts the mask out of the photo. The result of the coverage check with argument 3 becomes
     * hasSkyline; null input or any exception yields false.
     */
    public final boolean checkSky(Bitmap bitmap, Bitmap bitmap2) {
        Log.d("ChangeSkyeDialog", "checkSky: bitmap " + bitmap + " bitmap2 " + bitmap2);
        if (bitmap == null || bitmap2 == null) {
            return false;
        }
        try {
            Bitmap bitmapTest = getBitmapSky(bitmap2, bitmap);
            if (bitmapTest == null) {
                return false;
            }
            return SkyMaskUtils.hasOpaqueCoverage(bitmapTest, 3);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Gives the view a fixed width and height, centred in its parent. It calls
     * setRootCalculatorImageSize before the final setLayoutParams, so the params built here are
     * the ones set last.
     */
    public void setRootHeight(View view, int width, int height) {
        Log.d("ChangeSkyeDialog", "setRootHeight: ");
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(view.getLayoutParams());
        params.height = height;
        params.width = width;
        Log.e("widthAndHeight", height + "           " + width);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        setRootCalculatorImageSize(view, width, height);
        view.setLayoutParams(params);
        view.invalidate();
    }

    /**
     * Returns half the positive difference, truncated, and 0 when the first value is smaller.
     * Example: (1080, 900) gives 90; (1000, 1001) gives -0.5, which is clamped to 0.
     */
    public int getMarginAbs(int i, int i2) {
        Log.d("ChangeSkyeDialog", "getMarginAbs: ");
        float f = (float) (i - i2);
        float f2 = f / 2.0f;
        if (f2 < 0.0f) {
            f2 = 0.0f;
        }
        return (int) f2;
    }

    public void setRootCalculatorImageSize(View view, int width, int height) {
        Log.d("ChangeSkyeDialog", "setRootCalculatorImageSize: width" + width + "height " + height);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view.getLayoutParams());
        // Before the first layout getHeight and getWidth are 0, so both margins come out 0.
        int y = getMarginAbs(view.getHeight(), height);
        int x = getMarginAbs(view.getWidth(), width);
        params.setMargins(x, y, x, y);
        view.setLayoutParams(params);
        view.invalidate();
    }

    /**
     * Scales every layer to the same w×h so the stacked images line up pixel for pixel.
     */
    public final void initSkyView(int w, int h) {
        Log.d("ChangeSkyeDialog", "initSkyView: w" + w + "__" + h);

        originImage.setImageBitmap(Bitmap.createScaledBitmap(photoBitmap, w, h, false));
        if (!hasSkyline) {
            skySegmentImage.setVisibility(View.GONE);
            // A handler created with no looper uses the current thread's looper, which is the main
            // looper here because this runs after AsyncTask completion or from a main-thread post.
            new Handler().postDelayed(() -> showCheckSkyDialog(getActivity()), 500);

        } else {
            skySegmentImage.setImageBitmap(skylineBitmap);
            // Only this branch sets featherBitmap, so feathering stays disabled when no skyline
            // was found.
            featherBitmap = skylineBitmap;
            skySegmentImage.setImageBitmap(Bitmap.createScaledBitmap(featherBitmap, w, h, false));
            skySegmentImage.setVisibility(View.VISIBLE);
        }
        if (peopleBitmap != null) {
            peopleImage.setImageBitmap(peopleBitmap);
            // The person cutout sits above the sky and is scaled to the frame like the other
            // layers.
            peopleImage.setImageBitmap(Bitmap.createScaledBitmap(peopleBitmap, w, h, false));
            peopleImage.setVisibility(View.VISIBLE);
        } else {
            peopleImage.setVisibility(View.GONE);
        }
    }

    /**
     * Cuts the first bitmap out of the second bitmap (the photo), finds the opaque bottom of what
     * remains, maps that row to screen space, and adds 5. Example: a bottom of 400 at factor 0.5
     * gives 205.
     */
    public final void applySkyFade(Bitmap bitmap, Bitmap bitmap2, float f) {
        Log.d("TAGG", "getBitmapSkyNew1");
        Bitmap bitmapSky = getBitmapSky(bitmap2, bitmap);

        bottomOffset = ImageTransparencyUtils.getOpaqueBottom(bitmapSky);
        bottomOffset = (int) ((float) bottomOffset * f) + 5;
        skylineFadingLayout.setValuesBottomCustom(bottomOffset);
    }

    // Draws bitmap and cuts out the pixels covered by bitmap2
    public Bitmap getBitmapSky(Bitmap bitmap, Bitmap bitmap2) {
        Log.d("ChangeSkyeDialog", "getBitmapSky:  bitmap " + bitmap + " bitmap2 " + bitmap2);
        Paint paint = new Paint();
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawBitmap(bitmap2, 0.0f, 0.0f, paint);
        return createBitmap;
    }

    @Override
    public void onClick(View v) {
        Log.d("ChangeSkyeDialog", "onClick: ");
        // Closing the advanced panel sets advanceSelection to -1, meaning no slider option is
        // active.
        if (v.getId() == R.id.img_back_advance) {
            selectSkyLayout.setVisibility(View.VISIBLE);
            advanceEditLayout.setVisibility(View.GONE);
            advanceSelection = -1;
        } else if (v.getId() == R.id.rl_add_local) {
            ImagePicker.ImagePickerConfig imgPickerConfig = ImagePicker.newConfig();
            imgPickerConfig.setSelectionLimit(1);
            imgPickerConfig.setCameraEnabled(false);
            imgPickerConfig.setCropEnabled(false);
            // Picker set to a single image, with no camera and no crop. It is started on the host
            // activity, so the result is delivered there and not to this fragment.
            imgPickerConfig.start(activity, 233, EditTool.PICK_IMAGE_CHANGE_SKY.ordinal());
        } else if (v.getId() == R.id.img_show) {
            // Toggles only the sky layers; the original photo and the person cutout stay visible.
            if (showMode == 1) {
                showMode = 2;
                skylineFadingLayout.setVisibility(View.GONE);
                showToggleImage.setImageResource(R.drawable.ic_hide);
                skyView.setVisibility(View.GONE);
                skySegmentImage.setVisibility(View.GONE);
            } else {
                showMode = 1;
                skylineFadingLayout.setVisibility(View.VISIBLE);
                showToggleImage.setImageResource(R.drawable.show);
                skyView.setVisibility(View.VISIBLE);
                skySegmentImage.setVisibility(View.VISIBLE);

            }
        } else if (v.getId() == R.id.img_save_image_change_sky) {
            // The premium gate uses selectedIndex, which is the last sky tapped or the sky reached
            // with back or next. Non-premium users on positions past 9 must go through the
            // rewarded ad first.
            if (!removeAdsPurchased) {
                if (selectedIndex > 9) {
                    showRemoveAdsDialog();
                } else {
                    deliverResult(screenShot(homeLayout));
                }
            } else {
                deliverResult(screenShot(homeLayout));
            }
        } else if (v.getId() == R.id.img_back) {
            if (skyListener != null) {
                skyListener.onSkyCancelled();
            }
            dismiss();
        } else if (v.getId() == R.id.rl_show_origin) {

        } else if (v.getId() == R.id.img_clear) {
            // Resets the highlight to feather. Order matters: applyFeather re-applies the previous
            // horizonProgress, so applyHorizon(0) must come last to leave the horizon at 0.
            advanceSelection = 0;
            blurNumberText.setTextColor(getResources().getColor(R.color.main_color_theme));
            blurText.setTextColor(getResources().getColor(R.color.main_color_theme));
            horizonText.setTextColor(getResources().getColor(R.color.main_color_theme));
            horizonNumberText.setTextColor(getResources().getColor(R.color.main_color_theme));
            blurEdgingNumberText.setTextColor(getResources().getColor(R.color.main_color_selected_theme));
            blurEdgingText.setTextColor(getResources().getColor(R.color.main_color_selected_theme));
            applyOpacity(100);
            applyFeather(2);
            applyHorizon(0);
        } else if (v.getId() == R.id.ll_next_sky) {
            skySegmentImage.setVisibility(View.VISIBLE);
            skyView.setVisibility(View.VISIBLE);

            // At the newest used sky, next only restyles the buttons. It also shows the sky layers
            // again, which undoes a hide done by back at index 0.
            if (currentSkyIndex == usedSkies.size() - 1) {
                nextSkyLayout.setBackground(getResources().getDrawable(R.drawable.custoom_next_default));
                backSkyLayout.setBackground(getResources().getDrawable(R.drawable.custom_next_select));
            } else {
                currentSkyIndex = currentSkyIndex + 1;
                nextSkyLayout.setBackground(getResources().getDrawable(R.drawable.custom_next_select));
                backSkyLayout.setBackground(getResources().getDrawable(R.drawable.custom_next_select));
                loadUsedSky();
            }
            Log.e("postionUsed", currentSkyIndex + "               s");
        } else if (v.getId() == R.id.ll_back_sky) {
            // At the oldest used sky, back hides the sky layers, showing the photo without a sky,
            // and leaves currentSkyIndex at 0.
            if (currentSkyIndex == 0) {
                nextSkyLayout.setBackground(getResources().getDrawable(R.drawable.custom_next_select));
                backSkyLayout.setBackground(getResources().getDrawable(R.drawable.custoom_next_default));
                skySegmentImage.setVisibility(View.GONE);
                skyView.setVisibility(View.GONE);
            } else {
                currentSkyIndex = currentSkyIndex - 1;
                nextSkyLayout.setBackground(getResources().getDrawable(R.drawable.custom_next_select));
                backSkyLayout.setBackground(getResources().getDrawable(R.drawable.custom_next_select));
                skySegmentImage.setVisibility(View.VISIBLE);
                skyView.setVisibility(View.VISIBLE);

                loadUsedSky();
            }
            Log.e("postionUsed", currentSkyIndex + "               s");

        }
    }

    @Override
    public void clickShowReward(boolean isInterstitial) {
        if (isInterstitial) {
            RewardedAdManager.getInstance().showRewardedInterstitial(getActivity(), rewardListener);
        } else {
            RewardedAdManager.getInstance().showRewardedVideo(getActivity(), rewardListener);
        }
    }

    /**
     * Needs setSkyChangeListener to have been called, because the listener is used with no null
     * check here, unlike in the cancel path.
     */
    public final void deliverResult(Bitmap result) {
        skyListener.onSkyResult(result);
        dismiss();
    }

    @Override
    public void onItemLongClick(int position) {
        Log.d("ChangeSkyeDialog", "longClickItemSky: position " + position);
        blurEdgingNumberText.setText("" + skyItems.get(position).getFeather());
        horizonNumberText.setText("" + skyItems.get(position).getOffset());
        blurNumberText.setText("" + skyItems.get(position).getOpacity());
        advanceSelection = 0;
        blurEdgingNumberText.setTextColor(getResources().getColor(R.color.main_color_selected_theme));
        blurEdgingText.setTextColor(getResources().getColor(R.color.main_color_selected_theme));
        blurEdgingNumberText.setText("" + skyItems.get(position).getFeather());
        // setProgress fires onProgressChanged while advanceSelection is 0, so the feather option's
        // number is updated too; nothing is applied until the user drags.
        advanceSeekBar.setProgress(skyItems.get(position).getFeather());
        selectedSkyIndex = position;
        advanceEditLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Position in skyItems used for the premium gate; loadUsedSky can set it to -1 when the used
     * sky is no longer in the list, and -1 passes the gate.
     */
    public int selectedIndex;

    @Override
    public void onItemClick2(int position) {
        // Any blend preview from an earlier sky is hidden, because it was rendered with that sky
        // as its second input.
        filterNormalImage.setVisibility(View.GONE);
        if (skyItems == null || skyItems.isEmpty()) {
            return;
        }

        // An out-of-range position is clamped to the last item instead of failing.
        if (position > skyItems.size() - 1) {
            position = skyItems.size() - 1;
        }
        selectedIndex = position;
        if (!removeAdsPurchased) {
            // A crown replaces the save icon on positions past 9 for non-premium users, matching
            // the check in the save branch of onClick.
            if (position > 9) {
                saveImage.setImageResource(R.drawable.ic_crown_row);
            } else {
                saveImage.setImageResource(R.drawable.yes);
            }
        } else {
            saveImage.setImageResource(R.drawable.yes);
        }
        try {
            loadingDialog.show();
            for (int i = 0; i < skyItems.size(); i++) {
                if (i == position) {
                    if (skyItems.get(position) != null) {
                        skyItems.get(position).setSelected(true);
                    }


                } else {
                    if (skyItems.get(position) != null) {
                        skyItems.get(i).setSelected(false);
                    }

                }
            }
            skyAdapter.notifyDataSetChanged();
            // Recorded before the image loads, so a sky whose load fails still enters the back and
            // next history.
            addToUsedSkies(position);
            // Glide.with(this) ties the request to this fragment's lifecycle. The loading dialog
            // shown above is dismissed on both success and failure.
            Glide.with(this).asBitmap().load(skyItems.get(position).getUrl()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    loadingDialog.dismiss();

                }

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    skyView.setImageBitmap(resource);
                    // The unfiltered bitmap is stored as the origin, which the blend filters in
                    // onItemClick read as their second input.
                    skyView.setBitmapOrigin(resource);
                    skyView.setFilImageNew();
                    loadingDialog.dismiss();
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs when the user earns the ad reward. It logs an analytics event, then saves the current
     * frame and closes the dialog.
     */
    public OnUserEarnedRewardListener rewardListener = item -> {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        firebaseAnalytics.logEvent(AdRemoteKeys.videoRewardDoneEvent, null);
        saveAndClose();
    };

    public void saveAndClose() {
        deliverResult(screenShot(homeLayout));
        dismiss();
    }

    /**
     * Captures the frame at on-screen size, not photo resolution. The view must be laid out,
     * because Bitmap.createBitmap rejects a width or height of 0.
     */
    public Bitmap screenShot(View view) {
        Log.d("ChangeSkyeDialog", "screenShot: ");
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }


    /**
     * Removes duplicates by URL, so only a new sky is appended and becomes current. Re-picking a
     * sky already in the list leaves currentSkyIndex where it was. Example: used [A, B] with
     * current 1, then picking A keeps current at 1.
     */
    public final void addToUsedSkies(int position) {
        Log.d("ChangeSkyeDialog", "addSkyUsed: position " + position);
        boolean isAdd = false;
        for (int i = 0; i < usedSkies.size(); i++) {
            if (usedSkies.get(i).getUrl().equals(skyItems.get(position).getUrl())) {
                isAdd = true;
            }
        }
        if (!isAdd) {
            usedSkies.add(skyItems.get(position));
            currentSkyIndex = usedSkies.size() - 1;
            Log.e("postionUsed", currentSkyIndex + "               s");
        }
    }


    /**
     * Also refreshes screenWidth as a side effect. Example: 1080 / 2160 = 0.5. A width of 0 gives
     * float Infinity instead of an exception.
     */
    public float calculateScaleFrame(int widthBitmap) {
        Log.d("ChangeSkyeDialog", "calculateScaleFrame: bitmapWidth" + widthBitmap);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        Log.e("screeWidth", screenWidth + "             " + widthBitmap);

        return ((float) screenWidth) / widthBitmap;
    }

    /**
     * Does nothing while featherBitmap is null. Otherwise it softens the full-size mask, scales it
     * to the on-screen frame, and recomputes the fade bottom from the result.
     */
    public final void applyFeather(int featherValue) {
        Log.d("ChangeSkyeDialog", "setUpFeatherImage: ");
        if (featherBitmap == null) {
            return;
        }
        Bitmap resultBitmap = skyProcessor.featherEdges(featherBitmap, featherValue);
        resultBitmap = Bitmap.createScaledBitmap(resultBitmap, originImage.getWidth(), originImage.getHeight(), false);
        applySkyFade(resultBitmap, photoBitmap, scaleFactor);
        skylineFadingLayout.setFadeEdges(false, fadeTopEdge, true, fadeBottomEdge);
        // Re-applied after setFadeEdges so the fade sizes follow the current horizon value.
        applyHorizon(horizonProgress);
        blurEdgingNumberText.setText("" + featherValue);
        skySegmentImage.setImageBitmap(resultBitmap);
        skySegmentImage.invalidate();
        // Stored on the sky chosen by long press, so reopening the panel for that sky restores the
        // value.
        skyItems.get(selectedSkyIndex).setFeather(featherValue);
    }

    public int horizonProgress = 0;

    /**
     * Maps progress 0–100 linearly to 0–500 dp, then to pixels, and uses the result for all four
     * fade sizes. Example: 40 gives 200 dp, or 550 px at density 2.75.
     */
    public final void applyHorizon(int progressValue) {
        Log.d("ChangeSkyeDialog", "setUpHorizonImage: ");
        horizonProgress = progressValue;
        int maxFadeSize = 500;
        int calculatedFadeSize = (int) ((progressValue / 100f) * maxFadeSize);
        int fadePx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                calculatedFadeSize,
                getResources().getDisplayMetrics());
        Log.e("lengPx", fadePx + "");
        skylineFadingLayout.setFadeSizes(fadePx, fadePx, fadePx, fadePx);
        skyItems.get(selectedSkyIndex).setOffset(progressValue);
        horizonNumberText.setText("" + progressValue);
    }

    /**
     * Maps 0–100 to view alpha 0.0–1.0 on the sky layer only; for example, 75 gives 0.75.
     */
    public final void applyOpacity(int progressValue) {
        Log.d("ChangeSkyeDialog", "setUpFloatImage: ");
        blurNumberText.setText("" + progressValue);
        skyItems.get(selectedSkyIndex).setOpacity(progressValue);
        skyView.setAlpha((float) (progressValue / 100.0));
        skyItems.get(selectedSkyIndex).setOpacity(progressValue);
    }

    /**
     * Only the first three option indices change the sky. Any other value, including -1, is
     * ignored here.
     */
    public final void changeAdvanceSky(int progress) {
        Log.d("ChangeSkyeDialog", "changeAdvanceSky: ");
        if (advanceSelection == 0) {
            applyFeather(progress);
        } else if (advanceSelection == 1) {
            applyHorizon(progress);
        } else if (advanceSelection == 2) {
            applyOpacity(progress);
        }
    }


    @Override
    @SuppressLint("Range")
    public void onItemClick(int position) {
        for (int i = 0; i < advanceItems.size(); i++) {
            if (position == i) {
                advanceItems.get(i).setSelected(true);
            } else {
                advanceItems.get(i).setSelected(false);
            }
        }
        advanceSelection = position;
        advanceSeekBar.setProgress(advanceItems.get(position).getNumber());
        advanceAdapter.notifyDataSetChanged();

        if (position == 0) {
            advanceSeekBar.setMax(100);
            advanceSeekBar.setProgress(skyItems.get(selectedSkyIndex).getFeather());
            applyFeather(skyItems.get(selectedSkyIndex).getFeather());
            blurEdgingNumberText.setText("" + skyItems.get(selectedSkyIndex).getFeather());
            advanceItems.get(position).setNumber(skyItems.get(selectedSkyIndex).getFeather());
            advanceAdapter.notifyItemChanged(position);
        } else if (position == 1) {
            advanceSeekBar.setMax(100);
            skylineFadingLayout.setFadeEdges(false, fadeTopEdge, true, fadeBottomEdge);
            advanceSeekBar.setProgress(skyItems.get(selectedSkyIndex).getOffset());
            applyHorizon(skyItems.get(selectedSkyIndex).getOffset());
            advanceSeekBar.setProgress(skyItems.get(selectedSkyIndex).getOffset());
            advanceItems.get(position).setNumber(skyItems.get(selectedSkyIndex).getOffset());
            advanceAdapter.notifyItemChanged(position);
        } else if (position == 2) {
            advanceSeekBar.setMax(100);
            applyOpacity(skyItems.get(selectedSkyIndex).getOpacity());
            blurNumberText.setText("" + skyItems.get(selectedSkyIndex).getOpacity());
            advanceSeekBar.setProgress(skyItems.get(selectedSkyIndex).getOpacity());
            advanceItems.get(position).setNumber(skyItems.get(selectedSkyIndex).getOpacity());
            advanceAdapter.notifyItemChanged(position);

        } else {
            GPUImageTwoInputFilter filterAdjuster;

            // Blend options use a 0–225 range because their value becomes the preview's image
            // alpha when the seek bar is released.
            advanceSeekBar.setMax(225);
            if (advanceItems.get(position).getName().equals(getResources().getString(R.string.color_dodge))) {
                filterAdjuster = new GPUImageColorDodgeBlendFilter();
                // The sky's unfiltered bitmap is the second input, and the scaled photo already
                // set in gpuImage is the first.
                filterAdjuster.setBitmap(skyView.getBitmapOrigin());
                gpuImage.setFilter(filterAdjuster);
                showFilterPreview(position);
            } else if (advanceItems.get(position).getName().equals(getResources().getString(R.string.color_burn))) {
                filterAdjuster = new GPUImageColorBurnBlendFilter();
                filterAdjuster.setBitmap(skyView.getBitmapOrigin());
                gpuImage.setFilter(filterAdjuster);
                showFilterPreview(position);
            } else if (advanceItems.get(position).getName().equals(getResources().getString(R.string.exclusion))) {
                filterAdjuster = new GPUImageExclusionBlendFilter();
                filterAdjuster.setBitmap(skyView.getBitmapOrigin());
                gpuImage.setFilter(filterAdjuster);
                showFilterPreview(position);

            } else if (advanceItems.get(position).getName().equals(getResources().getString(R.string.hard_light))) {
                filterAdjuster = new GPUImageHardLightBlendFilter();
                filterAdjuster.setBitmap(skyView.getBitmapOrigin());
                gpuImage.setFilter(filterAdjuster);
                showFilterPreview(position);

            } else if (advanceItems.get(position).getName().equals(getResources().getString(R.string.lighten))) {
                filterAdjuster = new GPUImageLightenBlendFilter();
                filterAdjuster.setBitmap(skyView.getBitmapOrigin());
                gpuImage.setFilter(filterAdjuster);
                showFilterPreview(position);
            } else if (advanceItems.get(position).getName().equals(getResources().getString(R.string.add))) {
                filterAdjuster = new GPUImageAddBlendFilter();
                filterAdjuster.setBitmap(skyView.getBitmapOrigin());
                gpuImage.setFilter(filterAdjuster);
                showFilterPreview(position);
            } else if (advanceItems.get(position).getName().equals(getResources().getString(R.string.divide))) {
                filterAdjuster = new GPUImageDivideBlendFilter();
                filterAdjuster.setBitmap(skyView.getBitmapOrigin());
                gpuImage.setFilter(filterAdjuster);
                showFilterPreview(position);
            } else if (advanceItems.get(position).getName().equals(getResources().getString(R.string.multiply))) {
                filterAdjuster = new GPUImageMultiplyBlendFilter();
                filterAdjuster.setBitmap(skyView.getBitmapOrigin());
                gpuImage.setFilter(filterAdjuster);
                showFilterPreview(position);
            } else if (advanceItems.get(position).getName().equals(getResources().getString(R.string.screen))) {
                filterAdjuster = new GPUImageScreenBlendFilter();
                filterAdjuster.setBitmap(skyView.getBitmapOrigin());
                gpuImage.setFilter(filterAdjuster);
                showFilterPreview(position);
            } else if (advanceItems.get(position).getName().equals(getResources().getString(R.string.color))) {
                filterAdjuster = new GPUImageColorBlendFilter();
                filterAdjuster.setBitmap(skyView.getBitmapOrigin());
                gpuImage.setFilter(filterAdjuster);
                showFilterPreview(position);
            } else if (advanceItems.get(position).getName().equals(getResources().getString(R.string.linear_burn))) {
                filterAdjuster = new GPUImageLinearBurnBlendFilter();
                filterAdjuster.setBitmap(skyView.getBitmapOrigin());
                gpuImage.setFilter(filterAdjuster);
                showFilterPreview(position);
            } else if (advanceItems.get(position).getName().equals(getResources().getString(R.string.soft_light))) {
                filterAdjuster = new GPUImageSoftLightBlendFilter();
                filterAdjuster.setBitmap(skyView.getBitmapOrigin());
                gpuImage.setFilter(filterAdjuster);
                showFilterPreview(position);
            }

        }

    }

    /**
     * Waits 500 ms, then renders the filtered bitmap on the main thread and shows it above the
     * frame. Any failure is logged and the preview stays as it was.
     */
    public final void showFilterPreview(int position) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    filterNormalImage.setVisibility(View.VISIBLE);
                    filterNormalImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    /**
     * Registers this fragment as the listener, so the dialog's choice arrives at clickShowReward.
     */
    public final void showRemoveAdsDialog() {
        MakeDialogCheckRemoveAds mAdsDialog = new MakeDialogCheckRemoveAds(getActivity());
        mAdsDialog.setListener(this);
        mAdsDialog.show(getActivity().getSupportFragmentManager(), "TAG");
    }

    /**
     * Static, so it can be posted from initSkyView without holding fragment state. A tap outside
     * does not close it; the OK button does.
     */
    public static void showCheckSkyDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_check_sky);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(false);
        TextView tvOk = dialog.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Position in usedSkies that the back and next buttons have reached; addToUsedSkies moves it
     * to the newest entry.
     */
    public int currentSkyIndex = 0;

    /**
     * Shows the used sky at currentSkyIndex and keeps selectedIndex in step for the premium gate.
     * Unlike a tap in the list, it shows no loading dialog.
     */
    private void loadUsedSky() {
        SkyItem sky = usedSkies.get(currentSkyIndex);
        selectedIndex = skyItems.indexOf(sky);
        Glide.with(this).asBitmap().load(sky.getUrl()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                skyView.setImageBitmap(resource);
                skyView.setBitmapOrigin(resource);
                skyView.setFilImageNew();
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }


    /**
     * Keeps the full-size mask cut-out of checkSky off the main thread; the completion step then
     * runs loadPhotoSky on the main thread, which reads hasSkyline.
     */
    public class SkyCheckTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            Log.d("ChangeSkyeDialog", "doInBackground: 1");
            try {
                hasSkyline = checkSky(skylineBitmap, photoBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If checkSky throws, hasSkyline keeps its earlier value, which is false on first use.
            return hasSkyline;
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                loadPhotoSky();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * onSkyResult receives the screenshot of the frame. onSkyCancelled is called only from the
     * on-screen back button, not from the system back key.
     */
    public interface SkyChangeListener {
        void onSkyResult(Bitmap bitmapResult);

        void onSkyCancelled();
    }
}
