/*
 * Builds, posts and reads remind, QA-remind and renew-canceled events, each with an entity array
 * of uid then sid. The optional time-order flag travels in the arg field, and only
 * postRenewCanceled lets the caller set it.
 */
package com.zendator.galnoto.message.event

import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.shslog.Logger

/** 续期/提醒类 EventBus 事件构造。arg=1 表示需要按时间顺序过滤。 */
object SessionRestoreEvent {

    fun parseUid(data: GalnoToEventData): String? =
        (data.entity as? Array<*>)?.getOrNull(0) as? String

    fun parseSid(data: GalnoToEventData): String? =
        (data.entity as? Array<*>)?.getOrNull(1) as? String

    /**
     * Only an arg of exactly 1 counts, so any other value reads as false.
     */
    fun isFilterToTimeOrder(data: GalnoToEventData): Boolean =
        data.arg == 1

    fun buildEventData(
        from: String,
        uid: String,
        sid: String,
        filterToTimeOrder: Boolean = false,
    ): GalnoToEventData =
        GalnoToEventData(from).apply {
            entity = arrayOf(uid, sid)
            // arg is written only when the flag is true; for false it is left as constructed
            // rather than set to 0.
            if (filterToTimeOrder) arg = 1
        }

    /**
     * Uses the default false for the flag, so remind events never ask for time-order filtering;
     * the same holds for postQaRemind.
     */
    fun postRemind(from: String, uid: String, sid: String) {
        OneToMoreEventServices.postEvent("session_remind", buildEventData(from, uid, sid))
        Logger.d("event_post", "post event %s", "session_remind")
    }

    fun postQaRemind(from: String, uid: String, sid: String) {
        OneToMoreEventServices.postEvent("qa_remind", buildEventData(from, uid, sid))
        Logger.d("event_post", "post event %s", "qa_remind")
    }

    fun postRenewCanceled(
        from: String,
        uid: String,
        sid: String,
        filterToTimeOrder: Boolean = false,
    ) {
        OneToMoreEventServices.postEvent(
            "session_renew_canceled",
            buildEventData(from, uid, sid, filterToTimeOrder = filterToTimeOrder),
        )
        Logger.d("event_post", "post event %s", "session_renew_canceled")
    }
}
