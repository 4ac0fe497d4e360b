/*
 * Lets layout code ask which way a line runs without knowing its concrete type; SlantLine is the
 * implementation shown here.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.puzzle;

/**
 * A line of a collage layout: an outer border or a divider between two pieces.
 */
public interface PuzzleLine {

    /**
     * HORIZONTAL for a line that runs from left to right (a top or bottom side), VERTICAL for one
     * that runs from top to bottom.
     */
    Direction direction();

    enum Direction {
        HORIZONTAL, VERTICAL
    }
}
