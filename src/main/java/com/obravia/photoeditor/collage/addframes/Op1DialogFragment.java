/*
 * Shows frame categories as a three-column grid in a full-screen dialog with no title.
 * initRecycler builds the categories by pairing a fixed list of icon drawables with the name,
 * color and tag resource arrays index by index, then hands them to FrameAdapter with this fragment
 * as the click listener. Tapping a category opens SelectFrameImageDialog for its tag. That dialog
 * calls back onFrameSelected, which forwards the chosen path and position to listener and closes
 * this dialog. newInstance stores the context and activity in static fields that every instance
 * shares, and setListener must be called before the view is created, or the dialog dismisses
 * itself.
 */
package com.obravia.photoeditor.collage.addframes;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.libappglobal.utils.LanguageUtils;
import com.obravia.photoeditor.collage.DrawableRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.ResourceIds;
import com.obravia.photoeditor.collage.StringRes;
import com.obravia.photoeditor.collage.main.activity.SelectFrameImageDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Op1DialogFragment extends DialogFragment implements FrameAdapter.OnFrameClickListener,
        SelectFrameImageDialog.FrameSelectListener {
    /**
     * These fields are overwritten by each newInstance call and shared by all instances.
     * showSelectDialog needs appActivity for its fragment manager and passes both fields to the
     * nested dialog.
     */
    public static Context appContext;
    public static AppCompatActivity appActivity;
    public RecyclerView frameRecyclerView;
    public FrameAdapter frameAdapter;
    public List<FrameItem> frames = new ArrayList<>();

    /**
     * Outward callback for the final choice. It is separate from
     * SelectFrameImageDialog.FrameSelectListener, which this class implements to hear back from
     * the nested dialog.
     */
    public interface FrameSelectListener {
        void onFrameChosen(String path, int posItem);
    }

    public FrameSelectListener listener;

    public void setListener(FrameSelectListener listener) {
        this.listener = listener;
    }

    /**
     * dirFrame is the tapped category's tag. The nested dialog gets this fragment as its listener
     * and is shown on the activity's fragment manager, so it is not a child of this dialog.
     */
    public final void showSelectDialog(String dirFrame) {
        SelectFrameImageDialog dialog = new SelectFrameImageDialog(appContext, appActivity,
                dirFrame);
        dialog.setListener(this);
        dialog.show(appActivity.getSupportFragmentManager(), "TAG1");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features can only be requested before the window's content is set, and that has
        // not yet happened while the dialog is being created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A dialog re-created after a rotation or restore has no listener, and its static
        // activity is the destroyed one, so it closes itself.
        if (listener == null) {
            dismissAllowingStateLoss();
            return null;
        }
        Objects.requireNonNull(getDialog()).getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // FLAG_FULLSCREEN hides the status bar for this dialog's window.
        getDialog().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        View view = inflater.inflate(LayoutRes.op1_layout_2, container);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // This runs after super.onStart has shown the dialog. The window is stretched over the
            // whole screen and given a transparent background, so only the inflated layout's own
            // background is visible.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecycler(view);
    }

    /**
     * No arguments bundle is set. The context and activity go into the static fields instead, so a
     * re-created instance sees whatever was stored last.
     */
    public static Op1DialogFragment newInstance(Context context, AppCompatActivity appCompatActivity) {
        Op1DialogFragment dialog = new Op1DialogFragment();
        appContext = context;
        appActivity = appCompatActivity;
        return dialog;
    }

    /**
     * Called by SelectFrameImageDialog with the chosen path. Without a listener nothing is
     * forwarded and this dialog stays open.
     */
    @Override
    public void onFrameSelected(String path, int posItem) {
        if (listener != null) {
            listener.onFrameChosen(path, posItem);
            dismiss();
        }
    }

    public final void initRecycler(View view) {
        frameRecyclerView = view.findViewById(IdRes.op1_rcv_frame);
        // There are thirty icons. Icon i is paired with entry i of the name, color and tag arrays,
        // so the order here must match the order of those resource arrays.
        int[] icons = new int[]{
                DrawableRes.op1_layout2_ic_autumn, DrawableRes.op1_layout2_ic_baby,
                DrawableRes.op1_layout2_ic_beach,
                DrawableRes.op1_layout2_ic_ad, DrawableRes.op1_layout2_ic_frame,
                DrawableRes.op1_layout2_ic_change_frame, DrawableRes.op1_layout2_ic_flower,
                DrawableRes.op1_layout2_ic_funny,
                DrawableRes.op1_layout2_ic_halloween, DrawableRes.op1_layout2_ic_love,
                DrawableRes.op1_layout2_ic_nature,
                DrawableRes.op1_layout2_ic_xmas, DrawableRes.op1_layout2_ic_man,
                DrawableRes.op1_layout2_ic_rose,
                DrawableRes.op1_layout2_ic_school, DrawableRes.op1_layout2_ic_marry,
                DrawableRes.op1_layout2_ic_animal,
                DrawableRes.op1_layout2_ic_art, DrawableRes.op1_layout2_ic_books,
                DrawableRes.op1_layout2_ic_fashion,
                DrawableRes.op1_layout2_ic_film, DrawableRes.op1_layout2_ic_food,
                DrawableRes.op1_layout2_ic_heart,
                DrawableRes.op1_layout2_ic_travel, DrawableRes.op1_layout2_ic_journal,
                DrawableRes.op1_layout2_ic_style,
                DrawableRes.op1_layout2_ic_newspaper, DrawableRes.op1_layout2_ic_space,
                DrawableRes.op1_layout2_ic_wing,
                DrawableRes.op1_layout2_ic_others
        };
        int row_index = icons.length;
        Log.i("TAG", "initRcv: " + row_index);
        int[] colors;
        // getColor falls back to 0 for an entry that has no color. Each TypedArray is recycled
        // once it has been read, because it is a pooled object.
        TypedArray taColors = getResources().obtainTypedArray(ResourceIds.colors_arr);
        colors = new int[taColors.length()];
        for (int i = 0; i < taColors.length(); i++) {
            colors[i] = taColors.getColor(i, 0);
        }
        taColors.recycle();
        String[] names;
        TypedArray taNames = getResources().obtainTypedArray(ResourceIds.string_arr);
        names = new String[taNames.length()];
        for (int i = 0; i < taNames.length(); i++) {
            names[i] = taNames.getString(i);
        }
        taNames.recycle();

        String[] tags;
        TypedArray taTags = getResources().obtainTypedArray(ResourceIds.string_tag);
        tags = new String[taTags.length()];
        for (int i = 0; i < taTags.length(); i++) {
            tags[i] = taTags.getString(i);
        }
        taTags.recycle();
        // The list is cleared first so that a second call, such as after the view is re-created,
        // does not append a duplicate set.
        frames.clear();
        // one item per name entry
        for (int i = 0; i < names.length; i++) {
            // icons, colors and tags must each have at least as many entries as names, or this
            // indexing throws ArrayIndexOutOfBoundsException.
            FrameItem item = new FrameItem(names[i], icons[i], colors[i], tags[i]);
            frames.add(item);
        }
        Log.i("TAG", "initRcv: " + frames.size() + "\n" + frames);
        frameRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        frameAdapter = new FrameAdapter(frames, getContext(), this);
        frameRecyclerView.setAdapter(frameAdapter);
        frameAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFrameClick(FrameItem itemImageDetail) {
        Log.e("itemImageDetail", itemImageDetail.getName() +
                "                          s                  " + itemImageDetail.getTag());
        // This is a case-insensitive substring test of the tag against the StringRes.tag string.
        // The toast blocks the item only when the tag lacks that string and the app language is
        // en. In any other language, every category opens the selector.
        if (!itemImageDetail.getTag().toLowerCase().contains(getString(StringRes.tag).toLowerCase())
                && LanguageUtils.getLanguage(getContext()).equals("en")) {
            Toast.makeText(getContext(), "please select other item", Toast.LENGTH_SHORT).show();
        } else {
            showSelectDialog(itemImageDetail.getTag());
        }
    }
}
