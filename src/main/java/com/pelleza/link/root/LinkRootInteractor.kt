/*
 * Launches a Link session from the hosting activity's intent. onActivate checks the manifest for
 * the internet permission and the redirect flags, then either opens a custom tab or reads and
 * validates the "link_configuration" extra. A valid configuration drives one cached client-data
 * request whose result feeds both a cancellation watcher and linkConfigStateReducer. Each emitted
 * state goes to configurationListener and then to the router, which attaches a plugin for it.
 * Validation, API and institution failures end the activity through one of the router's exit
 * methods, and the injected fields must be set before onActivate runs.
 */
package com.pelleza.link.root

import android.Manifest
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Parcelable
import com.pelleza.analytics.AnalyticsTracker
import com.pelleza.androidutils.wrappers.EmailValidator
import com.pelleza.features.FeatureManager
import com.pelleza.link.root.LinkRootBuilder.LinkRootComponentBase
import com.pelleza.linkbase.data.LinkDataSource
import com.pelleza.linkbase.data.models.LinkClientGetRequest
import com.pelleza.linkbase.data.models.LinkClientGetRequestUser
import com.pelleza.linkbase.data.models.LinkClientGetResponse
import com.pelleza.linkbase.models.BaseLinkConfiguration
import com.pelleza.linkbase.models.LinkCancellation
import com.pelleza.linkbase.models.LinkExitMetadata
import com.pelleza.linkbase.models.PlaidApiError
import com.pelleza.linkbase.models.PlaidLinkConfigurationAuthInvalidEmailException
import com.pelleza.linkbase.models.PlaidLinkConfigurationAuthMissingEmailException
import com.pelleza.linkbase.models.PlaidLinkConfigurationAuthMissingUserNameException
import com.pelleza.linkbase.models.PlaidLinkConfigurationInvalidCountryCodeException
import com.pelleza.linkbase.models.PlaidLinkConfigurationInvalidInstitutionIdException
import com.pelleza.linkbase.models.PlaidLinkConfigurationInvalidLanguageException
import com.pelleza.linkbase.models.PlaidLinkConfigurationInvalidTokenException
import com.pelleza.linkbase.models.PlaidLinkConfigurationNoLanguageException
import com.pelleza.linkbase.models.PlaidLinkConfigurationNoProductException
import com.pelleza.linkbase.models.PlaidMetadata
import com.pelleza.linkbase.models.PlaidMissingInternetPermissionException
import com.pelleza.linkbase.models.PlaidNoLinkConfigurationException
import com.pelleza.linkbase.models.PlaidProduct
import com.pelleza.linkbase.models.LinkConfigurationModelsKt.environments
import com.pelleza.linkbase.models.LinkConfigurationModelsKt.tokenTypes
import com.pelleza.linkbase.state.LinkStateListener
import com.pelleza.plog.Logger
import com.pelleza.ribs.PresentableInteractor
import com.pelleza.ribs.android.RibActivity
import com.uber.autodispose.AutoDispose
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.UUID
import javax.inject.Inject

/**
 * LinkRootViewHolder is the presenter type. All work starts in onActivate, and AutoDispose ties
 * every subscription to this interactor's lifecycle.
 */
