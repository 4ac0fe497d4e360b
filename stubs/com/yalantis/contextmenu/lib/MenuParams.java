// Stand-in for the Yalantis context-menu library's menu settings (com.yalantis:contextmenu, not served).
package com.yalantis.contextmenu.lib;

import java.util.ArrayList;
import java.util.List;

public class MenuParams {
    public int actionBarSize;
    public List<MenuObject> menuObjects = new ArrayList<>();
    public boolean closableOutside;

    /** Height of each menu row, in pixels. */
    public void a(int actionBarSize) {
        this.actionBarSize = actionBarSize;
    }

    public void a(List<MenuObject> menuObjects) {
        this.menuObjects = menuObjects;
    }

    /** Whether a tap outside the menu closes it. */
    public void a(boolean closableOutside) {
        this.closableOutside = closableOutside;
    }
}
