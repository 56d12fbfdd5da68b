/*
 * Shares one lazily built Gson and reads single top-level string fields from JSON text.
 */
package com.zendator.core.network

import com.google.gson.Gson
import com.google.gson.JsonParser

object JsonUtils {

    private val gsonHolder: Lazy<Gson> = lazy {
        Gson()
    }

    val gson: Gson
        @JvmName("sharedGson")
        get() = gsonHolder.value

    fun getGson(): Gson = gsonHolder.value

    fun extractString(json: String, key: String): String? {
        // A root that is not a JSON object makes asJsonObject throw; a missing key gives null.
        val root = JsonParser.parseString(json).asJsonObject
        return root.get(key)?.asString
    }
}
