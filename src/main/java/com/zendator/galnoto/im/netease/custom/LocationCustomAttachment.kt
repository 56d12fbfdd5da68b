/*
 * Location messages (type 11) carry coordinates, a name, an address and optional info; missing
 * coordinates read as 0.0 and info is left out when null.
 */
package com.zendator.galnoto.im.netease.custom

import com.google.gson.JsonObject

/**
 * Location自定义消息
 */

class LocationCustomAttachment : CustomAttachment(LOCATION) {

    /**
     * Typed as Number so the value Gson parsed is written back as is, without being forced to a
     * Double.
     */
    var lat: Number = 0.0
    var lng: Number = 0.0
    var name = ""
    var address = ""
    var info: String? = null

    override fun packData(): JsonObject {
        return JsonObject().apply {
            addProperty("lat", lat)
            addProperty("lng", lng)
            addProperty("name", name)
            addProperty("address", address)
            info?.let { addProperty("info", it) }
        }
    }

    override fun parseData(data: JsonObject) {
        lat = data.get("lat")?.asNumber ?: 0.0
        lng = data.get("lng")?.asNumber ?: 0.0
        name = data.get("name")?.asString ?: ""
        address = data.get("address")?.asString ?: ""
        info = data.get("info")?.asString
    }
}
