/*
 * Shows a full-screen dialog that previews a static source bitmap under one of fifteen layered
 * pixelation presets, chosen from a row of sixteen tabs. The static show method stores the bitmap
 * and callback and hands the fragment to AdManager for display. onCreateView then binds the views,
 * builds the tabs and starts a PixelTask for the current style. Each tab selection stores its
 * position in pixelStyle and starts a new PixelTask, which builds PixelateLayer arrays off the
 * main thread and, when done, stores the bitmap in resultBitmap and displays it. The save button
 * hands a PixelDialogAdListener built around this dialog to AdManager, and the static getters
 * expose the result, the callback and the source image.
 */
package com.obravia.photoeditor.collage.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.dalrezo.richads.networking.ads.AdManager;
import com.google.android.material.tabs.TabLayout;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.StringRes;

import io.uuddlrlrba.closepixelate.Pixelate;
import io.uuddlrlrba.closepixelate.PixelateLayer;

import java.util.Objects;

/**
 * Fields are public and are also exposed through static accessors, so the state written here, such
 * as resultBitmap and callback, can be read from outside the fragment. Every view field stays null
 * until bindViews runs inside onCreateView.
 */
public class PixelDialog extends DialogFragment {

    /**
     * Label that shows the percent slider's value as "N %". It is set once in onCreateView and
     * again on every slider change.
     */
    public TextView progressText;
    /**
     * Upper bound applied to both sliders; with 100, the percent label runs from "0 %" to "100 %".
     */
    public int maxProgress = 100;
    /**
     * Static, so every PixelDialog instance shares it and it survives the fragment being
     * recreated. show assigns it before the dialog is displayed, and a later show call replaces
     * the image that any open instance will use on its next PixelTask.
     */
    public static Bitmap sourceImage;
    /**
     * Set only through setCallback, which show calls. Nothing in this class invokes it; it is read
     * out through getCallback.
     */
    public PixelCallback callback;
    /**
     * Starting position for both sliders. The percent listener's parameter of the same name
     * shadows this field, so dragging the slider never changes it.
     */
    public int progress = 0;
    /**
     * Bound in bindViews. targetImage first shows the source image and then each PixelTask result.
     */
    public ImageView targetImage, closeButton, saveButton;
    /**
     * Index of the selected tab and the style handed to PixelTask; the default 0 falls into the
     * switch's default branch. Because the instance is retained, the value survives recreation of
     * the view.
     */
    public int pixelStyle = 0;
    /**
     * Holds the output of the last PixelTask. It is null until the first task completes, and for
     * style 0 it is the same object as sourceImage.
     */
    public Bitmap resultBitmap;
    /**
     * loadingView is shown in onPreExecute and hidden in onPostExecute, so it covers the image
     * while a preset is being computed.
     */
    public RelativeLayout loadingView, boundLayout;
    public SeekBar percentSeekBar, resolutionSeekBar;



    /**
     * Must run after bindViews, because it dereferences closeButton and saveButton; a button that
     * was not bound throws NullPointerException here.
     */
    public final void bindClickListeners(){
        closeButton.setOnClickListener(v -> {
            // Closing leaves resultBitmap as it is; only the save path hands the dialog to
            // AdManager.
            dismiss();
        });
        saveButton.setOnClickListener(v -> {
            // The listener is built around this dialog instance, which is the argument that the
            // static getters getResultBitmap and getCallback take. What runs after the ad is
            // decided by AdManager and that listener.
            AdManager.showAdAndClose(getActivity(), new PixelDialogAdListener(PixelDialog.this));
        });
    }

