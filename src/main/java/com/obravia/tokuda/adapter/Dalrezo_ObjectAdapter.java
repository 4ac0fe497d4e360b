/*
 * Shows each Dalrezo_ObjectSticker as a row with a checkbox, class name, score percentage and mask
 * thumbnail. The checked flag lives on each item's object result. Binding paints the row from that
 * flag and reports it to the listener, and both a row tap and a checkbox tap flip it, repaint the
 * row and report the new state. Deleted results hide the checkbox and disable the row.
 */
package com.obravia.tokuda.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obravia.libappglobal.utils.AppUtils;
import com.obravia.tokuda.listener.OnClickObjectItem;
import com.obravia.tokuda.model.Dalrezo_ObjectSticker;
import com.imagevideostudio.photoeditor.ColorIds;
import com.imagevideostudio.photoeditor.R;

import java.util.ArrayList;

public class Dalrezo_ObjectAdapter extends RecyclerView.Adapter<Dalrezo_ObjectAdapter.ObjectViewHolder> {

    public ArrayList<Dalrezo_ObjectSticker> items;
    public Context context;
    /**
     * The listener is called without a null check during binding, so setOnClickObjectItem must be
     * called before any row binds.
     */
    public OnClickObjectItem listener;

    public Dalrezo_ObjectAdapter(ArrayList<Dalrezo_ObjectSticker> items, Context context) {
        this.items = items;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnClickObjectItem(OnClickObjectItem listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ObjectViewHolder holder, int position) {
        Log.d("Dalrezo_ObjectAdapter_TAG", "onBindViewHolder: ");
        // Each bind reports the stored state, so the listener is called again whenever a row is
        // rebound, for example while scrolling.
        if (items.get(position).getObjectResult().isCheck()) {
            holder.getCheckBox().setChecked(true);
            listener.onClickObjectItem(items.get(position), true, position);
            holder.getObjectView().setBackgroundColor(context.getResources().getColor(ColorIds.color_item_checked));
        } else {
            holder.getCheckBox().setChecked(false);
            listener.onClickObjectItem(items.get(position), false, position);
            holder.getObjectView().setBackgroundColor(AppUtils.getColorFromAttr(context, R.attr.colorFlipperBottom));
        }

        // Deletion changes only visibility and the enabled state, so the checked colour and
        // listener call above still apply. A disabled row does not run its click listener and the
        // checkbox is gone, so a deleted row cannot be toggled by tapping.
        if (items.get(position).getObjectResult().isDeleted()) {
            holder.getCheckBox().setVisibility(View.GONE);
            holder.getDeletedText().setVisibility(View.VISIBLE);
            holder.getObjectView().setEnabled(false);
        } else {
            holder.getCheckBox().setVisibility(View.VISIBLE);
            holder.getDeletedText().setVisibility(View.GONE);
            holder.getObjectView().setEnabled(true);
        }

        holder.getPersonText().setText(items.get(position).getObjectResult().getResult().getAclass().getName());
        // Float.toString is cut to at most five characters, and Math.min keeps short strings such
        // as 50.0 whole. A score near 0.87654 shows as 87.65, followed by the txt_accurate string.
        String score = Float.toString(items.get(position).getObjectResult().getResult().getScore() * 100);
        String perc = score.substring(0, Math.min(5, score.length()))
                + "% " + context.getResources().getString(R.string.txt_accurate);
        holder.getPercentText().setText(perc);
        Glide.with(context).load(items.get(position).getObjectResult().getBitmapMask())
                .into(holder.getThumbnail());


        // The row tap reads the checkbox to decide which way to toggle. When unchecking, the
        // listener runs before the flag is cleared, so a listener reading isCheck still sees true;
        // when checking, the flag is set first. A row unchecked here turns white, while binding
        // uses the colorFlipperBottom theme colour.
        holder.getObjectView().setOnClickListener(view -> {
            if (holder.getCheckBox().isChecked()) {
                holder.getObjectView().setBackgroundColor(context.getResources().getColor(ColorIds.white));
                listener.onClickObjectItem(items.get(position), false, position);
                items.get(position).getObjectResult().setCheck(false);
                holder.getCheckBox().setChecked(false);

            } else {
                holder.getObjectView().setBackgroundColor(context.getResources().getColor(ColorIds.color_item_checked));
                items.get(position).getObjectResult().setCheck(true);
                listener.onClickObjectItem(items.get(position), true, position);
                holder.getCheckBox().setChecked(true);
            }
        });

        // A CheckBox has already toggled itself when its click listener runs, so isChecked holds
        // the new state and only the model, the colour and the listener need updating.
        holder.getCheckBox().setOnClickListener(view -> {
            if (!holder.getCheckBox().isChecked()) {
                holder.getObjectView().setBackgroundColor(context.getResources().getColor(ColorIds.white));
                items.get(position).getObjectResult().setCheck(false);
                listener.onClickObjectItem(items.get(position), false, position);
            } else {
                holder.getObjectView().setBackgroundColor(context.getResources().getColor(ColorIds.color_item_checked));
                items.get(position).getObjectResult().setCheck(true);
                listener.onClickObjectItem(items.get(position), true, position);
            }
        });
    }

    @NonNull
    @Override
    public ObjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout parameters, and attachToRoot false leaves attaching the row
        // to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dalrezo_object_item, parent, false);
        return new ObjectViewHolder(view);
    }

    /**
     * Looks up the row's views once per holder, so binding only reads the stored references.
     */
    public class ObjectViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public ConstraintLayout objectView;
        public CheckBox checkBox;
        public TextView personText, percentText, deletedText;

        public ObjectViewHolder(@NonNull View itemView) {
            super(itemView);
            objectView = itemView.findViewById(R.id.object_view);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            checkBox = itemView.findViewById(R.id.check_box);
            personText = itemView.findViewById(R.id.txt_person);
            percentText = itemView.findViewById(R.id.txt_percent);
            deletedText = itemView.findViewById(R.id.tvDeleted);
        }

        public TextView getDeletedText() {
            return deletedText;
        }

        public CheckBox getCheckBox() {
            return checkBox;
        }

        public ConstraintLayout getObjectView() {
            return objectView;
        }

        public TextView getPersonText() {
            return personText;
        }

        public TextView getPercentText() {
            return percentText;
        }

        public ImageView getThumbnail() {
            return thumbnail;
        }
    }
}
