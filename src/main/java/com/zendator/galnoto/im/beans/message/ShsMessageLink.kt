package com.zendator.galnoto.im.beans.message

/**
 * 链接消息 (helper), content type 9: a text with an optional title, link, action, image and its
 * size.
 */
class ShsMessageLink(
    uuid: String,
    sid: String,
    sessionId: String,
    sessionType: Int,
    fromId: String,
    toId: String,
    direct: Int,
    scene: Int,
    val title: String?,
    val text: String,
    val link: String?,
    val action: String?,
    val url: String?,
    val aid: String?,
    val img: String?,
    val w: Int?,
    val h: Int?,
) : ShsMessage(uuid, sid, sessionId, sessionType, fromId, toId, direct, 9 /* content type: link */, scene)
