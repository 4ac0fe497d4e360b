/*
 * Declares a callback that receives the index of a chosen item.
 */
package com.obravia.photoeditor.collage.portrait.adapter.callback;

public interface SelectionCallback {
    void onSelect(int index);

}
