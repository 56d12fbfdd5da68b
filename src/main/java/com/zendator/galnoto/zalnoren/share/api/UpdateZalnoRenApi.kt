package com.zendator.galnoto.zalnoren.share.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.zalnoren.share.model.request.ZalnoRenShareRequest

/**
 * Uploads a love story: the optional target, the content and the photo keys.
 * The response data is ignored.
 */
class UpdateZalnoRenApi constructor(
    tag: String,
    private val request: ZalnoRenShareRequest,
) : SuspendNetworkApi<Unit>(tag) {

    override val url: String = "https://api.example/aos/v2/updatelovestory"

    override fun buildBody(body: MutableMap<String, Any?>) {
        // A null targetId leaves the key out entirely instead of sending null.
        request.targetId?.let { body["targetId"] = it }
        body["questions"] = listOf(request.content)
        // Each photo key becomes a {"path": key} object in the same order; no keys still sends an
        // empty array.
        body["photoArr"] = request.photoKeys.map { mapOf("path" to it) }
    }

    override fun parseResponse(json: String) {
        // The response carries no data; nothing to parse.
    }
}
