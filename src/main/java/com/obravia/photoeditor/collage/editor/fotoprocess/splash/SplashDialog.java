/*
 * Full-screen dialog fragment that places a splash or shape effect over a photo and returns the
 * rendered bitmap through SplashListener. The static show method sets the bitmaps, listener and
 * mode before the fragment is displayed, and onCreateView reads them, so they must be set first.
 * Picking a list item starts LoadImagesTask, which fetches a mask and content pair off the main
 * thread, stores it in maskBitmap and contentBitmap, and adds it to splashView as a BitmapSticker.
 * BlurTask replaces splashView's image with a blurred copy of sourceBitmap. Both tasks wrap their
 * work in showLoading, and saving either applies at once or first passes through an ad or the
 * remove-ads reward flow.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.splash;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cepheuen.elegantnumberbutton.view.ElegantNumberButton;
import com.dalrezo.richads.networking.ads.AdManager;
import com.dalrezo.richads.networking.ads.RewardAdManager;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.obravia.libappglobal.base.dialog.MakeDialogCheckRemoveAds;
import com.obravia.libappglobal.utils.AppUtils;
import com.obravia.photoeditor.base.data.AssetStore;
import com.obravia.photoeditor.collage.ColorRes;
import com.obravia.photoeditor.collage.DrawableRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.editor.filterscolor.ColorFilters;
import com.obravia.photoeditor.collage.editor.sticker.BitmapSticker;
import com.obravia.photoeditor.collage.util.KeyboardUtils;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;

/**
 * Implements OnSplashSelectedListener so SplashAdapter taps reach onSplashSelected, and
 * RewardListener so the remove-ads dialog can ask for a rewarded ad through clickShowReward.
 */
public class SplashDialog extends DialogFragment implements SplashAdapter.OnSplashSelectedListener, MakeDialogCheckRemoveAds.RewardListener {
  /**
   * Last pair loaded by LoadImagesTask; written on the background thread, read in onPostExecute
   * through the static accessors, and either one is null when its load failed.
   */
  public Bitmap maskBitmap;
  public Bitmap contentBitmap;
  public RecyclerView splashList;
  public RelativeLayout loadingView;
  public LinearLayout drawLayout;
  public ImageView backgroundImage;
  public SplashView splashView;
  public ElegantNumberButton blurButton;
  /**
   * Photo being edited: shown as backgroundImage, blurred by BlurTask, passed to renderResult, and
   * its size drives homeLayout; onCreateView dereferences it, so it must be set before display.
   */
  public Bitmap sourceBitmap;
  /**
   * Initial splashView image in shape mode; contentSourceBitmap plays that role in splash mode.
   */
  public Bitmap maskSourceBitmap;
  public Bitmap contentSourceBitmap;
  /**
   * Chooses the starting splashView image, whether the blur button shows, which asset list seeds
   * the first load, and which tutorial flags are read and written.
   */
  public boolean isShapeMode;
  public ViewGroup rootView;
  public SplashListener listener;
  public ImageView undoButton, redoButton, saveButton;
  public TextView shapeTab, drawTab;
  public SeekBar brushSeekBar;

  /**
   * Value passed with the last selected item; above 14 with ads not removed, the save button shows
   * a crown and saving opens the remove-ads dialog instead of a plain ad.
   */
  public int rewardCount;

  /**
   * Read once in onCreateView, so a change while the dialog is open is not seen.
   */
  public boolean adsRemoved;
  public RelativeLayout homeLayout;
  /**
   * Static, so it holds the activity that most recently opened any SplashDialog through show.
   */
  public static AppCompatActivity hostActivity;

  public void setMaskSourceBitmap(Bitmap maskSourceBitmap) {
    this.maskSourceBitmap = maskSourceBitmap;
  }

  /**
   * Both branches pass rewardListener, so whichever rewarded ad is shown, an earned reward applies
   * the splash and closes the dialog.
   */
  @Override public void clickShowReward(boolean defaultAd) {
    if(defaultAd){
      RewardAdManager.getInstance().showRewardedAd(getActivity(), rewardListener);
    }else{
      RewardAdManager.getInstance().showRewardedAdAlternative(getActivity(), rewardListener);
    }
  }