    /**
     * Receives a finished bitmap. The implementation is supplied through show or setCallback.
     */
    public interface PixelCallback {
        void onResult(Bitmap bitmap);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps pixelStyle, resultBitmap, callback and the other field
        // values when the host activity is recreated on a configuration change, instead of
        // creating a new fragment with default values.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content view is set, which
        // DialogFragment does after onCreateView returns, so this call must stay ahead of any
        // content setup. requireNonNull fails at once if no dialog exists, for example when the
        // fragment is not shown as a dialog.
        Objects.requireNonNull(getDialog()).getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // FLAG_FULLSCREEN hides the status bar for this window; together with the MATCH_PARENT
        // layout set in onStart, the dialog covers the whole screen.
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = inflater.inflate(LayoutRes.dialog_pixel_image, container, false);
        // bindViews must come first: every later line in this method, including the PixelTask's
        // onPreExecute, dereferences the fields it sets.
        bindViews(view);
        bindClickListeners();
        // Shows the unprocessed image at once, so the screen is not empty while the first task
        // runs.
        targetImage.setImageBitmap(sourceImage);
        // With progress 0 the label reads "0 %"; the doubled percent sign gives a literal % in
        // String.format.
        progressText.setText(String.format("%d %%", progress));
        percentSeekBar.setMax(maxProgress);
        percentSeekBar.setProgress(progress);
        resolutionSeekBar.setMax(maxProgress);
        resolutionSeekBar.setProgress(progress);
        // Runs the style held in pixelStyle: 0 on first creation, which just returns sourceImage,
        // or the last chosen style when a retained instance rebuilds its view. execute calls
        // onPreExecute synchronously on this thread, so loadingView is already visible when this
        // method returns.
        new PixelTask(pixelStyle).execute();

        // Sixteen tabs are added in order, so a tab's position equals the style number that
        // PixelTask switches on: pixel_origin is 0, pixel_1 is 1, and so on up to pixel_15 at 15.
        // Inserting or reordering tabs shifts every preset by position.
        final TabLayout tabLayout = (TabLayout) view.findViewById(IdRes.tabLayout);
        final TabLayout.Tab tab1 = tabLayout.newTab();
        tab1.setText(getString(StringRes.pixel_origin));
        tabLayout.addTab(tab1);

        final TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setText(getString(StringRes.pixel_1));
        tabLayout.addTab(tab2);

        final TabLayout.Tab tab3 = tabLayout.newTab();
        tab3.setText(getString(StringRes.pixel_2));
        tabLayout.addTab(tab3);

        final TabLayout.Tab tab4 = tabLayout.newTab();
        tab4.setText(getString(StringRes.pixel_3));
        tabLayout.addTab(tab4);

        final TabLayout.Tab tab5 = tabLayout.newTab();
        tab5.setText(getString(StringRes.pixel_4));
        tabLayout.addTab(tab5);

        final TabLayout.Tab tab6 = tabLayout.newTab();
        tab6.setText(getString(StringRes.pixel_5));
        tabLayout.addTab(tab6);

        final TabLayout.Tab tab7 = tabLayout.newTab();
        tab7.setText(getString(StringRes.pixel_6));
        tabLayout.addTab(tab7);

        final TabLayout.Tab tab8 = tabLayout.newTab();
        tab8.setText(getString(StringRes.pixel_7));
        tabLayout.addTab(tab8);

        final TabLayout.Tab tab9 = tabLayout.newTab();
        tab9.setText(getString(StringRes.pixel_8));
        tabLayout.addTab(tab9);

        final TabLayout.Tab tab10 = tabLayout.newTab();
        tab10.setText(getString(StringRes.pixel_9));
        tabLayout.addTab(tab10);

        final TabLayout.Tab tab11 = tabLayout.newTab();
        tab11.setText(getString(StringRes.pixel_10));
        tabLayout.addTab(tab11);

        final TabLayout.Tab tab12 = tabLayout.newTab();
        tab12.setText(getString(StringRes.pixel_11));
        tabLayout.addTab(tab12);

        final TabLayout.Tab tab13 = tabLayout.newTab();
        tab13.setText(getString(StringRes.pixel_12));
        tabLayout.addTab(tab13);

        final TabLayout.Tab tab14 = tabLayout.newTab();
        tab14.setText(getString(StringRes.pixel_13));
        tabLayout.addTab(tab14);

        final TabLayout.Tab tab15 = tabLayout.newTab();
        tab15.setText(getString(StringRes.pixel_14));
        tabLayout.addTab(tab15);

        final TabLayout.Tab tab16 = tabLayout.newTab();
        tab16.setText(getString(StringRes.pixel_15));
        tabLayout.addTab(tab16);

        // The listener is attached only after all tabs exist, so TabLayout's automatic selection
        // of the first added tab does not start a task. Reselecting the current tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pixelStyle = tabLayout.getSelectedTabPosition();
                // Each selection starts a new task. The default AsyncTask executor runs tasks one
                // at a time in the order they were submitted, so quick tab changes queue up and
                // the result of the last selection is displayed last.
                new PixelTask(pixelStyle).execute();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        percentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                // Only the label follows the percent slider; seek.getProgress() equals the
                // progress argument here, and no PixelTask is started.
                progressText.setText(String.format("%d %%", seek.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {
            }
        });

        resolutionSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window exists once super.onStart has shown the dialog, so the full-screen size
            // and black background are applied here. The null check covers a fragment that has no
            // dialog.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Inner, non-static class, so each task holds a reference to its PixelDialog and writes
     * resultBitmap and the view fields when it completes. The style is fixed at construction, so a
     * later change to pixelStyle does not affect a task that is already queued.
     */
    public class PixelTask extends AsyncTask<Void, Void, Bitmap> {

        public int style;

        public PixelTask(int style) {
            this.style = style;
        }

        // Each tab position maps to a set of pixelation layers; position 0 keeps the original image.
        @Override
        public Bitmap doInBackground(Void... voids) {
            // Every case reads the static sourceImage when it runs and builds new layers each
            // time. sourceImage must already be set through show before any style from 1 to 15
            // runs, while style 0 returns whatever the field holds, including null. Each layer is
            // built the same way: a shape and a resolution, optionally a size, offset and alpha,
            // then build.
            switch (style){
                // Two diamond layers share resolution 48; the second is offset by 24, half of 48.
                // A circle layer at resolution 8 with size 6 comes last. The local named angle
                // goes to setSize and spacing goes to setOffset.
                case 1:{
                    Bitmap bitmap = sourceImage;
                    PixelateLayer.Builder builder = new PixelateLayer.Builder(PixelateLayer.Shape.Diamond);
                    builder.setResolution(48f);
                    float angle = 50f;
                    builder.setSize(angle);
                    PixelateLayer cell1 = builder.build();

                    PixelateLayer.Builder builder2 = new PixelateLayer.Builder(PixelateLayer.Shape.Diamond);
                    builder2.setResolution(48f);
                    float spacing = 24f;
                    builder2.setOffset(spacing);
                    PixelateLayer cell2 = builder2.build();

                    PixelateLayer.Builder builder3 = new PixelateLayer.Builder(PixelateLayer.Shape.Circle);
                    builder3.setResolution(8f);
                    float radius = 6f;
                    builder3.setSize(radius);
                    PixelateLayer cell3 = builder3.build();
                    return Pixelate.fromBitmap(bitmap, new PixelateLayer[]{cell1, cell2, cell3});
                }
                // A square layer at resolution 32 comes first, followed by four circle layers at
                // the same resolution. Their offsets step down 15, 13, 10, 8, the last three have
                // sizes 26, 18, 12, and the first keeps its builder's default size.
                case 2:{
                    Bitmap bitmap = sourceImage;
                    PixelateLayer.Builder builder = new PixelateLayer.Builder(PixelateLayer.Shape.Square);
                    builder.setResolution(32f);
                    PixelateLayer cell1 = builder.build();

                    PixelateLayer.Builder builder2 = new PixelateLayer.Builder(PixelateLayer.Shape.Circle);
                    builder2.setResolution(32f);
                    float angle = 15f;
                    builder2.setOffset(angle);
                    PixelateLayer cell2 = builder2.build();

                    PixelateLayer.Builder builder3 = new PixelateLayer.Builder(PixelateLayer.Shape.Circle);
                    builder3.setResolution(32f);
                    float spacing = 26f;
                    builder3.setSize(spacing);
                    float angle2 = 13f;
                    builder3.setOffset(angle2);
                    PixelateLayer cell3 = builder3.build();

                    PixelateLayer.Builder builder4 = new PixelateLayer.Builder(PixelateLayer.Shape.Circle);
                    builder4.setResolution(32f);
                    float spacing2 = 18f;
                    builder4.setSize(spacing2);
                    float angle3 = 10f;
                    builder4.setOffset(angle3);
                    PixelateLayer cell4 = builder4.build();

                    PixelateLayer.Builder builder5 = new PixelateLayer.Builder(PixelateLayer.Shape.Circle);
                    builder5.setResolution(32f);
                    float spacing3 = 12f;
                    builder5.setSize(spacing3);
                    float angle4 = 8f;
                    builder5.setOffset(angle4);
                    PixelateLayer cell5 = builder5.build();

                    return Pixelate.fromBitmap(bitmap, new PixelateLayer[]{cell1, cell2, cell3, cell4, cell5});
                }
                // A square layer at 48 and two diamond layers at 48 with alpha 0.5 and offsets 12
                // and 36, a quarter and three quarters of 48. A circle layer at 16 with size 8 and
                // offset 4 follows. As the setters show, borderRadius is an alpha value and
                // outerSize is a resolution.
                case 3:{
                    Bitmap bitmap = sourceImage;
                    PixelateLayer.Builder builder = new PixelateLayer.Builder(PixelateLayer.Shape.Square);
                    builder.setResolution(48f);
                    PixelateLayer cell1 = builder.build();

                    PixelateLayer.Builder builder2 = new PixelateLayer.Builder(PixelateLayer.Shape.Diamond);
                    builder2.setResolution(48f);
                    float innerSize = 12f;
                    builder2.setOffset(innerSize);
                    float borderRadius = 0.5f;
                    builder2.setAlpha(borderRadius);
                    PixelateLayer cell2 = builder2.build();

                    PixelateLayer.Builder builder3 = new PixelateLayer.Builder(PixelateLayer.Shape.Diamond);
                    builder3.setResolution(48f);
                    builder3.setOffset(36f);
                    builder3.setAlpha(0.5f);
                    PixelateLayer cell3 = builder3.build();

                    PixelateLayer.Builder builder4 = new PixelateLayer.Builder(PixelateLayer.Shape.Circle);
                    float outerSize = 16f;
                    builder4.setResolution(outerSize);
                    float spacing = 8f;
                    builder4.setSize(spacing);
                    float angle = 4f;
                    builder4.setOffset(angle);
                    PixelateLayer cell4 = builder4.build();

                    return Pixelate.fromBitmap(bitmap, new PixelateLayer[]{cell1, cell2, cell3, cell4});
                }
                // Four circle layers, all at resolution 32, with offsets 8, 16, 24 and 0, so the
                // grid shifts in quarter steps of 32; their sizes are 6, 9, 12 and 9. Every local
                // named borderRadius or startRadius is an offset.
                case 4:{
                    Bitmap bitmap = sourceImage;
                    PixelateLayer.Builder builder = new PixelateLayer.Builder(PixelateLayer.Shape.Circle);
                    float outerSize = 32f;
                    builder.setResolution(outerSize);
                    float bottomSize = 6f;
                    builder.setSize(bottomSize);
                    float borderRadius = 8f;
                    builder.setOffset(borderRadius);
                    PixelateLayer cell1 = builder.build();

                    PixelateLayer.Builder builder2 = new PixelateLayer.Builder(PixelateLayer.Shape.Circle);
                    builder2.setResolution(outerSize);
                    float bottomSize2 = 9f;
                    builder2.setSize(bottomSize2);
                    float startRadius = 16f;
                    builder2.setOffset(startRadius);
                    PixelateLayer cell2 = builder2.build();

                    PixelateLayer.Builder builder3 = new PixelateLayer.Builder(PixelateLayer.Shape.Circle);
                    builder3.setResolution(outerSize);
                    float bottomSize3 = 12f;
                    builder3.setSize(bottomSize3);
                    float startRadius2 = 24f;
                    builder3.setOffset(startRadius2);
                    PixelateLayer cell3 = builder3.build();

                    PixelateLayer.Builder builder4 = new PixelateLayer.Builder(PixelateLayer.Shape.Circle);
                    builder4.setResolution(outerSize);
                    float bottomSize4 = 9f;
                    builder4.setSize(bottomSize4);
                    float startRadius3 = 0f;
                    builder4.setOffset(startRadius3);
                    PixelateLayer cell4 = builder4.build();

                    return Pixelate.fromBitmap(bitmap, new PixelateLayer[]{cell1, cell2, cell3, cell4});
                }
                // Diamonds at resolution 24, the first with size 25 and the second offset by 12,
                // half of 24, then a square layer at 24 with alpha 0.6. The angle locals hold a
                // size, an offset and an alpha in turn.
                case 5:{
                    Bitmap bitmap = sourceImage;
                    PixelateLayer.Builder builder = new PixelateLayer.Builder(PixelateLayer.Shape.Diamond);
                    builder.setResolution(24f);
                    float angle = 25f;
                    builder.setSize(angle);
                    PixelateLayer cell1 = builder.build();

                    PixelateLayer.Builder builder2 = new PixelateLayer.Builder(PixelateLayer.Shape.Diamond);
                    builder2.setResolution(24f);
                    float angle2 = 12f;
                    builder2.setOffset(angle2);
                    PixelateLayer cell2 = builder2.build();

                    PixelateLayer.Builder builder3 = new PixelateLayer.Builder(PixelateLayer.Shape.Square);
                    builder3.setResolution(24f);
                    float angle3 = 0.6f;
                    builder3.setAlpha(angle3);
                    PixelateLayer cell3 = builder3.build();
                    return Pixelate.fromBitmap(bitmap, new PixelateLayer[]{cell1, cell2, cell3});
                }
                // The local angle, 32, is the resolution shared by the first three layers: a
                // square, a circle offset by 16, and a circle at offset 0 with alpha 0.5. The last
                // circle layer uses resolution 16, size 9 and the same 0.5 alpha through
                // borderRadius.
                case 6:{
                    Bitmap bitmap = sourceImage;
                    PixelateLayer.Builder builder = new PixelateLayer.Builder(PixelateLayer.Shape.Square);
                    float angle = 32f;
                    builder.setResolution(angle);
                    PixelateLayer cell1 = builder.build();

                    PixelateLayer.Builder builder2 = new PixelateLayer.Builder(PixelateLayer.Shape.Circle);
                    builder2.setResolution(angle);
                    float angle2 = 16f;
                    builder2.setOffset(angle2);
                    PixelateLayer cell2 = builder2.build();

                    PixelateLayer.Builder builder3 = new PixelateLayer.Builder(PixelateLayer.Shape.Circle);
                    builder3.setResolution(angle);
                    builder3.setOffset(0f);
                    float borderRadius = 0.5f;
                    builder3.setAlpha(borderRadius);
                    PixelateLayer cell3 = builder3.build();

                    PixelateLayer.Builder builder4 = new PixelateLayer.Builder(PixelateLayer.Shape.Circle);
                    builder4.setResolution(16f);
                    float bottomSize = 9f;
                    builder4.setSize(bottomSize);
                    builder4.setOffset(0f);
                    builder4.setAlpha(borderRadius);
                    PixelateLayer cell4 = builder4.build();

                    return Pixelate.fromBitmap(bitmap, new PixelateLayer[]{cell1, cell2, cell3, cell4});
                }
                // Only two circle layers at resolution 24: a plain one, then one with size 9 and
                // offset 12, half the resolution.
                case 7:{
                    Bitmap bitmap = sourceImage;
                    PixelateLayer.Builder builder = new PixelateLayer.Builder(PixelateLayer.Shape.Circle);
                    builder.setResolution(24f);
                    PixelateLayer cell1 = builder.build();

                    PixelateLayer.Builder builder2 = new PixelateLayer.Builder(PixelateLayer.Shape.Circle);
                    builder2.setResolution(24f);
                    float bottomSize = 9f;
                    builder2.setSize(bottomSize);
                    float startRadius = 12f;
                    builder2.setOffset(startRadius);
                    PixelateLayer cell2 = builder2.build();

                    return Pixelate.fromBitmap(bitmap, new PixelateLayer[]{cell1, cell2});
                }
                // A square at 48 offset by 24, and a circle at 48 with offset 0. Then two diamond
                // layers at 16 with size 15 and alpha 0.6, offset by 0 and by 8, half of 16.
                // innerSize2, which is 0, is the offset of both the circle and the first diamond.
                case 8:{
                    Bitmap bitmap = sourceImage;
                    PixelateLayer.Builder builder = new PixelateLayer.Builder(PixelateLayer.Shape.Square);
                    float outerSize = 48f;
                    builder.setResolution(outerSize);
                    float innerSize = 24f;
                    builder.setOffset(innerSize);
                    PixelateLayer cell1 = builder.build();
                    PixelateLayer.Builder builder2 = new PixelateLayer.Builder(PixelateLayer.Shape.Circle);
                    builder2.setResolution(outerSize);
                    float innerSize2 = 0f;
                    builder2.setOffset(innerSize2);
                    PixelateLayer cell2 = builder2.build();
                    PixelateLayer.Builder builder3 = new PixelateLayer.Builder(PixelateLayer.Shape.Diamond);
                    float outerSize2 = 16f;
                    builder3.setResolution(outerSize2);
                    float bottomSize = 15f;
                    builder3.setSize(bottomSize);
                    builder3.setOffset(innerSize2);
                    builder3.setAlpha(0.6f);
                    PixelateLayer cell3 = builder3.build();
                    PixelateLayer.Builder builder4 = new PixelateLayer.Builder(PixelateLayer.Shape.Diamond);
                    builder4.setResolution(outerSize2);
                    builder4.setSize(bottomSize);
                    float innerSize3 = 8f;
                    builder4.setOffset(innerSize3);
                    builder4.setAlpha(0.6f);
                    PixelateLayer cell4 = builder4.build();

                    return Pixelate.fromBitmap(bitmap, new PixelateLayer[]{cell1, cell2, cell3, cell4});
                }
                // A square layer at 48, then two diamond layers at 12, both given size 8 through
                // the local angle; the second is offset by 6, half of 12.
                case 9:{
                    Bitmap bitmap = sourceImage;
                    PixelateLayer.Builder builder = new PixelateLayer.Builder(PixelateLayer.Shape.Square);
                    builder.setResolution(48f);
                    PixelateLayer cell1 = builder.build();

                    PixelateLayer.Builder builder2 = new PixelateLayer.Builder(PixelateLayer.Shape.Diamond);
                    builder2.setResolution(12f);
                    float angle = 8f;
                    builder2.setSize(angle);
                    PixelateLayer cell2 = builder2.build();

                    PixelateLayer.Builder builder3 = new PixelateLayer.Builder(PixelateLayer.Shape.Diamond);
                    builder3.setResolution(12f);
                    builder3.setSize(angle);
                    float angle2 = 6f;
                    builder3.setOffset(angle2);
                    PixelateLayer cell3 = builder3.build();
                    return Pixelate.fromBitmap(bitmap, new PixelateLayer[]{cell1, cell2, cell3});
                }
                // Square and circle layers alternate: a square at 48, a circle at 32 with size 26
                // and offset 13, a square at 48 again, and a circle at 32 with size 12 and offset
                // 8.
                case 10:{
                    Bitmap bitmap = sourceImage;
                    PixelateLayer.Builder builder = new PixelateLayer.Builder(PixelateLayer.Shape.Square);
                    float outerSize = 48f;
                    builder.setResolution(outerSize);
                    PixelateLayer cell1 = builder.build();
                    PixelateLayer.Builder builder2 = new PixelateLayer.Builder(PixelateLayer.Shape.Circle);
                    float outerSize2 = 32f;
                    builder2.setResolution(outerSize2);
                    float bottomSize = 26f;
                    builder2.setSize(bottomSize);
                    float startAngle = 13f;
                    builder2.setOffset(startAngle);
                    PixelateLayer cell2 = builder2.build();
                    PixelateLayer.Builder builder3 = new PixelateLayer.Builder(PixelateLayer.Shape.Square);
                    builder3.setResolution(outerSize);
                    PixelateLayer cell3 = builder3.build();
                    PixelateLayer.Builder builder4 = new PixelateLayer.Builder(PixelateLayer.Shape.Circle);
                    builder4.setResolution(outerSize2);
                    float bottomSize2 = 12f;
                    builder4.setSize(bottomSize2);
                    float startAngle2 = 8f;
                    builder4.setOffset(startAngle2);
                    PixelateLayer cell4 = builder4.build();

                    return Pixelate.fromBitmap(bitmap, new PixelateLayer[]{cell1, cell2, cell3, cell4});
                }
                // A circle at 32 with size 26 and offset 13 comes first, then a square at 48 and a
                // diamond at 12 with size 8. Unlike case 10, the square is not the first entry in
                // the array.
                case 11:{
                    Bitmap bitmap = sourceImage;
                    PixelateLayer.Builder builder = new PixelateLayer.Builder(PixelateLayer.Shape.Circle);
                    float outerSize = 32f;
                    builder.setResolution(outerSize);
                    float bottomSize = 26f;
                    builder.setSize(bottomSize);
                    float angle = 13f;
                    builder.setOffset(angle);
                    PixelateLayer cell1 = builder.build();
                    PixelateLayer.Builder builder2 = new PixelateLayer.Builder(PixelateLayer.Shape.Square);
                    builder2.setResolution(48f);
                    PixelateLayer cell2 = builder2.build();
                    PixelateLayer.Builder builder3 = new PixelateLayer.Builder(PixelateLayer.Shape.Diamond);
                    float outerSize2 = 12f;
                    builder3.setResolution(outerSize2);
                    float bottomSize2 = 8f;
                    builder3.setSize(bottomSize2);
                    PixelateLayer cell3 = builder3.build();
                    return Pixelate.fromBitmap(bitmap, new PixelateLayer[]{cell1, cell2, cell3});
                }
                // Two layers: a diamond at 12 with size 8, and a circle at 32 with size 12 and
                // offset 8.
                case 12:{
                    Bitmap bitmap = sourceImage;
                    PixelateLayer.Builder builder = new PixelateLayer.Builder(PixelateLayer.Shape.Diamond);
                    builder.setResolution(12f);
                    builder.setSize(8f);
                    PixelateLayer cell1 = builder.build();
                    PixelateLayer.Builder builder2 = new PixelateLayer.Builder(PixelateLayer.Shape.Circle);
                    builder2.setResolution(32f);
                    float bottomSize = 12f;
                    builder2.setSize(bottomSize);
                    float startRadius = 8f;
                    builder2.setOffset(startRadius);
                    PixelateLayer cell2 = builder2.build();
                    return Pixelate.fromBitmap(bitmap, new PixelateLayer[]{cell1, cell2});
                }
                // Diamond layers only: two at resolution 12 with size 8 and no offset, then one at
                // 16 with size 15, offset 0 and alpha 0.6.
                case 13:{
                    Bitmap bitmap = sourceImage;
                    PixelateLayer.Builder builder = new PixelateLayer.Builder(PixelateLayer.Shape.Diamond);
                    builder.setResolution(12f);
                    builder.setSize(8f);
                    PixelateLayer cell1 = builder.build();
                    PixelateLayer.Builder builder2 = new PixelateLayer.Builder(PixelateLayer.Shape.Diamond);
                    builder2.setResolution(12f);
                    builder2.setSize(8f);
                    PixelateLayer cell2 = builder2.build();
                    PixelateLayer.Builder builder3 = new PixelateLayer.Builder(PixelateLayer.Shape.Diamond);
                    builder3.setResolution(16f);
                    float bottomSize = 15f;
                    builder3.setSize(bottomSize);
                    builder3.setOffset(0f);
                    builder3.setAlpha(0.6f);
                    PixelateLayer cell3 = builder3.build();
                    return Pixelate.fromBitmap(bitmap, new PixelateLayer[]{cell1, cell2, cell3});
                }
                // A circle at 32 offset by 15 with default size, a diamond at 12 with size 8, and
                // a circle at 32 with size 12 and offset 8. outerSize, which is 32, is shared by
                // both circle layers.
                case 14:{
                    Bitmap bitmap = sourceImage;
                    PixelateLayer.Builder builder = new PixelateLayer.Builder(PixelateLayer.Shape.Circle);
                    float outerSize = 32f;
                    builder.setResolution(outerSize);
                    float borderRadius = 15f;
                    builder.setOffset(borderRadius);
                    PixelateLayer cell1 = builder.build();
                    PixelateLayer.Builder builder2 = new PixelateLayer.Builder(PixelateLayer.Shape.Diamond);
                    builder2.setResolution(12f);
                    builder2.setSize(8f);
                    PixelateLayer cell2 = builder2.build();
                    PixelateLayer.Builder builder3 = new PixelateLayer.Builder(PixelateLayer.Shape.Circle);
                    builder3.setResolution(outerSize);
                    float angle = 12f;
                    builder3.setSize(angle);
                    float startRadius = 8f;
                    builder3.setOffset(startRadius);
                    PixelateLayer cell3 = builder3.build();
                    return Pixelate.fromBitmap(bitmap, new PixelateLayer[]{cell1, cell2, cell3});
                }
                // Two diamond layers at 12 with size 8, a square at 48, and a diamond at 16 with
                // size 15, offset 0 and alpha 0.6. The layers go to Pixelate in exactly this array
                // order.
                case 15:{
                    Bitmap bitmap = sourceImage;
                    PixelateLayer.Builder builder = new PixelateLayer.Builder(PixelateLayer.Shape.Diamond);
                    builder.setResolution(12f);
                    builder.setSize(8f);
                    PixelateLayer cell1 = builder.build();
                    PixelateLayer.Builder builder2 = new PixelateLayer.Builder(PixelateLayer.Shape.Diamond);
                    builder2.setResolution(12f);
                    builder2.setSize(8f);
                    PixelateLayer cell2 = builder2.build();
                    PixelateLayer.Builder builder3 = new PixelateLayer.Builder(PixelateLayer.Shape.Square);
                    builder3.setResolution(48f);
                    PixelateLayer cell3 = builder3.build();
                    PixelateLayer.Builder builder4 = new PixelateLayer.Builder(PixelateLayer.Shape.Diamond);
                    builder4.setResolution(16f);
                    float angle = 15f;
                    builder4.setSize(angle);
                    float startRadius = 0f;
                    builder4.setOffset(startRadius);
                    float borderRadius = 0.6f;
                    builder4.setAlpha(borderRadius);
                    PixelateLayer cell4 = builder4.build();
                    return Pixelate.fromBitmap(bitmap, new PixelateLayer[]{cell1, cell2, cell3, cell4});
                }
                // Style 0 and any value outside 1 to 15 return the sourceImage reference itself,
                // so resultBitmap and the source then point to the same bitmap.
                default:{
                    return sourceImage;
                }
            }

        }

