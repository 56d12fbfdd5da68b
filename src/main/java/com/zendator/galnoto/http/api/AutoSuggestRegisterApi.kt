/*
 * Calls the same autosuggest endpoint on the plain base request, taking its access token from
 * loginToken and sending loginId as accessId along with the login body fields. A non-empty reply
 * is parsed into an AutoSuggestBean, an empty one becomes null, and the result is posted through
 * myHandler.
 */
package com.zendator.galnoto.http.api

import com.google.gson.Gson
import com.zendator.galnoto.http.GalnoToHttp
import com.zendator.galnoto.http.api.base.BaseApi
import com.zendator.galnoto.setting.bean.AutoSuggestBean

/**
 * 注册获取autoSuggest
 * @param query 输入的字词,用户输入
 */
class AutoSuggestRegisterApi(
    tag: String, val type: String, val query: String,
    val loginId: String, val loginToken: String
) :
    BaseApi<AutoSuggestBean?>(tag) {

    override fun getAccessToken(): String = loginToken

    override fun getBody(): MutableMap<String, Any> {
        val body = super.getBody()
        body["type"] = type
        body["query"] = query
        body["accessId"] = loginId
        // The login body is merged last, so any of its keys that match type, query or accessId
        // overwrite the values set above.
        body.putAll(GalnoToHttp.getInstance().getLoginBody(false))
        return body
    }

    override fun getUrl(): String = "https://api.example/aos/v2/autosuggest"

    override fun onThreadRequestSuccess(data: String) {
        val bean: AutoSuggestBean? = if (data.isNotEmpty()) {
            val gson = Gson()
            gson.fromJson(data, AutoSuggestBean::class.java)
        } else {
            null
        }
        myHandler.post { httpListener?.requestSuccess(bean) }
    }
}
