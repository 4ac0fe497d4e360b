/*
 * Holds one portrait entry's string value, which can be read through a public field or a getter.
 */
package com.obravia.photoeditor.collage.portrait.model;

public class PortraitItem {
    public String value;

    public PortraitItem(String back, String front, String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
