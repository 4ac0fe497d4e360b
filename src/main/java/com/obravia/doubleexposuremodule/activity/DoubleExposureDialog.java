/*
 * Full-screen dialog fragment that turns a background photo and a people photo into a
 * double-exposure image and returns it through a Callback. Picking an overlay in the filter list
 * loads its bitmap. BlendTask then blends it over a copy of the background on a worker thread, and
 * updatePreview builds a preview on the calling thread. The seek bar and the mode buttons re-run
 * BlendTask with the stored overlay. The fields alpha, isOnePersonMode, people, peopleLayer and
 * finalResult carry state between the click handlers and the blends. Saving returns finalResult,
 * or a snapshot of the home layout in double-people mode.
 */
package com.obravia.doubleexposuremodule.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrezo.richads.networking.ads.RewardedAdManager;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.doubleexposuremodule.adapter.FilterAdapter;
import com.obravia.doubleexposuremodule.utils.BitmapMerger;
import com.obravia.drip.R;
import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import com.obravia.libappglobal.base.dialog.MakeDialogCheckRemoveAds;
import com.obravia.sketchpencil.cartoon.sketch.common.util.TransformTouchListener;
import com.obravia.photoeditor.collage.main.adapter.EditTool;

import top.defaults.colorpicker.ColorPickerView;

/**
 * Serves as the click listener for every button in its layout. It is also the RewardListener of
 * the remove-ads dialog, which calls clickShowReward.
 */
public class DoubleExposureDialog extends DialogFragment implements View.OnClickListener, MakeDialogCheckRemoveAds.RewardListener {

    // ========= STATIC =========
    public static String TAG = "DoubleExposureDialog";

    // ========= INTERFACE =========
    public interface Callback {
        /**
         * Receives the finished image from applyResult. That call happens only when a callback has
         * been set.
         */
        void onResult(Bitmap result);
        /**
         * The request code is the ordinal of EditTool.PICK_IMAGE_DOUBLE. Picking the image is left
         * to the host.
         */
        void onPickRequested(int requestCode);
        /**
         * Called by the close button just before the dialog dismisses itself.
         */
        void onCancel();
    }

    // ========= EXTERNAL REFS =========
    public Context mContext;
    /**
     * Used for display metrics in initViews and getScaleFactor. It stays null when the no-argument
     * constructor is used, but onCreateView then closes the dialog before initViews runs.
     */
    public AppCompatActivity mActivity;
    public Callback mCallback;

    // Inputs
    public Bitmap src;        // background (src)
    /**
     * onCreateView closes the dialog when this is null or narrower or shorter than 20 pixels.
     */
    public Bitmap pickedPeople; // people image

    // ========= FILTER =========
    public FilterAdapter filterAdapter;

    // ========= IMAGE VIEW & BITMAPS =========
    public ImageViewTouch mImageTouchView;
    public ImageView mainImage;
    /**
     * Set at the end of the base bitmap setup in initViews. Filter picks only load an overlay once
     * it is true.
     */
    public boolean preploadingFinished = false;

    /**
     * Holds the same object as src after initViews, so overlays are scaled to the source photo's
     * size.
     */
    public Bitmap background; // mutable copy of src, gives the overlay size
    public Bitmap people = null;     // people image drawn over the overlay
    public Bitmap peopleLayer = null; // people image merged into the blend
    /**
     * Captured after the first layout pass and applied to mainImage, so that view shows src with
     * the same transform as mImageTouchView.
     */
    public Matrix mOriginalImageViewMatrix = null;

    /**
     * x3 and y3 are the offsets at which people and the merged layer are drawn in both BlendTask
     * and updatePreview.
     */
    public int x3;
    public int y3;

    public Bitmap finalResult; // kết quả overlay