  public void setContentSourceBitmap(Bitmap contentSourceBitmap) {
    this.contentSourceBitmap = contentSourceBitmap;
  }

  /**
   * Drops the crown state so the next save takes the plain ad path; saveButton must already be
   * bound, so call only after onCreateView.
   */
  public void resetRewardCount() {
    rewardCount = 0;
    saveButton.setImageResource(DrawableRes.yes);
  }

  /**
   * Renders splashView over sourceBitmap, hands the result to listener and closes; listener is
   * used unchecked, so setListener must have been called.
   */
  public void applySplash() {
    listener.onBitmapSelected(splashView.renderResult(sourceBitmap));
    dismiss();
  }

  /**
   * Registers this fragment as listener so the dialog's choice comes back through clickShowReward.
   */
  public final void showRemoveAdsDialog() {

    MakeDialogCheckRemoveAds makeDialogCheckRemoveAds =
        new MakeDialogCheckRemoveAds(getActivity());

    makeDialogCheckRemoveAds.setListener(this);
    makeDialogCheckRemoveAds.show(getActivity().getSupportFragmentManager(), "TAG");
  }

  /**
   * Fires only when the user earns the reward, not when the ad merely opens; logs the event, then
   * applies and closes.
   */
  public OnUserEarnedRewardListener rewardListener = item -> {
    FirebaseAnalytics.getInstance(getActivity()).logEvent(AdRemoteKeys.REWARD_EARNED_EVENT, null);
    applySplash();
  };

  /**
   * Non-cancelable, so Done is the only way out; Done clears the draw-tutorial flag for the
   * current mode so the tutorial is not shown again.
   */
  public void showDrawTutorial() {
    View view =
        LayoutInflater.from(getContext()).inflate(LayoutRes.draw_splash, rootView, false);
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setCancelable(false);
    builder.setView(view);

    final AlertDialog dialog = builder.create();
    view.findViewById(IdRes.btnDone).setOnClickListener(view1 -> {
      if (isShapeMode) {
        KeyboardUtils.setShowShapeDrawTutorial(getContext(), false);
      } else {
        KeyboardUtils.setShowSplashDrawTutorial(getContext(), false);
      }
      dialog.dismiss();
    });
    // Transparent window background so only the inflated tutorial layout is visible.
    Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.show();
  }

