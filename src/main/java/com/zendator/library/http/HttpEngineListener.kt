/*
 * Receives a request's outcome: a code with the response body, or an error code with a message.
 */
package com.zendator.library.http

interface HttpEngineListener {
    fun onSuccess(code: Int, response: String?)

    fun onFailure(errorCode: Int, errorContent: String)
}
