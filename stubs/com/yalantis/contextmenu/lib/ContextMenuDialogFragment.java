// Stand-in for the Yalantis context-menu library's menu dialog (com.yalantis:contextmenu, not served):
// a plain list of icon-and-title rows; a tap closes the menu and tells the listener the row.
package com.yalantis.contextmenu.lib;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.yalantis.contextmenu.lib.interfaces.c;

public class ContextMenuDialogFragment extends DialogFragment {

    /** Fragment tag. */
    public static String w = "ContextMenuDialogFragment";

    public MenuParams params = new MenuParams();
    public c listener;

    public static ContextMenuDialogFragment a(MenuParams params) {
        ContextMenuDialogFragment fragment = new ContextMenuDialogFragment();
        fragment.params = params;
        return fragment;
    }

    public void a(c listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) getDialog().setCanceledOnTouchOutside(params.closableOutside);
        // Rows are built and shown at once, with no unfolding animation on open or close, unlike
        // the library, which animates its items.
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        int height = params.actionBarSize > 0 ? params.actionBarSize : ViewGroup.LayoutParams.WRAP_CONTENT;
        for (int i = 0; i < params.menuObjects.size(); i++) {
            MenuObject item = params.menuObjects.get(i);
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView icon = new ImageView(getContext());
            if (item.resource != 0) icon.setImageResource(item.resource);
            row.addView(icon, new LinearLayout.LayoutParams(height, height));
            TextView title = new TextView(getContext());
            title.setText(item.title);
            row.addView(title);
            final int position = i;
            row.setOnClickListener(v -> {
                dismiss();
                if (listener != null) listener.a(v, position);
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        return list;
    }
}
