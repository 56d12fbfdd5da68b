/*
 * Delivers each received message batch to registered listeners and to four handler slots. Slot 0
 * is session, 1 is scene session, 2 is message and 3 is notification. dispatch first gives the
 * batch to every listener whose sessionId is null, empty or equal to the first message's
 * sessionId. It then offers the batch to slots 0 to 3 in two rounds. The first round calls matches
 * on the first handler whose accepts is true. The second round stops at the first handler whose
 * matches returns true. Slot 2 takes part only when its label equals the batch's sessionId.
 */
package app.message3

import app.log.AppLog
import app.text.LabeledText
import com.zendator.galnoto.im.beans.message.ShsMessage
import java.util.concurrent.CopyOnWriteArrayList

class MessageDispatcher {
    /**
     * Slots indexed 0 session, 1 scene session, 2 message, 3 notification; null marks an empty
     * slot.
     */
    private val handlers = arrayOfNulls<LabeledText<List<ShsMessage>>>(4)
    /**
     * Copy-on-write, so dispatch can iterate while listeners are added or removed.
     */
    private val observers = CopyOnWriteArrayList<MessageListener>()

    fun getMessageHandler(): LabeledText<List<ShsMessage>>? {
        return handlers[2]
    }

    fun getSceneSessionHandler(): LabeledText<List<ShsMessage>>? {
        return handlers[1]
    }

    fun getSessionHandler(): LabeledText<List<ShsMessage>>? {
        return handlers[0]
    }

    fun registerObserver(listener: MessageListener) {
        // Any listener with the same unique is removed first, so registering a key again replaces
        // the old listener instead of adding a duplicate.
        observers.removeAll { other: MessageListener ->
            other.unique == listener.unique
        }
        observers.add(listener)
        AppLog.infoFormat("sim_receive", "msg receive register observer:%s", listener.unique)
    }

    fun dispatch(messages: MutableList<ShsMessage?>) {
        if (messages.isEmpty()) {
            return
        }
        // The first message's sessionId stands for the whole batch; !! throws if that element is
        // null.
        val sessionId = messages[0]!!.sessionId
        for (observer in observers) {
            // For example, a listener with sessionId "a" skips a batch from "b", while a listener
            // with null or "" receives every batch.
            if (observer.sessionId != null && !observer.sessionId.isEmpty() && observer.sessionId != sessionId) {
                continue
            }
            observer.onMessages(messages)
        }
        // The handlers take the batch as their element type; a null element is not checked here.
        @Suppress("UNCHECKED_CAST")
        val batch = messages as List<ShsMessage>
        // Round one: accepts decides, and the first accepting slot gets matches and ends dispatch.
        if (handlers[0] != null && handlers[0]!!.accepts(batch)) {
            handlers[0]!!.matches(batch)
            return
        } else if (handlers[1] != null && handlers[1]!!.accepts(batch)) {
            handlers[1]!!.matches(batch)
            return
        } else if (handlers[2] != null && handlers[2]!!.label == sessionId && handlers[2]!!.accepts(
                batch
            )
        ) {
            handlers[2]!!.matches(batch)
            return
        } else if (handlers[3] != null && handlers[3]!!.accepts(batch)) {
            handlers[3]!!.matches(batch)
            return
        }
        // Round two runs only if no slot accepted. Here matches itself decides, so a slot
        // returning false passes the batch on to the next one.
        if (handlers[0] != null && handlers[0]!!.matches(batch)) {
            return
        } else if (handlers[1] != null && handlers[1]!!.matches(batch)) {
            return
        } else if (handlers[2] != null && handlers[2]!!.label == sessionId && handlers[2]!!.matches(
                batch
            )
        ) {
            return
        } else if (handlers[3] != null) {
            handlers[3]!!.matches(batch)
        }
    }

    fun unregisterObserver(unique: String) {
        if (observers.removeAll { other: MessageListener ->
                other.unique == unique
            }
        ) {
            AppLog.infoFormat("sim_receive", "msg receive unregister observer:%s", unique)
        }
    }

    fun registerMessageHandler(designHandler: LabeledText<List<ShsMessage>>) {
        AppLog.debugFormat("sim_receive", "msg receive register message:%s handler", designHandler.label)
        // Any previous message handler is replaced without notice.
        handlers[2] = designHandler
    }

    fun unregisterMessageHandler() {
        AppLog.debugFormat(
            "sim_receive",
            "msg receive unregister message:%s handler",
            if (handlers[2] != null) handlers[2]!!.label else "null"
        )
        handlers[2] = null
    }

    /**
     * 注册会话处理器
     */
    fun registerSessionHandler(designHandler: LabeledText<List<ShsMessage>>) {
        handlers[0] = designHandler
        AppLog.info("sim_receive", "msg receive register session handler")
    }

    /**
     * 取消注册会话处理器
     */
    fun unregisterSessionHandler() {
        handlers[0] = null
        AppLog.info("sim_receive", "msg receive unregister session handler")
    }

    fun registerSceneSessionHandler(designHandler: LabeledText<List<ShsMessage>>) {
        handlers[1] = designHandler
        AppLog.info("sim_receive", "msg receive register scene session handler")
    }

    fun unregisterSceneSessionHandler() {
        handlers[1] = null
        AppLog.info("sim_receive", "msg receive unregister scene session handler")
    }

    /**
     * 注册通知处理器
     */
    fun registerNotificationHandler(designHandler: LabeledText<List<ShsMessage>>) {
        AppLog.debugFormat(
            "sim_receive",
            "msg receive register notification:%s handler",
            designHandler.label
        )
        handlers[3] = designHandler
    }
}
