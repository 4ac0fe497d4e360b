package com.pelleza.linkbase.internal;

import org.jetbrains.annotations.NotNull;

/**
 * Has no fields, so neither getter depends on instance state.
 */
public final class LinkSessionInfo {

    // Always throws a NullPointerException.
    @NotNull
    public final String getLinkToken() {
        throw null;
    }

    // Always throws a NullPointerException.
    @NotNull
    public final String getClientName() {
        throw null;
    }
}
