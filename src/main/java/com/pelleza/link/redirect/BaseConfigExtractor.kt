/*
 * Pulls the base link configuration out of a configuration state, as a step for Rx map calls such
 * as the redirect interactor's.
 */
package com.pelleza.link.redirect

import com.pelleza.linkbase.models.BaseLinkConfiguration
import com.pelleza.linkbase.models.LinkConfigurationState
import io.reactivex.functions.Function

internal object BaseConfigExtractor : Function<LinkConfigurationState, BaseLinkConfiguration> {
  override fun apply(t: LinkConfigurationState): BaseLinkConfiguration =
      t.baseLinkConfiguration
}
