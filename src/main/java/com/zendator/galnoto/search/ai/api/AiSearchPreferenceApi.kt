/*
 * Fetches search preference data from the preference address and parses the JSON reply with
 * networkJsonGson. With no buildBody override, the request carries only what the base class
 * supplies.
 */
package com.zendator.galnoto.search.ai.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.networkJsonGson
import com.zendator.galnoto.search.ai.model.response.AiSearchPreferenceResponse

class AiSearchPreferenceApi(
    tag: String
) : SuspendNetworkApi<AiSearchPreferenceResponse>(tag) {

    override val url: String = AiSearchUserAddress.SEARCH_PREFERENCE

    override fun parseResponse(json: String): AiSearchPreferenceResponse {
        return networkJsonGson.fromJson(json, AiSearchPreferenceResponse::class.java)
    }
}
