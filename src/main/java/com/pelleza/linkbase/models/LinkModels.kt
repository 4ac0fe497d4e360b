/*
 * Models passed between the caller, the Link screen and the web page. Every Parcelable here writes
 * its fields one by one and its CREATOR reads them back in the same order, so a field added to one
 * side must go in at the same position on the other. LinkConfigurationState turns a configuration
 * plus session ids into the page URL. The private creator helper turns a lambda over Parcel into
 * the Parcelable.Creator that each CREATOR field needs.
 */
package com.pelleza.linkbase.models

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelleza.androidutils.Optional
import com.pelleza.linkbase.data.models.ClientResponse
import com.pelleza.linkbase.internal.LinkAccountResponse

/** The Plaid environment the SDK talks to. */
enum class PlaidEnvironment { PRODUCTION, DEVELOPMENT, SANDBOX }

/** The products Link can be opened for. */
enum class PlaidProduct { AUTH, TRANSACTIONS, IDENTITY, ASSETS, INVESTMENTS, LIABILITIES, INCOME }

/** What a caller opens Link with. It travels to LinkActivity in the intent. */
open class BaseLinkConfiguration @JvmOverloads constructor(
    val products: List<PlaidProduct>,
    val countryCodes: List<String> = listOf("US"),
    val language: String = "en",
    val publicToken: String? = null,
    val userLegalName: String? = null,
    val userEmailAddress: String? = null,
    val userPhoneNumber: String? = null,
    val extraParams: Map<String, String> = emptyMap(),
    val webviewRedirectUri: String = ""
) : Parcelable {
    /**
     * Reads in writeToParcel's order. The !! reads are the fields the constructor makes non-null,
     * so a parcel not written by writeToParcel fails with NullPointerException, and valueOf throws
     * IllegalArgumentException on a product name the enum lacks.
     */
    protected constructor(parcel: Parcel) : this(
        parcel.createStringArrayList()!!.map { PlaidProduct.valueOf(it) },
        parcel.createStringArrayList()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readBundle(BaseLinkConfiguration::class.java.classLoader)!!.let { b -> b.keySet().associateWith { b.getString(it)!! } },
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Products go by enum name, e.g. AUTH, which valueOf turns back into the constant on
        // reading.
        parcel.writeStringList(products.map { it.name })
        parcel.writeStringList(countryCodes)
        parcel.writeString(language)
        parcel.writeString(publicToken)
        parcel.writeString(userLegalName)
        parcel.writeString(userEmailAddress)
        parcel.writeString(userPhoneNumber)
        // The map goes through a Bundle of strings; an empty map still writes an empty bundle, so
        // the !! after readBundle holds for any parcel written here.
        parcel.writeBundle(android.os.Bundle().apply { extraParams.forEach { (k, v) -> putString(k, v) } })
        parcel.writeString(webviewRedirectUri)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = creator { BaseLinkConfiguration(it) }
    }
}

/**
 * A configuration whose pages opened outside the app come back through LinkRedirectActivity at
 * webviewRedirectUri.
 */
class LinkRedirectConfiguration @JvmOverloads constructor(
    products: List<PlaidProduct>,
    webviewRedirectUri: String,
    countryCodes: List<String> = listOf("US"),
    language: String = "en",
    publicToken: String? = null
) : BaseLinkConfiguration(products, countryCodes, language, publicToken, webviewRedirectUri = webviewRedirectUri) {
    /**
     * Reads the full base layout, then keeps only the fields this class's constructor takes: any
     * name, email, phone or extra params in the parcel are dropped.
     */
    private constructor(parcel: Parcel) : this(BaseLinkConfiguration.CREATOR.createFromParcel(parcel))
    private constructor(base: BaseLinkConfiguration) :
        this(base.products, base.webviewRedirectUri, base.countryCodes, base.language, base.publicToken)

    companion object {
        // Its own CREATOR, so unparcelling yields this subclass rather than BaseLinkConfiguration.
        @JvmField
        val CREATOR = creator { LinkRedirectConfiguration(it) }
    }
}

/** One state of a Link session: the caller's configuration, the server's flags and response. */
class LinkConfigurationState(
    val baseLinkConfiguration: BaseLinkConfiguration,
    val features: Map<String, Any>,
    val correlationId: Optional<String>,
    val response: ClientResponse
) {
    /** The Link page's URL for this state: the page plus the session's parameters. */
    fun getUri(linkUrl: String, metadata: PlaidMetadata, oauthStateId: Optional<String>): Uri {
        val config = baseLinkConfiguration
        // Example: products [AUTH, TRANSACTIONS] and country codes [US, CA] give
        // product=auth,transactions and country_codes=US,CA before Uri.Builder percent-encodes
        // them.
        val builder = Uri.parse(linkUrl).buildUpon()
            .appendQueryParameter("key", metadata.publicKey)
            .appendQueryParameter("product", config.products.joinToString(",") { it.name.lowercase() })
            .appendQueryParameter("country_codes", config.countryCodes.joinToString(","))
            .appendQueryParameter("language", config.language)
            .appendQueryParameter("isWebview", "true")
        // Optional parameters are appended only when present: a null token, an empty redirect URI
        // or an empty Optional leaves the key out entirely.
        config.publicToken?.let { builder.appendQueryParameter("token", it) }
        config.webviewRedirectUri.takeIf { it.isNotEmpty() }?.let { builder.appendQueryParameter("redirect_uri", it) }
        correlationId.getOrNull()?.let { builder.appendQueryParameter("correlation_id", it) }
        oauthStateId.getOrNull()?.let { builder.appendQueryParameter("oauth_state_id", it) }
        // Appended last, and appendQueryParameter never replaces: an extra key that matches a name
        // above, such as language, adds a second value.
        config.extraParams.forEach { (k, v) -> builder.appendQueryParameter(k, v) }
        return builder.build()
    }
}

