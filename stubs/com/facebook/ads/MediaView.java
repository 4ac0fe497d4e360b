// Stand-in for Facebook Audience Network's MediaView: an empty frame (no media ever loads).
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
