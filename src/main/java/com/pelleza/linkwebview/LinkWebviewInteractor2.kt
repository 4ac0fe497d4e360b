/*
 * Runs the link webview screen: on each activation it tracks an analytics event, registers an SMS
 * receiver if both SMS permissions are already granted, and passes every configuration state, plus
 * an optional OAuth state id from the launching intent, to the presenter. Callbacks from the
 * webview either forward events to the listener held in LinkConfig, open URLs outside the app, or
 * end the activity through the router with a result. When the page asks for SMS access, features
 * are refreshed and the manifest is checked before any permission request. The smsReceiver field
 * is shared by onAttach, onDeactivate and onCodeReceived; the last two unregister it and set it
 * back to null.
 */
package com.pelleza.linkwebview

import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.pelleza.analytics.AnalyticsTracker
import com.pelleza.androidutils.Optional
import com.pelleza.androidutils.wrappers.PermissionsWrapper
import com.pelleza.androidutils.wrappers.SmsIntentParser
import com.pelleza.features.FeatureManager
import com.pelleza.linkbase.LinkConfig
import com.pelleza.linkbase.LinkSmsReceiver
import com.pelleza.linkbase.models.LinkCancellation
import com.pelleza.linkbase.models.LinkConnection
import com.pelleza.linkbase.models.LinkEvent
import com.pelleza.linkbase.models.LinkEventMetadata
import com.pelleza.linkbase.models.LinkRedirectConfiguration
import com.pelleza.linkbase.models.PlaidApiError
import com.pelleza.linkbase.state.LinkStateProvider
import com.pelleza.linkwebview.LinkWebviewBuilder.LinkWebviewBuilderFactory
import com.pelleza.linkwebview.LinkWebviewInteractor.LinkWebviewInteractorListener
import com.pelleza.linkwebview.LinkWebviewInteractor.PermissionRationale
import com.pelleza.plog.Logger
import com.pelleza.ribs.PresentableInteractor
import com.pelleza.ribs.android.RibActivity
import com.uber.autodispose.AutoDispose.autoDisposable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** The names the webview builder and its injector give this interactor. */
internal typealias LinkWebviewController = LinkWebViewRibInteractor

internal class LinkWebViewRibInteractor : PresentableInteractor<LinkWebviewRouter, LinkWebviewBuilderFactory, LinkWebViewRibInteractor, LinkWebviewInteractor>(), LinkWebviewInteractorListener, LinkSmsReceiver.OtpListener {
    @Inject internal lateinit var plaidAnalytics: AnalyticsTracker<*>
    @Inject internal lateinit var featureManager: FeatureManager
    /**
     * Non-null only from registration in onAttach until onDeactivate or onCodeReceived unregisters
     * it, and it doubles as the guard against registering twice.
     */
    private var smsReceiver: LinkSmsReceiver? = null
    @Inject lateinit var configurationStream: LinkStateProvider
    @Inject lateinit var activity: RibActivity<*, *>

    companion object {
        private const val PERMISSION_READ_SMS = "android.permission.READ_SMS"
        private const val PERMISSION_RECEIVE_SMS = "android.permission.RECEIVE_SMS"
        private const val SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED"
        private const val LB_OPEN_AS_PAGE = "open_link"
        private const val LB_BEGIN_OPEN_AS_PAGE = "begin_open"
        private const val LB_EXIT_AS_PAGE = "exit_link"
        private const val KEY_READ_SMS = "read_sms"
        private const val LINK_OAUTH_STATE_ID = "link_oauth_state_id"
    }

