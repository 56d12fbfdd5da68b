/*
 * Custom attachment of type 101 holding text, uText and uid as flat JSON string fields, written by
 * packData and read back by parseData.
 */
package com.zendator.galnoto.im.netease.custom

import com.google.gson.JsonObject

class XiaoTa121InviteAttachment : CustomAttachment(101) {

    var text: String = ""
    var uText: String = ""
    var uid: String = ""

    override fun packData(): JsonObject = JsonObject().apply {
        addProperty("text", text)
        addProperty("uText", uText)
        addProperty("uid", uid)
    }

    override fun parseData(data: JsonObject) {
        // Any missing key yields an empty string.
        text = data.get("text")?.asString ?: ""
        uText = data.get("uText")?.asString ?: ""
        uid = data.get("uid")?.asString ?: ""
    }
}
