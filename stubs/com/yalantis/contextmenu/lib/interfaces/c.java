// Stand-in for the Yalantis context-menu library's item-click listener (com.yalantis:contextmenu, not served).
package com.yalantis.contextmenu.lib.interfaces;

import android.view.View;

public interface c {
    /** A menu row was tapped: its view and its position in the menu list. */
    void a(View view, int position);
}
