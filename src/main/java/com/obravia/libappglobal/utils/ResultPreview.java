/*
 * Builds in code a vertical layout with a preview view on top and one action button below it.
 */
package com.obravia.libappglobal.utils;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The result screen of the editor's one-step tools: the preview filling the space above one button.
 */
public class ResultPreview {

    public static LinearLayout create(View preview, String buttonText, View.OnClickListener click) {
        Context context = preview.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Width -1 is MATCH_PARENT; height 0 with weight 1 gives the preview all the height the
        // button leaves, so the button stays visible at any image size. The preview must not
        // already have a parent, or addView throws.
        root.addView(preview, new LinearLayout.LayoutParams(-1, 0, 1f));
        Button button = new Button(context);
        button.setText(buttonText);
        button.setOnClickListener(click);
        root.addView(button);
        return root;
    }
}
