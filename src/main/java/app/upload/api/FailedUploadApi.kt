package app.upload.api

import com.zendator.core.network.SuspendNetworkApi

class FailedUploadApi(
    tag: String,
    baseUrl: String,
    private val keys: List<String>
) : SuspendNetworkApi(tag) {
    private val url: String = "${baseUrl}aos/v2/uploadfail"

    override fun buildBody(body: MutableMap<String, Any?>) {
        // Sent even when keys is empty.
        body["failArray"] = keys
    }

    override fun getUrl(): String = this.url

    /**
     * The response body is ignored.
     */
    override fun parseResponse(json: String) {
    }
}
