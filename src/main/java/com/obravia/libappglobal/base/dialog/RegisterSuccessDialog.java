/*
 * Confirms a successful premium registration in a dialog that only its continue button can close.
 */
package com.obravia.libappglobal.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.obravia.appglobal.IdRes;
import com.obravia.appglobal.LayoutRes;

public class RegisterSuccessDialog extends Dialog implements View.OnClickListener {

    public Activity activity;
    public DismissListener listener;

    public RegisterSuccessDialog(Activity context, DismissListener listener) {
        super(context);
        this.activity = context;
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutRes.dialog_register_premium_success);
        // Neither Back nor a touch outside closes the dialog, so the continue button is the only
        // way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(IdRes.btn_continue).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.btn_continue) {
            // The dialog closes first. With no listener the host activity is finished; otherwise
            // the listener decides what comes next.
            dismiss();
            if(listener == null) {
                activity.finish();
            } else {
                listener.onDismiss();
            }
        }
    }

    public interface DismissListener {
        void onDismiss();
    }
}
