/*
 * Reports a user, optionally tied to a pid, gid or teamId, with a reason and images. It passes the
 * raw response, or an error, to the listener on the handler.
 */
package app.api

import com.zendator.galnoto.http.api.base.RetryableRequest

class ReportUserApi(
    tag: String,
    private val uid: String,
    private val pid: String?,
    private val gid: String?,
    private val teamId: String?,
    private val reportEntity: Int,
    private val reason: String,
    private var images: List<*>?
) : RetryableRequest(tag) {

    override fun getUrl(): String = "https://api.example/aos/v2/reportuser"

    /**
     * uid and reportEntity are always sent. reason, pid, gid and teamId are left out when empty,
     * and the images list goes under the key image only when it has entries.
     */
    override fun getParams(): MutableMap<String, Any?> = super.getParams().apply {
        put("uid", uid)
        put("reportEntity", reportEntity)
        if (reason.isNotEmpty()) {
            put("reason", reason)
        }
        if (!images.isNullOrEmpty()) {
            put("image", images)
        }
        if (!pid.isNullOrEmpty()) {
            put("pid", pid)
        }
        if (!gid.isNullOrEmpty()) {
            put("gid", gid)
        }
        if (!teamId.isNullOrEmpty()) {
            put("teamId", teamId)
        }
    }

    override fun onError(httpCode: Int, errorContent: String) {
        handler.post {
            // HTTP 401 is shown as an already-reported message. Every other code passes its
            // errorContent through unchanged.
            val msg = if (httpCode == 401) "已经举报过该动态了" else errorContent
            listener?.onError(httpCode, msg)
        }
    }

    override fun onSuccess(data: String) {
        if (listener != null) {
            handler.post { listener!!.onResult(data) }
        }
    }
}
