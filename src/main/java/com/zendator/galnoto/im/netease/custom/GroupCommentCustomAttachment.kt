/*
 * Group comment messages (type 14) have three string fields that default to empty and optional
 * text and image fields, which are left out of the JSON when null.
 */
package com.zendator.galnoto.im.netease.custom

import com.google.gson.JsonObject

class GroupCommentCustomAttachment : CustomAttachment(GROUP_COMMENT) {
    var comment = ""
    var gid = ""
    var title = ""
    var text: String? = null
    var image: String? = null

    override fun parseData(data: JsonObject) {
        // A missing key reads as "", but an explicit JSON null makes asString throw, and the
        // parser then falls back to unknown.
        comment = data.get("comment")?.asString ?: ""
        gid = data.get("gid")?.asString ?: ""
        title = data.get("title")?.asString ?: ""
        text = data.get("text")?.asString
        image = data.get("image")?.asString
    }

    override fun packData(): JsonObject {
        return JsonObject().apply {
            addProperty("comment", comment)
            addProperty("gid", gid)
            addProperty("title", title)
            image?.let { addProperty("image", it) }
            text?.let { addProperty("text", it) }
        }
    }
}
