package com.zendator.galnoto.im.beans.message

/**
 * 位置消息 (geo), content type 18; info is the optional static map image.
 */
class ShsMessageLocation(
    uuid: String,
    sid: String,
    sessionId: String,
    sessionType: Int,
    fromId: String,
    toId: String,
    direct: Int,
    scene: Int,
    val lat: Double,
    val lng: Double,
    val name: String,
    val address: String,
    val info: String?,
) : ShsMessage(uuid, sid, sessionId, sessionType, fromId, toId, direct, 18, scene)
