/*
 * Two-outcome callback: onSuccess when an operation completes, onError when it fails.
 */
package com.obravia.libstoryviewer.activity;

public interface Callback {
    void onSuccess();

    void onError();
}
