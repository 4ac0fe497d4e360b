/*
 * Fills a caller-supplied list with ColorItem entries, each built from four hex color strings. The
 * entries come in six groups, five of ten and one of nine. In the first, third and fifth groups
 * each entry starts with two white values followed by a pair of accent colors. The group after
 * each one repeats its pairs with the order reversed, so the accent pair comes first and the two
 * whites follow.
 */
package com.obravia.photoeditor.collage.portrait.data;

import android.content.Context;

import com.obravia.photoeditor.collage.portrait.model.ColorItem;

import java.util.ArrayList;

/**
 * The color fields are public instance fields with initializers. Java runs those initializers
 * before the constructor body, so every field already holds its string when the constructor reads
 * it.
 */
public class PortraitColors {
    public String red = "#f44336";
    public String pink = "#E91E63";
    public String pinkLight = "#EC407A";
    public String purple = "#9C27B0";
    public String deepPurple = "#673AB7";
    public String indigo = "#3F51B5";
    public String blue = "#2196F3";
    public String lightBlue = "#03A9F4";
    public String tealA700 = "#00BFA5";
    public String cyan = "#00BCD4";
    public String teal = "#009688";
    public String green = "#4CAF50";
    public String lightGreen = "#8BC34A";
    public String lime = "#CDDC39";
    public String yellow = "#FFEB3B";
    public String amber = "#FFC107";
    public String orange = "#FF9800";
    public String deepOrange = "#FF5722";
    public String brown = "#795548";
    public String grey = "#9E9E9E";
    public String blueGrey = "#607D8B";
    public String white = "#FFFFFF";

    /**
     * Only appends to colores and never clears it, so building a second instance on the same list
     * adds all 59 entries again. The strings are copied into the entries as they are added, so
     * changing a field afterwards does not change entries already in the list.
     */
    public PortraitColors(ArrayList<ColorItem> colores, Context context) {
        // The literals are the same strings as white, white, red and grey. This is the one accent
        // pair in the first group that has no reversed counterpart, so the first group has ten
        // entries and the second has nine.
        colores.add(new ColorItem("#FFFFFF", "#FFFFFF", "#f44336", "#9E9E9E"));
        colores.add(new ColorItem(white, white, pink, brown));
        colores.add(new ColorItem(white, white, pinkLight, deepOrange));
        colores.add(new ColorItem(white, white, purple, orange));
        colores.add(new ColorItem(white, white, deepPurple, amber));
        colores.add(new ColorItem(white, white, indigo, yellow));
        colores.add(new ColorItem(white, white, blue, lime));
        colores.add(new ColorItem(white, white, lightBlue, lightGreen));
        colores.add(new ColorItem(white, white, tealA700, green));
        colores.add(new ColorItem(white, white, cyan, teal));

        // Reverses the pairs above, from pink/brown through cyan/teal. Each accent pair now comes
        // first and the two whites come last.
        colores.add(new ColorItem(pink, brown, white, white));
        colores.add(new ColorItem(pinkLight, deepOrange, white, white));
        colores.add(new ColorItem(purple, orange, white, white));
        colores.add(new ColorItem(deepPurple, amber, white, white));
        colores.add(new ColorItem(indigo, yellow, white, white));
        colores.add(new ColorItem(blue, lime, white, white));
        colores.add(new ColorItem(lightBlue, lightGreen, white, white));
        colores.add(new ColorItem(tealA700, green, white, white));
        colores.add(new ColorItem(cyan, teal, white, white));

        // Third group: the accent pairs are shifted to new partners, for example red with teal and
        // pink with green, and white stays in the first two slots.
        colores.add(new ColorItem(white, white, red, teal));
        colores.add(new ColorItem(white, white, pink, green));
        colores.add(new ColorItem(white, white, pinkLight, lightGreen));
        colores.add(new ColorItem(white, white, purple, lime));
        colores.add(new ColorItem(white, white, deepPurple, yellow));
        colores.add(new ColorItem(white, white, indigo, amber));
        colores.add(new ColorItem(white, white, blue, orange));
        colores.add(new ColorItem(white, white, lightBlue, deepOrange));
        colores.add(new ColorItem(white, white, tealA700, brown));
        colores.add(new ColorItem(white, white, cyan, grey));

        // Reverses the third group's pairs in the same order, with the whites moved to the last
        // two slots.
        colores.add(new ColorItem(red, teal, white, white));
        colores.add(new ColorItem(pink, green, white, white));
        colores.add(new ColorItem(pinkLight, lightGreen, white, white));
        colores.add(new ColorItem(purple, lime, white, white));
        colores.add(new ColorItem(deepPurple, yellow, white, white));
        colores.add(new ColorItem(indigo, amber, white, white));
        colores.add(new ColorItem(blue, orange, white, white));
        colores.add(new ColorItem(lightBlue, deepOrange, white, white));
        colores.add(new ColorItem(tealA700, brown, white, white));
        colores.add(new ColorItem(cyan, grey, white, white));

        // Fifth group: the accent pairs change again. indigo is left out and teal/blueGrey is
        // added, so the group still has ten entries.
        colores.add(new ColorItem(white, white, red, blueGrey));
        colores.add(new ColorItem(white, white, pink, grey));
        colores.add(new ColorItem(white, white, pinkLight, brown));
        colores.add(new ColorItem(white, white, purple, deepOrange));
        colores.add(new ColorItem(white, white, deepPurple, orange));
        colores.add(new ColorItem(white, white, blue, yellow));
        colores.add(new ColorItem(white, white, lightBlue, lime));
        colores.add(new ColorItem(white, white, tealA700, lightGreen));
        colores.add(new ColorItem(white, white, cyan, green));
        colores.add(new ColorItem(white, white, teal, blueGrey));

        // Reverses the fifth group's pairs, ending with teal/blueGrey and two whites.
        colores.add(new ColorItem(red, blueGrey, white, white));
        colores.add(new ColorItem(pink, grey, white, white));
        colores.add(new ColorItem(pinkLight, brown, white, white));
        colores.add(new ColorItem(purple, deepOrange, white, white));
        colores.add(new ColorItem(deepPurple, orange, white, white));
        colores.add(new ColorItem(blue, yellow, white, white));
        colores.add(new ColorItem(lightBlue, lime, white, white));
        colores.add(new ColorItem(tealA700, lightGreen, white, white));
        colores.add(new ColorItem(cyan, green, white, white));
        colores.add(new ColorItem(teal, blueGrey, white, white));
    }
}
