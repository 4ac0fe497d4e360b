/*
 * Names the rotate, flip and zoom operations; ZoomImageView acts only on the rotate and flip
 * values.
 */
package com.obravia.photoeditor.collage.LightRay.imageTouch;

public enum ImageTransform {
    ROTATE_L,
    ROTATE_R,
    FLIP_V,
    FLIP_H,
    ZOOM_IN,
    ZOOM_OUT
}
