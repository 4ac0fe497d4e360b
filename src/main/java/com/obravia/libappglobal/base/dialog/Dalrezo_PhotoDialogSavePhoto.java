/*
 * Save-before-leaving prompt. setListener must be called before the dialog is shown; Save calls
 * clickSave and Discard calls clickCancelSaveDialog, and both buttons close the dialog. A
 * re-created instance has no listener and closes itself.
 */
package com.obravia.libappglobal.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.obravia.appglobal.R;

/**
 * Asks whether unsaved changes are saved before leaving; the answer goes to the listener.
 */
public class Dalrezo_PhotoDialogSavePhoto extends DialogFragment {

    public Context context;
    public SavePhotoListener listener;

    /**
     * Used when the system re-creates the dialog; listener and context are null then.
     */
    public Dalrezo_PhotoDialogSavePhoto() {
    }

    public Dalrezo_PhotoDialogSavePhoto(Context context) {
        this.context = context;
    }

    public void setListener(SavePhotoListener listener) {
        this.listener = listener;
    }

    public interface SavePhotoListener {
        void clickSave();

        void clickCancelSaveDialog();

        /** A reward ad offered from the dialog (the editor's); listeners that offer none keep this empty. */
        default void clickShowReward(boolean isShowReward) {
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A re-created dialog with no listener to tell closes itself.
        if (listener == null) {
            // The dialog is still built below, because onCreateDialog must return one.
            dismissAllowingStateLoss();
        }
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.dalrezo_photo_save_changes)
                .setPositiveButton(R.string.dalrezo_photo_save, (dialog, which) -> listener.clickSave())
                .setNegativeButton(R.string.dalrezo_photo_discard, (dialog, which) -> listener.clickCancelSaveDialog())
                .create();
    }
}
