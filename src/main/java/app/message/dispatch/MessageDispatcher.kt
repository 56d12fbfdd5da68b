/*
 * Routes each incoming ShsMessage to at most one of three handler slots, each set and cleared by
 * its own register/unregister pair. dispatch makes two passes in slot order 0, 1, 2. The first
 * pass looks for a handler whose accepts returns true, and the second falls back to the first
 * handler whose matches returns true. Slot 2 is considered in either pass only when the message's
 * sessionId equals that handler's label.
 */
package app.message.dispatch

import app.log.AppLog
import app.text.LabeledText
import com.zendator.galnoto.im.beans.message.ShsMessage

class MessageDispatcher {

    /**
     * Slot 0 holds the session handler, slot 1 the scene session handler and slot 2 the message
     * handler. Registering again replaces whatever the slot held.
     */
    private val handlers: Array<LabeledText<ShsMessage>?> = arrayOfNulls(3)

    fun getMessageHandler(): LabeledText<ShsMessage>? {
        return handlers[2]
    }

    fun getSceneSessionHandler(): LabeledText<ShsMessage>? {
        return handlers[1]
    }

    fun getSessionHandler(): LabeledText<ShsMessage>? {
        return handlers[0]
    }

    fun dispatch(shsMessage: ShsMessage) {

        // First a handler that accepts the message gets it; otherwise each handler is tried in turn.
        with(handlers[0]) {
            if (this != null && accepts(shsMessage)) {
                // Once accepts is true the message stops here, and the Boolean from matches is
                // ignored.
                handlers[0]?.run { matches(shsMessage) }
                return
            }
        }

        with(handlers[1]) {
            if (this != null && accepts(shsMessage)) {
                handlers[1]?.run { matches(shsMessage) }
                return
            }
        }

        // A message whose sessionId differs from slot 2's label never reaches that handler, even
        // if accepts would return true.
        if (shsMessage.sessionId == handlers[2]?.label && handlers[2]?.accepts(shsMessage) == true) {
            handlers[2]?.run { matches(shsMessage) }
            return
        }

        // This pass runs only if no handler accepted. For example, if slots 0 and 1 both rejected
        // and slot 2's label did not match, matches is tried on slot 0, then on slot 1 if that
        // returned false.
        if (handlers[0]?.matches(shsMessage) == true) return
        if (handlers[1]?.matches(shsMessage) == true) return
        // If nothing matches, the message is dropped without any log.
        if (shsMessage.sessionId == handlers[2]?.label) handlers[2]?.matches(shsMessage)
    }

    fun registerMessageHandler(designHandler: LabeledText<ShsMessage>) {
        AppLog.debugFormat(
            "sim_receive",
            "msg status register message:%s handler",
            designHandler.label
        )
        handlers[2] = designHandler
    }

    fun registerSceneSessionHandler(designHandler: LabeledText<ShsMessage>) {
        handlers[1] = designHandler
        AppLog.info("sim_receive", "msg status register scene session handler")
    }

    fun registerSessionHandler(designHandler: LabeledText<ShsMessage>) {
        handlers[0] = designHandler
        AppLog.info("sim_receive", "msg status register session handler")
    }

    fun unregisterMessageHandler() {
        // When the slot is empty this just logs "null" and leaves it empty.
        val label = if (handlers[2] != null) handlers[2]!!.label else "null"
        AppLog.debugFormat(
            "sim_receive",
            "msg status unregister message:%s handler",
            label
        )
        handlers[2] = null
    }

    fun unregisterSceneSessionHandler() {
        handlers[1] = null
        AppLog.info("sim_receive", "msg status unregister scene session handler")
    }

    fun unregisterSessionHandler() {
        handlers[0] = null
        AppLog.info("sim_receive", "msg status unregister session handler")
    }
}
