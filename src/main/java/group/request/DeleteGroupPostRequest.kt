/*
 * Deletes the group post identified by gId, which is always written over the base parameters, and
 * hands the raw response string to the callback unparsed.
 */
package group.request

import com.zendator.galnoto.http.api.base.RetryableRequest

class DeleteGroupPostRequest(
    tag: String,
    private val gId: String
) : RetryableRequest(tag) {

    override fun getUrl(): String =
        "https://api.example/aos/v2/deletegroupingpost"

    override fun getParams(): MutableMap<String, Any?> {
        val p = super.getParams()
        p["gId"] = gId
        return p
    }

    override fun onResponse(data: String) {
        handler.post { callback?.onSuccess(data) }
    }
}
