/*
 * Delete confirmation dialog. The listener comes from the constructor or, after a re-creation,
 * from a parent fragment or the activity that implements ConfirmListener. Delete calls onConfirm
 * and Cancel calls onCancel; the AlertDialog closes itself after either button.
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
 * Asks before a photo is deleted; the answer goes to the listener.
 */
public class Dalrezo_PhotoDialogConfirmDelete extends DialogFragment {

    public Context context;
    public ConfirmListener listener;

    /**
     * Used when the system re-creates the dialog; both fields are null then, so onCreateDialog
     * looks for a listener.
     */
    public Dalrezo_PhotoDialogConfirmDelete() {
    }

    public Dalrezo_PhotoDialogConfirmDelete(Context context, ConfirmListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (listener == null) {
            // The parent fragment is checked first, so when both it and the activity implement
            // ConfirmListener, the fragment wins.
            if (getParentFragment() instanceof ConfirmListener) {
                listener = (ConfirmListener) getParentFragment();
            } else if (getActivity() instanceof ConfirmListener) {
                listener = (ConfirmListener) getActivity();
            }
        }
        // A re-created dialog with no listener to tell closes itself.
        if (listener == null) {
            // A dialog is still built and returned below, because onCreateDialog must return one.
            dismissAllowingStateLoss();
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.dalrezo_photo_delete)
                .setMessage(R.string.confirm_delete_message)
                .setPositiveButton(R.string.dalrezo_photo_delete, (dialog, which) -> listener.onConfirm())
                .setNegativeButton(R.string.cancel, (dialog, which) -> listener.onCancel())
                .create();
    }
}
