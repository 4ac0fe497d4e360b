/*
 * A dialog showing only an indeterminate ProgressBar, built in code.
 */
package com.obravia.libappglobal.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * A spinner over a dimmed screen, shown while work runs. It can't be cancelled by the user.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        // Back key and outside touches do nothing, so the code that showed it must dismiss it, on
        // failure as well.
        setCancelable(false);
        if (getWindow() != null) {
            // getWindow can be null; the transparent background leaves only the spinner visible
            // over the dim.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
