/*
 * Full-screen dialog that lists the frames of one category in a three-column grid and reports the
 * tapped frame's asset path to a listener before closing. The caller builds it with a context, an
 * activity and a category, calls setListener, then shows it. onCreateView rebuilds the frame list
 * from the category, and initViews hands that same list to FrameTypeAdapter. The adapter calls
 * onFrameClick with a position into that list, and the position is turned into a path with
 * AssetStore.framePathPrefix.
 */
package com.obravia.photoeditor.collage.main.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.photoeditor.base.data.AssetStore;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.StringRes;
import com.obravia.photoeditor.collage.main.adapter.FrameTypeAdapter;
import com.obravia.photoeditor.collage.model.CollageEntry;

import java.util.ArrayList;
import java.util.Objects;

public class SelectFrameImageDialog extends DialogFragment implements FrameTypeAdapter.OnFrameClickListener, View.OnClickListener {
    public FrameTypeAdapter adapter;
    /**
     * Shared with the adapter as the same list object, so loadFrames refills it in place rather
     * than replacing it.
     */
    public ArrayList<CollageEntry> frames;
    public Context context;
    public AppCompatActivity activity;
    /**
     * Chooses the frame set in getFramesByCategory and, with "Frame" removed, becomes the title.
     */
    public String category;
    public RecyclerView recyclerView;
    public ImageView backButton;
    public TextView categoryText;
    public FrameSelectListener listener;
    /**
     * Kept across onCreateView calls so the layout is inflated only once per dialog instance.
     */
    public View rootView;

    public interface FrameSelectListener {
        /**
         * Receives the full asset path of the chosen frame and its position in the list.
         */
        void onFrameSelected(String str, int i);
    }

    /**
     * The framework uses this constructor to recreate the fragment. Such an instance has no
     * listener and closes itself in onCreateView.
     */
    public SelectFrameImageDialog() {
        this.frames = new ArrayList<>();
        this.category = "";
    }

    @SuppressLint({"ValidFragment"})
    public SelectFrameImageDialog(Context mContext, AppCompatActivity mActivity, String category) {
        this.frames = new ArrayList<>();
        this.category = "";
        this.context = mContext;
        // The given category replaces the empty default. A null category would make
        // getFramesByCategory throw on equals.
        this.category = category;
        this.activity = mActivity;
    }

