package com.zendator.galnoto.im.beans.message

/**
 * Custom message "checkTags", content type 10; action names the step.
 */
class ShsMessageStoryTag(
    uuid: String,
    sid: String,
    sessionId: String,
    sessionType: Int,
    fromId: String,
    toId: String,
    direct: Int,
    scene: Int,
    val action: String,
) : ShsMessage(uuid, sid, sessionId, sessionType, fromId, toId, direct, 10, scene)
