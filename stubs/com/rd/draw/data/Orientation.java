// Stand-in for PageIndicatorView's Orientation (com.romandanylyk:pageindicatorview, not served
// here), numbered as the piv_orientation attribute gives it.
package com.rd.draw.data;

public enum Orientation {
    HORIZONTAL, VERTICAL
}
