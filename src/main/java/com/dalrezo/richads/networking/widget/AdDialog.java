/*
 * Builds its layout in code, a spinner followed by a message in one vertically centred row. The
 * user cannot cancel it, so it closes only when dismissed in code, which then runs the given
 * listener.
 */
package com.dalrezo.richads.networking.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalrezo.richads.StringRes;

/**
 * Small "loading ad" dialog shown over the activity while a full-screen ad is about to appear.
 */
public class AdDialog extends Dialog {

    private AdDialog(Activity activity, String message, DialogInterface.OnDismissListener listener) {
        super(activity);
        setCancelable(false);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp converted to pixels and truncated; at density 2.75 this is 44 px.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(message);
        // Left padding only, to space the text from the spinner.
        text.setPadding(pad, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
        setOnDismissListener(listener);
    }

    public static AdDialog create(Activity activity, String message, DialogInterface.OnDismissListener listener) {
        return new AdDialog(activity, message, listener);
    }

    public static AdDialog newInstance(Activity activity, DialogInterface.OnDismissListener listener) {
        // Same dialog with the loading text from StringRes; create takes any message instead.
        return new AdDialog(activity, activity.getString(StringRes.ad_dialog_loading), listener);
    }
}
