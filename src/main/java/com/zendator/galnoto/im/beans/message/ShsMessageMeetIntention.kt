package com.zendator.galnoto.im.beans.message

/**
 * 面基信息: a local card (direct -1), content type 101.
 */
class ShsMessageMeetIntention(
    uuid: String,
    sid: String,
    sessionId: String,
    sessionType: Int,
    fromId: String,
    toId: String,
) : ShsMessage(uuid, sid, sessionId, sessionType, fromId, toId, -1, 101, 0)
