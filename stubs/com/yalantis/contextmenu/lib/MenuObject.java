// Stand-in for the Yalantis context-menu library's menu item (com.yalantis:contextmenu, not served).
package com.yalantis.contextmenu.lib;

public class MenuObject {
    public String title;
    public int resource;

    public MenuObject() {
        this("");
    }

    public MenuObject(String title) {
        this.title = title;
    }

    /** Sets the item's icon (drawable resource). */
    public void a(int resource) {
        this.resource = resource;
    }
}
