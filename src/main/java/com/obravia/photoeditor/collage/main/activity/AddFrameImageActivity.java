/*
 * Shows a full-screen dialog where the user's picture sits under a frame overlay, and saves the
 * pair as one bitmap. The view is built once: bindViews loads a default frame, and updateLayout
 * sizes the container and picture to that frame scaled to the screen width. A frame chosen in
 * Op1DialogFragment arrives in onFrameChosen, which loads it with Glide and runs updateLayout
 * again. Saving draws the container with captureView and hands the result to FrameCallback. Users
 * without premium first see an ad, or a remove-ads dialog once the click count reported with a
 * frame choice passes nine.
 */
package com.obravia.photoeditor.collage.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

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
import com.obravia.libappglobal.utils.DialogFragmentUtils;
import com.obravia.libappglobal.view.LoadingDialog;
import com.obravia.photoeditor.collage.DrawableRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.ImagePicker;
import com.obravia.photoeditor.collage.addframes.Op1DialogFragment;
import com.obravia.photoeditor.collage.main.adapter.EditTool;
import com.obravia.photoeditor.collage.LightRay.imageTouch.ZoomImageView;

/**
 * A DialogFragment that is also the click handler for its own buttons, the frame picker's listener
 * and the remove-ads dialog's reward listener.
 */
public class AddFrameImageActivity extends DialogFragment implements View.OnClickListener, Op1DialogFragment.FrameSelectListener, MakeDialogCheckRemoveAds.RewardListener {

    public ZoomImageView originImage;
    public RelativeLayout homeLayout;
    public Bitmap originBitmap;

    public SeekBar alphaSeekBar;
    public ImageView cancelButton, saveButton;
    public ImageView frameImage;
    public Context context;
    public AppCompatActivity activity;

    /**
     * onFrameReady receives the composed bitmap and onClose asks the host to dismiss;
     * notifyCallback calls them in that order.
     */
    public interface FrameCallback {
        void onClose();

        void onFrameReady(Bitmap result);
    }

    public RelativeLayout loadingLayout;
    public LinearLayout addFrameButton, addImageButton, flipHorizontalButton, flipVerticalButton;
    /**
     * The current frame bitmap, whose size drives every computation in updateLayout, so bindViews
     * and onFrameChosen set it before calling updateLayout.
     */
    public Bitmap scaledBitmap;
    public FrameCallback callback;
    private final Handler handler = new Handler();

    /**
     * context and activity must be non-null. bindViews, computeScale and onClick use them
     * directly, and the no-argument constructor leaves them null until onAttach sets them.
     */
    public AddFrameImageActivity(Bitmap originBitmap, Bitmap scaledBitmap, Context context, AppCompatActivity activity) {
        this.originBitmap = originBitmap;
        this.context = context;
        this.activity = activity;
    }

    public AddFrameImageActivity() {}

    @Override
    public void onAttach(@NonNull Context context) {
        // Sets context and activity again each time the retained instance is attached, and fills
        // them when the system created the fragment through the no-argument constructor.
        super.onAttach(context);
        this.context = context;
        if (context instanceof AppCompatActivity) this.activity = (AppCompatActivity) context;
    }

