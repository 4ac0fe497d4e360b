/*
 * Builds the Link web view unit: a LinkWebviewController, an inflated LinkWebview and a component
 * from LinkWebViewInjector, all returned inside a LinkWebviewRouter. LinkWebviewModule supplies
 * the objects the component wires together. AutofillStream goes to AutofillHandler, the handler
 * goes to LinkUrlParser, and the parser and the stream go to LinkWebviewInteractor.
 */
package com.pelleza.linkwebview

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pelleza.analytics.AnalyticsTracker
import com.pelleza.features.FeatureManager
import com.pelleza.linkbase.internal.InternalDelegate
import com.pelleza.linkbase.internal.LinkUrlParser
import com.pelleza.linkbase.models.PlaidMetadata
import com.pelleza.linkbase.models.PlaidOptions
import com.pelleza.linkbase.state.LinkStateProvider
import com.pelleza.ribs.RibComponent
import com.pelleza.ribs.ViewBuilder
import com.pelleza.ribs.ViewInteractor
import com.pelleza.ribs.android.RibActivity

internal class LinkWebviewBuilder(
  dependency: LinkWebviewBuilder.LinkWebviewDependency
) : ViewBuilder<LinkWebviewRouter, LinkWebviewBuilder.LinkWebviewDependency>(dependency) {
  /**
   * Everything the parent scope must provide before this component can be built.
   */
  internal interface LinkWebviewDependency {
    fun getActivity(): RibActivity<*, *>
    fun getLinkState(): LinkStateProvider
    fun getFeatures(): FeatureManager
    fun getAnalytics(): AnalyticsTracker<*>
    fun getPlaidOptions(): PlaidOptions
    fun getPlaidMetadata(): PlaidMetadata
  }

  abstract class LinkWebviewBuilderFactory : RibComponent<
      LinkWebviewRouter,
      LinkWebviewBuilderFactory,
      LinkWebviewController,
      LinkWebviewInteractor,
      LinkWebview> {
    abstract fun getActivity(): RibActivity<*, *>
  }

  inner class LinkWebviewModule(interactor: LinkWebviewController, view: LinkWebview) :
      ViewInteractor<LinkWebviewController, LinkWebview>(interactor, view) {
    /**
     * fillField reaches the page only if the interactor and AutofillHandler receive the same
     * AutofillStream instance.
     */
    fun createInteractor(
      plaidMetadata: PlaidMetadata,
      plaidOptions: PlaidOptions,
      linkUrlParser: InternalDelegate,
      autofillStream: AutofillStream
    ): LinkWebviewInteractor = LinkWebviewInteractor(view, interactor, linkUrlParser,
        plaidMetadata, plaidOptions, autofillStream)

    /**
     * The controller acts as the lifecycle scope that ends the autofill subscription.
     */
    fun createAutofiller(autofillStream: AutofillStream) =
        AutofillHandler(view, autofillStream, interactor)

    /**
     * The handler is passed to the parser as its InternalCallback; calling the handler's
     * onComplete starts the autofill subscription.
     */
    fun createLinkUrlParser(autofiller: AutofillHandler) =
        LinkUrlParser(view.context.resources, interactor, autofiller)

    fun createAutofillStream() = AutofillStream()
  }

  override fun build(parentViewGroup: ViewGroup): LinkWebviewRouter {
    val component: LinkWebviewBuilderFactory

    val interactor = LinkWebviewController()

    // The view is not attached here; the parent only supplies layout parameters for the inflated
    // root.
    val webView = LayoutInflater.from(dependency.getActivity())
        .inflate(R.layout.link_webview, parentViewGroup, false) as LinkWebview

    val componentBuilder = LinkWebViewInjector.builder()
    componentBuilder.module(LinkWebviewModule(interactor, webView))
        .component(dependency)
    component = componentBuilder.build()

    return LinkWebviewRouter(component, interactor, webView)
  }
}
