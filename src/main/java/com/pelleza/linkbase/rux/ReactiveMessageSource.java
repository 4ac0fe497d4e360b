/*
 * Supplies a Single, so each subscription gets one Optional string or an error.
 */
package com.pelleza.linkbase.rux;

import com.pelleza.androidutils.Optional;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

public interface ReactiveMessageSource {

    @NotNull
    Single<Optional<String>> observeMessages();

}
