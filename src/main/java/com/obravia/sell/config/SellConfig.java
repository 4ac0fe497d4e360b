/*
 * Keeps one instance, created on the first getInstance call and shared by every caller afterwards;
 * scaledWidth reads 0 until setScaledWidth is called.
 */
package com.obravia.sell.config;

/**
 * Shared settings of the sticker views: the width the photo is scaled to on screen.
 */
public class SellConfig {
    private static SellConfig instance;
    private int scaledWidth;

    public static SellConfig getInstance() {
        if (instance == null) {
            instance = new SellConfig();
        }
        return instance;
    }

    public void setScaledWidth(int scaledWidth) {
        this.scaledWidth = scaledWidth;
    }

    public int getScaledWidth() {
        return scaledWidth;
    }
}
