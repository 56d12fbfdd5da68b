/*
 * Message bean that adds a post id, a style, optional words, an optional cover and an optional
 * image, and passes the fixed values -1, 113 and 0 to ShsMessage.
 */
package com.zendator.galnoto.im.beans.message.post

import com.zendator.galnoto.im.beans.message.ShsMessage

class ShsMessagePostShow(
    uuid: String,
    sid: String,
    sessionId: String,
    createDatetime: Int, fromId: String, toId: String,
    val pid: String,
    val style: String,
    val words: String?,
    val cover: String?,
    val image: ShsMessagePostShowImage?
)
    : ShsMessage(uuid, sid, sessionId, createDatetime, fromId, toId, -1, 113, 0) {
}
