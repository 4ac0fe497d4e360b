// Stand-in for PageIndicatorView's AnimationType (com.romandanylyk:pageindicatorview, not served
// here): the indicator's animation kinds, numbered as the piv_animationType attribute gives them.
package com.rd.animation.type;

public enum AnimationType {
    /**
     * The library's enum has more kinds, such as WORM and SLIDE.
     */
    NONE, DROP
}
