/*
 * Sends a share request's target, text and photo keys as the body of a suspend network call and
 * discards the response.
 */
package app.zalnoren.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.zalnoren.share.model.request.ZalnoRenShareRequest

/**
 * Body shape:
 *   {
 *     "targetId": "...",     // only when set
 *     "questions": [content],
 *     "photoArr":  [{ "path": "..." }, ...]
 *   }
 */
class ZalnoRenUpdateApi(
    tag: String,
    private val request: ZalnoRenShareRequest,
) : SuspendNetworkApi<Unit>(tag) {

    override val url: String = "https://api.example/aos/v2/updatelovestory"

    override fun buildBody(body: MutableMap<String, Any?>) {
        // A null targetId leaves the key out entirely. content always goes as a one-element list,
        // and an empty photoKeys still sends photoArr as an empty array.
        request.targetId?.let { body["targetId"] = it }
        body["questions"] = listOf(request.content)
        body["photoArr"] = request.photoKeys.map { mapOf("path" to it) }
    }

    fun onResponseJson(json: String) {
        // 响应内容不做解析
    }

    override fun parseResponse(json: String): Unit {
        onResponseJson(json)
    }
}
