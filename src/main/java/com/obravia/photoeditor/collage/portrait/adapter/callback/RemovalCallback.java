/*
 * Declares a callback that receives the position of an item to remove.
 */
package com.obravia.photoeditor.collage.portrait.adapter.callback;

public interface RemovalCallback {
    void onRemove(int position);
}
