/*
 * Opens ExitAdDialog on a plain activity, sends Back to the dialog, and checks that the dialog
 * closes while the activity does not finish, so Back cancels instead of exiting.
 */
package com.dalrezo.richads.networking.ads.autoreload;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The exit dialog opens; Back cancels it and the app goes on. */
@RunWith(RobolectricTestRunner.class)
public class ExitAdDialogTest {

    @Test
    public void backClosesTheExitDialog() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ExitAdDialog.show(activity);
        // getLatestDialog returns the most recently shown dialog, which is the exit dialog because
        // nothing else has opened one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
