/*
 * Carries text plus an optional title, link, action, url, aid, img and w/h size. packData always
 * writes text and writes every other field only when set. parseData reads them back by the same
 * keys.
 */
package com.zendator.galnoto.im.netease.custom

import com.google.gson.JsonObject

class TextLinkAttachment : CustomAttachment(100) {

    var text: String = ""
    var title: String? = null
    var link: String? = null

    var action: String? = null
    var url: String? = null
    var aid: String? = null
    var img: String? = null

    var w: Int? = null
    var h: Int? = null

    override fun packData(): JsonObject {
        val json = JsonObject()
        json.addProperty("text", text)
        if (title != null) json.addProperty("title", title)
        if (link != null) json.addProperty("link", link)

        if (action != null) json.addProperty("action", action)
        if (url != null) json.addProperty("url", url)
        if (aid != null) json.addProperty("aid", aid)
        if (img != null) json.addProperty("img", img)

        // w and h are written only when positive, so a null, zero or negative size is left out;
        // for example, w = 0 writes no "w" key.
        if ((w ?: 0) > 0) json.addProperty("w", w)
        if ((h ?: 0) > 0) json.addProperty("h", h)

        return json
    }

    override fun parseData(data: JsonObject) {
        // An absent title becomes an empty string, not null. Packing after parsing therefore
        // writes title even when the source had none.
        title = data.get("title")?.asString ?: ""
        text = data.get("text")?.asString ?: ""
        link = data.get("link")?.asString

        action = data.get("action")?.asString
        url = data.get("url")?.asString
        aid = data.get("aid")?.asString
        img = data.get("img")?.asString

        if (data.has("w")) w = data.get("w")?.asInt
        if (data.has("h")) h = data.get("h")?.asInt
    }
}
