/*
 * Runs a full-screen dialog that stacks a colour or picture background, the supplied photo and a
 * tinted drip overlay into one square bitmap, and hands the result to a ResultListener on save.
 * showDrip puts the photo in static fields before the dialog is shown. onCreateView wires the
 * tabs, lists and colour swatches, and a one-shot layout listener builds the white base and sets
 * rendered, after which drawComposite may draw. List choices and drag or pinch moves update shared
 * fields (offsets, translations, zoom matrices, pending deltas) and then call drawComposite, which
 * rebuilds the whole image from them. Three touch handlers, picked by tab and by the people
 * toggle, drive the drip, background and photo layers, while setLoading blocks the activity window
 * during work.
 */
package com.obravia.drip.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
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
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.drip.ArrayResources;
import com.obravia.drip.ColorResources;
import com.obravia.drip.DrawableRes;
import com.obravia.drip.IdRes;
import com.obravia.drip.LayoutRes;
import com.obravia.drip.StringRes;
import com.obravia.drip.adapter.BackgroundAdapter;
import com.obravia.drip.adapter.DripAdapter;
import com.obravia.drip.utils.DrawableUtils;
import com.obravia.drip.utils.ImageInfo;
import com.obravia.drip.utils.ImageUtils;
import com.obravia.drip.utils.ResourceUtils;
import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import com.obravia.libappglobal.base.dialog.MakeDialogCheckRemoveAds;
import com.obravia.libappglobal.utils.AppUtils;
import com.obravia.photoeditor.base.data.AssetStore;
import com.obravia.photoeditor.collage.util.ImageTransparencyUtils;

import java.util.Objects;

/**
 * Serves as the remove-ads dialog's reward listener and as the click listener for the people
 * toggle.
 */
public class DripDialog extends DialogFragment implements MakeDialogCheckRemoveAds.RewardListener, View.OnClickListener {
    public static String TAG = "DripEffectDialog";
    /**
     * Set by showDrip before the dialog is shown and read by onCreateView; being static it is
     * shared by all instances, so the latest showDrip call wins.
     */
    public static Bitmap sourceBitmap;
    public static Context appContext;

    /**
     * Gesture states for mode2, mode5 and mode6, one per touch handler: DRAG after one finger goes
     * down, ZOOM after a second finger, NONE after any finger lifts.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    public ImageViewTouch v1_center;
    public int screenWidth;
    public ImageView v;
    public RelativeLayout loadingView;
    public LinearLayout container;
    public LinearLayout btnDrip;
    public LinearLayout btnBackground;
    public HorizontalScrollView colorHorizontal;
    public View whiteArea;
    public RecyclerView rvDripFilters;
    public DripAdapter dripFilterAdapter;
    public RecyclerView rvDripBrushFilters;
    /**
     * Filled on the first two-finger touch; once non-null, pinch moves in onDripTouch also rotate
     * mMatrix.
     */
    public float[] pointCoords;
    public ImageView img_close_group, img_save_group, img_people_check;
    public boolean isPremium;
    /**
     * List positions of the last chosen drip style and background; any position above 9 locks free
     * saving for non-premium users and turns the save icon into the crown.
     */
    public int styleCount;
    public int backgroundCount;
    public ImageView iconDrip;
    public ImageView iconBackground;
    public TextView txtStyleDrip;
    public TextView txtDripBg;
    /**
     * Filled by buildColorSwatches and indexed by a swatch's tag.
     */
    public int[] colors;
    public ResultListener saveClickListener;

    /**
     * pivotX/pivotY hold the drip pinch midpoint, pivotX2/pivotY2 the photo pinch midpoint and
     * pivotX3/pivotY3 the background pinch midpoint; -1 means no pinch yet, and pivotY2 leaving -1
     * moves the photo onto its matrix path in drawComposite.
     */
    public float pivotX = -1f;
    public float pivotX2 = -1f;
    public float pivotX3 = -1f;
    public float pivotY = -1f;
    public float pivotY3 = -1f;
    public float pivotY2 = -1f;
    /**
     * Top-left corner of the drip overlay in the composite; reset when drawComposite runs without
     * keepOffset, advanced by each drag delta otherwise.
     */
    public float offsetX1 = 0f;
    public float offsetY = 0f;
    /**
     * White square of screen width built in the layout listener; colored is ImageUtils.colorize of
     * it and is what drawComposite copies as its bottom layer.
     */
    public Bitmap base = null;
    /**
     * Picture background from the background list; null means a plain colour, and while it is set
     * the colour swatches are refused.
     */
    public Bitmap bitmap2 = null;
    /**
     * Pending background drag in image pixels, set by onBrushTouch; drawComposite adds it once to
     * translateX/translateY and then zeroes it.
     */
    public int deltaX = 0;
    public int deltaY = 0;
    /**
     * Top-left of the background picture; set to (0, y) on its first draw.
     */
    public int translateX = 0;
    public int translateY = 0;
    /**
     * Top-left of the photo layer; first set to the centred position, then moved by moveDX/moveDY
     * in people mode.
     */
    public int translateX2 = 0;
    public int translateY2 = 0;
    /**
     * Pending photo drag, consumed the same way as deltaX/deltaY.
     */
    public int moveDX = 0;
    public int moveDY = 0;
    public int color = Color.WHITE;
    public Bitmap bitmap = null;
    public int i = 0;
    /**
     * True until the first draw with a picture background, which places it at (0, y) and clears
     * this; nothing here sets it back, so a later picture starts from the kept translation.
     */
    public boolean firstDrawDone = true;
    public boolean isDripTab = true;
    /**
     * Stays false until the layout listener has built base and the matrices; until then
     * drawComposite only clears loading.
     */
    public boolean rendered = false;
    /**
     * Set by the first pinch on the background or photo; the flag is shared, so from then on
     * drawComposite reads the zoom of both mMatrixB2 and mMatrixB1.
     */
    public boolean scaling = false;
    public View selectedStyle = null;
    /**
     * Sum of horizontal drip drags since the last reset; the right-hand fill extends past the
     * canvas width by its absolute value.
     */
    public int totalDx = 0;
    /**
     * Photo layer source; starts as sourceBitmap and is replaced on every draw by its copy scaled
     * to the base height.
     */
    public Bitmap backgroundBitmap = null;
    public Bitmap bitmap3 = null;
    public Bitmap colored = null;
    /**
     * mMatrix holds the drip's pinch scale and rotation (drawComposite reads only its scale),
     * mMatrixB1 the photo zoom and mMatrixB2 the background zoom.
     */
    public Matrix mMatrix = null;
    public Matrix mMatrixB1 = null;
    public Matrix mMatrixB2 = null;
    public Matrix viewMatrix = null;
    /**
     * mergedBitmap, alphaLayer, dragX, dragY, mNeedKeepOffset, scaleValue and mode keep the
     * arguments of the last drawComposite call, so the background list and the brush and people
     * handlers can redraw with the drip left as it was.
     */
    public Bitmap mergedBitmap;
    public Bitmap alphaLayer;
    public int dragX = 0;
    public int dragY = 0;
    public boolean mNeedKeepOffset;
    public float scaleValue;
    public float scaleValueB;
    public int mode;
    public float startAngle;
    public float currentAngle;
    public PointF mid = new PointF();
    public PointF sebMid = new PointF();
    public PointF sebMid2 = new PointF();
    public int mode2 = NONE;
    public int mode5 = NONE;
    public int mode6 = NONE;
    /**
     * Finger spacing at the start of the current pinch; oldPinchDist2 is shared by the background
     * and photo handlers, each setting it on its own pointer down.
     */
    public float oldPinchDist1 = 1f;
    public float oldPinchDist2 = 1f;
    public float angle = -1f;
    public Matrix savedMatrix = new Matrix();
    public Matrix savedMatrixB2 = new Matrix();
    public Matrix savedMatrixB1 = new Matrix();
    public float scale = 1f;
    public float scale2 = 1f;
    public float scale3 = 1f;
    public int tab_index = 0;
    /**
     * start/start2 are the last raw and image-space points of a drip drag, sebStart/sebStart2 of a
     * background drag, sebStart3/sebStart4 of a photo drag.
     */
    public PointF start = new PointF();
    public PointF sebStart = new PointF();
    public PointF sebStart3 = new PointF();
    public PointF start2 = new PointF();
    public PointF sebStart2 = new PointF();
    public PointF sebStart4 = new PointF();
    /**
     * Sum of vertical drip drags; when it is non-zero and no drip layer can be drawn,
     * drawComposite returns early and the previous image stays.
     */
    public int totalMoveY = 0;
    /**
     * When true, touches move and zoom the photo layer instead of the drip or the background.
     */
    public boolean isPeopleCheck = false;
    /**
     * Cleared after the first remote asset load; with the retained instance it stops a rebuilt
     * view from loading it again.
     */
    public boolean needReDraw = true;