    /**
     * Failures of the permission stream are only logged as warnings, so no receiver is registered
     * and the screen keeps running.
     */
    object PermissionErrorLogger: Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Logger.w(error)
        }

    }

    /**
     * The SMS feature and manifest check chain in onSmsPermissionRequested gets the same
     * warning-only handling, so a failure just means no permission request.
     */
    object FeatureErrorLogger: Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Logger.w(error)
        }

    }

    fun onAttach() {
        // A receiver is already registered, so none is stacked; after onDeactivate clears the
        // field, the next activation registers again.
        if (smsReceiver != null) return
        // Only the first emission of the permission stream is used, so a grant that arrives later
        // has no effect until onAttach runs on a later activation.
        activity
                .permissionStream
                .stream()
                .firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(autoDisposable(this))
                .subscribe({ permissions ->
                    var shouldReadSms = false
                    var shouldReceiveSms = false
                    // If the same permission appears more than once, the last entry wins; for
                    // example, READ_SMS granted with RECEIVE_SMS denied leaves shouldReceiveSms
                    // false and registers nothing.
                    permissions.forEach {
                        when (it.permission) {
                            PERMISSION_READ_SMS -> {
                                shouldReadSms = it.granted
                            }
                            PERMISSION_RECEIVE_SMS -> {
                                shouldReceiveSms = it.granted
                            }
                        }
                    }

                    // The SMS receiver is only registered once both SMS permissions are granted
                    if (shouldReadSms && shouldReceiveSms) {
                        val filter = IntentFilter()
                        filter.addAction(SMS_RECEIVED)
                        // The listener is set on the LinkSmsReceiver type itself, not on the
                        // instance built on the next line.
                        LinkSmsReceiver.setListener(this)
                        smsReceiver = LinkSmsReceiver(PermissionsWrapper(), SmsIntentParser())
                        // The receiver is registered with this activity, so the unregister calls
                        // in onDeactivate and onCodeReceived go through the same activity.
                        activity.registerReceiver(smsReceiver, filter)
                    }
                }, PermissionErrorLogger)
    }

    override fun onOpenLink() {
        plaidAnalytics.track(LB_OPEN_AS_PAGE)
    }

    override fun onActivate() {
        super.onActivate()
        // Tracked on every activation, before SMS setup and configuration observation start.
        plaidAnalytics.track(LB_BEGIN_OPEN_AS_PAGE)
        onAttach()
        observeConfiguration()
    }

    override fun onDeactivate() {
        super.onDeactivate()
        // Unregisters only if a receiver exists, and nulling the field lets a later onAttach
        // register a fresh one.
        smsReceiver?.apply {
            activity.unregisterReceiver(this)
        }
        smsReceiver = null
    }

    override fun onEvent(linkEvent: LinkEvent) {
        // When LinkConfig holds no listener, the event is dropped.
        LinkConfig.listener?.onEvent(linkEvent)
    }

    override fun onUrlRequested(url: String) {
        // Only the current configuration (take(1)) decides how the URL opens, and an error ends
        // the activity with an exception result.
        configurationStream.observeState()
                .take(1)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(autoDisposable(this))
                .subscribe({ linkConfiguration ->
                    if (linkConfiguration.baseLinkConfiguration is LinkRedirectConfiguration) {
                        // For redirect configurations the app's package name is appended as a
                        // query parameter; other configurations open the URL unchanged.
                        router.openUrl(appendAndroidPackage(url))
                    } else {
                        router.openUrl(url)
                    }
                }, {
                    router.finishWithException(it)
                })
    }

    /**
     * Resolves true only when the app's own manifest requests both READ_SMS and RECEIVE_SMS, and a
     * null permission array gives false. A failed lookup is logged and rethrown as
     * IllegalStateException, which reaches subscribers as the Single's error.
     */
    fun checkManifestSmsPermissions(): Single<Boolean> = Single.fromCallable {
        val packageManager = activity.packageManager
        try {
            val packageInfo: PackageInfo? = packageManager.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS)
            val requestedPermissions = packageInfo?.requestedPermissions
            return@fromCallable requestedPermissions != null &&
                    PERMISSION_READ_SMS in requestedPermissions &&
                    PERMISSION_RECEIVE_SMS in requestedPermissions
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.w(e)
            throw IllegalStateException(e.toString())
        }
    }

    /**
     * The first request is user-facing by default; when the rationale reports onAllowed, the same
     * two permissions are requested again with userFacing set to false.
     */
    fun requestSmsPermissions(userFacing: Boolean = true) {
        val permissions = arrayOf(
                PERMISSION_READ_SMS,
                PERMISSION_RECEIVE_SMS
        )
        val rationale = PermissionRationale(activity, object : PermissionRationale.PermissionRationaleListener {
            override fun onAllowed() {
                requestSmsPermissions(false)
            }

        })
        activity.requestPermissions(permissions, rationale, userFacing)
    }

    fun appendAndroidPackage(s: String) = StringBuilder(s).append("&android_package=")
            .append(activity.applicationContext.packageName)
            .toString()

    override fun onLinkConnection(linkConnection: LinkConnection) {
        router.finishWithConnection(linkConnection)
    }

    override fun onLinkCancellation(linkCancellation: LinkCancellation) {
        // Cancellation and API errors both track the exit event before finishing, while
        // connections and exceptions finish without it.
        plaidAnalytics.track(LB_EXIT_AS_PAGE)
        router.finishWithCancellation(linkCancellation)
    }

    override fun onPlaidApiError(plaidApiError: PlaidApiError) {
        plaidAnalytics.track(LB_EXIT_AS_PAGE)
        router.finishWithApiError(plaidApiError)
    }

    override fun onException(exception: Throwable) {
        router.finishWithException(exception)
    }

    override fun onUnknownAction(action: String, linkEventMetadata: LinkEventMetadata) {
        // Unknown actions reach the external listener as an event whose name is the action
        // prefixed with "Unknown Action: ".
        LinkConfig.listener?.onEvent(LinkEvent("Unknown Action: $action", linkEventMetadata))
    }

    /**
     * The steps are: refresh features, read the read_sms flag, and check the manifest only if the
     * flag is on. The permission request is made on the main thread only when every step yields
     * true, and errors are just logged.
     */
    override fun onSmsPermissionRequested() {
        featureManager
                .refreshFeatures()
                .andThen(Single.fromCallable { featureManager.isEnabled(KEY_READ_SMS) })
                .flatMap<Boolean> {
                    return@flatMap if (it)
                        checkManifestSmsPermissions()
                    else
                        Single.just(false)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(autoDisposable(this))
                .subscribe({
                    if (it) {
                        requestSmsPermissions()
                    }
                }, FeatureErrorLogger)
    }

    override fun onCodeReceived(receivedCode: String) {
        // The receiver is dropped after the first code, so later SMS messages do not reach this
        // interactor until onAttach registers a new one.
        smsReceiver?.apply {
            activity.unregisterReceiver(this)
        }
        smsReceiver = null
        presenter.fillField(receivedCode)
    }

    /**
     * Unlike onUrlRequested, this stays subscribed to every configuration state, and each emission
     * reloads the page; an error ends the activity with an exception result.
     */
    fun observeConfiguration() {
        configurationStream.observeState()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(autoDisposable(this))
                .subscribe({
                    // Read from the activity intent on each emission, and it is an empty Optional
                    // when the extra is absent.
                    val oauthStateId = Optional.ofNullable(activity.intent.getStringExtra(LINK_OAUTH_STATE_ID))
                    presenter.loadLinkUrl(it, oauthStateId)
                }, {
                    router.finishWithException(it)
                })
    }
}
