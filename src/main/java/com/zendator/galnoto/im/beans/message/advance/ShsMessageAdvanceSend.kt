/*
 * Same shape as the receive bean, but it hands ShsMessage the fixed values -1, 114 and 0.
 */
package com.zendator.galnoto.im.beans.message.advance

import com.zendator.galnoto.im.beans.message.ShsMessage

class ShsMessageAdvanceSend(
    uuid: String,
    sid: String,
    sessionId: String,
    createDatetime: Int, fromId: String, toId: String)
    : ShsMessage(uuid, sid, sessionId, createDatetime, fromId, toId, -1, 114, 0) {
}
