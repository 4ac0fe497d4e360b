/*
 * Shows one row per date pattern in the list, each rendered against the current clock time, and
 * reports a tapped row's index to a DateClickListener. onBindViewHolder hands the pattern to the
 * holder, whose bindDate calls the outer formatDate to build the displayed text. The click handler
 * is attached only while binding, so setListener must be called before rows are bound for them to
 * respond to taps.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.addtext.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;

import java.util.ArrayList;
import java.util.Date;

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.DateViewHolder> {
    /**
     * Holds Android DateFormat patterns, not formatted dates; the text is produced at bind time.
     */
    public ArrayList<String> dates;
    public LayoutInflater inflater;
    private DateClickListener listener;

    public DateAdapter(ArrayList<String> dates, Context context) {
        this.dates = dates;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutRes.item_date_format, parent, false);
        return new DateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DateViewHolder holder, int position) {
        holder.bindDate(dates.get(position));
        if (listener != null) {
            // The position is captured when the row is bound, so the index reported is the one
            // from that bind.
            holder.itemView.setOnClickListener(v -> listener.onDateClick(position));
        }
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText;

        public DateViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(IdRes.tv_date);
        }

        public void bindDate(String format) {
            dateText.setText(formatDate(format));
        }
    }

    /**
     * Reads the clock on every call, so each row shows the time at which it was last bound, using
     * DateFormat pattern letters such as yyyy for a four-digit year.
     */
    public String formatDate(String format) {
        Long time = System.currentTimeMillis();
        Date date = new Date(time);
        return DateFormat.format(format, date).toString();
    }

    public interface DateClickListener {
        void onDateClick(int position);
    }

    public void setListener(DateClickListener listener) {
        this.listener = listener;
    }
}
