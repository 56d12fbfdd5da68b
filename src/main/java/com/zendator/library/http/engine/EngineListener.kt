package com.zendator.library.http.engine

/**
 * What an IHttpEngine reports for one request: the HTTP code with the body, or a failure code
 * with its text.
 */
interface EngineListener {
    fun onSuccess(code: Int, response: String?)

    fun onFailure(errorCode: Int, errorContent: String)
}
