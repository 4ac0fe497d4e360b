/*
 * A process-wide switch that moves every host onto one base URL.
 */
package com.pelleza.networking

import java.net.URI

/**
 * Where the SDK's hosts are reached. With baseUrl null (the default) every host is the one the code
 * names; set to a base URL, each host's URL keeps its path under that base instead.
 */
object HostSettings {
    @JvmStatic
    @Volatile
    var baseUrl: String? = null

    @JvmStatic
    fun resolve(url: String): String {
        // Keeps only path and query: base B/ with path /a and query b=1 gives B/a?b=1; url's
        // scheme, host, port and fragment are dropped, and a malformed url throws
        // URISyntaxException.
        val base = baseUrl ?: return url
        val uri = URI(url)
        return base.trimEnd('/') + (uri.rawPath ?: "") + (uri.rawQuery?.let { "?$it" } ?: "")
    }
}
