/*
 * Holds a question q, answers a1 and a2, and a mid value. q and a1 are always packed, while a2 and
 * mid are packed only when non-empty.
 */
package com.zendator.galnoto.im.netease.custom

import com.google.gson.JsonObject

class SwitchAnswerCustomAttachment : CustomAttachment(16) {

    var q: String = ""
    var a1: String = ""
    var a2: String = ""
    var mid: String = ""

    override fun packData(): JsonObject {
        val data = JsonObject()
        data.addProperty("q", q)
        data.addProperty("a1", a1)
        if (a2.isNotEmpty()) {
            data.addProperty("a2", a2)
        }
        if (mid.isNotEmpty()) {
            data.addProperty("mid", mid)
        }
        return data
    }

    override fun parseData(data: JsonObject) {
        // Each field changes only if its key is present. A missing a2 or mid keeps the current
        // value, which is empty on a fresh instance, matching what packData left out.
        if (data.has("q")) q = data.get("q")?.asString ?: ""
        if (data.has("a1")) a1 = data.get("a1")?.asString ?: ""
        if (data.has("a2")) a2 = data.get("a2")?.asString ?: ""
        if (data.has("mid")) mid = data.get("mid")?.asString ?: ""
    }
}
