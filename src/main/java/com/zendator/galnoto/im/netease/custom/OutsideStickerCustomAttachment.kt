/*
 * External sticker messages (type 2) carry a size, a URL and an image type under the short wire
 * keys "w", "h" and "ext".
 */
package com.zendator.galnoto.im.netease.custom

import com.google.gson.JsonObject

/**
 * OutsideSticker自定义消息
 */
class OutsideStickerCustomAttachment : CustomAttachment(STICKER_OUTSIDE) {
    var width: Int = 0
    var height: Int = 0
    var url: String? = null
    var imageType: String? = null

    override fun packData(): JsonObject {
        return JsonObject().apply {
            // Width and height are always written, as 0 when never set.
            addProperty("w", width)
            addProperty("h", height)
            url?.let { addProperty("url", it) }
            imageType?.let { addProperty("ext", it) }
        }
    }

    override fun parseData(data: JsonObject) {
        width = data.get("w")?.asInt ?: 0
        height = data.get("h")?.asInt ?: 0
        url = data.get("url")?.asString
        // When "ext" is absent, imageType keeps its current value instead of being reset to null.
        if (data.has("ext")) {
            imageType = data.get("ext")?.asString
        }
    }

    /**
     * Sets both dimensions together before packing.
     */
    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

}
