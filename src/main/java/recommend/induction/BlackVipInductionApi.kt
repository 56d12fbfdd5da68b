/*
 * Subclasses SuspendNetworkApi for one fixed endpoint. Its parseResponse maps the JSON body to
 * GetBlackVipInductionResponse with the shared Gson instance, and the result type is nullable.
 */
package recommend.induction

import com.zendator.core.network.JsonUtils
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.recommend.likedmeinduction.model.response.GetBlackVipInductionResponse

class BlackVipInductionApi(tag: String) : SuspendNetworkApi<GetBlackVipInductionResponse?>(tag) {
    override val url: String
        get() = "https://api.example/aos/v2/getblackvipinduction"

    override fun parseResponse(json: String): GetBlackVipInductionResponse? {
        return JsonUtils.gson.fromJson(json, GetBlackVipInductionResponse::class.java)
    }
}
