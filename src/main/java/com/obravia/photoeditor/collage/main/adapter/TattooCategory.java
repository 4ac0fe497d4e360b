/*
 * Fixed set of tattoo categories, in declaration order, which also sets each constant's ordinal.
 */
package com.obravia.photoeditor.collage.main.adapter;

public enum TattooCategory {
    ANCHOR,
    ANIMAL,
    CROSS,
    DEMONIC,
    DRAGONS,
    FLOWER,
    LOVE,
    MEN,
    OTHER,
    PATTERN,
    PHOENIX,
    TATTOO_TEXT
}
