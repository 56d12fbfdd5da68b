/*
 * Loads the saved search preference, parses it with Gson and passes the result to the callback
 * through the handler.
 */
package app.request

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.search.bean.SearchPreferenceBean

class SearchPreferenceRequest(tag: String) : RetryableRequest(tag) {
    override fun getUrl(): String {
        return "https://api.example/aos/v2/searchpreference"
    }

    override fun handleResponse(data: String) {
        var bean: SearchPreferenceBean? = null
        if (data.length > 0) {
            bean = Gson().fromJson(data, SearchPreferenceBean::class.java)
        }
        // Empty data leaves the bean null, and the callback then receives null.
        val finalBean: SearchPreferenceBean? = bean
        handler.post { callback?.onSuccess(finalBean) }
    }
}
