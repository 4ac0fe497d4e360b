/*
 * Implementers must supply onSuccess; on failure nothing happens beyond onFailure forwarding to
 * onFailed.
 */
package com.obravia.libs.ads.houseads.ui;

/**
 * Result of a house-ad load. Callers implement onFailure or onFailed; the loader calls onFailure,
 * which reaches onFailed unless overridden.
 */
public interface HouseAdCallback {
    void onSuccess();

    default void onFailure() {
        onFailed();
    }

    default void onFailed() {
    }
}
