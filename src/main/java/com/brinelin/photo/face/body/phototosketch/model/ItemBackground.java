/*
 * Keeps one background's name, thumbnail, url and type as public fields; checked starts false
 * until setChecked changes it.
 */
package com.brinelin.photo.face.body.phototosketch.model;

/**
 * One background of the cartoon dialog: its asset path and whether it is the checked one.
 */
public class ItemBackground {
    public String name;
    public String thumbnail;
    public String url;
    public int type;
    public boolean checked;

    public ItemBackground(String name, String thumbnail, String url, int type) {
        this.name = name;
        this.thumbnail = thumbnail;
        this.url = url;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
