/*
 * An empty dialog fragment: it overrides no lifecycle methods, and FilterListener declares no
 * methods.
 */
package com.obravia.photoeditor.collage.editor.filterscolor;

import androidx.fragment.app.DialogFragment;

/**
 * Filter dialog. The editor only names its listener type; nothing opens the dialog itself.
 */
public class FilterDialogFragment extends DialogFragment {

    public interface FilterListener {
    }
}
