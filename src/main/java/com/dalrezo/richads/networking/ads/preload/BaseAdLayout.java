/*
 * A RelativeLayout subclass with no state or behavior of its own; its three constructors only pass
 * their arguments to the matching RelativeLayout constructors, so it can be created from code or
 * from XML.
 */
package com.dalrezo.richads.networking.ads.preload;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BaseAdLayout extends RelativeLayout {

    public BaseAdLayout(Context context) {
        super(context);
    }

    public BaseAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


}
