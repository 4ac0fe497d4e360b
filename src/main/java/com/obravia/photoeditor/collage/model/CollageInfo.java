/*
 * Serializable holder of a label and an index, both public fields with getters and no setters.
 */
package com.obravia.photoeditor.collage.model;

import java.io.Serializable;

public class CollageInfo implements Serializable {
    public String label;
    public int index;

    public String getLabel() {
        return label;
    }

    public int getIndex() {
        return index;
    }

}
