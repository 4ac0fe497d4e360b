/*
 * Carries a single path string, which is set at construction and returned by getPath.
 */
package com.obravia.photoeditor.collage.model;

public class CollageItemPath {
    public String path;


    public CollageItemPath(String label, String value, String path, int mark) {
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }
}
