/*
 * Builds the face certify ID request: the body carries only the metaInfo given at construction,
 * the URL is a fixed constant, and the JSON reply is parsed into AliFaceCertifyIdResponse with the
 * shared Gson.
 */
package app.certify

import com.zendator.core.network.JsonUtils
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.user.verify.certify.model.response.AliFaceCertifyIdResponse

class AliFaceCertifyIdApi(
    tag: String,
    private val metaInfo: String
) : SuspendNetworkApi<AliFaceCertifyIdResponse>(tag) {

    /**
     * Fixed endpoint; url always returns it.
     */
    private val requestUrl: String = "https://api.example/aos/v2/aliFaceCertifyId"

    override fun buildBody(body: MutableMap<String, Any?>) {
        body["metaInfo"] = metaInfo
    }

    override val url: String get() = requestUrl

    override fun parseResponse(json: String): AliFaceCertifyIdResponse {
        // A malformed reply makes Gson throw here rather than return null.
        return JsonUtils.getGson().fromJson(json, AliFaceCertifyIdResponse::class.java)
    }
}
