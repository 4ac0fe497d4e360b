/*
 * Models one four-sided cell of a slanted collage layout, bounded by four SlantLine edges whose
 * pairwise crossings give its corners. Whenever the lines move, updateCrossPoints recomputes the
 * corners, and the other geometry methods read those corners together with the per-side padding.
 * getPath outlines the cell and rounds each corner with a quadratic curve when gap is positive,
 * while the bounds methods give the axis-aligned box around the padded corners. path, bounds,
 * edgePoints and offsetPoint are reused buffers, so each call overwrites what the previous call
 * returned.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.slant;

import static com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.PuzzleLine.Direction.HORIZONTAL;
import static com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.PuzzleLine.Direction.VERTICAL;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.PuzzleLine;
import com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.PuzzlePiece;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Piece bounded by four possibly slanted lines; implementation of {@link PuzzlePiece}.
 */
public class SlantPiece implements PuzzlePiece {
    public SlantLine topLine;
    public SlantLine leftLine;
    public SlantLine rightLine;
    public SlantLine bottomLine;
    public CrossoverPointF topLeft;
    public CrossoverPointF bottomLeft;
    public CrossoverPointF topRight;
    public CrossoverPointF bottomRight;

    public float padLeft, padRight, padTop, padBottom;
    /**
     * Reused by getPath, which resets and rebuilds it on every call.
     */
    public Path path = new Path();
    public RectF bounds = new RectF();

    /**
     * Corner points start at the origin until updateCrossPoints fills them in.
     */
    public SlantPiece() {
        topLeft = new CrossoverPointF();
        bottomLeft = new CrossoverPointF();
        topRight = new CrossoverPointF();
        bottomRight = new CrossoverPointF();
    }

    /**
     * Copies references, not values: this piece shares the source's four lines and four corner
     * objects, so recomputing corners here also changes the source's corners.
     */
    public SlantPiece(SlantPiece piece) {
        this();
        leftLine = piece.leftLine;
        topLine = piece.topLine;
        rightLine = piece.rightLine;
        bottomLine = piece.bottomLine;
        topLeft = piece.topLeft;
        bottomLeft = piece.bottomLeft;
        topRight = piece.topRight;
        bottomRight = piece.bottomRight;
        updateCrossPoints();
    }

    /**
     * Each corner is the crossing of the two edges that meet there, written into the existing
     * point objects rather than into new ones.
     */
    public void updateCrossPoints() {
        SlantUtils.intersectionOfLines(topLeft, leftLine, topLine);
        SlantUtils.intersectionOfLines(bottomLeft, leftLine, bottomLine);
        SlantUtils.intersectionOfLines(topRight, rightLine, topLine);
        SlantUtils.intersectionOfLines(bottomRight, rightLine, bottomLine);
    }

    @Override
    public PointF getCenter() {
        return new PointF(getCenterX(), getCenterY());
    }

    @Override
    public boolean contains(float x, float y) {
        return SlantUtils.contains(this, x, y);
    }

    @Override
    public float getLeft() {
        // Takes the leftmost of the two left corners and moves it inward by the padding; corners
        // at x 10 and 30 with padLeft 4 give 14.
        return Math.min(topLeft.x, bottomLeft.x) + padLeft;
    }

    @Override
    public float getCenterY() {
        return (getTop() + getBottom()) / 2;
    }

    @Override
    public float getTop() {
        return Math.min(topLeft.y, topRight.y) + padTop;
    }

    @Override
    public float getCenterX() {
        return (getLeft() + getRight()) / 2;
    }

    @Override
    public Path getPath() {
        path.reset();
        // Each corner is cut back along both of its edges and bridged by a quadratic curve whose
        // control point is the padded corner. The fraction passed for a cut is gap divided by that
        // edge's length, or one minus that for the far end; for a 200-pixel edge and a gap of 10,
        // these are 0.05 and 0.95.
        if (gap > 0) {
            PointF p = offsetPoint;
            float lengthFactor;

            SlantUtils.getPoint(p, topLeft, bottomLeft, VERTICAL, gap / SlantUtils.distance(topLeft, bottomLeft));
            p.offset(padLeft, padTop);
            path.moveTo(p.x, p.y);

            SlantUtils.getPoint(p, topLeft, topRight, HORIZONTAL, lengthFactor = gap / SlantUtils.distance(topLeft, topRight));
            p.offset(padLeft, padTop);
            path.quadTo(topLeft.x + padLeft, topLeft.y + padTop, p.x, p.y);
            SlantUtils.getPoint(p, topLeft, topRight, HORIZONTAL, 1 - lengthFactor);
            p.offset(-padRight, padTop);
            path.lineTo(p.x, p.y);

            SlantUtils.getPoint(p, topRight, bottomRight, VERTICAL, lengthFactor = gap / SlantUtils.distance(topRight, bottomRight));
            p.offset(-padRight, padTop);
            path.quadTo(topRight.x - padLeft, topRight.y + padTop, p.x, p.y);
            SlantUtils.getPoint(p, topRight, bottomRight, VERTICAL, 1 - lengthFactor);
            p.offset(-padRight, -padBottom);
            path.lineTo(p.x, p.y);

            SlantUtils.getPoint(p, bottomLeft, bottomRight, HORIZONTAL, lengthFactor = 1 - gap / SlantUtils.distance(bottomLeft, bottomRight));
            p.offset(-padRight, -padBottom);
            path.quadTo(bottomRight.x - padRight, bottomRight.y - padTop, p.x, p.y);
            SlantUtils.getPoint(p, bottomLeft, bottomRight, HORIZONTAL, 1 - lengthFactor);
            p.offset(padLeft, -padBottom);
            path.lineTo(p.x, p.y);

            SlantUtils.getPoint(p, topLeft, bottomLeft, VERTICAL, lengthFactor = 1 - gap / SlantUtils.distance(topLeft, bottomLeft));
            p.offset(padLeft, -padBottom);
            path.quadTo(bottomLeft.x + padLeft, bottomLeft.y - padBottom, p.x, p.y);
            SlantUtils.getPoint(p, topLeft, bottomLeft, VERTICAL, 1 - lengthFactor);
            p.offset(padLeft, padTop);
            path.lineTo(p.x, p.y);
        } else {
            path.moveTo(topLeft.x + padLeft, topLeft.y + padTop);
            path.lineTo(topRight.x - padRight, topRight.y + padTop);
            path.lineTo(bottomRight.x - padRight, bottomRight.y - padBottom);
            path.lineTo(bottomLeft.x + padLeft, bottomLeft.y - padBottom);
            path.lineTo(topLeft.x + padLeft, topLeft.y + padTop);
        }
        return path;
    }

