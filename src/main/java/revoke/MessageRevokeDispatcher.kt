/*
 * Routes revoke notifications to three handler slots: 0 holds the session handler, 1 the message
 * handler and 2 the notification handler. Dispatch makes two passes in slot order. The first pass
 * gives the notification to the first slot whose accepts returns true. If none accepts, the second
 * pass calls matches in the same order until one returns true. The message slot takes part only
 * when its label equals the notification's session id.
 */
package revoke

import app.log.AppLog
import app.text.LabeledText
import com.zendator.galnoto.im.beans.MessageRevokeNotification

class MessageRevokeDispatcher {
    /**
     * Fixed positions: index 0 is the session slot, 1 the message slot and 2 the notification
     * slot. Registering a handler replaces whatever was in its slot.
     */
    private val handlers = arrayOfNulls<LabeledText<MessageRevokeNotification>>(3)


    fun getMessageHandler(): LabeledText<MessageRevokeNotification>? {
        return handlers[1]
    }

    val sessionHandler: LabeledText<MessageRevokeNotification>?
        get() = handlers[0]

    fun dispatch(messageRevokeNotification: MessageRevokeNotification) {
        // Order: session handler, message handler (only for its own session), notification handler
        val messageHandler = handlers[0]
        if (messageHandler != null && messageHandler.accepts(messageRevokeNotification)) {
            handlers[0]?.matches((messageRevokeNotification))
            return
        }

        val messageHandler2 = handlers[1]
        // For example, a handler labelled "s1" is skipped for a notification from session "s2" in
        // both passes, even if it would accept it.
        if (messageHandler2?.label == messageRevokeNotification.message.sessionId && handlers[1]?.accepts(
                messageRevokeNotification
            ) == true
        ) {
            handlers[1]?.matches(
                (messageRevokeNotification)
            )
            return
        }

        val messageHandler3 = handlers[2]
        // In the first pass the return value of matches is ignored, because acceptance alone ends
        // dispatch.
        if (messageHandler3 != null && messageHandler3.accepts(messageRevokeNotification)) {
            handlers[2]?.matches(
                (messageRevokeNotification)
            )
            return
        }

        // No handler accepted it: let each one try to handle it in the same order
        if (handlers[0]?.matches(
                (messageRevokeNotification)
            ) == true
        ) {
            return
        }

        if (handlers[1]?.label == messageRevokeNotification.message.sessionId && handlers[1]
                ?.matches(messageRevokeNotification) == true
        ) {
            return
        }

        // Last resort. Its result is ignored, so a notification no handler matches is simply
        // dropped.
        handlers[2]?.matches(
            (messageRevokeNotification)
        )
    }

    /**
     * Replaces any previous message handler and logs the new handler's label.
     */
    fun registerMessageHandler(designHandler: LabeledText<MessageRevokeNotification>) {
        AppLog.debugFormat(
            "sim_revoke",
            "msg revoke register message:%s handler",
            designHandler.label
        )
        handlers[1] = designHandler
    }

    fun registerNotificationHandler(designHandler: LabeledText<MessageRevokeNotification>) {
        AppLog.debugFormat(
            "sim_revoke",
            "msg revoke register notification:%s handler",
            designHandler.label
        )
        handlers[2] = designHandler
    }

    fun registerSessionHandler(designHandler: LabeledText<MessageRevokeNotification>) {
        handlers[0] = designHandler
        AppLog.info("sim_revoke", "msg revoke register session handler")
    }

    /**
     * Logs the outgoing label, or "null" when the slot is already empty, before clearing it.
     */
    fun unregisterMessageHandler() {
        AppLog.debugFormat(
            "sim_revoke", "msg revoke unregister message:%s handler", if (handlers[1] != null) handlers[1]!!
                .label else "null"
        )
        handlers[1] = null
    }

    fun unregisterSessionHandler() {
        handlers[0] = null
        AppLog.info("sim_revoke", "msg revoke unregister session handler")
    }
}
