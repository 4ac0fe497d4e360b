/*
 * Shows a bottom-anchored exit dialog built from an inflated layout, which slides in when it
 * opens. The layout's quit view runs the optional listener, cancels the dialog, clears the native
 * ad preload cache, finishes the activity's task affinity and then ends the process. The back key
 * only dismisses the dialog. The inflated view is kept in a static field, so each show call that
 * reaches inflation replaces the previous one.
 */
package com.dalrezo.richads.networking.ads.autoreload;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dalrezo.richads.AnimRes;
import com.dalrezo.richads.IdRes;
import com.dalrezo.richads.LayoutRes;
import com.dalrezo.richads.networking.ads.preload.NativeAdPreloader;

public class ExitAdDialog {
    public static String logTag = "ExitAppAdNewAuto";
    /**
     * Reassigned on each show call that gets past the activity checks; the slide animation is
     * started on this view.
     */
    public static View exitAdView = null;

    public static void show(Context activity) {
        show(activity, null);
    }
    public static void show(Context context, final ExitListener listener) {
        // Non-Activity contexts, such as an application context, return silently because a dialog
        // window needs an activity to attach to.
        if (!(context instanceof Activity))
            return;

        final Activity activity;
        try {
            activity = (Activity) context;
            // A finishing or destroyed activity cannot host a new window, so both states return
            // early without showing anything.
            if (activity.isFinishing())
                return;
            if (activity.isDestroyed())
                return;
        }catch (Exception ex){
            Log.d(logTag, "show: ex = "+ex.getMessage());
            return;
        }
        try {

            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getMetrics(displayMetrics);

            final Dialog dialog = new Dialog(context);
            // Inflated with a null parent and attachToRoot false, so its size comes from the
            // window layout set after show.
            exitAdView = LayoutInflater.from(context).inflate(LayoutRes.ex_ad_exit_view2, null,false);

            // Quit
            View quit_exit_view = exitAdView.findViewById(IdRes.tv_quit);
            // The listener runs first, while the activity is still alive; after finishAffinity,
            // System.exit(0) ends the process, so any code placed after it would never run.
            quit_exit_view.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onExit();
                    dialog.cancel();
                    NativeAdPreloader.getInstance().destroyAllCache();
                    activity.finishAffinity();
                    System.exit(0);
                }
            });

            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // requestWindowFeature must be called before setContentView, or the framework throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(exitAdView);
            // Turns off the built-in back and outside-touch cancel; the key listener below handles
            // back itself.
            dialog.setCancelable(false);
            dialog.create();
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    // Only the ACTION_DOWN of back is consumed; dismissing closes the dialog
                    // without calling the listener or exiting.
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                        dialogInterface.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {

                }
            });
            // Width and gravity are set after show, stretching the dialog to the screen width and
            // pinning it to the bottom center.
            dialog.show();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

            Animation slideDownAnimation = AnimationUtils.loadAnimation(context, AnimRes.rich_ad_slide_up);
            slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            if (exitAdView != null)
                exitAdView.startAnimation(slideDownAnimation);
        } catch (Exception e) {
            // Any failure while building or showing the dialog is only logged, and the caller gets
            // no signal of it.
            Log.d(logTag, "show: e = "+e.getMessage());
            e.printStackTrace();

        }
    }

    public interface ExitListener{
        void onExit();
    }
}
