/*
 * Fetches exposure data, parsing the whole JSON reply into an ExposeBean with the shared Gson
 * instance from JsonUtils.
 */
package app.network.api

import com.zendator.core.network.JsonUtils
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.shared.data.liked.ExposeBean

/**
 * 获取曝光信息。
 */
class GetExposureApi(tag: String) : SuspendNetworkApi<ExposeBean>(tag) {
    override val url: String = "https://api.example/aos/v2/getexposure"

    override fun parseResponse(json: String): ExposeBean {
        return JsonUtils.getGson().fromJson(json, ExposeBean::class.java)
    }
}
