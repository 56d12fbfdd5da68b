/*
 * Carries a post card in a chat message. packData writes the fields into a Gson JsonObject, and
 * parseData reads them back, using defaults for missing keys. pid, style and text are always
 * written. The other fields are written only when set, so an empty or zero value and an absent key
 * both parse back to the same default.
 */
package com.zendator.galnoto.im.netease.custom

import com.google.gson.JsonObject

class PostCustomAttachment : CustomAttachment(3) {

    var pid: String = ""
    var style: String = "words"
    var emoji: Int = 0
    var comment: String? = null
    var image: String? = null
    var background: String? = null
    var fontColor: String? = null
    var title: String? = null
    var text: String = ""
    var url: String? = null
    var subText: String? = null
    var hobbyId: Long = 0
    var imgCount: Int? = null
    var dur: Long? = null

    override fun packData(): JsonObject {
        val data = JsonObject()
        data.addProperty("pid", pid)
        data.addProperty("style", style)
        // emoji is left out when it is 0 or below, and an absent emoji parses back as 0.
        if (emoji > 0) data.addProperty("emoji", emoji)
        // comment is skipped when it is null or empty, so an empty comment parses back as null.
        if (!comment.isNullOrEmpty()) data.addProperty("comment", comment)
        if (image != null) data.addProperty("image", image)
        if (background != null) data.addProperty("background", background)
        if (fontColor != null) data.addProperty("fontColor", fontColor)
        if (title != null) data.addProperty("title", title)
        data.addProperty("text", text)
        if (url != null) data.addProperty("url", url)
        if (subText != null) data.addProperty("subText", subText)
        if (hobbyId != 0L) data.addProperty("hobbyId", hobbyId)

        imgCount?.let { data.addProperty("imgCount", it) }
        dur?.let { data.addProperty("dur", it) }

        return data
    }

    override fun parseData(data: JsonObject) {
        pid = data.get("pid")?.asString ?: ""
        style = data.get("style")?.asString ?: "words"
        emoji = data.get("emoji")?.asInt ?: 0
        comment = data.get("comment")?.asString
        image = data.get("image")?.asString
        background = data.get("background")?.asString
        fontColor = data.get("fontColor")?.asString
        title = data.get("title")?.asString
        url = data.get("url")?.asString
        text = data.get("text")?.asString ?: ""
        subText = data.get("subText")?.asString
        hobbyId = data.get("hobbyId")?.asLong ?: 0L
        // A JSON null is read as null instead of going through asInt. This matches packData, which
        // drops imgCount and dur when they are null.
        imgCount = data.get("imgCount")?.let { if (it.isJsonNull) null else it.asInt }
        dur = data.get("dur")?.let { if (it.isJsonNull) null else it.asLong }
    }
}
