/*
 * An edit text that, when the back key arrives before the keyboard handles it, hides the soft
 * keyboard and closes the text editor dialog it belongs to.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.addtext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {

    public TextEditorDialogFragment dialogFragment;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key code is checked, not the action, so this runs for both the down and the up
        // event of one back press; dialogFragment must be set through setDialogFragment first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
            dialogFragment.closeDialog();
        }
        // Returning false lets the key event continue on to normal handling.
        return false;
    }

    public void setDialogFragment(TextEditorDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }
}
