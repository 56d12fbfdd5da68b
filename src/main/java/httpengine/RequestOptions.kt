package httpengine

/**
 * Listener of an event-stream call: the open response, each event's data, and the close, beside
 * the status and failure of ResponseHandler.
 */
interface RequestOptions : ResponseHandler {
    fun onOpen(code: Int, response: String)

    fun onEvent(event: String)

    fun onClose()
}
