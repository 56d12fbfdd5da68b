package com.zendator.galnoto.http

/**
 * Listener of a streamed request sent through BaseCallApi, told on the main thread: onResponse when
 * the stream opens, each parsed event, then the whole text or an error.
 */
interface ResultCallback<T, out E> {
    fun onResponse(status: Int, fallback: String) {
    }

    fun onEvent(event: @UnsafeVariance E)

    fun onMessage(message: T)

    fun onError(code: Int, error: String)
}
