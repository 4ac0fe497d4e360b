/*
 * Turns a bitmap into a sketch inside a full-screen dialog. show stores the source bitmap, an
 * optional background and a starting filter in static fields, and onCreateView reads them to build
 * the views, size the image containers to the screen and pick a filter. onValueChanged takes one
 * of the 27 filters built by initFilters, links it into the image pipeline that feeds imageSketch,
 * and keeps the displayed bitmap as the base for blend modes. Taps in the blend list go through
 * selectBlend and applyBlendMode, which blend that base with the source bitmap using GPUImage.
 * Tabs switch between the whole sketch, the background image, and the sketch masked by the
 * background over a chosen color.
 */
package com.obravia.sketchpencil.cartoon.sketch.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrezo.richads.networking.ads.AdManager;
import com.obravia.App;
import com.obravia.sketchpencil.ColorResources;
import com.obravia.sketchpencil.DrawableResources;
import com.obravia.sketchpencil.FilterAdapter;
import com.obravia.sketchpencil.IdResources;
import com.obravia.sketchpencil.LayoutResources;
import com.obravia.sketchpencil.StringResources;
import com.obravia.sketchpencil.cartoon.sketch.common.modle.FilterEntry;
import com.obravia.sketchpencil.cartoon.sketch.common.util.TransformTouchListener;
import com.obravia.sketchpencil.filters.AquaPaintFilterGroup;
import com.obravia.sketchpencil.filters.BaseFilter;
import com.obravia.sketchpencil.filters.BlackStrokesFilter;
import com.obravia.sketchpencil.filters.BrushStrokeFilter;
import com.obravia.sketchpencil.filters.BrushesTwoBlendFilter;
import com.obravia.sketchpencil.filters.BrushesTwoFilter;
import com.obravia.sketchpencil.filters.CarbonTextureFilterGroup;
import com.obravia.sketchpencil.filters.CharcoalSketchFilter;
import com.obravia.sketchpencil.filters.ColorEffectFilter;
import com.obravia.sketchpencil.filters.ColorPencilFilter;
import com.obravia.sketchpencil.filters.CrossHatchFilter;
import com.obravia.sketchpencil.filters.CurveSetupFilter;
import com.obravia.sketchpencil.filters.DarkLinesFilter;
import com.obravia.sketchpencil.filters.DefaultSketchFilter;
import com.obravia.sketchpencil.filters.DollerTextureFilter;
import com.obravia.sketchpencil.filters.DrawingToolFilter;
import com.obravia.sketchpencil.filters.DrawingToolFilterGroup;
import com.obravia.sketchpencil.filters.InkSketchFilter;
import com.obravia.sketchpencil.filters.MaskFilter;
import com.obravia.sketchpencil.filters.OldStyleFilter;
import com.obravia.sketchpencil.filters.OldStyleTextureFilter;
import com.obravia.sketchpencil.filters.OverlayDefaultFilter;
import com.obravia.sketchpencil.filters.OverlayFilter;
import com.obravia.sketchpencil.filters.PencilSketchFilterGroup;
import com.obravia.sketchpencil.filters.PrismaFilter;
import com.obravia.sketchpencil.filters.SketchBlendFilterGroup;
import com.obravia.sketchpencil.filters.SoftFilter;
import com.obravia.sketchpencil.filters.ValueListener;
import com.obravia.sketchpencil.filters.VignetteSetupFilter;
import com.obravia.sketchpencil.utils.CustomImageView;

import java.util.ArrayList;
import java.util.Objects;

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
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

import project.android.imageprocessing.FastImageProcessingView;

import top.defaults.colorpicker.ColorPickerView;

/**
 * The dialog is its own ValueListener, click listener and blend-list listener, so filter picks,
 * button clicks and blend taps all land on this one instance.
 */
