package app.message3

import com.zendator.galnoto.im.beans.message.ShsMessage

/**
 * Listener for MessageDispatcher: unique keys its registration, and a null or empty sessionId
 * receives batches from all sessions.
 */
abstract class MessageListener(val unique: String, val sessionId: String?) {
    abstract fun onMessages(sessionMessages: MutableList<ShsMessage?>?)
}