internal class LinkRootInteractor : PresentableInteractor<
    LinkRootRouter,
    LinkRootComponentBase,
    LinkRootInteractor,
    LinkRootViewHolder>() {

    companion object {
        /**
         * Fixed locale for lowercasing text that is sent to or compared with server values, so
         * results do not depend on the device locale; a Turkish default locale, for example, would
         * turn "I" into a dotless i.
         */
        private val SERVER_LOCALE: Locale = Locale.ENGLISH
    }

    @Inject
    lateinit var plaidMetadata: PlaidMetadata

    @Inject
    lateinit var dataProvider: LinkDataSource

    @Inject
    lateinit var linkConfigStateReducer: LinkConfigurationStream

    @Inject
    lateinit var plaidAnalytics: AnalyticsTracker<*>

    @Inject
    lateinit var configurationListener: LinkStateListener

    @Inject
    lateinit var featureManager: FeatureManager

    @Inject
    lateinit var activity: RibActivity<*, *>

    override fun onActivate() {
        super.onActivate()

        if (!hasInternetPermission()) {
            router.exitWithError(PlaidMissingInternetPermissionException)
            return
        }

        // Returning with a redirect error exits Link
        if (activity.intent.getBooleanExtra("redirect_error", false)) {
            router.exitWithError(IllegalStateException("Unknown redirect state"))
            return
        }

        // Returning from an OAuth redirect opens the Chrome Custom Tabs flow
        if (activity.intent.getBooleanExtra("link_oauth_redirect", false)) {
            router.openChromeCustomTab()
        } else {
            // readLinkConfiguration returns null only after it has already exited through the
            // router, so nothing more starts in that case. It throws when the extra is missing.
            readLinkConfiguration()?.let { configuration ->

                // fetch initial data one time
                val fetchData = fetchLinkData(configuration).cache()

                // Subscribe to the cancellation event
                subscribeLinkCancellation(fetchData)

                // Only responses that pass the success transformer reach the state reducer. A
                // response error has already been turned into a stream error by fetchLinkData at
                // this point.
                val linkConfigurationData = fetchData
                    .toObservable()
                    .compose(LinkClientGetResponse.getSuccessTransformer())

                // The state is built on the io scheduler and delivered on the main thread. There
                // the listener is notified before the router swaps in the plugin chosen from the
                // state's features, and errors are only logged.
                linkConfigStateReducer.createConfigurationState(configuration, linkConfigurationData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(this))
                    .subscribe({ configurationState ->
                        configurationListener.onStateChanged(configurationState)
                        router.attachPlugin(configurationState.features)
                    }, ErrorLogConsumer)
            }
        }
    }

    // Reads the link configuration from the activity intent
    // If there is no configuration object throw an exception
    private fun readLinkConfiguration(): BaseLinkConfiguration? {

        // A missing extra throws out of onActivate instead of exiting through the router.
        if (!activity.intent.hasExtra("link_configuration")) {
            throw PlaidNoLinkConfigurationException
        }

        // The getParcelableExtra overload without a class argument is deprecated on newer API
        // levels. The cast fails if the extra is a different Parcelable type.
        @Suppress("DEPRECATION")
        val configuration = activity.intent.getParcelableExtra<Parcelable>("link_configuration") as BaseLinkConfiguration

        // Validate the link configuration. Any error that is found exits Link
        // through the result intent
        val exception = validateConfiguration(configuration)

        // Only the first failing rule is reported, in the order validateConfiguration checks them.
        if (exception != null) {
            router.exitWithError(exception)
            return null
        }

        return configuration
    }

    // Returns true if the app manifest requests the android.permission.INTERNET.
    // Return false if an exception occurs.
    private fun hasInternetPermission(): Boolean {
        val pm = activity.packageManager
        val packageInfo: PackageInfo
        try {
            // GET_PERMISSIONS fills requestedPermissions from the app's manifest. Any failure to
            // read the package is treated as not having the permission.
            packageInfo = pm.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS)
        } catch (e: Exception) {
            return false
        }
        // requestedPermissions is null when the manifest requests none, so an empty array is used
        // and the result is false.
        return (packageInfo.requestedPermissions ?: arrayOf()).contains(Manifest.permission.INTERNET)
    }

    // Exits Link with a cancellation when the client data response has no success data,
    // then refreshes the features
    private fun subscribeLinkCancellation(fetchData: Single<LinkClientGetResponse>) {
        // Subscribes to the same cached Single as the state stream, so it sees the same response
        // and does not start a new request.
        fetchData
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEvent { linkClientGetSuccessResponse, _ ->
                // Cancel Link immediately
                if (linkClientGetSuccessResponse.success == null) {
                    // A response with no success part exits with a cancellation that carries an
                    // empty string. The chain still goes on to refresh features.
                    router.exitWithCancellation(LinkCancellation(""))
                }
            }
            .flatMapCompletable {
                // Runs after every successful response, including one that just triggered the
                // cancellation exit. Errors from this call and from the fetch go to
                // ErrorReportConsumer.
                featureManager.refreshFeatures()
            }
            .`as`(AutoDispose.autoDisposable<Any>(this))
            .subscribe(NoOpAction, ErrorReportConsumer)
    }

    // Make one single link client get call with a new random persistent ID
    // for each call
    private fun fetchLinkData(configuration: BaseLinkConfiguration): Single<LinkClientGetResponse> {
        val countryCodes = configuration.countryCodes
        val language = configuration.language
        // Product enum names are lowercased with the fixed locale, so AUTH becomes "auth".
        val products: List<String> = configuration.products.map { it.name.lowercase(SERVER_LOCALE) }
        // A fresh random UUID is made on every call, so each request carries a different
        // persistent ID.
        val userId = UUID.randomUUID().toString()
        val publicKey = plaidMetadata.publicKey
        // Null when the configuration has no name, email or phone number.
        val user = buildUserInfo(configuration)
        // Perform networking call to get Link client data
        return dataProvider.fetch(
            LinkClientGetRequest(
                displayLanguage = language,
                linkPersistentId = userId,
                publicKey = publicKey,
                initialProducts = products,
                countryCodes = countryCodes,
                user = user
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEvent { linkClientGetSuccessResponse, _ ->

                // An error in the response exits Link with the API error
                val responseError = linkClientGetSuccessResponse.error
                if (responseError != null) {
                    // A null display message or error code becomes an empty string. The message
                    // and type are passed as they are, with empty exit metadata.
                    val plaidApiError = PlaidApiError(
                        responseError.displayMessage ?: "",
                        responseError.errorCode ?: "",
                        responseError.errorMessage,
                        responseError.errorType,
                        LinkExitMetadata()
                    )

                    // Records an exit event and exits the activity with the API error before the
                    // stream is failed.
                    forwardApiError(plaidApiError)
                    // error() throws IllegalStateException with the display message. Thrown inside
                    // doOnEvent, it becomes the Single's error, so the success path and the
                    // feature refresh do not run.
                    error(plaidApiError.displayMessage)
                }

                // If the configuration contains an institution, verify the institution ID is valid
                if (configuration.extraParams.containsKey("plaid_institution")) {
                    // The institution check applies only when a success part is present.
                    linkClientGetSuccessResponse.success?.let {
                        if (!it.hasValidInstitution) {
                            router.exitWithError(PlaidLinkConfigurationInvalidInstitutionIdException)
                            // Exits first, then fails the stream the same way as an API error so
                            // that downstream subscribers stop.
                            error(PlaidLinkConfigurationInvalidInstitutionIdException)
                        }
                    }
                }
            }
    }

    // Returns an exception if the configuration does not meet minimum launch requirements.
    private fun validateConfiguration(configuration: BaseLinkConfiguration): Exception? {

        // Products must be defined to launch Link.
        if (configuration.products.isNullOrEmpty()) {
            // The checks run in a fixed order and return the first failure; null means the
            // configuration may launch.
            return PlaidLinkConfigurationNoProductException
        }

        // Country codes must be defined to launch LINK.
        if (configuration.countryCodes.isNullOrEmpty()) {
            return PlaidLinkConfigurationNoLanguageException
        }

        // Country codes need to be a valid ISO-3166-1 codes
        for (country in configuration.countryCodes) {
            // getISOCountries returns upper-case two-letter codes, so "US" passes and "us" is
            // rejected.
            if (!Locale.getISOCountries().contains(country)) {
                return PlaidLinkConfigurationInvalidCountryCodeException
            }
        }

        // Language code needs to be a valid ISO 639 code
        if (!Locale.getISOLanguages().contains(configuration.language)) {
            // getISOLanguages returns lower-case two-letter codes, so "en" passes while "EN" and
            // "en-US" are rejected.
            return PlaidLinkConfigurationInvalidLanguageException
        }

        // Public token needs to contain the proper structure {tokenType}-{environment}-{UUID}
        val publicToken = configuration.publicToken
        // An absent or empty public token is allowed; only a non-empty token must match the
        // format.
        if (!publicToken.isNullOrEmpty() && !isValidPublicToken(publicToken)) {
            return PlaidLinkConfigurationInvalidTokenException
        }

        // Auth products requires a valid email and name to launch LINK
        if (configuration.products.contains(PlaidProduct.AUTH)) {
            // Name and email are required only when AUTH is among the products, and the email must
            // also pass EmailValidator.
            if (configuration.userLegalName.isNullOrEmpty()) {
                return PlaidLinkConfigurationAuthMissingUserNameException
            }
            if (configuration.userEmailAddress.isNullOrEmpty()) {
                return PlaidLinkConfigurationAuthMissingEmailException
            }
            if (!isValidEmail(configuration.userEmailAddress)) {
                return PlaidLinkConfigurationAuthInvalidEmailException
            }
        }

        return null
    }

    private fun isValidEmail(email: String?) = !email.isNullOrEmpty() && EmailValidator.isValid(email)

    // Validate the public token has the proper structure.
    private fun isValidPublicToken(publicToken: String): Boolean {
        // The UUID itself contains dashes, so a well-formed token splits into more than three
        // parts. Only the first two parts are checked by name.
        val segments = publicToken.split("-")

        // {tokenType}-{environment}-{UUID} needs at least three segments
        if (segments.size < 3) {
            return false
        }

        // TokenType
        val tokenType = segments[0].lowercase(SERVER_LOCALE)
        // The segment is lowercased before the tokenTypes lookup, so its case does not matter.
        if (!tokenTypes.contains(tokenType)) {
            return false
        }

        // Environment
        val environment = segments[1].lowercase(SERVER_LOCALE)
        if (!environments.contains(environment)) {
            return false
        }

        // UUID, everything after "{tokenType}-{environment}-"
        // Format should look like 73ab262c-0ef3-45a6-943e-10a4572177fd
        val uuid = publicToken.substring(segments[0].length + segments[1].length + 2)
        // The UUID is taken from the original string after both prefixes and their two dashes; for
        // "ab-cd-<uuid>" it starts at index 2 + 2 + 2 = 6. The regex requires exactly 8-4-4-4-12
        // hex digits and nothing else.
        val uuidRegex = Regex("^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}\$")
        return uuidRegex.matches(uuid)
    }

    private fun buildUserInfo(configuration: BaseLinkConfiguration): LinkClientGetRequestUser? {
        // Any one non-null field is enough to send a user object. Empty strings count as present,
        // and missing fields are passed as null.
        return if (configuration.userLegalName != null || configuration.userEmailAddress != null || configuration.userPhoneNumber != null) {
            LinkClientGetRequestUser(configuration.userLegalName, configuration.userEmailAddress, configuration.userPhoneNumber)
        } else {
            null
        }
    }

    /**
     * Tracks the "exit_link" event before the router finishes the activity with the API error.
     */
    private fun forwardApiError(plaidApiError: PlaidApiError) {
        plaidAnalytics.track("exit_link")
        router.exitWithApiError(plaidApiError)
    }

    /**
     * Logs errors from the cancellation and feature-refresh chain, so they do not fall through to
     * RxJava's global error handler.
     */
    object ErrorReportConsumer : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Logger.log(error)
        }
    }

    /**
     * Logs errors from the configuration state stream, including the failures raised in
     * fetchLinkData.
     */
    object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Logger.log(error)
        }
    }

    /**
     * Completion of the feature refresh needs no further action.
     */
    object NoOpAction : Action {
        override fun run() = Unit
    }
}
