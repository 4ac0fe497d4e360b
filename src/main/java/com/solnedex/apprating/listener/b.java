package com.solnedex.apprating.listener;

import androidx.appcompat.app.AlertDialog;

/**
 * Answers of the rating dialog; the activity that opens the dialog implements it.
 */
public interface b {
    /** Submit pressed while the comment box is off: the chosen number of stars. */
    void b(int rate);

    /** Submit pressed with the comment box on; the listener decides whether the dialog closes. */
    void a(AlertDialog dialog, int rate, String comment);

    /** Negative button pressed. */
    void k();

    /** Neutral button pressed. */
    void l();
}
