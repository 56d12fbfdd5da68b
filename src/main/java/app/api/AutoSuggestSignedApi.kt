/*
 * Sends the same autosuggest request as AutoSuggestApi but extends RequestBase, and adds the login
 * id as accessId, the login token as the key, and device info from HttpRequestManager. Parsing and
 * delivery follow the same path: onSuccess parses, the result is posted through mainHandler, and
 * the callback gets it if one is set.
 */
package app.api

import com.google.gson.Gson
import com.zendator.galnoto.http.HttpRequestManager
import com.zendator.galnoto.http.api.base.RequestBase
import com.zendator.galnoto.setting.bean.AutoSuggestBean

class AutoSuggestSignedApi(
    tag: String,
    private val type: String,
    private val query: String,
    loginId: String,
    private val loginToken: String
) : RequestBase(tag) {
    private val accessId: String

    init {
        this.accessId = loginId
    }

    override fun onSuccess(data: String) {
        val response: AutoSuggestBean? =
            if (data.length > 0) Gson().fromJson<AutoSuggestBean?>(
                data,
                AutoSuggestBean::class.java
            ) else null
        this.mainHandler.post(Runnable { deliverSuggestion(this, response) })
    }

    override fun getKey(): String? = this.loginToken

    override fun getUrl(): String = "https://api.app.example/aos/v2/autosuggest"

    override fun getParams(): MutableMap<String, Any?> {
        val m: MutableMap<String, Any?> = super.getParams()
        m.put("type", this.type)
        m.put("query", this.query)
        m.put("accessId", this.accessId)
        // Device info is merged last, so any of its keys that match type, query or accessId
        // replace those values.
        m.putAll(HttpRequestManager.getInstance().buildDeviceInfo(false))
        return m
    }

    companion object {
        private fun deliverSuggestion(owner: AutoSuggestSignedApi, bean: AutoSuggestBean?) {
            val callback = owner.callback
            if (callback != null) {
                callback.onSuccess(bean)
            }
        }
    }
}
