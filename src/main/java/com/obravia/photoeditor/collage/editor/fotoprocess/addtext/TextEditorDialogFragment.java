/*
 * Shows a full-screen editor for one text label and returns the edited TextStyle. A static factory
 * or the host shows the fragment. onViewCreated then binds the views, creates a default style if
 * none was set, builds the font, shadow, color and texture lists, wires a listener to each
 * control, and calls applyStyle to copy the stored style onto the preview. Toolbar clicks in
 * onClick switch between the keyboard, font and color panels, and save passes the style to
 * TextEditCallback. The static hostActivity is shared by all instances and is used to open the
 * font download dialog.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.addtext;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obravia.baseapp.model.TextStyle;
import com.obravia.libappglobal.utils.AppUtils;
import com.obravia.libappglobal.utils.DialogFragmentUtils;
import com.obravia.libappglobal.view.LoadingDialog;
import com.obravia.photoeditor.base.data.AssetStore;
import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.CarouselPicker;
import com.obravia.photoeditor.collage.editor.fotoprocess.addtext.adapter.DateAdapter;
import com.obravia.photoeditor.collage.editor.fotoprocess.addtext.adapter.FontAdapter;
import com.obravia.photoeditor.collage.editor.fotoprocess.addtext.adapter.ShadowAdapter;
import com.obravia.photoeditor.collage.model.CollageLabel;
import com.obravia.photoeditor.collage.util.DpUtils;
import com.obravia.photoeditor.collage.util.FontUtils;
import com.obravia.photoeditor.collage.util.KeyboardUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Full-screen dialog for editing one text label. Every control writes into `style` and into
 * `previewText` at the same time. The finished style goes back through `listener.onTextEdited`, and
 * `closeDialog` reports a cancel.
 */
