/*
 * Defines a suspend network call to the AI helper settings endpoint, and parses its JSON reply
 * into an AiSettingBean with the shared Gson instance.
 */
package aihelper

import com.zendator.core.network.JsonUtils
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.framework.data.message.bean.AiSettingBean

class AiHelperSettingApi(
    tag: String,
) : SuspendNetworkApi<AiSettingBean>(tag) {

    override val url = "https://api.example/aos/v2/getaihelpersetting"

    override fun parseResponse(json: String): AiSettingBean =
        JsonUtils.gson.fromJson(json, AiSettingBean::class.java)

}
