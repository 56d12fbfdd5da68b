/*
 * Sends the peer uid to the accept endpoint and hands the parsed TheOneAcceptResult to the
 * callback through the handler, or null when the body is empty.
 */
package app.theone3

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.user.theone.bean.TheOneAcceptResult

class AcceptTheOneRequest(tag: String, private val peerUid: String) : RetryableRequest(tag) {
    override fun onResponse(data: String) {
        val result = if (data.isNotEmpty()) Gson().fromJson(data, TheOneAcceptResult::class.java) else null
        // Posted so the callback runs on the handler's thread; a null callback is skipped.
        handler.post { callback?.onSuccess(result) }
    }

    override fun getUrl(): String = "https://api.dating.example/aos/v2/accepttheone"

    override fun getParams(): MutableMap<String, Any> {
        val params = super.getParams()
        params["uid"] = peerUid
        return params
    }
}