public class TextEditorDialogFragment extends DialogFragment implements View.OnClickListener,
        FontAdapter.FontSelectListener, ShadowAdapter.ShadowSelectListener, DialogDownloadFrontText.FontSelectListener {

    /**
     * Receives the result on save and on closeDialog. Both paths call it without a null check, so
     * setListener must be called before either button is used.
     */
    public TextEditCallback listener;
    /**
     * Holds the editor's only editable state. Every listener writes into it, and applyStyle reads
     * it back onto the preview. It stays null until setStyle runs or onViewCreated creates a
     * default.
     */
    public TextStyle style;
    public InputMethodManager inputMethodManager;
    public CustomEditText editText;
    public LinearLayout toolbar;
    /**
     * Filled by collectToolButtons in initLayout. highlightTool walks this list, so it must be
     * built before the first highlightTool call.
     */
    public List<ImageView> toolButtons;
    public ImageView keyboardButton;
    public ImageView fontButton;
    public ImageView alignButton;
    public ImageView saveButton;
    public ImageView colorButton;
    public ScrollView colorLayout;
    public ScrollView fontLayout;
    public RecyclerView fontList;
    public RecyclerView shadowList;
    /**
     * Bundled fonts first, then fonts saved on disk, then any added by the download dialog.
     * style.fontIndex is a position in this list, which is why new fonts are only ever appended.
     */
    public ArrayList<CollageLabel> fontItems = new ArrayList<>();
    /**
     * Refilled by loadFontFiles and extended by onFontSelected(CollageLabel). The more-font button
     * compares against it so that fonts already present are dropped from the download list.
     */
    public ArrayList<CollageLabel> savedFonts = new ArrayList<>();
    public FontAdapter fontAdapter;
    public ShadowAdapter shadowAdapter;
    public CarouselPicker colorCarousel;
    public CarouselPicker textureCarousel;
    public ImageView textureArrow;
    public ImageView colorArrow;
    public View colorHighlight;
    public View textureHighlight;
    /**
     * One list serves both the text color carousel and the background color carousel. A stored
     * color index therefore means the same entry in either carousel.
     */
    public List<CarouselPicker.Item> colorItems;
    /**
     * Can be shorter than 15 when some texture assets fail to load. Stored texture indices are
     * positions in this list.
     */
    public List<CarouselPicker.Item> textureItems;
    public SeekBar transparentBar;
    public LinearLayout previewLayout;
    public TextView previewText;
    public SwitchCompat textureSwitch;
    public ImageView backgroundColorArrow;
    public View backgroundHighlight;
    public CarouselPicker backgroundColorCarousel;
    public SeekBar widthBar;
    public SeekBar heightBar;
    public AppCompatCheckBox fullScreenCheck;
    public SeekBar backgroundAlphaBar;
    public SeekBar textSizeBar;
    public SeekBar borderRadiusBar;
    public LoadingDialog loadingDialog;
    public EditText testEditText;
    /**
     * Static, so it is shared by every instance, and each factory method and `onAttach` overwrite
     * it. It is the host passed to `DialogDownloadFrontText` when more fonts are requested.
     */
    public static Activity hostActivity;
    /**
     * Set in onViewCreated before buildFontList runs, because loadFontFiles reads it. The path is
     * the app files directory followed by /PhotoEditor/Fonts.
     */
    public String fontsPath;
    public ImageView calendarButton;
    /**
     * Rebuilt in bindViews. The date dialog's adapter and its click handler both index into this
     * list.
     */
    public ArrayList<String> dateFormats = new ArrayList<>();
    public Button moreFontButton;

    /**
     * Stores the text and color in the arguments bundle and shows the dialog at once through the
     * support fragment manager. No style is set here, so onViewCreated creates
     * TextStyle.createDefault().
     */
    public static TextEditorDialogFragment newInstance(FragmentActivity hostActivity, String inputText, int colorCode) {
        Bundle args = new Bundle();
        TextEditorDialogFragment.hostActivity = hostActivity;
        args.putString("extra_input_text", inputText);
        args.putInt("extra_color_code", colorCode);
        TextEditorDialogFragment fragment = new TextEditorDialogFragment();
        fragment.setArguments(args);
        fragment.show(hostActivity.getSupportFragmentManager(), "TextEditorDialog");
        return fragment;
    }

    /**
     * The style is set before the fragment is shown, so onViewCreated finds it non-null and
     * applyStyle restores it. The dialog is shown through DialogFragmentUtils.showFragmentSafely
     * under the same tag as the other factory.
     */
    public static TextEditorDialogFragment newInstance(final FragmentActivity hostActivity, TextStyle style) {
        TextEditorDialogFragment fragment = new TextEditorDialogFragment();
        fragment.setStyle(style);
        DialogFragmentUtils.showFragmentSafely(hostActivity.getSupportFragmentManager(), fragment, "TextEditorDialog");
        TextEditorDialogFragment.hostActivity = hostActivity;
        return fragment;
    }

    /**
     * Delegates to the text-and-color factory with the text "Test" and the white color resource,
     * after recording the host.
     */
    public static TextEditorDialogFragment showDefault(final FragmentActivity hostActivity) {
        TextEditorDialogFragment.hostActivity = hostActivity;
        return newInstance(hostActivity, "Test", ContextCompat.getColor(hostActivity, R.color.white));
    }

    public void setStyle(TextStyle style) {
        this.style = style;
    }

    public void setListener(TextEditCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A dialog re-created after a rotation takes the new activity, not the destroyed one.
        hostActivity = (Activity) context;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature has to run before the dialog's content is set. DialogFragment sets that
        // content from the view returned here, so the no-title feature must be requested first.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        final Window window = getDialog().getWindow();
        // Adds the fullscreen window flag, which hides the status bar while the editor is open.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return inflater.inflate(R.layout.add_text_dialog, container, false);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onResume() {
        super.onResume();
        // Re-apply the window insets with the top inset removed
        ViewCompat.setOnApplyWindowInsetsListener(getDialog().getWindow().getDecorView(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
                int mLeft = windowInsetsCompat.getSystemWindowInsetLeft();
                int mRight = windowInsetsCompat.getSystemWindowInsetRight();
                int mBottom = windowInsetsCompat.getSystemWindowInsetBottom();
                WindowInsetsCompat inSetsApplied = windowInsetsCompat.replaceSystemWindowInsets(mLeft, 0, mRight, mBottom);
                // The listener is set in `onResume`, so each resume replaces the previous listener
                // instead of adding another. The top argument is 0, and the other three
                // values are passed through unchanged.
                return ViewCompat.onApplyWindowInsets(getDialog().getWindow().getDecorView(), inSetsApplied);
            }
        });
    }

    /**
     * The dialog window is sized in onStart because the dialog exists by then. getDialog returns
     * null when the fragment is not shown as a dialog, and that case is skipped.
     */
    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            // The transparent background lets the inflated layout cover the whole window without
            // the dialog's default frame behind it.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @SuppressWarnings("ConstantConditions")
    @SuppressLint("WrongConstant")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);

        fontsPath = getContext().getFilesDir().toString() + "/PhotoEditor/Fonts";

        if (style == null) {
            // Only the text-and-color factory and showDefault reach this branch, because the style
            // factory calls setStyle first.
            this.style = TextStyle.createDefault();
        }

        editText.setDialogFragment(this);

        initLayout();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Opens the soft keyboard when the dialog opens, which matches the keyboard tool being
        // highlighted next.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        setDefaultTextStyle();
        highlightTool(keyboardButton);

        // Horizontal list of fonts. A tap reaches onFontSelected(View, int) with a position into
        // fontItems.
        fontList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        fontItems.clear();
        fontItems.addAll(buildFontList());
        fontAdapter = new FontAdapter(getContext(), fontItems);
        fontAdapter.setListener(this);
        fontList.setAdapter(fontAdapter);

        shadowList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // The adapter and onShadowSelected both use TextStyle.getShadows, so an adapter position
        // maps straight to the same ShadowStyle.
        shadowAdapter = new ShadowAdapter(getContext(), TextStyle.getShadows());
        shadowAdapter.setListener(this);
        shadowList.setAdapter(shadowAdapter);

        // A page offset of 0 means the pager has settled, so only in-between scroll positions
        // change the color. The page is the rounded sum of index and offset: index 3 with offset
        // 0.6 gives 3.6, which selects entry 4.
        colorCarousel.setAdapter(new CarouselPicker.CarouselAdapter(getContext(), colorItems, 0));
        colorCarousel.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                if (v > 0) {
                    if (colorArrow.getVisibility() == View.INVISIBLE) {
                        colorArrow.setVisibility(View.VISIBLE);
                        colorHighlight.setVisibility(View.VISIBLE);
                        textureArrow.setVisibility(View.INVISIBLE);
                        textureHighlight.setVisibility(View.GONE);
                    }
                    // Clears any texture shader first. The paint would otherwise keep drawing the
                    // texture, and the new solid color would not show.
                    previewText.getPaint().setShader(null);
                    float progress = i + v;
                    int colorGamma = Color.parseColor(colorItems.get(Math.round(progress)).getColor());
                    previewText.setTextColor(colorGamma);
                    // The rounded page is stored as colorIndex. The color panel later uses it to
                    // scroll the carousel back to the same entry.
                    style.setColorIndex(Math.round(progress));
                    style.setTextColor(colorGamma);
                    // Choosing a color and choosing a texture rule each other out. The shader is
                    // dropped from the style so a saved label carries only the color.
                    style.setShader(null);
                }
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Works like the color carousel. The rounded page picks a texture bitmap, which becomes a
        // mirrored BitmapShader on the preview's paint.
        textureCarousel.setAdapter(new CarouselPicker.CarouselAdapter(getContext(), textureItems, 0));
        textureCarousel.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                if (v > 0) {
                    if (textureArrow.getVisibility() == View.INVISIBLE) {
                        textureArrow.setVisibility(View.VISIBLE);
                        textureHighlight.setVisibility(View.VISIBLE);
                        colorArrow.setVisibility(View.INVISIBLE);
                        colorHighlight.setVisibility(View.GONE);
                    }
                    float progress = i + v;
                    Shader shader = new BitmapShader(textureItems.get(Math.round(progress)).getBitmap2(), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                    // The software layer is set before the shader here, and applyStyle does the
                    // same when it restores a saved shader.
                    previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    previewText.getPaint().setShader(shader);
                    style.setShader(shader);
                    style.setTextureIndex(Math.round(progress));

                }
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        transparentBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The bar is inverted, so alpha is 255 minus progress: progress 0 is fully opaque
                // and progress 55 gives alpha 200. The RGB part of the stored text color is kept,
                // and only the preview's color takes the new alpha.
                int textAlpha = 255 - i;
                style.setTextAlpha(textAlpha);
                previewText.setTextColor(Color.argb(textAlpha, Color.red(style.getTextColor()), Color.green(style.getTextColor()), Color.blue(style.getTextColor())));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Copies each edit into the preview and the style. This includes the setText call in
        // applyStyle, which writes the same text back.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                previewText.setText(s.toString());
                style.setText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Turning the switch off clears the background. It also resets the preview to wrap_content
        // width, which undoes a full-screen width.
        textureSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    style.setBackgroundEnabled(false);
                    previewText.setBackgroundResource(0);
                    previewText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    return;
                }
                // A check is kept only if the user pressed the switch or the style already has a
                // background. The background color carousel enables the style before it checks the
                // switch, so its check passes. Any other check is reverted here, and the revert
                // re-enters this listener through the off branch.
                if (textureSwitch.isPressed() || style.isBackgroundEnabled()) {
                    style.setBackgroundEnabled(true);
                } else {
                    textureSwitch.setChecked(false);
                    style.setBackgroundEnabled(false);
                }
                applyStyle();
            }
        });

        // Scrolling this carousel turns the background on, checking the switch if needed, and
        // draws a rounded background. The drawable uses the current background alpha and the dp
        // corner radius.
        backgroundColorCarousel.setAdapter(new CarouselPicker.CarouselAdapter(getContext(), colorItems, 0));
        backgroundColorCarousel.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (positionOffset > 0) {
                    if (backgroundColorArrow.getVisibility() == View.INVISIBLE) {
                        backgroundColorArrow.setVisibility(View.VISIBLE);
                        backgroundHighlight.setVisibility(View.VISIBLE);
                    }
                    style.setBackgroundEnabled(true);
                    if (!textureSwitch.isChecked()) {
                        textureSwitch.setChecked(true);
                    }
                    float progress = position + positionOffset;

                    // The page is clamped into 0 to size minus 1 before indexing colorItems. With
                    // 37 colors a rounded page of 37 becomes 36.
                    int newPosition = Math.round(progress);
                    if (newPosition >= colorItems.size()) {
                        newPosition = colorItems.size() - 1;
                    } else if (newPosition < 0) {
                        newPosition = 0;
                    }
                    int color = Color.parseColor(colorItems.get(newPosition).getColor());
                    int red = Color.red(color);
                    int green = Color.green(color);
                    int blue = Color.blue(color);
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(Color.argb(style.getBackgroundAlpha(), red, green, blue));
                    drawable.setCornerRadius(DpUtils.toPx(requireContext(), style.getRadius()));
                    previewText.setBackground(drawable);
                    // The stored background color keeps full alpha. Alpha is held separately in
                    // backgroundAlpha and combined each time a drawable is built.
                    style.setBackgroundColor(color);
                    style.setBackgroundColorIndex(Math.round(progress));
                    // Enables the corner radius bar, since a radius only shows once a background
                    // color has been chosen.
                    borderRadiusBar.setEnabled(true);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        widthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bar's value is in dp. It is converted to pixels for the left and right
                // padding, and the vertical padding is kept. The style stores the dp value, which
                // is what applyStyle and the color panel read back.
                previewText.setPadding(DpUtils.toPx(requireContext(), progress), previewText.getPaddingTop(), DpUtils.toPx(getContext(), progress), previewText.getPaddingBottom());
                style.setPaddingHorizontal(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        heightBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same as the width bar, but the dp value sets the top and bottom padding and the
                // left and right padding are kept.
                previewText.setPadding(previewText.getPaddingLeft(), DpUtils.toPx(requireContext(), progress), previewText.getPaddingRight(), DpUtils.toPx(getContext(), progress));
                style.setPaddingVertical(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Checked makes the preview as wide as its parent, unchecked wraps it to the text.
        // applyStyle repeats the checked case from the stored flag.
        fullScreenCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    previewText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    previewText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                style.setFullScreen(isChecked);
            }
        });

        backgroundAlphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The alpha is inverted like the text alpha, 255 minus progress, and is always
                // stored. The preview is redrawn only while a background is enabled, so a value
                // set with the background off takes effect once it is turned on.
                int backgroundAlpha = 255 - progress;
                style.setBackgroundAlpha(backgroundAlpha);
                if (style.isBackgroundEnabled()) {
                    int red = Color.red(style.getBackgroundColor());
                    int green = Color.green(style.getBackgroundColor());
                    int blue = Color.blue(style.getBackgroundColor());
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(Color.argb(style.getBackgroundAlpha(), red, green, blue));
                    drawable.setCornerRadius(DpUtils.toPx(requireContext(), style.getRadius()));
                    previewText.setBackground(drawable);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        textSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Values below 15 are raised to 15, so the bar's low end cannot shrink the text
                // further. A progress of 8 gives 15. The int goes to TextView.setTextSize, which
                // reads it as sp.
                if (progress < 15) {
                    progress = 15;
                }
                previewText.setTextSize(progress);
                style.setTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        borderRadiusBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The radius is stored in dp and always saved. A new GradientDrawable with the
                // radius in pixels is built only while a background is enabled.
                style.setRadius(progress);
                if (style.isBackgroundEnabled()) {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(DpUtils.toPx(requireContext(), progress));
                    drawable.setColor(Color.argb(style.getBackgroundAlpha(), Color.red(style.getBackgroundColor()), Color.green(style.getBackgroundColor()), Color.blue(style.getBackgroundColor())));
                    previewText.setBackground(drawable);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        Log.e("sdfasdfewfasf", KeyboardUtils.getKeyboardHeight(getContext()) + "             s");
        // A stored keyboard height lets the toolbar and panels be placed above the keyboard right
        // away. With 0, the layout keeps its default positions.
        if (KeyboardUtils.getKeyboardHeight(requireContext()) > 0) {
            updateKeyboardHeight(KeyboardUtils.getKeyboardHeight(getContext()));
        }
        // Runs last so that every wired control and view reflects the incoming style, whether it
        // came from setStyle or from the default.
        applyStyle();
    }

    /**
     * Reports a cancel to the listener before dismissing. This is the only path that calls
     * onCancel.
     */
    public void closeDialog() {
        listener.onCancel();
        dismiss();
    }

    @SuppressLint("WrongConstant")
    public void applyStyle() {
        int padding;

        if (style.isFullScreen()) {
            previewText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        if (style.isBackgroundEnabled()) {
            // The background steps override one another. The opaque color is set first, alpha
            // below 255 replaces it with an ARGB color, and a radius above 0 replaces that with a
            // rounded drawable. With alpha 128 and radius 0, for example, the result is a flat
            // color at alpha 128.
            if (style.getBackgroundColor() != 0) {
                previewText.setBackgroundColor(style.getBackgroundColor());
            }
            if (style.getBackgroundAlpha() < 255) {
                previewText.setBackgroundColor(Color.argb(style.getBackgroundAlpha(), Color.red(style.getBackgroundColor()), Color.green(style.getBackgroundColor()), Color.blue(style.getBackgroundColor())));
            }
            if (style.getRadius() > 0) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(DpUtils.toPx(requireContext(), style.getRadius()));
                drawable.setColor(Color.argb(style.getBackgroundAlpha(), Color.red(style.getBackgroundColor()), Color.green(style.getBackgroundColor()), Color.blue(style.getBackgroundColor())));
                previewText.setBackground(drawable);
            }
        }

        if (style.getPaddingVertical() > 0) {
            padding = style.getPaddingVertical();
            // The stored value is in dp, as the bar's listener applies it. `heightBar.setProgress`
            // fires that listener only when the bar holds another value.
            previewText.setPadding(previewText.getPaddingLeft(), DpUtils.toPx(requireContext(), padding), previewText.getPaddingRight(), DpUtils.toPx(getContext(), padding));
            heightBar.setProgress(padding);
        }

        if (style.getPaddingHorizontal() > 0) {
            padding = style.getPaddingHorizontal();
            // These left and right values are not converted. The padding call near the end of this
            // method sets them again from the same dp value converted to pixels.
            // widthBar.setProgress also fires the bar's listener when its value differs.
            previewText.setPadding(padding, previewText.getPaddingTop(), padding, previewText.getPaddingBottom());
            widthBar.setProgress(padding);
        }

        // Setting editText also fires the TextWatcher, which writes the same text back into the
        // style and the preview.
        if (style.getText() != null) {
            previewText.setText(style.getText());
            editText.setText(style.getText());
        }

        if (style.getShader() != null) {
            previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            previewText.getPaint().setShader(style.getShader());
        }

        // Only the three alignments that onClick cycles through have icons. Any other value leaves
        // the current icon.
        if (style.getAlign() == View.TEXT_ALIGNMENT_CENTER) {
            alignButton.setImageDrawable(AppUtils.getDrawable(getContext(), R.attr.imgAlignCenter));
        } else if (style.getAlign() == View.TEXT_ALIGNMENT_TEXT_END) {
            alignButton.setImageDrawable(AppUtils.getDrawable(getContext(), R.attr.imgAlignRight));
        } else if (style.getAlign() == View.TEXT_ALIGNMENT_TEXT_START) {
            alignButton.setImageDrawable(AppUtils.getDrawable(getContext(), R.attr.imgAlignLeft));
        }
        // Runs whether or not the horizontal padding was positive, so a stored 0 resets the left
        // and right padding to 0 pixels.
        previewText.setPadding(DpUtils.toPx(getContext(), style.getPaddingHorizontal()), previewText.getPaddingTop(), DpUtils.toPx(getContext(), style.getPaddingHorizontal()), previewText.getPaddingBottom());
        previewText.setTextColor(style.getTextColor());
        previewText.setTextAlignment(style.getAlign());
        previewText.setTextSize(style.getTextSize());
        // Without a stored shadow, the preview keeps whatever shadow layer it already has.
        if (style.getShadow() != null) {
            TextStyle.ShadowStyle shadow = style.getShadow();
            previewText.setShadowLayer(shadow.getRadius(), shadow.getDx(), shadow.getDy(), shadow.getColor());
        }
        previewText.invalidate();
    }

    @SuppressWarnings("ConstantConditions")
    @SuppressLint("WrongConstant")
    public final void setDefaultTextStyle() {
        Log.d("TextEditorDialog", "setDefaultStyleForEdittext: ");
        editText.requestFocus();
        editText.setTextSize(20);
        editText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        editText.setTextColor(AppUtils.getColor(getActivity(), R.color.colorTextTitle));
    }

    /**
     * Fixes the five toolbar buttons that highlightTool toggles between.
     */
    public final List<ImageView> collectToolButtons() {
        List<ImageView> list = new ArrayList<>();
        list.add(keyboardButton);
        list.add(fontButton);
        list.add(colorButton);
        list.add(alignButton);
        list.add(saveButton);
        return list;
    }

    public void updateKeyboardHeight(final int bottom) {
        // Posting to a Handler defers the resize to a later message on this thread, after the
        // current layout work has run. The toolbar's bottom margin becomes the keyboard height,
        // and the font and color panels take that same height, so they fill the space where the
        // keyboard sits. Each parent must use ConstraintLayout params, or the casts throw.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) toolbar.getLayoutParams();
                layoutParams.bottomMargin = bottom;
                toolbar.setLayoutParams(layoutParams);
                toolbar.invalidate();

                ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) fontLayout.getLayoutParams();
                layoutParams2.height = bottom;
                fontLayout.setLayoutParams(layoutParams2);
                fontLayout.invalidate();

                ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) colorLayout.getLayoutParams();
                layoutParams3.height = bottom;
                colorLayout.setLayoutParams(layoutParams3);
                colorLayout.invalidate();
            }
        });
    }

    /**
     * Bundled fonts from FontUtils come first, so their positions stay the same whatever is on
     * disk. Saved files follow in listFiles order, which the File API does not define.
     */
    public final ArrayList<CollageLabel> buildFontList() {
        ArrayList<CollageLabel> items = new ArrayList<>();
        items.addAll(FontUtils.getFonts());
        ArrayList<CollageLabel> arrFontSave = loadFontFiles();
        Log.e("arrFontSave", arrFontSave.size() + "            s");
        if (arrFontSave.size() != 0) {
            for (int i = 0; i < arrFontSave.size(); i++) {
                items.add(arrFontSave.get(i));
                Log.e("pathFileSave", arrFontSave.get(i).getFirst());
            }
        }

        return items;
    }

    /**
     * Each file in fontsPath becomes a label with its name, an empty second field, and its full
     * path. If the directory is missing, File.listFiles returns null and the length call throws.
     * The catch then leaves the list empty, and savedFonts stays cleared.
     */
    public final ArrayList<CollageLabel> loadFontFiles() {
        savedFonts.clear();
        ArrayList<CollageLabel> arrayList = new ArrayList<>();
        try {
            File f = new File(fontsPath);
            File[] files = f.listFiles();

            Log.d("Files", "Size: " + files.length);
            for (int i = 0; i < files.length; i++) {
                CollageLabel collageLabel = new CollageLabel(files[i].getName(), "", files[i].getPath());
                arrayList.add(collageLabel);
            }
        } catch (Exception ex) {
            Log.e("TAG", ex.getMessage());
        }
        savedFonts.addAll(arrayList);
        return arrayList;
    }

    /**
     * Builds 37 color entries. colorIndex and backgroundColorIndex are positions in this list, so
     * inserting or reordering entries changes which color a saved index points to.
     */
    public List<CarouselPicker.Item> buildColorItems() {
        List<CarouselPicker.Item> items = new ArrayList<>();
        items.add(new CarouselPicker.ColorItem("#f1948a"));
        items.add(new CarouselPicker.ColorItem("#e74c3c"));
        items.add(new CarouselPicker.ColorItem("#DC143C"));
        items.add(new CarouselPicker.ColorItem("#FF0000"));

        items.add(new CarouselPicker.ColorItem("#bb8fce"));
        items.add(new CarouselPicker.ColorItem("#8e44ad"));
        items.add(new CarouselPicker.ColorItem("#6c3483"));
        items.add(new CarouselPicker.ColorItem("#FF00FF"));

        items.add(new CarouselPicker.ColorItem("#3498db"));
        items.add(new CarouselPicker.ColorItem("#2874a6"));
        items.add(new CarouselPicker.ColorItem("#1b4f72"));
        items.add(new CarouselPicker.ColorItem("#0000FF"));

        items.add(new CarouselPicker.ColorItem("#73c6b6"));
        items.add(new CarouselPicker.ColorItem("#16a085"));
        items.add(new CarouselPicker.ColorItem("#117a65"));
        items.add(new CarouselPicker.ColorItem("#0b5345"));

        items.add(new CarouselPicker.ColorItem("#ffffff"));
        items.add(new CarouselPicker.ColorItem("#d7dbdd"));
        items.add(new CarouselPicker.ColorItem("#bdc3c7"));
        items.add(new CarouselPicker.ColorItem("#909497"));
        items.add(new CarouselPicker.ColorItem("#626567"));
        items.add(new CarouselPicker.ColorItem("#000000"));

        items.add(new CarouselPicker.ColorItem("#239b56"));
        items.add(new CarouselPicker.ColorItem("#186a3b"));

        items.add(new CarouselPicker.ColorItem("#f8c471"));
        items.add(new CarouselPicker.ColorItem("#f39c12"));
        items.add(new CarouselPicker.ColorItem("#FFA500"));
        items.add(new CarouselPicker.ColorItem("#FFFF00"));
        items.add(new CarouselPicker.ColorItem("#7e5109"));

        items.add(new CarouselPicker.ColorItem("#e59866"));
        items.add(new CarouselPicker.ColorItem("#d35400"));
        items.add(new CarouselPicker.ColorItem("#a04000"));
        items.add(new CarouselPicker.ColorItem("#6e2c00"));

        items.add(new CarouselPicker.ColorItem("#808b96"));
        items.add(new CarouselPicker.ColorItem("#2c3e50"));
        items.add(new CarouselPicker.ColorItem("#212f3d"));
        items.add(new CarouselPicker.ColorItem("#17202a"));


        return items;
    }

    public List<CarouselPicker.Item> buildTextureItems() {
        List<CarouselPicker.Item> items = new ArrayList<>();
        // Loads assets text_texture/1.jpg through text_texture/15.jpg. Any file that fails to open
        // or decode is skipped without a log, so later textures move down one index.
        for (int i = 0; i < 15; i++) {
            try {
                AssetManager assetManager = getContext().getAssets();
                InputStream istr = assetManager.open("text_texture/" + (i + 1) + ".jpg");
                Drawable d = Drawable.createFromStream(istr, null);
                items.add(new CarouselPicker.ImageItem(d));
            } catch (Exception e) {

            }
        }
        return items;
    }

    /**
     * Requires bindViews and a non-null style. Both font and color panels start hidden so that the
     * keyboard view shows first. The color and texture items are built here because onViewCreated
     * gives them to the carousels right after.
     */
    public final void initLayout() {
        Log.d("TextEditorDialog", "initAddTextLayout: ");

        toolButtons = collectToolButtons();
        keyboardButton.setOnClickListener(this);
        fontButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        alignButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        fontLayout.setVisibility(View.GONE);
        colorLayout.setVisibility(View.GONE);
        textureArrow.setVisibility(View.INVISIBLE);
        textureHighlight.setVisibility(View.GONE);
        widthBar.setProgress(style.getPaddingHorizontal());
        colorItems = buildColorItems();
        textureItems = buildTextureItems();
    }

    @SuppressWarnings("ConstantConditions")
    public final void setEditable(boolean enable) {
        editText.setFocusable(enable);
        editText.setFocusableInTouchMode(enable);
        editText.setClickable(enable);
    }

    @SuppressWarnings("ConstantConditions")
    public final void highlightTool(ImageView highlightedButton) {
        for (ImageView button : toolButtons) {
            if (button == highlightedButton) {
                highlightedButton.setBackground(getResources().getDrawable(R.drawable.highlight));
            } else {
                button.setBackground(getResources().getDrawable(R.drawable.fake_highlight));
            }
        }
    }

    /**
     * Patterns for android.text.format.DateFormat. Tapping an entry in the date dialog formats the
     * current time with the pattern at that position.
     */
    public final ArrayList<String> buildDateFormats() {
        ArrayList<String> lstDateFormats = new ArrayList<>();
        // Date format-------------------------------------->
        lstDateFormats.add("dd/MM/yy");
        lstDateFormats.add("MM/dd/yy");
        lstDateFormats.add("dd/MM/yyyy");
        lstDateFormats.add("MM/dd/yyyy");
        lstDateFormats.add("yyyy/MM/dd");
        lstDateFormats.add("dd MMMM yyyy");
        return lstDateFormats;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // The calendar check is a separate if, ahead of the else-if chain. The calendar ID matches
        // none of the chain's branches, so only the date dialog opens.
        int id = v.getId();
        if (id == R.id.img_calendar) {
            showDateFormatDialog();
        }
        // Start add text function
        if (id == R.id.changeAlign) {
            // Cycles center, then end, then start, then back to center. An alignment outside these
            // three matches no branch and stays as it is.
            if (style.getAlign() == View.TEXT_ALIGNMENT_CENTER) {
                style.setAlign(View.TEXT_ALIGNMENT_TEXT_END);
                alignButton.setImageDrawable(AppUtils.getDrawable(getContext(), R.attr.imgAlignRight));

            } else if (style.getAlign() == View.TEXT_ALIGNMENT_TEXT_END) {
                style.setAlign(View.TEXT_ALIGNMENT_TEXT_START);
                alignButton.setImageDrawable(AppUtils.getDrawable(getContext(), R.attr.imgAlignLeft));
            } else if (style.getAlign() == View.TEXT_ALIGNMENT_TEXT_START) {
                style.setAlign(View.TEXT_ALIGNMENT_CENTER);
                alignButton.setImageDrawable(AppUtils.getDrawable(getContext(), R.attr.imgAlignCenter));
            }
            previewText.setTextAlignment(style.getAlign());
            //set align change preview
            previewText.setText(previewText.getText().toString().trim() + " ");
            previewText.setText(previewText.getText().toString().trim());
        } else if (id == R.id.changeColor) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            colorLayout.setVisibility(View.VISIBLE);
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            // The panel opens at once, while the controls are filled one second later behind the
            // loading dialog. The carousels get new adapters, and each control is set from the
            // style. A SeekBar's setProgress fires its listener when the value changes, which
            // writes the same value back into the style and preview.
            new Handler().postDelayed(() -> {
                colorCarousel.setAdapter(new CarouselPicker.CarouselAdapter(getContext(), colorItems, 0));
                textureCarousel.setAdapter(new CarouselPicker.CarouselAdapter(getContext(), textureItems, 0));
                backgroundColorCarousel.setAdapter(new CarouselPicker.CarouselAdapter(getContext(), colorItems, 0));
                setEditable(false);
                highlightTool(colorButton);
                fontLayout.setVisibility(View.GONE);
                editText.setVisibility(View.GONE);
                colorCarousel.setCurrentItem(style.getColorIndex());
                textureCarousel.setCurrentItem(style.getTextureIndex());
                transparentBar.setProgress(255 - style.getTextAlpha());
                // The switch accepts this check because its listener sees that the style already
                // has the background enabled. It is set again at the end after the other controls
                // have run their listeners.
                textureSwitch.setChecked(style.isBackgroundEnabled());
                backgroundColorCarousel.setCurrentItem(style.getBackgroundColorIndex());
                backgroundAlphaBar.setProgress(255 - style.getBackgroundAlpha());
                fullScreenCheck.setChecked(style.isFullScreen());
                borderRadiusBar.setProgress(style.getRadius());
                widthBar.setProgress(style.getPaddingHorizontal());
                heightBar.setProgress(style.getPaddingVertical());
                textureSwitch.setChecked(style.isBackgroundEnabled());

                // With a saved texture, the texture arrow and highlight are shown in place of the
                // color ones, matching what the texture carousel does when scrolled.
                if (style.getShader() != null) {
                    if (textureArrow.getVisibility() == View.INVISIBLE) {
                        textureArrow.setVisibility(View.VISIBLE);
                        textureHighlight.setVisibility(View.VISIBLE);
                        colorArrow.setVisibility(View.INVISIBLE);
                        colorHighlight.setVisibility(View.GONE);
                    }
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }, 1000);

        } else if (id == R.id.changeFont) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            fontLayout.setVisibility(View.VISIBLE);
            colorLayout.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
            setEditable(false);
            highlightTool(fontButton);
            // Syncs the size bar from the style, and its listener raises values below 15 to 15.
            // Each adapter's selected position is set from the stored font and shadow indices.
            textSizeBar.setProgress(style.getTextSize());
            fontAdapter.setSelectedPosition(style.getFontIndex());
            shadowAdapter.setSelectedPosition(style.getShadowIndex());
        } else if (id == R.id.saveChange) {
            // done button
            if (style.getText() == null || style.getText().length() == 0) {
                // With no text the dialog closes without calling `onTextEdited` or `onCancel`.
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                dismiss();
                return;
            }
            // Saves the preview's measured size, taken from its last layout, with 10 extra pixels
            // of width. A preview measured at 240 by 60 is stored as 250 by 60.
            style.setWidth(previewText.getMeasuredWidth() + 10);
            style.setHeight(previewText.getMeasuredHeight());
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            listener.onTextEdited(style);
            dismiss();
        } else if (id == R.id.showKeyboard) {
            setEditable(true);
            editText.setVisibility(View.VISIBLE);
            editText.requestFocus();
            highlightTool(keyboardButton);
            fontLayout.setVisibility(View.GONE);
            colorLayout.setVisibility(View.GONE);
            toolbar.invalidate();
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        } else if (id == R.id.btn_more_font) {
            // Builds the full download catalogue and removes each entry whose path equals a saved
            // font's path, ignoring case. Only fonts not yet on the device are then offered.
            ArrayList<CollageLabel> arrayList = buildFontItems();
            for (int i = 0; i < savedFonts.size(); i++) {
                for (int j = 0; j < arrayList.size(); j++) {
                    String name = arrayList.get(j).getPath();
                    if ((savedFonts.get(i).getPath()).equalsIgnoreCase(name)) {
                        arrayList.remove(j);
                    }
                }
            }

            // The static `hostActivity`, the current host activity, is used as the host here.
            new DialogDownloadFrontText(hostActivity, arrayList, this).show(getFragmentManager(), "TAG");

        }
    }

    /**
     * Must run before anything else in onViewCreated touches a field. The calendar and more-font
     * buttons get their click listeners here, and the five toolbar buttons get theirs in
     * initLayout.
     */
    public void bindViews(View v) {

        dateFormats.clear();
        dateFormats.addAll(buildDateFormats());

        calendarButton = v.findViewById(R.id.img_calendar);
        calendarButton.setOnClickListener(this);

        testEditText = v.findViewById(R.id.edt_test);
        moreFontButton = v.findViewById(R.id.btn_more_font);
        moreFontButton.setOnClickListener(this);

        editText = v.findViewById(R.id.add_text_edit_text);
        keyboardButton = v.findViewById(R.id.showKeyboard);
        fontButton = v.findViewById(R.id.changeFont);
        colorButton = v.findViewById(R.id.changeColor);
        alignButton = v.findViewById(R.id.changeAlign);
        saveButton = v.findViewById(R.id.saveChange);

        fontLayout = v.findViewById(R.id.change_font_layout);
        toolbar = v.findViewById(R.id.add_text_toolbar);
        fontList = v.findViewById(R.id.fonts);
        shadowList = v.findViewById(R.id.shadows);
        colorLayout = v.findViewById(R.id.changeColorLayout);
        colorCarousel = v.findViewById(R.id.colorCarousel);
        textureCarousel = v.findViewById(R.id.textTextureSlider);
        textureArrow = v.findViewById(R.id.arrow_text_texture);
        colorArrow = v.findViewById(R.id.arrow_color_down);
        colorHighlight = v.findViewById(R.id.highlightColor);
        textureHighlight = v.findViewById(R.id.highlightTextTexture);
        transparentBar = v.findViewById(R.id.textTransparent);
        previewText = v.findViewById(R.id.previewEffectText);
        previewLayout = v.findViewById(R.id.layoutPreview);
        textureSwitch = v.findViewById(R.id.switchBackgroundTexture);
        backgroundColorArrow = v.findViewById(R.id.arrowBackgroundColorDown);
        backgroundHighlight = v.findViewById(R.id.highlightBackgroundColor);
        backgroundColorCarousel = v.findViewById(R.id.backgroundColorCarousel);
        widthBar = v.findViewById(R.id.backgroundWidth);
        heightBar = v.findViewById(R.id.backgroundHeight);
        fullScreenCheck = v.findViewById(R.id.backgroundFullScreen);
        backgroundAlphaBar = v.findViewById(R.id.backgroundTransparent);
        textSizeBar = v.findViewById(R.id.textSize);
        borderRadiusBar = v.findViewById(R.id.backgroundBorderRadius);
        loadingDialog = new LoadingDialog(getContext());
    }

    /**
     * `onTextEdited` receives the edited style. `onCancel` is called only from `closeDialog`.
     */
    public interface TextEditCallback {

        public void onTextEdited(TextStyle editStyle);

        public void onCancel();
    }

    @Override
    public void onFontSelected(View view, int position) {
        // The position indexes fontItems, the same list the adapter was built from. The font is
        // applied to the preview, and its path and index are stored so a saved label and the font
        // panel can restore it.
        FontUtils.applyFont(this.requireContext(), this.previewText, fontItems.get(position));
        this.style.setFontPath(fontItems.get(position).getPath());
        this.style.setFontIndex(position);
    }

    @Override
    public void onShadowSelected(View view, int position) {
        // Looks up the shadow by the adapter position in the shared shadow list. It is applied to
        // the preview and stored with its index, and applyStyle and the font panel read them back.
        TextStyle.ShadowStyle shadow = (TextStyle.ShadowStyle) TextStyle.getShadows().get(position);
        this.previewText.setShadowLayer(shadow.getRadius(), shadow.getDx(), shadow.getDy(), shadow.getColor());
        this.previewText.invalidate();
        this.style.setShadow(shadow);
        this.style.setShadowIndex(position);
    }

    @Override
    public void onFontSelected(CollageLabel collageLabel) {
        // Called by the download dialog. The font is appended to both lists so that existing font
        // indices keep their meaning, and the adapter is told to redraw.
        fontItems.add(collageLabel);
        savedFonts.add(collageLabel);
        fontAdapter.notifyDataSetChanged();
    }

    /**
     * Opens a plain Dialog listing dateFormats. Tapping a row closes the dialog and replaces the
     * preview text and the stored text with the current time in that pattern. The input field is
     * left as it was.
     */
    public final void showDateFormatDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_date_format);
        ((ImageView) dialog.findViewById(R.id.img_close_date_format))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        RecyclerView recyclerView = (RecyclerView) dialog
                .findViewById(R.id.lv_date_format);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        DateAdapter dateAdapter = new DateAdapter(dateFormats, getContext());
        dateAdapter.setListener(new DateAdapter.DateClickListener() {
            @Override
            public void onDateClick(int position) {
                dialog.dismiss();
                previewText.setText(formatCurrentDate(dateFormats.get(position)));
                style.setText(formatCurrentDate(dateFormats.get(position)));
            }
        });
        recyclerView.setAdapter(dateAdapter);
        dialog.show();
    }

    /**
     * Formats the current system time with the device's default time zone and locale, since
     * DateFormat.format uses both.
     */
    public static String formatCurrentDate(String format) {
        Long currentDate = System.currentTimeMillis();
        CharSequence formatted = DateFormat.format(format, new Date(
                currentDate.longValue()));
        return formatted.toString();
    }

    /**
     * Each label is the entry with its first 15 characters removed (14 for the OTHER list),
     * together with the raw entry and the path from `AssetStore.toPath`. An entry shorter than
     * that throws. The file name (`getPath`) is what `btn_more_font` compares against saved files.
     */
    public static ArrayList<CollageLabel> buildFontItems() {
        // Joins the three AssetStore arrays in a fixed order: the main fonts, then the extra
        // fonts, then the other fonts.
        ArrayList<CollageLabel> arrayList = new ArrayList<>();

        for (int i = 0; i < AssetStore.DOWNLOAD_FONTS.length; i++) {
            CollageLabel collageLabel = new CollageLabel(AssetStore.DOWNLOAD_FONTS[i].substring(15), AssetStore.DOWNLOAD_FONTS[i], AssetStore.toPath(AssetStore.DOWNLOAD_FONTS[i]));
            arrayList.add(collageLabel);
        }
        for (int i = 0; i < AssetStore.DOWNLOAD_FONTS_EXTRA.length; i++) {
            CollageLabel collageLabel = new CollageLabel(AssetStore.DOWNLOAD_FONTS_EXTRA[i].substring(15), AssetStore.DOWNLOAD_FONTS_EXTRA[i], AssetStore.toPath(AssetStore.DOWNLOAD_FONTS_EXTRA[i]));
            arrayList.add(collageLabel);
        }
        for (int i = 0; i < AssetStore.DOWNLOAD_FONTS_OTHER.length; i++) {
            CollageLabel collageLabel = new CollageLabel(AssetStore.DOWNLOAD_FONTS_OTHER[i].substring(14), AssetStore.DOWNLOAD_FONTS_OTHER[i], AssetStore.toPath(AssetStore.DOWNLOAD_FONTS_OTHER[i]));
            arrayList.add(collageLabel);
        }
        return arrayList;
    }
}
