/*
 * Fetches an image's average hue by requesting the image URL with an x-oss-process query. The
 * request sends a referer header but no body and no access token. request stores the listener and
 * hands this object to GalnoToHttp as both request and callback. A 200 reply with a non-empty body
 * is parsed on the TaskExecutor into OssImageInfo, and its getRGB() string is posted to the
 * listener through FetchHandler. No other outcome reaches the listener.
 */
package com.zendator.galnoto.http.api

import android.os.Message
import androidx.collection.ArrayMap
import com.alibaba.fastjson.JSON
import com.zendator.library.handler.UiHandler
import com.zendator.library.http.HttpEngineListener
import com.zendator.library.http.request.IRequest
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.GalnoToHttp
import com.zendator.galnoto.tools.image.OssImageInfo
import executor.TaskExecutor

/**
 * 提取图片主色调
 * */
class FetchImageColorApi(private val imageUrl: String) : IRequest, HttpEngineListener {

    /**
     * FetchHandler adds nothing to UiHandler, because handleMessage only calls the parent. This
     * class uses it only for post.
     */
    class FetchHandler(fetchImageColorApi: FetchImageColorApi) :
        UiHandler<FetchImageColorApi>(fetchImageColorApi) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    private var httpListener: HttpListener<String>? = null

    private val handler = FetchHandler(this)


    override fun getUrl(): String = "$imageUrl?x-oss-process=image/average-hue"

    override fun getBody(): MutableMap<String, Any>? {
        return null
    }

    override fun getHeader(): MutableMap<String, String>? {
        return null
    }

    private fun getOssHeader(): MutableMap<String, String> {
        val header: MutableMap<String, String> = ArrayMap()
        // This header map is passed directly to getJson in request, because getHeader returns
        // null.
        header["referer"] = "https://servicewechat.com"
        return header
    }

    override fun getAccessToken(): String? {
        return null
    }

    override fun onSuccess(resultCode: Int, result: String?) {
        TaskExecutor.getInstance().execute {
            try {
                if (resultCode == 200 && !result.isNullOrEmpty()) {
                    val ossImageInfo = JSON.parseObject(result, OssImageInfo::class.java)
                    // A null parse result posts nothing, so the listener is not called.
                    if (ossImageInfo != null) {
                        handler.post { httpListener?.requestSuccess(ossImageInfo.getRGB()) }
                    }
                }
            } catch (e: Throwable) {
                // Parse errors are only printed, and the listener is not told.
                e.printStackTrace()
            }
        }
    }

    override fun onFailure(errorCode: Int, errorContent: String) {
    }

    fun request(tag: String, httpListener: HttpListener<String>) {
        this.httpListener = httpListener
        GalnoToHttp.getInstance().getJson(tag, this, getOssHeader(), this)
    }
}
