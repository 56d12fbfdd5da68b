package com.zendator.galnoto.im.beans.message

/**
 * 消息撤回提示, content type 51. revokeContent is the revoked text, which its sender may edit
 * again; beRepliesMessageId is the id of the revoked message that replies point at.
 */
class ShsMessageRevokeTip(
    uuid: String,
    sid: String,
    sessionId: String,
    sessionType: Int,
    fromId: String,
    toId: String,
    direct: Int,
    var revokeContent: String?,
    var beRepliesMessageId: String?,
) : ShsMessage(uuid, sid, sessionId, sessionType, fromId, toId, direct, 51 /* content type: revoke tip */, 0)
