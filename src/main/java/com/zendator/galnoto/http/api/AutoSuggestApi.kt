/*
 * Sends the user's typed query and a type to the autosuggest endpoint as a refresh-token request.
 * A non-empty reply is parsed into an AutoSuggestBean with Gson, and the result is posted through
 * myHandler to the listener.
 */
package com.zendator.galnoto.http.api

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.setting.bean.AutoSuggestBean

/**
 * 返回自动建议列表
 * @param query 输入的字词,用户输入
 */
class AutoSuggestApi(tag: String, val type: String, val query: String) :
    BaseRefreshTokenApi<AutoSuggestBean?>(tag) {
    override fun getBody(): MutableMap<String, Any> {
        val body = super.getBody()
        body["type"] = type
        body["query"] = query
        return body
    }

    override fun getUrl(): String = "https://api.example/aos/v2/autosuggest"

    override fun onThreadRequestSuccess(data: String) {
        // An empty response body gives the listener null instead of causing a parse error.
        val bean: AutoSuggestBean? = if (data.isNotEmpty()) {
            val gson = Gson()
            gson.fromJson(data, AutoSuggestBean::class.java)
        } else {
            null
        }
        myHandler.post { httpListener?.requestSuccess(bean) }
    }
}
