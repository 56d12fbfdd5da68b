/*
 * Fetches the AI helper settings with no extra parameters and posts the reply, parsed as
 * AiSettingBean, to the callback through handler; an empty body gives null.
 */
package app.matchmaking2

import com.google.gson.Gson
import com.zendator.framework.data.message.bean.AiSettingBean
import com.zendator.galnoto.http.api.base.RetryableRequest

class AiHelperSettingApi(tag: String) :
    RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/getaihelpersetting"

    override fun parseResponse(data: String) {
        val bean = if (data.isNotEmpty()) Gson().fromJson(data, AiSettingBean::class.java) else null
        handler.post { deliverResult(bean) }
    }

    private fun deliverResult(aiSettingBean: AiSettingBean?) {
        callback?.onResult(aiSettingBean)
    }
}
