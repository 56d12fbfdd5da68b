/*
 * Parses a non-empty history response with Gson into ExposeHistoryBean, and an empty one yields
 * null. The result reaches the callback through handler.
 */
package app.exposure

import com.google.gson.Gson
import com.zendator.galnoto.data.bean.expose.ExposeHistoryBean
import com.zendator.galnoto.http.api.base.RequestBase

class GetExposeHistoryRequest(tag: String) : RequestBase(tag) {

    override fun getUrl(): String = "https://api.app.example/aos/v2/getexposehistory"

    override fun onResponse(data: String) {
        // Malformed JSON makes Gson throw here, before anything is posted.
        val bean = if (data.isNotEmpty()) {
            Gson().fromJson(data, ExposeHistoryBean::class.java)
        } else {
            null
        }
        handler.post {
            getCallback()?.onSuccess(bean)
        }
    }

}
