/*
 * Turns the root interactor's decisions into activity results and child routers. Each exit method
 * stores its payload under "link_result" and finishes the activity with its own result code.
 * attachPlugin and openChromeCustomTab build a child and record it in childRouter. attachPlugin
 * first detaches any current child and its view, and onDetach clears the child the same way.
 */
package com.pelleza.link.root

import android.content.Intent
import android.view.ViewGroup
import com.pelleza.link.root.LinkRootBuilder.LinkRootComponentBase
import com.pelleza.link_chrome_custom_tabs.ChromeCustomTabsBuilder
import com.pelleza.linkbase.models.LinkCancellation
import com.pelleza.linkbase.models.PlaidApiError
import com.pelleza.ribs.Router
import com.pelleza.ribs.ViewRibFactory
import com.pelleza.ribs.ViewRouter

internal class LinkRootRouter(
    component: LinkRootComponentBase,
    interactor: LinkRootInteractor,
    view: LinkRootView,
    private val pluginPoint: LinkRootPlugins
) : ViewRouter<
    LinkRootRouter,
    LinkRootComponentBase,
    LinkRootInteractor,
    LinkRootView>(component, interactor, view) {

    /**
     * The child currently attached, or null; detachChildRouter removes it.
     */
    private var childRouter: Router<*, *, *>? = null

    override fun onDetach() {
        super.onDetach()
        detachChildRouter()
    }

    private fun detachChildRouter() {
        childRouter?.let {
            detachChild(it)
            if (it is ViewRouter<*, *, *, *>) {
                // For view-backed children, the view is also removed from the root view, mirroring
                // how attachPlugin adds it.
                view.removeView(it.view)
            }
        }

        childRouter = null
    }
    fun openChromeCustomTab() {
        // The root component is cast to the custom-tab builder's component type, so it must
        // implement that interface. The child is recorded and attached only when it is non-null.
        val children = ChromeCustomTabsBuilder(
            component as ChromeCustomTabsBuilder.Component
        ).build()
        childRouter = children
        if (children != null) {
            attachChild(children)
        }
    }

    fun exitWithError(exception: Throwable) {
        val returnIntent = Intent()
        returnIntent.putExtra("link_result", exception)
        // Error exits use result code -100, cancellations use 101 and API errors use 102. Callers
        // tell the outcome apart by code and read the payload from "link_result".
        finishWithResult(-100, returnIntent)
    }

    fun exitWithCancellation(linkCancellation: LinkCancellation) {
        val returnIntent = Intent()
        returnIntent.putExtra("link_result", linkCancellation)
        finishWithResult(101, returnIntent)
    }

    fun exitWithApiError(plaidApiError: PlaidApiError) {
        val returnIntent = Intent()
        returnIntent.putExtra("link_result", plaidApiError)
        finishWithResult(102, returnIntent)
    }

    fun finishWithResult(resultCode: Int, intent: Intent) {
        // The result is set before finish so that it is delivered to the calling activity.
        component.getActivity().setResult(resultCode, intent)
        component.getActivity().finish()
    }

    fun attachPlugin(features: Map<String, Any>) {
        detachChildRouter()
        // pluginPoint picks a plugin from the features map. With no plugin, or a factory that
        // builds nothing, Link exits with the same "unable to open" error.
        val plugin = pluginPoint.select(features)
        if (plugin != null) {
            val ribFactory = plugin.createFactory(features)
            // View factories are built with the root view as parent, and the unchecked cast
            // assumes that parent type is ViewGroup.
            val childRouter = if (ribFactory is ViewRibFactory<*, *>) {
                @Suppress("UNCHECKED_CAST")
                val viewRibFactory = ribFactory as ViewRibFactory<ViewGroup, *>
                viewRibFactory.build(view)
            } else {
                ribFactory.build()
            }
            this.childRouter = childRouter
            if (childRouter != null) {
                if (childRouter is ViewRouter<*, *, *, *>) {
                    // The child's view is added to the root view before the child router is
                    // attached.
                    view.attachView(childRouter.view)
                }
                attachChild(childRouter)
            } else {
                // The child router could not be built, so Link exits with an error
                exitWithError(IllegalStateException("Link was unable to open"))
            }
        } else {
            exitWithError(IllegalStateException("Link was unable to open"))
        }
    }

    override fun getSelf(): LinkRootRouter = this
}
