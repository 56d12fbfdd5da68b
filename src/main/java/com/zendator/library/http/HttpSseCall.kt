/*
 * Adapts an OkHttp EventSource to ICall; cancelling cancels the event source.
 */
package com.zendator.library.http

import okhttp3.sse.EventSource

class HttpSseCall(val eventSource: EventSource): ICall {
    override fun cancel() {
        eventSource.cancel()
    }

}