public class SketchDialog extends DialogFragment implements ValueListener, View.OnClickListener, FilterAdapter.OnItemClickListener {
    /**
     * Blend entries for the horizontal list. Index 0 is the unblended origin, and each later
     * position is passed to applyBlendMode as the blend level.
     */
    public ArrayList<FilterEntry> filterEntries = new ArrayList<>();
    public SeekBar alphaSeekBar;
    public BaseFilter currentFilter;
    /**
     * Sketch filters indexed 0..26 in the order initFilters adds them. onValueChanged and the
     * indexSketchType of show both use these indexes.
     */
    public ArrayList<BaseFilter> filters;
    public FastImageProcessingView previewView;
    public CustomImageView imageSketch;
    public project.android.imageprocessing.a pipeline;
    public BitmapCallback callback;
    public ImageView originImage;
    public project.android.imageprocessing.input.a inputSource;
    public project.android.imageprocessing.output.a pipelineOutput;
    public RelativeLayout controlTypeLayout;
    public RecyclerView filterRecyclerView;
    public RelativeLayout colorPanelLayout, boundLayout, homeLayout, editContainer, peopleBackgroundLayout;
    public SketchTask sketchTask;
    public ImageView addColorButton, peopleImage, peopleSketchImage;
    public Handler handler;
    public TextView cancelColorView, allTab, peopleTab, backgroundTab, chooseColorView;
    /**
     * The bitmap imageSketch held when the last sketch filter was chosen. Every blend mode starts
     * again from it, so blends never stack on each other.
     */
    public Bitmap filterSourceBitmap;
    /**
     * Rebuilt by each onValueChanged around filterSourceBitmap; applyBlendMode only swaps its
     * filter.
     */
    public GPUImage gpuImage;
    public GPUImageFilter currentGpuFilter = null;
    /**
     * The filter currently linked into pipeline. It is null until the first onValueChanged, and it
     * survives view recreation because the instance is retained.
     */
    public project.android.imageprocessing.filter.a currentPipelineFilter = null;

    public ColorPickerView colorPicker;

    /**
     * These static fields are set by show before the dialog exists and are read in onCreateView. A
     * later show overwrites them for any dialog that is still open.
     */
    public static Bitmap backgroundBitmap;
    public static AppCompatActivity activity;
    public static Bitmap sourceBitmap;
    /**
     * A non-zero value is a start filter waiting from the five-argument show. onValueChanged uses
     * it once and resets it to 0, so a request for index 0 looks the same as no request.
     */
    public static int initialFilterIndex = 0;
    public FilterAdapter filterAdapter;

    /**
     * These static accessors hand one dialog's views and callback to other classes. getPeopleImage
     * returns peopleSketchImage, the masked sketch, not peopleImage.
     */
    public static CustomImageView getImageSketch(SketchDialog dialog) {
        return dialog.imageSketch;
    }

    public static ImageView getPeopleImage(SketchDialog dialog) {
        return dialog.peopleSketchImage;
    }

    public static RelativeLayout getEditContainer(SketchDialog dialog) {
        return dialog.editContainer;
    }

    public static BitmapCallback getCallback(SketchDialog dialog) {
        return dialog.callback;
    }

