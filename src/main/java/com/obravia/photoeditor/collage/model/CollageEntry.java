/*
 * Wraps one string value that is set at construction and read back through getValue.
 */
package com.obravia.photoeditor.collage.model;

public class CollageEntry {
    public String value;


    public CollageEntry(int mark, String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
