/*
 * Liked-place messages (type 12) have four string fields. Missing keys read as "" and every field
 * is always written, so after a round trip an absent key comes back as "".
 */
package com.zendator.galnoto.im.netease.custom

import com.google.gson.JsonObject

class LikePlaceCustomAttachment : CustomAttachment(LIKE_PLACE) {
    var comment = ""
    var name = ""
    var remark = ""
    var poiId = ""

    override fun parseData(data: JsonObject) {
        comment = data.get("comment")?.asString ?: ""
        name = data.get("name")?.asString ?: ""
        remark = data.get("remark")?.asString ?: ""
        poiId = data.get("poiId")?.asString ?: ""
    }

    override fun packData(): JsonObject {
        return JsonObject().apply {
            addProperty("comment", comment)
            addProperty("name", name)
            addProperty("remark", remark)
            addProperty("poiId", poiId)
        }
    }
}
