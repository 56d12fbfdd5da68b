/*
 * Holds a message with required comment text and an optional image and prompt, all fixed after
 * construction.
 */
package com.zendator.galnoto.im.beans.message.user

import com.zendator.galnoto.im.beans.message.ShsMessage

/**
 * Passes the fixed value 8 after status to ShsMessage.
 */
class ShsMessageUserImageComment(
    uuid: String, sid: String, sessionId: String, time: Int, fromId: String, toId: String,
    status: Int, flag: Int, comment: String, image: String?, prompt: String?
): ShsMessage(uuid, sid, sessionId, time, fromId, toId, status, 8, flag) {
    val comment: String = comment
    val image: String? = image
    val prompt: String? = prompt
}
