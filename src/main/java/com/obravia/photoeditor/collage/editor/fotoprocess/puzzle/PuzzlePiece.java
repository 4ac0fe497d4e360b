/*
 * Lists what a collage area can answer: its edges and centre, an outline to clip with, hit tests,
 * and which lines bound it, so layout and view code can work with a piece of any shape.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.puzzle;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

/**
 * One area of a collage layout, bounded by PuzzleLines, that a photo fills.
 */
public interface PuzzlePiece {

    float getLeft();

    float getTop();

    float getRight();

    float getBottom();

    float getCenterX();

    float getCenterY();

    PointF getCenter();

    RectF getBounds();

    /**
     * Outline of the piece, to clip the photo with.
     */
    Path getPath();

    boolean contains(float x, float y);

    List<PuzzleLine> getLines();

    boolean hasLine(PuzzleLine line);

    /**
     * Two points on the piece's side along the given line, where a handle to drag that line can sit.
     */
    PointF[] getLinePoints(PuzzleLine line);

    void setPadding(float padding);
}
