/*
 * Polls a remote channel for messages and hands each one to the listener. start wires two
 * subscriptions, both tied to this worker through AutoDispose: a 10-second interval pushes ticks
 * into pollTrigger, and combineLatest of pollTrigger with fetchIdRelay runs fetchChannelMessages
 * through switchMapSingle, so a newer trigger replaces a fetch still in flight. Successful
 * responses are dispatched through LinkEventDispatcher with the shared channelMessages list, and
 * their fetch ID is fed back into fetchIdRelay. cancel sets stopped and forces one more fetch,
 * after which fetch IDs stop advancing and failures reach listener.onException.
 */
package com.pelleza.link_chrome_custom_tabs.event

import android.content.res.Resources
import com.jakewharton.rxrelay2.BehaviorRelay
import com.pelleza.androidutils.rx.RxTransformers
import com.pelleza.linkbase.data.models.LinkChannelFetchErrorResponse
import com.pelleza.linkbase.data.models.LinkChannelFetchRequest
import com.pelleza.linkbase.data.models.LinkChannelFetchResponse
import com.pelleza.linkbase.internal.listener.LinkEventListener
import com.pelleza.linkbase.networking.LinkApi
import com.pelleza.networking.models.NetworkResult
import com.pelleza.plog.Logger
import com.pelleza.ribs.Worker
import com.uber.autodispose.AutoDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/** Polls the Link channel for messages and dispatches them to the listener. */
internal class ChannelEventWorker(
    private val resources: Resources,
    private val clientApi: LinkApi,
    private val listener: LinkEventListener,
    private val publicKey: String,
    private val channelId: String,
    private val secret: String
) : Worker() {
    /**
     * Set only by cancel and never cleared, so a cancelled worker stays in this mode until it is
     * discarded.
     */
    private var stopped = false

    /**
     * IDs of every message already dispatched, kept for the worker's lifetime so a message
     * returned by several fetches reaches the listener once.
     */
    private val channelMessages: MutableList<String> = ArrayList()
    /**
     * The default value lets combineLatest emit as soon as start subscribes, so the first fetch
     * runs at once instead of after 10 seconds.
     */
    private val pollTrigger = BehaviorRelay.createDefault(0L)
    /**
     * Holds the ID of the last successful fetch; an empty string means none and is sent as a null
     * previousFetchId.
     */
    private val fetchIdRelay = BehaviorRelay.createDefault("")

    override fun start() {
        super.start()

        // Trigger a channel fetch every 10 seconds
        Observable
            .interval(10L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe({ pollTrigger.accept(it) }) { Logger.e(it) }
        // The combiner ignores the tick value and passes on only the current fetch ID. Any
        // emission on either relay starts a new request.
        Observable
            .combineLatest(
                pollTrigger.hide(),
                fetchIdRelay.hide(),
                BiFunction { _: Long, fetchId: String -> fetchId }
            )
            .switchMapSingle { id: String -> fetchChannelMessages(id) }
            .compose(RxTransformers.applySchedulers())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(
                { response ->
                    val success = response.success
                    val error = response.error
                    when {
                        success != null -> {
                            success.messages?.forEach {
                                LinkEventDispatcher.dispatch(it, resources, listener, channelMessages)
                            }
                            // BehaviorRelay emits every accepted value, even a repeat, so this
                            // immediately starts the next fetch and chains requests back to back
                            // while running.
                            if (!stopped) fetchIdRelay.accept(success.fetchId ?: "")
                        }
                        // Without a successful fetch the next fetch ID is reset
                        else -> {
                            // Once cancelled, the failed fetch is reported to the listener
                            if (fetchIdRelay.value != "") fetchIdRelay.accept("")
                            // The empty-string check above means a failure does not re-emit, so
                            // retries wait for the next tick.
                            if (stopped) {
                                if (error != null) {
                                    listener.onException(IllegalStateException(error.displayMessage))
                                } else {
                                    listener.onException(IllegalStateException("An unknown error occurred"))
                                }
                            }
                        }
                    }
                }
            ) { Logger.e(it) }
    }

    fun cancel() {
        // Once stopped, successful fetches no longer advance the fetch ID; trigger one more fetch
        stopped = true
        // The value is ignored by the combiner; only the emission matters, and it forces one fetch
        // right away.
        pollTrigger.accept(0L)
    }

    /**
     * Every outcome becomes a LinkChannelFetchResponse with either success or error set.
     * onErrorReturn turns a stream error into an error response, so switchMapSingle never receives
     * an error and polling continues after a failed request.
     */
    fun fetchChannelMessages(fetchId: String?) =
        clientApi
            .fetchChannel(
                LinkChannelFetchRequest(
                    publicKey = publicKey,
                    channelId = channelId,
                    secret = secret,
                    previousFetchId = fetchId.takeUnless { it.isNullOrEmpty() }
                )
            )
            .map { networkResponse ->
                when (networkResponse) {
                    is NetworkResult.Success -> LinkChannelFetchResponse(success = networkResponse.body)
                    is NetworkResult.NetworkError ->
                        LinkChannelFetchResponse(error = LinkChannelFetchErrorResponse(
                            errorMessage = networkResponse.error.message.toString()))
                    is NetworkResult.ServerError ->
                        LinkChannelFetchResponse(
                            error =
                                LinkChannelFetchErrorResponse(
                                    displayMessage = networkResponse.body?.displayMessage,
                                    errorCode = networkResponse.body?.errorCode,
                                    errorMessage = networkResponse.body?.errorMessage,
                                    errorType = networkResponse.body?.errorType
                                ))
                }
            }
            .onErrorReturn {
                // Only errorMessage is filled here, leaving displayMessage null.
                LinkChannelFetchResponse(
                    error = LinkChannelFetchErrorResponse(errorMessage = it.message))
            }
            .subscribeOn(Schedulers.io())

    companion object
}