    /**
     * Delegates to captureView, so it returns null for a null view or a failed capture.
     */
    public static Bitmap captureViewOf(SketchDialog dialog, View view) {
        return dialog.captureView(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps filters, pipeline objects and currentPipelineFilter across
        // configuration changes, while onCreateView rebuilds the views.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The retained dialog takes each new host activity, not the destroyed one.
        activity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog content is set, which is why this
        // comes first.
        Objects.requireNonNull(getDialog()).getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The flag is passed as both the flags and the mask.
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = inflater.inflate(LayoutResources.sketch_dialog_image, container, false);
        controlTypeLayout = view.findViewById(IdResources.rl_control_type);
        // rl_control_type is shown only when a background bitmap was given.
        if (backgroundBitmap != null)
            controlTypeLayout.setVisibility(View.VISIBLE);
        else
            controlTypeLayout.setVisibility(View.GONE);
        filterRecyclerView = view.findViewById(IdResources.lv_filter_blend);
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.appContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterRecyclerView.setLayoutManager(layoutManager);
        filterEntries.clear();
        filterEntries = buildBlendEntries();
        // Entry 1 is marked here, but the onValueChanged(0) at the end of this method ends in
        // selectBlend(0), which leaves only entry 0 selected.
        filterEntries.get(1).setSelected(true);
        // The adapter is attached to filterRecyclerView only in onViewCreated, 200 ms later.
        filterAdapter = new FilterAdapter(filterEntries, App.appContext);
        handler = new Handler();
        homeLayout = view.findViewById(IdResources.rl_home);
        chooseColorView = view.findViewById(IdResources.tv_choose_color);
        editContainer = view.findViewById(IdResources.image_edit_fragment_container);
        chooseColorView.setOnClickListener(this);
        cancelColorView = view.findViewById(IdResources.tc_cancel_color);
        cancelColorView.setOnClickListener(this);
        colorPanelLayout = view.findViewById(IdResources.rl_choose_color);
        colorPanelLayout.setVisibility(View.GONE);
        colorPicker = view.findViewById(IdResources.colorPicker);
        addColorButton = view.findViewById(IdResources.img_add_color);
        addColorButton.setVisibility(View.GONE);
        addColorButton.setOnClickListener(this);
        peopleBackgroundLayout = view.findViewById(IdResources.rl_background_people_sketch);
        peopleSketchImage = view.findViewById(IdResources.img_people_sketch);
        peopleSketchImage.setOnTouchListener(new TransformTouchListener(false));
        peopleImage = view.findViewById(IdResources.img_people);
        peopleImage.setVisibility(View.GONE);

        if (backgroundBitmap != null) {
            peopleImage.setImageBitmap(backgroundBitmap);
        }
        backgroundTab = view.findViewById(IdResources.tv_sketch_background);
        backgroundTab.setOnClickListener( this);
        allTab = view.findViewById(IdResources.tv_sketch_all);
        allTab.setOnClickListener(this);
        peopleTab = view.findViewById(IdResources.tv_sketch_people);
        peopleTab.setOnClickListener(this);
        boundLayout = view.findViewById(IdResources.layout_bound_sketch);
        originImage = view.findViewById(IdResources.image_origin);
        alphaSeekBar = view.findViewById(IdResources.filterSketch);
        previewView = view.findViewById(IdResources.preview);
        pipeline = new project.android.imageprocessing.a();
        previewView.setPipeline(pipeline);
        imageSketch = view.findViewById(IdResources.view_image_sketch);
        // The preview view is kept fully transparent; the visible result is imageSketch, which
        // pipelineOutput is built around below.
        previewView.setAlpha(0.0F);
        // onValueChanged casts imageSketch's drawable to BitmapDrawable, so what is set on it must
        // stay a bitmap.
        originImage.setImageBitmap(sourceBitmap);
        originImage.setAdjustViewBounds(true);
        originImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageSketch.setImageBitmap(sourceBitmap);
        imageSketch.setAdjustViewBounds(true);
        imageSketch.setScaleType(ImageView.ScaleType.FIT_CENTER);
        inputSource = new project.android.imageprocessing.input.b(previewView, sourceBitmap);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // This uses getActivity(), while calculateScale uses the static activity.
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // The scale fits the bitmap to the screen width. A 540x800 bitmap on a 1080-pixel-wide
        // screen gives scale 2.0 and height 1600, so all three containers become 1080x1600.
        float scale = calculateScale(sourceBitmap.getWidth());
        int finalHeight = (int) (sourceBitmap.getHeight() * scale);
        setViewSize(editContainer, width, finalHeight);
        setViewSize(boundLayout, width, finalHeight);
        setViewSize(peopleBackgroundLayout, width, finalHeight);
        // Portrait images: once laid out, fit the views to the container height instead
        if (sourceBitmap.getWidth() < sourceBitmap.getHeight()) {
            handler.postDelayed(() -> {
                // This runs 500 ms later, once editContainer should have a laid-out height. For
                // that 540x800 bitmap with the container laid out 1200 high, scales is 1.5 and the
                // width becomes 810. If layout has not happened yet, getHeight is 0 and all three
                // views get size 0.
                float scales = editContainer.getHeight() / (float) sourceBitmap.getHeight();
                int finalWidth = (int) (sourceBitmap.getWidth() * scales);
                setViewSize(editContainer, finalWidth, editContainer.getHeight());
                setViewSize(boundLayout, finalWidth, editContainer.getHeight());
                setViewSize(peopleBackgroundLayout, finalWidth, editContainer.getHeight());
            }, 500);
        }

        pipelineOutput = new project.android.imageprocessing.output.a(imageSketch);
        // On first creation currentPipelineFilter is null and this is skipped. After a retained
        // instance rebuilds its views, currentFilter's pipeline filter is linked again with the
        // same a calls onValueChanged uses, against the new pipelineOutput and inputSource.
        if (currentPipelineFilter != null) {
            currentPipelineFilter = currentFilter.getFilter();
            currentPipelineFilter.a(pipelineOutput);
            inputSource.a(currentPipelineFilter);
        }
        // filters is rebuilt on every view creation, so the filter objects are new even when the
        // instance is retained.
        initFilters(this);
        ImageView saveSketch = view.findViewById(IdResources.img_save_group);
        // Save passes a SaveSketchCallback built from this dialog to AdManager.showAdAndClose; it
        // does not save here directly.
        saveSketch.setOnClickListener(v -> {
            AdManager.showAdAndClose(getActivity(), new SaveSketchCallback(this));
        });
        ImageView closeImage = view.findViewById(IdResources.img_close_group);
        closeImage.setOnClickListener(v -> {
            dismiss();
        });
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is read as a percentage: 50 gives alpha 0.5 on both the sketch and the
                // masked people sketch.
                getImageSketch(SketchDialog.this).setAlpha(seekBar.getProgress() / 100f);
                getPeopleImage(SketchDialog.this).setAlpha(seekBar.getProgress() / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Runs filter selection at once with index 0, or with initialFilterIndex if show set one.
        // This also resets the tabs and the blend list.
        onValueChanged(0);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            // -1 is MATCH_PARENT for both sides, and -16777216 is 0xFF000000, opaque black.
            dialog.getWindow().setLayout(-1, -1);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(-16777216));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // All three tasks are posted with the same 200 ms delay, so they run in posting order:
        // first the adapter is attached, then pipeline.b and pipeline.c run with inputSource, then
        // SketchTask starts on imageSketch and the source bitmap.
        handler.postDelayed(() -> {
            filterAdapter.setOnItemClickListener(SketchDialog.this);
            filterRecyclerView.setAdapter(filterAdapter);
        }, 200);
        super.onViewCreated(view, savedInstanceState);
        handler.postDelayed(() -> {
            pipeline.b(inputSource);
            pipeline.c();
        }, 200);
        handler.postDelayed(() -> {
            sketchTask = new SketchTask(this, imageSketch, sourceBitmap);
            // requireView throws if the view is gone, but onDestroyView removes this post before
            // that can happen.
            sketchTask.start(requireView());
        }, 200);
    }

    @Override
    public void onDestroyView() {
        // Clears every pending post on this handler, including the delayed portrait resize and the
        // start-up tasks, so none of them touches views after teardown.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(int pos) {
        selectBlend(pos);
    }

    public void setCallback(BitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // The first three checks are separate ifs and the tab checks form one else-if chain; since
        // ids differ, each click matches at most one branch.
        int id = view.getId();
        if (view.getId() == IdResources.tc_cancel_color) {
            colorPanelLayout.setVisibility(View.GONE);
        }
        if (view.getId() == IdResources.tv_choose_color) {
            // The picked color fills peopleBackgroundLayout, which the people tab shows.
            peopleBackgroundLayout.setBackgroundColor(colorPicker.getColor());
            colorPanelLayout.setVisibility(View.GONE);
        }
        if (id == IdResources.img_add_color) {
            colorPanelLayout.setVisibility(View.VISIBLE);
        }

        if (id == IdResources.tv_sketch_all) {
            // The all tab hides both overlays and the color button; onValueChanged sets this same
            // tab state.
            peopleImage.setVisibility(View.GONE);
            allTab.setBackground(getResources().getDrawable(DrawableResources.custom_ll_select));
            allTab.setTextColor(getResources().getColor(ColorResources.colorRed));
            peopleTab.setBackground(null);
            peopleTab.setTextColor(getResources().getColor(ColorResources.black));
            backgroundTab.setBackground(null);
            peopleBackgroundLayout.setVisibility(View.GONE);
            addColorButton.setVisibility(View.GONE);
            backgroundTab.setTextColor(getResources().getColor(ColorResources.black));
        } else if (id == IdResources.tv_sketch_background) {
            final BitmapDrawable drawable = (BitmapDrawable) imageSketch.getDrawable();
            final Bitmap bitmap = drawable.getBitmap();
            // Only widths are compared before backgroundBitmap is rescaled to the current sketch
            // size, so a bitmap with the same width but a different height is kept. This branch
            // needs backgroundBitmap to be non-null.
            if (bitmap.getWidth() != backgroundBitmap.getWidth()) {
                backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, bitmap.getWidth(), bitmap.getHeight(), false);
            }
            addColorButton.setVisibility(View.GONE);
            backgroundTab.setBackground(getResources().getDrawable(DrawableResources.custom_ll_select));
            backgroundTab.setTextColor(getResources().getColor(ColorResources.colorRed));
            peopleTab.setBackground(null);
            peopleTab.setTextColor(getResources().getColor(ColorResources.black));
            allTab.setBackground(null);
            peopleBackgroundLayout.setVisibility(View.GONE);
            allTab.setTextColor(getResources().getColor(ColorResources.black));
            peopleImage.setVisibility(View.VISIBLE);
        } else if (id == IdResources.tv_sketch_people) {
            final BitmapDrawable drawable = (BitmapDrawable) imageSketch.getDrawable();
            final Bitmap bitmap = drawable.getBitmap();
            peopleBackgroundLayout.setVisibility(View.VISIBLE);
            addColorButton.setVisibility(View.VISIBLE);
            // Without a background nothing is masked, and peopleSketchImage keeps whatever it
            // showed before.
            if (backgroundBitmap != null)
                peopleSketchImage.setImageBitmap(blendBitmaps(bitmap, backgroundBitmap));
            peopleTab.setBackground(getResources().getDrawable(DrawableResources.custom_ll_select));
            peopleTab.setTextColor(getResources().getColor(ColorResources.colorRed));
            allTab.setBackground(null);
            allTab.setTextColor(getResources().getColor(ColorResources.black));
            backgroundTab.setBackground(null);
            backgroundTab.setTextColor(getResources().getColor(ColorResources.black));
        }

    }