    /**
     * Colour swatch handler: tints the drip and fill with the chosen colour and redraws with
     * keepOffset and zero deltas, so the drip stays where it was, and with mode -5, so no guide
     * line is drawn.
     */
    public final View.OnClickListener onStyleClickListener =
            new View.OnClickListener() {

                @Override
                public void onClick(
                        View view) {
                    // While a picture background is set, colour choices are refused with a
                    // message; removing the picture in the background list allows them again.
                    if (bitmap2 != null) {
                        Toast.makeText(getAppContext(), getText(StringRes.text_no_color_title), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Tags are either the string "-2" or an Integer index; toString lets parseInt
                    // read both.
                    int position = Integer.parseInt(view.getTag().toString());

                    // Tag -2 is the "default colour" swatch
                    if (position == -2) {
                        color = Color.WHITE;
                    } else {
                        color = colors[position];
                    }
                    // The SDK check uses setBackground from API 16 on and the older
                    // setBackgroundDrawable below it, here and for the new swatch.
                    if (selectedStyle != null) {

                    if (Build.VERSION.SDK_INT < 16) {
                        selectedStyle.setBackgroundDrawable(ContextCompat.getDrawable(getAppContext(), DrawableRes.select_circle_trans));
                    } else {
                        selectedStyle.setBackground(ContextCompat.getDrawable(getAppContext(), DrawableRes.select_circle_trans));
                    }
                    }

                    if (Build.VERSION.SDK_INT < 16) {
                        view.setBackgroundDrawable(ContextCompat.getDrawable(getAppContext(), DrawableRes.select_circle));
                    } else {
                        view.setBackground(ContextCompat.getDrawable(getAppContext(), DrawableRes.select_circle));
                    }

                    // colored becomes the base square tinted with the new colour and is passed as
                    // the bottom layer.
                    colored = ImageUtils.colorize(base, color);

                   Log.e("hasgdkjffe",getSourceBitmap().getWidth() + "    ss   " + getSourceBitmap().getHeight()+"         aa      "+ backgroundBitmap.getWidth()+ "      s   "+backgroundBitmap.getHeight());
                    // scale is passed unchanged, so unless it is exactly -1 the drip keeps its
                    // zoom.
                    drawComposite(0, 0, true, scale, -5, colored, backgroundBitmap);
                    selectedStyle = view;
                }
            };


    /**
     * After a rewarded ad grants its reward, logs the reward event to Firebase Analytics and
     * saves, as a premium save would.
     */
    @SuppressLint("MissingPermission")
    public OnUserEarnedRewardListener rewardedListener =
            rewardItem -> {
                FirebaseAnalytics.getInstance(getActivity()).logEvent(AdRemoteKeys.videoRewardDoneEvent, null);
                saveResult();
            };

    /**
     * Called back by the remove-ads dialog; the flag picks a rewarded interstitial or a rewarded
     * video, and both end in rewardedListener.
     */
    @Override
    public void clickShowReward(boolean clickShowRewardInterstitial) {
        if (clickShowRewardInterstitial){
            RewardedAdManager.getInstance().showRewardedInterstitial(getActivity(), rewardedListener);
        }else {
            RewardedAdManager.getInstance().showRewardedVideo(getActivity(), rewardedListener);
        }
    }

    /**
     * Only the people toggle is handled: it flips isPeopleCheck and tints its icon with the
     * selected or normal colour attribute.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == IdRes.img_people_check) {
            if (!isPeopleCheck) {
                isPeopleCheck = true;
                img_people_check.setColorFilter(AppUtils.getColorAttr(this.getContext(), ColorResources.colorMainSelected));
            } else {
                isPeopleCheck = false;
                img_people_check.setColorFilter(AppUtils.getColorAttr(this.getContext(), ColorResources.colorTint));
            }
        }
    }


    /**
     * Needs img_close_group and img_save_group found first. Close makes the button unclickable and
     * dismisses 600 ms later, so taps in that window start no second dismiss.
     */
    public final void bindButtons() {
        img_close_group.setOnClickListener(view -> {
            view.setClickable(false);
            view.postDelayed(()->{
                view.setClickable(true);
                dismiss();
            },600L);
        });
        // Premium users and free picks go straight to saveResult; otherwise the remove-ads dialog
        // opens, and its reward path saves.
        img_save_group.setOnClickListener(view -> {
            view.setClickable(false);
            view.setClickable(true);

            // Non-premium users may only save the first ten styles and backgrounds for free
            if (!isPremium) {
                if (styleCount <= 9 && backgroundCount <= 9) {
                    saveResult();
                } else {
                    showRemoveAdsDialog();
                }
            } else {
                saveResult();
            }
        });
    }

    /**
     * Redraws, copies what v shows at its measured size and hands it to saveClickListener, which
     * must have been set through setCallback; captureView may return null, and that is passed on
     * as is.
     */
    public void saveResult() {
        // Zero deltas with mode -5 keep the green guide line out of the result; -1 * scale resets
        // the drip zoom only when scale is 1, while at 1.5 it passes -1.5 and the zoom stays.
        drawComposite(0, 0, true, -1 * scale, -5, colored, backgroundBitmap);
        Bitmap centerBitmap = captureView(v);

        saveClickListener.onResult(centerBitmap);

        dismiss();
    }



    /**
     * Makes v a centred square as wide as the screen, e.g. 1080 x 1080 on a 1080-pixel-wide
     * display, and refreshes screenWidth; returns early when the fragment has no activity. It runs
     * on every draw and touch.
     */
    public void resizeImage() {
        DisplayMetrics screenDisplay = new DisplayMetrics();
        Activity activity = DripDialog.this.getActivity();
        if (activity == null) {
            return;
        }
        activity.getWindowManager().getDefaultDisplay().getMetrics(screenDisplay);
        screenWidth = screenDisplay.widthPixels;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(v.getLayoutParams());
        params.width = screenWidth;
        params.height = params.width;
        params.gravity = Gravity.CENTER;
        centerImage(params.width, params.height);
        v.setLayoutParams(params);
        v.invalidate();
    }

    /**
     * Shows the remove-ads dialog with this as its listener, so the user's choice can come back
     * through clickShowReward.
     */
    public final void showRemoveAdsDialog(){
        MakeDialogCheckRemoveAds makeDialogCheckRemoveAds = new MakeDialogCheckRemoveAds(getActivity());
        makeDialogCheckRemoveAds.setListener(this);
        makeDialogCheckRemoveAds.show(getActivity().getSupportFragmentManager(), "TAG");
    }

    /**
     * Receives the saved composite, which may be null when capture fails.
     */
    public interface ResultListener {
        void onResult(Bitmap bitmap);
    }


    /**
     * Keeps the instance across configuration changes, so fields such as needReDraw and the
     * matrices survive while the view is rebuilt.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    /**
     * Needs sourceBitmap already set by showDrip; when it is null, shows a message, dismisses and
     * returns the bare layout. Otherwise finds the views, builds two tabs, starts the one-time
     * remote drip load, wires the background and drip lists and the swatches, and leaves the first
     * draw to a layout listener, since v1_center's matrix and size exist only after layout.
     */
    @SuppressLint("MissingInflatedId")
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, so it comes
        // first.
        Objects.requireNonNull(getDialog().getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View rootView = inflater.inflate(LayoutRes.drip_effect_layout, container, false);
        loadingView = rootView.findViewById(IdRes.loadingView);
        loadingView.setVisibility(View.GONE);
        appContext = getActivity();

        if (sourceBitmap == null) {
            Toast.makeText(appContext, "Portrait photos cannot be separated", Toast.LENGTH_LONG).show();
            dismiss();
            return rootView;
        }

        // The photo layer starts as the supplied bitmap; drawComposite swaps in a copy scaled to
        // the base height.
        backgroundBitmap = sourceBitmap;
        btnDrip = rootView.findViewById(IdRes.btn_drip);
        iconDrip = rootView.findViewById(IdRes.icon_drip);
        txtStyleDrip = rootView.findViewById(IdRes.tv_drip_style);

        btnBackground = rootView.findViewById(IdRes.btn_background);
        iconBackground = rootView.findViewById(IdRes.icon_background);
        txtDripBg = rootView.findViewById(IdRes.tv_drip_bg);

        v1_center = rootView.findViewById(IdRes.imageViewCenter);
        v = rootView.findViewById(IdRes.mainImage);
        img_people_check = rootView.findViewById(IdRes.img_people_check);
        img_people_check.setOnClickListener(this);
        this.container = rootView.findViewById(IdRes.styles);


        colorHorizontal = rootView.findViewById(IdRes.colorHorizontal);
        whiteArea = rootView.findViewById(IdRes.whiteArea);


        rvDripFilters = rootView.findViewById(IdRes.rvDripFilters);

        rvDripBrushFilters = rootView.findViewById(IdRes.rvDripBrushFilters);

        ImageInfo imageInfo = ImageUtils.getImageInfo(appContext);

        img_close_group = rootView.findViewById(IdRes.img_close_group);
        img_save_group = rootView.findViewById(IdRes.img_save_group);
        bindButtons();
        if (imageInfo != null) {
            boolean firstFlag = imageInfo.firstFlag;
        }
        if (imageInfo != null) {
            boolean secondFlag = imageInfo.secondFlag;
        }


        TabLayout tabLayout = rootView.findViewById(IdRes.tabLayout);

        // Both tabs are added before the listener, so the automatic selection of tab 0 never
        // reaches it; the defaults tab_index 0 and isDripTab true already match that tab.
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

        LinearLayout drip_tab_container = (LinearLayout) LayoutInflater.from(appContext).inflate(LayoutRes.custom_tab_1, null);
        TextView label = drip_tab_container.findViewById(IdRes.label);
        label.setText(getText(StringRes.tab_text_drip));
        ImageView tabIcon = drip_tab_container.findViewById(IdRes.icon);
        tabIcon.setImageResource(AppUtils.getResourceAttr(getContext(), ColorResources.dripTabIcon));
        tabIcon.setColorFilter(AppUtils.getColorAttr(appContext, ColorResources.colorTint), PorterDuff.Mode.SRC_IN);

        tabLayout.getTabAt(0).setCustomView(drip_tab_container);

        LinearLayout backgound_tab_container = (LinearLayout) LayoutInflater.from(appContext).inflate(LayoutRes.custom_tab_1, null);
        label = backgound_tab_container.findViewById(IdRes.label);
        label.setText(getText(StringRes.tab_text_background));
        tabIcon = backgound_tab_container.findViewById(IdRes.icon);
        tabIcon.setImageResource(AppUtils.getResourceAttr(getContext(), ColorResources.backgrounDripTabIcon));
        tabIcon.setColorFilter(AppUtils.getColorAttr(appContext, ColorResources.colorTint), PorterDuff.Mode.SRC_IN);

        tabLayout.getTabAt(1).setCustomView(backgound_tab_container);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // tab_index picks the touch handler, and isDripTab decides whether drawComposite
                // applies background drags.
                tab_index =  tab.getPosition();
                if (tab_index == 0) {
                    isDripTab = true;
                    rvDripBrushFilters.setVisibility(View.GONE);
                    rvDripFilters.setVisibility(View.VISIBLE);
                    colorHorizontal.setVisibility(View.VISIBLE);
                    whiteArea.setVisibility(View.GONE);
                } else {
                    rvDripBrushFilters.setVisibility(View.VISIBLE);
                    rvDripFilters.setVisibility(View.GONE);
                    colorHorizontal.setVisibility(View.GONE);
                    whiteArea.setVisibility(View.VISIBLE);
                    isDripTab = false;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        Log.e("iamgesize", sourceBitmap.getWidth() + "   s   " + sourceBitmap.getHeight());
        // Runs once per instance. Loading shows until the fixed remote drip asset arrives or
        // fails; success sets the drip layer and draws with mode -4. If it arrives before rendered
        // is set, drawComposite only clears loading, and the layout listener's default style may
        // later replace bitmap.
        if (needReDraw) {
            setLoading(true);

            Glide.with(appContext).asBitmap().load(AssetStore.getUrl("/ContentDrip/ContentDrip_2J6qyS4ZHVpu.png")).into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    setLoading(false);
                }

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    bitmap = resource;
                    Log.e ("hasgdkjffe",getSourceBitmap().getWidth() + "    ss   " + getSourceBitmap().getHeight()+"         aa      "+ backgroundBitmap.getWidth()+ "      s   "+backgroundBitmap.getHeight());
                    drawComposite(0, 0, false, -1f, -4, colored, backgroundBitmap);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });
            needReDraw = false;
        }

        // Background list callback: a view with no picture means the load failed, no view and no
        // picture means the picture background was removed, and anything else uses the picture.
        // backgroundCount is set first in every case, the failed one included.
        BackgroundAdapter backgroundAdapter = new BackgroundAdapter(this, (view, drawable2123, position) -> {
            backgroundCount = position;

            if (view != null && drawable2123 == null) {
                Toast toast = Toast.makeText(appContext, getText(StringRes.text_toast_no_internet), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                if (view == null && drawable2123 == null) {
                    // Redraws with the stored arguments, so the drip keeps its place and zoom.
                    bitmap2 = null;
                    drawComposite(dragX, dragY, mNeedKeepOffset, scaleValue, mode, mergedBitmap, alphaLayer);
                } else {
                    // The colour goes back to white and the base is re-tinted before the picture
                    // is drawn.
                    bitmap2 = drawable2123;
                    color = getResources().getColor(android.R.color.white);
                    colored = ImageUtils.colorize(base, color);
                    drawComposite(dragX, dragY, mNeedKeepOffset, scaleValue, mode, colored, alphaLayer);
                }
            }
        }, appContext);
        rvDripBrushFilters.setLayoutManager(new LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false));
        rvDripBrushFilters.setAdapter(backgroundAdapter);


        // Drip style callback: drops the current drip at once and redraws without an overlay while
        // the new asset loads into a DialogBitmapTarget; "none" only clears loading.
        dripFilterAdapter = new DripAdapter((view, backgroundStyle, position) -> {
            styleCount = position;
            Log.e("positionClick",position+"          s"+    "    ");

            setLoading(true);
            if (!"none".equals(backgroundStyle)) {
                Glide.with(appContext).asBitmap().load(AssetStore.getUrl(backgroundStyle)).into(new DialogBitmapTarget(this));

            } else {
                setLoading(false);
            }
            bitmap = null;
            // mode -3 skips the overlay, scale -1 resets the drip zoom and keepOffset false puts
            // the drip back at its starting height.
            drawComposite(0, 0, false, -1f, -3, colored, backgroundBitmap);
        }, appContext);
        rvDripFilters.setLayoutManager(new LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false));
        rvDripFilters.setAdapter(dripFilterAdapter);
        // Needs container found above, since the swatches are added to it.
        buildColorSwatches();


