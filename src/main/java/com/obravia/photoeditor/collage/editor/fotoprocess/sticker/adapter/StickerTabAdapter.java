/*
 * Builds the tab strip for a ViewPager of sticker categories by subclassing RecyclerTabLayout.c.
 * Each tab's label comes from the StickerCategory constant at the same index, so tab order follows
 * the enum's declaration order. The tab count comes from the pager's adapter, and the highlighted
 * tab is the one whose position equals a(). Tapping a tab passes its position to setCurrentItem on
 * the object returned by b(), which ties tab clicks back to page changes.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obravia.photoeditor.collage.ColorRes2;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.main.adapter.StickerCategory;

public class StickerTabAdapter extends RecyclerTabLayout.c<StickerTabAdapter.TabViewHolder> {
    /**
     * A field initializer runs after super(viewPager) returns, so this reads whatever b_3 holds at
     * that moment. It is read once, and a later change of adapter is not picked up.
     */
    public PagerAdapter pagerAdapter = b_3.getAdapter();
    public Context context;

    /**
     * The context is kept only for resolving the highlight colors in onBindViewHolder.
     */
    public StickerTabAdapter(ViewPager viewPager, Context context) {
        super(viewPager);
        this.context = context;
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated from the parent's context with attachToRoot false, leaving attachment to the
        // RecyclerView.
        return new TabViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.top_tab_view, parent, false));
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
        // The position indexes straight into the enum constants, so the pager must not have more
        // pages than StickerCategory has constants. For example, with 42 pages, position 42 would
        // throw ArrayIndexOutOfBoundsException.
        switch (StickerCategory.values()[position]) {
            // Labels are fixed English strings, chosen per constant rather than read from
            // resources. The constant names stay exactly as the enum declares them.
            case STIKERANIMAL:
                holder.title.setText("Animal");
                break;
            case STICKERHAIR:
                holder.title.setText("Hair");
                break;
            case STICKEREYE:
                holder.title.setText("Eye");
                break;
            case STICKERAVATAR:
                holder.title.setText("Avatar");
                break;
            case STICKERBIRTHDAY:
                holder.title.setText("Birthday");
                break;
            case STICKERCAT:
                holder.title.setText("Cat");
                break;
            case STICKERCHEEK:
                holder.title.setText("Cheek");
                break;
            case STICKERGIDDY:
                holder.title.setText("Giddy");
                break;
            case STICKERBABY:
                holder.title.setText("Baby");
                break;
            case STICKERFACE:
                holder.title.setText("Face");
                break;
            case STICKERCREAM:
                holder.title.setText("Cream");
                break;
            case STICKERTIE:
                holder.title.setText("Tie");
                break;
            case STICKERHAT:
                holder.title.setText("Hat");
                break;
            case STICKERGLASSES:
                holder.title.setText("Glasses");
                break;
            case STICKERDATE:
                holder.title.setText("Date");
                break;
            // The label text here is exactly as written and is shown to the user unchanged.
            case STICKERTATOO:
                holder.title.setText("Tatoo");
                break;
            case STICKERCHRISTMAS:
                holder.title.setText("Christmas");
                break;
            case STICKERTEXT:
                holder.title.setText("Text");
                break;
            case STICKERSIXPACK:
                holder.title.setText("Sixpack");
                break;
            case STICKEROTHER:
                holder.title.setText("Other");
                break;
            case STICKERFRUIT:
                holder.title.setText("Fruit");
                break;
            case STICKERCROWN:
                holder.title.setText("Crown");
                break;
            case STICKERHALLOWEEN:
                holder.title.setText("Halloween");
                break;
            case STICKERWEATHER:
                holder.title.setText("Weather");
                break;
            case STICKERJEWELRY:
                holder.title.setText("Jewelry");
                break;
            case STICKERTRAVEL:
                holder.title.setText("Travel");
                break;
            case STICKERDIADEM:
                holder.title.setText("Diadem");
                break;
            case STICKERHEARD:
                holder.title.setText("Heard");
                break;
            case STICKERSCHOOL:
                holder.title.setText("School");
                break;
            case STICKERLOVE:
                holder.title.setText("Love");
                break;
            case STICKERMAKEUP:
                holder.title.setText("Makeup");
                break;
            case STICKERSALE:
                holder.title.setText("Sale");
                break;
            case STICKERCATFACE:
                holder.title.setText("CatFace");
                break;
            case STICKERHEART:
                holder.title.setText("Heart");
                break;
            case STICKERMUSCLE:
                holder.title.setText("Muscle");
                break;
            case STICKERSPACE:
                holder.title.setText("Space");
                break;
            case STICKERNEWYEAR:
                holder.title.setText("NewYear");
                break;
            case STICKERRINGS:
                holder.title.setText("Rings");
                break;
            case STICKERPET:
                holder.title.setText("Pet");
                break;
            case STICKERTYPO:
                holder.title.setText("Typo");
                break;
            case STICKERWINGS:
                holder.title.setText("Wings");
                break;
            case STICKEREMOJI:
                holder.title.setText("Emoji");
                break;
            // A constant with no case leaves the TextView's existing text, which on a recycled
            // holder is the label of whatever tab it showed before.
            default:
                break;
        }
        // Color is set on both branches so a recycled holder that was highlighted before is reset
        // to white. For example, if a() gives 3, only position 3 turns blue.
        if (position == a()) {
            holder.title.setTextColor(ContextCompat.getColor(this.context, ColorRes2.blue));
        } else {
            holder.title.setTextColor(ContextCompat.getColor(this.context, ColorRes2.white));
        }
        // The selected state follows the same test as the color, so selector drawables in the
        // layout agree with the text color.
        holder.title.setSelected(position == a());
    }

    @Override
    public int getItemCount() {
        // The number of tabs equals the pager adapter's page count, read fresh on each call from
        // the adapter captured at construction.
        return this.pagerAdapter.getCount();
    }

    public class TabViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public TabViewHolder(View itemView) {
            super(itemView);
            // Assumes top_tab_view contains a TextView with this id.
            this.title = (TextView) itemView.findViewById(IdRes.text_top_tap);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at tap time, so it reflects the holder's current
                    // binding. It can be RecyclerView.NO_POSITION (-1) while the holder is being
                    // removed or laid out.
                    StickerTabAdapter.this.b().setCurrentItem(TabViewHolder.this.getAdapterPosition());
                }
            });
        }
    }
}
