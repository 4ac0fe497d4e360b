/*
 * Lists shape previews in a RecyclerView, where each row hosts a view supplied by its
 * ShapeImageHolder plus a save button. Binding clears the row's container and adds the holder's
 * view. Taps on the save button, not on the whole row, are reported to the listener by position.
 */
package com.obravia.photoeditor.collage.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.model.ShapeImageHolder;

import java.util.ArrayList;

public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ShapeViewHolder> {

    public LayoutInflater inflater;
    public ArrayList<ShapeImageHolder> shapes;
    public OnShapeClickListener listener;

    public interface OnShapeClickListener {
        void onShapeClick(int position);
    }

    public ShapeAdapter(Context context, ArrayList<ShapeImageHolder> shapes, String multi) {
        inflater = LayoutInflater.from(context);
        this.shapes = shapes;
    }

    @Override
    public int getItemCount() {
        return shapes.size();
    }

    public void setListener(OnShapeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ShapeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutRes.item_shape_image, parent, false);
        return new ShapeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShapeViewHolder holder, final int position) {
        holder.bind(shapes.get(position));
        if (listener != null) {
            // Only the save button reports selection, and the position is captured at bind time.
            holder.saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onShapeClick(position);
                }
            });
        }
    }

    public class ShapeViewHolder extends RecyclerView.ViewHolder {

        public Button saveButton;
        public LinearLayout shapeContainer;

        public ShapeViewHolder(View view) {
            super(view);
            saveButton = (Button) view.findViewById(IdRes.btn_save_image);
            shapeContainer = (LinearLayout) view.findViewById(IdRes.ll_shapre_view);
        }

        public void bind(ShapeImageHolder shapeImageHolder) {
            // The container is emptied first because a recycled row still holds the previous
            // shape's view. If the view returned by getShapesImage already has a parent elsewhere,
            // addView throws IllegalStateException, so such a view can sit in only one row at a
            // time.
            shapeContainer.removeAllViews();
            shapeContainer.addView(shapeImageHolder.getShapesImage());
        }

    }
}
