package com.zendator.galnoto.im.netease.custom

import com.google.gson.JsonObject

class UnknowAttachment : CustomAttachment(999999) {

    override fun packData(): JsonObject {
        // Handle unknown or unsupported message types.
        return JsonObject()
    }

    /**
     * Input is ignored, and packData always returns an empty object.
     */
    override fun parseData(data: JsonObject) {
    }
}
