/*
 * Each access to rux makes a new Single. The correlation id is read from the item only when that
 * Single is subscribed to, once per subscription.
 */
package com.pelleza.link.api

import android.content.Context
import com.pelleza.androidutils.Optional
import com.pelleza.linkbase.data.models.LinkConfigItem
import io.reactivex.Single

/** Reads the correlation id a configuration item carries; an item without one gives an empty Optional. */
internal class RuxItemFetcher(private val context: Context, private val item: LinkConfigItem) {
    val rux: Single<Optional<String>>
        get() = Single.fromCallable { Optional.ofNullable(item.correlationId) }
}
