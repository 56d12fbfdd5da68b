/*
 * Turns stream callbacks into channel events: an open event for a 200 response, a parsed event for
 * each data chunk, and terminal failure or completion events handed to emitTerminal.
 */
package com.zendator.core.network

import com.zendator.core.network.internal.NetworkCallback
import kotlinx.coroutines.channels.Channel

internal class SseEventListener<T>(
    private val channel: Channel<NetworkSseEvent<T>>,
    private val parseEvent: (String) -> T,
    private val errorMessage: String,
    private val emitTerminal: (NetworkSseEvent<T>) -> Unit,
    private val contentBuilder: StringBuilder,
) : NetworkCallback {
    override fun onResponse(code: Int, response: String) {
        if (code == 200) {
            channel.trySend(NetworkSseEvent.Open(code, response))
        } else {
            emitTerminal(NetworkSseEvent.Failure(code, errorMessage))
        }
    }

    override fun onSuccess(event: String) {
        // Empty chunks and the DONE marker are skipped without being recorded or parsed.
        if (event.isEmpty() || event == "{\"data\":\"[DONE]\"}") return
        // The raw chunk is recorded before parsing, so a chunk that then fails to parse still
        // stays in the accumulated content.
        contentBuilder.append(event)
        val parsed = try {
            parseEvent(event)
        } catch (_: Throwable) {
            emitTerminal(NetworkSseEvent.Failure(10001, "数据错误"))
            return
        }
        channel.trySend(NetworkSseEvent.Event(parsed))
    }

    override fun onFailure(code: Int, errorContent: String) {
        emitTerminal(NetworkSseEvent.Failure(code, errorMessage))
    }

    override fun onCancel() {
        // Cancellation reports completion carrying every recorded chunk concatenated.
        emitTerminal(NetworkSseEvent.Completed(contentBuilder.toString()))
    }
}
