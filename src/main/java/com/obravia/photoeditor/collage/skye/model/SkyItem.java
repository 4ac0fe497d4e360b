/*
 * Holds one sky choice: the image URL the list loads, whether it is selected, and three integer
 * settings named opacity, feather and offset. The field initialisers give 100, 5 and 0, but the
 * only constructor overwrites all three with its arguments. Each of these values can be changed
 * later through its setter.
 */
package com.obravia.photoeditor.collage.skye.model;

public class SkyItem {
    public String url;
    public boolean selected;
    public int opacity=100;
    public int feather=5;
    public int offset=0;


    public SkyItem(String name, String url, boolean selected,int opacity ,int feather, int offset) {
        this.url = url;
        this.selected = selected;
        this.opacity = opacity;
        this.feather= feather;
        this.offset = offset;

    }

    public void setUrl(String url) {
        this.url = url;
    }


    public int getFeather() {
        return feather;
    }

    public int getOffset() {
        return offset;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }



    public void setFeather(int feather) {
        this.feather = feather;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }
}
