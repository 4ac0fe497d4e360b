/*
 * Geometry helpers: the crossing point of two lines, a test for whether a point lies in a piece
 * using its corner points, a point part way along an edge, and the distance between two points.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.slant;

import android.graphics.PointF;

import com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.PuzzleLine;

/**
 * Geometry of slant lines and pieces.
 */
public class SlantUtils {

    /**
     * Sets point to where the two lines, taken as endless, cross. Parallel lines never cross, and
     * then point is left as it was.
     */
    public static void intersectionOfLines(CrossoverPointF point, SlantLine line1, SlantLine line2) {
        float dx1 = line1.end.x - line1.start.x, dy1 = line1.end.y - line1.start.y;
        float dx2 = line2.end.x - line2.start.x, dy2 = line2.end.y - line2.start.y;
        float denominator = dx1 * dy2 - dy1 * dx2;
        if (denominator == 0) {
            return;
        }
        // t is how far along line1 the crossing lies, as a multiple of line1's length: for line1
        // (0,0)-(1,0) and line2 (0.5,-1)-(0.5,1), the denominator is 2, t is 0.5 and the point is
        // (0.5, 0).
        float t = ((line2.start.x - line1.start.x) * dy2 - (line2.start.y - line1.start.y) * dx2) / denominator;
        point.x = line1.start.x + t * dx1;
        point.y = line1.start.y + t * dy1;
    }

    /**
     * True when (x, y) lies inside the piece's four corners or on its border. The corners run
     * clockwise on screen, so an inside point is on the right of every side.
     */
    public static boolean contains(SlantPiece piece, float x, float y) {
        PointF[] corners = {piece.topLeft, piece.topRight, piece.bottomRight, piece.bottomLeft};
        for (int i = 0; i < corners.length; i++) {
            PointF a = corners[i];
            PointF b = corners[(i + 1) % corners.length];
            // The cross product of the edge from a to b with the vector from a to (x, y) is
            // negative only for points on the edge's left; a result of zero, on the edge line
            // itself, still counts as inside.
            if ((b.x - a.x) * (y - a.y) - (b.y - a.y) * (x - a.x) < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets point to the point at ratio of the way from start to end (0 gives start, 1 gives end).
     * The edge's direction does not change where that point is.
     */
    public static void getPoint(PointF point, PointF start, PointF end, PuzzleLine.Direction direction, float ratio) {
        point.set(start.x + (end.x - start.x) * ratio, start.y + (end.y - start.y) * ratio);
    }

    public static float distance(PointF a, PointF b) {
        return (float) Math.hypot(b.x - a.x, b.y - a.y);
    }
}
