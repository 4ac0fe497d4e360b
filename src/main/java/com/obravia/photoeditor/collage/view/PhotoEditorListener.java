/*
 * For brush strokes, numberOfAddedViews is the stroke count after the change, as HistoryManager
 * reports it.
 */
package com.obravia.photoeditor.collage.view;

/**
 * Told by HistoryManager when an item (a brush stroke, a filter, an adjustment) is added to or
 * removed from the photo, with the number of items it now holds, and when a change starts or ends.
 */
public interface PhotoEditorListener {
    void onAddView(EditorItem viewType, int numberOfAddedViews);

    void onRemoveView(EditorItem viewType, int numberOfAddedViews);

    /**
     * Start and stop bracket a mode, such as brush drawing being turned on and off.
     */
    void onStartViewChange(EditorItem viewType);

    void onStopViewChange(EditorItem viewType);
}
