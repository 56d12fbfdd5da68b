/*
 * Loads a group post list from the star list endpoint with an optional requestId and parses it
 * into a GroupInfoListBean for the callback.
 */
package group.request

import com.google.gson.Gson
import com.zendator.framework.data.group.GroupInfoListBean
import com.zendator.galnoto.http.api.base.RetryableRequest

class StarGroupPostListRequest(
    tag: String,
    private val requestId: String?
) : RetryableRequest(tag) {

    override fun getUrl(): String =
        "https://api.example/aos/v2/stargroupingpostlist"

    override fun getParams(): MutableMap<String, Any?> {
        val p = super.getParams()
        // A null or empty requestId is omitted instead of being sent as an empty value.
        if (!requestId.isNullOrEmpty()) p["requestId"] = requestId
        return p
    }

    override fun onResponse(data: String) {
        // An empty body yields null.
        val bean = if (data.isNotEmpty()) Gson().fromJson(data, GroupInfoListBean::class.java) else null
        handler.post { callback?.onSuccess(bean) }
    }
}
