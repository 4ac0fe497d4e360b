/*
 * Holds three strings set at construction, of which only the third can be replaced later through
 * setThird. The first string is returned by both getFirst and getPath, so the two getters always
 * agree.
 */
package com.obravia.photoeditor.collage.model;

public class CollageLabel {

    public String first;
    public String second;
    public String third;


    public CollageLabel(String first, String second, String third) {

        this.first = first;
        this.second = second;
        this.third = third;
    }

    public String getThird() {
        return third;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

    /**
     * The font's file name, looked up under files/PhotoEditor/Fonts or assets/fonts.
     */
    public String getPath() {
        return first;
    }


    /**
     * Changes only the third string; the first and second stay as they were passed to the
     * constructor.
     */
    public void setThird(String third) {
        this.third = third;
    }
}