/** A linked account. */
data class LinkAccount(val id: String, val name: String?, val mask: String?, val type: String?, val subtype: String?) : Parcelable {
    /**
     * Order is id, name, mask, type, subtype; CREATOR reads the same order and needs id non-null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id); parcel.writeString(name); parcel.writeString(mask); parcel.writeString(type); parcel.writeString(subtype)
    }

    override fun describeContents() = 0

    companion object {
        /**
         * Copies the five response fields one to one.
         */
        fun fromResponse(response: LinkAccountResponse) =
            LinkAccount(response.id, response.name, response.mask, response.type, response.subtype)

        @JvmField
        val CREATOR = creator { LinkAccount(it.readString()!!, it.readString(), it.readString(), it.readString(), it.readString()) }
    }
}

/**
 * Not Parcelable itself: LinkConnection writes these fields inline after its token. linkSessionId
 * has no default, so it must always be given.
 */
data class LinkConnectionMetadata(
    val accounts: List<LinkAccount> = emptyList(),
    val institutionId: String? = null,
    val institutionName: String? = null,
    val linkSessionId: String,
    val linkChallenge: Map<String, String> = emptyMap()
)

/** A successful link: the public token the caller exchanges on its server. */
data class LinkConnection(val publicToken: String, val metadata: LinkConnectionMetadata) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(publicToken)
        // writeTypedList uses each LinkAccount's writeToParcel; createTypedArrayList with
        // LinkAccount.CREATOR reads them back.
        parcel.writeTypedList(metadata.accounts)
        parcel.writeString(metadata.institutionId)
        parcel.writeString(metadata.institutionName)
        parcel.writeString(metadata.linkSessionId)
        // linkChallenge travels as a Bundle of strings, like extraParams above.
        parcel.writeBundle(android.os.Bundle().apply { metadata.linkChallenge.forEach { (k, v) -> putString(k, v) } })
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = creator {
            // Reads token, accounts, institution id and name, session id, then challenge; token
            // and session id are read with !!.
            LinkConnection(it.readString()!!, LinkConnectionMetadata(
                it.createTypedArrayList(LinkAccount.CREATOR)!!, it.readString(), it.readString(), it.readString()!!,
                it.readBundle(LinkConnection::class.java.classLoader)!!.let { b -> b.keySet().associateWith { k -> b.getString(k)!! } }))
        }
    }
}

/** The user left Link without linking. */
data class LinkCancellation @JvmOverloads constructor(
    val linkSessionId: String,
    val institutionId: String? = null,
    val institutionName: String? = null,
    val status: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written and read in constructor order; linkSessionId must be non-null.
        parcel.writeString(linkSessionId); parcel.writeString(institutionId); parcel.writeString(institutionName); parcel.writeString(status)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = creator { LinkCancellation(it.readString()!!, it.readString(), it.readString(), it.readString()) }
    }
}

/** Where Link was when it exited. */
data class LinkExitMetadata(val linkSessionId: String? = null, val status: String? = null)

/** Link ended on an error from the Plaid API. */
data class PlaidApiError @JvmOverloads constructor(
    val displayMessage: String,
    val errorCode: String,
    val errorMessage: String?,
    val errorType: String? = null,
    val metadata: LinkExitMetadata = LinkExitMetadata()
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayMessage); parcel.writeString(errorCode); parcel.writeString(errorMessage); parcel.writeString(errorType)
        // LinkExitMetadata is written inline as its two nullable strings, so the default instance
        // comes back as one with both null.
        parcel.writeString(metadata.linkSessionId); parcel.writeString(metadata.status)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = creator {
            // displayMessage and errorCode are read with !!, matching their non-null types.
            PlaidApiError(it.readString()!!, it.readString()!!, it.readString(), it.readString(), LinkExitMetadata(it.readString(), it.readString()))
        }
    }
}

/** Details sent with a Link event. */
data class LinkEventMetadata(
    @SerializedName("link_session_id") val linkSessionId: String? = null,
    @SerializedName("institution_id") val institutionId: String? = null,
    @SerializedName("institution_name") val institutionName: String? = null,
    @SerializedName("view_name") val viewName: String? = null,
    @SerializedName("error_code") val errorCode: String? = null,
    @SerializedName("timestamp") val timestamp: String? = null
)

/** Something that happened in a Link session. */
data class LinkEvent(val eventName: String, val metadata: LinkEventMetadata)

/** Receives the events of every Link session (see LinkConfig.listener). */
fun interface LinkEventListener {
    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun onEvent(linkEvent: LinkEvent)
}

/**
 * crossinline is needed because create runs inside the object's method, not in the inline body
 * itself.
 */
private inline fun <T> creator(crossinline create: (Parcel) -> T) = object : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = create(source)

    // Returns an array of size nulls; the cast is unchecked because T is erased at runtime.
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = arrayOfNulls<Any>(size) as Array<T?>
}
