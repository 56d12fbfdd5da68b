/*
 * Base for server-sent-event requests: requestPostSse marks the call as running and starts the
 * stream through GalnoToHttp with itself as engine listener, or replays preset magic data in its
 * place. onEvent adds each event's text to data and passes it to subclasses, onClose delivers the
 * collected text as a success, and open and network errors become fixed failure messages. Results
 * reach the listener through myHandler, which then clears the listener. isRunning is reset on each
 * success, failure or close, so that a new request can start.
 */
package com.zendator.galnoto.http.api.base

import androidx.annotation.CallSuper
import androidx.annotation.WorkerThread
import androidx.collection.ArrayMap
import com.alibaba.fastjson.JSON
import com.zendator.library.handler.UiHandler
import com.zendator.library.http.request.IRequest
import com.zendator.library.http.sse.HttpSseEngineListener
import com.zendator.library.shslog.Logger
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.BaseBean
import com.zendator.galnoto.http.HttpSseListener
import com.zendator.galnoto.http.GalnoToHttp
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseSseApi<T>(
    protected val tag: String
) : HttpSseEngineListener, IRequest {
    companion object {
        /**
         * Terminating payload; onEvent drops it instead of adding it to data or passing it on.
         */
        private const val COMPLETE = "{\"data\":\"[DONE]\"}"
    }

    private var code: Int? = null

    /**
     * When set through magicData, requestPostSse skips the network and returns this object as a
     * success response.
     */
    private var magic: T? = null

    fun magicData(data: T) {
        magic = data
    }

    protected var httpListener: HttpSseListener<T>? = null

    /**
     * Stops requestPostSse from starting a second stream while one is active.
     */
    var isRunning = AtomicBoolean(false)

    protected val myHandler by lazy { MyHandler(this) }

    /**
     * All received event text joined together; cleared for each request and delivered by onClose.
     */
    private var data: String? = null


    override fun getAccessToken(): String? = GalnoToApplication.getSessionManager().getAccessToken()

    @CallSuper
    override fun getBody(): MutableMap<String, Any?> {
        return passBody
    }

    @CallSuper
    override fun getHeader(): MutableMap<String, String> {
        val header = linkedMapOf<String, String>()
        // The path is the tag's text before its first underscore, with Model, presenter and
        // Activity removed; e.g. tag "ChatActivity_1" gives ".../80100/Chat", and a tag without an
        // underscore gives UnKnow.
        header["Referer"] =
            "https://www.app.example/80100/${if (tag.isNotEmpty() && tag.contains("_")) tag.substring(
                0,
                tag.indexOf("_")
            ).replace("Model", "").replace("presenter", "").replace("Activity", "") else "UnKnow"}"
        return header
    }

    /**
     * Built anew on each read, so accessTime is the moment getBody is called; accessId is left out
     * when there is no user id.
     */
    private val passBody: MutableMap<String, Any?>
        get() {
            val jsonObject = ArrayMap<String, Any?>()
            jsonObject["accessTime"] = System.currentTimeMillis()
            val userId = GalnoToApplication.getSessionManager().getUserId()
            if (!userId.isNullOrEmpty()) {
                jsonObject["accessId"] = userId
            }
            return jsonObject
        }

    override fun onEvent(event: String) {
        if (event != COMPLETE) {
            // E.g. events "a" and then "b" leave data as "ab".
            data = (data ?: "") + event
            onThreadRequestEvent(event)
        }
    }

    override fun onOpen(code: Int, response: String) {

        this.code = code
        // A subclass that returns true has handled the open response itself, so the request ends
        // without the open or failure callbacks.
        if (onThreadRequestLazySuccess(response)) {
            isRunning.set(false)
            return
        }
        try {
            if (code == 200) {
                onThreadRequestOpen(code, response)
            } else {
                failureCallback(code, "哎呀，网络貌似有点差~")
            }
        } catch (e: Throwable) {
            Logger.e("http_failure", "parse fail : ", e)
            failureCallback(10001, "数据错误")
        }
    }

    protected open fun onThreadRequestOpen(errorCode: Int, errorContent: String) {
        if (httpListener != null)
            myHandler.post {
                httpListener?.onOpen(errorCode, errorContent)
            }
    }

    protected open fun onThreadRequestLazySuccess(response: String?): Boolean {
        return false
    }

    override fun onFailure(errorCode: Int, errorContent: String) {
        Logger.i(
            "http_failure", """
     url:${getUrl()}
     $errorContent
     """.trimIndent()
        )
        if (errorContent.contains("ConnectException")) {//网络连接异常
            failureCallback(errorCode, "哎呀，网络貌似有点差~")
            return
        } else {
            failureCallback(errorCode, "哎呀，网络貌似有点差~")
            return
        }
    }

    private fun failureCallback(errorCode: Int, errorContent: String) {
        onThreadRequestFailure(errorCode, errorContent)
        isRunning.set(false)
    }

    private fun successCallback(response: String) {
        onThreadRequestSuccess(response)
        isRunning.set(false)
    }


    override fun onSuccess(code: Int, response: String?) {
        successCallback(response ?: "")
    }

    /**
     * The end of the stream reports everything collected as a success, or an empty string if no
     * event arrived.
     */
    override fun onClose() {
        closeCallback(data ?: "")
    }

    private fun closeCallback(response: String) {
        onThreadRequestSuccess(response)
        isRunning.set(false)
    }

    /**
     * 是否拦截baseBean
     */
    protected open fun onThreadRequestBaseBeanInterceptor(baseBean: BaseBean?): Boolean {
        return false
    }


    /**
     * 解析失败回调线程
     */
    protected open fun onThreadRequestFailure(errorCode: Int, errorContent: String) {
        if (httpListener != null)
            myHandler.post {
                httpListener?.requestFailed(errorCode, errorContent)
                // With the listener cleared after delivery, later callbacks for this request post
                // nothing.
                httpListener = null
            }
    }

    /**
     * 解析成功回调线程
     */
    protected open fun onThreadRequestSuccess(data: String) {
        if (httpListener != null)
            myHandler.post {
                httpListener?.requestSuccess(data)
                httpListener = null
            }
    }


    /**
     * SSE 事件回调线程
     */
    @WorkerThread
    protected abstract fun onThreadRequestEvent(data: String)


    fun requestPostSse(httpListener: HttpSseListener<T>?) {
        if (isRunning.get()) {
            return
        }
        isRunning.set(true)
        this.httpListener = httpListener
        data = null
        if (magic != null) {
            returnMagicData()
            return
        }
        GalnoToHttp.getInstance().postSse(tag, this, this)
    }

    private fun returnMagicData() {
        // Converts magic to JSON and sets success=true so it reads like a server reply, then
        // delivers it through onSuccess.
        val jsonObject = JSON.parseObject(JSON.toJSONString(magic))
        jsonObject["success"] = true
        onSuccess(200, jsonObject.toJSONString())
    }

    /**
     * Falls back to -1 when the bean carries no error code.
     */
    private fun getFailCode(baseBean: BaseBean): Int {
        var errCode = -1
        if (baseBean.errCode != null) {
            errCode = baseBean.errCode!!
        }
        return errCode
    }

    class MyHandler(api: BaseSseApi<*>) : UiHandler<BaseSseApi<*>>(api)
}
