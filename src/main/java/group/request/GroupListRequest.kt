/*
 * Loads a list of group posts, with requestId and filterType shaping the query, and parses the
 * response into a GroupInfoListBean for the callback.
 */
package group.request

import com.google.gson.Gson
import com.zendator.framework.data.group.GroupInfoListBean
import com.zendator.galnoto.http.api.base.RetryableRequest

class GroupListRequest(
    tag: String,
    private val requestId: String?,
    private val filterType: Int
) : RetryableRequest(tag) {

    override fun getUrl(): String =
        "https://api.example/aos/v2/getgroupinglist"

    override fun getParams(): MutableMap<String, Any?> {
        val p = super.getParams()
        // requestId is sent only when it is neither null nor empty.
        if (!requestId.isNullOrEmpty()) p["requestId"] = requestId
        // filterType adds at most one flag: 1 sends sameCity, 2 sends longTerm, and any other
        // value, such as 0, sends no filter key at all.
        if (filterType == 1) p["sameCity"] = true
        if (filterType == 2) p["longTerm"] = true
        return p
    }

    override fun onResponse(data: String) {
        val bean = if (data.isNotEmpty()) Gson().fromJson(data, GroupInfoListBean::class.java) else null
        handler.post { callback?.onSuccess(bean) }
    }
}
