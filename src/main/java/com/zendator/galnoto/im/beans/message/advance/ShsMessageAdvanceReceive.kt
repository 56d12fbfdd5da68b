/*
 * Message bean that forwards its fields to ShsMessage along with the fixed values -1, 115 and 0.
 */
package com.zendator.galnoto.im.beans.message.advance

import com.zendator.galnoto.im.beans.message.ShsMessage

class ShsMessageAdvanceReceive(
    uuid: String,
    sid: String,
    sessionId: String,
    createDatetime: Int, fromId: String, toId: String)
    : ShsMessage(uuid, sid, sessionId, createDatetime, fromId, toId, -1, 115, 0) {
}
