/*
 * An image message with content type 1, built on ShsMessageSticker. It adds local thumbnail and
 * image files and an image name.
 */
package com.zendator.galnoto.im.beans.message

import java.io.File

class ShsMessageImage(
    uuid: String,
    sid: String,
    sessionId: String,
    sessionType: Int,
    fromId: String,
    toId: String,
    direct: Int,

    scene: Int
) : ShsMessageSticker(uuid, sid, sessionId, sessionType, fromId, toId, direct, 1 /* content type: image */, scene) {

    var thumbFile: File? = null

    var imageFile: File? = null

    var imageName: String? = null
}
