/*
 * A lazily created singleton that one screen fills and another reads back within the same process.
 * The setters keep the references they are given, so both screens see later changes to the list or
 * the bitmap.
 */
package com.obravia.config;

import android.graphics.Bitmap;

import com.obravia.tokuda.model.Dalrezo_ObjectSticker;

import java.util.ArrayList;

/**
 * Hands the found objects and the photo from the remove-object screen to its object list.
 */
public class EditorState {
    private static EditorState instance;
    /**
     * Starts empty rather than null, so getStickers returns null only if null has been set.
     */
    private ArrayList<Dalrezo_ObjectSticker> stickers = new ArrayList<>();
    private Bitmap bitmap;

    public static EditorState getInstance() {
        if (instance == null) {
            instance = new EditorState();
        }
        return instance;
    }

    public ArrayList<Dalrezo_ObjectSticker> getStickers() {
        return stickers;
    }

    public void setStickers(ArrayList<Dalrezo_ObjectSticker> stickers) {
        this.stickers = stickers;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
