/*
 * Serializes a status comment. comment is always written, while desc and icon are written only
 * when non-null and parse back as null when their keys are absent.
 */
package com.zendator.galnoto.im.netease.custom

import com.google.gson.JsonObject

class StatusCommentCustomAttachment : CustomAttachment(15) {

    var comment: String = ""
    var desc: String? = null
    var icon: String? = null

    override fun packData(): JsonObject {
        val data = JsonObject()
        data.addProperty("comment", comment)
        if (desc != null) data.addProperty("desc", desc)
        if (icon != null) data.addProperty("icon", icon)
        return data
    }

    override fun parseData(data: JsonObject) {
        comment = data.get("comment")?.asString ?: ""
        desc = data.get("desc")?.asString
        icon = data.get("icon")?.asString
    }
}
