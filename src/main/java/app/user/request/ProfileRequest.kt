/*
 * Loads a profile by uid, with an optional sid, and maps the response to an OtherProfileBean
 * delivered through handler.post.
 */
package app.user.request

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.user.beans.OtherProfileBean

class ProfileRequest(
    tag: String,
    private val uid: String,
    private val sid: String? = null,
) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/profile"

    override fun getParams(): MutableMap<String, Any?> {
        return super.getParams().apply {
            put("uid", uid)
            // sid defaults to null, and a null or empty sid is left out, so in that case only uid
            // is added.
            if (!sid.isNullOrEmpty()) {
                put("sid", sid)
            }
        }
    }

    override fun parseResponse(data: String) {
        // An empty body yields null, so callers must handle a missing profile bean.
        val bean = if (data.isNotEmpty()) {
            Gson().fromJson(data, OtherProfileBean::class.java)
        } else {
            null
        }
        handler.post { notifyListener(bean) }
    }

    private fun notifyListener(bean: OtherProfileBean?) {
        httpListener?.onSuccess(bean)
    }
}
