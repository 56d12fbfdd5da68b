/*
 * Holds a message with comment and title plus optional answer and list, and offers three string
 * constants.
 */
package com.zendator.galnoto.im.beans.message.user

import com.zendator.galnoto.im.beans.message.ShsMessage

/**
 * Passes the fixed value 7 after status to ShsMessage.
 */
class ShsMessageUserInfoComment(
    uuid: String, sid: String, sessionId: String, time: Int, fromId: String, toId: String,
    status: Int, flag: Int, comment: String, title: String, answer: String?, list: List<String>?
): ShsMessage(uuid, sid, sessionId, time, fromId, toId, status, 7, flag) {
    val comment: String = comment
    val title: String = title
    val answer: String? = answer
    /**
     * A null list and an empty list stay distinct; nothing here converts one to the other.
     */
    val list: List<String>? = list

    /**
     * Nothing in this class checks title against these constants.
     */
    companion object {
        const val USER_INFO_TITLE_EVERYDAY = "我的日常"
        const val USER_INFO_TITLE_FRIEND_COMMENT = "好友说我"
        const val USER_INFO_TITLE_WISH = "我的愿望"
    }
}
