/*
 * Shows a list of HairColorItem entries in a RecyclerView, inflating each row from
 * Layout2.item_hair_color. Binding hands the item to the holder, which sets the image from the
 * item's id and shows the check layout for a selected item. It then wires a row click to the
 * listener, passing the row position.
 */
package com.obravia.photoeditor.collage.hair.libchangehaircolor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obravia.photoeditor.collage.hair.libchangehaircolor.Id;
import com.obravia.photoeditor.collage.hair.libchangehaircolor.Layout2;
import com.obravia.photoeditor.collage.hair.libchangehaircolor.modle.HairColorItem;

import java.util.ArrayList;

public class HairColorAdapter extends RecyclerView.Adapter<HairColorAdapter.HairColorViewHolder> {
    public LayoutInflater inflater;
    public ArrayList<HairColorItem> items;
    public OnItemClickListener itemClickListener;


    public HairColorAdapter(Context context, ArrayList<HairColorItem> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public HairColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, parent only supplies layout params; RecyclerView adds the row
        // to itself.
        View view = this.inflater.inflate(Layout2.item_hair_color, parent, false);
        return new HairColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HairColorViewHolder holder, final @SuppressLint({"RecyclerView"}) int position) {
        holder.bind(this.items.get(position));
        // A handler is attached only if a listener was set before binding. Rows bound earlier get
        // none until rebound, and position stays the bind-time index.
        if (this.itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HairColorAdapter.this.itemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void setItemClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int i);
    }

    public class HairColorViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public RelativeLayout rlCheck;

        public HairColorViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(Id.img_hair);
            this.rlCheck = (RelativeLayout) itemView.findViewById(Id.rl_check);
        }

        public void bind(HairColorItem item) {
            this.imageView.setImageResource(item.getId());

            // Both branches are needed because holders are reused. GONE, unlike INVISIBLE, also
            // frees the check layout's space.
            if (item.isSelected()) {
                this.rlCheck.setVisibility(View.VISIBLE);
            } else {
                this.rlCheck.setVisibility(View.GONE);
            }

        }
    }
}
