package app.matchmaking2

import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.base.RetryableRequest

/**
 * Loads one page of hot stickers (gifs) from offset, at most limit of them; the whole body, with
 * its data list and pagination, goes to the callback.
 */
class SourceGifRequest(tag: String) : RetryableRequest(tag) {
    private var offset = 0
    private var limit = 0

    override fun getUrl(): String = "https://api.app.example/aos/v2/sourcegif"

    override fun buildParams(): MutableMap<String, Any> = super.buildParams().also {
        it["offset"] = offset
        it["limit"] = limit
    }

    fun loadPage(offset: Int, limit: Int, callback: HttpCallback<Any?>) {
        this.offset = offset
        this.limit = limit
        execute(callback)
    }
}
