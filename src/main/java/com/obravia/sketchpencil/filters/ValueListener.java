/*
 * Callback interface with one method that receives an int value.
 */
package com.obravia.sketchpencil.filters;

public interface ValueListener {
    void onValueChanged(int value);
}
