package com.pelleza.linkbase.internal

/** Reads the URLs the Link page navigates to. */
interface InternalDelegate {
    /** True when the URL was a Link callback and has been handled. */
    fun handleUrl(url: String): Boolean

    /** The session id the page reported last, if any. */
    fun linkSessionId(): String?
}
