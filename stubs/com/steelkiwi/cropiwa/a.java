// Stand-in for CropIwa's aspect ratio class (com.steelkiwi:cropiwa, not served here), written from its callers.
package com.steelkiwi.cropiwa;

/**
 * An aspect ratio of width to height. c() is the width, a() the height, b() width / height.
 */
public class a {
    private final int width;
    private final int height;

    public a(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int c() {
        return width;
    }

    public int a() {
        return height;
    }

    public float b() {
        return (float) width / height;
    }
}