    /**
     * True only after tv_double_people is tapped while an overlay exists. applyResult then
     * captures homeDBLayout instead of returning finalResult.
     */
    public boolean doublePeople=false;
    /**
     * Overlay paint alpha in BlendTask, taken from the seek bar's 0 to 200 range. At 200 the
     * overlay is drawn at 200 of 255, about 78 percent opacity. The start value of 156 is about 61
     * percent.
     */
    public int alpha=156;
    /**
     * The last overlay loaded by a filter pick, reused by the seek bar and mode buttons. Those
     * only re-blend when it is non-null. Picking "none.png" leaves it unchanged.
     */
    public Bitmap overlayBitmap;
    public TextView alphaText;
    /**
     * Read from AppPreferences in each onCreateView, after initViews has run.
     */
    public boolean isPremium;

    /**
     * Position of the last picked filter. For non-premium users, saving with a position above 9
     * opens the remove-ads dialog.
     */
    public int posTool;
    public RelativeLayout loadingView;
    public RelativeLayout controlTypeDBLayout;
    public RelativeLayout homeDBLayout;
    public ImageView peopleImage;

    public TextView doubleAllText;

    public ImageView imageDoubleColor;
    public RecyclerView rvNeonFilters;
    public RelativeLayout rlPeople;
    public RelativeLayout rlChooseMode;
    public RelativeLayout rl_select_local;
    public ImageView img_save_color;
    public ImageView imageViewClose;

    public TextView tvChooseColor;
    public TextView tvCancelColor;
    public RelativeLayout rlChooseColor;
    public ColorPickerView colorPickerView;

    public TextView tv_double_people;
    public SeekBar sbFloatMode;
    public View mView;
    public TextView tvPeopleOne;

    /**
     * When true, BlendTask draws the overlay wash at alpha 0 instead of 30.
     */
    public boolean isOnePersonMode=false;

    @SuppressLint("MissingPermission")
    public OnUserEarnedRewardListener onUserEarnedRewardListener =  rewardItem -> {
        FirebaseAnalytics.getInstance(getActivity()).logEvent(AdRemoteKeys.videoRewardDoneEvent, null);
        applyResult();
    };

    public DoubleExposureDialog() {
    }

    // ========= PUBLIC API =========

    @Override
    public void clickShowReward(boolean show) {
        // Both ad types report to the same listener, so either one ends in applyResult.
        if (show) {
            RewardedAdManager.getInstance().showRewardedInterstitial(getActivity(), onUserEarnedRewardListener);
        } else {
            RewardedAdManager.getInstance().showRewardedVideo(getActivity(), onUserEarnedRewardListener);
        }
    }

    /**
     * Keeps only the parts of result where pictureBitmap is opaque (DST_IN).
     */
    public final Bitmap getBitmapSky(Bitmap result,Bitmap pictureBitmap ) {

        Paint paint = new Paint();

        // The output matches result's size and starts transparent. The mask is drawn at 0,0 at its
        // own size.
        Bitmap tempBitmap = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(tempBitmap);

        tempCanvas.drawBitmap(result, 0, 0, paint); //draw image
        // DST_IN keeps the pixels already drawn and scales their alpha by the mask's alpha. A mask
        // pixel with alpha 128 halves the pixel's alpha, and one with alpha 0 clears it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        tempCanvas.drawBitmap(pictureBitmap, 0, 0, paint); //draw mask

        return tempBitmap;
    }

    /**
     * Passes the result bitmap to the callback and closes the dialog.
     */
    public void applyResult() {

        // Clears the stored rewarded flag before the result is delivered.
        AppPreferences.setRewarded(false);

        if (mCallback != null) {
            // If no overlay has been applied yet, finalResult is still null and that null is what
            // gets passed on. In double-people mode the on-screen layout is captured instead,
            // including the moved people image and the chosen background color.
            if(!doublePeople){
                mCallback.onResult(finalResult);
            }else{
                mCallback.onResult(captureView(homeDBLayout));
            }

            // A reward can be granted while the ad covers the host, after its state was saved.
            dismissAllowingStateLoss();
        }
    }

