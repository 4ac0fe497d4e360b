/*
 * Turns a held photo into a stylized picture with a TensorFlow model, then blends that result with
 * GPUImage blend filters inside a full-screen dialog. The photo is loaded and fitted to the screen
 * in onViewCreated, and onResume starts a background HandlerThread that loads the model. Tapping a
 * style thumbnail posts stylizeImage to that thread. It feeds the pixels and a one-hot style
 * vector to the model, writes the output back into originalBitmap, then returns to the UI thread
 * to reapply the chosen filter. The All, Background and People tabs change how inputBitmap is
 * layered over the result. Save waits for an ad to close, then hands a snapshot of the right
 * layout to the ImageListener.
 */
package com.obravia.artnew;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrezo.richads.networking.ads.AdManager;
import com.obravia.artnew.adapter.FilterAdapter;
import com.obravia.artnew.modle.FilterItem;
import com.obravia.sketchpencil.cartoon.sketch.common.util.TransformTouchListener;
import com.obravia.photoeditor.base.data.AssetStore;
import com.obravia.photoeditor.collage.main.adapter.EditTool;

import org.tensorflow.contrib.android.TensorFlowInferenceInterface;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter;

import top.defaults.colorpicker.ColorPickerView;

/**
 * Implements the three listener interfaces so the views, the filter strip and permission results
 * call back into this one object.
 */
@SuppressWarnings({"unused", "FieldCanBeLocal", "DefaultFileTemplate"})
public class ShowImageDialog extends DialogFragment implements View.OnClickListener, FilterAdapter.FilterAdapterListener, ActivityCompat.OnRequestPermissionsResultCallback {
    // Length of the one-hot style vector fed as "style_num". Thumbnail positions become
    // selectedStyle, so a position of NUM_STYLES or more sets no weight to 1 and the vector is all
    // zeros.
    private static final int NUM_STYLES = 26;
    // Asset path that onResume hands to TensorFlowInferenceInterface to load the graph.
    private static final String MODEL_FILE = "file:///android_asset/pencil.so";
    // The graph node that stylizeImage runs and fetches after it has fed "input" and "style_num".
    private static final String OUTPUT_NODE = "transformer/expand/conv3/conv/Sigmoid";

