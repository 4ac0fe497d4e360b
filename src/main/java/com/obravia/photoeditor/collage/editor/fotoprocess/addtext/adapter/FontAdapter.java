/*
 * Lists fonts as rows whose sample text is styled by FontUtils.applyFont with each CollageLabel,
 * and highlights the row at selectedPosition with the selected border while the others get the
 * normal border. A tap stores the row's adapter position as the selection, reports it to the
 * FontSelectListener if one is set, then rebinds every row so the old highlight clears and the new
 * one appears. setSelectedPosition only changes the stored index, so a caller must notify the
 * adapter itself to see the change.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.addtext.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.photoeditor.collage.DrawableRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.model.CollageLabel;
import com.obravia.photoeditor.collage.util.FontUtils;

import java.util.List;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontItemViewHolder> {
    public LayoutInflater inflater;
    public Context context;
    public List<CollageLabel> fonts;
    public FontSelectListener listener;
    /**
     * Starts at 0, so the first font is highlighted until a tap or setSelectedPosition changes it.
     */
    public int selectedPosition = 0;

    public FontAdapter(Context context, List<CollageLabel> fonts) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public FontItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontItemViewHolder(inflater.inflate(LayoutRes.font_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(FontItemViewHolder holder, int position) {
        FontUtils.applyFont(context, holder.fontName, fonts.get(position));
        // The border is chosen on every bind, so a recycled or rebound row always matches the
        // current selection.
        holder.wrapper.setBackground(selectedPosition != position ? context.getResources().getDrawable(DrawableRes.border_normal_font) : context.getResources().getDrawable(DrawableRes.border_selected_font));
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Returning the position makes each row its own view type, so a holder is never reused for
        // a different position and every row keeps its own inflated view.
        return position;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public class FontItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView fontName;
        public ConstraintLayout wrapper;

        public FontItemViewHolder(View itemView) {
            super(itemView);
            fontName = itemView.findViewById(IdRes.font_item);
            wrapper = itemView.findViewById(IdRes.wrapper_font_item);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return NO_POSITION (-1) while the row is being removed; that
            // value is stored and passed on unchanged.
            selectedPosition = getAdapterPosition();
            if (listener != null) {
                listener.onFontSelected(view, selectedPosition);
            }
            // A full rebind is used because both the previously and newly selected rows need their
            // borders redrawn.
            notifyDataSetChanged();
        }
    }

    public void setListener(FontSelectListener listener) {
        this.listener = listener;
    }

    public interface FontSelectListener {
        void onFontSelected(View v, int fontPosition);
    }
}
