/*
 * Declares the network calls for cancelling a match and for sending the reason for the
 * cancellation.
 */
package com.zendator.galnoto.base.feature.report

import com.zendator.galnoto.http.HttpListener

interface ICancelModel {
    fun cancel(httpTag: String, params: CancelMatchParams, listener: HttpListener<String>)
    fun feedback(httpTag: String, sid: String, words: String, listener: HttpListener<String>)
}
