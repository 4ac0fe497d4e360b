/*
 * Shows the user's photo (imageBitmap) fitted to the screen, with a light-ray overlay
 * (filterImageView) on top that can be tinted, contrast-adjusted and faded. onCreateView
 * dereferences activity and dismisses itself when imageBitmap is null, so both fields need values
 * before the dialog builds its view. It then sets lightRayPath and calls initViews, which loads
 * overlay folders from app storage, wires every control and sizes the photo area. The pager
 * adapter shares the folders list, so folder updates show up in it directly. The mode field is set
 * by onClick and read by the first seek bar, and sourceBitmap is shared by the contrast branch and
 * onBitmapSelected.
 */
package com.obravia.photoeditor.collage.LightRay.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obravia.photoeditor.collage.DrawableRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.LightRay.adapter.LightTabAdapter;
import com.obravia.photoeditor.collage.LightRay.imageTouch.ZoomImageView;
import com.obravia.photoeditor.collage.LightRay.model.LightRayItem;
import com.obravia.photoeditor.collage.StickerDownloader;
import com.obravia.photoeditor.collage.StickerPagerAdapter;
import com.obravia.photoeditor.collage.model.CollageGroup;
import com.obravia.photoeditor.collage.util.StickerProvider;

import java.io.File;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;

/**
 * Handles its own button clicks, overlay choices from the sticker pager (onBitmapSelected,
 * onStickerSelected) and taps on the category tab list (onItemClick).
 */
