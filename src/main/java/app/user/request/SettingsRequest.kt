/*
 * Fetches settings, maps the response to a SettingBean and hands it to the listener through
 * handler.post.
 */
package app.user.request

import com.google.gson.Gson
import com.zendator.shared.data.user.SettingBean
import com.zendator.galnoto.http.api.base.RetryableRequest

class SettingsRequest(tag: String) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/getsettings"

    override fun parseResponse(data: String) {
        // An empty body reports null instead of calling Gson.
        val bean = if (data.isNotEmpty()) {
            Gson().fromJson(data, SettingBean::class.java)
        } else {
            null
        }
        handler.post { notifyListener(bean) }
    }

    private fun notifyListener(bean: SettingBean?) {
        httpListener?.onSuccess(bean)
    }
}
