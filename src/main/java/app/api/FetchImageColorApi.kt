/*
 * Fetches an image's average colour by adding an OSS image-processing query to the image URL and
 * sending a GET with a fixed referer header. fetch stores the listener and sends the request,
 * passing this object both as the URL source and as the callback. A reply with status 200 and a
 * non-empty body is parsed with fastjson on the background executor, and the RGB value from the
 * parsed OssImageInfo is posted to the listener through ColorResultHandler. Other statuses,
 * failures, empty bodies and parse errors never reach the listener.
 */
package app.api

import android.os.Message
import androidx.collection.ArrayMap
import com.alibaba.fastjson.JSON
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.HttpRequestManager
import com.zendator.galnoto.tools.image.OssImageInfo
import executor.BackgroundExecutor
import app.network.RequestCallback2
import app.source.UrlSource
import weakhandler.WeakMainHandler

class FetchImageColorApi(private val imageUrl: String) :
    UrlSource, RequestCallback2 {

    private val handler = ColorResultHandler(this)
    private var listener: HttpCallback<Any?>? = null

    override fun getKey(): String? {
        return null
    }

    override fun getUrl(): String {
        return "$imageUrl?x-oss-process=image/average-hue"
    }

    override fun getParams(): Map<String, String>? {
        return null
    }

    override fun getHeaders(): Map<String, String>? {
        return null
    }

    private fun buildHeaders(): Map<String, String> {
        val headers = ArrayMap<String, String>()
        headers["referer"] = "https://servicewechat.com"
        return headers
    }

    fun fetch(tag: String, listener: HttpCallback<Any?>) {
        // The listener is kept in a field so the result posted later can reach it; a second fetch
        // replaces the first listener.
        this.listener = listener
        HttpRequestManager.getInstance().sendGetRequest(tag, this, buildHeaders(), this)
    }

    class ColorResultHandler(targetActivity: FetchImageColorApi) :
        WeakMainHandler<FetchImageColorApi?>(targetActivity) {
        @Override
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    private fun obtainResultImpl(content: String) {
        if (content.isEmpty()) {
            return
        }
        try {
            // A parse that throws is caught below and only printed, and a null result posts
            // nothing.
            val info: OssImageInfo? = JSON.parseObject(content, OssImageInfo::class.java)
            if (null != info) {
                handler.post {
                    listener?.onResult(info.getRGB())
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun onStatus(status: Int, content: String?) {
        // Parsing runs on the background executor, not on the thread that delivered the status,
        // and only a 200 status with content is parsed.
        BackgroundExecutor.getInstance().execute {
            if (status == 200 && !content.isNullOrEmpty()) {
                obtainResultImpl(content)
            }
        }
    }

    override fun onFailure(status: Int, errorContent: String) {

    }
}
