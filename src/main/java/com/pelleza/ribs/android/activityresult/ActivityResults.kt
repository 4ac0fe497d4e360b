/*
 * Passes onActivityResult calls through an RxRelay PublishRelay: post pushes an event to current
 * subscribers only, nothing is replayed to later ones, and the stream never completes or errors.
 */
package com.pelleza.ribs.android.activityresult

import android.content.Intent
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/** One onActivityResult call. */
class ActivityResultEvent(private val requestCode: Int, private val resultCode: Int, private val data: Intent?) {
    fun requestCode(): Int = requestCode
    fun resultCode(): Int = resultCode
    fun data(): Intent? = data
}

/** The activity results of a RibActivity, as they arrive. */
class ActivityResultStream {
    private val relay = PublishRelay.create<ActivityResultEvent>()

    fun post(event: ActivityResultEvent) = relay.accept(event)

    /**
     * hide() keeps callers from casting the Observable back to the relay and posting.
     */
    fun observe(): Observable<ActivityResultEvent> = relay.hide()
}