    public void initFilters(DialogFragment fragment) {
        // The order below fixes the filter indexes: 0 is DefaultSketchFilter and 26 is
        // BrushesTwoBlendFilter. It uses the fragment's context, so it must run while the fragment
        // is attached.
        Context context = fragment.getContext();
        filters = new ArrayList<>();
        filters.add(new DefaultSketchFilter(context));
        filters.add(new PencilSketchFilterGroup(context));
        filters.add(new OverlayFilter(context));
        filters.add(new CarbonTextureFilterGroup(context));
        filters.add(new BlackStrokesFilter(context));
        filters.add(new DrawingToolFilterGroup(context));
        filters.add(new DollerTextureFilter(context));
        filters.add(new CharcoalSketchFilter(context));
        filters.add(new DrawingToolFilter(context));
        filters.add(new CrossHatchFilter(context));
        filters.add(new BrushStrokeFilter(context));
        filters.add(new AquaPaintFilterGroup(context));
        filters.add(new DarkLinesFilter(context));
        filters.add(new PrismaFilter(context));
        filters.add(new OverlayDefaultFilter());
        filters.add(new CurveSetupFilter(context));
        filters.add(new MaskFilter(context));
        filters.add(new OldStyleFilter(context));
        filters.add(new OldStyleTextureFilter(context));
        filters.add(new BrushesTwoFilter(context));
        filters.add(new SoftFilter(context));
        filters.add(new ColorEffectFilter(context));
        filters.add(new VignetteSetupFilter());
        filters.add(new InkSketchFilter(context));
        filters.add(new ColorPencilFilter(context));
        filters.add(new SketchBlendFilterGroup(context));
        filters.add(new BrushesTwoBlendFilter(context));
        ValueListener listener = (ValueListener) fragment;
    }