public class FilterLightRays extends DialogFragment implements View.OnClickListener, StickerPagerAdapter.StickerSelectListener, LightTabAdapter.OnItemClickListener {
    /**
     * Built from the files directory plus StickerDownloader.LIGHT_RAY_DIR; loadFolder appends a
     * folder title directly to it with no separator added.
     */
    public String lightRayPath;
    public AppCompatActivity activity;
    public RecyclerView categoryList;
    public StickerPagerAdapter filterPagerAdapter;
    public LightTabAdapter categoryAdapter;
    public RelativeLayout lightListLayout,saveButton,homeLayout;
    public ImageView backButton,cancelButton,originImage;
    public RelativeLayout colorLayout;
    public RelativeLayout opacityLayout;
    public Context context;
    public ViewPager lightPager;
    public View rootView;
    public ZoomImageView filterImageView;
    public GPUImage gpuImage;
    public SeekBar colorSeekBar;
    public SeekBar opacitySeekBar;
    public LinearLayout opacityControl;
    public LinearLayout colorControl;
    /**
     * 1 makes the sb_control seek bar apply a hue filter and 2 makes it apply a contrast filter;
     * onClick switches between them.
     */
    public int mode = 1;
    /**
     * The user's photo, drawn in originImage and used to size homeLayout; when it is null,
     * onCreateView closes the dialog.
     */
    public Bitmap imageBitmap;
    /**
     * Base image for contrast changes: the bundled drawable set in initViews, replaced whenever
     * onBitmapSelected receives an overlay.
     */
    public Bitmap sourceBitmap;
    /**
     * Written by calculateScale; initViews reads it right afterwards as the width for homeLayout.
     */
    public int screenWidth;
    /**
     * The pager adapter is given this same list object, so the in-place clear and refill here and
     * in onStickerSelected change what the pager holds.
     */
    public final ArrayList<CollageGroup> folders = new ArrayList();
    /**
     * Backs the category tab list; onItemClick and the pager's page listener keep exactly one
     * entry's selected flag true.
     */
    public ArrayList<LightRayItem> lightRayItems = new ArrayList<>();
    /**
     * Clearing first stops repeated calls from adding duplicates. Any folder whose directory can
     * be listed gets its file paths, selected set to true and visible set to false. A folder for
     * which loadFolder returns null keeps the values StickerProvider gave it.
     */
    public final void loadFolders() {
        folders.clear();
        folders.addAll(StickerProvider.getOverlays());
        for (int i = 0; i < folders.size(); i++) {
            CollageGroup folder = loadFolder(folders.get(i).getTitle());
            if (folder != null) {
                folders.get(i).setImages(folder.getImages());
                folders.get(i).setSelected(true);
                folders.get(i).setVisible(false);
            }
        }

    }
    @Override
    public void onItemClick(int position) {
        // Leaves only the tapped index selected; for example, tapping position 2 of 4 sets index 2
        // to true and indexes 0, 1 and 3 to false.
        for (int i = 0; i < lightRayItems.size() ; i++) {
            if(i==position){
                lightRayItems.get(i).setSelected(true);
            }else{
                lightRayItems.get(i).setSelected(false);
            }

        }
        // When the page really changes, the pager's onPageSelected listener runs the same
        // selection loop again after 200 ms and also scrolls the tab list.
        lightPager.setCurrentItem(position);
        categoryAdapter.notifyDataSetChanged();
    }
    @Override
    public void onClick(View view) {
        // Back shows the overlay list again, which onBitmapSelected hides once an overlay is
        // picked.
        if(view.getId() == IdRes.back_control_filter){
            lightListLayout.setVisibility(View.VISIBLE);
        }
        else if(view.getId()==IdRes.ll_color_control){
            Toast.makeText(activity,"color change",Toast.LENGTH_SHORT).show();
            // Only the mode flag decides which filter the sb_control seek bar applies; the two
            // panels only change what is visible.
            mode = 1;
            colorLayout.setVisibility(View.VISIBLE);
            opacityLayout.setVisibility(View.GONE);
        }
        else if(view.getId()==IdRes.ll_opacity_control){
            Toast.makeText(activity,"opacity changeF",Toast.LENGTH_SHORT).show();
            // Mode 2 makes the sb_control seek bar apply contrast; the separate opacity seek bar
            // changes alpha whatever the mode is.
            mode = 2;
            colorLayout.setVisibility(View.GONE);
            opacityLayout.setVisibility(View.VISIBLE);
        }
        else if(view.getId()==IdRes.img_cancel_light_rays){
            dismiss();
        }
        else if(view.getId() == IdRes.btn_save_light_rays){
            Toast.makeText(context,"save image",Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A dialog re-created after a rotation or restore has neither its activity nor its photo.
        if (imageBitmap == null) {
            dismissAllowingStateLoss();
            return null;
        }
        // The hierarchy is inflated once, and a later onCreateView call reuses the same rootView.
        if (rootView == null) {
            rootView = inflater.inflate(
                    LayoutRes.filter_right_ray_layout, container, false);
        }
        // Must be set before initViews, because initViews calls loadFolders, and loadFolder builds
        // every directory path from this field.
        lightRayPath = activity.getFilesDir().toString() +
                StickerDownloader.LIGHT_RAY_DIR;
       initViews(rootView);
        return  rootView;
    }
    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is embedded rather than shown as a dialog, so
        // the window setup only runs for a real dialog.
        Dialog dialog = getDialog();
        // safety check
        if (dialog != null) {
            // Makes the dialog fill the screen on a black background instead of the default
            // floating size.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }
    /**
     * Returns the factor that maps the bitmap width onto the screen width, for example 1080 / 2000
     * = 0.54. It stores screenWidth as a side effect. A width of 0 gives Infinity because the
     * division is done in float.
     */
    public float calculateScale(int bitmapWidth) {
        Log.d("tags", "calculateScaleFrame: bitmapWidth" + bitmapWidth);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        Log.e("screeWidth",screenWidth+"             "+bitmapWidth);
        return screenWidth / (float) (bitmapWidth);
    }
    public final void initViews(View rootView) {
        // Loading folders comes first so the list is full before the pager adapter is built from
        // it at the end of this method.
        loadFolders();
        lightListLayout = rootView.findViewById(IdRes.rl_lv_light);
        backButton = rootView.findViewById(IdRes.back_control_filter);
        backButton.setOnClickListener(this);
        colorLayout = rootView.findViewById(IdRes.rl_color);
        opacityLayout = rootView.findViewById(IdRes.rl_opacity);
        homeLayout = rootView.findViewById(IdRes.rl_home);
        cancelButton = rootView.findViewById(IdRes.img_cancel_light_rays);
        cancelButton.setOnClickListener(this);
        saveButton = rootView.findViewById(IdRes.btn_save_light_rays);
        saveButton.setOnClickListener(this);
        originImage = rootView.findViewById(IdRes.img_image_origin);

        // One GPUImage instance is shared by both seek bar branches and by onBitmapSelected; each
        // user sets its image before filtering.
        gpuImage = new GPUImage(activity);
        colorSeekBar = rootView.findViewById(IdRes.sb_control);
        filterImageView = rootView.findViewById(IdRes.gpu_filter);
        // The progress value, 0 to 256, is passed unchanged as the hue value in mode 1 and as the
        // contrast value in mode 2.
        colorSeekBar.setMax(256);
        colorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if(mode==1){
                    // Unlike mode 2, which always starts from sourceBitmap, this branch feeds in
                    // the bitmap the image view is showing right now.
                    gpuImage.setImage(filterImageView.getBitmapCurrent());

                    GPUImageHueFilter huefilter = new GPUImageHueFilter(90.0f);
                    huefilter.setHue(i);
                    GPUImageHueFilter hh = new GPUImageHueFilter(90.0f);

                    gpuImage.setFilter(huefilter);
                    Bitmap bitm = gpuImage.getBitmapWithFilterApplied();
                    filterImageView.setImageBitmap(bitm);

                }else if(mode == 2){
                    filterImageView.setImageBitmap(filterImageView.getBitmapCurrent());
                    // Each contrast change restarts from sourceBitmap, so the progress value acts
                    // as an absolute setting rather than adding to earlier changes.
                    gpuImage.setImage(sourceBitmap);
                    GPUImageContrastFilter lightness = new GPUImageContrastFilter(2.0f);
                    lightness.setContrast(i);
                    GPUImageContrastFilter dd = new GPUImageContrastFilter(2.0f);

                    gpuImage.setFilter(lightness);
                    Bitmap bitmap = gpuImage.getBitmapWithFilterApplied();
                    filterImageView.setImageBitmap(bitmap);
                    // This clears the shared GPUImage's image; every later filter call sets an
                    // image again before rendering.
                    gpuImage.deleteImage();

                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        opacityControl = rootView.findViewById(IdRes.ll_opacity_control);
        colorControl = rootView.findViewById(IdRes.ll_color_control);
        opacityControl.setOnClickListener(this);
        colorControl.setOnClickListener(this);
        // The overlay starts as this bundled drawable until the user picks one and
        // onBitmapSelected replaces it.
        sourceBitmap = BitmapFactory.decodeResource(getResources(), DrawableRes.image_light_test);
        gpuImage.setImage(sourceBitmap);
        filterImageView.setImageBitmap(sourceBitmap);
        originImage.setImageBitmap(imageBitmap);
        int mWidthOfImage = imageBitmap.getWidth() ;
        Log.e("mWidthOfImage",mWidthOfImage+"    s");

        // The photo is fitted to the screen width with its aspect ratio kept; for example, a
        // 2000×3000 photo on a 1080-pixel screen gives a scale of 0.54 and a height of 1620.
        float drawMultiplier = calculateScale(mWidthOfImage);
        Log.e("mWidthOfImagadfadsfe",drawMultiplier+"    s");
        int mHeightOfImage = (int)(imageBitmap.getHeight()* drawMultiplier);
        Log.e("zizeSetsdfa",screenWidth+"             "+mHeightOfImage);
        // This runs before the first layout pass, while homeLayout still reports zero size, so the
        // margins that setRootImageSize works out here are 0.
        setRootHeight(homeLayout,screenWidth,mHeightOfImage);
        // The 500 ms delay lets layout finish, so homeLayout's getWidth and getHeight return
        // measured sizes before the photo is scaled.
        new Handler(Looper.getMainLooper()).postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        int targetWidth = homeLayout.getWidth();
                        int targetHeight = homeLayout.getHeight();
                        // A portrait photo is refitted to the measured height. If homeLayout
                        // measured 1200 high for a 2000×3000 photo, the scale is 1200/3000 = 0.4
                        // and the width is 800. The height stays at mHeightOfImage (1620). A
                        // landscape or square photo keeps the measured layout size.
                        if(imageBitmap.getWidth()<imageBitmap.getHeight()){
                            Log.e("aasdfadfhl","with < height");
                            float newScaleValue = (float) homeLayout.getHeight()/imageBitmap.getHeight();
                            int newWidthValue = (int)(newScaleValue*imageBitmap.getWidth());
                            Log.e("TAG",homeLayout.getHeight()+"  newScaleValue: "+newScaleValue + "    "+newWidthValue+"   "+mHeightOfImage);
                            setRootHeight(homeLayout,newWidthValue,mHeightOfImage);
                            targetWidth = newWidthValue;
                            targetHeight = mHeightOfImage;
                        }
                        // filter=false means nearest-neighbour scaling. Bitmap.createScaledBitmap
                        // throws if either target size is 0.
                        originImage.setImageBitmap(Bitmap.createScaledBitmap(imageBitmap,targetWidth,targetHeight, false));
                        Log.e("rlHomeSize",homeLayout.getWidth()+"             "+homeLayout.getHeight());
                    }
                }, 500);
        opacitySeekBar = rootView.findViewById(IdRes.sb_control_opacity);
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Alpha changes only when the thumb is released, not while dragging; a progress of 50
            // gives alpha 0.5.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e("askjdhfladhfla",(float)(seekBar.getProgress()/100)+"             ");
                filterImageView.setAlpha((float)seekBar.getProgress()/100);

            }
        });
        // The tabs show lightRayItems, and their highlight follows each entry's selected flag.
        categoryAdapter = new LightTabAdapter(lightRayItems,context);
        categoryAdapter.setClickListener(this);

        categoryList = rootView.findViewById(IdRes.lv_category_light);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        categoryList.setLayoutManager(layoutManager);
        categoryList.setAdapter(categoryAdapter);
        //category viewpaget
        lightPager = rootView.findViewById(IdRes.vpg_light);
        // Keeps the tab highlight and scroll position in step with a page the user swiped to.
        lightPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
           @Override
           public void onPageScrolled(final int i, float positionOffset,
                                      int positionOffsetPixels) {

           }

           @Override
           public void onPageSelected( final int positions) {
               Log.e("statusChangePager",positions+"         b");
               // The no-argument Handler is tied to the current thread's looper; this listener
               // runs on the UI thread, so the update also runs there, 200 ms later.
               new Handler().postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       for (int i = 0; i < lightRayItems.size(); i++) {
                           if(i==positions){
                               lightRayItems.get(i).setSelected(true);
                           }else{
                               lightRayItems.get(i).setSelected(false);
                           }

                       }
                       categoryList.getLayoutManager().scrollToPosition(positions);
                       categoryAdapter.notifyDataSetChanged();

                   }
               },200);

           }

           @Override
           public void onPageScrollStateChanged(int i) {

           }
       });
        lightPager.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {

            }
        });
        // Receives the same folders list that loadFolders filled, so folder updates made here
        // change what the pager holds.
        filterPagerAdapter =
                new StickerPagerAdapter(folders, context, activity, StickerDownloader.StickerType.lIGHTRAY);
        lightPager.setAdapter(filterPagerAdapter);
    }
    /**
     * Sets an explicit width and height and centres the view in its parent, then forces a redraw.
     */
    public void setRootHeight(View view,int width,int height) {
        Log.d("tags", "setRootHeight: ");
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(view.getLayoutParams());
        layoutParam.height = height;
        layoutParam.width = width;
        Log.e("widthAndHeight",height+"           "+width);
        layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        setRootImageSize(view,width,height);
        view.setLayoutParams(layoutParam);
        view.invalidate();
    }
    /**
     * Lists the folder's files and turns each path into one image entry, in the order
     * File.listFiles returns them, which has no guaranteed order. listFiles returns null for a
     * missing directory or one that is not a directory; the loop then throws, the catch block
     * handles it and the method returns null.
     */
    public final CollageGroup loadFolder(String folderName) {
        try {
            ArrayList<String> images = new ArrayList<>();
            File fdir = new File(lightRayPath + folderName);
            File[] list = fdir.listFiles();
            for (int i = 0; i < list.length; i++) {
                images.add(list[i].getPath());
            }
            return new CollageGroup(folderName, images, false, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Gives half the extra space, never below zero; for example, parent 1080 and child 800 give
     * 140, while parent 1080 and child 1200 give -60, which becomes 0.
     */
    public int getMarginAbs(int parentSize, int childSize) {
        Log.d("tags", "getMarginAbs: ");
        int margin = (parentSize - childSize) / 2;
        return (margin < 0) ? 0 : margin;
    }
    /**
     * Applies the same margin on the left and right and the same margin on the top and bottom,
     * each taken from the view's current measured size, which centres a child of the given size.
     */
    public void setRootImageSize(View view, int width, int height) {
        Log.d("tags", "setRootCalculatorImageSize: width" + width + "height " + height);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(view.getLayoutParams());
        int marginAbsHeight = getMarginAbs(view.getHeight(), height);
        int marginAbsWidth = getMarginAbs(view.getWidth(), width);
        layoutParams.setMargins(marginAbsWidth, marginAbsHeight, marginAbsWidth, marginAbsHeight);
        view.setLayoutParams(layoutParams);
        view.invalidate();
    }


    /**
     * The chosen overlay becomes sourceBitmap, so later contrast changes start from it. The
     * overlay list is hidden until the back button shows it again.
     */
    @Override
    public void onBitmapSelected(Bitmap bitmap, StickerDownloader.StickerType stickerType) {
        gpuImage.setImage(bitmap);
        sourceBitmap = bitmap;
        lightListLayout.setVisibility(View.GONE);
        filterImageView.setImageBitmap(bitmap);
    }

    /**
     * Refreshes the folder at the given position from disk, for example after its files have been
     * downloaded. The entry is updated in place in the list the pager shares, then the tab list is
     * redrawn.
     */
    @Override
    public void onStickerSelected(String collageName, int position, StickerDownloader.StickerType stickerType) {
        if (loadFolder(collageName) != null) {
            CollageGroup folder = loadFolder(collageName);
            folders.get(position).setImages(folder.getImages());
            folders.get(position).setSelected(true);
            folders.get(position).setVisible(false);
        }
        categoryAdapter.notifyDataSetChanged();

    }
}
