/*
 * Exposes configuration state as an RxJava Observable that can emit many updates over time.
 */
package com.pelleza.linkbase.state;

import com.pelleza.linkbase.models.LinkConfigurationState;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

public interface LinkStateProvider {

    @NotNull
    Observable<LinkConfigurationState> observeState();

}