    @Override
    public void onValueChanged(int index) {
        // A pending initial filter index overrides the requested one once
        if (initialFilterIndex != 0) {
            index = initialFilterIndex;
            initialFilterIndex = 0;
        }

        // The index must lie in 0..26, the 27 filters built by initFilters. An index passed to
        // show outside that range throws here.
        BaseFilter filter = filters.get(index);
        currentFilter = filter;
        // All pipeline changes for the switch happen between pipeline.b() and pipeline.c(). The
        // previous filter is handled before the new one is linked to pipelineOutput and
        // inputSource.
        pipeline.b();
        if (currentPipelineFilter != null) {
            inputSource.b(currentPipelineFilter);
            currentPipelineFilter.b(pipelineOutput);
            pipeline.a(currentPipelineFilter);
        }

        currentPipelineFilter = filter.getFilter();
        currentPipelineFilter.a(pipelineOutput);
        inputSource.a(currentPipelineFilter);
        pipeline.c();
        previewView.requestRender();
        // Tab state is reset to what a click on tv_sketch_all produces.
        peopleImage.setVisibility(View.GONE);
        allTab.setBackground(getResources().getDrawable(DrawableResources.custom_ll_select));
        allTab.setTextColor(getResources().getColor(ColorResources.colorRed));
        peopleTab.setBackground(null);
        peopleTab.setTextColor(getResources().getColor(ColorResources.black));
        backgroundTab.setBackground(null);
        peopleBackgroundLayout.setVisibility(View.GONE);
        addColorButton.setVisibility(View.GONE);
        backgroundTab.setTextColor(getResources().getColor(ColorResources.black));
        final BitmapDrawable drawable = (BitmapDrawable) imageSketch.getDrawable();
        // Whatever imageSketch shows at this moment becomes the base for every blend until the
        // next filter change.
        filterSourceBitmap = drawable.getBitmap();


        // Uses the static activity from show or onAttach. Each filter change makes a new GPUImage
        // bound to the sketch shown at that moment.
        gpuImage = new GPUImage(activity);
        gpuImage.setImage(filterSourceBitmap);
        // Ends on blend 0, so each new filter first shows unblended and the list selection returns
        // to origin.
        selectBlend(0);
    }


