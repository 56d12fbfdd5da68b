/*
 * Streams a request through HttpRequestManager and relays its results to one ResultCallback on the
 * main thread. execute claims the inFlight flag, stores the callback and clears the stream buffer.
 * The manager then calls onMessage, onStatus, onFailure, onError and onClose, which route into the
 * dispatch methods. Streamed chunks pile up in streamBuffer so onClose can hand over the whole
 * text at once. The complete methods clear inFlight, which lets the next execute through.
 */
package com.zendator.galnoto.http.api.base

import androidx.collection.ArrayMap
import app.log.AppLog
import app.source.UrlSource
import com.alibaba.fastjson.JSON
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.HttpRequestManager
import com.zendator.galnoto.http.ResultCallback
import session.callbacks.SessionListener
import weakhandler.WeakMainHandler
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseCallApi(private val tag: String) : SessionListener, UrlSource {

    companion object

    /**
     * Holds every event streamed since the last execute, and is null until the first chunk
     * arrives.
     */
    private var streamBuffer: String? = null

    /**
     * While this is true, execute returns without doing anything.
     */
    private val inFlight = AtomicBoolean(false)

    private val handler: Lazy<MainThreadHandler> = lazy {
        MainThreadHandler(this)
    }
    protected val mainHandler: MainThreadHandler get() = handler.value

    /**
     * Set by execute and cleared inside a posted data or error delivery, so later posted
     * deliveries find null.
     */
    protected var callback: ResultCallback<String?, Any?>? = null
        private set
    private var cachedData: Any? = null
    private var statusCode: Int? = null

    fun execute(callback: ResultCallback<String?, Any?>) {
        // A call made during a run is dropped, and its callback is never invoked.
        if (inFlight.get()) {
            return
        }
        inFlight.set(true)
        this.callback = callback
        streamBuffer = null
        // With cached data the network is skipped, and the cache goes through onStatus as if a
        // response had arrived.
        if (cachedData != null) {
            deliverCachedJson()
            return
        }
        val dispatcher: HttpRequestManager = HttpRequestManager.getInstance()
        dispatcher.sendUploadRequest(tag, this, this)
    }

    protected abstract fun onStreamData(data: String)

    override fun onMessage(event: String) {
        // The done marker is neither buffered nor forwarded; every other event is both appended
        // and passed to onStreamData.
        if (event != "{\"data\":\"[DONE]\"}") {
            streamBuffer = streamBuffer.orEmpty() + event
            onStreamData(event)
        }
    }

    override fun onStatus(status: Int, fallbackJson: String?) {
        completeWithData(fallbackJson.orEmpty())
    }

    override fun onFailure(status: Int, errorContent: String) {
        AppLog.info(
            "http_failure",
            """
     url:${getUrl()}
     $errorContent
     """.trimIndent()
        )
        completeWithError(
            status, if (errorContent.contains("ConnectException"))
                "哎呀，网络貌似有点差~" else "哎呀，网络貌似有点差~"
        )
    }

    override fun onError(status: Int, response: String) {
        statusCode = status
        // An intercepted response ends the run without invoking the callback, but the stored
        // callback is kept.
        if (shouldIntercept(response)) {
            inFlight.set(false)
            return
        }
        try {
            // A 200 status reaching onError goes to dispatchFailure; any other status is reported
            // with a fixed message.
            if (status == 200) {
                dispatchFailure(status, response)
            } else {
                completeWithError(status, "哎呀，网络貌似有点差~")
            }
        } catch (e: Throwable) {
            AppLog.errorWithThrowable("http_failure", "parse fail : ", e)
            completeWithError(10001, "数据错误")
        }
    }

    override fun onClose() {
        completeOnClose(streamBuffer.orEmpty())
    }

    protected open fun shouldIntercept(data: String): Boolean {
        return false
    }

    /**
     * This neither clears the callback nor resets inFlight, so another delivery can follow it.
     */
    protected open fun dispatchFailure(status: Int, fallback: String) {
        if (callback != null) {
            mainHandler.post {
                callback?.onResponse(status, fallback)
            }
        }
    }

    /**
     * The null check runs on the calling thread and the callback is read again on the main thread,
     * so when two deliveries are posted only the first one to run reaches it.
     */
    protected open fun dispatchData(data: String) {
        if (callback != null) {
            mainHandler.post {
                callback?.onMessage(data)
                callback = null
            }
        }
    }

    protected open fun dispatchError(status: Int, errorContent: String) {
        if (callback != null) {
            mainHandler.post {
                callback?.onError(status, errorContent)
                callback = null
            }
        }
    }

    private fun deliverCachedJson() {
        // Round-trips the cache through a JSON string to get a mutable object, then sets success
        // to true.
        val cachedJson = JSON.parseObject(JSON.toJSONString(cachedData))!!
        cachedJson["success"] = true
        onStatus(200, cachedJson.toJSONString())
    }

    private fun completeWithData(data: String) {
        dispatchData(data)
        inFlight.set(false)
    }

    private fun completeOnClose(data: String) {
        dispatchData(data)
        inFlight.set(false)
    }

    private fun completeWithError(status: Int, errorContent: String) {
        dispatchError(status, errorContent)
        inFlight.set(false)
    }

    class MainThreadHandler(owner: BaseCallApi) : WeakMainHandler<BaseCallApi>(owner)

    private fun getParams2(): MutableMap<String, Any> {
        val params = ArrayMap<String, Any>()
        params["accessTime"] = System.currentTimeMillis()
        val accessId = GalnoToApplication.getSessionManager().getUserId()
        if (!accessId.isNullOrEmpty()) {
            params["accessId"] = accessId
        }
        return params
    }

    override fun getKey(): String {
        return GalnoToApplication.getSessionManager().getAccessToken().orEmpty()
    }

    override fun getParams(): MutableMap<String, String> {
        val map: MutableMap<String, String> = LinkedHashMap()
        var refererPage = "UnKnow"
        // Keeps the part of the tag before the first underscore and removes those words:
        // "HomeModel_list" gives "Home". A tag without an underscore keeps "UnKnow".
        if (tag.isNotEmpty() && tag.contains("_")) {
            refererPage = tag.substring(0, tag.indexOf("_"))
            refererPage = refererPage.replace("Model", "").replace("presenter", "").replace("Activity", "")
        }
        map["Referer"] = "https://www.referer-host.example/80201/$refererPage"
        return map
    }

    override fun getHeaders(): MutableMap<String, Any> {
        return getParams2()
    }
}
