/*
 * Requests upload tokens from baseUrl plus aos/v2/getuploadtoken and parses the JSON reply with
 * Gson into an UploadToken.
 */
package app.upload.api

import com.zendator.core.network.JsonUtils
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.upload.model.response.UploadToken

class UploadTokenApi(
    tag: String,
    baseUrl: String,
    private val type: String,
    private val uploadNum: Int,
    private val veriType: Int?,
    private val picType: Int?,
    private val liveIndex: List<Int>
) : SuspendNetworkApi<UploadToken>(tag) {
    /**
     * baseUrl is joined without a separator, so it needs a trailing slash for the path to form
     * correctly.
     */
    override val url: String = "${baseUrl}aos/v2/getuploadtoken"

    override fun buildBody(body: MutableMap<String, Any?>) {
        body["type"] = type
        body["uploadNum"] = uploadNum
        // type and uploadNum are always sent; veriType and picType are left out when null, and
        // liveIndex is left out when empty, rather than being sent as null or as an empty list.
        if (veriType != null) {
            body["veriType"] = veriType
        }

        picType?.let {
            body["picType"] = it
        }
        if (liveIndex.isNotEmpty()) {
            body["liveIndex"] = liveIndex
        }
    }

    override fun parseResponse(json: String): UploadToken {
        return JsonUtils.getGson().fromJson(json, UploadToken::class.java)
    }
}
