package com.zendator.core.network.internal

import app.network.HttpClient
import java.util.concurrent.atomic.AtomicBoolean
import session.callbacks.SessionListener

/**
 * Bridges [HttpClient.postEventSource]'s [SessionListener] callbacks onto the
 * [NetworkCallback] used elsewhere.
 */
internal object EventStreamClient {

    fun openStream(request: NetworkPreparedRequest, listener: NetworkCallback) {
        // Each stream gets its own flag, so the at-most-once rule covers one stream only.
        val expired = AtomicBoolean(false)
        HttpClient.getInstance().postEventSource(
            request.tag,
            request.url,
            request.headers,
            request.body,
            EventStreamListener(listener, expired),
        )
    }

    /**
     * Implements [SessionListener]; the terminal callbacks (status, close,
     * failure) reach the [NetworkCallback] at most once.
     */
    private class EventStreamListener(
        private val callback: NetworkCallback,
        private val expired: AtomicBoolean,
    ) : SessionListener {

        /**
         * Messages and errors are not gated by the flag and are forwarded even after a terminal
         * callback.
         */
        override fun onMessage(event: String) {
            callback.onSuccess(event)
        }

        override fun onFailure(errorCode: Int, errorContent: String) {
            runOnce { callback.onFailure(errorCode, errorContent) }
        }

        override fun onError(errorCode: Int, response: String) {
            callback.onResponse(errorCode, response)
        }

        /**
         * The final status and close both report onCancel. Whichever of failure, status or close
         * comes first is delivered, and the rest are dropped.
         */
        override fun onStatus(status: Int, ext: String?) {
            runOnce { callback.onCancel() }
        }

        override fun onClose() {
            runOnce { callback.onCancel() }
        }

        private fun runOnce(block: () -> Unit) {
            // compareAndSet keeps this at most once even if terminal callbacks race on different
            // threads.
            if (expired.compareAndSet(false, true)) {
                block()
            }
        }
    }
}
