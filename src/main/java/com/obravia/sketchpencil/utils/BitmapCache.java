/*
 * Keeps bitmaps in a HashMap keyed by int and shares one instance, created lazily by
 * getInstance(). putBitmap stores a bitmap only when getBitmap returns null for that key, so the
 * first bitmap stored under a key stays. getBitmap returns null for unknown keys.
 */
package com.obravia.sketchpencil.utils;

import android.graphics.Bitmap;

import java.util.HashMap;

public class BitmapCache {
    public static BitmapCache instance = null;
    public HashMap<Integer, Bitmap> bitmapCache;

    public BitmapCache() {
        instance = null;
        if (bitmapCache == null) {
            int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
            bitmapCache = new HashMap<Integer, Bitmap>();
        }
    }

    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public void putBitmap(int key, Bitmap bitmap) {
        if (getBitmap(key) == null) {
            bitmapCache.put(key, bitmap);
        }

    }

    public Bitmap getBitmap(int key) {
        return bitmapCache.get(key);
    }


}
