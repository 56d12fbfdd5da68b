/*
 * Holds one sticker id, stored under the JSON key "id". A null stickerId produces an empty object,
 * which parses back to null.
 */
package com.zendator.galnoto.im.netease.custom

import com.google.gson.JsonObject

class StickerCustomAttachment : CustomAttachment(1) {

    var stickerId: String? = null

    override fun packData(): JsonObject {
        val data = JsonObject()
        if (stickerId != null) {
            data.addProperty("id", stickerId)
        }
        return data
    }

    override fun parseData(data: JsonObject) {
        stickerId = data.get("id")?.asString
    }
}
