/*
 * Model that BrushDrawingView queries for a list of bitmap stamps through getStrokes.
 */
package com.obravia.libmaskpeople.model;

import com.obravia.libmaskpeople.view.BrushDrawingView;

import java.util.List;

public class BrushMaskModel {

    public List<BrushDrawingView.BitmapStamp> getStrokes() {
        throw null;
    }
}
