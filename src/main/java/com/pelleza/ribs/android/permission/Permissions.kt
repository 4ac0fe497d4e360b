/*
 * Permission results flow through a PublishRelay, one list per post, reaching only current
 * subscribers. RationaleHandler lets an implementer write only showRationale, since
 * onShowRationale forwards to it by default.
 */
package com.pelleza.ribs.android.permission

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/** Whether one permission was granted. */
data class PermissionResult(val permission: String, val granted: Boolean)

/** The results of each permission request, one list per request. */
class PermissionResultStream {
    private val relay = PublishRelay.create<List<PermissionResult>>()

    fun post(results: List<PermissionResult>) = relay.accept(results)

    /**
     * Each emission is the whole list for one request; an empty list is passed on as is.
     */
    fun stream(): Observable<List<PermissionResult>> = relay.hide()
}

/** Told which permissions need a rationale before they are requested. */
interface PermissionRequestListener {
    fun onShowRationale(permissionNames: List<String>)
}

/** Shows the rationale for the permissions a request needs. */
interface RationaleHandler : PermissionRequestListener {
    fun showRationale(permissionNames: List<String>)

    override fun onShowRationale(permissionNames: List<String>) = showRationale(permissionNames)
}
