/*
 * Shows the remove-ads layout in a dialog that only its close icon can dismiss.
 */
package com.obravia.libappglobal.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.obravia.appglobal.IdRes;
import com.obravia.appglobal.LayoutRes;

public class RemoveAdsDialog extends Dialog implements View.OnClickListener {

    public RemoveAdsDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutRes.dialog_remove_ads);
        // Back and outside touches are ignored. onClick closes the dialog only when the click
        // comes from the close icon's id.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(IdRes.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.iv_close) {
            dismiss();
        }
    }
}
