/*
 * Stores two end points and a direction label; the label is passed in, not worked out from the
 * points, so a leaning divider still reports VERTICAL or HORIZONTAL.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.slant;

import android.graphics.PointF;

import com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.PuzzleLine;

/**
 * A straight line through two points; it may lean away from its direction's axis.
 */
public class SlantLine implements PuzzleLine {
    public PointF start;
    public PointF end;
    public Direction direction;

    public SlantLine(PointF start, PointF end, Direction direction) {
        this.start = start;
        this.end = end;
        this.direction = direction;
    }

    @Override
    public Direction direction() {
        return direction;
    }
}