    /**
     * Registers this dialog as the listener, so the user's choice in the remove-ads dialog comes
     * back through clickShowReward.
     */
    public final void showRemoveAdsDialog(){
        MakeDialogCheckRemoveAds removeAds = new MakeDialogCheckRemoveAds(getActivity());
        removeAds.setListener(DoubleExposureDialog.this);
        removeAds.show(getActivity().getSupportFragmentManager(),"TAG");
    }

    @Override
    public void onClick(View v) {

        // The first checks are separate ifs because each id matches at most one branch. The close,
        // save and pick branches are chained.
        final int i = v.getId();

        /*--- handle color picker ---*/
        if(i == R.id.tv_choose_color) {
            // Applies the picked color as the background of the people panel and hides the picker.
            rlPeople.setBackgroundColor(colorPickerView.getColor());
            rlChooseColor.setVisibility(View.GONE);
        }

        if(i == R.id.tc_cancel_color) {
            rlChooseColor.setVisibility(View.GONE);
        }

        if(i == R.id.img_choose_color_db){
            rlChooseColor.setVisibility(View.VISIBLE);
        }

        /*--- handle double all | people ---*/
        if(i == R.id.tv_double_all){
            // "All" mode resets double-people and one-person mode, then re-blends with the stored
            // overlay. The wash therefore goes back to alpha 30.
            doublePeople = false;
            imageDoubleColor.setVisibility(View.GONE);

            doubleAllText.setBackground(getResources().getDrawable(R.drawable.custom_ll_select));
            doubleAllText.setTextColor(getResources().getColor(R.color.colorRed));

            isOnePersonMode = false;
            tvPeopleOne.setBackground(null);
            tvPeopleOne.setTextColor(getResources().getColor(R.color.black));

            tv_double_people.setBackground(null);
            tv_double_people.setTextColor(getResources().getColor(R.color.black));

            // Any exception from starting the task is swallowed, and the panels below are switched
            // anyway.
            try{
                if(overlayBitmap!=null){
                    BlendTask blendTask = new BlendTask();
                    blendTask.execute(overlayBitmap);
                }
            }catch (Exception e){

            }

            rlPeople.setVisibility(View.GONE);
            rlChooseMode.setVisibility(View.VISIBLE);
        }
        if(i == R.id.tv_double_people){
            try{
                // The switch to double-people mode happens only when an overlay is loaded;
                // otherwise the tap changes nothing.
                if(overlayBitmap!=null){
                    doublePeople = true;
                    tvPeopleOne.setBackground(null);
                    tvPeopleOne.setTextColor(getResources().getColor(R.color.black));

                    imageDoubleColor.setVisibility(View.VISIBLE);
                    tv_double_people.setBackground(getResources().getDrawable(R.drawable.custom_ll_select));
                    tv_double_people.setTextColor(getResources().getColor(R.color.colorRed));

                    rlPeople.setVisibility(View.VISIBLE);
                    doubleAllText.setBackground(null);
                    doubleAllText.setTextColor(getResources().getColor(R.color.black));
                    rlChooseMode.setVisibility(View.GONE);
                }
            }catch (Exception ignored){

            }
        }

        // One-person mode re-blends with the wash at alpha 0. If no overlay is loaded yet, it
        // shows a toast instead.
        if(i == R.id.tv_people_one){
            doublePeople = false;
            isOnePersonMode = true;

            doubleAllText.setBackground(null);
            doubleAllText.setTextColor(getResources().getColor(R.color.black));

            tvPeopleOne.setBackground(getResources().getDrawable(R.drawable.custom_ll_select));
            tvPeopleOne.setTextColor(getResources().getColor(R.color.colorRed));

            tv_double_people.setBackground(null);
            tv_double_people.setTextColor(getResources().getColor(R.color.black));

            rlPeople.setVisibility(View.GONE);
            rlChooseMode.setVisibility(View.VISIBLE);

            try {
                if(overlayBitmap!=null){
                    BlendTask blendTask = new BlendTask();
                    blendTask.execute(overlayBitmap);
                }else{
                    Toast.makeText(getActivity(),getResources().getString(R.string.select_image_double),Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

            }
        }
        // The dialog closes only when a callback is set.
        if (i == R.id.img_close_double){
            if(mCallback!=null){
                mCallback.onCancel();
                dismiss();
            }

        }else if (i == R.id.img_save_double){

            // Example: a non-premium user at filter position 10 gets the ad dialog, while position
            // 9 saves at once. Premium users always save directly.
            if(!isPremium){
                if(posTool > 9){
                    showRemoveAdsDialog();
                }else{
                    applyResult();
                }
            }else{
                applyResult();
            }
        }
        else if (i == R.id.rl_select_local){
            // The host receives the request and must supply the new image itself.
            if (mCallback != null) mCallback.onPickRequested(EditTool.PICK_IMAGE_DOUBLE.ordinal());
        }
    }

    /**
     * Returns display width divided by bitmap width. For example, 1080 / 720 gives 1.5. Float
     * division turns a width of 0 into Infinity rather than throwing.
     */
    public float getScaleFactor(int bitmapWidth){
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int displayWidth = metrics.widthPixels;

        Log.e("screeWidth",displayWidth+"             "+bitmapWidth);
        float calcualtedScaleValue = (float) displayWidth / bitmapWidth;

        return calcualtedScaleValue;
    }

    /**
     * A dialog with no src closes itself. Otherwise the inflated view is kept in mView and reused,
     * but initViews runs again on each call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A dialog re-created after a rotation or restore has no photo and closes itself.
        if (src == null) {
            dismissAllowingStateLoss();
            return null;
        }
        if (mView == null) {
            mView = inflater.inflate(R.layout.double_exposure_activity, container, false);
        }
        initViews(mView);
        isPremium = AppPreferences.isPremium();

        // This check runs after initViews has already used pickedPeople. The view is still
        // returned when the dialog dismisses.
        if(pickedPeople == null || pickedPeople.getWidth() < 20|| pickedPeople.getHeight() < 20){
            dismiss();
        }
        return this.mView;
    }

    @Override
    public void onDestroyView() {
        // A close during its work leaves the work's setLoading(false) to run after the detach,
        // where it can't reach the host's window, so touch is given back here.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) setLoading(false);
        super.onDestroyView();
    }

    /**
     * Each start stretches the dialog window to fill the screen on a black background.
     */
    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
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

    // ========= INIT VIEWS & LOGIC =========
    public DoubleExposureDialog(Context mContext, AppCompatActivity mActivity, Bitmap src, Bitmap pickedPeople) {
        // The only way to supply the inputs. The no-argument constructor leaves src null, so a
        // dialog re-created by the system closes in onCreateView.
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.src = src;
        this.pickedPeople = pickedPeople;
    }

    /**
     * Binds the views, sets up the base bitmaps, the filter list and the layout sizing. It needs
     * src, pickedPeople, mContext and mActivity to be set.
     */
    @SuppressLint("WrongConstant")
    public final void initViews(View view) {
        controlTypeDBLayout = view.findViewById(R.id.rl_control_type_db);
        tvChooseColor = view.findViewById(R.id.tv_choose_color);
        tvChooseColor.setOnClickListener(this);

        tvCancelColor = view.findViewById(R.id.tc_cancel_color);
        tvCancelColor.setOnClickListener(this);

        tvPeopleOne = view.findViewById(R.id.tv_people_one);
        tvPeopleOne.setOnClickListener(this);

        rlChooseColor = view.findViewById(R.id.rl_choose_color);
        rlChooseColor.setVisibility(View.GONE);

        colorPickerView = view.findViewById(R.id.colorPicker);

        imageDoubleColor = view.findViewById(R.id.img_choose_color_db);
        imageDoubleColor.setOnClickListener(this);

        alphaText = view.findViewById(R.id.tv_value_alpha);
        homeDBLayout = view.findViewById(R.id.rl_home_double);
        rlPeople = view.findViewById(R.id.rl_people);
        rlPeople.setVisibility(View.GONE);
        rlChooseMode = view.findViewById(R.id.rl_all_mode);
        peopleImage =  view.findViewById(R.id.img_people);
        peopleImage.setOnTouchListener(new TransformTouchListener(false));

        doubleAllText = view.findViewById(R.id.tv_double_all);
        doubleAllText.setOnClickListener(this);

        tv_double_people = view.findViewById(R.id.tv_double_people);
        tv_double_people.setOnClickListener(this);

        sbFloatMode = view.findViewById(R.id.sb_float_mode);
        // Progress is set before the listener is attached, so the initial value does not start a
        // blend.
        sbFloatMode.setMax(200);
        sbFloatMode.setProgress(alpha);

        sbFloatMode.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // alpha is updated even without an overlay. Each change then queues its own
                // BlendTask, and each task reads alpha when it runs.
                alpha=i;
                if(overlayBitmap!=null){
                    BlendTask blendTask= new BlendTask();
                    blendTask.execute(overlayBitmap);

                    alphaText.setText(""+i);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        rl_select_local = view.findViewById(R.id.rl_select_local);
        rl_select_local.setOnClickListener(this);

        img_save_color = view.findViewById(R.id.img_save_double);
        img_save_color.setOnClickListener(this);

        imageViewClose = view.findViewById(R.id.img_close_double);
        imageViewClose.setOnClickListener(this);

        rvNeonFilters = view.findViewById(R.id.rvNeonFilters);

        mImageTouchView = view.findViewById(R.id.imageViewCenter);
        mImageTouchView.setOnClickListener(this);

        mainImage = view.findViewById(R.id.mainImage);

        loadingView = view.findViewById(R.id.loadingView);
        loadingView.setVisibility(View.GONE);

        peopleImage = view.findViewById(R.id.img_people);
        peopleImage.setOnTouchListener(new TransformTouchListener(false));

        // init base bitmaps from inputs
        src = src.copy(Bitmap.Config.ARGB_8888, true);
        // src has just been replaced by a mutable ARGB_8888 copy, and background shares that
        // object, so their sizes always match.
        background = src;
        mImageTouchView.setImageBitmap(background);
        mainImage.setImageBitmap(src);
        peopleImage.setImageBitmap(pickedPeople);
        people = pickedPeople;
        preploadingFinished = true;
        peopleLayer = pickedPeople;

        // setup filter adapter
        filterAdapter = new FilterAdapter(mContext);
        try {
            filterAdapter.setOnFilterSelectedListener((filter, itemView, pos) -> {

                posTool = pos;

                // The save icon switches to the crown for any pick by a non-premium user, whatever
                // the position.
                if(!isPremium){
                    img_save_color.setImageResource(R.drawable.ic_crown_row);
                }else{
                    img_save_color.setImageResource(R.drawable.yes);
                }

                setLoading(true);
                if (preploadingFinished) {
                    // The "none" entry shows a plain copy of src and skips loading. Any earlier
                    // overlay stays in overlayBitmap.
                    if ("none.png".equals(filter.fileName)) {
                        finalResult = src.copy(Bitmap.Config.ARGB_8888, true);
                        mainImage.setImageBitmap(finalResult);
                        setLoading(false);
                        return;
                    }

                    // Runs once the overlay is loaded. It stores the overlay for later seek bar
                    // changes, starts a BlendTask, then also builds the preview (updatePreview) with a
                    // fixed overlay alpha of 165. Both paths write finalResult and set mainImage on
                    // the main thread, the BlendTask last, so its blend is the one kept.
                    filter.loadBitmap(mContext, bitmap -> {

                        overlayBitmap = bitmap;
                        BlendTask blendTask = new BlendTask();
                        blendTask.execute(bitmap);

                        updatePreview(bitmap);
                        // This clears the loading state set by BlendTask's onPreExecute while that
                        // task may still be running. Its onPostExecute clears it again.
                        setLoading(false);
                    });
                }
            });
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }

        rvNeonFilters.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvNeonFilters.setAdapter(filterAdapter);
        // The adapter is attached before its filters are loaded.
        filterAdapter.onAttachedToRecyclerView(rvNeonFilters);
        filterAdapter.loadFilters();

        // compute initial transform when layout ready
        mImageTouchView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the matrix is captured once,
                // after the first layout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mImageTouchView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mImageTouchView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                mOriginalImageViewMatrix = mImageTouchView.getImageViewMatrix();
                mainImage.setImageMatrix(mOriginalImageViewMatrix);
                mainImage.setImageBitmap(src);
                mainImage.invalidate();
            }
        });

        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int displayWidth = metrics.widthPixels;

        // A source narrower than the screen is scaled to full width. Example: a 720x960 photo on a
        // 1080-pixel screen gives a scale of 1.5 and a height of 1440.
        if(src.getWidth() < displayWidth){
            float scaleFactor = getScaleFactor(src.getWidth());
            int widthAndHeight =   (int) (src.getHeight() * scaleFactor);
            setViewSize(homeDBLayout,displayWidth,widthAndHeight);
        }

        // Half a second later, the width is recomputed from the layout's actual height to keep the
        // photo's aspect ratio. Example: height 1200 with a 720x960 photo gives a scale of 1.25
        // and a width of 900.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                float scale = homeDBLayout.getHeight() / (float) DoubleExposureDialog.this.src.getHeight();
                int resultingWidth = (int) (DoubleExposureDialog.this.src.getWidth() * scale);
                setViewSize(homeDBLayout,resultingWidth, homeDBLayout.getHeight());
            }
        }, 500);

    }

    /**
     * Copies the view's current layout params into RelativeLayout params, sets the size and
     * centers the view in its parent.
     */
    public void setViewSize(View view,int width,int height){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view.getLayoutParams());
        params.height = height;
        params.width = width;
        Log.e("widthAndHeight",height+"           "+width);

        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        view.setLayoutParams(params);
        view.invalidate();
    }

    /**
     * Blends the selected overlay with the people image in the background.
     */
    public class BlendTask extends AsyncTask<Bitmap, Void, Bitmap> {
        /**
         * Runs on the calling thread before the background work, showing the loading view and
         * blocking touches.
         */
        @Override public void onPreExecute(){ setLoading(true); }
        /**
         * Reads alpha, isOnePersonMode, x3, y3, people and peopleLayer when it runs, not when it
         * is queued. onPostExecute stores the result in finalResult.
         */
        @Override public Bitmap doInBackground(Bitmap... bitmaps) {
            // The overlay is stretched to the background's exact size without keeping its aspect
            // ratio. For example, 500x500 becomes 1080x1440.
            Bitmap scaledOverlay = Bitmap.createScaledBitmap(bitmaps[0], background.getWidth(), background.getHeight(), true);

            Paint paint = new Paint();
            paint.setAlpha(alpha); // overlay alpha from the seek bar
            Paint paint2 = new Paint();
            // The people image is combined with the faded overlay below it using the OVERLAY blend
            // mode.
            paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));

            Bitmap b12 = scaledOverlay.copy(Bitmap.Config.ARGB_8888,true);
            Bitmap b3 = b12.copy(Bitmap.Config.ARGB_8888,true);
            // Starts transparent, with src's size and config.
            Bitmap b4 = Bitmap.createBitmap(src.getWidth(),src.getHeight(),src.getConfig());
            b12.copy(Bitmap.Config.ARGB_8888,true);
            Canvas c = new Canvas(b4);

            //draw image
            c.drawBitmap(b12, 0, 0,paint);

            //draw people with overlay mode
            c.drawBitmap(people,x3,y3,paint2);

            // BitmapMerger combines the overlay-and-people layer with peopleLayer at offset 0,0.
            Bitmap b2 =  BitmapMerger.merge(b4,peopleLayer,0,0);
            // Drawn in a bitmap of its own and stored on the main thread when done: the preview
            // path writes finalResult meanwhile, and a shared one got the wash twice.
            Bitmap result = src.copy(Bitmap.Config.ARGB_8888,true);

            Paint paint10 = new Paint();
            // The full overlay is washed over the copy at 30 of 255, about 12 percent, in "all"
            // mode, and not at all in one-person mode.
            if(!isOnePersonMode){
                paint10.setAlpha(30);
            }else{
                paint10.setAlpha(0);
            }

            new Canvas(result).drawBitmap(b3, 0, 0, paint10);

            Canvas d = new Canvas(result);
            b12.setHasAlpha(true);
            Paint paint1 = new Paint();
            paint1.setAlpha(100);
            // The merged layer is drawn with no paint, so at its own full opacity.
            d.drawBitmap(b2, x3, y3, null);

            return result;
        }
        /**
         * Runs on the main thread. It stores the blend, reveals the control panel, shows the blend
         * and ends the loading state.
         */
        @Override public void onPostExecute(Bitmap b) {
            finalResult = b;
            controlTypeDBLayout.setVisibility(View.VISIBLE);
            mainImage.setImageBitmap(b);
            DoubleExposureDialog.this.setLoading(false);

            // The people view gets the blend cut to the people image's alpha, so moving that view
            // shows the blend through the figure.
            Bitmap bitmapSky =  getBitmapSky(b,people);
            peopleImage.setImageBitmap(bitmapSky);
        }
    }

    // ===== Utils =====
    public void setCallback(Callback cb){ this.mCallback = cb; }

    /**
     * Does nothing before initViews has bound the loading view.
     */
    public void setLoading(boolean flag) {
        if (loadingView == null) return;
        try {
            // Exceptions, such as a missing activity or dialog after detach, are caught and
            // printed.
            if (flag) {
                // Blocks touches on the host activity's window and the dialog's while work runs.
                // Every call with true needs a later call with false to clear the flag.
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

    /**
     * Draws the view at its current laid-out size. A view with width or height 0 makes
     * createBitmap throw an IllegalArgumentException.
     */
    public Bitmap captureView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Renders the overlay preview for the given image into mainImage.
     */
    public void updatePreview(Bitmap imgBitmap) {
        // Follows the same steps as BlendTask, but on the calling thread.
        final Bitmap b = Bitmap.createScaledBitmap(imgBitmap, background.getWidth(), background.getHeight(), true);
        Paint paint = new Paint();
        // The overlay alpha here is fixed at 165, not the seek bar value.
        paint.setAlpha(165);
        Paint paint2 = new Paint();
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));

        Bitmap b12 = b.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap b3 = b12.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap b4 = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        b12.copy(Bitmap.Config.ARGB_8888, true);

        Canvas c = new Canvas(b4);
        c.drawBitmap(b12, 0, 0, paint);
        c.drawBitmap(people, x3, y3, paint2);

        Bitmap b2 = BitmapMerger.merge(b4, peopleLayer, 0, 0);

        Paint paint10 = new Paint();
        // The wash is always 30 here, even in one-person mode.
        paint10.setAlpha(30);

        // Drawn in a bitmap of its own and stored when done, as BlendTask does.
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(b3, 0, 0, paint10);

        Canvas d = new Canvas(result);
        b12.setHasAlpha(true);
        Paint paint1 = new Paint();
        paint1.setAlpha(100);
        d.drawBitmap(b2, x3, y3, null);

        finalResult = result;
        mainImage.setImageBitmap(finalResult);
    }

}
