/*
 * Opens BaseActivity's rating dialog, finds its five star buttons by walking the dialog's view
 * tree, clicks one star and then the positive button, and checks the outcome. Five stars must
 * close the dialog with no toast and no activity started. Two stars must close it and show a
 * thanks toast.
 */
package com.obravia.baseapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.solnedex.apprating.ratingbar.StarButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The rating dialog that BaseActivity opens: high ratings go on to the review, low ones end in thanks. */
@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {
    private BaseActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    /**
     * Depth-first walk that appends StarButtons in layout order, so index 0 is the first star. It
     * does not look inside a StarButton.
     */
    private static void stars(View view, List<StarButton> found) {
        if (view instanceof StarButton) found.add((StarButton) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) stars(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /**
     * count runs from 1 to 5 and selects found.get(count - 1), so 0 or 6 throws
     * IndexOutOfBoundsException. The looper is idled after showing and after confirming, so the
     * dialog and its result callbacks have run before the method returns.
     */
    private AlertDialog rate(int count) {
        activity.showRatingDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog gives the last dialog shown in the test, which is the one just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<StarButton> found = new ArrayList<>();
        stars(dialog.getWindow().getDecorView(), found);
        assertEquals(5, found.size());
        found.get(count - 1).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void fiveStarsGoOnToTheReview() {
        AlertDialog dialog = rate(5);
        assertFalse(dialog.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        // The review stand-in succeeds, so the store page is not opened as a fallback.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void twoStarsEndInThanks() {
        AlertDialog dialog = rate(2);
        assertFalse(dialog.isShowing());
        assertEquals("Thank you for your feedback!", ShadowToast.getTextOfLatestToast());
    }
}
