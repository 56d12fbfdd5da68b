/*
 * Sends an invite for the peer uid with the given mode. A non-empty body is parsed into
 * TheOneInviteResult and posted, or null, to the callback.
 */
package app.theone3

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.user.theone.bean.TheOneInviteResult

class InviteTheOneRequest(tag: String, private val peerUid: String, private val mode: Int) : RetryableRequest(tag) {
    override fun onResponse(data: String) {
        val result = if (data.isNotEmpty()) Gson().fromJson(data, TheOneInviteResult::class.java) else null
        handler.post { callback?.onSuccess(result) }
    }

    override fun getUrl(): String = "https://api.dating.example/aos/v2/invitetheone"

    override fun getParams(): MutableMap<String, Any> {
        val params = super.getParams()
        params["uid"] = peerUid
        // mode is added as an Int next to uid, on top of the base parameters.
        params["mode"] = mode
        return params
    }
}
