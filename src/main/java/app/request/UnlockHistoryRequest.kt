/*
 * Requests one page of unlock history and delivers a SearchResultBean to the callback, or null
 * when the reply is empty.
 */
package app.request

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.search.bean.SearchResultBean

class UnlockHistoryRequest(
    tag: String,
    private val page: Int,
    private val includeType: Boolean
) : RetryableRequest(tag) {
    override fun getUrl(): String {
        return "https://api.example/aos/v2/unlockhistory"
    }

    public override fun getParams(): MutableMap<String, Any> {
        val params = super.getParams()
        params["page"] = page
        // type is sent as 1 only when includeType is true; otherwise the key is absent rather than
        // set to 0.
        if (includeType) {
            params["type"] = 1
        }
        return params
    }

    override fun handleResponse(data: String) {
        var bean: SearchResultBean? = null
        if (data.length > 0) {
            bean = Gson().fromJson(data, SearchResultBean::class.java)
        }
        // A fixed copy of the bean for the posted lambda to capture.
        val finalBean: SearchResultBean? = bean
        handler.post { callback?.onSuccess(finalBean) }
    }
}
