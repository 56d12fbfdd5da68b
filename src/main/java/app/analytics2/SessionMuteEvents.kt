/*
 * Builds, reads and posts session mute changes, encoding mute versus unmute in the action string,
 * not in the payload. The payload array holds sessionKey at index 0 and sid at index 1, which the
 * two getters read back. postMuteChange updates SessionMuteCache and then dispatches on the
 * EventBus.
 */
package app.analytics2

import app.event.EventData
import app.event.bus.EventBus
import app.log.AppLog
import app.notify2.SessionMuteCache

/**
 * 会话消息免打扰事件：构造、解析事件数据，并通过应用内 EventBus 发送。
 */
object SessionMuteEvents {
    /**
     * isMuteOrUnmute and isMute compare actions to these strings by equality, so any other action
     * is rejected by both.
     */
    private const val ACTION_MUTE = "session_message_mute"
    private const val ACTION_UNMUTE = "session_message_unmute"

    /**
     * 返回静音（ACTION_MUTE）或恢复（ACTION_UNMUTE）对应的事件 action。
     */
    fun actionOf(muted: Boolean): String = if (muted) ACTION_MUTE else ACTION_UNMUTE

    /**
     * 构造会话消息免打扰事件的 EventData。
     *
     * @return EventData，item[0]=String sessionKey，item[1]=String sid
     */
    fun buildMessage(from: String, sessionKey: String, sid: String): EventData {
        val eventData = EventData(from)
        eventData.payload = arrayOf(sessionKey, sid)
        return eventData
    }

    /**
     * 判断事件 action 是否为会话消息免打扰变更事件。
     */
    fun isMuteOrUnmute(action: String): Boolean =
        action == ACTION_MUTE || action == ACTION_UNMUTE

    /**
     * 判断是否为"静音"事件（区别于"恢复"）。
     */
    fun isMute(action: String): Boolean = action == ACTION_MUTE

    /**
     * 从事件数据中读取会话 key。
     */
    fun getSessionKey(eventData: EventData): String? {
        // A non-array payload or a missing or non-String first element yields null.
        val payload = eventData.payload as? Array<*> ?: return null
        return payload.getOrNull(0) as? String
    }

    /**
     * 从事件数据中读取 SID。
     */
    fun getSid(eventData: EventData): String? {
        val payload = eventData.payload as? Array<*> ?: return null
        return payload.getOrNull(1) as? String
    }

    /**
     * 更新免打扰缓存，再构造并发送会话消息免打扰事件到 EventBus。
     */
    fun postMuteChange(from: String, sessionKey: String, sid: String, muted: Boolean) {
        // The cache is written before dispatch, so a listener that reads SessionMuteCache on
        // receipt sees the new value.
        SessionMuteCache.setMuted(sessionKey, muted)
        val action = actionOf(muted)
        EventBus.dispatchWithData(action, buildMessage(from, sessionKey, sid))
        AppLog.debugFormat("event_post", "post event %s", action)
    }
}
