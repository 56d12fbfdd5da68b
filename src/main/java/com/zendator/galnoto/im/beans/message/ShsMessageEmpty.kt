package com.zendator.galnoto.im.beans.message

import com.zendator.galnoto.tools.MessageUtils

/**
 * uuid comes from createMessageUuid, so equal parties and direction compare equal.
 */
class ShsMessageEmpty(
    sid: String,
    sessionId: String,
    sessionType: Int,
    fromId: String,
    toId: String,
    direct: Int,

    scene: Int,


    ) : ShsMessage(
    MessageUtils.createMessageUuid(direct, fromId, toId), sid, sessionId, sessionType, fromId, toId, direct, 0 /* content type: none */, scene
) {


}
