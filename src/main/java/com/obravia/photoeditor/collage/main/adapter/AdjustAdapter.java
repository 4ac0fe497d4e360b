/*
 * Shows a fixed list of eight adjustment names as selectable rows and highlights the selected one.
 * A row tap first reports the row's position to the OnAdjustSelectedListener. It then stores that
 * position as selectedIndex and rebinds every row, so the highlight moves to the tapped row.
 */
package com.obravia.photoeditor.collage.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obravia.libappglobal.utils.AppUtils;
import com.obravia.photoeditor.collage.ColorRes;
import com.obravia.photoeditor.collage.DrawableRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;

import java.util.ArrayList;

public class AdjustAdapter extends RecyclerView.Adapter<AdjustAdapter.AdjustViewHolder> {
    public ArrayList<AdjustItem> items = new ArrayList<>();
    public Context context;
    /**
     * Starts at the int default of 0, so the first row is highlighted before any tap. Only onClick
     * changes it.
     */
    public int selectedIndex;
    public OnAdjustSelectedListener listener;

    public interface OnAdjustSelectedListener {
        void onItemSelected(int position);
    }

    public AdjustAdapter(Context context, OnAdjustSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        // The labels are fixed English strings, not resources. A label's place in this list is the
        // position the listener receives; for example, a tap on "Contrast" reports 2.
        items.add(new AdjustItem("Opacity"));
        items.add(new AdjustItem("Color"));
        items.add(new AdjustItem("Contrast"));
        items.add(new AdjustItem("Saturation"));
        items.add(new AdjustItem("Brightness"));
        items.add(new AdjustItem("Sharpen"));
        items.add(new AdjustItem("Balance"));
        items.add(new AdjustItem("Sepia"));

    }

    @Override
    public AdjustViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdjustViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.row_filter_light_ray, parent, false));
    }

    @Override
    public void onBindViewHolder(AdjustViewHolder holder, int position) {
        AdjustItem adjustItem = items.get(position);
        holder.tv.setText(adjustItem.label);
        // Rows are recycled, so both branches must set the background and the text colour. Without
        // the else branch, a reused row could keep the highlight of an earlier selection.
        if (selectedIndex == position) {
            holder.itemView.setBackgroundResource(DrawableRes.border_bottom);
            holder.tv.setTextColor(AppUtils.getAttrColor(context, ColorRes.colorMainSelected));
        } else {
            holder.itemView.setBackgroundColor(AppUtils.getAttrColor(context, ColorRes.colorMain));
            holder.tv.setTextColor(AppUtils.getAttrColor(context, ColorRes.colorTextTitle));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class AdjustViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv;

        public AdjustViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(IdRes.light_ray_tv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener runs before selectedIndex is updated. During the callback,
            // selectedIndex still holds the previous selection.
            if (listener != null)
                listener.onItemSelected(getAdapterPosition());
            selectedIndex = getAdapterPosition();
            // The whole list is rebound because two rows change: the old highlighted row and the
            // new one.
            notifyDataSetChanged();
        }
    }

    public class AdjustItem {
        public String label;

        public AdjustItem(String label) {
            this.label = label;
        }
    }

    /**
     * Replaces the listener given to the constructor. Null is allowed, because onClick checks for
     * it before calling.
     */
    public void setListener(OnAdjustSelectedListener listener) {
        this.listener = listener;
    }
}
