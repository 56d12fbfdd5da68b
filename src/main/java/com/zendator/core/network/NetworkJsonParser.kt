package com.zendator.core.network

import com.google.gson.Gson
import com.google.gson.JsonParser

/**
 * The Gson instance is created on the first decode and then shared. By default, lazy synchronizes
 * this creation across threads.
 */
private val networkJsonGsonDelegate = lazy { Gson() }

@PublishedApi
internal val networkJsonGson: Gson
    get() = networkJsonGsonDelegate.value

/** The shared Gson, for the api classes that parse their own replies. */
@JvmName("sharedNetworkJsonGson")
fun getNetworkJsonGson(): Gson = networkJsonGson

/** 将 JSON 字符串解析为 [T]。 */
internal inline fun <reified T : Any> String.decodeNetworkJson(): T =
    networkJsonGson.fromJson(this, T::class.java)

/** 取顶层对象中指定字段的字符串值；字段不存在时返回 null。 */
internal fun String.decodeNetworkJson(key: String): String? =
    JsonParser.parseString(this).asJsonObject.get(key)?.asString
