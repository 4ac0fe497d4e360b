/*
 * Builds a light-effect tab strip: one TextView tab per pager page, labelled from the LightEffect
 * constant whose ordinal equals the position. Tapping a tab calls setCurrentItem on what b()
 * returns and also records the tapped position, which getSelectedPosition exposes. During binding,
 * the tab whose position equals a() gets the selected colour and state.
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
import com.obravia.photoeditor.collage.main.adapter.LightEffect;

public class TopTabLightRayAdapter extends RecyclerTabLayout.c<TopTabLightRayAdapter.TopTabLightRayHolder> {
    /**
     * Only the click listener in this class writes this field. It stays 0 until the first tap and
     * does not follow page changes made any other way.
     */
    public int selectedPosition;
    public Context context;
    /**
     * The initializer runs after super(viewPager) returns, so b_3 must be non-null at that point;
     * the adapter reference is captured once.
     */
    public PagerAdapter pagerAdapter = b_3.getAdapter();

    public class TopTabLightRayHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public TopTabLightRayHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(IdRes.text_top_tap);

            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    TopTabLightRayAdapter.this.b().setCurrentItem(TopTabLightRayHolder.this.getAdapterPosition());
                    // This stores the same adapter position that was just passed to setCurrentItem
                    // on this tap.
                    selectedPosition = getAdapterPosition();
                }
            });
        }

    }

    public TopTabLightRayAdapter(ViewPager viewPager, Context context) {
        super(viewPager);
        this.context = context;
    }


    /**
     * The page count must stay within LightEffect.values().length, because binding indexes that
     * array by position.
     */
    public int getItemCount() {
        return this.pagerAdapter.getCount();
    }

    public TopTabLightRayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopTabLightRayHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.top_tab_view, parent, false));
    }

    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(TopTabLightRayHolder holder, int position) {
        // This log line already indexes LightEffect.values(), so an out-of-range position throws
        // here before the switch is reached.
        Log.d("TopTabLightRay", "onBindViewHolder: " + position + "___" + LightEffect.values()[position]);
        switch (LightEffect.values()[position]) {
            case ASTHETIC:
                holder.title.setText("Asthetic");
                break;
            case CLOUD:
                holder.title.setText("Cloud");
                break;
            case LENSFLARE:
                holder.title.setText("LensFlare");
                break;
            case SUNLIGHT:
                holder.title.setText("SunLight");
                break;
            case LIGHT:
                holder.title.setText("Light");
                break;
            case SMOKE:
                holder.title.setText("Smoke");
                break;
            case LEAF:
                holder.title.setText("Leaf");
                break;
            case HEARTSAEDW:
                holder.title.setText("HeartSaedw");
                break;
            case LIGHTLEAK:
                holder.title.setText("LightLeak");
                break;
            case NILON:
                holder.title.setText("Nilon");
                break;
            case SCATCH:
                holder.title.setText("Scatch");
                break;
            case SHADOW:
                holder.title.setText("Shadow");
                break;

        }
        // Both branches set a colour so that a recycled holder never keeps the highlight from an
        // earlier position.
        if (position == a()) {
            holder.title.setTextColor(AppUtils.getColor(context, ColorRes.colorMainSelected));
        } else {
            holder.title.setTextColor(AppUtils.getColor(context, ColorRes.colorTint));
        }
        Log.d("TAG", "onBindViewHolder: "+position);
        holder.title.setSelected(position == a());
    }

    /**
     * Returns the last tapped tab, which is not necessarily the page currently shown.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }
}
