/*
 * Asks an image host for an image's pixel size and reports it to a listener as a Pair of width and
 * height. fetch stores the listener and issues a GET through HttpRequestManager with a referer
 * header. onStatus moves parsing onto BackgroundExecutor, and the result comes back through a
 * WeakMainHandler built over this object. fetch must run first, because the posted notification
 * reads the listener field it sets.
 */
package app.api

import android.os.Message
import androidx.collection.ArrayMap
import executor.BackgroundExecutor
import app.network.RequestCallback2
import app.source.UrlSource
import com.alibaba.fastjson.JSON
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.HttpRequestManager
import com.zendator.galnoto.tools.image.OssImageInfo
import parser.ValueParser
import weakhandler.WeakMainHandler

class FetchImageSizeApi(private val imageUrl: String) : UrlSource, RequestCallback2 {
    private val handler: FetchImageSizeHandler
    private var listener: HttpCallback<Any?>? = null

    init {
        handler = FetchImageSizeHandler(this)
    }

    fun fetch(tag: String, httpListener: HttpCallback<Any?>) {
        listener = httpListener
        HttpRequestManager.getInstance().sendGetRequest(tag, this, buildHeaders(), this)
    }

    /**
     * Parsing is handed to BackgroundExecutor; only the final notification goes through handler.
     */
    override fun onStatus(code: Int, body: String?) {
        BackgroundExecutor.getInstance().execute {
            handleResponse(code, body, this)
        }
    }

    /**
     * Failure codes are not passed on to the listener.
     */
    override fun onFailure(code: Int, errorContent: String) {}

    private fun buildHeaders(): Map<String, String> {
        val headers: MutableMap<String, String> = ArrayMap()
        headers["referer"] = "https://servicewechat.com"
        return headers
    }

    override fun getKey(): String? = null

    // The OSS image-info query answers with the image's dimensions
    override fun getUrl(): String = "$imageUrl?x-oss-process=image/info"

    override fun getHeaders(): Map<String, String>? = null

    override fun getParams(): Map<String, Any?>? = null

    class FetchImageSizeHandler(owner: FetchImageSizeApi) : WeakMainHandler<FetchImageSizeApi?>(owner) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    companion object {
        /**
         * Returns without notifying on a non-200 code, a null or empty body, or a null parse
         * result, and any thrown error is printed rather than rethrown, so the listener is called
         * only after a successful parse.
         */
        private fun handleResponse(code: Int, body: String?, owner: FetchImageSizeApi) {
            try {
                if (code != 200 || body == null || body.isEmpty()) return
                val info = JSON.parseObject(body, OssImageInfo::class.java) ?: return
                // Each dimension arrives as a wrapped value that ValueParser.parseInt turns into
                // an Int; a missing field passes null into it.
                val width = ValueParser.parseInt(info.imageWidth?.value)
                val height = ValueParser.parseInt(info.imageHeight?.value)
                val h = owner.handler
                h.post(Runnable { notifyImageSize(owner, width, height) })
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }

        private fun notifyImageSize(owner: FetchImageSizeApi, width: Int, height: Int) {
            val listener = owner.listener
            if (listener != null) {
                listener.onSuccess(
                    Pair(width, height)
                )
            }
        }
    }
}
