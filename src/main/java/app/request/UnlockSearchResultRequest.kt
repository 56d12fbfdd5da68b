/*
 * Unlocks the search result for a user id, optionally narrowed by city and type, and passes the
 * parsed SearchUnlockBean to the callback.
 */
package app.request

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.search.bean.SearchUnlockBean

class UnlockSearchResultRequest(
    tag: String,
    private val uid: String,
    private val city: String?,
    private val type: Int?
) : RetryableRequest(tag) {
    override fun getUrl(): String {
        return "https://api.example/aos/v2/unlocksearchresult"
    }

    public override fun getParams(): MutableMap<String, Any> {
        val params = super.getParams()
        params["uid"] = uid
        // city and type are added only when non-null; for example, a uid with type 2 and no city
        // sends only uid and type.
        if (city != null) {
            params["city"] = city
        }
        if (type != null) {
            params["type"] = type
        }
        return params
    }

    override fun handleResponse(data: String) {
        var bean: SearchUnlockBean? = null
        // An empty reply skips parsing, so the callback gets null.
        if (data.length > 0) {
            bean = Gson().fromJson(data, SearchUnlockBean::class.java)
        }
        val finalBean: SearchUnlockBean? = bean
        handler.post { callback?.onSuccess(finalBean) }
    }
}
