/*
 * Tags that listener events use to name which kind of edit changed.
 */
package com.obravia.photoeditor.collage.view;

/**
 * The kinds of item HistoryManager keeps on the photo.
 */
public enum EditorItem {
    BRUSH_DRAWING,
    FILTER,
    ADJUST
}
