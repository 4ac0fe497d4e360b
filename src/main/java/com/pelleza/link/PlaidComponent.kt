/*
 * Builds every long-lived Link dependency once, from the application and the options, and serves
 * them to both the Link fragment and the redirect fragment through their dependency interfaces. A
 * single LinkApi, made by Retrofit for the base URL of the options' environment, is shared by the
 * configuration repository and the custom-tabs event worker. A single ConfigurationStore answers
 * as state provider, state listener and link state, and the repository answers as data source and
 * message source. Analytics sends events through Segment and also batches them in private shared
 * preferences under the same write key.
 */
package com.pelleza.link

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import com.pelleza.analytics.AnalyticsTracker
import com.pelleza.analytics.batch.BatchEventCollector
import com.pelleza.analytics.segment.SegmentAnalytics
import com.pelleza.androidutils.wrappers.DateProvider
import com.pelleza.features.FeatureManager
import com.pelleza.features.FeatureRelay
import com.pelleza.features.InMemoryFeatureStore
import com.pelleza.link.networking.LinkConfigRepository
import com.pelleza.link.redirect.LinkRedirectDependencyFragment
import com.pelleza.link_chrome_custom_tabs.event.ChannelEventWorkerManager
import com.pelleza.linkbase.LinkLauncher
import com.pelleza.linkbase.LinkResult
import com.pelleza.linkbase.data.LinkDataSource
import com.pelleza.linkbase.models.LinkCancellation
import com.pelleza.linkbase.models.PlaidMetadata
import com.pelleza.linkbase.models.PlaidOptions
import com.pelleza.linkbase.networking.LinkApi
import com.pelleza.linkbase.rux.ReactiveMessageSource
import com.pelleza.linkbase.state.ConfigurationStore
import com.pelleza.linkbase.state.LinkStateListener
import com.pelleza.linkbase.state.LinkStateProvider
import com.pelleza.networking.RetrofitFactory
import com.pelleza.networking.RetrofitOptions
import com.pelleza.storage.SecureStorage

/** The process-wide graph of Link: one per Plaid.initialize. */
internal class PlaidComponent(application: Application, override val options: PlaidOptions) :
    LinkDependencyFragment.LinkDependencies, LinkRedirectDependencyFragment.ParentDependencies {

    /**
     * Property initializers run from top to bottom. linkApi needs retrofitFactory, repository
     * needs linkApi, and analytics needs secureStorage and segmentKey, so these lines must stay
     * above the ones that read them.
     */
    private val retrofitFactory = RetrofitFactory.getInstance(application, false)
    private val linkApi = retrofitFactory.getRetrofit(LinkApi.baseUrl(options.environment), RetrofitOptions())
        .create(LinkApi::class.java)
    private val repository = LinkConfigRepository(linkApi, application)
    private val configurationStore = ConfigurationStore()
    private val secureStorage = SecureStorage.getInstance(application)
    private val segmentKey = application.getString(R.string.segment_write_key)

    /**
     * A null public key becomes an empty key. customTabsEvents reads the key from this metadata,
     * so both always use the same value.
     */
    override val metadata = PlaidMetadata(options.publicKey ?: "")
    /**
     * These three getters return the same ConfigurationStore object on every access.
     */
    override val stateStore: LinkStateProvider get() = configurationStore
    override val linkState: LinkStateProvider get() = configurationStore
    override val stateManager: LinkStateListener get() = configurationStore
    override val dataStore: LinkDataSource get() = repository
    override val rux: ReactiveMessageSource get() = repository
    /**
     * This is declared before featureManager because featureManager receives it in its constructor
     * while initializers run in order.
     */
    override val featureRelay = FeatureRelay()
    override val featureManager = FeatureManager(repository, InMemoryFeatureStore(), featureRelay)
    override val customTabsEvents = ChannelEventWorkerManager(application.resources, linkApi, metadata.publicKey)
    override val linkBase: LinkLauncher = LinkActivityLauncher
    override val analytics = AnalyticsTracker(
        SegmentAnalytics(retrofitFactory, application, DateProvider(), segmentKey),
        secureStorage,
        BatchEventCollector(application, secureStorage, SegmentAnalytics::class.java, segmentKey,
            application.getSharedPreferences(BatchEventCollector.FILE_NAME_SHARED_PREFS_KEY, Context.MODE_PRIVATE))
    )

    /**
     * Hands a session back to the LinkActivity below: Exit and OauthResult bring it to the front
     * (OauthResult with the OAuth state id for its next page load), Cancel and Success end it with
     * their result, Dismiss only closes the given activity.
     */
    object LinkActivityLauncher : LinkLauncher {
        // Covers the LinkResult cases: Dismiss, OauthResult, Cancel, Success, and Exit through the
        // else branch.
        override fun launch(activity: Activity, linkResult: LinkResult) {
            // Dismiss returns before any intent is built, so no LinkActivity is started.
            if (linkResult is LinkResult.Dismiss) {
                activity.finish()
                return
            }
            // CLEAR_TOP together with SINGLE_TOP reuses a LinkActivity already in the task. The
            // activities above it are finished and this intent is delivered to its onNewIntent
            // instead of creating a new one.
            val intent = Intent(activity, LinkActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // Exit adds no extras. For example, a Success whose integerValue is null sends result
            // code 100 with its parcelable value, while Cancel always sends 101 with a
            // LinkCancellation built from an empty session id.
            when (linkResult) {
                is LinkResult.OauthResult -> intent.putExtra("link_oauth_state_id", linkResult.oauthStateId)
                is LinkResult.Cancel -> intent.putExtra("link_cct_complete_redirect", true)
                    .putExtra("link_result_code", 101)
                    .putExtra("link_result", LinkCancellation(""))
                is LinkResult.Success -> intent.putExtra("link_cct_complete_redirect", true)
                    .putExtra("link_result_code", linkResult.integerValue ?: 100)
                    .putExtra("link_result", linkResult.parcelableValue)
                else -> Unit
            }
            activity.startActivity(intent)
        }
    }
}
