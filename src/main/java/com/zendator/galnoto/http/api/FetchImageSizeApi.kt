/*
 * Looks up an image's width and height by requesting its info JSON instead of the image itself.
 * request() stores the listener and sends a JSON GET through GalnoToHttp, passing this object as
 * both the request description and the engine callback, plus a referer header. onSuccess() moves
 * parsing onto TaskExecutor, reads the width and height values from the parsed OssImageInfo, and
 * posts Pair(width, height) back through the FetchHandler to the stored listener. A non-200 code,
 * an empty body, JSON that parses to null, or any thrown error ends the work without calling the
 * listener.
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
import parser.ValueParser

class FetchImageSizeApi(private val imageUrl : String) : IRequest, HttpEngineListener {
    override fun getAccessToken(): String? {
        return null
    }

    override fun getUrl(): String {
        // The info query is appended directly to the image address, and the response is parsed as
        // OssImageInfo, so the server must answer with metadata rather than image bytes.
        return "$imageUrl?x-oss-process=image/info"
    }

    override fun getHeader(): Map<String, String>? {
        return null
    }

    override fun getBody(): Map<String, Any>? {
        return null
    }

    override fun onFailure(errorCode: Int, errorContent: String) {

    }

    /**
     * A new map is built on every read and passed to getJson as its own header argument, separate
     * from getHeader(), which returns null.
     */
    private val ossHeader : Map<String,String>
        get() {
            val header = ArrayMap<String,String>()
            header["referer"] = "https://servicewechat.com"
            return header
        }

    override fun onSuccess(code: Int, response: String?) {
        TaskExecutor.getInstance().execute {
            try {
                if(code != 200 || response == null || response.isEmpty()){
                    return@execute
                }
                val imageInfo : OssImageInfo = JSON.parseObject(response, OssImageInfo::class.java)?:return@execute
                val x = ValueParser.parseInt(imageInfo?.imageWidth?.value)
                val y = ValueParser.parseInt(imageInfo?.imageHeight?.value)
                // Posting moves the listener call off the TaskExecutor thread onto the handler's
                // thread.
                handler.post {
                    httpListener?.requestSuccess(Pair(x,y))
                }
            }catch (e : Throwable){
                e.printStackTrace()
            }

        }
    }

    private var httpListener : HttpListener<Pair<Int,Int>>? = null


    /**
     * The listener must be stored before getJson starts, because onSuccess reads it; calling
     * request again replaces the earlier listener.
     */
    fun request(tag : String,httpListener: HttpListener<Pair<Int,Int>>){
        this.httpListener = httpListener
        GalnoToHttp.getInstance().getJson(tag,this,ossHeader,this)
    }

    private val handler : FetchHandler = FetchHandler(this)

    class FetchHandler : UiHandler<FetchImageSizeApi>{

        constructor(fetchImageSizeApi: FetchImageSizeApi) : super(fetchImageSizeApi) {}

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }
}
