/*
 * Offers a row of magic brush presets, each shown by its round icon, and passes the tapped preset
 * to a listener. The presets live in one static list that getMagicBrushItems fills only while it
 * is empty, so every adapter instance and every other caller share the same ten items built on
 * first use. A tap stores the position, hands the matching item to the listener and rebinds all
 * rows so only the selected icon keeps its border.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.draw;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.photoeditor.collage.DrawableRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.util.DpUtils;
import com.obravia.photoeditor.collage.view.MagicBrushItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MagicBrushAdapter extends RecyclerView.Adapter<MagicBrushAdapter.MagicBrushViewHolder> {
    /**
     * Border thickness for the selected icon, converted from 2 dp to pixels in the constructor.
     */
    public int borderWidth = 0;
    public Context context;
    /**
     * Starts at 0, so the first preset is drawn selected until the user picks another.
     */
    public int selectedPosition;
    public OnItemSelectedListener listener;
    /**
     * Shared by all instances; the constructor reassigns it with the result of getMagicBrushItems,
     * which is this same list once filled.
     */
    public static List<MagicBrushItem> magicBrushItems = new ArrayList<>();

    public MagicBrushAdapter(Context context, OnItemSelectedListener listener) {
        this.context = context;
        this.borderWidth = DpUtils.dpToPx(context, 2);
        this.listener = listener;
        magicBrushItems = getMagicBrushItems(context);
    }

    @NonNull
    @Override
    public MagicBrushViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(LayoutRes.magic_brush_item_lib_editor, viewGroup, false);
        return new MagicBrushViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MagicBrushViewHolder magicBrushViewHolder, int i) {
         magicBrushViewHolder.brushImage.setImageResource(magicBrushItems.get(i).getIconResId());

        // Only the selected position gets the border; resetting the others to 0 matters because
        // recycled holders may still carry the border from an earlier bind.
        if(selectedPosition == i) {
            magicBrushViewHolder.brushImage.setBorderWidth(borderWidth);
        } else {
            magicBrushViewHolder.brushImage.setBorderWidth(0);
        }


    }

    @Override
    public int getItemCount() {
        return magicBrushItems.size();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    // Built once and cached in the static list.
    public static List<MagicBrushItem> getMagicBrushItems(Context context) {
        // Filling happens only when the list is empty, so repeated calls add no duplicates; the
        // context passed on that first call is the one given to every item.
        if (magicBrushItems == null || magicBrushItems.isEmpty()) {
            // Each preset pairs an icon resource with a list of drawable ids; the first preset
            // takes twelve.
            ArrayList<Integer> listBitmapId = new ArrayList<>();
            listBitmapId.add(DrawableRes.b4);
            listBitmapId.add(DrawableRes.b5);
            listBitmapId.add(DrawableRes.b6);
            listBitmapId.add(DrawableRes.b7);
            listBitmapId.add(DrawableRes.b8);
            listBitmapId.add(DrawableRes.b9);
            listBitmapId.add(DrawableRes.b10);
            listBitmapId.add(DrawableRes.b11);
            listBitmapId.add(DrawableRes.b12);
            listBitmapId.add(DrawableRes.b13);
            listBitmapId.add(DrawableRes.b14);
            listBitmapId.add(DrawableRes.b15);
            MagicBrushItem magicBrush1 = new MagicBrushItem(DrawableRes.butterfly, listBitmapId, true, context);

            ArrayList<Integer> listBitmapId2 = new ArrayList<>();
            listBitmapId2.add(DrawableRes.magic21);
            listBitmapId2.add(DrawableRes.magic22);
            listBitmapId2.add(DrawableRes.magic23);
            listBitmapId2.add(DrawableRes.magic24);
            MagicBrushItem magicBrush2 = new MagicBrushItem(DrawableRes.heart_1, listBitmapId2, true, context);

            ArrayList<Integer> listBitmapId3 = new ArrayList<>();
            // Some presets list one drawable twice, so their id list still holds two entries.
            listBitmapId3.add(DrawableRes.f1);
            listBitmapId3.add(DrawableRes.f1);
            MagicBrushItem magicBrush3 = new MagicBrushItem(DrawableRes.f1_icon, listBitmapId3, true, context);

            ArrayList<Integer> listBitmapId4 = new ArrayList<>();
            listBitmapId4.add(DrawableRes.s1);
            listBitmapId4.add(DrawableRes.s1);
            MagicBrushItem magicBrush4 = new MagicBrushItem(DrawableRes.s1_icon, listBitmapId4, true, context);

            ArrayList<Integer> listBitmapId5 = new ArrayList<>();
            listBitmapId5.add(DrawableRes.b1);
            listBitmapId5.add(DrawableRes.b2);
            listBitmapId5.add(DrawableRes.b3);
            MagicBrushItem magicBrush5 = new MagicBrushItem(DrawableRes.b1_icon, listBitmapId5, true, context);

            ArrayList<Integer> listBitmapId6 = new ArrayList<>();
            listBitmapId6.add(DrawableRes.f3);
            listBitmapId6.add(DrawableRes.f7);
            listBitmapId6.add(DrawableRes.f5);
            listBitmapId6.add(DrawableRes.f6);
            MagicBrushItem magicBrush6 = new MagicBrushItem(DrawableRes.f2_icon, listBitmapId6, true, context);

            ArrayList<Integer> listBitmapId7 = new ArrayList<>();
            listBitmapId7.add(DrawableRes.m1);
            listBitmapId7.add(DrawableRes.m2);
            listBitmapId7.add(DrawableRes.m3);
            listBitmapId7.add(DrawableRes.m4);
            MagicBrushItem magicBrush7 = new MagicBrushItem(DrawableRes.bb2_icon, listBitmapId7, true, context);

            ArrayList<Integer> listBitmapId8 = new ArrayList<>();
            listBitmapId8.add(DrawableRes.ss1);
            listBitmapId8.add(DrawableRes.ss2);
            listBitmapId8.add(DrawableRes.ss3);
            listBitmapId8.add(DrawableRes.ss5);
            MagicBrushItem magicBrush8 = new MagicBrushItem(DrawableRes.f3_icon, listBitmapId8, true, context);

            ArrayList<Integer> listBitmapId9 = new ArrayList<>();
            listBitmapId9.add(DrawableRes.s17);
            listBitmapId9.add(DrawableRes.s17);
            MagicBrushItem magicBrush9 = new MagicBrushItem(DrawableRes.smile_icon1, listBitmapId9, true, context);


            ArrayList<Integer> listBitmapId10 = new ArrayList<>();
            listBitmapId10.add(DrawableRes.s21);
            listBitmapId10.add(DrawableRes.s21);

            MagicBrushItem magicBrush10 = new MagicBrushItem(DrawableRes.smile_icon2, listBitmapId10, true, context);
            // Insertion order here is the display order, and the position a tap reports indexes
            // into it.
            magicBrushItems.add(magicBrush1);
            magicBrushItems.add(magicBrush2);
            magicBrushItems.add(magicBrush3);
            magicBrushItems.add(magicBrush4);
            magicBrushItems.add(magicBrush5);
            magicBrushItems.add(magicBrush6);
            magicBrushItems.add(magicBrush7);
            magicBrushItems.add(magicBrush8);
            magicBrushItems.add(magicBrush9);
            magicBrushItems.add(magicBrush10);
        }

        return magicBrushItems;
    }

    public class MagicBrushViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView brushImage;

        public MagicBrushViewHolder(View v) {
            super(v);
            brushImage = v.findViewById(IdRes.magicBrush);
            // If the layout lacks the icon view, the holder logs this and is left without a click
            // handler.
            if(brushImage == null) {
                Log.d("MagicBrushAdapter_TAG", "magicBrush is null");
                return;
            }

            brushImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition gives the row as currently laid out, which is used
                    // directly as an index into the shared list.
                    selectedPosition = getLayoutPosition();
                    listener.onItemSelected(magicBrushItems.get(selectedPosition));
                    // Full rebind so the previous selection drops its border.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
