/*
 * Recolours the hair in a photo from a per-pixel label mask. Label-1 pixels take the chosen colour
 * in a colour layer, and GPUImage overlay-blends that layer with the photo cut to the mask, shown
 * over the original at adjustable alpha. Picking a preset or a picker colour sets selectedColor
 * and calls applyHairColor. Editing the mask by hand in MaskPeopleDialog switches to mode 2, where
 * colours are applied with blendWithColor. Save waits for an ad to close, snapshots the layout
 * that holds both images and hands it to the callback. The three-argument constructor must supply
 * the data, and onCreateView's initViews must run before any colour change.
 */
package com.obravia.photoeditor.collage.hair.libchangehaircolor;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrezo.richads.networking.ads.AdManager;
import com.obravia.libmaskpeople.MaskPeopleDialog;
import com.obravia.photoeditor.collage.hair.libchangehaircolor.adapter.HairColorAdapter;
import com.obravia.photoeditor.collage.hair.libchangehaircolor.modle.HairColorItem;
import com.obravia.photoeditor.collage.util.ImageTransparencyUtils;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

import top.defaults.colorpicker.ColorPickerView;

/**
 * Retains its instance across configuration changes, so bitmaps, mask and views are reused; built
 * through the no-argument constructor it has no sourceBitmap and onCreateView dismisses it at
 * once.
 */
public class DialogChangeHair extends DialogFragment implements View.OnClickListener, HairColorAdapter.OnItemClickListener {

    public static final String TAG = DialogChangeHair.class.getSimpleName();
    public ImageView originImage;
    public ImageView hairImage;
    public ImageView backImage;
    public ImageView saveImage;

    public HairResultListener callback;
    public View rootView;
    /**
     * One label per pixel in row-major order; its length must be at least width times height of
     * sourceBitmap, because createBitmap reads that many entries with a stride of the width.
     */
    public byte[] maskData;
    /**
     * Source pixels limited to the non-transparent labels; used as the second input of the overlay
     * filter.
     */
    public Bitmap skyBitmap;

    /**
     * Built from the mask labels in mode 1; replaced by the colour-filled result of the mask
     * editor in mode 2.
     */
    public Bitmap hairBitmap;
    public GPUImage gpuImage;
    public GPUImageFilter filter = null;
    public SeekBar alphaSeekBar;
    /**
     * Initial seek bar progress and image alpha on the 0–255 scale of ImageView.setAlpha(int), so
     * 36 shows the colour layer at about 14% opacity.
     */
    public int alpha = 36;

    public HairColorAdapter colorAdapter;
    public ArrayList<HairColorItem> colorItems = new ArrayList<>();
    public ImageView chooseColorImage;
    public int[] pixels = null;
    /**
     * ARGB colour written into label-1 pixels and used as the fill colour in blendWithColor.
     */
    public int selectedColor = 0;
    public TextView chooseColorText;
    public TextView cancelColorText;
    public ColorPickerView colorPicker;
    public Bitmap sourceBitmap;
    public RecyclerView colorList;
    public RelativeLayout chooseColorLayout;
    public RelativeLayout saveLayout;
    /**
     * 1 means the hair layer is regenerated from maskData through the GPU filter; 2 means an
     * edited mask is in use and colour changes go through blendWithColor instead.
     */
    public int mode = 1;
    public ImageView maskHairImage;
    public AppCompatActivity activity;

    public DialogChangeHair() {}

