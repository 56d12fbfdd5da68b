package app.user.request

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zendator.galnoto.http.api.base.RetryableRequest

/** The counts of the comments page's three lists, in page order: others, to me, history. */
class CommentCountRequest(tag: String) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/commentcount"

    override fun parseResponse(data: String) {
        val json = if (data.isNotEmpty()) Gson().fromJson(data, JsonObject::class.java) else JsonObject()
        val counts = listOf("other", "toMe", "history").map { json.get(it)?.asInt ?: 0 }
        handler.post { httpListener?.onSuccess(counts) }
    }
}
