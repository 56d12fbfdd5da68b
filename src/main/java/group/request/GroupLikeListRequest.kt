/*
 * Fetches the group like list, optionally from a timeline position, and parses the response into a
 * GroupLikeListBean before posting it to the callback.
 */
package group.request

import com.google.gson.Gson
import com.zendator.framework.data.group.GroupLikeListBean
import com.zendator.galnoto.http.api.base.RetryableRequest
import app.view3.putIfNotNull

class GroupLikeListRequest(
    httpTag: String,
    private val timeline: Long?
) : RetryableRequest(httpTag) {

    override fun getUrl(): String =
        "https://api.example/aos/v2/groupinglikelist"

    override fun getParams(): MutableMap<String, Any?> {
        val p = super.getParams()
        p.putIfNotNull("timeline", timeline)
        return p
    }

    override fun onResponse(data: String) {
        // An empty body skips Gson and delivers null, so callers must handle a null bean.
        val bean = if (data.isNotEmpty()) {
            Gson().fromJson(data, GroupLikeListBean::class.java)
        } else null

        handler.post { callback?.onSuccess(bean) }
    }
}
