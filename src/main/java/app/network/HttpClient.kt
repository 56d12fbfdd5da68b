/*
 * Sends tagged GET, body and streaming requests through one shared engine and lets callers cancel
 * every request that carries a tag. Each request method logs the url and rejects an empty tag with
 * failure code -100. It then wraps the caller's callback in a RequestHolder registered under the
 * tag and starts the request with a handler that forwards events and unregisters on terminal ones.
 * Last, it binds the returned cancelable to the holder. Global headers set through
 * setGlobalHeaders are combined with per-request headers in mergeHeaders under a shared lock.
 */
package app.network

import android.text.TextUtils
import androidx.collection.ArrayMap
import app.log.AppLog
import httpengine.RequestOptions
import httpengine.ResponseHandler
import com.alibaba.fastjson.JSONObject
import java.io.File
import session.callbacks.SessionListener

/**
 * Only one instance exists, reached through getInstance, because the constructor is private.
 */
class HttpClient private constructor() {
    private val httpClient = RequestFactory.instance.create()

    private val callRegistry = CallRegistry()
    private val lock = Any()
    /**
     * setGlobalHeaders writes this and mergeHeaders reads it, both under lock. It holds the
     * caller's map by reference, not a copy.
     */
    private var globalHeaders: MutableMap<String, String>? = null

    companion object {
        /**
         * SYNCHRONIZED mode runs createInstance at most once, even when several threads call
         * getInstance first at the same time.
         */
        private val lazyInstance: Lazy<HttpClient> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createInstance() }

        private fun createInstance(): HttpClient = HttpClient()

