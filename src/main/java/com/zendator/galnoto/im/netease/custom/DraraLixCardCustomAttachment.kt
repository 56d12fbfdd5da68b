/*
 * Maps AI matchmaking card messages (type 104) to a DraraLixCardBean and lets Gson convert the
 * whole payload both ways.
 */
package com.zendator.galnoto.im.netease.custom

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zendator.galnoto.im.beans.message.DraraLixCardBean

/**
 * AI 匹配结果卡片 (type=104)
 */
class DraraLixCardCustomAttachment : CustomAttachment(AI_MATCHMAKING_CARD) {

    var card: DraraLixCardBean = DraraLixCardBean()

    override fun packData(): JsonObject {
        // toJsonTree builds a new tree, so the "type" key added later does not touch card.
        return Gson().toJsonTree(card).asJsonObject
    }

    override fun parseData(data: JsonObject) {
        card = Gson().fromJson(data, DraraLixCardBean::class.java)
    }
}