    public final void selectBlend(int pos) {
        // When pos is in range, exactly one entry is selected afterwards. An out-of-range pos
        // clears every mark and then throws in applyBlendMode when the entry is looked up.
        for (int i = 0; i < filterEntries.size(); i++) {
            if (pos == i)
                filterEntries.get(i).setSelected(true);
            else
                filterEntries.get(i).setSelected(false);
        }
        filterAdapter.notifyDataSetChanged();
        applyBlendMode(pos);
    }

    public final void applyBlendMode(int level) {
        // Level 0 shows filterSourceBitmap directly. Any other level looks up the entry's display
        // name and renders a new blend from the same base, so switching blends never compounds.
        if (level == 0) {
            imageSketch.setImageBitmap(filterSourceBitmap);
        } else {
            String blendName = filterEntries.get(level).getName();
            currentGpuFilter = createBlendFilter(blendName);
            gpuImage.setFilter(currentGpuFilter);
            imageSketch.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
        }
    }

    /**
     * Maps a display name back to a blend filter by comparing it with the same string resources
     * buildBlendEntries uses; earlier branches win if two resources share a text. Each call builds
     * a new filter and gives it sourceBitmap as the second input, which is blended against the
     * GPUImage base.
     */
    public final GPUImageFilter createBlendFilter(String blendName) {
        GPUImageTwoInputFilter filter;
        if (blendName.equals(getResources().getString(StringResources.color_burn))) {
            filter = new GPUImageColorBurnBlendFilter();
            filter.setBitmap(sourceBitmap);
            return filter;
        }
        if (blendName.equals(getResources().getString(StringResources.color_dodge))) {
            filter = new GPUImageColorDodgeBlendFilter();
            filter.setBitmap(sourceBitmap);
            return filter;
        }
        if (blendName.equals(getResources().getString(StringResources.exclusion))) {
            filter = new GPUImageExclusionBlendFilter();
            filter.setBitmap(sourceBitmap);
            return filter;
        }
        if (blendName.equals(getResources().getString(StringResources.hard_light))) {
            filter = new GPUImageHardLightBlendFilter();
            filter.setBitmap(sourceBitmap);
            return filter;
        }
        if (blendName.equals(getResources().getString(StringResources.lighten))) {
            filter = new GPUImageLightenBlendFilter();
            filter.setBitmap(sourceBitmap);
            return filter;
        }

        if (blendName.equals(getResources().getString(StringResources.add))) {
            filter = new GPUImageAddBlendFilter();
            filter.setBitmap(sourceBitmap);
            return filter;
        }
        if (blendName.equals(getResources().getString(StringResources.divide))) {
            filter = new GPUImageDivideBlendFilter();
            filter.setBitmap(sourceBitmap);
            return filter;
        }
        if (blendName.equals(getResources().getString(StringResources.multiply))) {
            filter = new GPUImageMultiplyBlendFilter();
            filter.setBitmap(sourceBitmap);
            return filter;
        }
        if (blendName.equals(getResources().getString(StringResources.screen))) {
            filter = new GPUImageScreenBlendFilter();
            filter.setBitmap(sourceBitmap);
            return filter;
        }
        if (blendName.equals(getResources().getString(StringResources.color))) {
            filter = new GPUImageColorBlendFilter();
            filter.setBitmap(sourceBitmap);
            return filter;
        }
        if (blendName.equals(getResources().getString(StringResources.nomal))) {
            filter = new GPUImageNormalBlendFilter();
            filter.setBitmap(sourceBitmap);
            return filter;
        }
        if (blendName.equals(getResources().getString(StringResources.soft_light))) {
            filter = new GPUImageSoftLightBlendFilter();
            filter.setBitmap(sourceBitmap);
            return filter;
        }
        if (blendName.equals(getResources().getString(StringResources.linear_burn))) {
            filter = new GPUImageLinearBurnBlendFilter();
            filter.setBitmap(sourceBitmap);
            return filter;
        }
        // Fallback for a name that matches none of the branches above.
        filter = new GPUImageColorDodgeBlendFilter();
        filter.setBitmap(sourceBitmap);
        return filter;
    }


