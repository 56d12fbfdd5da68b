package app.matchmaking2

import app.view3.putIfNotNull
import com.zendator.galnoto.http.api.base.RetryableRequest

/**
 * Reports messages as read: a chat by its target uid (tid) with a status, a group by groupId, or a
 * blind-box table by pelnoVelId.
 */
class ReadMessageRequest(
    tag: String,
    private val tid: String?,
    private val status: Int?,
    private val groupId: String?,
    private val pelnoVelId: String? = null
) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/readmessage"

    override fun parseResponse(data: String) {
        handler.post { callback?.onResult(data) }
    }

    /**
     * Only the fields that are set are sent.
     */
    override fun buildParams(): MutableMap<String, Any> = super.buildParams().also {
        it.putIfNotNull("tid", tid)
        it.putIfNotNull("status", status)
        it.putIfNotNull("groupId", groupId)
        it.putIfNotNull("pelnoVelId", pelnoVelId)
    }
}
