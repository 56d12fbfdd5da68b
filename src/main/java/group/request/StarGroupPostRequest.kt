/*
 * Posts gId and the integer type, both always included, to the star endpoint and forwards the raw
 * response string to the callback unparsed.
 */
package group.request

import com.zendator.galnoto.http.api.base.RetryableRequest

class StarGroupPostRequest(
    tag: String,  private val gId: String, private val type:Int
) : RetryableRequest(tag) {

    override fun getUrl(): String = "https://api.example/aos/v2/stargroupingpost"

    override fun getParams(): MutableMap<String, Any?> {
        val p = super.getParams()
        p["gId"] = gId
        p["type"] = type
        return p
    }

    override fun onResponse(data: String) {
        handler.post { callback?.onSuccess(data) }
    }
}
