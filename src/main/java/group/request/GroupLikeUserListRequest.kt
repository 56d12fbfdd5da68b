/*
 * Lists the users who liked the post gId, optionally from a timeline position, and posts the
 * parsed GroupLikeDetailListBean to the callback.
 */
package group.request

import com.google.gson.Gson
import com.zendator.framework.data.group.GroupLikeDetailListBean
import com.zendator.galnoto.http.api.base.RetryableRequest
import app.view3.putIfNotNull

class GroupLikeUserListRequest(
    httpTag: String,
    private val gId: String,
    private val timeline: Long?
) : RetryableRequest(httpTag) {

    override fun getUrl(): String =
        "https://api.example/aos/v2/groupinglikeusers"

    override fun getParams(): MutableMap<String, Any?> {
        val p = super.getParams()
        p.putIfNotNull("timeline", timeline)
        // gId is a non-null String, so this entry always receives a value; only timeline can be
        // null here.
        p.putIfNotNull("gId", gId)
        return p
    }

    override fun onResponse(data: String) {
        // An empty body delivers null instead of a parsed bean.
        val bean = if (data.isNotEmpty()) {
            Gson().fromJson(data, GroupLikeDetailListBean::class.java)
        } else null

        handler.post { callback?.onSuccess(bean) }
    }
}
