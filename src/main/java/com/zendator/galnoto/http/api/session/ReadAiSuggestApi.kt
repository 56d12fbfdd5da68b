/*
 * Posts a requestId to read AI message suggestions and hands the raw reply string to the listener
 * through myHandler.
 */
package com.zendator.galnoto.http.api.session

import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * 读取 ai 消息建议列表
 */
class ReadAiSuggestApi (tag: String, private val requestId: String) : BaseRefreshTokenApi<String>(tag) {

    override fun getBody(): MutableMap<String, Any?> {
        val jsonBody = super.getBody()
        jsonBody["requestId"] = requestId
        return jsonBody
    }

    override fun getUrl(): String = "https://api.app.example/aos/v2/readaisuggest"

    override fun onThreadRequestSuccess(data: String) {
        // The listener is read inside the posted block, so a listener that is null by then
        // receives nothing.
        myHandler.post { httpListener?.run { requestSuccess(data) } }
    }
}
