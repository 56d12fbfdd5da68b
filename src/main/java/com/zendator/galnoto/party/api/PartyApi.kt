package com.zendator.galnoto.party.api

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest

/**
 * One request of the party service: sends [fields] to the endpoint [path] and hands the answer,
 * read as [type], to the callback on the main thread.
 */
class PartyApi<T>(
    tag: String,
    private val path: String,
    private val type: Class<T>,
    private val fields: Map<String, Any?>
) : RetryableRequest(tag) {

    override fun getUrl(): String = "https://api.example/aos/v2/$path"

    /** Values that are null are not sent. */
    override fun getParams(): MutableMap<String, Any> = super.getParams().apply {
        fields.forEach { (key, value) -> if (value != null) put(key, value) }
    }

    override fun parseResponse(data: String) {
        val bean = Gson().fromJson(data, type)
        handler.post { callback?.onSuccess(bean) }
    }
}
