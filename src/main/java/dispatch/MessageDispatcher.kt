/*
 * Routes a non-empty message list to two optional handlers kept in a two-slot array: slot 0 is the
 * design (session) handler and slot 1 the message handler. The register and unregister methods
 * replace or clear one slot and log the change, and the two read-only properties expose the
 * current slots. dispatch gives each handler a chance through accepts first, then falls back to
 * matches.
 */
package dispatch

import app.log.AppLog
import app.text.LabeledText
import chat.message.SessionToken

class MessageDispatcher {

    // [0]: session (design) handler, [1]: message handler
    private val handlers: Array<LabeledText<List<*>>?> = arrayOfNulls(2)

    /**
     * The passes run in a fixed order. First, slot 0 is tried when it accepts. Next, slot 1 is
     * tried when its label equals the first element's sessionId and it accepts. Then slot 0
     * matches runs as a fallback, and finally slot 1 matches runs on a label match. The first
     * element must be a SessionToken, or the cast throws.
     */
    fun dispatch(messages: List<*>) {
        if (messages.isEmpty()) return

        val designHandler = handlers[0]
        if (designHandler != null && designHandler.accepts(messages)) {
            handlers[0]?.matches(messages)
            return
        }

        val messageHandler = handlers[1]
        // The cast runs even when slot 1 is empty, because the null label is still compared
        // against sessionId.
        if (messageHandler?.label == (messages[0] as SessionToken).sessionId &&
            handlers[1]?.accepts(messages) == true
        ) {
            handlers[1]?.matches(messages)
            return
        }

        // This is reached only when neither accepts claimed the list. Slot 0 matches then runs
        // regardless of accepts, and a true result ends dispatch.
        if (handlers[0]?.matches(messages) == true) return

        val handler = handlers[1]
        if (handler?.label == (messages[0] as SessionToken).sessionId) {
            handlers[1]?.matches(messages)
        }
    }

    fun registerDesignHandler(designHandler: LabeledText<List<*>>) {
        handlers[0] = designHandler
        AppLog.info("sim_receive", "msg receipt register session handler")
    }

    fun unregisterDesignHandler() {
        handlers[0] = null
        AppLog.info("sim_receive", "msg receipt unregister session handler")
    }

    fun registerMessageHandler(messageHandler: LabeledText<List<*>>) {
        handlers[1] = messageHandler
        AppLog.debugFormat("sim_receive", "msg receipt register message:%s handler", messageHandler.label)
    }

    fun unregisterMessageHandler() {
        // The label is captured before the slot is cleared, so the log names the handler being
        // removed.
        val label = handlers[1]?.label ?: "null"
        AppLog.debugFormat("sim_receive", "msg receipt unregister message:%s handler", label)
        handlers[1] = null
    }

    val designHandler: LabeledText<List<*>>? get() = handlers[0]
    val messageHandler: LabeledText<List<*>>? get() = handlers[1]
}
