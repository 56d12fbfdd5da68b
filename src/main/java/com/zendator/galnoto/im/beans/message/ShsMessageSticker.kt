package com.zendator.galnoto.im.beans.message

/**
 * 表情消息, content type 3: either one of the app's own stickers (shsStickerId) or an outside
 * image given by url and size. ShsMessageImage extends it with content type 1, and both carry the
 * attachment's transfer status.
 */
open class ShsMessageSticker(
    uuid: String,
    sid: String,
    sessionId: String,
    sessionType: Int,
    fromId: String,
    toId: String,
    direct: Int,
    contentType: Int = 3,
    scene: Int = 0,
) : ShsMessageAttach(uuid, sid, sessionId, sessionType, fromId, toId, direct, contentType, scene) {

    var shsStickerId: String? = null

    var url: String? = null

    var imageWidth: Int = 0

    var imageHeight: Int = 0

    var imageType: String? = null

    /** An own sticker is known by its id; an outside one has only a url. */
    val isOwnSticker: Boolean
        get() = !shsStickerId.isNullOrEmpty()
}