    // The instance is retained, so this inflated view survives and onCreateView reuses it rather
    // than inflating again.
    public View rootView;
    // Kept as a field so the next initViews can remove this listener before it adds a new one to
    // the same recycler.
    public RecyclerClickListener thumbnailClickListener;
    // Set by the three-argument constructor or by onAttach. Dialogs, toasts, asset loading and
    // runOnUiThread all go through it.
    private AppCompatActivity activity;
    private Context context;
    // Initialize the ImageView and Bitmap variables
    private ImageView previewImage = null, originalImage = null;
    // Nothing in this class sets this to true. isReady returns it, and stylizeImage passes that
    // value as the second argument of inferenceInterface.run.
    private boolean ready = false;
    // A second picture handed in through the constructor. The Background tab shows it over the
    // result, and the People tab uses it as an alpha mask. It is replaced by a rescaled copy when
    // its width differs from the preview bitmap's width.
    private Bitmap inputBitmap;
    // Private temporary variables
    private int tileCount = 8;
    // ARGB pixels of the working bitmap in row-major order, sized width × height in initImages.
    // stylizeImage overwrites them in place, band by band.
    private int[] pixels;
    // Style weights for each art style
    private final float[] styleWeights = new float[NUM_STYLES];
    // The input float array to be used for tensorflow
    private float[] styleInput;
    // The loaded TensorFlow model
    private TensorFlowInferenceInterface inferenceInterface;
    // The thread on which off screen tensorflow operations and heavy operations
    // are done
    private HandlerThread inferenceThread;
    // The handler for the thread
    private Handler workHandler;
    // Starts as the loaded photo. After each stylizeImage run it holds the stylized bitmap, which
    // is what filter position 0 shows.
    private Bitmap originalBitmap = null;
    // The photo fitted to the screen and never stylized. stylizeImage copies it on every run so
    // styles do not stack, and createFilter binds it as the second input of each blend filter.
    private android.graphics.Bitmap scaledBitmap = null;
    // One entry per asset name. An entry's position is the style index passed to the model.
    private ArrayList<ThumbnailItem> thumbnails = new ArrayList<>();
    private RecyclerView thumbnailRecycler;
    // Progress from 0 to 100 maps to the alpha of previewImage and peopleImage, so 80 gives 0.8.
    private SeekBar alphaSeekBar;
    private ThumbnailAdapter thumbnailAdapter;
    private RecyclerView.LayoutManager thumbnailLayoutManager;
    // Points only at the dialog shown most recently, because each showLoadingDialog call replaces
    // it.
    private Dialog loadingDialog = null;
    private int selectedStyle = 0;
    private TextView allTab, peopleTab, backgroundTab, chooseColorText, cancelColorText;
    private ImageView saveButton, backButton, filterImage, addImageButton, addColorButton, peopleImage, peopleArtImage, backgroundPeopleImage;
    private RelativeLayout controlPanel, saveLayout, peopleLayout, controlTypeLayout;
    private RelativeLayout colorPanel;
    // selectedTab is 0 for All, 1 for Background and 2 for People, and decides which layout Save
    // captures. filterIndex is the filterItems position currently applied. It starts at 1, the
    // item initViews marks as selected.
    private int selectedTab = 0, filterIndex = 1;
    // Max available VM memory in bytes
    // Capped at Integer.MAX_VALUE: a heap above 2 GB would overflow the int and make the cache size negative
    private final int maxMemory = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory());
    // 1/8th of the available memory for the memory cache
    private final int cacheSize = maxMemory / 8;
    private RecyclerView filterRecycler;
    private FilterAdapter filterAdapter;
    private ArrayList<FilterItem> filterItems;
    private ImageListener listener;
    // Holds the stylized bitmap as its base image. applyFilter renders that image through
    // currentFilter.
    private GPUImage gpuImage;
    // The blend filter createFilter built most recently, or null before any filter has been
    // applied.
    private GPUImageFilter currentFilter;
    private ColorPickerView colorPicker;

    // No-argument form used when the framework recreates the fragment. activity and context arrive
    // later through onAttach, while inputBitmap stays null, so the Background and People tabs have
    // nothing to layer.
    public ShowImageDialog() {
        new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // The cache size is measured in bytes rather than number of items.
                return bitmap.getByteCount();
            }
        };
        selectedTab = 0;
        filterItems = new ArrayList<>();
        currentFilter = null;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_filter_image) {
            if (listener != null) {
                // Tapping the filter image sends a snapshot of saveLayout to the host straight
                // away, with no ad.
                listener.onImageReady(captureView(saveLayout));
            }
        }
        if (view.getId() == R.id.tc_cancel_color) {
            // Closes the colour panel without applying the colour.
            colorPanel.setVisibility(View.GONE);
        }
        if (view.getId() == R.id.tv_choose_color) {
            // Hides the background picture so the solid colour set on peopleLayout shows behind
            // the cutout.
            backgroundPeopleImage.setVisibility(View.GONE);
            peopleLayout.setBackgroundColor(colorPicker.getColor());
            colorPanel.setVisibility(View.GONE);
        }
        if (view.getId() == R.id.img_add_color) {
            colorPanel.setVisibility(View.VISIBLE);
        }
        if (view.getId() == R.id.img_add_image) {
            if (listener != null) {
                // Asks the host to pick a picture, passing the ordinal of PICK_IMAGE_ART_STYLE as
                // the position.
                listener.onFilterSelected(EditTool.PICK_IMAGE_ART_STYLE.ordinal());
            }
        }
        if (view.getId() == R.id.tv_art_all) {
            // All tab: hides every overlay so only the stylized preview shows. The view resets
            // match resetTabsToAll, except that the filter is not reapplied.
            peopleLayout.setVisibility(View.GONE);
            selectedTab = 0;
            addColorButton.setVisibility(View.GONE);
            addImageButton.setVisibility(View.GONE);
            peopleArtImage.setVisibility(View.GONE);
            allTab.setBackground(getResources().getDrawable(R.drawable.custom_ll_select));
            allTab.setTextColor(getResources().getColor(R.color.colorRed));
            peopleTab.setBackground(null);
            peopleTab.setTextColor(getResources().getColor(R.color.black));
            backgroundTab.setBackground(null);
            backgroundTab.setTextColor(getResources().getColor(R.color.black));
        }
        if (view.getId() == R.id.tv_art_background) {
            // Background tab: shows inputBitmap over the preview, resized to the preview bitmap.
            selectedTab = 1;
            peopleLayout.setVisibility(View.GONE);
            addColorButton.setVisibility(View.GONE);
            addImageButton.setVisibility(View.GONE);
            // The cast relies on previewImage holding a BitmapDrawable, which initImages and
            // stylizeImage both ensure by calling setImageBitmap.
            Bitmap bitmap = ((BitmapDrawable) previewImage.getDrawable()).getBitmap();
            if (inputBitmap != null) {
                // Only widths are compared. The scaled copy replaces inputBitmap, so later taps
                // find matching widths and skip the rescale.
                if (bitmap.getWidth() != inputBitmap.getWidth()) {
                    inputBitmap = Bitmap.createScaledBitmap(inputBitmap, bitmap.getWidth(), bitmap.getHeight(), false);
                }
            }
            if (inputBitmap != null) {
                // Lays inputBitmap over the stylized preview at the preview bitmap's size.
                peopleArtImage.setImageBitmap(inputBitmap);
                peopleArtImage.setVisibility(View.VISIBLE);
            }
            backgroundTab.setBackground(getResources().getDrawable(R.drawable.custom_ll_select));
            backgroundTab.setTextColor(getResources().getColor(R.color.colorRed));
            peopleTab.setBackground(null);
            peopleTab.setTextColor(getResources().getColor(R.color.black));
            allTab.setBackground(null);
            allTab.setTextColor(getResources().getColor(R.color.black));
        }
        if (view.getId() == R.id.tv_art_people) {

            // Sizes peopleLayout to the exact pixel size of the preview bitmap and centres it, so
            // the masked cutout lines up with it pixel for pixel.
            Bitmap bitmap = ((BitmapDrawable) previewImage.getDrawable()).getBitmap();
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
            p.addRule(RelativeLayout.CENTER_IN_PARENT);
            peopleLayout.setLayoutParams(p);
            peopleLayout.invalidate();

            if (inputBitmap != null) {
                if (bitmap.getWidth() != inputBitmap.getWidth()) {
                    inputBitmap = Bitmap.createScaledBitmap(inputBitmap, bitmap.getWidth(), bitmap.getHeight(), false);
                }
            }
            // People tab: shows the cutout layer and the buttons that change what sits behind it.
            peopleLayout.setVisibility(View.VISIBLE);
            selectedTab = 2;
            addColorButton.setVisibility(View.VISIBLE);
            addImageButton.setVisibility(View.VISIBLE);

            if (inputBitmap != null) {
                // Keeps the stylized pixels only where inputBitmap is opaque, which cuts the
                // styled image to the shape of inputBitmap's alpha.
                Bitmap bitmapPeople = blendBitmaps(bitmap, inputBitmap);
                peopleImage.setVisibility(View.VISIBLE);
                peopleImage.setImageBitmap(bitmapPeople);
            }
            peopleTab.setBackground(getResources().getDrawable(R.drawable.custom_ll_select));
            peopleTab.setTextColor(getResources().getColor(R.color.colorRed));
            allTab.setBackground(null);
            allTab.setTextColor(getResources().getColor(R.color.black));
            backgroundTab.setBackground(null);
            backgroundTab.setTextColor(getResources().getColor(R.color.black));
        }
        if (view.getId() == R.id.img_back) {
            if (listener != null) {
                // Back leaves everything to the host through onCancel.
                listener.onCancel();
            }
        }

        // Save notifies the host with onCancel first, then captures once the ad closes. Tabs 0 and
        // 1 both capture saveLayout, and tab 2 captures peopleLayout with the cutout and its
        // backdrop. selectedTab is read when the ad closes, not when Save is tapped.
        if (view.getId() == R.id.img_save_art) {
            if (listener != null) {
                if (listener != null) {
                    listener.onCancel();
                }
                // The capture runs inside onAdClosed, so it waits until the ad has been dismissed.
                AdManager.showAdAndClose(getActivity(), new AdManager.AdCloseCallback() {
                    @Override
                    public void onAdClosed() {
                        if (selectedTab == 0) {
                            listener.onSaveReady(captureView(saveLayout));
                        } else if (selectedTab == 1) {
                            listener.onSaveReady(captureView(saveLayout));
                        } else {
                            listener.onSaveReady(captureView(peopleLayout));
                        }
                    }

                    @Override
                    public void onAdShowed() {

                    }
                });
            }
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps activity, context and inputBitmap across configuration
        // changes. The three-argument constructor sets these fields, and onAttach moves activity
        // and context to each new host activity.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AppCompatActivity && context != activity) {
            this.activity = (AppCompatActivity) context;
            this.context = context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout only once
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_show_image2, container, false);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        initViews();
        return rootView;
    }

    @Override
    public synchronized void onResume() {
        super.onResume();

        // Start the required threads and load the TensorFlow model in memory
        if (inferenceInterface == null) {
            inferenceThread = new HandlerThread("inference");
            inferenceThread.start();
            workHandler = new Handler(inferenceThread.getLooper());

            // The model file is loaded as an asset into the device's memory
            showLoadingDialog(getResources().getString(R.string.title_load_model));
            // Loading runs on the inference thread to keep the UI responsive. That thread has one
            // looper, so stylizations posted later queue behind this load and always see the
            // loaded model.
            postToInference(new Runnable() {
                @Override
                public void run() {
                    inferenceInterface = new TensorFlowInferenceInterface(activity.getAssets(), MODEL_FILE);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (inferenceThread != null) {
            postToInference(new Runnable() {
                @Override
                public void run() {
                    if (inferenceInterface != null) {
                        inferenceInterface.close();
                        inferenceInterface = null;
                    }
                }
            });
            inferenceThread.quitSafely();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
            dialog.getWindow().setBackgroundDrawable(colorDrawable);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadThumbnails();
        initImages();
    }

    // Returns to the All tab and reapplies the filter at filterIndex. stylizeImage and filter
    // clicks both call it, so the preview always shows the newest stylized image under the chosen
    // filter.
    private void resetTabsToAll(int filterIndex) {
        this.filterIndex = filterIndex;
        peopleLayout.setVisibility(View.GONE);
        selectedTab = 0;
        addColorButton.setVisibility(View.GONE);
        addImageButton.setVisibility(View.GONE);
        peopleArtImage.setVisibility(View.GONE);
        allTab.setBackground(getResources().getDrawable(R.drawable.custom_ll_select));
        allTab.setTextColor(getResources().getColor(R.color.colorRed));
        peopleTab.setBackground(null);
        peopleTab.setTextColor(getResources().getColor(R.color.black));
        backgroundTab.setBackground(null);
        backgroundTab.setTextColor(getResources().getColor(R.color.black));
        updateFilterSelection(filterIndex);
    }

    // Marks the tapped thumbnail, shows the controls and queues a stylization. The loading dialog
    // opened here is dismissed by stylizeImage's last UI step or by the error handler. With -1 no
    // position matches the loop, so every thumbnail is deselected.
    private void selectStyle(int index) {
        // An index of -1 keeps the previously selected style
        if (index != -1) {
            selectedStyle = index;
        }
        // The control panel starts hidden and appears once a style is chosen for the first time.
        if (controlPanel.getVisibility() == View.GONE) {
            controlPanel.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < thumbnails.size(); i++) {
            if (i == index) {
                thumbnails.get(i).setSelected(true);
            } else {
                thumbnails.get(i).setSelected(false);
            }
        }

        thumbnailAdapter.notifyDataSetChanged();

        // The dialog is shown before the post, so it covers the work for as long as it stays
        // queued.
        showLoadingDialog(getResources().getString(R.string.title_loading));
        postToInference(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any failure on the inference thread is reported through a toast on the UI
                    // thread, and the dialog is dismissed there.
                    stylizeImage();
                } catch (Exception e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity.getApplicationContext(), "Oops! Some error occurred!", Toast.LENGTH_SHORT).show();
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }
                    });
                }
            }
        });
    }

    // Builds a new dialog on every call that the user cannot dismiss. Only the one referenced by
    // loadingDialog is dismissed afterwards.
    private void showLoadingDialog(String message) {
        loadingDialog = new Dialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(R.layout.dialog_loading_file);
        TextView tvDescription = loadingDialog.findViewById(R.id.tv_description);
        tvDescription.setText(message);
        loadingDialog.show();
    }

    // Fits the layers to the screen. For a landscape or square bitmap, the height follows the
    // screen width: with a 1080 screen and a 1600×1200 bitmap the scale is 0.675 and the height
    // 810. A portrait bitmap waits 500 ms so saveLayout has a laid-out height, then takes width =
    // bitmap width × layout height / bitmap height; a 1500-px layout and a 1080×1920 bitmap give
    // 843.
    private void fitImagesToScreen() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final int width = displayMetrics.widthPixels;

        if (scaledBitmap.getWidth() >= scaledBitmap.getHeight()) {
            float widthFraction = calculateScale(scaledBitmap.getWidth());

            int heightImage = (int) (widthFraction * scaledBitmap.getHeight());
            setViewSize(saveLayout, width, heightImage);
            setViewSize(peopleLayout, width, heightImage);
            setViewSize(backgroundPeopleImage, width, heightImage);
        }

        if (scaledBitmap.getWidth() < scaledBitmap.getHeight()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    float fraction = (float) saveLayout.getHeight() / scaledBitmap.getHeight();
                    int widthRoot = (int) (scaledBitmap.getWidth() * fraction);
                    setViewSize(saveLayout, widthRoot, saveLayout.getHeight());
                    setViewSize(peopleLayout, widthRoot, saveLayout.getHeight());
                }
            }, 500);
        }

    }

    // Loads the photo, sizes the pixel buffers, shows it, then fits the layout. Any exception is
    // printed and swallowed, which leaves the views without an image.
    private void initImages() {
        try {
            loadImage();
            // Overrides the starting value of 8, so the whole image is fed to the model in one
            // band.
            tileCount = 1;

            // loadImage leaves originalBitmap and scaledBitmap with the same size, so these
            // buffers fit the copy of scaledBitmap that stylizeImage makes.
            pixels = new int[originalBitmap.getWidth() * originalBitmap.getHeight()];
            styleInput = new float[3 * originalBitmap.getWidth() * originalBitmap.getHeight()];

            // originalImage keeps the unstylized picture, and previewImage shows the one that gets
            // stylized.
            originalImage.setImageBitmap(scaledBitmap);
            previewImage.setImageBitmap(originalBitmap);

            Bitmap bitmap = ((BitmapDrawable) originalImage.getDrawable()).getBitmap();

            // saveLayout first takes the bitmap's own pixel size, centred. fitImagesToScreen then
            // resizes it to the screen.
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
            p.addRule(RelativeLayout.CENTER_IN_PARENT);

            saveLayout.setLayoutParams(p);
            saveLayout.invalidate();

            fitImagesToScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the held image and scales it down to the screen width when it is larger
     */
    Bitmap loadImage() {
        // Reads the image from BitmapHolder, then limits its shorter side to the screen width. For
        // a landscape 4000×3000 bitmap on a 1080-px screen, the width becomes 4000 × 1080 / 3000 =
        // 1440, giving 1440×1080. A portrait 3000×4000 bitmap becomes 1080×1440. An image whose
        // shorter side is already below the screen width is kept as it is.
        originalBitmap = BitmapHolder.getBitmap();

        if (originalBitmap == null) {
            Toast.makeText(activity.getApplicationContext(), "Some error occurred!", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
        int bitmapWidth = originalBitmap.getWidth();
        int bitmapHeight = originalBitmap.getHeight();

        if (bitmapWidth > bitmapHeight) {
            int screenWidth = getDialog().getWindow().getWindowManager().getDefaultDisplay().getWidth();
            if (screenWidth > bitmapHeight) {
                scaledBitmap = BitmapHolder.getBitmap();
            } else {
                // Multiplying before dividing keeps the aspect ratio to within one pixel under
                // integer division.
                int changedWith = bitmapWidth * screenWidth / bitmapHeight;
                originalBitmap = Bitmap.createScaledBitmap(originalBitmap, changedWith, screenWidth, false);
                // scaledBitmap gets the same size as originalBitmap, which keeps the pixel buffers
                // and the preview layers in step.
                scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, changedWith, screenWidth, false);
            }
        } else {
            int screenWidth = getDialog().getWindow().getWindowManager().getDefaultDisplay().getWidth();
            if (screenWidth > bitmapWidth) {
                scaledBitmap = BitmapHolder.getBitmap();
            } else {
                int changedHeight = bitmapHeight * screenWidth / bitmapWidth;
                originalBitmap = Bitmap.createScaledBitmap(originalBitmap, screenWidth, changedHeight, false);
                scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, screenWidth, changedHeight, false);
            }
        }
        Log.d("ShowImageActivity", originalBitmap.getHeight() + " :height - width: " + originalBitmap.getWidth());

        return originalBitmap;
    }

    // Position 0 means no filter, and the order fixes the positions that filterIndex and the
    // adapter use. Position 1 is Color Dodge, the default selection. applyFilter does not reuse
    // these filter instances: it looks filters up by display name through createFilter.
    private ArrayList<FilterItem> buildFilterItems() {
        ArrayList<FilterItem> filters = new ArrayList<>();
        filters.add(new FilterItem(getResources().getString(R.string.origin), null));
        filters.add(new FilterItem(getResources().getString(R.string.color_dodge), new GPUImageColorDodgeBlendFilter()));
        filters.add(new FilterItem(getResources().getString(R.string.color_burn), new GPUImageColorBurnBlendFilter()));
        filters.add(new FilterItem(getResources().getString(R.string.exclusion), new GPUImageExclusionBlendFilter()));
        filters.add(new FilterItem(getResources().getString(R.string.hard_light), new GPUImageHardLightBlendFilter()));
        filters.add(new FilterItem(getResources().getString(R.string.lighten), new GPUImageLightenBlendFilter()));
        filters.add(new FilterItem(getResources().getString(R.string.add), new GPUImageAddBlendFilter()));
        filters.add(new FilterItem(getResources().getString(R.string.divide), new GPUImageDivideBlendFilter()));
        filters.add(new FilterItem(getResources().getString(R.string.multiply), new GPUImageMultiplyBlendFilter()));
        filters.add(new FilterItem(getResources().getString(R.string.screen), new GPUImageScreenBlendFilter()));
        filters.add(new FilterItem(getResources().getString(R.string.color), new GPUImageColorBlendFilter()));
        filters.add(new FilterItem(getResources().getString(R.string.linear_burn), new GPUImageLinearBurnBlendFilter()));
        filters.add(new FilterItem(getResources().getString(R.string.soft_light), new GPUImageSoftLightBlendFilter()));
        return filters;
    }

    private void initViews() {

        // A new GPUImage is created each time the views are rebuilt, and stylizeImage later gives
        // it its base image.
        gpuImage = new GPUImage(activity);
        filterRecycler = rootView.findViewById(R.id.lv_filter_art);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterRecycler.setLayoutManager(layoutManager);

        filterItems.clear();
        filterItems = buildFilterItems();
        // Marks position 1 to agree with filterIndex's starting value.
        filterItems.get(1).setSelected(true);
        filterAdapter = new FilterAdapter(filterItems, context);
        filterAdapter.setListener(this);
        filterRecycler.setAdapter(filterAdapter);

        filterImage = rootView.findViewById(R.id.img_filter_image);
        filterImage.setOnClickListener(this);

        saveLayout = rootView.findViewById(R.id.rl_save);
        controlTypeLayout = rootView.findViewById(R.id.rl_control_type);
        chooseColorText = rootView.findViewById(R.id.tv_choose_color);
        chooseColorText.setOnClickListener(this);
        cancelColorText = rootView.findViewById(R.id.tc_cancel_color);
        cancelColorText.setOnClickListener(this);
        colorPanel = rootView.findViewById(R.id.rl_choose_color);
        colorPanel.setVisibility(View.GONE);
        addImageButton = rootView.findViewById(R.id.img_add_image);
        addImageButton.setOnClickListener(this);
        addColorButton = rootView.findViewById(R.id.img_add_color);
        addColorButton.setOnClickListener(this);
        peopleArtImage = rootView.findViewById(R.id.img_people_art);
        peopleArtImage.setVisibility(View.GONE);
        backgroundPeopleImage = rootView.findViewById(R.id.img_background_people);
        peopleLayout = rootView.findViewById(R.id.rl_art_people);
        colorPicker = rootView.findViewById(R.id.colorPicker);
        peopleImage = rootView.findViewById(R.id.img_people);
        peopleImage.setOnTouchListener(new TransformTouchListener(false));
        peopleImage.setVisibility(View.GONE);
        controlPanel = rootView.findViewById(R.id.rl_control);
        controlPanel.setVisibility(View.GONE);
        allTab = rootView.findViewById(R.id.tv_art_all);
        allTab.setOnClickListener(this);
        peopleTab = rootView.findViewById(R.id.tv_art_people);
        peopleTab.setOnClickListener(this);
        backgroundTab = rootView.findViewById(R.id.tv_art_background);
        backgroundTab.setOnClickListener(this);
        backButton = rootView.findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        saveButton = rootView.findViewById(R.id.img_save_art);
        saveButton.setOnClickListener(this);

        previewImage = rootView.findViewById(R.id.image_preview);
        originalImage = rootView.findViewById(R.id.image_orig);

        thumbnailRecycler = rootView.findViewById(R.id.my_rec_vw);
        thumbnailLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        thumbnailRecycler.setLayoutManager(thumbnailLayoutManager);
        thumbnailAdapter = new ThumbnailAdapter(thumbnails, context);
        thumbnailRecycler.setAdapter(thumbnailAdapter);
        // The kept rootView keeps its recycler, so the listener an earlier call added goes first.
        if (thumbnailClickListener != null) {
            thumbnailRecycler.removeOnItemTouchListener(thumbnailClickListener);
        }
        // A thumbnail tap shows the tab bar only when inputBitmap exists, resets to the All tab,
        // queues the style run and refits the layers. Refitting right away is fine because it
        // reads scaledBitmap, whose size stylization does not change.
        thumbnailClickListener = new RecyclerClickListener(activity.getApplicationContext(), thumbnailRecycler, new RecyclerClickListener.RecyclerClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                if (inputBitmap == null) {
                    controlTypeLayout.setVisibility(View.GONE);
                } else {
                    controlTypeLayout.setVisibility(View.VISIBLE);
                }
                peopleLayout.setVisibility(View.GONE);
                selectedTab = 0;
                addColorButton.setVisibility(View.GONE);
                addImageButton.setVisibility(View.GONE);
                peopleArtImage.setVisibility(View.GONE);
                allTab.setBackground(getResources().getDrawable(R.drawable.custom_ll_select));
                allTab.setTextColor(getResources().getColor(R.color.colorRed));
                peopleTab.setBackground(null);
                peopleTab.setTextColor(getResources().getColor(R.color.black));
                backgroundTab.setBackground(null);
                backgroundTab.setTextColor(getResources().getColor(R.color.black));
                selectStyle(position);
                fitImagesToScreen();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        thumbnailRecycler.addOnItemTouchListener(thumbnailClickListener);

        alphaSeekBar = rootView.findViewById(R.id.seekBar);
        // Set before the listener is attached, so this call does not change any alpha by itself.
        alphaSeekBar.setProgress(80);

        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Both layers get the same alpha. For example, progress 80 sets 0.8.
                peopleImage.setAlpha(seekBar.getProgress() / 100.0F);
                previewImage.setAlpha(seekBar.getProgress() / 100.0F);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // A tap on the preview toggles the thumbnail strip and the seek bar. Each one flips from
        // its own current visibility.
        previewImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (thumbnailRecycler != null) {
                    if (thumbnailRecycler.getVisibility() == View.VISIBLE) {
                        thumbnailRecycler.setVisibility(View.GONE);
                    } else {
                        thumbnailRecycler.setVisibility(View.VISIBLE);
                    }
                }
                if (alphaSeekBar != null) {
                    if (alphaSeekBar.getVisibility() == View.VISIBLE) {
                        alphaSeekBar.setVisibility(View.GONE);
                    } else {
                        alphaSeekBar.setVisibility(View.VISIBLE);
                    }
                }

            }
        });


        // Puts inputBitmap back into both overlay views when the views are rebuilt.
        if (inputBitmap != null) {
            peopleArtImage.setImageBitmap(inputBitmap);
            peopleImage.setImageBitmap(inputBitmap);
        }
    }

    public boolean isReady() {
        return ready;
    }

    // Adds one thumbnail per asset name. If an asset fails, a toast is shown and the host gets
    // onCancel, but the loop goes on with the remaining assets. The adapter is refreshed once, at
    // the end.
    private void loadThumbnails() {
        for (int i = 0; i < AssetStore.ASSET_NAMES.length; i++) {
            try {
                String path = AssetStore.readAsset(AssetStore.ASSET_NAMES[i]);
                thumbnails.add(new ThumbnailItem(path, false));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "Oops! Some error occurred!", Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        }
        thumbnailAdapter.notifyDataSetChanged();
    }

    /**
     * Runs the selected style over the image, tile by tile, on the inference thread
     */

    private void stylizeImage() {
        Log.e("asdfashdfefasd", "background");
        ActivityManager activityManager =
                (ActivityManager) activity.getApplication().getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Starts from the unstylized bitmap each time, so a new style replaces the previous one
        // instead of being applied on top of it.
        originalBitmap = Bitmap.createBitmap(scaledBitmap);

        // For example, selectedStyle 3 sets styleWeights[3] to 1 and the other 25 entries to 0.
        for (int j = 0; j < NUM_STYLES; ++j) {
            if (j == selectedStyle) {
                styleWeights[j] = 1f;
            } else {
                styleWeights[j] = 0f;
            }
        }

        // Row-major with a stride of one width, so each band of rows is a contiguous run in
        // pixels.
        originalBitmap.getPixels(pixels, 0, originalBitmap.getWidth(), 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());

        for (int tIdx = 0; tIdx < tileCount; ++tIdx) {
            // Holds three floats per pixel of one band. With tileCount 1 it covers the whole
            // image.
            float[] floatValuesInput = new float[styleInput.length / tileCount];

            // Pixels per band. tIdx × chunkPixels is the band's offset into pixels; a 1080×1440
            // image with one band gives 1,555,200 pixels.
            int chunkPixels = pixels.length / tileCount;
            for (int px = 0; px < chunkPixels; ++px) {
                int color = pixels[tIdx * chunkPixels + px];
                // Splits out the red, green and blue channels and scales them to 0..1, dropping
                // alpha. For example, 0xFF336699 gives 0.2, 0.4 and 0.6.
                floatValuesInput[px * 3] = ((color >> 16) & 0xFF) / 255f;
                floatValuesInput[px * 3 + 1] = ((color >> 8) & 0xFF) / 255f;
                floatValuesInput[px * 3 + 2] = ((color) & 0xFF) / 255f;
            }

            Log.i(ShowImageDialog.class.getName(), "Sending following data to tensorflow : " + "floarValuesInput length : " + floatValuesInput.length + " image bitmap height :" + originalBitmap.getHeight() + " image bitmap width : " + originalBitmap.getWidth());

            // Fill the required data to feed into tensorflow
            inferenceInterface.feed("input", floatValuesInput, 1, originalBitmap.getHeight() / tileCount, originalBitmap.getWidth(), 3);

            // "input" was fed with shape 1 × (height / tileCount) × width × 3, which matches the
            // interleaved RGB layout above. The style weights go in as a flat vector of NUM_STYLES
            // values.
            inferenceInterface.feed("style_num", styleWeights, NUM_STYLES);

            // Computes OUTPUT_NODE from the two inputs fed above.
            inferenceInterface.run(new String[]{OUTPUT_NODE}, isReady());

            float[] floatValuesOutput = new float[styleInput.length / tileCount];

            try {
                // The fetch buffer holds width × (height + 10) × 3 floats. Only the first
                // chunkPixels × 3 are read back below.
                floatValuesOutput = new float[originalBitmap.getWidth() * (originalBitmap.getHeight() + 10) * 3];
                inferenceInterface.fetch(OUTPUT_NODE, floatValuesOutput);
            } catch (Exception e) {
                floatValuesOutput = new float[originalBitmap.getWidth() * (originalBitmap.getHeight() + 10) * 3];
                inferenceInterface.fetch(OUTPUT_NODE, floatValuesOutput);
            }


            for (int px = 0; px < chunkPixels; ++px) {
                // The node is a sigmoid, so each value lies between 0 and 1 and maps to 0..255;
                // for example, 0.5 gives 127. Alpha is forced to fully opaque.
                pixels[tIdx * chunkPixels + px] = 0xFF000000 | (((int) (floatValuesOutput[px * 3] * 255)) << 16) | (((int) (floatValuesOutput[px * 3 + 1] * 255)) << 8) | ((int) (floatValuesOutput[px * 3 + 2] * 255));
            }

            // Bitmap.setPixels needs a mutable bitmap, so the pixels go into a mutable ARGB_8888
            // copy.
            originalBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
            originalBitmap.setPixels(pixels, 0, originalBitmap.getWidth(), 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());


            // Shows each band as soon as it is ready and reapplies the current filter. The
            // runnable reads the originalBitmap field when it runs on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    previewImage.setImageBitmap(originalBitmap);
                    gpuImage.setImage(originalBitmap);
                    resetTabsToAll(filterIndex);
                }
            });
        }

        // Final UI step: makes the preview visible, gives GPUImage the finished bitmap, closes the
        // loading dialog and reapplies the filter.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (previewImage != null) {
                    gpuImage.setImage(originalBitmap);
                    previewImage.setVisibility(View.VISIBLE);
                    previewImage.setImageBitmap(originalBitmap);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    resetTabsToAll(filterIndex);
                }
            }
        });
    }

    // Position 0 shows the stylized bitmap unfiltered. Any other position builds the named blend
    // filter over GPUImage's current image. Failures are printed and the preview keeps its last
    // image.
    private void applyFilter(int filterPosition) {
        try {
            if (filterPosition == 0) {
                previewImage.setImageBitmap(originalBitmap);
            } else {
                // Falls back to the unstylized bitmap as the base image while originalBitmap is
                // null.
                if (originalBitmap == null) {
                    gpuImage.setImage(scaledBitmap);
                }
                currentFilter = createFilter(filterItems.get(filterPosition).getName());
                gpuImage.setFilter(currentFilter);
                previewImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Returns the screen width divided by the bitmap width; 1080 / 1440 gives 0.75. A width of 0
    // gives Infinity, because the division is done in float.
    public float calculateScale(int bitmapWidth) {
        Log.d("ShowImageActivity", "calculateScaleFrame: bitmapWidth" + bitmapWidth);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final int width = displayMetrics.widthPixels;
        return (float) width / bitmapWidth;
    }

    // Selects exactly one filter item, refreshes the strip, then renders the preview. An index
    // outside the list selects nothing, and the lookup exception is caught inside applyFilter.
    private void updateFilterSelection(int index) {
        filterIndex = index;
        for (int i = 0; i < filterItems.size(); i++) {
            if (index == i) {
                filterItems.get(i).setSelected(true);
            } else {
                filterItems.get(i).setSelected(false);
            }
        }

        filterAdapter.notifyDataSetChanged();
        applyFilter(index);
    }

    // Lets the host set the picture behind the People cutout. Choosing a colour hides it again.
    public void showBackgroundPeopleImage(Bitmap bitmap) {
        backgroundPeopleImage.setImageBitmap(bitmap);
        backgroundPeopleImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFilterItemClicked(int filterPosition) {
        resetTabsToAll(filterPosition);
    }

    // Callbacks to the host: a picture request, a snapshot from the filter image, the saved
    // snapshot after the ad, and cancellation from Back, Save or a failed thumbnail load.
    public interface ImageListener {
        void onFilterSelected(int pos);

        void onImageReady(Bitmap bitmap);

        void onSaveReady(Bitmap bitmap);

        void onCancel();
    }

    public void setListener(ImageListener listener) {
        this.listener = listener;
    }

    // Matches the display name against the string resources and binds scaledBitmap as the blend's
    // second input, so the stylized image is blended with the unstylized photo. Names that match
    // no branch, the "origin" item among them, fall through to Color Dodge.
    private GPUImageFilter createFilter(String name) {
        GPUImageFilter filter = null;

        if (name.equals(getResources().getString(R.string.color_burn))) {
            filter = new GPUImageColorBurnBlendFilter();
            ((GPUImageColorBurnBlendFilter) filter).setBitmap(scaledBitmap);
        } else if (name.equals(getResources().getString(R.string.color_dodge))) {
            filter = new GPUImageColorDodgeBlendFilter();
            ((GPUImageColorDodgeBlendFilter) filter).setBitmap(scaledBitmap);
        } else if (name.equals(getResources().getString(R.string.exclusion))) {
            filter = new GPUImageExclusionBlendFilter();
            ((GPUImageExclusionBlendFilter) filter).setBitmap(scaledBitmap);
        } else if (name.equals(getResources().getString(R.string.hard_light))) {
            filter = new GPUImageHardLightBlendFilter();
            ((GPUImageHardLightBlendFilter) filter).setBitmap(scaledBitmap);
        } else if (name.equals(getResources().getString(R.string.lighten))) {
            filter = new GPUImageLightenBlendFilter();
            ((GPUImageLightenBlendFilter) filter).setBitmap(scaledBitmap);
        } else if (name.equals(getResources().getString(R.string.add))) {
            filter = new GPUImageAddBlendFilter();
            ((GPUImageAddBlendFilter) filter).setBitmap(scaledBitmap);
        } else if (name.equals(getResources().getString(R.string.divide))) {
            filter = new GPUImageDivideBlendFilter();
            ((GPUImageDivideBlendFilter) filter).setBitmap(scaledBitmap);
        } else if (name.equals(getResources().getString(R.string.multiply))) {
            filter = new GPUImageMultiplyBlendFilter();
            ((GPUImageMultiplyBlendFilter) filter).setBitmap(scaledBitmap);
        } else if (name.equals(getResources().getString(R.string.screen))) {
            filter = new GPUImageScreenBlendFilter();
            ((GPUImageScreenBlendFilter) filter).setBitmap(scaledBitmap);
        } else if (name.equals(getResources().getString(R.string.color))) {
            filter = new GPUImageColorBlendFilter();
            ((GPUImageColorBlendFilter) filter).setBitmap(scaledBitmap);
        } else if (name.equals(getResources().getString(R.string.nomal))) {
            filter = new GPUImageNormalBlendFilter();
            ((GPUImageNormalBlendFilter) filter).setBitmap(scaledBitmap);
        } else if (name.equals(getResources().getString(R.string.soft_light))) {
            filter = new GPUImageSoftLightBlendFilter();
            ((GPUImageSoftLightBlendFilter) filter).setBitmap(scaledBitmap);
        } else if (name.equals(getResources().getString(R.string.linear_burn))) {
            filter = new GPUImageLinearBurnBlendFilter();
            ((GPUImageLinearBurnBlendFilter) filter).setBitmap(scaledBitmap);
        } else {
            filter = new GPUImageColorDodgeBlendFilter();
            ((GPUImageColorDodgeBlendFilter) filter).setBitmap(scaledBitmap);
        }
        return filter;

    }

    // Same set-up as the no-argument form, plus the host activity, its context and the picture
    // used by the Background and People tabs.
    public ShowImageDialog(AppCompatActivity activity, Context context, Bitmap inputBitmap) {
        new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // The cache size is measured in bytes rather than number of items.
                return bitmap.getByteCount();
            }
        };

        selectedTab = 0;

        filterItems = new ArrayList<>();
        currentFilter = null;

        this.activity = activity;
        this.context = context;
        this.inputBitmap = inputBitmap;
    }

    // Draws the first bitmap, then the second with DST_IN, which multiplies each destination alpha
    // by the source alpha. Where the second bitmap is transparent the result is clear; where it is
    // opaque the first bitmap stays as it is. The output has the first bitmap's size, and the
    // second is drawn unscaled at the origin.
    private Bitmap blendBitmaps(Bitmap bitmap, Bitmap bitmap2) {
        Paint paint = new Paint();
        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(bitmap2, 0, 0, paint);
        return outBitmap;
    }

    // Builds new RelativeLayout parameters from the view's current ones with the given size,
    // centred in the parent, and redraws the view.
    public void setViewSize(View root, int width, int height) {
        Log.d("ShowImageActivity", "setRootHeight: ");
        RelativeLayout.LayoutParams rootLayoutParam = new RelativeLayout.LayoutParams(root.getLayoutParams());
        rootLayoutParam.height = height;
        rootLayoutParam.width = width;
        Log.e("widthAndHeight", height + "           " + width);
        rootLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        root.setLayoutParams(rootLayoutParam);
        root.invalidate();
    }

    // Posts nothing until onResume has created workHandler; a runnable posted before then is
    // dropped.
    public synchronized void postToInference(Runnable runnable) {
        if (workHandler != null)
            workHandler.post(runnable);
    }

    // Renders the view at its measured size into a new ARGB_8888 bitmap. It returns null for a
    // null view or when creation fails; a measured size of 0 makes createBitmap throw, which is
    // logged.
    private Bitmap captureView(View view) {
        Bitmap bm = null;
        if (view != null) {
            try {
                bm = Bitmap.createBitmap(view.getMeasuredWidth(),
                        view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas bigcanvas = new Canvas(bm);
                view.draw(bigcanvas);
            } catch (Exception ex) {
                Log.e("fail", "Failed to capture screenshot because:" + ex.getMessage());
            }
        }
        return bm;
    }
}
