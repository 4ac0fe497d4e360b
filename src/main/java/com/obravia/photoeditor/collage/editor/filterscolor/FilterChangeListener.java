/*
 * Callback that receives the chosen config string itself, not its index or title.
 */
package com.obravia.photoeditor.collage.editor.filterscolor;

/**
 * Told the filter config of the thumbnail chosen in a FilterAdapter list.
 */
public interface FilterChangeListener {
    void onFilterSelected(String filterName);
}
