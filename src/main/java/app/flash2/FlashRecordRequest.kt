/*
 * Calls the flashrecord endpoint with only the base parameters, maps a non-empty body to a
 * FlashRecordBean and posts it, or null when the body is empty.
 */
package app.flash2

import com.google.gson.Gson
import com.zendator.galnoto.flash.beans.FlashRecordBean
import com.zendator.galnoto.http.api.base.RetryableRequest

class FlashRecordRequest(tag: String) : RetryableRequest(tag) {

    override fun getUrl(): String = "https://app.example/aos/v2/flashrecord"

    override fun onResponse(data: String) {
        val bean = if (data.isNotEmpty()) Gson().fromJson(data, FlashRecordBean::class.java) else null
        handler.post { listener?.onResult(bean) }
    }
}
