/*
 * Shows a list of sky adjustment options, each row giving an option's name and its integer number,
 * and reports a tap on a row to one listener by its position. The adapter draws from the caller's
 * SkyOption list and never changes selection itself. The caller sets SkyOption.setSelected and
 * notifies the adapter so that bind can recolor the text. The listener is read while binding, so
 * it must be set before rows are bound if they are to respond to taps.
 */
package com.obravia.photoeditor.collage.skye.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.drip.ColorResources;
import com.obravia.libappglobal.utils.AppUtils;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.skye.model.SkyOption;

import java.util.ArrayList;

public class AdvanceSkyAdapter extends RecyclerView.Adapter<AdvanceSkyAdapter.OptionViewHolder> {
    public ArrayList<SkyOption> options;
    public OnItemClickListener listener;
    public LayoutInflater inflater;
    public Context context;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public AdvanceSkyAdapter(ArrayList<SkyOption> options, Context context) {
        this.options = options;
        this.context = context;
        // The inflater is created once from the constructor's context and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(LayoutRes.item_option_advance_change_sky, parent, false);
        return new OptionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.bind(options.get(position));
        // Rows bound while no listener is set get no click handler until they are bound again. The
        // handler reads the listener field when tapped, so replacing a non-null listener affects
        // rows already bound.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time, so if items move without the
                    // row being bound again it can differ from the row's current adapter position.
                    listener.onItemClick(position);
                }
            });
        }
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, numberText;

        public OptionViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(IdRes.tv_name_option);
            numberText = itemView.findViewById(IdRes.tv_number_float);
        }

        public void bind(SkyOption option) {
            // Selected rows use the colorTint theme attribute for both text views and the others
            // use colorMainSelected, so recycled rows are always recolored.
            if (option.isSelected()) {
                numberText.setTextColor(AppUtils.getColorFromAttr(context, ColorResources.colorTint));
                nameText.setTextColor(AppUtils.getColorFromAttr(context, ColorResources.colorTint));
            } else {
                numberText.setTextColor(AppUtils.getColorFromAttr(context, ColorResources.colorMainSelected)); 
                nameText.setTextColor(AppUtils.getColorFromAttr(context, ColorResources.colorMainSelected)); 
            }
            nameText.setText(option.getName());
            // Appending an empty string turns the int into its decimal text; passing the int alone
            // would select TextView's resource-id overload of setText.
            numberText.setText(option.getNumber() + "");
            Log.e("sdfasdfhlasdfe", option.getNumber() + "");
        }
    }
}
