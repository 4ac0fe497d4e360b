/*
 * Pairs one server Result with its mask bitmap and two flags that the UI flips through setters.
 * The class holds no logic, so check and deleted can both be true at once, and nothing keeps them
 * consistent.
 */
package com.obravia.tokuda.model;

import android.graphics.Bitmap;

/**
 * A found object with its cut-out and whether it is selected and whether it has been removed.
 */
public class Dalrezo_ObjectResult {
    public Result result;
    /**
     * Held by reference, so recycling it elsewhere affects this holder too.
     */
    public Bitmap bitmapMask;
    public boolean check;
    public boolean deleted;

    public Dalrezo_ObjectResult(Result result, Bitmap bitmapMask, boolean check, boolean deleted) {
        this.result = result;
        this.bitmapMask = bitmapMask;
        this.check = check;
        this.deleted = deleted;
    }

    public Result getResult() {
        return result;
    }

    public Bitmap getBitmapMask() {
        return bitmapMask;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
