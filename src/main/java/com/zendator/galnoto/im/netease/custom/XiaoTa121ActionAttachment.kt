/*
 * Custom attachment of type 102 that serializes an action plus a uid nested inside a "data"
 * object, and reads them back the same way.
 */
package com.zendator.galnoto.im.netease.custom

import com.google.gson.JsonObject

class XiaoTa121ActionAttachment : CustomAttachment(102) {

    var action: String = ""
    var uid: String = ""

    override fun packData(): JsonObject = JsonObject().apply {
        addProperty("action", action)
        add("data", JsonObject().apply { addProperty("uid", uid) })
    }

    override fun parseData(data: JsonObject) {
        action = data.get("action")?.asString ?: ""
        // An absent data object or uid leaves uid empty.
        uid = data.getAsJsonObject("data")?.get("uid")?.asString ?: ""
    }
}
