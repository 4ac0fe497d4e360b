package com.obravia.libappglobal.sell;

/**
 * Border of a frame item (held by ItemFrame).
 */
public class ItemBorder {
}
