package com.obravia.artnew.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obravia.artnew.R;
import com.obravia.artnew.modle.FilterItem;

import java.util.ArrayList;

/**
 * The row of blend modes of the art dialog: one name per item, the chosen one marked; a tap
 * reports the item's position.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {
    public ArrayList<FilterItem> items;
    public Context context;
    public FilterAdapterListener listener;

    public FilterAdapter(ArrayList<FilterItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setListener(FilterAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView name = new TextView(parent.getContext());
        name.setPadding(24, 16, 24, 16);
        return new ViewHolder(name);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FilterItem item = items.get(position);
        holder.name.setText(item.getName());
        holder.name.setBackgroundResource(item.isSelected() ? R.drawable.custom_ll_select : 0);
        holder.name.setTextColor(context.getResources().getColor(item.isSelected() ? R.color.colorRed : R.color.black));
        holder.name.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFilterItemClicked(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public ViewHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }

    public interface FilterAdapterListener {
        void onFilterItemClicked(int filterPosition);
    }
}
