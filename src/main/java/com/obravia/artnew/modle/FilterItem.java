/*
 * Adds a public, GPUImageFilter-typed reference to the filter it also hands to FilterEntry, so
 * callers can read it without going through the base class.
 */
package com.obravia.artnew.modle;

import com.obravia.sketchpencil.cartoon.sketch.common.modle.FilterEntry;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * One blend mode of the art dialog's list: a named, selectable entry that also keeps its filter.
 */
public class FilterItem extends FilterEntry {
    public GPUImageFilter filter;

    public FilterItem(String name, GPUImageFilter filter) {
        super(name, filter);
        this.filter = filter;
    }
}
