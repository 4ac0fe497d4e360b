/*
 * Wraps one ShapesImage instance so it can be passed around and read back through getShapesImage.
 */
package com.obravia.photoeditor.collage.model;

import com.obravia.lib.shape.image.ShapesImage;

public class ShapeImageHolder {
    public ShapesImage shapesImage;


    public ShapeImageHolder(ShapesImage shapesImage, boolean z) {
        this.shapesImage = shapesImage;
    }

    public ShapesImage getShapesImage() {
        return this.shapesImage;
    }
}