        /*** 永久中心化对象 */
        fun getInstance(): HttpClient = lazyInstance.value
    }

    /**
     * 合并全局请求头与[headers]，合并后清空[headers]
     */
    private fun mergeHeaders(headers: MutableMap<String, String>?): MutableMap<String, String> {
        // Example: globals {A:1, B:2} and headers {B:3} give {A:1, B:3} and leave headers empty.
        // Null or empty headers give a copy of the globals.
        val mergeHeaders = ArrayMap<String, String>()
        // Only the copy of the globals is taken under lock; per-request headers are merged outside
        // it.
        synchronized(lock) {
            if (globalHeaders.isNullOrEmpty() == false) {
                mergeHeaders.putAll(globalHeaders!!)
            }
        }

        if (!headers.isNullOrEmpty()) {
            mergeHeaders.putAll(headers)
            // This empties the caller's map, so reusing that map for another call sends no
            // request-specific headers.
            headers.clear()
        }
        return mergeHeaders
    }

    /**
     * 取消[tag]对应的所有请求
     */
    fun cancel(tag: String?) {
        // A null tag throws NullPointerException here, and an unknown tag does nothing.
        callRegistry.cancelTag(tag!!)
    }

    /**
     * 下载[url]到[file]
     * @param tag 请求标签，用于取消请求
     */
    fun downloadFile(tag: String, url: String, offset: Long, file: File, headers: MutableMap<String, String>?, callback: DownloadCallback?) {
        AppLog.debugFormat("http_url", "url:%s", url)
        // The url is logged before this check, so even rejected calls appear in the log.
        if (TextUtils.isEmpty(tag)) {
            callback?.onFailure(-100, "tag\u4e0d\u80fd\u4e3a\u7a7a")
            return
        }

        val call = RequestHolder()
        call.setCallback(callback)
        // The holder is registered before the request starts, so a completion that arrives at once
        // still finds it and removes it.
        callRegistry.register(tag, call)
        val _call = httpClient.upload(url, offset, file, headers, object : DownloadCallback {
            override fun onStatus(code: Int, errorContent: String?) {

            }

            // Only onSuccess and onFailure unregister; the progress and finish callbacks just
            // forward.
            override fun onSuccess(path: String) {
                callback?.onSuccess(path)
                callRegistry.unregister(tag, call)
            }

            override fun onFinish() {
                callback?.onFinish()
            }

            override fun onProgress(current: Long, total: Long) {
                callback?.onProgress(current, total)
            }

            override fun onFailure(errorCode: Int, errorContent: String) {
                callback?.onFailure(errorCode, errorContent)
                callRegistry.unregister(tag, call)
            }

        })
        // If the request already finished, unregister has removed the holder and bindCall stores
        // nothing. Otherwise the holder gets the engine's cancelable, which cancel(tag) can reach.
        callRegistry.bindCall(tag, call, _call)
    }

    /**
     * @param tag 请求标签，用于取消请求
     */
    fun get(tag: String, url: String, headers: MutableMap<String, String>?, callback: RequestCallback2?) {
        AppLog.debugFormat("http_url", "url:%s", url)
        if (TextUtils.isEmpty(tag)) {
            callback?.onFailure(-100, "tag\u4e0d\u80fd\u4e3a\u7a7a")
            return
        }

        val call = RequestHolder()
        call.setCallback(callback)
        callRegistry.register(tag, call)
        // Global headers are merged in, and the caller's headers map is cleared, before the
        // request starts.
        val _call = httpClient.get4(url, mergeHeaders(headers), object : ResponseHandler {
            override fun onStatus(code: Int, responseContent: String?) {
                AppLog.debugFormat(
                    "http_response",
                    "url:%s------http code:%d\nresponse:%s",
                    url,
                    code,
                    responseContent
                )
                // Any status code is terminal here: the callback receives it first, then the
                // holder is unregistered.
                callback?.onStatus(code, responseContent)
                callRegistry.unregister(tag, call)
            }

            override fun onFailure(errorCode: Int, errorContent: String) {
                AppLog.debugFormat(
                    "http_response",
                    "url:%s------response error code:%d - content:%s",
                    url,
                    errorCode,
                    errorContent
                )
                callback?.onFailure(errorCode, errorContent)
                callRegistry.unregister(tag, call)
            }

        })
        callRegistry.bindCall(tag, call, _call)
    }

    /**
     * @param tag 请求标签，用于取消请求
     */
    fun post(tag: String, url: String, headers: MutableMap<String, String>?, body: MutableMap<String, Any?>?, callback: RequestCallback2?) {
        AppLog.debugFormat(
            "http_url",
            "url:%s\nbody:%s",
            url,
            body?.let { JSONObject(body).toString() } ?: ""
        )

        // For a non-null String this matches the TextUtils.isEmpty check used by get and
        // downloadFile.
        if (tag.isEmpty()) {
            callback?.onFailure(-100, "tag\u4e0d\u80fd\u4e3a\u7a7a")
            return
        }

        val call = RequestHolder()
        call.setCallback(callback)
        callRegistry.register(tag, call)
        val _call = httpClient.put(url, mergeHeaders(headers), body, object : ResponseHandler {
            override fun onStatus(code: Int, responseContent: String?) {
                AppLog.debugFormat(
                    "http_response",
                    "url:%s\ncode:%d;response:%s",
                    url,
                    code,
                    responseContent
                )
                callback?.onStatus(code, responseContent)
                callRegistry.unregister(tag, call)
            }

            override fun onFailure(errorCode: Int, errorContent: String) {
                AppLog.debugFormat(
                    "http_response",
                    "url:%s------response error code:%d - content:%s",
                    url,
                    errorCode,
                    errorContent
                )
                callback?.onFailure(errorCode, errorContent)
                callRegistry.unregister(tag, call)
            }

        })

        callRegistry.bindCall(tag, call, _call)
    }

    /**
     * @param tag 请求标签，用于取消请求
     */
    fun postEventSource(tag: String, url: String, headers: MutableMap<String, String>?, body: MutableMap<String, Any?>?, callback: SessionListener?) {
        AppLog.debugFormat("http_url", "url:%s\nbody:%s", url, body?.let { JSONObject(body).toString() } ?: "")
        if (tag.isEmpty()) {
            callback?.onFailure(-100, "tag\u4e0d\u80fd\u4e3a\u7a7a")
            return
        }

        val call = RequestHolder()
        call.setCallback(callback)
        callRegistry.register(tag, call)
        // The holder stays registered through the open, event and close callbacks, so cancel(tag)
        // can still stop the stream until onStatus or onFailure unregisters it.
        val _call = httpClient.post2(url, mergeHeaders(headers), body, object : RequestOptions {
            override fun onOpen(code: Int, response: String) {
                AppLog.debug("http_response", "sse open url:$url\ncode:$code;response:$response")
                callback?.onError(code, response)
            }

            override fun onEvent(event: String) {
                AppLog.debug("http_response", "sse event url:$url\nresponse:$event")
                // Each event string is forwarded as it arrives, once per event.
                callback?.onMessage(event)
            }

            override fun onStatus(code: Int, responseContent: String?) {
                AppLog.debugFormat(
                    "http_response",
                    "url:%s\ncode:%d;response:%s",
                    url,
                    code,
                    responseContent
                )
                callback?.onStatus(code, responseContent)
                callRegistry.unregister(tag, call)
            }

            override fun onClose() {
                AppLog.debug("http_response", "sse close url:$url")
                callback?.onClose()
            }

            override fun onFailure(errorCode: Int, errorContent: String) {
                AppLog.debugFormat(
                    "http_response",
                    "url:%s------response error code:%d - content:%s",
                    url,
                    errorCode,
                    errorContent
                )
                callback?.onFailure(errorCode, errorContent)
                callRegistry.unregister(tag, call)
            }

        })

        // This is the same binding step as in the other methods, and it lets cancel(tag) end the
        // stream.
        callRegistry.bindCall(tag, call, _call)
    }

    /**
     * Replaces the whole set. Null or an empty map means later requests carry only their own
     * headers.
     */
    fun setGlobalHeaders(headers: MutableMap<String, String>?) {
        synchronized(lock) {
            globalHeaders = headers
        }
    }
}
