/*
 * Holds one filter list entry: an integer type that the adapter maps through FilterUtils to a
 * thumbnail, name and colour, plus selected and favorite flags it reads and toggles.
 */
package com.obravia.sketchpencil.bean;

public class FilterItem {
    public int type;  //通过type 查询到对应的类型
    public boolean selected = false; //选中状态
    public boolean favorite = false; // 喜爱状态

    public void setType(int type) {
        this.type = type;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }


    public int getType() {
        return type;
    }


    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
