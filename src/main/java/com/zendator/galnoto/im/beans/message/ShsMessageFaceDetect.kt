/*
 * A face detect message with no extra fields; it only fixes the content type to 6 on the base
 * message.
 */
package com.zendator.galnoto.im.beans.message

class ShsMessageFaceDetect(
    uuid: String,
    sid: String,
    sessionId: String,
    sessionType: Int,
    fromId: String,
    toId: String,
    direct: Int,

    scene: Int,


    ) : ShsMessage(
    uuid, sid, sessionId, sessionType, fromId, toId, direct, 6 /* content type: face detect */, scene
) {


}