  /**
   * Same flow as the draw tutorial, but a failure while clearing the flag is swallowed so the
   * dismiss still runs.
   */
  public void showPinchToZoomTutorial() {
    View view =
        LayoutInflater.from(getContext()).inflate(LayoutRes.pinch_to_zoom_splash, rootView, false);
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setCancelable(false);
    builder.setView(view);

    final AlertDialog dialog = builder.create();

    view.findViewById(IdRes.btnDone).setOnClickListener(view1 -> {
      try {
        if (isShapeMode) {
          KeyboardUtils.setShowShapePinchTutorial(getContext(), false);
        } else {
          KeyboardUtils.setShowSplashPinchTutorial(getContext(), false);
        }
      } catch (Exception ignored) {
      }

      if (dialog != null && dialog.isShowing()) {
        try {
          dialog.dismiss();
        } catch (Exception ignored) {
        }
      }
    });
    Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.show();
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps this instance, with the bitmaps, listener and mode given through the setters, across
    // configuration changes; none of them are written to the Bundle.
    setRetainInstance(true);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // hiding dialog default title bar
    Objects.requireNonNull(getDialog().getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
    getDialog().getWindow()
        .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

    View view = inflater.inflate(LayoutRes.splash_layout, container, false);

    Log.e("asdfasdfefasdf","splash editor");

    backgroundImage = view.findViewById(IdRes.backgroundView);
    splashView = view.findViewById(IdRes.splashView);
    drawLayout = view.findViewById(IdRes.drawLayout);
    // Draw controls stay hidden until the draw tab is chosen; the list is shown first.
    drawLayout.setVisibility(View.GONE);

    undoButton = view.findViewById(IdRes.undo);
    undoButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        splashView.undo();
      }
    });

    redoButton = view.findViewById(IdRes.redo);
    redoButton.setOnClickListener(v -> splashView.redo());

    brushSeekBar = view.findViewById(IdRes.brushIntensity);
    brushSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Brush size is progress plus 25, so progress 0 gives 25 and progress 50 gives 75;
        // applyBrushChange runs only when the user lets go.
        splashView.setBrushBitmapSize(progress + 25);
      }

      @Override public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override public void onStopTrackingTouch(SeekBar seekBar) {
        splashView.applyBrushChange();
      }
    });



    loadingView = view.findViewById(IdRes.loadingView);
    loadingView.setVisibility(View.GONE);
    blurButton = view.findViewById(IdRes.blurNumber);

    // The unmodified photo sits behind splashView.
    backgroundImage.setImageBitmap(sourceBitmap);

    adsRemoved = AppPreferences.isRemoveAd();

    shapeTab = view.findViewById(IdRes.shape);
    drawTab = view.findViewById(IdRes.draw);

    // config shape tab and blur button for different mode
    if (isShapeMode) {
      splashView.setImageBitmap(maskSourceBitmap);
      blurButton.setVisibility(View.GONE);
      ConstraintLayout.LayoutParams shapeParam = (ConstraintLayout.LayoutParams) shapeTab.getLayoutParams();
      shapeParam.horizontalBias = 0.3f;
      shapeTab.setLayoutParams(shapeParam);

      ConstraintLayout.LayoutParams drawParam = (ConstraintLayout.LayoutParams) drawTab.getLayoutParams();
      drawParam.horizontalBias = 0.7f;
      drawTab.setLayoutParams(drawParam);
    } else {
      splashView.setImageBitmap(contentSourceBitmap);
      // Blur steps run 0 through 10, and each step reaches BlurTask as its scale.
      blurButton.setRange(0, 10);
    }

    blurButton.setOnValueChangeListener(new ElegantNumberButton.OnValueChangeListener() {
      @Override public void onValueChange(ElegantNumberButton view, int oldValue, int newValue) {
        // Tasks are never cancelled, so a quick run of taps starts one blur per value and the last
        // to finish sets the image.
        BlurTask blurFilterTask = new BlurTask(newValue);
        blurFilterTask.execute();
      }
    });

    splashList = view.findViewById(IdRes.rvSplashView);

    LinearLayoutManager layoutInFindMyKid =
        new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    splashList.setLayoutManager(layoutInFindMyKid);
    splashList.setHasFixedSize(true);
    splashList.setAdapter(new SplashAdapter(getContext(), this, isShapeMode));
    // Seeds splashView with the first mask paired with the first shape or splash content before
    // the user picks anything; rewardCount stays 0 for it.
    if (isShapeMode) {
      new LoadImagesTask(AssetStore.MASK_LINKS[0], AssetStore.SHAPE_CONTENT_LINKS[0]).execute();
    } else {
      new LoadImagesTask(AssetStore.MASK_LINKS[0], AssetStore.SPLASH_CONTENT_LINKS[0]).execute();
    }
    splashView.refreshDrawableState();
    // Shape tab starts on a hardware layer; selecting the draw tab switches to a software layer.
    splashView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

    shapeTab.setOnClickListener(view1 -> {
      drawTab.setBackgroundResource(0);
      drawTab.setTextColor(AppUtils.getColor(getContext(), ColorRes.colorTextTitle));

      shapeTab.setBackgroundResource(DrawableRes.border_bottom);
      shapeTab.setTextColor(AppUtils.getColor(getContext(), ColorRes.colorMainSelected));

      // Mode 0 goes with the list and mode 1 with the draw controls, matching what each tab shows.
      splashView.setCurrentSplashMode(0);

      drawLayout.setVisibility(View.GONE);
      splashList.setVisibility(View.VISIBLE);
      splashView.refreshDrawableState();

      splashView.invalidate();

      // Each time the shape tab is chosen, the pinch tutorial appears while its flag for the
      // current mode is still set.
      if (isShapeMode) {
        if (KeyboardUtils.shouldShowShapePinchTutorial(getContext())) {
          showPinchToZoomTutorial();
        }
      } else {
        if (KeyboardUtils.shouldShowSplashPinchTutorial(getContext())) {
          showPinchToZoomTutorial();
        }
      }
    });

    drawTab.setOnClickListener(view1 -> {
      // Entering draw mode resets rewardCount, so the crown path no longer blocks the save.
      resetRewardCount();

      splashView.refreshDrawableState();
      splashView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

      shapeTab.setBackgroundResource(0);
      shapeTab.setTextColor(AppUtils.getColor(getContext(), ColorRes.colorTextTitle));

      drawTab.setBackgroundResource(DrawableRes.border_bottom);
      drawTab.setTextColor(AppUtils.getColor(getContext(), ColorRes.colorMainSelected));

      splashView.setCurrentSplashMode(1);

      drawLayout.setVisibility(View.VISIBLE);
      splashList.setVisibility(View.GONE);

      splashView.invalidate();

      if (isShapeMode) {
        if (KeyboardUtils.shouldShowShapeDrawTutorial(getContext())) {
          showDrawTutorial();
        }
      } else {
        if (KeyboardUtils.shouldShowSplashDrawTutorial(getContext())) {
          showDrawTutorial();
        }
      }
    });

    saveButton = view.findViewById(IdRes.imgSave);
    saveButton.setOnClickListener(view1 -> {
      // With ads removed the splash applies at once; otherwise rewardCount 15 opens the remove-ads
      // dialog and rewardCount 14 goes through AdManager.showAdAndClose with a SplashAdListener.
      if (!adsRemoved) {
        if (rewardCount > 14) {
          showRemoveAdsDialog();
        } else {
          AdManager.showAdAndClose(getActivity(),
              new SplashAdListener(this));
        }
      } else {
        applySplash();
      }
    });

    view.findViewById(IdRes.imgClose).setOnClickListener(v -> dismiss());

    // Used as the parent when inflating the tutorial layouts.
    rootView = view.findViewById(android.R.id.content);

    // show pinch tutorial, unless the dialog was closed within that second
    new Handler().postDelayed(() -> {
      if (getContext() == null) return;
      if (isShapeMode) {
        if (KeyboardUtils.shouldShowShapePinchTutorial(getContext())) {
          showPinchToZoomTutorial();
        }
      } else {
        if (KeyboardUtils.shouldShowSplashPinchTutorial(getContext())) {
          showPinchToZoomTutorial();
        }
      }
    }, 1000);

    homeLayout = view.findViewById(IdRes.rl_home_splash);

    // homeLayout takes the screen width and the image height scaled by screen width over image
    // width; a 1080-pixel screen and a 2160x1440 image give scale 0.5 and height 720.
    DisplayMetrics displayMetrics = new DisplayMetrics();
    requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    int screenWidth = displayMetrics.widthPixels;
    int imageWidth = sourceBitmap.getWidth();
    Log.e("sizeImageNew", sourceBitmap.getHeight()+"  newScaleValue: " + screenWidth+"    " + imageWidth+"   ");

    float newScaleValue = getScaleForWidth(imageWidth);
    int newImageHeight = (int) (sourceBitmap.getHeight()*newScaleValue);
    setHomeLayoutSize(homeLayout, screenWidth, newImageHeight);

    // Portrait images are resized again after 500 ms, once homeLayout has a measured height: a
    // 1000x2000 image with measured height 1600 gives scale 0.8 and width 800, while the height is
    // set back to newImageHeight.
    if (sourceBitmap.getWidth() < sourceBitmap.getHeight()) {

      new Handler(Looper.getMainLooper()).postDelayed(() -> {

        float newScaleValuePort =
            (float) homeLayout.getHeight() / sourceBitmap.getHeight();
        int newImageWidthPort = (int) (sourceBitmap.getWidth() * newScaleValuePort);
        Log.e("sizeImageNew", sourceBitmap.getHeight()+"  newScaleValue: " + newScaleValuePort+"    " + newImageWidthPort+"   "+newImageHeight);

        setHomeLayoutSize(homeLayout, newImageWidthPort, newImageHeight);
      }, 500);
    }

    return view;
  }

  @Override public void onDestroyView() {
    // A close during its work leaves the work's showLoading(false) to run after the detach, where
    // it can't reach the host's window, so touch is given back here.
    if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) showLoading(false);
    super.onDestroyView();
  }

  /**
   * Runs on every start, sizing the window to the full screen with a black background.
   */
  @Override public void onStart() {
    super.onStart();
    // making dialog fullscreen
    Dialog dialog = getDialog();

    if (dialog != null) {
      dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    if (isShapeMode) {

      if (KeyboardUtils.shouldShowShapePinchTutorial(getContext())) {
      }
    } else {
      if (KeyboardUtils.shouldShowSplashPinchTutorial(getContext())) {
      }
    }
  }

  /**
   * Ratio of screen width to imageWidth, e.g. 1080 over 540 gives 2.0; an imageWidth of 0 yields
   * Infinity under float division rather than an exception.
   */
  public float getScaleForWidth(int imageWidth) {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    int screenWidth = displayMetrics.widthPixels;
    Log.e("screeWidth", screenWidth + "             " + imageWidth);
    float scale = (float) screenWidth / (float) imageWidth;
    return scale;
  }

  public void setSourceBitmap(Bitmap bitmap) {
    sourceBitmap = bitmap;
  }

  public void setShapeMode(boolean shapeMode) {
    isShapeMode = shapeMode;
  }

  /**
   * Shows the crown only when ads are not removed and reward is above 14, otherwise the yes icon,
   * then loads the chosen pair.
   */
  @Override public void onSplashSelected(String linkMask, String linkContent, int reward) {
    rewardCount = reward;

    if (!adsRemoved) {
      if (reward > 14) {
        saveButton.setImageResource(DrawableRes.ic_crown_row);
      } else {
        saveButton.setImageResource(DrawableRes.yes);
      }
    } else {
      saveButton.setImageResource(DrawableRes.yes);
    }

    LoadImagesTask loadImagesTask = new LoadImagesTask(linkMask, linkContent);
    loadImagesTask.execute();
  }

  /**
   * Fetches one mask and content pair with Glide on a background thread and turns it into a
   * sticker on the main thread.
   */
  public class LoadImagesTask extends AsyncTask<Void, Void, Void> {
    public String contentLink;
    public String maskLink;

    public LoadImagesTask(String maskLink, String contentLink) {
      this.maskLink = maskLink;
      this.contentLink = contentLink;
    }

    @Override public void onPreExecute() {
      showLoading(true);
    }

    @Override public Void doInBackground(Void... params) {

      Bitmap maskBMP = null;
      Bitmap contentBMP = null;
      // One try covers both loads: a failed mask leaves both null, while a failed content keeps
      // the mask.
      try {
        // submit().get() blocks this background thread until Glide has decoded the image from the
        // resolved path.
        maskBMP = (Bitmap) Glide.with(getContext())
            .asBitmap()
            .load(AssetStore.resolvePath(maskLink))
            .submit()
            .get();

        contentBMP = (Bitmap) Glide.with(getContext())
            .asBitmap()
            .load(AssetStore.resolvePath(contentLink))
            .submit()
            .get();

        Log.d("SplashDialog",
            "LoadImage: linkMask "
                + AssetStore.resolvePath(maskLink)
                + " linkContent "
                + AssetStore.resolvePath(contentLink));

        Log.d("SplashDialog",
            "LoadImage: maskBMP " + maskBMP + " contentBMP " + contentBMP);
      } catch (Exception e) {
        e.printStackTrace();
      }

      Log.d("SplashDialog",
          "LoadImage: maskBMP " + maskBMP + " contentBMP " + contentBMP);
      // Always overwrites the previous pair, even with nulls.
      setMaskBitmap(SplashDialog.this, maskBMP);
      setContentBitmap(SplashDialog.this, contentBMP);

      return null;
    }

    @Override public void onPostExecute(Void aVoid) {
      showLoading(false);

      // A sticker is added when at least one side loaded, so a half-loaded pair still becomes a
      // sticker with one null bitmap.
      if (getMaskBitmap(SplashDialog.this) != null || getContentBitmap(SplashDialog.this) != null) {
        BitmapSticker bitmapSticker =
            new BitmapSticker(getMaskBitmap(SplashDialog.this), getContentBitmap(SplashDialog.this));
        splashView.addSticker(bitmapSticker);
      }
    }
  }

  public void setListener(SplashListener listener) {
    this.listener = listener;
  }

  /**
   * Gives the view new RelativeLayout params built from its current ones with the requested size,
   * and adds centering in the parent.
   */
  public void setHomeLayoutSize(View view, int width, int height) {
    Log.d("SplashDialog", "setRootHeight: ");
    RelativeLayout.LayoutParams rootParam = new RelativeLayout.LayoutParams(view.getLayoutParams());
    rootParam.height = height;
    rootParam.width = width;
    Log.e("widthAndHeight",height+"           "+width);

    rootParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

    view.setLayoutParams(rootParam);
    view.invalidate();
  }

  /**
   * Static accessors through which LoadImagesTask writes and reads the pair; the setters return
   * the bitmap they stored.
   */
  public static Bitmap setMaskBitmap(SplashDialog splashDialog, Bitmap bitmap) {
    splashDialog.maskBitmap = bitmap;
    return bitmap;
  }

  public static Bitmap setContentBitmap(SplashDialog splashDialog, Bitmap bitmap) {
    splashDialog.contentBitmap = bitmap;

    return bitmap;
  }

  public static Bitmap getContentBitmap(SplashDialog splashDialog) {
    return splashDialog.contentBitmap;
  }

  public static Bitmap getMaskBitmap(SplashDialog splashDialog) {
    return splashDialog.maskBitmap;
  }

  /**
   * Called once with the rendered bitmap when the splash is applied.
   */
  public interface SplashListener {
    void onBitmapSelected(Bitmap bitmap);
  }

  /**
   * All setters run before display because onCreateView reads their values;
   * AdManager.showDialogFragmentRandom does the showing, and the returned fragment is the same
   * instance.
   */
  public static SplashDialog show(AppCompatActivity appCompatActivity,
      Bitmap sourceBitmap, Bitmap contentSourceBitmap,
      Bitmap maskSourceBitmap,
      SplashDialog.SplashListener splashListener, boolean isShapeMode) {
    // Create and show the dialog.
    Log.d("SplashDialog", "show: SplashDialog 1");

    SplashDialog splashDialogFragment = new SplashDialog();
    splashDialogFragment.setContentSourceBitmap(contentSourceBitmap);
    splashDialogFragment.setSourceBitmap(sourceBitmap);
    splashDialogFragment.setMaskSourceBitmap(maskSourceBitmap);
    splashDialogFragment.setListener(splashListener);
    splashDialogFragment.setShapeMode(isShapeMode);

    hostActivity = appCompatActivity;

    AdManager.showDialogFragmentRandom(appCompatActivity, appCompatActivity.getSupportFragmentManager(), splashDialogFragment,
        "SplashDialog", 3);

    return splashDialogFragment;
  }

  /**
   * Blurs the original sourceBitmap each time, so successive values do not stack on earlier blurs.
   */
  public class BlurTask extends AsyncTask<Void, Bitmap, Bitmap> {
    public float scale;

    public BlurTask(float scale) {
      this.scale = scale;
    }

    @Override public Bitmap doInBackground(Void... voids) {
      return ColorFilters.applyBlur(sourceBitmap, scale);
    }

    @Override public void onPreExecute() {
      showLoading(true);
    }

    @Override public void onPostExecute(Bitmap bitmap) {
      showLoading(false);
      splashView.setImageBitmap(bitmap);
    }
  }

  /**
   * Returns early before onCreateView has bound loadingView; a null activity or dialog after
   * detach throws inside the try and is only printed.
   */
  public void showLoading(boolean visible) {
    if (loadingView == null) return;
    try {
      if (visible) {
        // Blocks touches on the whole activity window and the dialog window while loading, so the
        // user cannot start another load or save meanwhile; hiding the loader must clear this flag
        // again.
        getActivity().getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        loadingView.setVisibility(View.VISIBLE);
        getDialog().getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
      } else {
        // Hiding clears the flag on both windows so touch comes back to the activity and the
        // dialog.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        loadingView.setVisibility(View.GONE);
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
