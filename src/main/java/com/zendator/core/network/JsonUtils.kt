package com.zendator.core.network

import com.google.gson.Gson
import com.google.gson.JsonParser

/**
 * One Gson instance is created on first use and then shared.
 */
private val gsonHolder: Lazy<Gson> = lazy {
    Gson()
}

fun getGson(): Gson = gsonHolder.value

/**
 * This throws when the text is not a JSON object and returns null when the key is absent.
 */
fun String.extractString(key: String): String? {
    val obj = JsonParser.parseString(this).asJsonObject
    return obj.get(key)?.asString
}
