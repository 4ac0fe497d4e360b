/*
 * Compresses a bitmap to JPEG at quality 95 and returns it as Base64 text; NO_WRAP leaves out line
 * breaks, and every 3 bytes become 4 characters.
 */
package com.brinelin.photo.face.body.phototosketch.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Encodes a photo for the image server: JPEG, Base64.
 */
public class ImageEncoder {
    public static String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
