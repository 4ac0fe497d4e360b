/*
 * Reuses the sketch module's adapter unchanged and adds only a listener type; setListener wraps it
 * as the base click listener and passes the clicked position through.
 */
package com.obravia.artnew.adapter;

import android.content.Context;

import com.obravia.artnew.modle.FilterItem;

import java.util.ArrayList;

/**
 * The row of blend modes of the art dialog: the sketch's blend-mode row under the art dialog's listener.
 */
public class FilterAdapter extends com.obravia.sketchpencil.FilterAdapter {

    public FilterAdapter(ArrayList<FilterItem> items, Context context) {
        super(items, context);
    }

    public void setListener(FilterAdapterListener listener) {
        setOnItemClickListener(listener::onFilterItemClicked);
    }

    public interface FilterAdapterListener {
        void onFilterItemClicked(int filterPosition);
    }
}
