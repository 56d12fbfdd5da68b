/*
 * Hobby messages (type 4) have a style string, a numeric hobbyId and several optional strings.
 * Missing strings stay null and are left out when packing, while style and hobbyId are always
 * written with their defaults.
 */
package com.zendator.galnoto.im.netease.custom

import com.google.gson.JsonObject

/**
 * Hobby自定义消息
 */
class HobbyCustomAttachment : CustomAttachment(HOBBY) {
    /**
     * "book" is both the initial value and the value used when the payload has no "style".
     */
    var style = "book"
    var image: String? = null
    var background: String? = null
    var title: String? = null
    var text: String? = null
    var subText: String? = null
    /**
     * When the payload lacks "hobbyId" this reads as 0, and 0 is still written back on pack.
     */
    var hobbyId: Int = 0

    override fun packData(): JsonObject {
        val data = JsonObject().apply {
            addProperty("style", style)
            image?.let { addProperty("image", it) }
            addProperty("hobbyId", hobbyId)
            background?.let { addProperty("background", it) }
            title?.let { addProperty("title", it) }
            text?.let { addProperty("text", it) }
            subText?.let { addProperty("subText", it) }
        }
        return data
    }

    override fun parseData(data: JsonObject) {
        style = data.get("style")?.asString ?: "book"
        image = data.get("image")?.asString
        hobbyId = data.get("hobbyId")?.asInt ?: 0
        background = data.get("background")?.asString
        title = data.get("title")?.asString
        text = data.get("text")?.asString
        subText = data.get("subText")?.asString
    }
}
