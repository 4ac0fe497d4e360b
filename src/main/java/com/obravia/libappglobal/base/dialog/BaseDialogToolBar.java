package com.obravia.libappglobal.base.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the bottom prompt dialogs.
 */
public class BaseDialogToolBar extends DialogFragment {
}
