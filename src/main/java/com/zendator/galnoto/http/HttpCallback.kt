package com.zendator.galnoto.http

/**
 * Result of one request made through RequestBase, told on the main thread. The result type is
 * unchecked, as callers hand one callback to requests of any result type. onResult is onSuccess
 * under the name that some requests call; a failure is told through onError, which goes on to
 * onFailure: an implementer overrides one of the two.
 */
interface HttpCallback<out T> {
    fun onSuccess(t: @UnsafeVariance T)

    fun onResult(t: @UnsafeVariance T) {
        onSuccess(t)
    }

    fun onError(code: Int, msg: String) {
        onFailure(code, msg)
    }

    fun onFailure(code: Int, msg: String) {
    }
}
