/*
 * Fetches the match preference settings and posts the parsed MatchSettingBean to the request's
 * callback through mainHandler. An empty body is delivered as null, and nothing is delivered if no
 * callback is set when the posted task runs.
 */
package app.api

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.user.beans.MatchSettingBean

class FetchPreferenceApi(tag: String) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.app.example/aos/v2/preference"

    override fun onSuccess(data: String) {
        val setting: MatchSettingBean? = if (data.length > 0) Gson().fromJson<MatchSettingBean?>(data, MatchSettingBean::class.java) else null
        this.mainHandler.post(Runnable { deliverSetting(this, setting) })
    }

    companion object {
        private fun deliverSetting(owner: FetchPreferenceApi, bean: MatchSettingBean?) {
            val callback = owner.callback
            if (callback != null) {
                callback.onSuccess(bean)
            }
        }
    }
}
