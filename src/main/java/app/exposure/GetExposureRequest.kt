/*
 * Parses a non-empty response with Gson into ExposeBean, and an empty one yields null. The bean,
 * or null, reaches the callback through handler.
 */
package app.exposure

import com.google.gson.Gson
import com.zendator.shared.data.liked.ExposeBean
import com.zendator.galnoto.http.api.base.RequestBase

class GetExposureRequest(tag: String) : RequestBase(tag) {
    override fun getUrl(): String = "https://api.app.example/aos/v2/getexposure"

    override fun onResponse(data: String) {
        val bean = if (data.isNotEmpty()) {
            Gson().fromJson(data, ExposeBean::class.java)
        } else {
            null
        }
        handler.post {
            getCallback()?.onSuccess(bean)
        }
    }

}
