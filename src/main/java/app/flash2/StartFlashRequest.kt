/*
 * Starts a session at the startflash endpoint, sending the constructor location and ack set to
 * true, and posts a FlashStartInfoBean or null.
 */
package app.flash2

import android.text.TextUtils
import com.alibaba.fastjson.JSONException
import com.google.gson.Gson
import com.zendator.galnoto.flash.beans.FlashStartInfoBean
import com.zendator.galnoto.http.api.base.RetryableRequest
import app.view3.putIfNotNull

class StartFlashRequest(tag: String, private val loc:DoubleArray) : RetryableRequest(tag)  {

    override fun getUrl(): String = "https://app.example/aos/v2/startflash"

    override fun params(): MutableMap<String, Any?> {
        return super.params().also {
            it.putIfNotNull("location", loc)
            it.putIfNotNull("ack", true)
        }
    }

    override fun onResponse(data: String) {
        var bean : FlashStartInfoBean? = null
        // A null or empty body skips parsing and posts null, and a caught JSONException also
        // leaves the bean null.
        if (!TextUtils.isEmpty(data)) {
            try {

                bean = if (data.isNotEmpty()) Gson().fromJson(data, FlashStartInfoBean::class.java) else null
            } catch (ignore : JSONException) {}
        }
        handler.post { listener?.onResult(bean) }
    }
}
