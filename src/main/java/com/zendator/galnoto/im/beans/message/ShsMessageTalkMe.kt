package com.zendator.galnoto.im.beans.message

/**
 * Custom message "intention" (talk to me), content type 15; action is "need".
 */
class ShsMessageTalkMe(
    uuid: String,
    sid: String,
    sessionId: String,
    sessionType: Int,
    fromId: String,
    toId: String,
    direct: Int,
    scene: Int,
    val action: String,
) : ShsMessage(uuid, sid, sessionId, sessionType, fromId, toId, direct, 15, scene)
