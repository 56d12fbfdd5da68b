/*
 * Fetches group messages as a MessageListBean; both query fields default to null, so the request
 * can be built from the tag alone.
 */
package group.request

import com.google.gson.Gson
import com.zendator.shared.data.message.MessageListBean
import com.zendator.galnoto.http.api.base.RetryableRequest
import app.view3.putIfNotNull

class GroupMessageListRequest(
    httpTag: String,
    private val timeline: Long? = null,
    private val tid: String? = null
) : RetryableRequest(httpTag) {

    override fun getUrl(): String =
        "https://api.example/aos/v2/groupingmsglist"

    override fun getParams(): MutableMap<String, Any?> {
        val p = super.getParams()
        p.putIfNotNull("timeline", timeline)
        p.putIfNotNull("tid", tid)
        return p
    }

    override fun onResponse(data: String) {
        // An empty body skips parsing and delivers null to the callback.
        val bean = if (data.isNotEmpty()) {
            Gson().fromJson(data, MessageListBean::class.java)
        } else null

        handler.post { callback?.onSuccess(bean) }
    }
}
