/*
 * Packs reminder data into EventData, reads it back, and posts it on the in-app EventBus with a
 * debug log after each dispatch. Each post method goes through buildMessage, which puts uid at
 * index 0 and sid at index 1 of an array payload. getUid and getSid read those same positions, so
 * the order must stay in step on both sides. The canceled flag rides in EventData.count rather
 * than in the payload.
 */
package app.analytics2

import app.event.EventData
import app.event.bus.EventBus
import app.log.AppLog

/**
 * 提醒相关事件：构造、解析事件数据，并通过应用内 EventBus 发送。
 */
object RemindEvents {
    // 问答提醒与会话提醒
    private const val ACTION_NOTIFICATION_QA_REMIND = "qa_remind"
    private const val ACTION_NOTIFICATION_SESSION_REMIND = "session_remind"

    // 取消会话续费提醒
    private const val ACTION_SESSION_RENEW_CANCELED = "session_renew_canceled"

    /**
     * 构造提醒事件的 EventData。
     *
     * @param sid 会话 ID
     * @return EventData，item[0]=String uid，item[1]=String sid
     */
    fun buildMessage(from: String, uid: String, sid: String, isCanceled: Boolean = false): EventData {
        val eventData = EventData(from)
        eventData.payload = arrayOf(uid, sid)
        // Only a true isCanceled writes count; otherwise count keeps whatever EventData sets, and
        // isRenewRemindCanceled matches 1 alone.
        if (isCanceled) eventData.count = 1
        return eventData
    }

    /**
     * 判断"取消会话续费提醒"事件是否被标记为取消。
     */
    fun isRenewRemindCanceled(eventData: EventData): Boolean = eventData.count == 1

    /**
     * 从事件数据中读取 SID。
     */
    fun getSid(eventData: EventData): String? {
        // A non-array payload, an array shorter than two, or a non-String at index 1 all give null
        // instead of throwing.
        val payload = eventData.payload as? Array<*> ?: return null
        return payload.getOrNull(1) as? String
    }

    /**
     * 从事件数据中读取用户 ID。
     */
    fun getUid(eventData: EventData): String? {
        val payload = eventData.payload as? Array<*> ?: return null
        return payload.getOrNull(0) as? String
    }

    /**
     * 发送问答提醒事件。
     */
    fun postQaRemind(from: String, uid: String, sid: String) {
        val eventData = buildMessage(from, uid, sid)
        // The dispatch runs before the log line, so an exception from dispatch skips the log.
        EventBus.dispatchWithData(ACTION_NOTIFICATION_QA_REMIND, eventData)
        AppLog.debugFormat("event_post", "post event %s", ACTION_NOTIFICATION_QA_REMIND)
    }

    /**
     * 发送会话提醒事件。
     */
    fun postSessionRemind(from: String, uid: String, sid: String) {
        val eventData = buildMessage(from, uid, sid)
        EventBus.dispatchWithData(ACTION_NOTIFICATION_SESSION_REMIND, eventData)
        AppLog.debugFormat("event_post", "post event %s", ACTION_NOTIFICATION_SESSION_REMIND)
    }

    /**
     * 发送"取消会话续费提醒"事件。
     */
    fun postSessionRenewCanceled(from: String, uid: String, sid: String, isCanceled: Boolean = false) {
        // Only this post method forwards isCanceled; postQaRemind and postSessionRemind build with
        // the default false.
        val eventData = buildMessage(from, uid, sid, isCanceled)
        EventBus.dispatchWithData(ACTION_SESSION_RENEW_CANCELED, eventData)
        AppLog.debugFormat("event_post", "post event %s", ACTION_SESSION_RENEW_CANCELED)
    }
}