    /**
     * Needs a non-null activity for the resource lookup, and builds the first hairBitmap here,
     * before any view exists.
     */
    public DialogChangeHair(Bitmap sourceBitmap, byte[] maskData,AppCompatActivity activity) {
        this.sourceBitmap = sourceBitmap;
        this.activity = activity;
        this.maskData = maskData;
        // selectedColor is set to the default colour first, so label-1 pixels start in that
        // colour.
        this.selectedColor = activity.getResources().getColor(R.color.blueAl);
        this.pixels = toColorPixels(maskData);
        hairBitmap = Bitmap.createBitmap(pixels, 0, sourceBitmap.getWidth(), sourceBitmap.getWidth(),
                sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Log.e("kljdfg" , "lkjfdgs");
    }

    // Keeps the pixels of bitmap1 only where bitmap2 is opaque.
    public final Bitmap getBitmapSky(Bitmap bitmap1, Bitmap bitmap2) {
        Log.d(TAG, "getBitmapSky:  bitmap " + bitmap1.getHeight() + " bitmap2 " + bitmap2.getHeight());
        Paint paint = new Paint();
        Bitmap result = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(result);
        mCanvas.drawBitmap(bitmap1, 0, 0, paint);
        // DST_IN multiplies the photo's alpha by the mask's alpha, so transparent labels drop the
        // pixel and opaque labels keep it; bitmap2 is drawn at the origin, so sizes must match for
        // full coverage.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mCanvas.drawBitmap(bitmap2, 0, 0, paint);
        return result;
    }

    public final void initViews() {
        loadColors();

        maskHairImage = rootView.findViewById(R.id.img_mask_hair);
        maskHairImage.setOnClickListener(this);

        saveLayout = rootView.findViewById(R.id.rl_save);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // Fits the layout to the screen width while keeping the photo's aspect ratio; a 1000x1500
        // photo on a 1080-pixel-wide screen gives scale 1.08 and height 1620.
        float scale = calculateScale(sourceBitmap.getWidth());
        int screenHeight = (int) (sourceBitmap.getHeight() * scale);
        setViewSize(saveLayout, screenWidth, screenHeight);

        colorList = rootView.findViewById(R.id.lv_color_hair);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        colorList.setLayoutManager(layoutManager);
        colorAdapter = new HairColorAdapter(getActivity(), colorItems);
        colorAdapter.setItemClickListener(this);
        colorList.setAdapter(colorAdapter);

        chooseColorLayout = rootView.findViewById(R.id.rl_choose_color);
        // The default colour is applied again here; the constructor built hairBitmap with the
        // same colour.
        selectedColor = getResources().getColor(R.color.blueAl);
        Log.e("ColorDefault", getResources().getColor(R.color.blueAl) + "                 ");
        chooseColorImage = rootView.findViewById(R.id.img_choose_color);
        chooseColorImage.setOnClickListener(this);
        colorPicker = rootView.findViewById(R.id.colorPicker);
        chooseColorText = rootView.findViewById(R.id.tv_choose_color);
        chooseColorText.setOnClickListener(this);
        cancelColorText = rootView.findViewById(R.id.tc_cancel_color);
        cancelColorText.setOnClickListener(this);
        colorPicker = rootView.findViewById(R.id.colorPicker);
        alphaSeekBar = rootView.findViewById(R.id.sb_alpha);
        alphaSeekBar.setProgress(alpha);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress goes straight into ImageView.setAlpha(int), which expects 0–255.
                hairImage.setAlpha(seekBar.getProgress());
                Log.e("valueFloat", seekBar.getProgress() + "      ss");
            }
        });

        // gpuImage takes hairBitmap as its base image, and skyBitmap must exist before
        // createFilter reads it.
        gpuImage = new GPUImage(activity);
        gpuImage.setImage(hairBitmap);
        // Computed once here; its alpha depends only on which labels are non-transparent, so it
        // stays valid when an opaque selectedColor changes.
        skyBitmap = getBitmapSky(sourceBitmap, hairBitmap);

        backImage = rootView.findViewById(R.id.img_back_change_hair);
        backImage.setOnClickListener(this);

        saveImage = rootView.findViewById(R.id.img_save_change_hair);
        saveImage.setOnClickListener(this);

        originImage = rootView.findViewById(R.id.img_origin_change_hair);
        originImage.setImageBitmap(sourceBitmap);
        hairImage = rootView.findViewById(R.id.img_hair);
        hairImage.setImageBitmap(hairBitmap);

        filter = createFilter();
        gpuImage.setFilter(filter);
        // The GPU renders hairBitmap overlay-blended with skyBitmap, and this result replaces the
        // raw hairBitmap set just above.
        hairImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
        hairImage.setAlpha(alpha);

        gpuImage.setImage(hairBitmap);
        filter = createFilter();
        gpuImage.setFilter(filter);
        hairImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied());

    }

    /**
     * Clears first so that a repeated initViews call, such as a retained instance rebuilding its
     * view, does not duplicate entries; each hex string is parsed later in onItemClick.
     */
    public final void loadColors() {
        colorItems.clear();
        colorItems.add(new HairColorItem(R.drawable.hair01, "#c2af8f"));
        colorItems.add(new HairColorItem(R.drawable.hair02, "#a0644a"));
        colorItems.add(new HairColorItem(R.drawable.hair03, "#6e3d2c"));
        colorItems.add(new HairColorItem(R.drawable.hair04, "#bc9fa1"));
        colorItems.add(new HairColorItem(R.drawable.hair05, "#d18994"));
        colorItems.add(new HairColorItem(R.drawable.hair06, "#bd544e"));
        colorItems.add(new HairColorItem(R.drawable.hair07, "#a175b2"));
        colorItems.add(new HairColorItem(R.drawable.hair08, "#3e3c3d"));
        colorItems.add(new HairColorItem(R.drawable.hair09, "#96b589"));
        colorItems.add(new HairColorItem(R.drawable.hair10, "#887767"));
        colorItems.add(new HairColorItem(R.drawable.hair11, "#675646"));
        colorItems.add(new HairColorItem(R.drawable.hair12, "#58837a"));
        colorItems.add(new HairColorItem(R.drawable.hair13, "#897868"));
        colorItems.add(new HairColorItem(R.drawable.hair14, "#c68358"));
        colorItems.add(new HairColorItem(R.drawable.hair15, "#db5e0c"));
    }

    public final GPUImageFilter createFilter() {
        // A new filter each call; the overlay blend uses the image set on gpuImage as its base and
        // skyBitmap as the second texture.
        final GPUImageTwoInputFilter filter = new GPUImageOverlayBlendFilter();
        filter.setBitmap(skyBitmap);
        return filter;
    }

    /**
     * Requires initViews to have run, because it uses gpuImage and hairImage.
     */
    public final void applyHairColor() {
        if (mode == 1) {
            // Rebuilds the whole label layer so that label-1 pixels take the new selectedColor,
            // while other labels keep their fixed colours.
            pixels = toColorPixels(maskData);
            hairBitmap = Bitmap.createBitmap(pixels, 0, sourceBitmap.getWidth(), sourceBitmap.getWidth(),
                    sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            gpuImage.setImage(hairBitmap);
            filter = createFilter();
            gpuImage.setFilter(filter);
            hairImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
        } else {
            // Leaves hairBitmap unchanged and only shows it refilled with the new colour, so each
            // colour change starts again from the edited mask result.
            hairImage.setImageBitmap(blendWithColor(hairBitmap));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back_change_hair) {
            dismiss();
        } else if (view.getId() == R.id.img_save_change_hair) {
            // With no callback set, a tap on save does nothing and the dialog stays open.
            if (callback != null) {
                AdManager.showAdAndClose(getActivity(), new AdManager.AdCloseCallback() {
                    @Override
                    public void onAdShowed() {
                    }

                    @Override
                    public void onAdClosed() {
                        // The snapshot is taken only after the ad closes and captures the original
                        // and the hair overlay as drawn inside saveLayout.
                        callback.onMaskResult(screenShot(saveLayout));
                        dismiss();
                    }

                });
            }
        } else if (view.getId() == R.id.img_choose_color) {
            chooseColorLayout.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.tv_choose_color) {
            chooseColorLayout.setVisibility(View.GONE);
            // The picker colour becomes selectedColor only on confirm; cancel leaves the current
            // colour in place.
            selectedColor = colorPicker.getColor();
            applyHairColor();
        } else if (view.getId() == R.id.tc_cancel_color) {
            chooseColorLayout.setVisibility(View.GONE);
        } else if (view.getId() == R.id.img_mask_hair) {
            showMaskDialog(sourceBitmap, hairBitmap);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A retained instance recreated without data has no source bitmap, so the dialog closes
        // instead of failing in initViews.
        if (sourceBitmap == null) {
            dismissAllowingStateLoss();
            return null;
        }
        activity = (AppCompatActivity) getActivity();
        // The retained rootView is reused; it must first be detached from its old parent, because
        // a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_change_hair, container, false);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // Runs on every view creation, rebuilding gpuImage, skyBitmap and the filter and resetting
        // selectedColor to the default.
        initViews();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Fills the whole window with a black background behind the image area.
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));

        }
    }

    public float calculateScale(int bitmapWidth) {
        Log.d(TAG, "calculateScaleFrame: bitmapWidth" + bitmapWidth);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        Log.e("screeWidth", screenWidth + "             " + bitmapWidth);
        // Float division, so a bitmap width of 0 yields Infinity rather than an exception.
        return (float) screenWidth / bitmapWidth;
    }

    public final Bitmap blendWithColor(Bitmap bitmap) {
        Bitmap bitmapColor = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        bitmapColor.eraseColor(selectedColor);
        return ImageTransparencyUtils.maskWithBitmap(bitmapColor, bitmap);
    }


    public void setCallback(HairResultListener listener) {
        callback = listener;
    }

    public void setViewSize(View view, int width, int height) {
        Log.d(TAG, "setRootHeight: ");
        // The parent must be a RelativeLayout for these params to apply; only width and height are
        // carried over from the current ones.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(view.getLayoutParams());
        layoutParams.height = height;
        layoutParams.width = width;
        Log.e("widthAndHeight", height + "           " + width);
        // The copied params lose any rules from the original type, so centring is added back.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        view.setLayoutParams(layoutParams);
        view.invalidate();
    }

    @Override
    public void onItemClick(int i) {

        // Single selection: only the tapped item is marked, all others are cleared, then the whole
        // list is redrawn.
        for (int j = 0; j < colorItems.size(); j++) {
            if (i == j) {
                colorItems.get(j).setSelected(true);
            } else {
                colorItems.get(j).setSelected(false);
            }
        }
        colorAdapter.notifyDataSetChanged();
        BitmapFactory.decodeResource(activity.getResources(), colorItems.get(i).getId());
        // Preset strings are "#rrggbb", so the parsed colour is fully opaque.
        selectedColor = Color.parseColor(colorItems.get(i).getColor());
        applyHairColor();
    }

    public interface HairResultListener {
        void onMaskResult(Bitmap bitmap);
    }

    public Bitmap screenShot(View view) {
        Log.d(TAG, "screenShot: ");
        // createBitmap rejects a zero width or height, so this throws if the view has not been
        // laid out yet.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw() renders the view and its children, so the result is the composite at on-screen
        // size rather than source resolution.
        view.draw(canvas);
        return bitmap;
    }

    // Maps each mask label to a display colour; label 1 takes the selected colour.
    public final int[] toColorPixels(byte[] maskData) {
        // One ARGB pixel per mask byte, in the same order.
        int[] newPixels = new int[maskData.length];
        for (int i = 0; i < maskData.length; i++) {
            if (maskData[i] == 1) {
                newPixels[i] = selectedColor;
            } else if (maskData[i] == 2) {
                newPixels[i] = Color.BLUE;
            } else if (maskData[i] == 3) {
                newPixels[i] = Color.DKGRAY;
            } else if (maskData[i] == 4) {
                newPixels[i] = Color.YELLOW;
            } else if (maskData[i] == 5) {
                newPixels[i] = Color.LTGRAY;
            } else if (maskData[i] == 6) {
                newPixels[i] = Color.CYAN;
            } else if (maskData[i] == 7) {
                newPixels[i] = Color.RED;
            } else if (maskData[i] == 8) {
                newPixels[i] = Color.GRAY;
            } else if (maskData[i] == 9) {
                newPixels[i] = Color.MAGENTA;
            } else if (maskData[i] == 10) {
                newPixels[i] = Color.GREEN;
            } else {
                // Label 0, negative bytes and labels above 10 become transparent, which
                // getBitmapSky then uses to drop those pixels from the photo.
                newPixels[i] = Color.TRANSPARENT;
            }
        }
        return newPixels;
    }

    public final void showMaskDialog(Bitmap bitmap, Bitmap bitmapRemoveBackGround) {
        MaskPeopleDialog maskPeopleDialog = new MaskPeopleDialog(activity, bitmapRemoveBackGround, bitmap, 1);
        maskPeopleDialog.setListener(new MaskPeopleDialog.MaskListener() {
            @Override
            public void onMaskSaved(Bitmap bitmapResult) {
                // The edited result filled with the selected colour becomes the new hair layer,
                // and mode 2 makes later colour changes reuse it instead of regenerating from
                // maskData.
                hairBitmap = blendWithColor(bitmapResult);
                mode = 2;
                hairImage.setImageBitmap(hairBitmap);
            }

            @Override
            public void onCancelled() {

            }
        });
        maskPeopleDialog.show(activity.getSupportFragmentManager(), "MASK_PEOPLE_HAIR");
    }

}
