package com.pelleza.link_chrome_custom_tabs.event

import android.content.res.Resources
import com.pelleza.androidutils.Optional
import com.pelleza.linkbase.internal.listener.LinkEventListener
import com.pelleza.linkbase.networking.LinkApi
import com.pelleza.plog.Logger
import com.pelleza.ribs.lifecycle.WorkerEvent

/**
 * Manages running and cancelling Channel Event Workers. Safe for calling start and cancel multiple times.
 *
 * @property resources    The resources for loading strings
 * @property clientApi    The client api for calling on the fullscreen channels endpoint
 * @property publicKey    The public key of the customer
 */
internal class ChannelEventWorkerManager(
    private val resources: Resources,
    private val clientApi: LinkApi,
    private val publicKey: String
) {
    /**
     * Holds at most one worker; each launch replaces the previous reference.
     */
    private var worker: Optional<ChannelEventWorker> = Optional.empty()

    /**
     * Starts a new channel event worker if there is none, and restarts the current worker if it is
     * not started. If the current worker is still started, it stops the current worker, and runs a
     * new one in its place.
     *
     * @param channelId The id of the channel to listen to
     * @param secret    The secret of the channel to listen to
     * @param listener  The link event listener to hook up to the new channel event worker
     */
    fun start(
        channelId: String,
        secret: String,
        listener: LinkEventListener?
    ) {
        // When a stopped worker is restarted, it keeps its original channelId, secret and
        // listener, and the arguments passed here are ignored.
        when {
            !worker.isPresent() -> launchWorker(channelId, secret, listener)
            worker.get().peekLifecycle() != WorkerEvent.STARTED -> worker.get().start()
            else -> {
                Logger.d("Stopping Chrome Custom Tabs Event Worker which is already started to start a new one")
                // The running worker is stopped before its replacement is launched, so this
                // manager does not keep two workers polling.
                worker.get().stop()
                launchWorker(channelId, secret, listener)
            }
        }
    }

    /**
     * Stops the current channel event worker and optionally sets the worker to None
     *
     * @param clearWorker Defaults to true. Unsets the worker instance if true.
     */
    fun stopWorker(clearWorker: Boolean = true) {
        // Does nothing unless the worker is started. With clearWorker false the stopped worker is
        // kept, so a later start() restarts it on its original channel.
        if (worker.getOrNull()?.peekLifecycle() == WorkerEvent.STARTED) {
            worker.get().stop()
            if (clearWorker) worker = Optional.empty()
        }
    }

    /**
     * Cancels the worker, which then triggers one more fetch of channel messages.
     */
    fun cancelWorker() {
        // This is a no-op when there is no worker.
        worker.getOrNull()?.cancel()
    }

    private fun launchWorker(
        channelId: String,
        secret: String,
        listener: LinkEventListener?
    ) {
        // An existing worker can be restarted without a listener, but launching a new worker
        // requires one.
        if (listener == null) {
            throw IllegalStateException("Cannot start a new worker without a listener")
        } else {
            val newWorker =
                ChannelEventWorker(
                    resources = resources,
                    clientApi = clientApi,
                    listener = listener,
                    publicKey = publicKey,
                    channelId = channelId,
                    secret = secret
                )
            // The worker is stored only after start() returns, so if start() throws, the previous
            // reference is kept.
            newWorker.start()
            worker = Optional.of(newWorker)
        }
    }
}
