/*
 * Feeds a RecyclerView of light-ray tabs from a list of LightRayItem. onCreateViewHolder inflates
 * each row, TabViewHolder.bind sets the row's name and picks its background and text colour from
 * the item's selected flag, and onBindViewHolder attaches a click handler that reports the bound
 * position. The list is held by reference, so its owner changes selection flags and asks the
 * adapter to rebind. The click listener must be set before rows are bound, because rows bound
 * while it is null get no handler.
 */
package com.obravia.photoeditor.collage.LightRay.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obravia.photoeditor.collage.ColorRes2;
import com.obravia.photoeditor.collage.DrawableRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.LightRay.model.LightRayItem;

import java.util.ArrayList;

public class LightTabAdapter extends RecyclerView.Adapter<LightTabAdapter.TabViewHolder> {

    public LayoutInflater inflater;
    public Context context;
    public OnItemClickListener clickListener;

    /**
     * Held by reference, not copied; getItemCount reads its size and each bind reads one entry.
     */
    public ArrayList<LightRayItem> items;

    public LightTabAdapter(ArrayList<LightRayItem> items, Context context) {
        super();
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    /**
     * Receives the position that was passed to onBindViewHolder when the clicked row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutRes.item_tab_light, parent, false);
        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TabViewHolder holder, final int position) {
        holder.bind(items.get(position));
        // With no listener set, this bind attaches no handler, and a handler left on the recycled
        // view by an earlier bind stays in place.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured by this bind's closure, not one looked up at
                    // click time.
                    clickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class TabViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public RelativeLayout background;
        /**
         * The label's colours as inflated, kept once so the selected state can restore them after
         * the unselected state has set the text to white.
         */
        private final ColorStateList defaultTextColors;

        public TabViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(IdRes.rl_background_tab);
            label = itemView.findViewById(IdRes.tv_tab);
            defaultTextColors = label.getTextColors();
        }

        public void bind(LightRayItem item) {
            label.setText(item.getName());
            // Selected rows get the select drawable and the layout's own text colours, and other
            // rows get the default drawable and white text. Both branches set both properties, so
            // a recycled view never keeps the look of the item it showed before.
            if (item.getSelected()) {
                background.setBackground(context.getResources().getDrawable(DrawableRes.custom_select_tab_light));
                label.setTextColor(defaultTextColors);
            } else {
                background.setBackground(context.getResources().getDrawable(DrawableRes.custom_tab_light_default));
                label.setTextColor(context.getResources().getColor(ColorRes2.white));
            }
        }
    }
}
