/*
 * Holds a layout's pieces and all its lines, the border lines included, in two lists that the
 * factories fill in place.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.puzzle;

import java.util.ArrayList;
import java.util.List;

/**
 * A collage layout in the unit square (0..1 on both axes): the areas the photos fill and the
 * lines that bound them.
 */
public class PuzzleLayout {
    public final List<PuzzlePiece> areas = new ArrayList<>();
    public final List<PuzzleLine> lines = new ArrayList<>();
}
