/*
 * Wraps an OkHttp server-sent-event stream as a Cancelable so tag cancellation can stop it.
 */
package app.network

import okhttp3.sse.EventSource

class EventSourceCall(private val eventSource: EventSource) : Cancelable {
    override fun cancel() {
        eventSource.cancel()
    }
}
