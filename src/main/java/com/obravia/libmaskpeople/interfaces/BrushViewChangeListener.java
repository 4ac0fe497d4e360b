/*
 * Callback through which a BrushDrawingView reports stroke start and end, undo and history changes
 * to its owner.
 */
package com.obravia.libmaskpeople.interfaces;

import com.obravia.libmaskpeople.view.BrushDrawingView;

public interface BrushViewChangeListener {
    void onStrokeStarted();

    void onStrokeEnded();

    void onUndone(BrushDrawingView brushDrawingView);

    void onHistoryChanged(BrushDrawingView brushDrawingView);
}
