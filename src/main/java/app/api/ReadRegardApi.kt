/*
 * Marks a regard as read by sending its ID, added to the base parameters, through the retrying
 * base request. The raw reply string is posted to the listener.
 */
package app.api

import com.zendator.galnoto.http.api.base.RetryableRequest

class ReadRegardApi(tag: String, private val regardId: String) : RetryableRequest(tag) {

    override fun getUrl(): String {
        return "https://api.app.example/aos/v2/readregard"
    }

    override fun getParams(): MutableMap<String, Any?> {
        val params = super.getParams()
        params["regardId"] = regardId
        return params
    }

    override fun onSuccess(data: String) {
        getHandler().post { getListener()?.onResult(data) }
    }
}
