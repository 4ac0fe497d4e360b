/*
 * Merges the slant and straight layout sets generated for one piece count into a single new list.
 */
package com.obravia.photoeditor.collage.util;

import com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.PuzzleLayout;
import com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.layout.slant.SlantLayoutFactory;
import com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.layout.straight.StraightLayoutFactory;

import java.util.ArrayList;
import java.util.List;

public class PuzzleLayoutUtils {
    public static List<PuzzleLayout> getPuzzleLayouts(int count) {
        List<PuzzleLayout> puzzleLayouts = new ArrayList<>();
        // Slant layouts are added first, so all of them come before every straight layout in the
        // result.
        puzzleLayouts.addAll(SlantLayoutFactory.createLayouts(count));
        puzzleLayouts.addAll(StraightLayoutFactory.createLayouts(count));
        return puzzleLayouts;
    }
}
