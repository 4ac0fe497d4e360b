/*
 * Builds collage layouts by cutting the unit square into equal strips with dividers that may lean.
 * createLayout makes the four border lines, then goes strip by strip. Each strip opens on the line
 * that closed the strip before it, so neighbouring strips share a divider. The last strip closes
 * on the opposite border.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.layout.slant;

import static com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.PuzzleLine.Direction.HORIZONTAL;
import static com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.PuzzleLine.Direction.VERTICAL;

import android.graphics.PointF;

import com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.PuzzleLayout;
import com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.PuzzleLine;
import com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.slant.SlantLine;
import com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.slant.SlantPiece;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Layouts whose pieces are split by leaning dividers.
 */
public class SlantLayoutFactory {
    /**
     * How far each end of a divider leans, as a part of one strip's width: a quarter keeps every
     * divider clear of its neighbours and of the border.
     */
    public static final float LEAN = 0.25f;

    /**
     * For count photos (at least 2): count strips side by side, then count strips stacked.
     */
    public static List<PuzzleLayout> createLayouts(int count) {
        List<PuzzleLayout> layouts = new ArrayList<>();
        if (count > 1) {
            // The lean shrinks as count grows, so it stays a quarter of one strip: for 3 photos it
            // is 0.25/3 ≈ 0.083, and the first divider runs from x ≈ 0.417 at the top to x ≈ 0.250
            // at the bottom.
            layouts.add(createLayout(count, VERTICAL, LEAN / count));
            layouts.add(createLayout(count, HORIZONTAL, LEAN / count));
        }
        return layouts;
    }

    /**
     * Splits the unit square into count equal strips: with VERTICAL dividers side by side, with
     * HORIZONTAL ones stacked. Each divider's start moves lean forward and its end lean back
     * along the split axis; a lean of 0 gives straight strips.
     */
    public static PuzzleLayout createLayout(int count, PuzzleLine.Direction direction, float lean) {
        PuzzleLayout layout = new PuzzleLayout();
        boolean vertical = direction == VERTICAL;
        SlantLine left = new SlantLine(new PointF(0, 0), new PointF(0, 1), VERTICAL);
        SlantLine top = new SlantLine(new PointF(0, 0), new PointF(1, 0), HORIZONTAL);
        SlantLine right = new SlantLine(new PointF(1, 0), new PointF(1, 1), VERTICAL);
        SlantLine bottom = new SlantLine(new PointF(0, 1), new PointF(1, 1), HORIZONTAL);
        layout.lines.addAll(Arrays.asList(left, top, right, bottom));
        // With count 1 the loop runs once and closes on the far border, giving one piece and no
        // dividers; a count of 0 or less gives the borders and no pieces.
        SlantLine previous = vertical ? left : top;
        for (int i = 1; i <= count; i++) {
            SlantLine next;
            if (i == count) {
                next = vertical ? right : bottom;
            } else {
                float at = (float) i / count;
                next = vertical
                        ? new SlantLine(new PointF(at + lean, 0), new PointF(at - lean, 1), VERTICAL)
                        : new SlantLine(new PointF(0, at + lean), new PointF(1, at - lean), HORIZONTAL);
                layout.lines.add(next);
            }
            SlantPiece piece = new SlantPiece();
            piece.leftLine = vertical ? previous : left;
            piece.topLine = vertical ? top : previous;
            piece.rightLine = vertical ? next : right;
            piece.bottomLine = vertical ? bottom : next;
            // Called only after all four of the piece's lines are set.
            piece.updateCrossPoints();
            layout.areas.add(piece);
            previous = next;
        }
        return layout;
    }
}
