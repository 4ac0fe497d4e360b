/*
 * Holds two string lists, token types and environment names, each created once when the class
 * initializes; the getters return those same list instances rather than copies.
 */
package com.pelleza.linkbase.models;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class LinkConfigurationModelsKt {

    public static final List<String> tokenTypes = CollectionsKt.listOf(new String[]{"access",
            "public", "processor", "assets",
            "consumeritem", "a"});

    public static final List<String> environments = CollectionsKt.listOf(new String[]{"production",
            "development", "sandbox"});

    @NotNull
    public static final List<String> getTokenTypes() {
        return tokenTypes;
    }

    @NotNull
    public static final List<String> getEnvironments() {
        return environments;
    }

}
