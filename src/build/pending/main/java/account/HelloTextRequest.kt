package account

import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.base.RetryableRequest

/**
 * Saves the user's hello text, the greeting sent first in a new chat. The raw answer goes to the
 * callback.
 */
class HelloTextRequest(tag: String) : RetryableRequest(tag) {
    private var text: String? = null

    override fun getUrl(): String = "https://api.example/aos/v2/sethellotext"

    fun submit(text: String?, callback: HttpCallback<*>?) {
        this.text = text
        execute(callback)
    }

    override fun buildParams(): MutableMap<String, Any> = super.buildParams().also {
        it["text"] = text.orEmpty()
    }
}
