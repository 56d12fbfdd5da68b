/*
 * Calls the flashprofile endpoint with only the inherited parameters and delivers a
 * FlashProfileInfoBean, or null for an empty body, to the listener.
 */
package app.flash2

import com.google.gson.Gson
import com.zendator.galnoto.flash.beans.FlashProfileInfoBean
import com.zendator.galnoto.http.api.base.RetryableRequest

class FlashProfileRequest(tag: String) : RetryableRequest(tag) {

    override fun getUrl(): String = "https://app.example/aos/v2/flashprofile"

    override fun onResponse(data: String) {
        val bean = if (data.isNotEmpty()) Gson().fromJson(data, FlashProfileInfoBean::class.java) else null
        handler.post { listener?.onResult(bean) }
    }
}
