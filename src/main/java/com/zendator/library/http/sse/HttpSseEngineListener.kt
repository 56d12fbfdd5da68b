package com.zendator.library.http.sse

import com.zendator.library.http.HttpEngineListener

/**
 * http 引擎当中的相关回调, 这是一个二次封装的抽象回调
 */
interface HttpSseEngineListener : HttpEngineListener {
    /**
     * Called when the SSE connection opens, with the status code and the response text.
     */
    fun onOpen(code: Int, response: String)

    /**
     * Invoked when the connection has been closed.
     */
    fun onClose()

    /**
     * Invoked when an event is received.
     */
    fun onEvent(event: String)

}
