/*
 * Plain fields that Gson fills by name from the server JSON, so aclass must match its key exactly.
 * A missing key leaves an object field null and a number 0. Box has getters only for its top-left
 * corner, so the width is xmax - xmin: 40 to 140 gives 100.
 */
package com.obravia.tokuda.model;

/**
 * One object found by the segmentation server (read by Gson): its mask (Base64 PNG of its box),
 * the box in image pixels, its class and the score.
 */
public class Result {
    /**
     * Still encoded here; callers must decode it before use.
     */
    public String mask;
    public Box box;
    public AClass aclass;
    public float score;

    public String getMask() {
        return mask;
    }

    public Box getBox() {
        return box;
    }

    public AClass getAclass() {
        return aclass;
    }

    public float getScore() {
        return score;
    }

    public static class Box {
        public int xmin;
        public int ymin;
        public int xmax;
        public int ymax;

        public int getXmin() {
            return xmin;
        }

        public int getYmin() {
            return ymin;
        }
    }

    public static class AClass {
        public int id;
        public String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
