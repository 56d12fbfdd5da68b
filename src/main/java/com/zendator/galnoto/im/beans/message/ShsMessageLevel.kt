/*
 * A level change message with content type 105, direction fixed at -1 and scene fixed at 0. It
 * holds a text id and a drawable id.
 */
package com.zendator.galnoto.im.beans.message

/**
 * 等级变化消息
 */
class ShsMessageLevel(
    uuid: String,
    sid: String,
    sessionId: String,
    sessionType: Int,
    fromId: String,
    toId: String,
    val textId: Int,
    val drawableId: Int,
) : ShsMessage(
    uuid, sid, sessionId, sessionType, fromId, toId, -1, 105 /* content type: level change */, 0
) {

    var isFirstBind: Boolean = true
}
