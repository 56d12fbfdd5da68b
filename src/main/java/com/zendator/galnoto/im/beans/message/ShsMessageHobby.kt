/*
 * A hobby message with content type 5. It carries the hobby's style, id, cover, background, name
 * and label, plus an optional subText that is set after construction.
 */
package com.zendator.galnoto.im.beans.message

class ShsMessageHobby(
    uuid: String,
    sid: String,
    sessionId: String,
    sessionType: Int,
    fromId: String,
    toId: String,
    direct: Int,

    scene: Int,

    /**
     * 兴趣样式名
     */
    val style: String,
    /**
     * 兴趣id
     */
    val hobbyId: Int,
    /**
     * 兴趣封面/icon
     */
    val cover: String?,
    /**
     * 兴趣背景底图
     */
    val background: String?,
    /**
     * 兴趣中文名
     */
    val name: String?,
    /**
     * 兴趣标签
     */
    val author: String?) : ShsMessage(
    uuid, sid, sessionId, sessionType, fromId, toId, direct, 5 /* content type: hobby */, scene
) {

    var subText: String? = null;
}
