/*
 * Shows a full-screen dialog that turns a supplied photo into one of four cartoon styles through a
 * remote service, lets the user lay the result over a background, and hands a capture of the
 * composed view to a save listener. After login finishes, pollRunnable waits for an API token,
 * uploads the scaled source and keeps the returned image id. The start buttons then post that id,
 * or the encoded bitmap when the id is empty, with style options through SketchUploader. Results
 * are cached per style in cartoonDataList, so revisiting a style shows its stored bitmap instead
 * of posting again. The background, color and blur tabs all write currentBitmap, which backs the
 * background view behind the cartoon.
 */
package com.brinelin.photo.face.body.phototosketch.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.brinelin.photo.face.body.phototosketch.ColorIds;
import com.brinelin.photo.face.body.phototosketch.LayoutIds;
import com.brinelin.photo.face.body.phototosketch.ViewIds;
import com.brinelin.photo.face.body.phototosketch.adapter.BackgroundAdapter;
import com.brinelin.photo.face.body.phototosketch.adapter.CartoonStyleAdapter;
import com.brinelin.photo.face.body.phototosketch.adapter.ColorAdapter;
import com.brinelin.photo.face.body.phototosketch.DrawableRes;
import com.brinelin.photo.face.body.phototosketch.StringIds;
import com.brinelin.photo.face.body.phototosketch.datas.SketchUploader;
import com.brinelin.photo.face.body.phototosketch.imageTouch.ZoomImageView;
import com.brinelin.photo.face.body.phototosketch.model.BlurBitmap;
import com.brinelin.photo.face.body.phototosketch.model.ItemBackground;
import com.brinelin.photo.face.body.phototosketch.model.ItemCartoonData;
import com.brinelin.photo.face.body.phototosketch.model.ItemCartoonStyle;
import com.brinelin.photo.face.body.phototosketch.utils.ImageEncoder;
import com.obravia.baseapp.fragment.BaseFragmentConnect;
import com.obravia.colorpicker.ColorPickerDialog;
import com.obravia.connect.base.data.ImageUploader;
import com.obravia.connect.base.model.BitmapHolder;
import com.obravia.connect.base.store.ImageApiHelper;
import com.obravia.libappglobal.utils.AppUtils;
import com.obravia.libappglobal.utils.PurchaseConfig;
import com.obravia.photoeditor.base.data.AssetStore;
import com.obravia.photoeditor.collage.editor.filterscolor.DegreeSeekBar;
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.ImagePicker;
import com.obravia.photoeditor.collage.main.adapter.EditTool;
import com.ldoublem.loadingviewlib.LVCircular;

import java.util.ArrayList;

/**
 * The fragment is its own listener for every callback it needs: image upload results, view clicks,
 * the three list adapters, the color picker and the cartoon request. All of them share the fields
 * below instead of passing state around.
 */
