/*
 * Picks the first item with index 0 from a successful response, as an Optional that is empty when
 * there is no success, item list or match.
 */
package com.pelleza.link.networking

import com.pelleza.androidutils.Optional
import com.pelleza.linkbase.data.models.LinkClientGetResponse
import com.pelleza.linkbase.data.models.LinkConfigItem
import io.reactivex.functions.Function

internal object ConfigItemSelector : Function<LinkClientGetResponse, Optional<LinkConfigItem>> {
  override fun apply(t: LinkClientGetResponse): Optional<LinkConfigItem> =
    Optional.ofNullable(t.success?.items?.firstOrNull { it.index == 0 })
}
