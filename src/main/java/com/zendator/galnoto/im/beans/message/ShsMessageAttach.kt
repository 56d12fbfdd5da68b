/*
 * Base class for messages with an attachment. It adds attachStatus, which starts at 0, and
 * ShsMessageAudio copies that value into its file payload.
 */
package com.zendator.galnoto.im.beans.message

open class ShsMessageAttach(
    uuid: String,
    sid: String,
    sessionId: String,
    sessionType: Int,
    fromId: String,
    toId: String,
    direct: Int,
    contentType: Int,
    scene: Int,

) : ShsMessage(uuid, sid, sessionId, sessionType, fromId, toId, direct, contentType, scene) {


    var attachStatus = 0

}
