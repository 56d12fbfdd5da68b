/*
 * Sends a new word to the server through the retrying base request and hands the raw response
 * string, unparsed, to the callback.
 */
package app.request

import com.zendator.galnoto.http.api.base.RetryableRequest

class AddWordRequest(tag: String, private val word: String) : RetryableRequest(tag) {
    override fun getUrl(): String {
        return "https://api.example/aos/v2/addnewword"
    }

    override fun handleResponse(data: String) {
        handler.post { callback?.onSuccess(data) }
    }

    public override fun getParams(): MutableMap<String, Any> {
        // Adds word on top of whatever the base parameters contain.
        val params = super.getParams()
        params["word"] = word
        return params
    }
}
