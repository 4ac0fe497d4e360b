/*
 * Lists shadow presets, drawing each row's sample text with the ShadowStyle's radius, offsets and
 * colour, and highlights the row at selectedPosition with the selected border. A tap first reports
 * the row's position to the ShadowSelectListener, then stores it as the selection and rebinds
 * every row. During that callback selectedPosition therefore still holds the previous selection.
 * setSelectedPosition changes only the stored index and needs a separate notify to redraw.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.addtext.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.baseapp.model.TextStyle;
import com.obravia.photoeditor.collage.DrawableRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;

import java.util.List;

public class ShadowAdapter extends RecyclerView.Adapter<ShadowAdapter.ShadowItemViewHolder> {
    public LayoutInflater inflater;
    public Context context;
    public List<TextStyle.ShadowStyle> shadows;
    public ShadowSelectListener listener;
    /**
     * Starts at 0, so the first shadow is highlighted until a tap or setSelectedPosition changes
     * it.
     */
    public int selectedPosition = 0;

    public ShadowAdapter(Context context, List<TextStyle.ShadowStyle> shadows) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.shadows = shadows;
    }

    @Override
    public ShadowItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShadowItemViewHolder(inflater.inflate(LayoutRes.shadow_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ShadowItemViewHolder holder, int position) {
        TextStyle.ShadowStyle shadow = shadows.get(position);
        // Applied on every bind so a row always reflects its own preset; an Android shadow radius
        // of 0 removes the shadow layer.
        holder.shadowText.setShadowLayer(shadow.getRadius(), shadow.getDx(), shadow.getDy(), shadow.getColor());
        holder.wrapper.setBackground(selectedPosition != position ? context.getResources().getDrawable(DrawableRes.border_normal_font) : context.getResources().getDrawable(DrawableRes.border_selected_font));
    }

    @Override
    public int getItemCount() {
        return shadows.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Each position is its own view type, so holders are not recycled across positions and one
        // row's shadow never carries over to another.
        return position;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public class ShadowItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView shadowText;
        public ConstraintLayout wrapper;

        public ShadowItemViewHolder(View itemView) {
            super(itemView);
            // Uses the same view ids as the font row layout, so the shadow_adapter layout must
            // define font_item and wrapper_font_item.
            shadowText = itemView.findViewById(IdRes.font_item);
            wrapper = itemView.findViewById(IdRes.wrapper_font_item);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onShadowSelected(view, getAdapterPosition());
            }
            selectedPosition = getAdapterPosition();
            // A full rebind redraws both the old and new selected borders.
            notifyDataSetChanged();
        }
    }

    public void setListener(ShadowSelectListener listener) {
        this.listener = listener;
    }

    public interface ShadowSelectListener {
        /**
         * Although the parameter is named fontPosition, it receives the tapped shadow row's
         * adapter position.
         */
        void onShadowSelected(View v, int fontPosition);
    }
}
