/*
 * Holds a message with comment text plus optional desc and icon, built on ShsMessage with the
 * fixed value 22 passed after status.
 */
package com.zendator.galnoto.im.beans.message.status

import com.zendator.galnoto.im.beans.message.ShsMessage

class ShsMessageStatusComment(
    uuid: String, sid: String, sessionId: String, time: Int, fromId: String, toId: String,
    status: Int, flag: Int, comment: String = "", desc: String? = null, icon: String? = null
): ShsMessage(uuid, sid, sessionId, time, fromId, toId, status, 22, flag) {
    /**
     * Mutable; defaults to an empty string, so it is never null.
     */
    var comment: String = comment
    var desc: String? = desc
    var icon: String? = icon
}
