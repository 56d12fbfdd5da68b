package app.api

import com.zendator.galnoto.http.api.base.RetryableRequest

class ClearPrivaTraResultApi(tag: String) : RetryableRequest(tag) {

    override fun getUrl(): String = "https://api.example/aos/v2/setsoultestresult"

    /**
     * Same endpoint as PrivaTraResultApi, but sends clearNew=true and no answer fields.
     */
    override fun getParams(): MutableMap<String, Any?> = super.getParams().apply {
        put("clearNew", true)
    }

    override fun onSuccess(data: String) {
        handler.post { listener?.onResult(data) }
    }
}
