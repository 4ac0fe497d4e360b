/*
 * Shows a fixed portrait layout in a dialog that covers the whole screen on a black background,
 * which Back can close but a touch outside cannot.
 */
package com.obravia.libappglobal.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import com.obravia.appglobal.LayoutRes;

public class FullScreenDialog extends Dialog {

    public FullScreenDialog(Activity c) {
        super(c);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(LayoutRes.dialog_portrait_separate);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs in onStart on every show, after the window exists, so the full-screen size and
        // the black background are applied each time.
        this.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
    }
}