public class DialogPhotoToAICartoon extends BaseFragmentConnect implements ImageUploader.UploadListener, View.OnClickListener,
        SketchUploader.SketchCallback,
        ColorAdapter.OnColorClickListener,
        CartoonStyleAdapter.OnStyleClickListener,
        BackgroundAdapter.OnBackgroundClickListener, ColorPickerDialog.OnColorSelectedListener {
    private RelativeLayout cartoonContainer;
    private RelativeLayout libColorLayout;
    private RelativeLayout loadingLayout;
    private RelativeLayout noneBackgroundLayout;
    private RelativeLayout noneColorLayout;
    private ColorAdapter colorAdapter;
    private BackgroundAdapter backgroundAdapter;
    private Activity activity;
    private RecyclerView backgroundList;
    private ImageView backgroundImage;
    private RecyclerView styleList;
    /**
     * Starts as the red resource in initColorList. It is handed to the color picker as its
     * starting color and replaced by whatever color the picker returns.
     */
    private int selectedColor;
    private DegreeSeekBar focusSeekBar;
    private TextView colorTagText;
    private TextView backgroundTagText;
    private ImageView colorTagIcon;
    private ImageView backgroundTagIcon;
    private RelativeLayout backgroundListLayout;
    private RelativeLayout colorListLayout;
    private RecyclerView colorList;
    /**
     * Eight preset colors in the order ColorAdapter shows them; onColorClick parses the entry at
     * the clicked position, so indexes must stay aligned with the adapter.
     */
    private ArrayList<String> colorHexList = new ArrayList<>();
    /**
     * Latest blur seek bar progress; a value of 0 is raised to 2 when the user releases the bar,
     * so a blur request never uses level 0.
     */
    private int blurLevel = 0;
    private LinearLayout backgroundTab;
    private LinearLayout blurTab;
    private LinearLayout colorTab;
    private RelativeLayout blurListLayout;
    private TextView blurTagText;
    private ImageView blurTagIcon;
    private ImageView originImage;
    private CartoonStyleAdapter styleAdapter;
    private ArrayList<ItemCartoonStyle> styleItems = new ArrayList<>();
    private View rootView;
    private Button btnStartBasic;
    private RelativeLayout btnStartSuper1;
    private RelativeLayout btnStartSuper2;
    private ImageView saveImage;
    private RelativeLayout selectLocalLayout;
    private RelativeLayout chooseBackgroundLayout;
    private HorizontalScrollView controlScroll;
    private SeekBar blurSeekBar;
    private TextView blurValueText;
    private ImageView loadingImage;
    private ImageView backImage;
    /**
     * Style index currently on screen, starting at 2, the third entry of styleItems. It indexes
     * both styleItems and cartoonDataList.
     */
    private int selectedIndex = 2;
    /**
     * Style index captured when a request is posted, so onSuccess stores the result in the slot
     * that was asked for even if the user has switched styles meanwhile.
     */
    private int requestedIndex = 2;
    /**
     * Shared working bitmap: background picks, color fills, blur output and showResult all
     * overwrite it, so a blur always works on whichever of these wrote last.
     */
    private Bitmap currentBitmap;
    /**
     * Photo passed in by the caller; bindViews replaces it with a copy scaled to screen width, and
     * portrait images are rescaled again after layout.
     */
    private Bitmap sourceBitmap;
    private LVCircular loadingView;
    private RelativeLayout peopleStickerLayout;
    private RecyclerView stickerPeopleList;
    /**
     * One BitmapHolder per style index; a holder whose image is null means that style has not been
     * generated yet, which decides between posting a request and showing the cached result.
     */
    private ArrayList<BitmapHolder> cartoonDataList;
    private int screenWidth;
    private CheckBox largeImageCheck;
    private CheckBox autoFaceCropCheck;
    private boolean faceCropFlag;
    /**
     * Set true by both upload callbacks, success or failure, so the start buttons become usable
     * either way. After a failure imageId is empty and postImageToServer encodes the bitmap
     * itself.
     */
    private boolean imageReady;
    private String logTag = "DialogCartoon";
    private String imageId = "";
    private String sourceKey = "";
    /**
     * Handler bound to the main looper, used for polling so the runnable touches views on the UI
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<ItemBackground> backgroundItems = new ArrayList<>();
    private CartoonSaveListener saveListener;
    // Re-runs every 200 ms until an API token is stored, then uploads the source image once.
    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable reposts itself before checking for the token, so an empty token leaves
            // the next tick queued and polling continues every 200 ms. removeCallbacks at the end
            // cancels that queued repost, so the upload starts exactly once. Without it, a new
            // upload would start on every tick. A dialog already closed stops polling.
            if (!isAdded()) {
                return;
            }
            mainHandler.postDelayed(this, 200);
            showLoading();
            if (!TextUtils.isEmpty(MainApp.getAdManager().getString("TOKEN_API", ""))) {
                Log.d(logTag, "run: xxxxx 1");
                // The scaled source is prepared and encoded to a string, then uploaded; the
                // outcome comes back through getImageId or getBitmapObjectFailUploadImage.
                Bitmap uploadBitmap = ImageApiHelper.prepareForUpload(sourceBitmap);
                Log.d(logTag, "run: xxxxx 2");
                String base64Image = ImageEncoder.encodeBitmap(uploadBitmap);
                Log.d(logTag, "run: xxxxx 3");
                new ImageUploader(DialogPhotoToAICartoon.this, requireContext()).uploadImage(base64Image);
                mainHandler.removeCallbacks(this);
            }
        }
    };

    /**
     * sourceBitmap must be non-null, because bindViews reads its width and height as soon as the
     * view is created. The activity given here is replaced in onAttach when the fragment is
     * attached.
     */
    public DialogPhotoToAICartoon(String sourceKey, Bitmap bitmap, Activity activity) {
        cartoonDataList = new ArrayList<>();
        this.sourceBitmap = bitmap;
        this.activity = activity;
        this.sourceKey = sourceKey;
        this.cartoonDataList.clear();
    }

    /**
     * Opens the picker for a single photo with camera and GIF entries turned off, started on the
     * host activity with request code 233 and the PICK_IMAGE_CARTOON ordinal as extra values.
     */
    private void openPicker() {
        ImagePicker.ImagePickerConfig pickerConfig = ImagePicker.builder();
        pickerConfig.setPhotoCount(1);
        pickerConfig.setShowCamera(false);
        pickerConfig.setShowGif(false);
        pickerConfig.start(this.getActivity(), 233, EditTool.PICK_IMAGE_CARTOON.ordinal());
    }

    /**
     * Chooses one of three purchase activities from two flags. useAltPurchaseScreen wins outright;
     * otherwise a false useDefaultPurchaseScreen selects the legacy screen, and a true one selects
     * the default screen. NEW_TASK is set on the intent before it is started.
     */
    private void openAppActivity() {
        Intent myIntent = new Intent();
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (PurchaseConfig.useAltPurchaseScreen) {
            myIntent.setComponent(new ComponentName(activity.getPackageName(), AppUtils.ALT_PURCHASE_ACTIVITY));
        } else if (!PurchaseConfig.useDefaultPurchaseScreen) {
            myIntent.setComponent(new ComponentName(activity.getPackageName(), AppUtils.LEGACY_PURCHASE_ACTIVITY));
        } else {
            myIntent.setComponent(new ComponentName(activity.getPackageName(), AppUtils.DEFAULT_PURCHASE_ACTIVITY));
        }
        startActivity(myIntent);
    }

    /**
     * The picker opens on the current selectedColor with alpha editing enabled, and its choice
     * comes back through onColorPicked.
     */
    private void showColorPicker() {
        ColorPickerDialog colorPicker = new ColorPickerDialog(activity, selectedColor, "COLOR");
        colorPicker.setShowAlpha(true);
        colorPicker.setOnColorSelectedListener(this);
        colorPicker.show();
    }

    /**
     * The null check lets the polling runnable and the upload callbacks call this before bindViews
     * has looked up the loading view.
     */
    public void showLoading() {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.VISIBLE);
            this.loadingView.startAnim();
        }
    }

    public void hideLoading() {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);
            this.loadingView.stopAnim();
        }
    }

    @Override
    public void getBitmapObjectFailUploadImage() {
        // A failed upload still marks the image ready with an empty id, so a later start click
        // falls back to sending the encoded bitmap directly.
        imageId = "";
        imageReady = true;
        // The Thread object serves only as a Runnable: runOnUiThread calls its run method on the
        // main thread, and no new thread is ever started.
        requireActivity().runOnUiThread(new Thread(() -> hideLoading()));
    }

    @Override
    public void getImageId(String imageId) {
        Log.d(logTag, "getImageId: " + imageId);
        Log.d(logTag, "run: xxxxx 4" + imageId);
        this.imageId = imageId;
        imageReady = true;
        requireActivity().runOnUiThread(new Thread(() -> hideLoading()));
    }

    @Override
    public void loginFail() {
        super.loginFail();
    }

    @Override
    public void loginFinish() {
        super.loginFinish();
        startPolling();
    }

    /**
     * Background tab: its label and icon turn red and the other two turn black, only the
     * background list is shown, and the composed view (cartoon over background) replaces the plain
     * original image.
     */
    private void showBackgroundPanel() {
        backgroundTagText.setTextColor(getResources().getColor(ColorIds.red));
        backgroundTagIcon.setColorFilter(getResources().getColor(ColorIds.red), android.graphics.PorterDuff.Mode.SRC_IN);
        colorTagText.setTextColor(getResources().getColor(ColorIds.black));
        colorTagIcon.setColorFilter(getResources().getColor(ColorIds.black), android.graphics.PorterDuff.Mode.SRC_IN);
        blurTagText.setTextColor(getResources().getColor(ColorIds.black));
        blurTagIcon.setColorFilter(getResources().getColor(ColorIds.black), android.graphics.PorterDuff.Mode.SRC_IN);
        backgroundListLayout.setVisibility(View.VISIBLE);
        blurListLayout.setVisibility(View.GONE);
        colorListLayout.setVisibility(View.GONE);
        originImage.setVisibility(View.GONE);
        mainImage.setVisibility(View.VISIBLE);
        backgroundImage.setVisibility(View.VISIBLE);
    }

    /**
     * Blur tab: same highlighting pattern as the other tabs. It also blurs right away at fixed
     * level 50, first falling back to the selected style's cartoon when nothing has set
     * currentBitmap. If that style has no result yet the bitmap stays null and no blur runs.
     */
    private void showBlurPanel() {
        blurTagText.setTextColor(getResources().getColor(ColorIds.red));
        blurTagIcon.setColorFilter(getResources().getColor(ColorIds.red), android.graphics.PorterDuff.Mode.SRC_IN);
        colorTagText.setTextColor(getResources().getColor(ColorIds.black));
        colorTagIcon.setColorFilter(getResources().getColor(ColorIds.black), android.graphics.PorterDuff.Mode.SRC_IN);
        backgroundTagText.setTextColor(getResources().getColor(ColorIds.black));
        backgroundTagIcon.setColorFilter(getResources().getColor(ColorIds.black), android.graphics.PorterDuff.Mode.SRC_IN);
        blurListLayout.setVisibility(View.VISIBLE);
        backgroundListLayout.setVisibility(View.GONE);
        colorListLayout.setVisibility(View.GONE);
        originImage.setVisibility(View.GONE);
        mainImage.setVisibility(View.VISIBLE);
        backgroundImage.setVisibility(View.VISIBLE);
        if (currentBitmap == null) {
            currentBitmap = cartoonDataList.get(selectedIndex).getImage();
        }
        if (currentBitmap != null) {
            new BlurTask(50).execute(currentBitmap);
        }
    }

    /**
     * Two separate if chains handle the click, so an id matched in the first chain (start, save,
     * back) is still tested against the tab and option ids in the second.
     */
    @SuppressLint("SuspiciousIndentation")
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.btn_start_basic
                || (id == ViewIds.btn_start_super1
                || id == ViewIds.btn_start_super2)
        ) {
            // Start buttons are blocked with a toast until an upload callback has set imageReady.
            if (!imageReady) {
                Toast.makeText(requireContext(), getString(StringIds.wait_aminute), Toast.LENGTH_SHORT).show();
            } else {
                // Non-premium users who tap either super button are sent to the purchase screen
                // and no request is made; the basic button works for everyone.
                if (!AppPreferences.isPremium()
                        && (id == ViewIds.btn_start_super1
                        || id == ViewIds.btn_start_super2)
                ) {
                    openAppActivity();
                } else {
                    // typeToPost is 0 for basic, 1 for super1 and 2 for super2, and the super
                    // values apply only to premium users. For example, a premium tap on super2
                    // posts 2, while a basic tap always posts 0.
                    int typeToPost = 0;
                    if (AppPreferences.isPremium()) {
                        if (id == ViewIds.btn_start_super1) {
                            typeToPost = 1;
                        } else if (id == ViewIds.btn_start_super2) {
                            typeToPost = 2;
                        }
                    }
                    if (selectedIndex >= 0) {
                        // A style with no cached result shows the result area and the loading
                        // overlay, then posts a request; a style already generated is shown at
                        // once without contacting the service.
                        if (cartoonDataList.get(selectedIndex).getImage() == null) {
                            chooseBackgroundLayout.setVisibility(View.VISIBLE);
                            setLoadingVisible(true);
                            postImageToServer(imageId, typeToPost);
                        } else {
                            showResult(selectedIndex);
                        }
                    }
                }
            }
        } else if (id == ViewIds.img_save) {
            // Captures the container at its current on-screen size; the dialog is dismissed only
            // when a save listener is set, otherwise the capture is dropped and the dialog stays
            // open.
            Bitmap capturedBitmap = captureView(cartoonContainer);
            if (saveListener != null) {
                saveListener.onSave(capturedBitmap);
                dismiss();
            }
        } else if (id == ViewIds.img_back) {
            dismiss();
        }
        if (id == ViewIds.ll_blur) {
            showBlurPanel();

        } else if (id == ViewIds.ll_background) {
            showBackgroundPanel();
        } else if (id == ViewIds.ll_color) {
            showColorPanel();
        } else if (id == ViewIds.rl_lib_color) {
            showColorPicker();
        } else if (id == ViewIds.rl_none_color) {
            // Both "none" options hide the background and the composed view and show only the
            // original image view.
            backgroundImage.setVisibility(View.GONE);
            originImage.setVisibility(View.VISIBLE);
            mainImage.setVisibility(View.GONE);
        } else if (id == ViewIds.rl_select_background_local) {
            openPicker();
        } else if (id == ViewIds.rl_none_background) {
            backgroundImage.setVisibility(View.GONE);
            originImage.setVisibility(View.VISIBLE);
            mainImage.setVisibility(View.GONE);
            // Re-fits the layout to the selected style's cartoon; a style with no result yet
            // leaves the sizes unchanged.
            Bitmap image = cartoonDataList.get(selectedIndex).getImage();
            if (image != null) {
                resizeLayouts(image);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps rootView, cached cartoon results and other fields across
        // configuration changes, and onCreateView reuses that rootView.
        this.setRetainInstance(true);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused rootView must first leave its old parent, because adding a view that already
        // has a parent throws IllegalStateException. bindViews still runs every time, so
        // sourceBitmap is rescaled again on each recreation.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.dialog_change_photo_ai_cartoon, container, false);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        bindViews();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Forces the dialog window to fill the screen on a black background each time it
            // starts.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    /**
     * Zoomable view holding the cartoon that sits above backgroundImage when a tab is active.
     */
    private ZoomImageView mainImage;

    private void showColorPanel() {
        colorTagText.setTextColor(getResources().getColor(ColorIds.red));
        colorTagIcon.setColorFilter(getResources().getColor(ColorIds.red), android.graphics.PorterDuff.Mode.SRC_IN);
        backgroundTagText.setTextColor(getResources().getColor(ColorIds.black));
        backgroundTagIcon.setColorFilter(getResources().getColor(ColorIds.black), android.graphics.PorterDuff.Mode.SRC_IN);
        blurTagText.setTextColor(getResources().getColor(ColorIds.black));
        blurTagIcon.setColorFilter(getResources().getColor(ColorIds.black), android.graphics.PorterDuff.Mode.SRC_IN);
        colorListLayout.setVisibility(View.VISIBLE);
        blurListLayout.setVisibility(View.GONE);
        backgroundListLayout.setVisibility(View.GONE);
        originImage.setVisibility(View.GONE);
        mainImage.setVisibility(View.VISIBLE);
        backgroundImage.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the background entries from two asset path arrays, first the main set and then the
     * extra set; clearing first keeps repeated setup from duplicating entries.
     */
    private void initBackgroundItems() {
        this.backgroundItems.clear();
        for (int j = 0; j < AssetStore.BACKGROUND_PATHS.length; j++) {
            this.backgroundItems.add(new ItemBackground("", "", AssetStore.BACKGROUND_PATHS[j], 2));
        }
        for (int i = 0; i < AssetStore.EXTRA_BACKGROUND_PATHS.length; i++) {
            this.backgroundItems.add(new ItemBackground("", "", AssetStore.EXTRA_BACKGROUND_PATHS[i], 2));
        }
    }

    /**
     * Resets selectedColor to red and refills the presets, so every view setup starts from the
     * same palette.
     */
    private void initColorList() {
        this.colorHexList.clear();
        this.selectedColor = this.activity.getResources().getColor(ColorIds.red);
        this.colorHexList.add("#80DEEA");
        this.colorHexList.add("#80CBC4");
        this.colorHexList.add("#66BB6A");
        this.colorHexList.add("#009688");
        this.colorHexList.add("#80CBC4");
        this.colorHexList.add("#DCE775");
        this.colorHexList.add("#FFE082");
        this.colorHexList.add("#FFF9C4");
    }

    /**
     * Looks up the option panels, connects them to this fragment as listener, builds the three
     * horizontal lists, and seeds one BitmapHolder for each cartoon style.
     */
    private void setupViews() {
        this.initBackgroundItems();
        this.peopleStickerLayout = this.rootView.findViewById(ViewIds.ll_sticker_people);
        this.peopleStickerLayout.setOnClickListener(this);
        this.stickerPeopleList = this.rootView.findViewById(ViewIds.lv_sticker_people);
        RecyclerView.LayoutManager layoutManager11 = new LinearLayoutManager(activity);
        ((LinearLayoutManager) layoutManager11).setOrientation(LinearLayoutManager.HORIZONTAL);
        this.stickerPeopleList.setLayoutManager(layoutManager11);
        this.chooseBackgroundLayout = this.rootView.findViewById(ViewIds.rl_choose_background);
        this.chooseBackgroundLayout.setOnClickListener(this);
        this.chooseBackgroundLayout.setVisibility(View.GONE);
        this.mainImage = this.rootView.findViewById(ViewIds.img_value);
        this.backgroundImage = this.rootView.findViewById(ViewIds.img_background);
        libColorLayout = rootView.findViewById(ViewIds.rl_lib_color);
        libColorLayout.setOnClickListener(this);
        noneColorLayout = rootView.findViewById(ViewIds.rl_none_color);
        colorList = rootView.findViewById(ViewIds.lv_color);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorList.setLayoutManager(linearLayoutManager);
        initColorList();
        colorAdapter = new ColorAdapter(activity, colorHexList);
        colorAdapter.setOnColorClickListener(this);
        noneColorLayout.setOnClickListener(this);
        colorList.setAdapter(colorAdapter);
        colorListLayout = rootView.findViewById(ViewIds.rl_color_list);
        colorListLayout.setVisibility(View.GONE);
        colorTagText = rootView.findViewById(ViewIds.tv_color_tag);
        colorTagIcon = rootView.findViewById(ViewIds.img_color_tag);
        backgroundTagText = rootView.findViewById(ViewIds.tv_background_Tag);
        backgroundTagIcon = rootView.findViewById(ViewIds.img_background_tag);
        noneBackgroundLayout = rootView.findViewById(ViewIds.rl_none_background);
        noneBackgroundLayout.setOnClickListener(this);
        selectLocalLayout = rootView.findViewById(ViewIds.rl_select_background_local);
        selectLocalLayout.setOnClickListener(this);
        this.backgroundListLayout = this.rootView.findViewById(ViewIds.rl_background_list);
        this.backgroundListLayout.setVisibility(View.GONE);
        this.backgroundTab = this.rootView.findViewById(ViewIds.ll_background);
        this.backgroundTab.setOnClickListener(this);
        this.colorTab = this.rootView.findViewById(ViewIds.ll_color);
        this.colorTab.setOnClickListener(this);
        this.blurTab = this.rootView.findViewById(ViewIds.ll_blur);
        this.blurTab.setOnClickListener(this);
        this.blurTagText = this.rootView.findViewById(ViewIds.tv_blur_tag);
        this.blurTagIcon = this.rootView.findViewById(ViewIds.img_blur_tag);
        this.blurListLayout = this.rootView.findViewById(ViewIds.rl_blur_list);
        this.blurListLayout.setVisibility(View.GONE);
        this.blurSeekBar = this.rootView.findViewById(ViewIds.sb_blur);
        this.blurValueText = this.rootView.findViewById(ViewIds.tv_blur_value);
        this.focusSeekBar = this.rootView.findViewById(ViewIds.focusLevel);
        // The focus bar runs from 0 to 100 and starts at 30; postImageToServer divides it by 100,
        // so the default becomes 0.3.
        this.focusSeekBar.setDegreeRange(0, 100);
        this.focusSeekBar.setCurrentDegrees(30);
        this.largeImageCheck = this.rootView.findViewById(ViewIds.large_image);
        this.autoFaceCropCheck = this.rootView.findViewById(ViewIds.cb_auto_face_crop);
        this.largeImageCheck.setVisibility(View.VISIBLE);
        this.largeImageCheck.setChecked(true);
        this.autoFaceCropCheck.setVisibility(View.GONE);
        this.autoFaceCropCheck.setChecked(false);
        this.focusSeekBar.setVisibility(View.GONE);
        // Large image and auto face crop act as exclusive choices. Checking large hides crop;
        // unchecking large shows crop unchecked. Because setChecked only fires a listener when the
        // state actually changes, the usual path goes: large is unchecked, crop is checked (hiding
        // large and showing the focus bar), crop is unchecked (showing large unchecked and hiding
        // the bar).
        this.largeImageCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    autoFaceCropCheck.setVisibility(View.GONE);
                    autoFaceCropCheck.setChecked(false);
                } else {
                    autoFaceCropCheck.setVisibility(View.VISIBLE);
                    autoFaceCropCheck.setChecked(false);
                    focusSeekBar.setVisibility(View.GONE);
                }
            }
        });
        this.autoFaceCropCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    largeImageCheck.setVisibility(View.GONE);
                    largeImageCheck.setChecked(false);
                    focusSeekBar.setVisibility(View.VISIBLE);
                } else {
                    largeImageCheck.setVisibility(View.VISIBLE);
                    largeImageCheck.setChecked(false);
                    focusSeekBar.setVisibility(View.GONE);
                }
            }
        });
        // Dragging only updates the label and blurLevel; the blur itself runs once, when the
        // finger lifts.
        this.blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                blurValueText.setText(progress + "");
                blurLevel = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (blurLevel == 0) {
                    blurLevel = 2;
                }
                Toast.makeText(activity, getString(StringIds.blur_toast), Toast.LENGTH_SHORT).show();

                // Since onPostExecute stores the result back into currentBitmap, each release
                // blurs the already blurred image again instead of starting from the cartoon.
                new BlurTask(blurLevel).execute(currentBitmap);
            }
        });
        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(activity);
        ((LinearLayoutManager) layoutManager1).setOrientation(LinearLayoutManager.HORIZONTAL);
        this.backgroundList = this.rootView.findViewById(ViewIds.lv_background);
        this.backgroundList.setLayoutManager(layoutManager1);
        this.backgroundAdapter = new BackgroundAdapter(activity, this.backgroundItems);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
        this.styleList = this.rootView.findViewById(ViewIds.lv_style_cartoon);
        this.styleList.setLayoutManager(layoutManager);
        this.styleList.setVisibility(View.VISIBLE);
        // Four styles are defined with ids 1 to 4. The loop below pads cartoonDataList from its
        // current size up to the style count: a fresh instance adds four empty holders, while a
        // retained one that already has four keeps its cached results.
        this.styleItems.clear();
        this.styleItems.add(new ItemCartoonStyle(1, DrawableRes.cartoon_style1));
        this.styleItems.add(new ItemCartoonStyle(2, DrawableRes.cartoon_style2));
        this.styleItems.add(new ItemCartoonStyle(3, DrawableRes.cartoon_style3, true));
        this.styleItems.add(new ItemCartoonStyle(4, DrawableRes.cartoon_style4));
        for (int i2 = this.cartoonDataList.size(); i2 < this.styleItems.size(); i2++) {
            BitmapHolder dataCartoon = new BitmapHolder(sourceKey);
            this.cartoonDataList.add(dataCartoon);
        }
        this.styleAdapter = new CartoonStyleAdapter(activity, this.styleItems);
        this.backgroundAdapter.setOnBackgroundClickListener(this);
        this.styleAdapter.setOnStyleClickListener(this);
        this.backgroundList.setAdapter(backgroundAdapter);
        this.styleList.setAdapter(styleAdapter);
        // Default background color shown before the user chooses a background or color.
        this.backgroundImage.setBackgroundColor(Color.parseColor("#66BB6A"));
        setBackgroundBitmapPanel();
    }

    /**
     * Returns screen width divided by w. For example, a 1080 px screen and w = 540 give 2.0; w = 0
     * gives float infinity instead of throwing.
     */
    public float computeScale(int w) {
        float screenWidthPx = 0.0F;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        screenWidthPx = (float) widthPixels;
        return screenWidthPx / (float) w;
    }

    /**
     * Hides the generation controls and shows the chosen style's cartoon in both image views, with
     * the original view visible. currentBitmap becomes that cartoon, so a blur right after this
     * works on it. A style still without a result only changes visibility and hides the overlay.
     */
    public void showResult(int selectIndex) {
        Log.d(logTag, "hideStartBtn: " + selectIndex);
        controlScroll.setVisibility(View.GONE);
        largeImageCheck.setChecked(true);
        autoFaceCropCheck.setChecked(false);
        largeImageCheck.setVisibility(View.GONE);
        chooseBackgroundLayout.setVisibility(View.VISIBLE);
        backgroundImage.setVisibility(View.GONE);
        originImage.setVisibility(View.VISIBLE);
        mainImage.setVisibility(View.GONE);
        currentBitmap = cartoonDataList.get(selectIndex).getImage();
        if (currentBitmap != null) {
            mainImage.setImageBitmap(currentBitmap);
            originImage.setImageBitmap(currentBitmap);
            resizeLayouts(currentBitmap);
        }
        setLoadingVisible(false);
    }

    /**
     * Marks the background the adapter starts from (its selectedPosition) as the checked one.
     */
    private void setBackgroundBitmapPanel() {
        if (backgroundAdapter.selectedPosition < backgroundItems.size()) {
            backgroundItems.get(backgroundAdapter.selectedPosition).setChecked(true);
            backgroundAdapter.notifyDataSetChanged();
        }
    }

    private void startPolling() {
        // The first tick runs right away; the runnable then keeps reposting itself until the token
        // is found.
        mainHandler.post(pollRunnable);
    }

    /**
     * Writes currentBitmap as well as displaying the bitmap, so whoever sets a background also
     * decides what the next blur starts from.
     */
    public void setBackgroundBitmap(Bitmap bmp) {
        this.currentBitmap = bmp;
        this.backgroundImage.setVisibility(View.VISIBLE);
        Glide.with(this.activity).load(bmp).into(this.backgroundImage);
    }

    @Override
    public void onStyleClick(int index) {
        this.selectedIndex = index;
        Log.d(logTag, "onClick: " + index);
        if (cartoonDataList.get(index).getImage() == null) {
            chooseBackgroundLayout.setVisibility(View.GONE);
            controlScroll.setVisibility(View.VISIBLE);
            largeImageCheck.setChecked(true);
            autoFaceCropCheck.setChecked(false);
            largeImageCheck.setVisibility(View.VISIBLE);
            originImage.setImageBitmap(sourceBitmap);
            originImage.setVisibility(View.VISIBLE);
            mainImage.setVisibility(View.GONE);
        } else {
            showResult(selectedIndex);
        }
    }

    @Override
    public void onColorPicked(int color) {
        // The picked color becomes both the remembered picker color and a solid background the
        // size of the photo.
        selectedColor = color;
        setBackgroundBitmap(currentBitmap = createColorBitmap(color));
        backgroundImage.setVisibility(View.VISIBLE);
        originImage.setVisibility(View.GONE);
        mainImage.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the current sourceBitmap size so the fill matches the displayed photo. With alpha
     * enabled in the picker, a translucent color gives a translucent bitmap.
     */
    private Bitmap createColorBitmap(int color) {
        Bitmap bitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        return bitmap;
    }

    @Override
    public void onBackgroundClick(int index) {
        backgroundImage.setVisibility(View.VISIBLE);
        this.showLoading();
        Glide.with(this).asBitmap().load(AssetStore.getFullPath(backgroundItems.get(index).getUrl())).into(new SimpleTarget<Bitmap>() {
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                hideLoading();
            }

            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                currentBitmap = resource;
                setBackgroundBitmap(currentBitmap);
                hideLoading();
            }
        });
    }

    public void setSaveListener(CartoonSaveListener listener) {
        this.saveListener = listener;
    }

    /**
     * Sizes the container to the photo. Example: a 1000x1500 photo on a 1080 px screen gives scale
     * 1.08 and height 1620, so the container and sourceBitmap become 1080x1620. For portrait
     * photos a task 500 ms later fits to the laid-out height: if the container ends up 1400 tall,
     * the ratio is 1400/1620 and the width becomes 933. originImage gets the screen-width copy;
     * the delayed task replaces sourceBitmap without setting it on originImage again.
     */
    private void bindViews() {
        this.loadingView = rootView.findViewById(ViewIds.pr_loading);
        hideLoading();
        this.backImage = rootView.findViewById(ViewIds.img_back);
        this.backImage.setOnClickListener(this);
        this.saveImage = rootView.findViewById(ViewIds.img_save);
        this.saveImage.setOnClickListener(this);
        this.originImage = rootView.findViewById(ViewIds.img_origin);
        this.loadingLayout = rootView.findViewById(ViewIds.loading);
        this.loadingImage = rootView.findViewById(ViewIds.img_loading);
        this.btnStartBasic = rootView.findViewById(ViewIds.btn_start_basic);
        this.btnStartBasic.setOnClickListener(this);
        this.btnStartSuper1 = rootView.findViewById(ViewIds.btn_start_super1);
        this.btnStartSuper1.setOnClickListener(this);
        this.btnStartSuper2 = rootView.findViewById(ViewIds.btn_start_super2);
        this.btnStartSuper2.setOnClickListener(this);
        this.controlScroll = rootView.findViewById(ViewIds.layout_control);
        DisplayMetrics metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        this.cartoonContainer = rootView.findViewById(ViewIds.rl_scale_save);
        float scale = this.computeScale(this.sourceBitmap.getWidth());
        int scaledHeight = (int) ((float) this.sourceBitmap.getHeight() * scale);
        this.resizeView(this.cartoonContainer, this.screenWidth, scaledHeight);
        this.sourceBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, this.screenWidth, scaledHeight, false);
        if (this.sourceBitmap.getWidth() < this.sourceBitmap.getHeight()) {
            // Portrait image: once laid out, fit the width to the container height.
            (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                public void run() {
                    float ratio = (float) cartoonContainer.getHeight() / (float) sourceBitmap.getHeight();
                    int fittedWidth = (int) ((float) DialogPhotoToAICartoon.this.sourceBitmap.getWidth() * ratio);
                    resizeView(cartoonContainer, fittedWidth, cartoonContainer.getHeight());
                    DialogPhotoToAICartoon.this.sourceBitmap = Bitmap.createScaledBitmap(DialogPhotoToAICartoon.this.sourceBitmap, fittedWidth, cartoonContainer.getHeight(), false);
                }
            }, 500L);
        }

        this.originImage.setImageBitmap(this.sourceBitmap);
        this.setupViews();
        this.setBackgroundBitmapPanel();
    }

    /**
     * The overlay shows the current source photo while a cartoon request is in progress.
     */
    private void setLoadingVisible(boolean result) {
        Log.d(logTag, "showAndHideLoading: " + result);
        if (result) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingImage.setImageBitmap(sourceBitmap);
        } else {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the button choice to request flags. typeToPost 0 gives type 2 with both HD flags off, 1
     * gives type 1 with both on, and 2 gives type 2 with both on. Style index 0 then forces high
     * quality, type 2 and hdsketch off, leaving hdbackground as set. The version sent is 1 +
     * selectedIndex, so style index 2 sends 3. Exceptions are printed and not rethrown.
     */
    public void postImageToServer(String linkImage, int typeToPost) {
        try {
            Log.d(logTag, "postImageToServer: " + linkImage);
            // Recording the requested index here is what lets onSuccess put the result in the
            // right slot.
            this.requestedIndex = this.selectedIndex;
            boolean highQuality = largeImageCheck.isChecked();
            faceCropFlag = autoFaceCropCheck.isChecked();
            Float focusLevel = 0.3F;
            if (this.focusSeekBar != null) {
                focusLevel = this.focusSeekBar.getmCurrentDegrees() / 100.0F;
            }
            Integer type = 1;
            Integer version = 1;
            boolean hdsketch = true;
            boolean hdbackground = true;
            if (typeToPost == 0) {
                type = 2;
                hdsketch = false;
                hdbackground = false;
            } else if (typeToPost == 1) {
                type = 1;
            } else if (typeToPost == 2) {
                type = 2;
            }
            if (this.selectedIndex == 0) {
                highQuality = true;
                type = 2;
                hdsketch = false;
            }
            ItemCartoonData itemCartoonData = new ItemCartoonData(
                    highQuality,
                    faceCropFlag,
                    focusLevel,
                    version + selectedIndex,
                    type,
                    hdbackground,
                    hdsketch
            );
            String imageStartEncode;
            // An empty id, from a failed or never-finished upload, makes the method send the
            // encoded bitmap itself instead of the id.
            if (TextUtils.isEmpty(linkImage)) {
                imageStartEncode = ImageEncoder.encodeBitmap(ImageApiHelper.prepareForUpload(sourceBitmap));
            } else {
                imageStartEncode = linkImage;
            }
            SketchUploader sketchUploader = new SketchUploader(this.activity, this, imageStartEncode, itemCartoonData);
            sketchUploader.postImage();
            Log.d(logTag, "postImageToServer:2 ");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies the view's current layout params into new RelativeLayout params with the new size and
     * an added rule, then reapplies them and invalidates the view.
     */
    public void resizeView(View v, int w, int h) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(v.getLayoutParams());
        lp.height = h;
        lp.width = w;
        lp.addRule(13, -1);
        v.setLayoutParams(lp);
        v.invalidate();
    }

    /**
     * Applies the same fit as bindViews to both the container and the background view, but leaves
     * the bitmap itself untouched. The portrait adjustment again waits 500 ms for layout before
     * reading the container height.
     */
    public void resizeLayouts(final Bitmap bitmap) {
        float scale = 0.0F;
        DisplayMetrics metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        scale = computeScale(bitmap.getWidth());
        int heightNew = (int) ((float) bitmap.getHeight() * scale);
        resizeView(cartoonContainer, screenWidth, heightNew);
        resizeView(backgroundImage, screenWidth, heightNew);
        if (bitmap.getWidth() < bitmap.getHeight()) {
            (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                public void run() {
                    float ratio = (float) cartoonContainer.getHeight() / (float) bitmap.getHeight();
                    int fittedWidth = (int) ((float) bitmap.getWidth() * ratio);
                    resizeView(cartoonContainer, fittedWidth, cartoonContainer.getHeight());
                    resizeView(backgroundImage, fittedWidth, cartoonContainer.getHeight());
                }
            }, 500L);
        }
    }

    @Override
    public void onError() {
        setLoadingVisible(false);
        requireActivity().runOnUiThread(new Thread(() -> mainImage.setVisibility(View.GONE)));
    }

    /**
     * Draws the view into a new ARGB bitmap of its current size; the view must already be laid
     * out, because createBitmap throws for a width or height of 0.
     */
    public Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    @Override
    public void onSuccess(Bitmap resultBitmap) {
        Log.d(logTag, "getBitmapCartoonFinish: ");
        // The result is stored under the style that was requested. The UI update is then moved to
        // the main thread, and the result is shown only if that style is still selected.
        final int resultIndex = requestedIndex;
        cartoonDataList.get(resultIndex).setImage(resultBitmap);
        requireActivity().runOnUiThread(new Thread(() -> {
            if (resultIndex == selectedIndex) {
                showResult(resultIndex);
            } else {
                setLoadingVisible(false);
            }
        }));
    }

    @Override
    public void onColorClick(int index) {
        setBackgroundBitmap(currentBitmap = createColorBitmap(Color.parseColor(colorHexList.get(index))));
        originImage.setVisibility(View.GONE);
        mainImage.setVisibility(View.VISIBLE);
        backgroundImage.setVisibility(View.VISIBLE);
    }

    /**
     * Receives the captured composition; the dialog dismisses itself right after calling it.
     */
    public interface CartoonSaveListener {
        void onSave(Bitmap bitmap);
    }

    /**
     * Inner AsyncTask that reads and writes the fragment's currentBitmap, so it shares that state
     * with the UI-thread code above.
     */
    private class BlurTask extends AsyncTask<Bitmap, Void, Bitmap> {
        private int blurLevel;

        public BlurTask(int blurLevel) {
            this.blurLevel = blurLevel;
            Log.d(logTag, "ChangeBlurImage: " + blurLevel);
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            if (currentBitmap == null) {
                currentBitmap = cartoonDataList.get(selectedIndex).getImage();
            }
            return BlurBitmap.blurBitmapNew(currentBitmap, 1.0F, blurLevel);
        }

        @Override
        protected void onPreExecute() {
            showLoading();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Bitmap resultBitmap) {
            if (resultBitmap != null) {
                currentBitmap = resultBitmap;
                setBackgroundBitmap(currentBitmap);
            }
            hideLoading();
        }
    }
}
