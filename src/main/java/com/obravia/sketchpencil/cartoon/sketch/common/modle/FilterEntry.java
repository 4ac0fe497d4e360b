/*
 * Holds a filter's display name together with a selected flag that callers set and read.
 */
package com.obravia.sketchpencil.cartoon.sketch.common.modle;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class FilterEntry {
    public String name;
    public boolean selected = false;

    public FilterEntry(String name, GPUImageFilter filter) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getName() {
        return name;
    }
}
