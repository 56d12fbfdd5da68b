/*
 * Listener for server-sent-event streams, adding open, event and close callbacks.
 */
package com.zendator.library.http.engine

interface SseEngineListener :EngineListener{
    fun onOpen(code: Int, response: String)

    fun onEvent(event: String)

    fun onClose()

}