        i = 0;
        // This needs a laid-out v1_center for the view matrix and screen size. It unregisters
        // itself at once, and `i` keeps the body to a single run for each created view.
        v1_center.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        setLoading(true);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            v1_center.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        } else {
                            v1_center.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        }
                        if (i == 0) {
                            // resizeImage runs first so screenWidth is known before the base
                            // square is sized from it.
                            resizeImage();
                            base = Bitmap.createScaledBitmap(ImageUtils.getBitmapFromAsset(getAppContext(), "white.png"), screenWidth, screenWidth, true);
                            colored = base;
                            v.setImageBitmap(colored);

                            // Touches go to the photo handler while people mode is on, else to the
                            // drip handler on tab 0 or the background handler on tab 1; returning
                            // true keeps the rest of each gesture coming here.
                            v.setOnTouchListener((view12, motionEvent) -> {
                                if (!isPeopleCheck) {
                                    if (tab_index == 0) {
                                        onDripTouch(view12, motionEvent);
                                    } else {
                                        onBrushTouch(view12, motionEvent);
                                    }
                                } else {
                                    onPeopleTouch(view12, motionEvent);
                                }
                                return true;
                            });
                            // mMatrix takes this matrix only if nothing set it before; the -1
                            // scale in the draw below then swaps it for a fresh identity matrix.
                            viewMatrix = v1_center.getImageViewMatrix();


                            i++;
                            v.setImageMatrix(viewMatrix);
                            if (mMatrix == null) {
                                mMatrix = viewMatrix;
                            }
                            if (mMatrixB2 == null) {
                                mMatrixB2 = new Matrix();
                            }
                            if (mMatrixB1 == null) {
                                mMatrixB1 = new Matrix();
                            }
                            // From here on drawComposite is allowed to draw.
                            rendered = true;

                            // The default style name is loaded from the app's assets with ".png"
                            // added; a "none" style leaves bitmap as it is.
                            String style = dripFilterAdapter.getDefaultItem();
                            Bitmap assetImg = ImageUtils.getBitmapFromAsset(getAppContext(), style + ".png");


                            Color.parseColor("#FFFFFF");

                            if (!"none".equals(style)) {
                                bitmap = assetImg;
                            }
                            // mode -3 draws the layers without the drip overlay.
                            drawComposite(0, 0, false, -1f, -3, colored, backgroundBitmap);
                        }
                    }
                });
        // isPremium is set here, before the layout listener's first draw reads it.
        if (AppPreferences.isPremium()) {
            isPremium = true;
        } else {
            isPremium = false;
        }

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
     * The dialog window exists by now, so it is stretched to full screen over a black backdrop.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (null != dialog) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Rebuilds the image from the fields: a mutable copy of drawable, the picture background
     * through mMatrix1, source scaled to the base height, then, unless mode is -3, the tinted drip
     * with its surrounding fill and the picture laid over both. Arguments are stored first so
     * other handlers can replay the call; scale -1 resets the drip zoom, keepOffset false resets
     * the drip position and true adds dx and dy to it. Bitmap size and memory failures are caught
     * and only clear loading.
     */
    @SuppressLint("WrongConstant")
    public final void drawComposite(int dx, int dy, boolean keepOffset, float scale, int mode, Bitmap drawable, Bitmap source) {

        // A non-premium user whose style or background position is past 9 sees the crown on the
        // save button.
        if (!isPremium) {
            if (styleCount <= 9 && backgroundCount <= 9) {
                img_save_group.setImageResource(DrawableRes.yes);
            } else {
                img_save_group.setImageResource(DrawableRes.ic_crown_row);
            }
        } else {
            img_save_group.setImageResource(DrawableRes.yes);
        }
        // Before the layout listener has run there is no base to copy, so only loading is cleared.
        if (!rendered) {
            setLoading(false);
            return;
        }

        try {
            dragX = dx;
            dragY = dy;
            mNeedKeepOffset = keepOffset;

            // People mode stores its scale in scaleValueB, leaving scaleValue for the drip and
            // background redraws.
            if (!isPeopleCheck) {
                scaleValue = scale;
            } else {
                scaleValueB = scale;
            }
            this.mode = mode;
            mergedBitmap = drawable;
            alphaLayer = source;
            // A mutable ARGB copy, so drawing never touches the colored base itself.
            final Bitmap baseClone = drawable.copy(Bitmap.Config.ARGB_8888, true);
            final Canvas clonedBitmapCanvas = new Canvas(baseClone);
            // A picture narrower than the base is scaled to the base height with its aspect kept
            // and stored back in bitmap2; e.g. 720 x 960 on a 1080 square becomes 810 x 1080.
            if (bitmap2 != null && bitmap2.getWidth() < baseClone.getWidth()) {
                bitmap2 = scaleToHeight(bitmap2, baseClone);
            }
            Bitmap bitmap12;
            // Both branches scale the photo to the base height, e.g. 3000 x 4000 on a 1080 square
            // gives 810 x 1080, and keep it as backgroundBitmap for later draws.
            if (baseClone.getHeight() < source.getHeight()) {
                bitmap12 = scaleToHeight(source, baseClone);
                Log.e("  sdfasdfa   ", bitmap12.getWidth() + "           s    " + bitmap12.getHeight());
                backgroundBitmap = bitmap12;
            } else {
                bitmap12 = scaleToHeight(source, baseClone);
                Log.e("  sdfasdfa   ", bitmap12.getWidth() + "           s    " + bitmap12.getHeight() + "   a   " + baseClone.getWidth());
                backgroundBitmap = bitmap12;
            }


            int baseHeight = baseClone.getHeight();
            int alphaHeight = bitmap12.getHeight();
            int baseWidth = baseClone.getWidth();
            // bitmap12 has the base's height, so y is 0 and x centres it: (1080 - 810) / 2 = 135
            // in the example above.
            int x = (baseWidth - bitmap12.getWidth()) / 2;
            int y = (baseHeight - alphaHeight);
            Matrix mMatrix1 = new Matrix();
            Matrix mMatrix12 = new Matrix();
            if (bitmap2 != null) {
                // The first draw with a picture puts its top-left at (0, y); later draws on the
                // background tab outside people mode add the pending drag once and zero it.
                if (firstDrawDone) {
                    translateX = 0;
                    translateY = y;
                    firstDrawDone = false;
                } else if (!isDripTab && !isPeopleCheck) {
                    translateX += deltaX;
                    translateY += deltaY;
                    deltaX = 0;
                    deltaY = 0;
                }
                float value = 1f;
                // With scaling set, the zoom is MSCALE_X of mMatrixB2, which only ever gets
                // translations and scales, applied about the last pinch midpoint pivotX3/pivotY3.
                if (scaling) {
                    float[] values = new float[9];
                    mMatrixB2.getValues(values);
                    value = values[0];
                }
                mMatrix1.setTranslate(translateX, translateY);
                Log.e("jsadfe", value + "          s   ");
                mMatrix1.postScale(value, value, pivotX3,
                        pivotY3);
                Log.e("brushXX", value + "        " + translateX + "                    " + translateY);
                clonedBitmapCanvas.drawBitmap(bitmap2, mMatrix1, null);

            }

            // Once people mode has been used, or the centred (x, y) has been kept in
            // translateX2/Y2 for people mode to move from, the photo is drawn through its own
            // translate-and-scale matrix; otherwise it is drawn centred at (x, y).
            if (isPeopleCheck || pivotY2 != -1 || translateX2!=0) {
                if (isPeopleCheck) {

                    translateX2 += moveDX;
                    translateY2 += moveDY;
                    moveDX = 0;
                    moveDY = 0;
                }
                float value = 1f;
                if (scaling) {
                    float[] values = new float[9];
                    mMatrixB1.getValues(values);
                    value = values[0];
                }
                mMatrix12.setTranslate(translateX2, translateY2);
                mMatrix12.postScale(value, value, pivotX2,
                        pivotY2);
                Log.e("brushXX", value + "        " + pivotX2 + "                    " + pivotY2+"ss");
                clonedBitmapCanvas.drawBitmap(bitmap12, mMatrix12, null);
            } else {
                translateX2 = x;
                translateY2 = y;
                clonedBitmapCanvas.drawBitmap(bitmap12, x, y, null);
            }

            if (color == -1) {
                color = Color.parseColor("#FFFFFF");
            }

            // SRC_IN tints every pixel of the drip with color while keeping its alpha.
            Paint paint = new Paint();
            paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            float[] values = new float[9];
            mMatrix.getValues(values);
            // This local hides the field scale2. It is the length of the matrix's first column,
            // so rotation does not change it: at scale 1.5 and 60 degrees it reads 1.5.
            float scale2 = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
            float[] values3 = new float[9];
            mMatrix.getValues(values3);
            Math.round(Math.toDegrees(Math.atan2(values3[Matrix.MSKEW_Y], values3[Matrix.MSCALE_X])));
            // Only an exact -1 resets the drip zoom to 1, discarding the pinch and rotation kept
            // in mMatrix.
            if (scale == -1) {
                mMatrix = new Matrix();
                scale2 = 1.0f;

            }
            Bitmap scaledAlpaLayer = null;
            // The drip is scaled to the base width and photo height times the zoom, then its
            // transparent borders are cropped; 1080 x 1080 at 0.5 asks for 540 x 540. Both sides
            // must exceed 10 dp, so a pinch far down skips the drip rather than asking for a
            // zero-sized bitmap.
            if (bitmap != null) {
                if ((baseWidth*scale2)>ImageUtils.dpToPx(10) && ((double) alphaHeight*scale2>ImageUtils.dpToPx(10))) {

                    scaledAlpaLayer = ImageTransparencyUtils.cropTransparentEdges(Bitmap.createScaledBitmap(bitmap, (int) (baseWidth*scale2), (int) ((double) alphaHeight*scale2), true));

                }
            }

            // Without keepOffset the drip goes back to the left edge and, at zoom 1, its top sits
            // 30% of the photo height above the bottom: 1080 - 324 = 756 for a 1080 square. At
            // other zooms offsetY keeps its last value.
            if (!mNeedKeepOffset) {
                offsetX1 = 0;
                if (scale2 == 1) {
                    offsetY = baseHeight - (int) (alphaHeight * 0.3);
                }
                totalMoveY = 0;
                totalDx = 0;
            } else {
                // With keepOffset each call's dx and dy move the drip further, so callers pass
                // only the change since their last event.
                offsetX1 += dx;
                offsetY += dy;
                totalDx += dx;
                totalMoveY += dy;
                Log.d("dxx==", "" + dx);
                // A drag with no drip to draw stops here, and v keeps the previous image.
                if (Math.abs(totalMoveY) != 0 && scaledAlpaLayer == null) {
                    setLoading(false);
                    return;
                }
            }

            // Draws the drip overlay and fills the area below and beside it with the selected colour
            if (scaledAlpaLayer != null && mode != -3 ) {
                Log.d("wwwwwwwidth", "=" + scaledAlpaLayer.getWidth());
                int widthOfBitmaps = scaledAlpaLayer.getWidth();
                Log.d("wwwwwwwidth2scale2", "=" + scale2);
                Path path = new Path();
                path.reset();


                // The tinted drip gets its own layer so the fill and the picture can be laid onto
                // it without touching the photo.
                Bitmap bmOverlay = Bitmap.createBitmap(drawable.getWidth(), drawable.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmOverlay);
                canvas.drawBitmap(scaledAlpaLayer, offsetX1, offsetY, paint);


                float heightOfBitmaps = scaledAlpaLayer.getHeight();
                int widthOfCanvas = drawable.getWidth();
                // path covers from the drip's left edge to the right edge below the drip's bottom;
                // path2 is the strip left of the drip and path3 the strip right of it, both from
                // the drip's top down.
                path.moveTo(offsetX1, offsetY + heightOfBitmaps);
                path.lineTo(drawable.getWidth(), offsetY + heightOfBitmaps);
                path.lineTo(drawable.getWidth(), drawable.getHeight());
                path.lineTo(offsetX1, drawable.getHeight());
                path.lineTo(offsetX1, offsetY + heightOfBitmaps);

                Matrix m = new Matrix();
                RectF bounds = new RectF();
                m.setScale(scale2, scale2, pivotX, pivotY);


                Path path2 = new Path();
                path2.reset();
                path2.moveTo(0, offsetY);
                path2.lineTo(offsetX1, offsetY);

                path2.lineTo(offsetX1, drawable.getHeight());
                path2.lineTo(0, drawable.getHeight());
                path2.lineTo(0, offsetY);

                Matrix m2 = new Matrix();
                RectF bounds2 = new RectF();
                m2.setScale(scale2, scale2, pivotX, pivotY);


                Path path3 = new Path();
                path3.reset();

                path3.moveTo(offsetX1 + scaledAlpaLayer.getWidth(), offsetY);
                path3.lineTo(drawable.getWidth() + Math.abs(totalDx), offsetY);
                path3.lineTo(drawable.getWidth() + Math.abs(totalDx), drawable.getHeight());
                path3.lineTo(offsetX1 + scaledAlpaLayer.getWidth(), drawable.getHeight());
                path3.lineTo(offsetX1 + scaledAlpaLayer.getWidth(), offsetY);

                Matrix m3 = new Matrix();
                RectF bounds3 = new RectF();
                m3.setScale(scale2, scale2, pivotX, pivotY);
                Paint bg = new Paint();
                bg.setColor(color);
                bg.setStyle(Paint.Style.FILL);


                // The green guide line at the drip's top is drawn for every call except mode -5
                // with zero dx and dy, so save, finger-up and swatch redraws leave it out while
                // drag and pinch redraws show it.
                if (mode == -4 || dx != 0 || dy != 0 || mode != -5) {
                    Paint paint3 = new Paint();
                    paint3.setColor(Color.GREEN);
                    paint3.setStrokeWidth(5);
                    clonedBitmapCanvas.drawLine(0, offsetY, drawable.getWidth(), offsetY, paint3);
                }


                canvas.drawPath(path, bg);
                canvas.drawPath(path2, bg);
                canvas.drawPath(path3, bg);


                Paint myPaint = new Paint();
                // SRC_ATOP draws the picture only where the drip layer already has pixels, keeping
                // that layer's alpha, so the picture fills the drip and its surround; mMatrix1
                // keeps it aligned with the background drawn below.
                myPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));



                Bitmap bmOverlay2 = Bitmap.createBitmap(drawable.getWidth(), drawable.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas3 = new Canvas(bmOverlay2);
                canvas3.drawBitmap(bmOverlay, 0, 0, new Paint());


                if (bitmap2 != null) {
                    canvas3.drawBitmap(bitmap2, mMatrix1, myPaint);
                }


                // The drip layer goes over the photo, so the drip and fill cover it wherever they
                // are opaque.
                clonedBitmapCanvas.drawBitmap(bmOverlay2, 0, 0, null);


            }
            // resizeImage keeps v square before the new image is set.
            bitmap3 = baseClone;
            resizeImage();

    v.setImageBitmap(bitmap3);
    setLoading(false);
}catch(IllegalArgumentException | OutOfMemoryError e){
    e.printStackTrace();
    setLoading(false);
}
}

