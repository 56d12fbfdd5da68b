/*
 * Packs an action string and an integer mode. mode defaults to -1 and is written only when it is 0
 * or 1, so -1 or 2 leaves the key out and parsing keeps the current mode.
 */
package com.zendator.galnoto.im.netease.custom

import com.google.gson.JsonObject

class TheOneCustomAttachment : CustomAttachment(8) {

    var action: String = "invite"
    var mode: Int = -1

    override fun packData(): JsonObject {
        val data = JsonObject()
        data.addProperty("action", action)
        if (mode in 0..1) {
            data.addProperty("mode", mode)
        }
        return data
    }

    override fun parseData(data: JsonObject) {
        if (data.has("action")) {
            action = data.get("action")?.asString ?: "invite"
        }
        if (data.has("mode")) {
            mode = data.get("mode")?.asInt ?: -1
        }
    }
}