    public final ArrayList<FilterEntry> buildBlendEntries() {
        // Position in this list is the blend level: 0 is origin with no filter and 1..12 are
        // blends. The names must match createBlendFilter's resource strings.
        ArrayList<FilterEntry> filterEntries = new ArrayList<>();
        filterEntries.add(new FilterEntry(getResources().getString(StringResources.origin), null));
        filterEntries.add(new FilterEntry(getResources().getString(StringResources.color_dodge), new GPUImageColorDodgeBlendFilter()));
        filterEntries.add(new FilterEntry(getResources().getString(StringResources.color_burn), new GPUImageColorBurnBlendFilter()));
        filterEntries.add(new FilterEntry(getResources().getString(StringResources.exclusion), new GPUImageExclusionBlendFilter()));

        filterEntries.add(new FilterEntry(getResources().getString(StringResources.hard_light), new GPUImageHardLightBlendFilter()));
        filterEntries.add(new FilterEntry(getResources().getString(StringResources.lighten), new GPUImageLightenBlendFilter()));
        filterEntries.add(new FilterEntry(getResources().getString(StringResources.add), new GPUImageAddBlendFilter()));
        filterEntries.add(new FilterEntry(getResources().getString(StringResources.divide), new GPUImageDivideBlendFilter()));

        filterEntries.add(new FilterEntry(getResources().getString(StringResources.multiply), new GPUImageMultiplyBlendFilter()));
        filterEntries.add(new FilterEntry(getResources().getString(StringResources.screen), new GPUImageScreenBlendFilter()));
        filterEntries.add(new FilterEntry(getResources().getString(StringResources.color), new GPUImageColorBlendFilter()));
        filterEntries.add(new FilterEntry(getResources().getString(StringResources.linear_burn), new GPUImageLinearBurnBlendFilter()));
        filterEntries.add(new FilterEntry(getResources().getString(StringResources.soft_light), new GPUImageSoftLightBlendFilter()));
        return filterEntries;
    }

