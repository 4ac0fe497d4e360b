/*
 * Builds a tattoo-category tab strip: one TextView tab per pager page, labelled from the
 * TattooCategory constant at the same ordinal. The tab count comes from the PagerAdapter captured
 * at construction. Tapping a tab calls setCurrentItem on what b() returns with the tab's current
 * adapter position, and during binding the tab whose position equals a() is marked selected and
 * given the selected colour.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obravia.libappglobal.utils.AppUtils;
import com.obravia.photoeditor.collage.ColorRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.main.adapter.TattooCategory;

public class TopTabPatternAdapter extends RecyclerTabLayout.c<TopTabPatternAdapter.TopTabPatternHolder> {
    public Context context;
    /**
     * This initializer runs after super(viewPager) and before context is set, so b_3 must already
     * be non-null; the adapter is read once, not on every count.
     */
    public PagerAdapter pagerAdapter = b_3.getAdapter();

    public class TopTabPatternHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public TopTabPatternHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(IdRes.text_top_tap);

            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // getAdapterPosition is evaluated at tap time, so the page chosen matches the
                    // position the recycled holder shows now.
                    TopTabPatternAdapter.this.b().setCurrentItem(TopTabPatternHolder.this.getAdapterPosition());
                }
            });
        }

    }

    public TopTabPatternAdapter(ViewPager viewPager, Context context) {
        super(viewPager);
        this.context = context;
    }


    public int getItemCount() {
        // The page count must not exceed TattooCategory.values().length, since the log line and
        // the switch in onBindViewHolder index that array by position.
        return this.pagerAdapter.getCount();
    }

    public TopTabPatternHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopTabPatternHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.top_tab_view, parent, false));
    }

    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(TopTabPatternHolder holder, int position) {
        // An out-of-range position throws ArrayIndexOutOfBoundsException in this log line, before
        // the switch runs.
        Log.d("TopTabLightRay", "onBindViewHolder: " + position + "___" + TattooCategory.values()[position]);
        switch (TattooCategory.values()[position]) {
            case ANCHOR:
                holder.title.setText("Anchor");
                break;
            case ANIMAL:
                holder.title.setText("Animal");
                break;
            case FLOWER:
                holder.title.setText("Flower");
                break;
            case LOVE:
                holder.title.setText("Love");
                break;
            case DRAGONS:
                holder.title.setText("Dragons");
                break;
            case DEMONIC:
                holder.title.setText("Demonic");
                break;
            case TATTOO_TEXT:
                holder.title.setText("Text");
                break;
            case OTHER:
                holder.title.setText("Other");
                break;
            case CROSS:
                holder.title.setText("Cross");
                break;
            case MEN:
                holder.title.setText("Men");
                break;
            case PATTERN:
                holder.title.setText("Pattern");
                break;
            case PHOENIX:
                holder.title.setText("Phoenix");
                break;
        }
        // The selected state and the colour use the same test, and both branches set a colour, so
        // recycled holders never carry a stale highlight from a previous position.
        holder.title.setSelected(position == a());
        if (position == a()) {
            holder.title.setTextColor(AppUtils.getColor(context, ColorRes.colorMainSelected));
        } else {
            holder.title.setTextColor(AppUtils.getColor(context, ColorRes.colorTint));
        }
    }
}
