/*
 * SSE callbacks; NetworkSseTransportExecutor delivers at most one onFailure or onCompleted per
 * request.
 */
package com.zendator.core.network.internal

internal interface NetworkSseTransportListener {

    fun onOpen(code: Int, response: String)

    fun onEvent(event: String)

    fun onFailure(errorCode: Int, errorContent: String)

    fun onCompleted()
}
