/*
 * Holds one mutable Bitmap, reachable both as a public field and through the getter and setter.
 */
package com.obravia.connect.base.model;

import android.graphics.Bitmap;

public class BitmapHolder {
    public Bitmap image;

    public BitmapHolder(String base64Image) {
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
