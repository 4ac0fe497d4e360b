/*
 * Holds four colour strings as given, with no parsing or checks. The icon getters return the first
 * and second colours and the bound getters the third and fourth, the same values the numbered
 * getters return, under the names the list icon uses.
 */
package com.obravia.photoeditor.collage.portrait.model;

/**
 * Four hex colours of a portrait colour set: the first pair colours the portrait's front layer,
 * the second pair its back layer. The list icon shows the first pair inside a frame of the second.
 */
public class ColorItem {
    public String firstColor;
    public String secondColor;
    public String thirdColor;
    public String fourthColor;

    public ColorItem(String firstColor, String secondColor, String thirdColor, String fourthColor) {
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.thirdColor = thirdColor;
        this.fourthColor = fourthColor;
    }

    public String getFirstColor() {
        return firstColor;
    }

    public String getSecondColor() {
        return secondColor;
    }

    public String getThirdColor() {
        return thirdColor;
    }

    public String getFourthColor() {
        return fourthColor;
    }

    /**
     * Same value as getFirstColor; the icon and bound names only alias the four fields.
     */
    public String getIconStartColor() {
        return firstColor;
    }

    public String getIconEndColor() {
        return secondColor;
    }

    public String getBoundStartColor() {
        return thirdColor;
    }

    public String getBoundEndColor() {
        return fourthColor;
    }
}
