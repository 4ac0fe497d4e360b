/*
 * Both flags start false, and nothing in this class sets them.
 */
package com.obravia.drip.utils;

/** Two flags the drip dialog reads about the device's image handling. */
public class ImageInfo {
    public boolean firstFlag;
    public boolean secondFlag;
}
