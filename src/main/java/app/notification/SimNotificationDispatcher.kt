/*
 * Routes each push message to at most one of five handler slots, tried in the order session, scene
 * session, message, notification, other. Each register call fills its slot and replaces any
 * handler already there. Each unregister call clears its slot, and dispatch reads the slots afresh
 * on every call. The message slot is eligible only when its handler's label equals the message's
 * channel name or the title is "admin". Other slots are always eligible while filled.
 */
package app.notification

import app.log.AppLog
import app.push.PushMessage
import app.text.LabeledText

class SimNotificationDispatcher {

    /**
     * One handler per slot; a slot's index is also its priority, so a lower index wins when
     * several handlers could take the same message.
     */
    private val handlers = arrayOfNulls<LabeledText<PushMessage>>(5)
    private val index_session = 0
    private val index_scene_session = 1
    private val index_message = 2
    private val index_notification = 3
    private val index_other = 4

    private val KEY = "sim_notification"
    val messageHandler get() = handlers[index_message]
    val sceneSessionHandler get() = handlers[index_scene_session]
    val sessionHandler get() = handlers[index_session]


    /**
     * Two passes. The first picks the first eligible handler whose accepts is true, calls matches
     * on it and stops whatever matches returns. Only when no handler accepts does the second pass
     * call matches on each eligible handler in order, stopping at the first true. If none returns
     * true, dispatch ends with no further action.
     */
    fun dispatch(pushMessage: PushMessage) {
        AppLog.debugFormat(KEY, "notification manager receive:%s content:%s", pushMessage.title, pushMessage.channelId)
        // 先查找精准处理者
        for (idx in 0 until handlers.size) {
            val handler = handlers[idx]
            // 消息处理者只处理目标与自己匹配或来自 admin 的通知
            if (handler == null || (idx == index_message && handler.label != pushMessage.channelName && "admin" != pushMessage.title) || !handler.accepts(pushMessage)) continue
            handler.matches(pushMessage)
            return
        }
        // 精准处理未找到，就让处理者自己找能不能处理
        for (idx in 0 until handlers.size) {
            // Example: channel name "a", message handler label "b" and title "admin" keep the
            // message slot eligible, while title "x" skips it in both passes.
            val handler = handlers[idx]
            if (handler == null || (idx == index_message && handler.label != pushMessage.channelName && "admin" != pushMessage.title) || !handler.matches(pushMessage)) continue
            return
        }
    }

    fun registerMessageHandler(designHandler: LabeledText<PushMessage>) {
        AppLog.debugFormat(KEY, "notification register message:%s handler",designHandler.label)
        handlers[index_message] = designHandler
    }

    fun registerNotificationHandler(designHandler: LabeledText<PushMessage>) {
        AppLog.debugFormat(KEY, "notification register notification:%s handler",designHandler.label)
        handlers[index_notification] = designHandler
    }

    fun registerOtherHandler(designHandler: LabeledText<PushMessage>) {
        AppLog.debugFormat(KEY, "notification register other:%s handler",designHandler.label)
        handlers[index_other] = designHandler
    }

    /**
     * Passing null clears the slot, the same as unregisterSceneSessionHandler.
     */
    fun registerSceneSessionHandler(designHandler: LabeledText<PushMessage>?) {
        handlers[index_scene_session] = designHandler
        AppLog.info(KEY, "notification register scene session handler")
    }

    fun registerSessionHandler(designHandler: LabeledText<PushMessage>) {
        handlers[index_session] = designHandler
        AppLog.info(KEY, "notification register session handler")
    }

    fun unregisterMessageHandler() {
        AppLog.debugFormat(KEY, "notification unregister message:%s handler",handlers[index_message]?.label?:"null")
        handlers[index_message] = null
    }

    fun unregisterSceneSessionHandler() {
        handlers[index_scene_session] = null
        AppLog.info(KEY, "notification unregister scene session handler")
    }

    fun unregisterSessionHandler() {
        handlers[index_session] = null
        AppLog.debug(KEY, "notification unregister session handler")
    }
}