/**
 * Drip gestures. Each event is mapped through the inverse of v's image matrix, so dx and dy are
 * image pixels rather than screen pixels. One finger drags the drip by the change since the last
 * move; two fingers scale mMatrix by the ratio of the current finger spacing to the spacing at
 * pointer down and rotate it by the change in finger angle. Lifting any finger redraws with mode
 * -5, which drops the guide line.
 */
public boolean onDripTouch(View view, MotionEvent rawEvent){
    // Touches before the first draw are swallowed.
    if (!rendered) {
        return true;
    }
    Matrix inverse = new Matrix();
    resizeImage();
    v.getImageMatrix().invert(inverse);
    float[] mappedPoints = new float[]{rawEvent.getX(), rawEvent.getY()};
    inverse.mapPoints(mappedPoints);
    int mappedX = (int) mappedPoints[0];
    int mappedY = (int) mappedPoints[1];
    ImageView videoView2 = (ImageView) view;
        switch (rawEvent.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                // savedMatrix is the base that each move rebuilds mMatrix from.
                savedMatrix.set(mMatrix);
                start.set(rawEvent.getX(), rawEvent.getY());
                start2.set(mappedX, mappedY);
                mode2 = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                oldPinchDist1 = spacing(rawEvent);
                rawEvent.getX(0);
                rawEvent.getX(1);
                savedMatrix.set(mMatrix);
                mid(mid, rawEvent);
                mode2 = ZOOM;


                pointCoords = new float[4];
                pointCoords[0] = rawEvent.getX(0);
                pointCoords[1] = rawEvent.getX(1);
                pointCoords[2] = rawEvent.getY(0);
                pointCoords[3] = rawEvent.getY(1);
                startAngle = rotation(rawEvent);


            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mode2 = NONE;
                drawComposite(0, 0, true, -1 * scale, -5, colored, backgroundBitmap);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode2 == DRAG) {
                    mMatrix.set(savedMatrix);
                    // The translation changes only mMatrix, and drawComposite reads just its
                    // scale, so the drip actually moves through dx and dy.
                    mMatrix.postTranslate(rawEvent.getX() - start.x, rawEvent.getY() - start.y);

                    int dx = (int) (mappedX - start2.x);
                    int dy = (int) (mappedY - start2.y);
                    drawComposite(dx, dy, true, scale, -4, colored, backgroundBitmap);
                    // Resetting the start points makes the next move's dx and dy incremental,
                    // matching the accumulation in drawComposite.
                    start.set(rawEvent.getX(), rawEvent.getY());
                    start2.set(mappedX, mappedY);
                    break;
                } else if (mode2 == ZOOM) {
                    float newDist1 = spacing(rawEvent);
                    // Fingers closer than 10 px are skipped. Example: 200 px apart at pointer down
                    // and 300 px now give scale 1.5, applied about their midpoint.
                    if (newDist1 > 10f) {

                        mMatrix.set(savedMatrix);
                        scale = (newDist1 / oldPinchDist1);
                        pivotX = mid.x;
                        pivotY = mid.y;
                        mMatrix.postScale(scale, scale, pivotX, pivotY);

                        // Rotation about v's centre is added once a two-finger start angle exists;
                        // drawComposite's column length ignores it.
                        if (pointCoords != null) {
                            currentAngle = rotation(rawEvent);
                            angle = currentAngle - startAngle;

                            mMatrix.postRotate(angle, videoView2.getMeasuredWidth() / 2, videoView2.getMeasuredHeight() / 2);
                        }
                        rawEvent.getX(0);
                        rawEvent.getX(1);
                        drawComposite(0, 0, true, scale, -4, colored, backgroundBitmap);


                    }


                }


                break;
        }
    return true;
}

