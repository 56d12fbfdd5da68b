/*
 * Holds a header title, a time tag and a list of strings, all read-only once the constructor
 * assigns them.
 */
package com.zendator.galnoto.im.beans.message.flash

import com.zendator.galnoto.im.beans.message.ShsMessage

/**
 * Description: 闪游出示推荐列表
 */
class ShsMessageFlashShow : ShsMessage {

    val headerTitle: String
    val timeTag: String
    val showList: List<String>

    /**
     * All three values are required and non-null, while status -1, constant 108 and flag 0 are
     * fixed by the superclass call.
     */
    constructor(
        uuid: String,
        sid: String,
        sessionId: String,
        sessionType: Int,
        fromId: String,
        toId: String,
        headerTitle: String,
        timeTag: String,
        showList: List<String>
    ) : super(uuid, sid, sessionId, sessionType, fromId, toId, -1, 108, 0) {
        this.headerTitle = headerTitle
        this.timeTag = timeTag
        this.showList = showList
    }
}
