/*
 * Reports failed uploads by posting the given keys as failArray to baseUrl plus aos/v2/uploadfail;
 * the response body is ignored.
 */
package app.upload.api

import com.zendator.core.network.SuspendNetworkApi

class FailedUploadApi(
    tag: String,
    baseUrl: String,
    private val keys: List<String>
) : SuspendNetworkApi<Unit>(tag) {
    override val url: String = "${baseUrl}aos/v2/uploadfail"

    override fun buildBody(body: MutableMap<String, Any?>) {
        body["failArray"] = keys
    }

    override fun parseResponse(json: String) {
    }
}
