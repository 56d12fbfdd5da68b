package com.zendator.galnoto.im.beans.message

import com.zendator.galnoto.message.beans.MessageUrlInfoBean

/**
 * A text message (content type 0) whose text holds links; urlInfoList has one entry a link.
 */
class ShsMessageUrl(
    uuid: String,
    sid: String,
    sessionId: String,
    sessionType: Int,
    fromId: String,
    toId: String,
    direct: Int,
    scene: Int,
    override var urlInfoList: List<MessageUrlInfoBean>?,
) : ShsMessage(uuid, sid, sessionId, sessionType, fromId, toId, direct, 0, scene), IShsMessageUrl
