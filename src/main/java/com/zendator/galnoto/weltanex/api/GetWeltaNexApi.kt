/*
 * Fetches the match preference from GET_PREFERENCE. It parses the response body into
 * WeltaNexResponse with the shared network Gson.
 */
package com.zendator.galnoto.weltanex.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.getNetworkJsonGson
import com.zendator.galnoto.weltanex.model.response.WeltaNexResponse

/**
 * 获取匹配偏好接口。
 */
class GetWeltaNexApi(tag: String) : SuspendNetworkApi<WeltaNexResponse>(tag) {
    override val url = WeltaNexAddress.GET_PREFERENCE

    override fun parseResponse(json: String): WeltaNexResponse {
        return getNetworkJsonGson().fromJson(json, WeltaNexResponse::class.java)
    }
}
