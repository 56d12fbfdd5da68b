/*
 * Fetches chat history for a sid, offering tid and groupId to putIfNotNull, and hands the reply,
 * parsed as ChatInfoBean, to the callback. An empty body gives null.
 */
package app.matchmaking2

import app.view3.putIfNotNull
import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.message.beans.ChatInfoBean

class ChatHistoryApi(
    tag: String,
    private var sid: String,
    private val tid: String?,
    private val groupId: String?
) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/history"

    override fun parseResponse(data: String) {
        val bean = if (data.isNotEmpty()) Gson().fromJson(data, ChatInfoBean::class.java) else null
        // The result is delivered on the thread running parseResponse, not posted through handler.
        callback?.onResult(bean)
    }

    override fun buildParams(): MutableMap<String, Any> = super.buildParams().also {
        it["sid"] = sid
        it.putIfNotNull("tid", tid)
        it.putIfNotNull("groupId", groupId)
    }
}
