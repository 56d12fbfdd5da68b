/*
 * Packs one action string that defaults to "continue". parseData replaces it only when the
 * incoming object has an action key.
 */
package com.zendator.galnoto.im.netease.custom

import com.google.gson.JsonObject

class TalkMeCustomAttachment : CustomAttachment(10) {

    var action: String = "continue"

    override fun packData(): JsonObject {
        val data = JsonObject()
        data.addProperty("action", action)
        return data
    }

    override fun parseData(data: JsonObject) {
        if (data.has("action")) {
            action = data.get("action")?.asString ?: "continue"
        }
    }
}
