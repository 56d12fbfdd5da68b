/*
 * Hands the raw message list reply straight to the callback, without posting through handler.
 */
package app.matchmaking2

import com.zendator.galnoto.http.api.base.RetryableRequest

class MessageListApi(tag: String) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/getmsglist"

    override fun parseResponse(data: String) {
        callback?.onResult(data)
    }
}
