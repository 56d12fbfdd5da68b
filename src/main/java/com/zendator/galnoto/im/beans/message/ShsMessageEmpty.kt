package com.zendator.galnoto.im.beans.message

import com.zendator.galnoto.tools.ChatHelper

/**
 * uuid comes from buildSessionId, so equal parties and direction compare equal.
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
    ChatHelper.buildSessionId(direct, fromId, toId), sid, sessionId, sessionType, fromId, toId, direct, 0 /* content type: none */, scene
) {


}
