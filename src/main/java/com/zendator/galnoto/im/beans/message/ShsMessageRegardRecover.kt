package com.zendator.galnoto.im.beans.message

/**
 * 心意直通卡挽回: a local line (direct -1), content type 104, with highlightText drawn in
 * highlightColor.
 */
class ShsMessageRegardRecover(
    uuid: String,
    sid: String,
    sessionId: String,
    sessionType: Int,
    fromId: String,
    toId: String,
    override val highlightText: String,
    override val highlightColor: Int,
) : ShsMessage(uuid, sid, sessionId, sessionType, fromId, toId, -1, 104, 0), IShsMessageHighlight
