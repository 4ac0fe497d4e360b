package com.obravia.artnew.modle;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * One blend mode of the art dialog's list: its display name, its filter and whether it is chosen.
 */
public class FilterItem {
    public String name;
    public GPUImageFilter filter;
    public boolean selected;

    public FilterItem(String name, GPUImageFilter filter) {
        this.name = name;
        this.filter = filter;
    }

    public String getName() {
        return name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
