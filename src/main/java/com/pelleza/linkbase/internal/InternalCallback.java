/*
 * Callback with one abstract method, so a lambda can implement it.
 */
package com.pelleza.linkbase.internal;

public interface InternalCallback {

    void onComplete();
}