/**
 * Background picture gestures: a drag stores the image-space change in deltaX/deltaY, a pinch
 * scales mMatrixB2 about the finger midpoint, and both redraw with the stored drawComposite
 * arguments so the drip and photo stay put. Only reached on the background tab outside people
 * mode, where drawComposite applies deltaX/deltaY.
 */
public boolean onBrushTouch(View view, MotionEvent event) {
    Matrix iM = new Matrix();
    resizeImage();
    v.getImageMatrix().invert(iM);
    float[] m = new float[]{event.getX(), event.getY()};
    iM.mapPoints(m);
    int P1x = (int) m[0];
    int P1y = (int) m[1];
    switch (event.getAction() & MotionEvent.ACTION_MASK) {

        case MotionEvent.ACTION_DOWN: {
            savedMatrixB2.set(mMatrixB2);

            sebStart.set(event.getX(), event.getY());
            sebStart2.set(P1x, P1y);

            mode5 = DRAG;
        }
        break;
        case MotionEvent.ACTION_POINTER_DOWN: {
            oldPinchDist2 = spacing(event);
            event.getX(0);
            event.getX(1);
            savedMatrixB2.set(mMatrixB2);
            mid(sebMid, event);
            mode5 = ZOOM;
        }
        break;
        case MotionEvent.ACTION_POINTER_UP:
        case MotionEvent.ACTION_UP:
            mode5 = NONE;
            break;
        case MotionEvent.ACTION_MOVE:
            if (mode5 == DRAG) {
                mMatrixB2.set(savedMatrixB2);
                mMatrixB2.postTranslate(event.getX() - sebStart.x, event.getY() - sebStart.y);
                int dx = (int) (P1x - sebStart2.x);
                int dy = (int) (P1y - sebStart2.y);
                deltaX = dx;
                deltaY = dy;
                drawComposite(dragX, dragY, mNeedKeepOffset, scaleValue, mode, mergedBitmap, alphaLayer);


                sebStart.set(event.getX(), event.getY());
                sebStart2.set(P1x, P1y);


            } else if (mode5 == ZOOM) {
                float newDist1 = spacing(event);
                mMatrixB2.set(savedMatrixB2);
                // This writes the field scale2, not drawComposite's local of the same name; the
                // zoom drawn comes from mMatrixB2, which is read because scaling is set.
                scale2 = newDist1 / oldPinchDist2;


                pivotX3 = sebMid.x;
                pivotY3 = sebMid.y;

                mMatrixB2.postScale(scale2, scale2, pivotX3, pivotY3);
                scaling = true;
                drawComposite(dragX, dragY, mNeedKeepOffset, scaleValue, mode, mergedBitmap, alphaLayer);

                event.getX(0);
                event.getX(1);

            }
            break;
    }
    return true;
}