    public void setListener(FrameSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Matches category against localized tag strings, and for a few sets against fixed names such
     * as "FrameBirthday", in a fixed order; the first match wins. Any unmatched name, including an
     * empty one, falls back to the animal frames. getString needs the fragment to be attached.
     */
    public final String[] getFramesByCategory(String category) {
        Log.d("SelectFrameImageDialog", "getDataFrameByCategory: " + category);
        if (category.equals(getString(StringRes.tag_animal))) {
            return AssetStore.animalFrames;
        }
        if (category.equals(getString(StringRes.tag_art))) {
            return AssetStore.artFrames;
        }
        if (category.equals(getString(StringRes.tag_autumn))) {
            return AssetStore.autumnFrames;
        }
        if (category.equals(getString(StringRes.tag_baby))) {
            return AssetStore.babyFrames;
        }
        if (category.equals("FrameBaby2")) {
            return AssetStore.baby2Frames;
        }
        if (category.equals("FrameBirthday")) {
            return AssetStore.birthdayFrames;
        }
        if (category.equals("FrameBirthday2")) {
            return AssetStore.birthday2Frames;
        }
        if (category.equals(getString(StringRes.tag_book))) {
            return AssetStore.bookFrames;
        }
        if (category.equals(getString(StringRes.tag_fashion))) {
            return AssetStore.fashionFrames;
        }
        if (category.equals(getString(StringRes.tag_film))) {
            return AssetStore.filmFrames;
        }
        if (category.equals(getString(StringRes.tag_flower))) {
            return AssetStore.flowerFrames;
        }
        if (category.equals(getString(StringRes.tag_food))) {
            return AssetStore.foodFrames;
        }
        if (category.equals(getString(StringRes.tag_halloween))) {
            return AssetStore.halloweenFrames;
        }
        if (category.equals(getString(StringRes.tag_heart))) {
            return AssetStore.heartFrames;
        }
        if (category.equals(getString(StringRes.tag_journal))) {
            return AssetStore.journalFrames;
        }
        if (category.equals(getString(StringRes.tag_love))) {
            return AssetStore.loveFrames;
        }
        if (category.equals(getString(StringRes.tag_magazine))) {
            return AssetStore.magazineFrames;
        }
        if (category.equals(getString(StringRes.tag_style))) {
            return AssetStore.styleFrames;
        }
        if (category.equals(getString(StringRes.tag_nature))) {
            return AssetStore.natureFrames;
        }
        if (category.equals("FrameNews")) {
            return AssetStore.newsFrames;
        }
        if (category.equals(getString(StringRes.tag_noel))) {
            return AssetStore.noelFrames;
        }
        if (category.equals(getString(StringRes.tag_other))) {
            return AssetStore.otherFrames;
        }
        if (category.equals(getString(StringRes.tag_space))) {
            return AssetStore.spaceFrames;
        }
        if (category.equals("FrameValentine")) {
            return AssetStore.valentineFrames;
        }
        if (category.equals(getString(StringRes.tag_wedding))) {
            return AssetStore.weddingFrames;
        }
        if (category.equals(getString(StringRes.tag_wings))) {
            return AssetStore.wingsFrames;
        }
        if (category.equals(getString(StringRes.tag_beach))) {
            return AssetStore.beachFrames;
        }
        if (category.equals(getString(StringRes.tag_funny))) {
            return AssetStore.funnyFrames;
        }
        if (category.equals(getString(StringRes.tag_hoarding))) {
            return AssetStore.hoardingFrames;
        }
        if (category.equals(getString(StringRes.tag_luxury))) {
            return AssetStore.luxuryFrames;
        }
        if (category.equals(getString(StringRes.tag_rose))) {
            return AssetStore.roseFrames;
        }
        if (category.equals(getString(StringRes.tag_school))) {
            return AssetStore.schoolFrames;
        }
        if (category.equals(getString(StringRes.tag_travel))) {
            return AssetStore.travelFrames;
        }
        if (category.equals(getString(StringRes.tag_face_change))) {
            return AssetStore.faceChangeFrames;
        }
        if (category.equals(getString(StringRes.tag_men_suit))) {
            return AssetStore.menSuitFrames;
        }
        return AssetStore.animalFrames;
    }

    @Override
    public void onFrameClick(int position) {
        // Example: a tapped entry with value v gives framePathPrefix followed directly by v.
        String path = AssetStore.framePathPrefix + ((CollageEntry) this.frames.get(position)).getValue();
        // Without a listener the tap is ignored and the dialog stays open.
        if (this.listener != null) {
            Log.e("linkImageFrames", path + "                      s");
            this.listener.onFrameSelected(path, position);
            dismiss();
        }
    }

    public final void loadFrames() {
        // Clearing first keeps repeated onCreateView calls from appending duplicates. Each entry
        // is stored with 0 as its first argument and the frame name as its value.
        this.frames.clear();
        for (String value : getFramesByCategory(this.category)) {
            this.frames.add(new CollageEntry(0, value));
        }
    }

    public void onClick(View v) {
        if (v.getId() == IdRes.img_back) {
            dismiss();
        }
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A dialog re-created after a rotation or restore has lost its category and listener, and
        // closes itself.
        if (listener == null) {
            dismissAllowingStateLoss();
            return null;
        }
        // The no-title feature must be requested before content is added, which is why it is done
        // here.
        Objects.requireNonNull(Boolean.valueOf(
                getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE)));
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // On a later onCreateView call the cached view is reused, but loadFrames and initViews
        // still run, so a new adapter is built over the refilled list.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(LayoutRes.select_frame_image, container, false);
        }
        loadFrames();
        initViews(this.rootView);
        return this.rootView;
    }

    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // -1 is MATCH_PARENT for both dimensions, so the window fills the screen, and the
            // background is opaque black.
            dialog.getWindow().setLayout(-1, -1);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(-16777216));
        }
    }

    public final void initViews(View v) {
        this.categoryText = (TextView) v.findViewById(IdRes.tv_category_frames);
        // Example: category "FrameBirthday2" is shown as "Birthday2". Every occurrence of "Frame"
        // is removed.
        this.categoryText.setText("" + this.category.replace("Frame", ""));
        this.backButton = (ImageView) v.findViewById(IdRes.img_back);
        this.backButton.setOnClickListener(this);
        this.recyclerView = (RecyclerView) v.findViewById(IdRes.lv_frame);
        // Uses the context given to the constructor, not the fragment's own context.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.context, 3));
        this.adapter = new FrameTypeAdapter(this.context, this.frames);
        this.adapter.setListener(this);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
    }
}
