/*
 * Packs the options of one cartoon request. The boxed focusLevel, style and type may be null, and
 * Gson by default leaves null fields out of the JSON, while the booleans are always written.
 */
package com.brinelin.photo.face.body.phototosketch.model;

/**
 * The config sent with a photo-to-cartoon request; Gson writes the field names as the JSON keys.
 */
public class ItemCartoonData {
    public boolean largeImage;
    public boolean autoFaceCrop;
    public Float focusLevel;
    public Integer style;
    public Integer type;
    public boolean hdBackground;
    public boolean hdSketch;

    public ItemCartoonData(boolean largeImage, boolean autoFaceCrop, Float focusLevel, Integer style, Integer type,
                           boolean hdBackground, boolean hdSketch) {
        this.largeImage = largeImage;
        this.autoFaceCrop = autoFaceCrop;
        this.focusLevel = focusLevel;
        this.style = style;
        this.type = type;
        this.hdBackground = hdBackground;
        this.hdSketch = hdSketch;
    }
}
