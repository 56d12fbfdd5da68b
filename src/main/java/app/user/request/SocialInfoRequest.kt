/*
 * Fetches social info for a uid and maps the response to a ThirdAchievementListBean delivered to
 * the listener through handler.post.
 */
package app.user.request

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.user.beans.ThirdAchievementListBean

class SocialInfoRequest(
    tag: String,
    private val uid: String,
) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/socialinfo"

    override fun getParams(): MutableMap<String, Any?> {
        return super.getParams().apply {
            // uid is a non-null constructor value, so it is added on every call.
            put("uid", uid)
        }
    }


    override fun parseResponse(data: String) {
        // An empty body reports null instead of a parsed list bean.
        val bean = if (data.isNotEmpty()) {
            Gson().fromJson(data, ThirdAchievementListBean::class.java)
        } else {
            null
        }
        handler.post { notifyListener(bean) }
    }

    private fun notifyListener(bean: ThirdAchievementListBean?) {
        httpListener?.onSuccess(bean)
    }
}
