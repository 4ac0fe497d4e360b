/*
 * Feeds a RecyclerView with filter thumbnails built from a list of FilterItem. Each item's type
 * picks both its row layout and, through FilterUtils, its thumbnail, name and colour. Type -1
 * items show as plain dividers with no bound views. A click moves the single selection: the
 * adapter clears the old item's flag, sets the new one, redraws both rows and then reports the new
 * type and position to the registered listener. setItems must run before the list is shown, and
 * selectedPosition must point at the item currently flagged selected.
 */
package com.obravia.sketchpencil.cartoon.sketch.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obravia.sketchpencil.R;
import com.obravia.sketchpencil.bean.FilterItem;
import com.obravia.sketchpencil.cartoon.sketch.common.utils.FilterUtils;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    public List<FilterItem> items;
    /**
     * Index of the item treated as selected. A click clears the flag of
     * items.get(selectedPosition), so this must be a valid index that matches the flagged item.
     * setSelectedPosition changes only this index, not any item's flag.
     */
    public int selectedPosition = 3;

    public OnItemSelectedListener listener;

    public FilterAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // items is null until setItems runs, so the list must be set before the adapter is
        // attached.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item's type doubles as the view type, so all -1 items share the divider layout and
        // every other type gets its own pool of holders.
        return items.get(position).getType();
    }

    @Override
    public FilterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        // 类型 -1 为分隔条
        if (viewType == -1) {
            View view = inflater.inflate(R.layout.filter_division_layout, parent, false);
            // Divider holders keep all their view fields null, which is why binding returns early
            // for type -1.
            return new ViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.filter_item_layout, parent, false);
            ViewHolder holder = new ViewHolder(view);
            holder.thumbImage = (ImageView) view.findViewById(R.id.filter_thumb_image);
            holder.nameText = (TextView) view.findViewById(R.id.filter_thumb_name);
            holder.rootLayout = (FrameLayout) view.findViewById(R.id.filter_root);
            holder.selectedLayout = (FrameLayout) view.findViewById(R.id.filter_thumb_selected);
            holder.favoriteLayout = (FrameLayout) view.findViewById(R.id.filter_thumb_favorite_layout);
            holder.selectedBackground = view.findViewById(R.id.filter_thumb_selected_bg);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (items.get(position).getType() == -1) {
            return;
        }

        // 设置素材对应的缩略图
        holder.thumbImage.setImageResource(FilterUtils.getThumbResource(items.get(position).getType()));
        holder.nameText.setText(FilterUtils.getName(items.get(position).getType()));
        holder.nameText.setBackgroundColor(context.getResources().getColor(FilterUtils.getColor(items.get(position).getType())));

        if (items.get(position).isSelected()) {
            holder.selectedLayout.setVisibility(View.VISIBLE);

            holder.selectedBackground.setBackgroundColor(context.getResources().getColor(FilterUtils.getColor(items.get(position).getType())));
            // The highlight overlay takes the filter's own colour at 70% opacity.
            holder.selectedBackground.setAlpha(0.7f);
        } else {
            holder.selectedLayout.setVisibility(View.GONE);
        }

        if (items.get(position).isFavorite() && position != 0) {
            // 喜爱标识，第一项不显示
            holder.favoriteLayout.setVisibility(View.VISIBLE);
        } else {
            holder.favoriteLayout.setVisibility(View.GONE);
        }

        // 设置某项该素材设置点击效果
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click acts only when it changes the selection, so tapping the current item
                // or a divider does nothing, and nothing happens at all while no listener is set.
                if (listener != null && items.get(position).getType() != -1 &&
                        position != selectedPosition && !items.get(position).isSelected()) {

                    // 第一步，切换选中项
                    items.get(selectedPosition).setSelected(false);
                    items.get(position).setSelected(true);
                    // Both rows are redrawn so the old one hides its overlay and the new one shows
                    // it. selectedPosition is updated only afterwards, because until then it still
                    // names the old row.
                    notifyItemChanged(selectedPosition);
                    notifyItemChanged(position);
                    selectedPosition = position;
                    // 第二步，通过 listener.onItemSelected 回调
                    listener.onItemSelected(items.get(position).getType(), position);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbImage;
        public TextView nameText;
        public FrameLayout rootLayout;
        public FrameLayout selectedLayout;
        public FrameLayout favoriteLayout;
        public View selectedBackground;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void setItems(List<FilterItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        public void onItemSelected(int type, int position);
    }
}
