/*
 * Fetches the AI helper settings without adding any body fields of its own and parses the JSON
 * reply into an AiSettingBean with the shared Gson instance.
 */
package com.zendator.galnoto.message.ai.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.networkJsonGson
import com.zendator.framework.data.message.bean.AiSettingBean

class GetAiSettingApi(
    tag: String
) : SuspendNetworkApi<AiSettingBean>(tag) {

    override val url = MessageAiAddress.GET_AI_HELPER_SETTING

    override fun parseResponse(json: String): AiSettingBean {
        return networkJsonGson.fromJson(json, AiSettingBean::class.java)
    }
}
