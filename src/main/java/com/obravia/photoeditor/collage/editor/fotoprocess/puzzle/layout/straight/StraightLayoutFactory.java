/*
 * Reuses SlantLayoutFactory.createLayout with a lean of 0, so the dividers sit exactly at i/count.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.layout.straight;

import static com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.PuzzleLine.Direction.HORIZONTAL;
import static com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.PuzzleLine.Direction.VERTICAL;

import com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.PuzzleLayout;
import com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.layout.slant.SlantLayoutFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Layouts whose pieces are split by straight dividers (slant lines that do not lean).
 */
public class StraightLayoutFactory {

    /**
     * For count photos (at least 1): count columns, then, for more than one photo, count rows.
     */
    public static List<PuzzleLayout> createLayouts(int count) {
        List<PuzzleLayout> layouts = new ArrayList<>();
        // A count of 0 or less gives an empty list.
        if (count > 0) {
            layouts.add(SlantLayoutFactory.createLayout(count, VERTICAL, 0));
        }
        // For one photo, splitting into rows would give the same single full-square piece as
        // splitting into columns, so only one layout is made.
        if (count > 1) {
            layouts.add(SlantLayoutFactory.createLayout(count, HORIZONTAL, 0));
        }
        return layouts;
    }
}
