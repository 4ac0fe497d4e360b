/*
 * Builds a fixed list of background choices and shows each as a square in a horizontal
 * RecyclerView row, drawn either from a resource or from a plain color int. A tap records that row
 * as selected, reports its item to the OnBackgroundSelectedListener given at construction, and
 * rebinds every row so that only the selected one gets the border drawable. The list is filled
 * once in the constructor and is not changed anywhere in this class afterwards.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.insta;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.photoeditor.collage.BaseColorRes;
import com.obravia.photoeditor.collage.DrawableRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.util.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.SquareViewHolder> {
    /**
     * Positions in this list are adapter positions, and index 0 is the Blur entry, which
     * InstaDialog picks out by its label.
     */
    public List<BackgroundItem> items = new ArrayList<BackgroundItem>();
    /**
     * Starts at 0, so the Blur square shows the selected border before any tap.
     */
    public int selectedPosition;
    public Context context;
    public OnBackgroundSelectedListener listener;

    public BackgroundAdapter(Context context, OnBackgroundSelectedListener listener) {
        this.context = context;
        this.listener = listener;

        // If Color.parseColor rejects a string, the catch ends the filling at that point and the
        // adapter keeps only the items added before it.
        try {
            items.add(new BackgroundItem(DrawableRes.background_blur, "Blur"));
            // White and Black hold color resource IDs, not color ints, so they use the
            // two-argument constructor and are bound with setBackgroundResource.
            items.add(new BackgroundItem(BaseColorRes.white, "White"));
            items.add(new BackgroundItem(BaseColorRes.black, "Black"));

            items.add(new BackgroundItem(DrawableRes.gradient_1, "G1"));
            items.add(new BackgroundItem(DrawableRes.gradient_2, "G2"));
            items.add(new BackgroundItem(DrawableRes.gradient_3, "G3"));
            items.add(new BackgroundItem(DrawableRes.gradient_4, "G4"));
            items.add(new BackgroundItem(DrawableRes.gradient_5, "G5"));
            items.add(new BackgroundItem(DrawableRes.gradient_11, "G11"));
            items.add(new BackgroundItem(DrawableRes.gradient_10, "G10"));
            items.add(new BackgroundItem(DrawableRes.gradient_6, "G6"));
            items.add(new BackgroundItem(DrawableRes.gradient_7, "G7"));
            items.add(new BackgroundItem(DrawableRes.gradient_13, "G13"));
            items.add(new BackgroundItem(DrawableRes.gradient_14, "G14"));
            items.add(new BackgroundItem(DrawableRes.gradient_16, "G16"));
            items.add(new BackgroundItem(DrawableRes.gradient_17, "G17"));
            items.add(new BackgroundItem(DrawableRes.gradient_18, "G18"));
            List<String> colorList = ColorUtils.getColorList();
            // Stops two short of the end, so the last two strings of the list are never offered;
            // with two or fewer strings no color is added.
            for (int i = 0; i < colorList.size() - 2; i++) {
                items.add(new BackgroundItem(Color.parseColor(colorList.get(i)), "", true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(SquareViewHolder holder, int position) {
        BackgroundItem item = items.get(position);
        // Every bind sets both the square and the border, so a recycled view never keeps the look
        // of the row it showed before.
        if (item.isColor) {
            holder.squareView.setBackgroundColor(item.value);
        } else {
            holder.squareView.setBackgroundResource(item.value);
        }

        if (selectedPosition == position)
            holder.wrapView.setBackground(context.getDrawable(DrawableRes.border_view));
        else holder.wrapView.setBackground(context.getDrawable(DrawableRes.border_transparent_view));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public SquareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.square_view_item, parent, false);
        return new SquareViewHolder(view);
    }

    public class SquareViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View squareView;
        public ConstraintLayout wrapView;

        public SquareViewHolder(View itemView) {
            super(itemView);
            squareView = itemView.findViewById(IdRes.squareView);
            wrapView = itemView.findViewById(IdRes.wrapSquareView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Order matters: the position is stored before the listener runs, and
            // notifyDataSetChanged then rebinds all rows so the border moves from the old
            // selection to the new one.
            selectedPosition = getAdapterPosition();
            listener.onItemSelected(items.get(selectedPosition));
            notifyDataSetChanged();
        }
    }

    /**
     * value is a color int when isColor is true and a resource ID otherwise; the two-argument
     * constructor leaves isColor false.
     */
    public class BackgroundItem {
        public int value;
        public String label;
        public boolean isColor;

        public BackgroundItem(int value, String label) {
            this.value = value;
            this.label = label;
        }

        public BackgroundItem(int value, String label, boolean isColor) {
            this.value = value;
            this.label = label;
            this.isColor = isColor;
        }
    }

    public interface OnBackgroundSelectedListener {
        void onItemSelected(BackgroundItem item);
    }
}