    @Override
    public RectF getBounds() {
        // Fills the shared bounds object, so the returned rectangle changes on the next call.
        bounds.set(getLeft(), getTop(), getRight(), getBottom());
        return bounds;
    }

    @Override
    public float getRight() {
        return Math.max(topRight.x, bottomRight.x) - padRight;
    }

    @Override
    public float getBottom() {
        return Math.max(bottomLeft.y, bottomRight.y) - padBottom;
    }


    public float getHeight() {
        return getBottom() - getTop();
    }

    public float getWidth() {
        return getRight() - getLeft();
    }

    @Override
    public List<PuzzleLine> getLines() {
        // Fixed-size list in the order left, top, right, bottom.
        return Arrays.asList(leftLine, topLine, rightLine, bottomLine);
    }

    @Override
    public boolean hasLine(PuzzleLine line) {
        // Uses identity comparison, so only the very same line objects match.
        return leftLine == line || topLine == line || rightLine == line || bottomLine == line;
    }

    /**
     * Shared result buffer for getLinePoints; callers that keep the points must copy them before
     * the next call.
     */
    public PointF[] edgePoints = new PointF[]{new PointF(), new PointF()};

    @Override
    public PointF[] getLinePoints(PuzzleLine line) {
        // Places two points at one quarter and three quarters along the edge lying on the given
        // line, then shifts them inward by that side's padding. A line that is not one of the four
        // edges leaves the previous contents unchanged.
        if (line == leftLine) {
            SlantUtils.getPoint(edgePoints[0], topLeft, bottomLeft, line.direction(), 1f / 4);
            SlantUtils.getPoint(edgePoints[1], topLeft, bottomLeft, line.direction(), 3f / 4);
            // offset from piece border
            edgePoints[0].offset(padLeft, 0);
            edgePoints[1].offset(padLeft, 0);
        } else if (line == topLine) {
            SlantUtils.getPoint(edgePoints[0], topLeft, topRight, line.direction(), 1f / 4);
            SlantUtils.getPoint(edgePoints[1], topLeft, topRight, line.direction(), 3f / 4);
            // offset from piece border
            edgePoints[0].offset(0, padTop);
            edgePoints[1].offset(0, padTop);
        } else if (line == rightLine) {
            SlantUtils.getPoint(edgePoints[0], topRight, bottomRight, line.direction(), 1f / 4);
            SlantUtils.getPoint(edgePoints[1], topRight, bottomRight, line.direction(), 3f / 4);
            // offset from piece border
            edgePoints[0].offset(-padRight, 0);
            edgePoints[1].offset(-padRight, 0);
        } else if (line == bottomLine) {
            SlantUtils.getPoint(edgePoints[0], bottomLeft, bottomRight, line.direction(), 1f / 4);
            SlantUtils.getPoint(edgePoints[1], bottomLeft, bottomRight, line.direction(), 3f / 4);
            // offset from piece border
            edgePoints[0].offset(0, -padBottom);
            edgePoints[1].offset(0, -padBottom);
        }
        return edgePoints;
    }

    @Override
    public void setPadding(float padding) {
        // Applies the same padding to all four sides.
        setPadding(padding, padding, padding, padding);
    }

    public void setPadding(float padLeft, float padTop, float padRight, float padBottom) {
        this.padLeft = padLeft;
        this.padTop = padTop;
        this.padRight = padRight;
        this.padBottom = padBottom;
    }

    // size of the rounded corners drawn by getPath()
    public float gap;

    public void setGap(float gap) {
        this.gap = gap;
    }

    public static class PointComparator implements Comparator<SlantPiece> {
        @Override
        public int compare(SlantPiece p1, SlantPiece p2) {
            // Orders pieces by the y of their top-left corner and then by its x, so rows come
            // first. For example, corners at (0,100) and (50,0) put the second piece first.
            return p1.topLeft.y < p2.topLeft.y ? -1 : (p1.topLeft.y == p2.topLeft.y ? (p1.topLeft.x < p2.topLeft.x ? -1 : (p1.topLeft.x == p2.topLeft.x ? 0 : 1)) : 1);
        }
    }

    /**
     * Scratch point reused by getPath, so building the outline allocates no new points.
     */
    public PointF offsetPoint = new PointF();
}
