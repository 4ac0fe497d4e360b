/*
 * Names the image transforms; ZoomImageView handles the rotate and flip values.
 */
package com.brinelin.photo.face.body.phototosketch.imageTouch;

public enum TransformType {
    ROTATE_L, ROTATE_R,
    FLIP_V, FLIP_H,
    ZOOM_IN, ZOOM_OUT
}
