/*
 * Builds the tab strip for the sticker editor: one TextView tab per page of the PagerAdapter,
 * labelled from the StickerCategory constant whose ordinal equals the tab position. During
 * binding, a tab is coloured and marked selected when its position equals a(). Tapping a tab calls
 * setCurrentItem on whatever b() returns, passing the tab's current adapter position. Page index,
 * tab position and StickerCategory ordinal therefore have to line up.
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
import com.obravia.photoeditor.collage.main.adapter.StickerCategory;

public class TopTabEditAdapter extends RecyclerTabLayout.c<TopTabEditAdapter.TopTabEditHolder> {
    public Context context;
    /**
     * Java runs this initializer after the superclass constructor returns and before the
     * constructor body assigns context, so b_3 must already be non-null by then. The reference is
     * read once here, not on each getItemCount call.
     */
    public PagerAdapter pagerAdapter = b_3.getAdapter();

    public class TopTabEditHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public TopTabEditHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(IdRes.text_top_tap);
            // The position is read when the tap happens rather than at bind time, so a holder that
            // was recycled into another slot still selects the page it currently shows.
            itemView.setOnClickListener(view -> TopTabEditAdapter.this.b().setCurrentItem(TopTabEditHolder.this.getAdapterPosition()));
        }

    }

    public TopTabEditAdapter(ViewPager viewPager, Context context) {
        // The superclass receives the pager first; context is kept only to resolve the tab text
        // colours in onBindViewHolder.
        super(viewPager);
        this.context = context;
    }


    /**
     * There is one tab per pager page. This count must not exceed StickerCategory.values().length,
     * because onBindViewHolder indexes that array by position.
     */
    public int getItemCount() {
        return this.pagerAdapter.getCount();
    }

    public TopTabEditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView, not the inflater, adds the view to the parent,
        // while the parent's layout params still apply to it.
        return new TopTabEditHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.top_tab_view, parent, false));
    }

    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(TopTabEditHolder holder, int position) {
        Log.d("TopTabEditAdapter", "onBindViewHolder: " + position);
        // The position is mapped to a constant by ordinal, so position 0 gives the first declared
        // constant. A position at or beyond values().length throws ArrayIndexOutOfBoundsException.
        // A constant with no case here leaves the label from the holder's previous binding.
        switch (StickerCategory.values()[position]) {
            case STIKERANIMAL:
                holder.title.setText("Animal");
                break;
            case STICKEREMOJI:
                holder.title.setText("Emoji");
                break;
            case STICKERHAT:
                holder.title.setText("Hat");
                break;
            case STICKERGLASSES:
                holder.title.setText("Glasses");
                break;
            case STICKERBABY:
                holder.title.setText("Baby");
                break;
            case STICKERCAT:
                holder.title.setText("Cat");
                break;
            case STICKERCATFACE:
                holder.title.setText("CatFace");
                break;
            case STICKERCHRISTMAS:
                holder.title.setText("Christmas");
                break;
            case STICKERCROWN:
                holder.title.setText("Crown");
                break;
            case STICKERCHEEK:
                holder.title.setText("Cheek");
                break;
            case STICKERDIADEM:
                holder.title.setText("Diadem");
                break;
            case STICKEREYE:
                holder.title.setText("Eye");
                break;
            case STICKERFACE:
                holder.title.setText("Face");
                break;
            case STICKERCREAM:
                holder.title.setText("Cream");
                break;
            case STICKERGIDDY:
                holder.title.setText("Giddy");
                break;
            case STICKERHAIR:
                holder.title.setText("Hair");
                break;
            case STICKERHALLOWEEN:
                holder.title.setText("Halloween");
                break;
            case STICKERHEART:
                holder.title.setText("Heart");
                break;
            case STICKERJEWELRY:
                holder.title.setText("Jewelry");
                break;
            case STICKERLOVE:
                holder.title.setText("Love");
                break;
            case STICKERMAKEUP:
                holder.title.setText("Makeup");
                break;
            case STICKERMUSCLE:
                holder.title.setText("Muscle");
                break;
            case STICKEROTHER:
                holder.title.setText("Other");
                break;
            case STICKERPET:
                holder.title.setText("Pet");
                break;
            case STICKERSIXPACK:
                holder.title.setText("Sixpack");
                break;
            case STICKERTATOO:
                holder.title.setText("Tatoo");
                break;
            case STICKERTEXT:
                holder.title.setText("Text");
                break;
            case STICKERAVATAR:
                holder.title.setText("Avatar");
                break;
            case STICKERNEWYEAR:
                holder.title.setText("NewYear");
                break;
            case STICKERHEARD:
                holder.title.setText("Heard");
                break;
            case STICKERFRUIT:
                holder.title.setText("Fruit");
                break;
            case STICKERTIE:
                holder.title.setText("Tie");
                break;
            case STICKERDATE:
                holder.title.setText("Date");
                break;
            case STICKERRINGS:
                holder.title.setText("Rings");
                break;
            case STICKERBIRTHDAY:
                holder.title.setText("Birthday");
                break;
            case STICKERWEATHER:
                holder.title.setText("Weather");
                break;
            case STICKERSPACE:
                holder.title.setText("Space");
                break;
            case STICKERTRAVEL:
                holder.title.setText("Travel");
                break;
            case STICKERWINGS:
                holder.title.setText("Wings");
                break;
            case STICKERSALE:
                holder.title.setText("Sale");
                break;
            case STICKERSCHOOL:
                holder.title.setText("School");
                break;
            case STICKERTYPO:
                holder.title.setText("Typo");
                break;

        }

        // The colour is set in both branches because holders are recycled; a tab that was once
        // selected would otherwise keep colorMainSelected after moving to an unselected position.
        if (position == a()) {
            holder.title.setTextColor(AppUtils.getColor(context, ColorRes.colorMainSelected));
        } else {
            holder.title.setTextColor(AppUtils.getColor(context, ColorRes.colorTint));
        }
        // The selected state follows the same test as the colour, so any state-based drawable or
        // colour list on the TextView changes together with it.
        holder.title.setSelected(position == a());
    }
}
