/*
 * Sends uid and fromUid to the unsend endpoint and posts the integer "state" field of the reply to
 * the callback.
 */
package app.theone3

import com.alibaba.fastjson.JSON
import com.zendator.galnoto.http.api.base.RetryableRequest

class UnsendTheOneRequest(
    tag: String,
    private val uid: String,
    private val fromUid: String
) : RetryableRequest(tag) {

    override fun onResponse(data: String) {
        // Stays 0 when the body can't be parsed or has no state value, because any exception is
        // swallowed.
        var state = 0
        try {
            val json = JSON.parseObject(data)
            state = json.getInteger("state")
        } catch (e: Exception) {
        }
        handler.post { callback?.onSuccess(state) }
    }

    override fun getUrl(): String = "https://api.dating.example/aos/v2/unsendtheone"

    override fun getParams(): MutableMap<String, Any> {
        val params = super.getParams()
        params["uid"] = uid
        params["fromUid"] = fromUid
        return params
    }
}
