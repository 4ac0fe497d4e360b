/*
 * Declares twelve constants; their ordinals follow this order, starting from zero.
 */
package com.obravia.photoeditor.collage.main.adapter;

public enum LightEffect {
    ASTHETIC,
    CLOUD,
    HEARTSAEDW,
    LEAF,
    LENSFLARE,
    LIGHT,
    NILON,
    SCATCH,
    SHADOW,
    SMOKE,
    SUNLIGHT,
    LIGHTLEAK
}
