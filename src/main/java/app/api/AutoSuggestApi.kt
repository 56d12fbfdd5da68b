/*
 * Requests autosuggestions for a type and query and hands the parsed AutoSuggestBean to the
 * request's callback. onSuccess parses the body, then posts delivery through mainHandler, and the
 * companion helper reads the callback only when that posted task runs.
 */
package app.api

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.setting.bean.AutoSuggestBean

class AutoSuggestApi(tag: String, private val type: String, private val query: String) :
    RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.app.example/aos/v2/autosuggest"

    override fun onSuccess(data: String) {
        // An empty body yields null rather than a parse error, so the callback can receive null.
        val response: AutoSuggestBean? =
            if (data.length > 0) Gson().fromJson<AutoSuggestBean?>(
                data,
                AutoSuggestBean::class.java
            ) else null
        this.mainHandler.post(Runnable { deliverSuggestion(this, response) })
    }

    override fun getParams(): MutableMap<String, Any> {
        val m: MutableMap<String, Any> = super.getParams()
        m.put("type", this.type)
        m.put("query", this.query)
        return m
    }

    companion object {
        private fun deliverSuggestion(owner: AutoSuggestApi, bean: AutoSuggestBean?) {
            val callback = owner.callback
            if (callback != null) {
                callback.onSuccess(bean)
            }
        }
    }
}
