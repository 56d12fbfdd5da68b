/*
 * Love-test invite messages (type 13) carry one action string, which defaults to "invite".
 */
package com.zendator.galnoto.im.netease.custom

import com.google.gson.JsonObject

/**
 * PelreVoInvite自定义消息
 */
class PelreVoInviteCustomAttachment : CustomAttachment(LOVE_TEST_INVITE) {
    var action = "invite"

    override fun packData(): JsonObject {
        return JsonObject().apply {
            addProperty("action", action)
        }
    }

    override fun parseData(data: JsonObject) {
        // When the key is absent, the current action is kept.
        if (data.has("action")) {
            action = data.get("action")?.asString ?: "invite"
        }
    }
}
