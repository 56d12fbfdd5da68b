/*
 * Builds and reads mute and unmute events whose entity is a two-element array, session key first
 * and sid second. Posting an event also updates the local mute cache.
 */
package com.zendator.galnoto.message.event

import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.shslog.Logger
import com.zendator.galnoto.im.notification.MessageNotifyHelper

/** `session_message_mute` / `session_message_unmute` EventBus 事件：统一 action 常量与 [GalnoToEventData] 构造。 */
object SessionMessageMuteEvent {

    const val ACTION_MUTE = "session_message_mute"
    const val ACTION_UNMUTE = "session_message_unmute"

    fun action(muted: Boolean): String = if (muted) ACTION_MUTE else ACTION_UNMUTE

    /**
     * Only ACTION_MUTE returns true, so any other string reads as unmuted, including unrelated
     * actions; call isMuteEvent first.
     */
    fun isMuted(action: String): Boolean = action == ACTION_MUTE

    fun isMuteEvent(action: String): Boolean = action == ACTION_MUTE || action == ACTION_UNMUTE

    /**
     * Returns null if entity is not an array, the array is empty, or element 0 is not a String.
     */
    fun parseSessionKey(data: GalnoToEventData): String? =
        (data.entity as? Array<*>)?.getOrNull(0) as? String

    /**
     * Element 1 matches the order used in buildEventData, so swapping the array order there breaks
     * both parsers.
     */
    fun parseSid(data: GalnoToEventData): String? =
        (data.entity as? Array<*>)?.getOrNull(1) as? String

    fun buildEventData(from: String, sessionKey: String, sid: String): GalnoToEventData =
        GalnoToEventData(from).apply {
            entity = arrayOf(sessionKey, sid)
        }

    /** 先更新 mute 本地缓存，再 post EventBus 事件。 */
    fun post(from: String, sessionKey: String, sid: String, muted: Boolean) {
        MessageNotifyHelper.updateMuteCache(sessionKey, muted)
        val eventAction = action(muted)
        OneToMoreEventServices.postEvent(eventAction, buildEventData(from, sessionKey, sid))
        Logger.d("event_post", "post event %s", eventAction)
    }
}
