/*
 * PointF subclass with fields for two SlantLine references; SlantPiece uses instances as its four
 * corners, which SlantUtils.intersectionOfLines fills in.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.slant;

import android.graphics.PointF;

public class CrossoverPointF extends PointF {
    public SlantLine line1;
    public SlantLine line2;

    public CrossoverPointF() {

    }

    public CrossoverPointF(SlantLine line1, SlantLine line2) {

    }

    public CrossoverPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
