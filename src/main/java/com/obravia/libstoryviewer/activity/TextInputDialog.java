/*
 * Dialog for editing the save path: the field starts with the stored path, one button saves the
 * edited text to AppPreferences, and the other button closes the dialog.
 */
package com.obravia.libstoryviewer.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.dalrezo.richads.networking.utils.AppPreferences;
import com.ez.photo.editor.sketchcartoon.R;

public class TextInputDialog extends Dialog implements View.OnClickListener {

    public EditText inputField;

    public TextInputDialog(Context context) {
        super(context);
        setContentView(R.layout.f0);
        setupViews();
        // Back presses and outside taps are disabled, so the close button is the only way to
        // dismiss the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public final void setupViews() {
        inputField = findViewById(R.id.ld);
        inputField.setText(AppPreferences.getSavePath());
        findViewById(R.id.fr).setOnClickListener(this);
        findViewById(R.id.f5).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fr) {
            // Saves the text as typed, including an empty string, and leaves the dialog open.
            AppPreferences.setSavePath(inputField.getText().toString());
        }
        else if (view.getId() == R.id.f5) {
            dismiss();
        }
    }

}