        @Override
        public void onPreExecute() {
            // Runs on the main thread before doInBackground and needs loadingView to be bound
            // already, which is why onCreateView calls bindViews before the first execute.
            loadingView.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Runs on the main thread with the doInBackground result. The view fields are read at
            // this moment, not captured when the task was created, so the result goes to the views
            // bound by the latest onCreateView.
            resultBitmap = bitmap;
            targetImage.setImageBitmap(resultBitmap);
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the image in the static field before the framework builds the fragment's view, so
     * onCreateView can read it. It returns the instance at once, and its view fields stay null
     * until the fragment manager creates the view.
     */
    public static PixelDialog show(AppCompatActivity activity, Bitmap sourceImage, Context context, PixelCallback callback) {
        PixelDialog dialog = new PixelDialog();
        // Assigned through the class because the field is static, so every existing PixelDialog
        // sees the new image too.
        PixelDialog.sourceImage = sourceImage;
        dialog.setCallback(callback);
        // Display is handed to AdManager with the tag "PixelDialog" and the argument 3, which
        // AdManager interprets; this class never calls the dialog's own show method.
        AdManager.showDialogFragmentRandom(activity, activity.getSupportFragmentManager(), dialog, "PixelDialog", 3);
        return dialog;
    }

    /**
     * Looks up each view by id in the inflated layout. An id missing from dialog_pixel_image
     * leaves its field null, and the first use of that field throws.
     */
    public final void bindViews(View view) {
        targetImage = view.findViewById(IdRes.iv_target);
        closeButton = view.findViewById(IdRes.img_close_group);
        saveButton = view.findViewById(IdRes.img_save_group);
        progressText = view.findViewById(IdRes.tv_pb);

        percentSeekBar = view.findViewById(IdRes.simpleSeekBar);
        resolutionSeekBar = view.findViewById(IdRes.seekBarResolution);

        loadingView = view.findViewById(IdRes.loadingView);
        // The overlay starts hidden; onPreExecute shows it when onCreateView executes the first
        // task.
        loadingView.setVisibility(View.GONE);
        boundLayout = view.findViewById(IdRes.layout_bound);
    }

    /**
     * Plain setter that show calls before the dialog is displayed. A later call replaces the
     * callback and has no other effect.
     */
    public void setCallback(PixelCallback callback) {
        this.callback = callback;
    }

    /**
     * Static accessor on an instance. It returns null before the first PixelTask finishes, and
     * afterwards the latest result, which for style 0 is sourceImage itself.
     */
    public static Bitmap getResultBitmap(PixelDialog dialog) {
        return dialog.resultBitmap;
    }

    /**
     * Returns whatever setCallback stored, or null if the dialog was created without show or
     * setCallback.
     */
    public static PixelCallback getCallback(PixelDialog dialog) {
        return dialog.callback;
    }

    /**
     * Returns the shared static image, which comes from the most recent show call no matter which
     * dialog is open.
     */
    public static Bitmap getSourceImage() {
        return sourceImage;
    }
}
