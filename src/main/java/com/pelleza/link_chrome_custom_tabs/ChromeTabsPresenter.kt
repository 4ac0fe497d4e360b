/*
 * Opens the Link page outside the app once the current link state is known. The lateinit fields
 * are set by injection before open(). open takes the first state the provider emits, builds the
 * page URI from the resolved host of LINK_URL and the metadata, and starts an ACTION_VIEW activity
 * for a result.
 */
package com.pelleza.link_chrome_custom_tabs

import android.content.Intent
import com.pelleza.analytics.AnalyticsTracker
import com.pelleza.androidutils.Optional
import com.pelleza.link_chrome_custom_tabs.event.ChannelEventWorkerManager
import com.pelleza.link_chrome_custom_tabs.event.LinkEventCache
import com.pelleza.linkbase.models.PlaidMetadata
import com.pelleza.linkbase.state.LinkStateProvider
import com.pelleza.networking.HostSettings
import com.pelleza.plog.Logger
import com.pelleza.ribs.android.RibActivity

/**
 * Opens the session's Link page in the browser. The page comes back through LinkRedirectActivity;
 * closing the browser returns request code 2 to LinkActivity, which cancels.
 */
internal class ChromeTabsPresenter {
    lateinit var activity: RibActivity<*, *>
    lateinit var channelEventWorkerManager: ChannelEventWorkerManager
    lateinit var linkStateProvider: LinkStateProvider
    lateinit var linkEventCache: LinkEventCache
    lateinit var metadata: PlaidMetadata
    lateinit var analyticsTracker: AnalyticsTracker<*>

    fun open() {
        // firstOrError takes one state and stops. If the stream errors, or completes without
        // emitting, the error goes to Logger.e and no browser opens.
        linkStateProvider.observeState().firstOrError().subscribe({ state ->
            val uri = state.getUri(HostSettings.resolve(LINK_URL), metadata, Optional.empty())
            // The request code is what lets LinkActivity tell the browser's return apart from
            // other results.
            activity.startActivityForResult(Intent(Intent.ACTION_VIEW, uri), BROWSER_REQUEST_CODE)
        }, { Logger.e(it) })
    }

    companion object {
        private const val LINK_URL = "https://cdn.linkhost.example/link/v2/stable/link.html"
        private const val BROWSER_REQUEST_CODE = 2
    }
}