    public float calculateScale(int widthImage) {
        Log.d("SketchDialog", "calculateScaleFrame: bitmapWidth" + widthImage);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // A widthImage of 0 gives Infinity rather than an exception. This uses the static activity
        // from show or onAttach, not getActivity().
        float scale = (float) displayMetrics.widthPixels / (float) widthImage;
        return scale;
    }

    /**
     * onCreateView reads static fields rather than fragment arguments, so they are set here before
     * the dialog is handed off. bitmap must be non-null. This variant shows through
     * AdManager.showDialogFragmentRandom.
     */
    public static SketchDialog show(AppCompatActivity activity, Bitmap bitmap, BitmapCallback callback, Bitmap background) {
        SketchDialog dialog = new SketchDialog();
        backgroundBitmap = background;
        sourceBitmap = bitmap;
        SketchDialog.activity = activity;
        if (background != null) {
            // The background is rescaled to the source size only when the widths differ. For
            // example, a 1080x1920 background for a 540x960 source becomes 540x960.
            if (background.getWidth() != sourceBitmap.getWidth()) {
                backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, bitmap.getWidth(), bitmap.getHeight(), false);
            }
        }
        dialog.setCallback(callback);
        AdManager.showDialogFragmentRandom(activity, activity.getSupportFragmentManager(), dialog, "SketchDialog",
                3);
        return dialog;
    }

    /**
     * Same as the four-argument show, but it also sets initialFilterIndex (0..26) for the first
     * onValueChanged and shows through the fragment manager directly.
     */
    public static SketchDialog show(AppCompatActivity activity, Bitmap bitmap, BitmapCallback callback, Bitmap background, int indexSketchType) {
        SketchDialog dialog = new SketchDialog();
        initialFilterIndex = indexSketchType;
        backgroundBitmap = background;
        sourceBitmap = bitmap;
        SketchDialog.activity = activity;
        if (background != null) {
            if (background.getWidth() != sourceBitmap.getWidth()) {
                backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, bitmap.getWidth(), bitmap.getHeight(), false);
            }
        }
        dialog.setCallback(callback);
        dialog.show(activity.getSupportFragmentManager(), "SketchDialog");
        return dialog;
    }

    public void setViewSize(View view, int width, int height) {
        Log.d("SketchDialog", "setRootHeight: ");
        // getLayoutParams has the static type ViewGroup.LayoutParams, so this copy carries only
        // width and height; earlier rules and margins are dropped and replaced by centering. The
        // params take effect as RelativeLayout params, so the parent is expected to be a
        // RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view.getLayoutParams());
        params.height = height;
        params.width = width;
        Log.e("widthAndHeight", height + "           " + width);
        // RelativeLayout.TRUE turns the rule on.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        view.setLayoutParams(params);
        view.invalidate();
    }


    public final Bitmap captureView(View view) {
        // Uses the measured size, so an unmeasured view gives 0 sizes. createBitmap then throws,
        // the error is logged, and null is returned.
        Bitmap bitmap = null;
        if (view != null) {
            try {
                bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                        view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas bitmapHolder = new Canvas(bitmap);
                view.draw(bitmapHolder);
            } catch (Exception e) {
                Log.e("fail",
                        "Failed to capture screenshot because:" + e.getMessage());
            }
        }

        return bitmap;
    }

    // Keeps the pixels of bitmap1 only where bitmap2 is opaque
    public final Bitmap blendBitmaps(Bitmap bitmap1, Bitmap bitmap2) {

        Paint paint = new Paint();

        // The result has bitmap1's size. bitmap2 is drawn unscaled at the origin, which is why
        // show and the background tab scale the background to match first.
        Bitmap result = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);

        canvas.drawBitmap(bitmap1, 0, 0, paint);

        // DST_IN scales the sketch already drawn by bitmap2's alpha: under alpha 0 a pixel becomes
        // fully transparent, and under alpha 255 it stays as it is.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        canvas.drawBitmap(bitmap2, 0, 0, paint);

        return result;
    }

    /**
     * Set through show or setCallback; getCallback exposes it to other classes.
     */
    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }
}
