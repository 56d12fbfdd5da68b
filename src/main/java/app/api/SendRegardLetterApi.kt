/*
 * Sends a regard letter with the recipient uid and content, and delivers the response's send field
 * to the callback as a Boolean. onSuccess only parses the JSON; send is read later, in the posted
 * task.
 */
package app.api

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.zendator.galnoto.http.api.base.RetryableRequest

class SendRegardLetterApi(tag: String, private val uid: String, private val content: String) :
    RetryableRequest(tag) {
    override fun onSuccess(data: String) {
        val resp = JsonParser.parseString(data)
        this.mainHandler.post(Runnable { deliverSent(this, resp) })
    }

    override fun getUrl(): String = "https://api.app.example/aos/v2/sendregardletter"

    override fun getParams(): MutableMap<String, Any> {
        val m: MutableMap<String, Any> = super.getParams()
        m.put("uid", this.uid)
        m.put("content", this.content)
        return m
    }

    companion object {
        private fun deliverSent(owner: SendRegardLetterApi, resp: JsonElement) {
            val callback = owner.callback
            if (callback != null) {
                // This runs only if a callback is set, so with no callback the send field is never
                // read.
                callback.onSuccess(resp.getAsJsonObject().get("send").getAsBoolean())
            }
        }
    }
}
