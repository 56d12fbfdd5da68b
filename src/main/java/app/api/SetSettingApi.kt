/*
 * Sends a caller-built map of settings and delivers the parsed SetSettingResultBean, or null when
 * the body is empty.
 */
package app.api

import com.google.gson.Gson
import com.zendator.galnoto.http.HttpUrls
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.setting.bean.SetSettingResultBean

class SetSettingApi(
    tag: String,
    private val postMap: Map<String, Any?>
) : RetryableRequest(tag) {

    override fun getUrl(): String = HttpUrls.SET_SETTING

    override fun getParams(): MutableMap<String, Any?> = super.getParams().apply {
        // putAll runs after the base parameters are in place, so a postMap key that matches a base
        // key replaces that value.
        if (postMap.isNotEmpty()) {
            putAll(postMap)
        }
    }

    override fun onSuccess(data: String) {
        val resultBean: SetSettingResultBean? = if (!data.isNullOrEmpty()) {
            Gson().fromJson(data, SetSettingResultBean::class.java)
        } else null
        handler.post { listener?.onResult(resultBean) }
    }
}
