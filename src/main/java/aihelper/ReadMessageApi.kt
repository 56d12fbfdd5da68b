/*
 * Reports a message as read to the read-message endpoint. The call yields Unit, so callers get no
 * parsed data back.
 */
package aihelper

import com.zendator.core.network.SuspendNetworkApi

class ReadMessageApi(
    tag: String,
    private val messageId: String?
) : SuspendNetworkApi<Unit>(tag) {

    override val url = "https://api.example/aos/v2/readmessage"

    override fun buildBody(body: MutableMap<String, Any?>) {
        // When messageId is null or empty, the body gets no messageId key.
        if (!messageId.isNullOrEmpty()) {
            body["messageId"] = messageId
        }
    }

    override fun parseResponse(json: String) {
        checkJson(json)
    }

    fun checkJson(json: String) {
    }
}
