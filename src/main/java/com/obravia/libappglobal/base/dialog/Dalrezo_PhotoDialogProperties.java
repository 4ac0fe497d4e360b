/*
 * Builds a details dialog for one file. describe reads the file's name, folder, size and date,
 * plus its pixel size from a bounds-only decode, into the photo_properties string. A re-created
 * dialog has no file and closes itself.
 */
package com.obravia.libappglobal.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.Formatter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.obravia.appglobal.R;

import java.io.File;

/**
 * Shows a photo file's details: name, folder, size, resolution and date.
 */
public class Dalrezo_PhotoDialogProperties extends DialogFragment {

    public Context context;
    public File file;

    public Dalrezo_PhotoDialogProperties() {
    }

    public Dalrezo_PhotoDialogProperties(Context context, File file) {
        this.context = context;
        this.file = file;
    }

    public String describe() {
        // inJustDecodeBounds reads only the image header, so no pixel memory is allocated and
        // decodeFile returns null while filling outWidth and outHeight.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // The arguments must stay in this order (name, folder, size, width, height, date) to match
        // the placeholders of photo_properties; a file that cannot be decoded gives -1 for both
        // sizes.
        return context.getString(R.string.photo_properties, file.getName(), file.getParent(),
                Formatter.formatFileSize(context, file.length()), options.outWidth, options.outHeight,
                DateFormat.format("yyyy-MM-dd HH:mm", file.lastModified()));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A re-created dialog has no file to describe and closes itself.
        if (file == null) {
            dismissAllowingStateLoss();
            // A plain dialog is returned because onCreateDialog must return one even while
            // dismissing.
            return super.onCreateDialog(savedInstanceState);
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.dalrezo_photo_properties)
                .setMessage(describe())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