    public View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with rootView and its bitmaps, across configuration changes, which
        // is what lets onCreateView reuse rootView.
        setRetainInstance(true);
    }

    public void setCallback(FrameCallback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and binds only once; a retained instance comes back here with its old view,
        // which must leave its former parent first because a view can have only one parent.
        if (rootView == null) {
            Log.e("startActivity", "start");
            rootView = inflater.inflate(LayoutRes.activity_add_frame_image, container, false);
            loadingDialog = new LoadingDialog(getContext());
            bindViews(rootView);
            // Read once per view; decides in onClick and onFrameChosen whether ads and the click
            // limit apply.
            adFree = AppPreferences.isPremium();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    public final void bindViews(View view) {
        alphaSeekBar = view.findViewById(IdRes.prg_frame);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress goes straight to the overlay's int alpha, which runs from 0 (frame
                // invisible) to 255 (opaque).
                frameImage.setAlpha(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        cancelButton = view.findViewById(IdRes.img_cancel_frame);
        cancelButton.setOnClickListener(this);
        saveButton = view.findViewById(IdRes.img_save_frame);
        saveButton.setOnClickListener(this);
        homeLayout = view.findViewById(IdRes.rl_home);
        originImage = view.findViewById(IdRes.img_origin);
        loadingLayout = view.findViewById(IdRes.loadingView);
        loadingLayout.setVisibility(View.VISIBLE);
        frameImage = view.findViewById(IdRes.img_frame);

        addFrameButton = view.findViewById(IdRes.ll_add_frame);
        addFrameButton.setOnClickListener(this);
        addImageButton = view.findViewById(IdRes.ll_add_image);
        addImageButton.setOnClickListener(this);
        flipHorizontalButton = view.findViewById(IdRes.ll_flip_horizon);
        flipHorizontalButton.setOnClickListener(this);
        flipVerticalButton = view.findViewById(IdRes.ll_flip_vertical);
        flipVerticalButton.setOnClickListener(this);

        // A built-in frame is decoded so updateLayout has a bitmap to size against before the user
        // picks one.
        scaledBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableRes.fr_1);
        frameImage.setImageBitmap(scaledBitmap);
        updateLayout();
    }

    public final void updateLayout() {
        loadingLayout.setVisibility(View.VISIBLE);
        // The frame width is fitted to the screen width: a 540x800 frame on a 1080-pixel-wide
        // screen gives scale 2.0, so the container and picture become 1080x1600.
        float scale = computeScale(scaledBitmap.getWidth());
        int height = (int) (scaledBitmap.getHeight() * scale);
        layoutCentered(homeLayout, (int) (scaledBitmap.getWidth() * scale), height);
        originImage.getLayoutParams().width = (int) (scaledBitmap.getWidth() * scale);
        originImage.getLayoutParams().height = height;
        originImage.invalidate();
        if (scaledBitmap.getWidth() < scaledBitmap.getHeight()) {
            // Portrait frame: wait for the layout pass, then fit the frame to the container height
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // By now homeLayout has a measured height, which replaces the width fit: a
                    // 540x800 frame in a 1400-pixel-high container gives scale 1.75 and width 945.
                    // The overlay gets a copy scaled to exactly that size, while originImage keeps
                    // the height computed above.
                    float scale = (float) homeLayout.getHeight() / scaledBitmap.getHeight();
                    int width = (int) (scaledBitmap.getWidth() * scale);
                    layoutCentered(homeLayout, width, homeLayout.getHeight());
                    originImage.getLayoutParams().width = width;
                    originImage.getLayoutParams().height = height;
                    frameImage.setImageBitmap(Bitmap.createScaledBitmap(scaledBitmap, width, homeLayout.getHeight(), false));
                    originImage.setBitmapOrigin(originBitmap);
                    originImage.setImageBitmap(originBitmap);
                    originImage.setFilImageNew();
                    loadingLayout.setVisibility(View.GONE);
                }
            }, 1000);
        } else {
            originImage.setBitmapOrigin(originBitmap);
            originImage.setImageBitmap(originBitmap);
            loadingLayout.setVisibility(View.GONE);
            originImage.setFilImageNew();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Fills the screen on a black background; getDialog is null when the fragment is shown
            // as a plain fragment, so that case is skipped.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new
                    ColorDrawable(android.graphics.Color.BLACK));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.ll_add_frame) {
            // The picker reports back through onFrameChosen with the frame path and the click
            // count that gates saving.
            Op1DialogFragment dialog = Op1DialogFragment.newInstance(context, activity);
            dialog.setListener(this); // Set listener to get the frame path
            DialogFragmentUtils.showFragmentSafely(activity.getSupportFragmentManager(), dialog, "Op1DialogFragment");
        } else {
            if (id == IdRes.ll_add_image) {
                // Starts a picker for one image, with no crop step and no camera entry, from the
                // host activity with 233 and the EditTool ordinal as its codes.
                ImagePicker.ImagePickerConfig config = ImagePicker.config();
                config.setMaxCount(1);
                config.setCrop(false);
                config.setShowCamera(false);
                config.start(activity, 233, EditTool.PICK_IMAGE_ADD_FRAME.ordinal());
            } else if (id == IdRes.ll_flip_horizon) {
                originImage.flipHorizontal();
            } else if (id == IdRes.ll_flip_vertical) {
                originImage.flipVertical();
            } else if (id == IdRes.img_cancel_frame) {
                if (callback != null) callback.onClose();
            } else if (id == IdRes.img_save_frame) {
                // Without premium, a click count of 10 or more opens the remove-ads dialog, whose
                // reward path saves through rewardListener; lower counts show an ad and save when
                // it closes. Premium users save at once.
                if (!adFree) {
                    if (clickCount > 9) {
                        showRemoveAdsDialog();
                    } else {
                        AdManager.showAdAndClose(getActivity(), new AdManager.AdCloseCallback() {
                            @Override
                            public void onAdShowed() {

                            }

                            @Override
                            public void onAdClosed() {
                                notifyCallback(captureView(homeLayout));
                            }
                        });
                    }
                } else {
                    notifyCallback(captureView(homeLayout));
                }
            }
        }
    }

    public LoadingDialog loadingDialog;

    /**
     * Screen width divided by w, the bitmap width: 1080 / 720 gives 1.5. Below 1 shrinks, above 1
     * enlarges; activity must be set to read the display metrics.
     */
    public float computeScale(int w) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screeWidth = dm.widthPixels;
        Log.e("screeWidth", screeWidth + "             " + w);
        float scale = (float) screeWidth / w;
        return scale;
    }

    public Bitmap captureView(View view) {
        // Draws the view with its children at its current laid-out size into a new ARGB_8888
        // bitmap; Bitmap.createBitmap throws if width or height is still 0.
        Bitmap screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        view.draw(canvas);
        return screenshot;
    }

    /**
     * Rung view để tâm của view ở chính giữa
     */
    public void layoutCentered(View view, int width, int heigth) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view.getLayoutParams());
        params.height = heigth;
        params.width = width;
        Log.e("widthAndHeight", heigth + "           " + width);
        // RelativeLayout.TRUE turns the centre rule on.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        applyMargins(view, width, heigth);
        view.setLayoutParams(params);
        view.invalidate();
        Log.e("rlHomeSize", view.getWidth() + "         " + view.getHeight());
    }

    public int computeOffset(int wcont, int wper) {
        float temp;
        // Half the spare space, divided as ints before the float store: 1080 and 900 give 90, and
        // so do 1081 and 900. When the content is wider than the container the negative result
        // becomes 0.
        temp = (wcont - wper) / 2;
        if (temp < 0) {
            temp = 0;
        }
        return (int) temp;
    }

    public void applyMargins(View view, int width, int heigth) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view.getLayoutParams());
        // Offsets come from the view's current size, which is its size before layoutCentered's new
        // params take effect.
        int yTop = computeOffset(view.getHeight(), heigth);
        int yBottom = computeOffset(view.getHeight(), heigth);
        int xLeft = computeOffset(view.getWidth(), width);
        int xRight = computeOffset(view.getWidth(), width);
        params.setMargins(xLeft, yTop, xRight, yBottom);
        view.setLayoutParams(params);
        view.invalidate();
    }

    public int clickCount;
    public boolean adFree;

    @Override
    public void onFrameChosen(String imagePath, int clickCount) {
        // Kept for the save check in onClick; it also picks the save icon below.
        this.clickCount = clickCount;
        if (loadingDialog != null) loadingDialog.show();
        Glide.with(this)
                .asBitmap()
                .load(imagePath)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        scaledBitmap = resource;
                        DisplayMetrics dm = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                        int screeWidth = dm.widthPixels;
                        // Frames narrower than the screen are enlarged to screen width with the
                        // aspect ratio kept: 720x1280 on a 1080-wide screen becomes 1080x1920.
                        // Wider frames stay as loaded.
                        if (resource.getWidth() < screeWidth) {
                            Log.e("sizeImage", "lost" + scaledBitmap.getWidth() + "                s         " + scaledBitmap.getHeight());
                            float scale = computeScale(scaledBitmap.getWidth());
                            int height = (int) (scaledBitmap.getHeight() * scale);
                            scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, screeWidth, height, true);
                        }
                        // For a portrait frame, updateLayout's delayed task later replaces the
                        // overlay set on the next line with a copy fitted to the container height.
                        updateLayout();
                        frameImage.setImageBitmap(scaledBitmap);
                        if (loadingDialog != null) loadingDialog.dismiss();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable placeholder) {
                        super.onLoadFailed(placeholder);
                        // On failure only the loading dialog closes; the previous frame and layout
                        // stay.
                        if (loadingDialog != null) loadingDialog.dismiss();
                    }
                });

        // Shows the crown icon when the next save will open the remove-ads dialog, matching the
        // check in onClick.
        if (!adFree) {
            if (clickCount > 9) {
                saveButton.setImageResource(DrawableRes.ic_crown_row);
            } else {
                saveButton.setImageResource(DrawableRes.yes);
            }
        } else {
            saveButton.setImageResource(DrawableRes.yes);
        }
    }

    /**
     * The bitmap is delivered before onClose so the host has it before it closes the dialog; with
     * no callback the capture is dropped.
     */
    public final void notifyCallback(Bitmap result) {
        if (callback != null) callback.onFrameReady(result);
        if (callback != null) callback.onClose();
    }

    public final void showRemoveAdsDialog() {
        MakeDialogCheckRemoveAds ads = new MakeDialogCheckRemoveAds(getActivity());
        ads.setRewardListener(this);
        ads.show(getActivity().getSupportFragmentManager(), "TAG");
    }

    @Override
    public void clickShowReward(boolean isInterstitial) {
        if(isInterstitial){
            RewardedAdManager.getInstance().showRewardedInterstitial(getActivity(), rewardListener);
        }else {
            RewardedAdManager.getInstance().showRewardedVideo(getActivity(), rewardListener);
        }
    }

    /**
     * Logs the reward event to Firebase Analytics, then captures and delivers the image like a
     * normal save.
     */
    public OnUserEarnedRewardListener rewardListener = item -> {
        FirebaseAnalytics.getInstance(getActivity()).logEvent(AdRemoteKeys.videoRewardDoneEvent, null);

        notifyCallback(captureView(homeLayout));
    };

}
