/*
 * Sends a prepared request through HttpManager's SSE post and adapts the engine callbacks to a
 * NetworkSseTransportListener. onOpen and onEvent pass straight through. onClose, onSuccess and
 * onFailure are terminal and share one flag, so the listener receives only the first of
 * onCompleted or onFailure for each execute call.
 */
package com.zendator.core.network.internal

import com.zendator.library.http.HttpManager
import com.zendator.library.http.sse.HttpSseEngineListener
import java.util.concurrent.atomic.AtomicBoolean

internal object NetworkSseTransportExecutor {

    internal fun execute(
        request: NetworkPreparedRequest,
        listener: NetworkSseTransportListener,
    ) {
        // One flag per execute call; compareAndSet keeps delivery single even if terminal
        // callbacks race on different threads.
        val completed = AtomicBoolean(false)
        HttpManager.instance.postSse(
            request.tag,
            request.url,
            request.headers,
            request.body,
            object : HttpSseEngineListener {
                override fun onOpen(code: Int, response: String) {
                    listener.onOpen(code, response)
                }

                override fun onClose() {
                    completeOnce { listener.onCompleted() }
                }

                // The success response body is discarded; both close and success surface as
                // onCompleted.
                override fun onSuccess(code: Int, response: String?) {
                    completeOnce { listener.onCompleted() }
                }

                override fun onEvent(event: String) {
                    listener.onEvent(event)
                }

                override fun onFailure(errorCode: Int, errorContent: String) {
                    completeOnce {
                        listener.onFailure(errorCode, errorContent)
                    }
                }

                // Only the first terminal callback reaches the listener.
                private fun completeOnce(block: () -> Unit) {
                    if (completed.compareAndSet(false, true)) {
                        block()
                    }
                }
            },
        )
    }
}
