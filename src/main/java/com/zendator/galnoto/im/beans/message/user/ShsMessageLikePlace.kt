/*
 * Holds a message about a place with comment, name, remark and poiId, all required, non-null and
 * read-only.
 */
package com.zendator.galnoto.im.beans.message.user

import com.zendator.galnoto.im.beans.message.ShsMessage

/**
 * Passes the fixed value 19 after status to ShsMessage; status and flag come from the caller.
 */
class ShsMessageLikePlace(
    uuid: String, sid: String, sessionId: String, time: Int, fromId: String, toId: String,
    status: Int, flag: Int, comment: String, name: String, remark: String, poiId: String
): ShsMessage(uuid, sid, sessionId, time, fromId, toId, status, 19, flag) {
    val comment: String = comment
    val name: String = name
    val remark: String = remark
    val poiId: String = poiId
}
