/*
 * Asks the checkreviewprompt endpoint, sending uid under the key "u", whether a review prompt
 * should be shown. The answer is read from the showPrompt field of the JSON reply.
 */
package com.zendator.galnoto.http.api

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * 获取是否显示评价提示
 * */
class CheckReviewPromptApi(httpTag: String, private val uid:String) : BaseRefreshTokenApi<Boolean>(httpTag) {
    override fun getBody(): MutableMap<String, Any> {
        val body = super.getBody()
        body["u"] = uid
        return body
    }

    override fun getUrl(): String = "https://api.example/aos/v2/checkreviewprompt"

    override fun onThreadRequestSuccess(data: String) {
        val bean: Boolean? = if (data.isNotEmpty()) {
            val el = JsonParser.parseString(data)

            if (el.asJsonObject.has("showPrompt")) {
                Gson().fromJson(el.asJsonObject.get("showPrompt"), Boolean::class.javaObjectType)
            } else null
        } else {
            null
        }
        // An empty body, a missing showPrompt field or a JSON null showPrompt all fall back to
        // false, so the listener always gets a non-null Boolean.
        myHandler.post { httpListener?.requestSuccess(bean ?: false) }
    }
}
