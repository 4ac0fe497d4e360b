/*
 * Callback for configuration state changes; a lambda can implement its single method.
 */
package com.pelleza.linkbase.state;

import com.pelleza.linkbase.models.LinkConfigurationState;

import org.jetbrains.annotations.NotNull;

public interface LinkStateListener {

    void onStateChanged(@NotNull LinkConfigurationState linkConfigurationState);
}
