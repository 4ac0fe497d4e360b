/*
 * Backs a RecyclerView row of plain TextViews built in code, one per FilterEntry, each showing the
 * entry's name. Selection lives in the entries, not in the adapter: binding reads isSelected() to
 * choose the background and text colour. A caller that changes the selection must update the
 * entries and notify the adapter itself. Taps reach the single OnItemClickListener as adapter
 * positions.
 */
package com.obravia.sketchpencil;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obravia.sketchpencil.cartoon.sketch.common.modle.FilterEntry;

import java.util.ArrayList;

/**
 * The row of blend modes under the sketch (and, through its subclass, of the art dialog): one name per
 * entry, the selected one marked; a tap reports the entry's position.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {
    /**
     * Held by reference, so changes to the caller's list show only after a notify call, and its
     * size is the item count.
     */
    public ArrayList<? extends FilterEntry> entries;
    public Context context;
    public OnItemClickListener listener;

    public FilterAdapter(ArrayList<? extends FilterEntry> entries, Context context) {
        this.entries = entries;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView name = new TextView(parent.getContext());
        // These paddings are raw pixels, not dp, so on denser screens they look smaller.
        name.setPadding(24, 16, 24, 16);
        return new ViewHolder(name);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FilterEntry entry = entries.get(position);
        holder.name.setText(entry.getName());
        // 0 clears the background, so a recycled view that last showed a selected entry loses the
        // marker.
        holder.name.setBackgroundResource(entry.isSelected() ? DrawableResources.custom_ll_select : 0);
        holder.name.setTextColor(context.getResources().getColor(entry.isSelected() ? ColorResources.colorRed : ColorResources.black));
        holder.name.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time, so it stays right after inserts or moves.
                // During a layout change it can be NO_POSITION (-1), which is passed on unchanged.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public ViewHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
