package com.obravia.libappglobal.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.obravia.appglobal.R;

/**
 * Asks whether to save the edited photo before leaving: Save reports clickSave, Discard reports
 * clickCancelSaveDialog.
 */
public class Dalrezo_PhotoDialogSavePhoto extends DialogFragment {

    public Context context;
    public SavePhotoListener listener;

    public Dalrezo_PhotoDialogSavePhoto(Context context) {
        this.context = context;
    }

    public interface SavePhotoListener {
        void clickSave();

        void clickCancelSaveDialog();

        /** A reward ad offered from the dialog; listeners that offer none keep this empty. */
        default void clickShowReward(boolean isShowReward) {
        }
    }

    public void setListener(SavePhotoListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.save_photo_title)
                .setMessage(R.string.save_photo_message)
                .setPositiveButton(R.string.save_photo_save, (dialog, which) -> listener.clickSave())
                .setNegativeButton(R.string.save_photo_discard, (dialog, which) -> listener.clickCancelSaveDialog())
                .create();
    }
}
