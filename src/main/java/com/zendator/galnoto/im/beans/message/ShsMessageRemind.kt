package com.zendator.galnoto.im.beans.message

/**
 * 提醒 (匹配恢复): a local line (direct -1), content type 102; the caller sets content and createTime.
 */
class ShsMessageRemind(
    uuid: String,
    sid: String,
    sessionId: String,
    sessionType: Int,
    fromId: String,
    toId: String,
) : ShsMessage(uuid, sid, sessionId, sessionType, fromId, toId, -1, 102, 0)
