// Stand-in for Huawei ML Kit's segmentation result: the person cut out (others transparent) and a
// per-pixel mask (1 person, 0 background).
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

public class MLImageSegmentation {
    private final Bitmap foreground;
    private final byte[] masks;

    public MLImageSegmentation(Bitmap foreground, byte[] masks) {
        this.foreground = foreground;
        this.masks = masks;
    }

    public Bitmap getForeground() {
        return foreground;
    }

    public byte[] getMasks() {
        return masks;
    }
}
