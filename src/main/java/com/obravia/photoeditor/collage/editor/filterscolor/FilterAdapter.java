/*
 * Binds a list of filter preview bitmaps and their FilterItem titles into RecyclerView rows, and
 * tracks one selected row. The two lists are matched by index, and the row count comes from the
 * bitmap list, so the item list must hold at least as many entries. Tapping a row stores its
 * position in selectedPosition and passes that item's filter name to the FilterChangeListener. It
 * then rebinds every row, so only the new selection shows the main-color border.
 */
package com.obravia.photoeditor.collage.editor.filterscolor;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.obravia.libappglobal.utils.AppUtils;
import com.obravia.photoeditor.collage.ColorRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.util.DpUtils;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ItemHolder> {
    public static int initialSelection = 1;
    public static int filterViewType = 0;
    public Context context;
    public FilterChangeListener listener;
    public List<Bitmap> bitmaps;
    public List<ColorFilters.FilterItem> items;
    /**
     * Index of the highlighted row; it starts at 1, so the second entry is marked before any tap.
     */
    public int selectedPosition = 1;
    public int borderWidth;
    public int type;

    public FilterAdapter(List<Bitmap> list, FilterChangeListener filterChangeListener, Context context, List<ColorFilters.FilterItem> list2, int i) {
        this.listener = filterChangeListener;
        this.bitmaps = list;
        this.context = context;
        this.items = list2;
        // Border thickness is fixed at 3 dp converted to pixels, for example 9 px on a density-3
        // screen; selected and unselected rows both use this width.
        this.borderWidth = DpUtils.dpToPx(context, 3);
        this.type = i;
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int i) {
        itemHolder.label.setText(this.items.get(i).getTitle());
        itemHolder.image.setImageBitmap(this.bitmaps.get(i));
        itemHolder.image.setBorderColor(AppUtils.getColor(this.context, ColorRes.colorMain));
        // Selected and unselected rows differ only in border color: the main color here, and color
        // 0 (fully transparent) below.
        if (this.selectedPosition == i) {
            itemHolder.image.setBorderColor(AppUtils.getColor(this.context, ColorRes.colorMain));
            itemHolder.image.setBorderWidth(this.borderWidth);
            return;
        }
        itemHolder.image.setBorderColor(0);
        itemHolder.image.setBorderWidth(this.borderWidth);
    }

    @Override
    public int getItemCount() {
        return this.bitmaps.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The type given at construction picks the row layout: a value equal to filterViewType (0)
        // uses the filter row, and any other value uses the overlay row; the viewType argument is
        // not consulted.
        if (this.type == filterViewType) {
            return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.row_filter_view, viewGroup, false));
        }
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.row_overlay, viewGroup, false));
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public RoundedImageView image;
        public TextView label;

        public ItemHolder(View view) {
            super(view);
            this.image = view.findViewById(IdRes.imgFilterView);
            this.label = view.findViewById(IdRes.txtFilterName);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition gives the row's current place in the laid-out list, which
                    // indexes both items and bitmaps.
                    ItemHolder.this.getFilterAdapter().selectedPosition = getLayoutPosition();
                    FilterAdapter.this.listener.onFilterSelected(FilterAdapter.this.items.get(FilterAdapter.this.selectedPosition).getFilterName());
                    // A full refresh is needed because the previously selected row must lose its
                    // border too; refreshing only the tapped row would leave two rows highlighted.
                    FilterAdapter.this.notifyDataSetChanged();
                }
            });
        }

        final FilterAdapter getFilterAdapter() {
            return FilterAdapter.this;
        }
    }
}