/**
 * Photo layer gestures, working like onBrushTouch but through moveDX/moveDY, mMatrixB1 and
 * pivotX2/pivotY2; the first pinch sets pivotY2, which keeps the photo on its matrix path
 * afterwards.
 */
public boolean onPeopleTouch(View view, MotionEvent event) {
    Matrix iM = new Matrix();
    resizeImage();
    v.getImageMatrix().invert(iM);
    float[] m = new float[]{event.getX(), event.getY()};
    iM.mapPoints(m);
    int P1x = (int) m[0];
    int P1y = (int) m[1];
    switch (event.getAction() & MotionEvent.ACTION_MASK) {

        case MotionEvent.ACTION_DOWN: {
            savedMatrixB1.set(mMatrixB1);

            sebStart3.set(event.getX(), event.getY());
            sebStart4.set(P1x, P1y);

            mode6 = DRAG;
        }
        break;
        case MotionEvent.ACTION_POINTER_DOWN: {
            oldPinchDist2 = spacing(event);

            event.getX(0);
            event.getX(1);

            savedMatrixB1.set(mMatrixB1);

            mid(sebMid2, event);
            mode6 = ZOOM;
        }
        break;
        case MotionEvent.ACTION_POINTER_UP:
        case MotionEvent.ACTION_UP:
            mode6 = NONE;
            break;
        case MotionEvent.ACTION_MOVE:
            if (mode6 == DRAG) {
                mMatrixB1.set(savedMatrixB1);
                mMatrixB1.postTranslate(event.getX() - sebStart3.x, event.getY() - sebStart3.y);
                int dx = (int) (P1x - sebStart4.x);
                int dy = (int) (P1y - sebStart4.y);
                moveDX = dx;
                moveDY = dy;
                // scale3 here and scaleValueB below are passed only so drawComposite stores them
                // as the people scale; the photo's zoom comes from mMatrixB1.
                drawComposite(dragX, dragY, mNeedKeepOffset, scale3, mode, mergedBitmap, alphaLayer);

                sebStart3.set(event.getX(), event.getY());
                sebStart4.set(P1x, P1y);


            } else if (mode6 == ZOOM) {
                float newDist1 = spacing(event);

                mMatrixB1.set(savedMatrixB1);

                scale3 = newDist1 / oldPinchDist2;

                pivotX2 = sebMid2.x;
                pivotY2 = sebMid2.y;

                mMatrixB1.postScale(scale3, scale3, pivotX2, pivotY2);
                scaling = true;

                drawComposite(dragX, dragY, mNeedKeepOffset, scaleValueB, mode, mergedBitmap, alphaLayer);
                event.getX(0);
                event.getX(1);


            }
            break;
    }
    return true;
}


    /**
     * Static entry point: stores the activity and bitmap in the static fields onCreateView reads,
     * sets the save callback, and passes the dialog to AdManager.showDialogFragmentRandom under
     * TAG. Calls made for other instances overwrite the same statics.
     */
    public static DripDialog showDrip(AppCompatActivity activity, Bitmap bitmap, ResultListener callback) {
        DripDialog editCreateDialog = new DripDialog();
        appContext = activity;
        sourceBitmap = bitmap;

        editCreateDialog.setCallback(callback);
        AdManager.showDialogFragmentRandom(activity, activity.getSupportFragmentManager(), editCreateDialog, TAG, 3);
        return editCreateDialog;
    }




    public void setCallback(ResultListener callback) {
        this.saveClickListener = callback;
    }


    /**
     * Shows or hides the loading view and blocks or restores touches on the host activity's
     * window. Does nothing before onCreateView has found loadingView; exceptions, such as a
     * missing activity after detach, are caught, leaving the window flag as it was.
     */
    public void setLoading(boolean loading) {
        if (loadingView == null) {
            return;
        }
        try {
            // Blocks touches on the activity window while loading
            if (loading) {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadingView.setVisibility(View.VISIBLE);
                return;
            }
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns source scaled to from's height with its aspect kept; a 3000 x 4000 source with a
     * 1080-high target gives ratio 0.27 and 810 x 1080. Filtering is off, so pixels are sampled
     * without smoothing.
     */
    public final Bitmap scaleToHeight(Bitmap source, Bitmap from) {
        int width = from.getHeight();
        float ratio = (float) width / (float) source.getHeight();
        width = (int) (source.getWidth() * ratio);
        return Bitmap.createScaledBitmap(source, width, from.getHeight(), false);
    }

    /**
     * Distance between the first two pointers, e.g. (0, 0) and (300, 400) give 500; needs at least
     * two pointers.
     */
    public final float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Gives v margins on each side of half the amount by which its current size exceeds w and h; a
     * 1080 x 1500 view with w = h = 1080 gets top and bottom margins of 210 and side margins of 0.
     */
    public void centerImage(int w, int h) {
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(v.getLayoutParams());
        int topMargin = centerOffset(v.getHeight(), h);
        int leftMargin = centerOffset(v.getWidth(), w);
        imageParams.setMargins(leftMargin, topMargin, leftMargin, topMargin);
        imageParams.gravity = Gravity.CENTER;
        v.setLayoutParams(imageParams);
        v.invalidate();
    }


    public int centerOffset(int childDimension, int parentDimension) {
        // The halving is integer division before the float conversion, so a difference of 1 gives
        // 0; a child smaller than its parent is clamped to 0.
        float offset = (childDimension - parentDimension) / 2;
        if (offset < 0) {
            offset = 0f;
        }
        return (int) offset;
    }


    /**
     * Sets point to the midpoint of the first two pointers, which each pinch uses as its pivot.
     */
    public final void mid(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);


        point.set(x / 2, y / 2);
    }

    /**
     * Angle in degrees of the line between the first two pointers.
     */
    public final float rotation(MotionEvent event) {
        // Pointer 0 at (100, 100) and pointer 1 at (0, 0) give atan2(100, 100) = 45 degrees; only
        // the change between two calls is used.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    /**
     * Static, so it returns the context from the last showDrip or onCreateView, not necessarily
     * this instance's.
     */
    public static Context getAppContext() {
        return DripDialog.appContext;
    }


    public static Bitmap getSourceBitmap() {
        return DripDialog.sourceBitmap;
    }

    /**
     * Adds the default swatch, tagged with the string "-2", then one 30 dp swatch per entry of the
     * colour array, tagged with its Integer index, which onStyleClickListener turns back into a
     * colour. Needs container found and appContext set.
     */
    public final void buildColorSwatches() {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int padding = ImageUtils.dpToPx(5);
        params.setMargins(padding, padding, padding, padding);
        Drawable swatchBorder = DrawableUtils.getDrawable(appContext, DrawableRes.circle_color_drip);
        colors = ResourceUtils.getColorArray(getResources(), ArrayResources.eye_lash_colors2);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ImageUtils.dpToPx(30), ImageUtils.dpToPx(30));
        p.setMargins(padding, padding, padding, padding);
        ImageView colorGroupNone = new ImageView(appContext);
        colorGroupNone.setLayoutParams(p);
        colorGroupNone.setImageResource(DrawableRes.color_default);
        colorGroupNone.setTag("-2");
        container.addView(colorGroupNone);
        colorGroupNone.setOnClickListener(onStyleClickListener);
        for (int i2 = 0; i2 < colors.length; i2++) {
            // Each swatch gets its own drawable from the border's constant state before its colour
            // filter is set.
            Drawable color = swatchBorder.mutate().getConstantState().newDrawable();
            color.setColorFilter(colors[i2], PorterDuff.Mode.SRC_ATOP);
            ImageView colorGroup = new ImageView(appContext);
            colorGroup.setLayoutParams(p);
            colorGroup.setImageDrawable(color);
            colorGroup.setTag(i2);
            container.addView(colorGroup);
            colorGroup.setOnClickListener(onStyleClickListener);
        }

    }


    /**
     * Draws view into a new ARGB bitmap of its measured size; returns null for a null view or when
     * creation or drawing throws an Exception, e.g. for a zero measured size.
     */
    public final Bitmap captureView(View view) {
        Bitmap bmp32 = null;
        if (view != null) {
            try {
                bmp32 = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bmp32));
            } catch (Exception e) {
                Log.e("fail", "Failed to capture screenshot because:" + e.getMessage());
            }
        }

        return bmp32;
    }

}
