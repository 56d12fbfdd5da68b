/*
 * Central request dispatcher: one shared instance sends every request through one engine and keeps
 * each asynchronous call in HttpCallController under a caller tag, so cancel(tag) can stop it.
 * Each async method rejects an empty tag through the listener and registers an HttpCallEntry
 * holding the caller's listener. It then starts the engine call with a wrapping listener that logs
 * and forwards callbacks, and attaches the returned ICall to that entry. Success or failure
 * callbacks remove the entry again. Headers set with setAlwaysHeader are merged under a lock into
 * every request except download and getEmptyHeader.
 */
package com.zendator.library.http

import android.text.TextUtils

import androidx.collection.ArrayMap

import com.alibaba.fastjson.JSONObject
import com.zendator.library.http.engine.EngineListener
import com.zendator.library.http.engine.SseEngineListener
import com.zendator.library.http.sse.HttpSseEngineListener
import com.zendator.library.shslog.Logger

import java.io.File

class HttpManager private constructor() {
    /**
     * Built once per manager, so all requests through the singleton share this engine.
     */
    private val httpEngine: IHttpEngine = HttpEngineFactory.build()

    /**
     * Guards alwaysHeaderMap, because setAlwaysHeader may replace it on one thread while
     * getHeaderMap reads it on another.
     */
    private val lock = Any()
    /**
     * Null means no always-sent headers are added.
     */
    private var alwaysHeaderMap: Map<String, String>? =
        null

    // Merges the always-sent headers with the per-request ones; the per-request map is cleared afterwards.
    private fun getHeaderMap(liveHeaderMap: MutableMap<String, String>?): MutableMap<String, String> {
        // A new map is built on every call. Per-request entries are copied after the always-sent
        // ones, so on a duplicate key the per-request value wins: always {token=a} plus live
        // {token=b} yields {token=b}. Null or empty maps are skipped, so two null inputs give an
        // empty map.
        val requestHeaders: MutableMap<String, String> = ArrayMap()
        synchronized(lock) {
            if (!(alwaysHeaderMap == null || alwaysHeaderMap!!.isEmpty())) {
                requestHeaders.putAll(alwaysHeaderMap!!)
            }
        }
        if (!(liveHeaderMap == null || liveHeaderMap.isEmpty())) {
            requestHeaders.putAll(liveHeaderMap)
            // Because the caller's map is emptied here, reusing it for a second request sends only
            // the always-sent headers.
            liveHeaderMap.clear()
        }
        return requestHeaders
    }

    /**
     * Holds one HttpCallEntry per started async call, keyed by tag. Each entry is added before the
     * engine call, completed with setCall and removed on a terminal callback.
     */
    internal val httpCallController = HttpCallController()

    /**
     * Cancels whatever the controller holds for this tag. A null tag throws NullPointerException
     * at the !! before reaching the controller.
     */
    fun cancel(tag: String?) {
        httpCallController.cancel(tag!!)
    }


    /**
     * Stores the given map reference, not a copy. Passing null or an empty map stops extra headers
     * from being added.
     */
    fun setAlwaysHeader(alwaysHeaders: Map<String, String>?) {
        synchronized(lock) { alwaysHeaderMap = alwaysHeaders }
    }

    /**
     * The header map goes to the engine as is, without the always-sent headers and without being
     * cleared.
     */
    fun download(
        tag: String, url: String, startPoint: Long, file: File,
        header: Map<String, String>?, downloadListener: DownloadListener?
    ) {
        Logger.d("http_url", "url:%s", url)

        // An empty tag reports REQUEST_FAILURE_TAG_NULL to the listener, starts no request and
        // registers no entry.
        if (TextUtils.isEmpty(tag)) {
            downloadListener?.onFailure(REQUEST_FAILURE_TAG_NULL, REQUEST_FAILURE_TAG_NULL_CONTENT)
            return
        }

        val httpCallEntry = HttpCallEntry()
        httpCallEntry.httpEngineListener = downloadListener
        // Registered before the engine call starts, so a terminal callback has an entry to remove.
        httpCallController.addHttpCallEntry(tag, httpCallEntry)



        val call = httpEngine.download(
            url, startPoint, file, header,
            object : DownloadListener {
                override fun onDownloadStart() {
                    downloadListener?.onDownloadStart()
                }

                override fun onDownloadProgress(soFarBytes: Long, totalBytes: Long) {
                    downloadListener?.onDownloadProgress(soFarBytes, totalBytes)
                }

                // Only onDownloadSuccess and onFailure end tracking of the download. Start and
                // progress callbacks leave the entry registered.
                override fun onDownloadSuccess(path: String) {
                    downloadListener?.onDownloadSuccess(path)
                    httpCallController.removeHttpCallEntry(tag, httpCallEntry)
                }

                override fun onFailure(errorCode: Int, errorContent: String) {
                    downloadListener?.onFailure(errorCode, errorContent)
                    httpCallController.removeHttpCallEntry(tag, httpCallEntry)
                }

                override fun onSuccess(code: Int, response: String?) {
                    // Download completion is reported through onDownloadSuccess.
                }
            }
        )
        // Attaching the ICall to the entry is what lets cancel(tag) reach the running transfer.
        httpCallController.setCall(tag, httpCallEntry, call)
    }

    fun get(
        tag: String,
        url: String,
        headerMap: MutableMap<String, String>?,
        httpEngineListener: HttpEngineListener?
    ) {
        Logger.d("http_url", "url:%s", url)

        if (TextUtils.isEmpty(tag)) {
            httpEngineListener?.onFailure(
                REQUEST_FAILURE_TAG_NULL,
                REQUEST_FAILURE_TAG_NULL_CONTENT
            )
            return
        }

        val httpCallEntry = HttpCallEntry()
        httpCallEntry.httpEngineListener = httpEngineListener

        httpCallController.addHttpCallEntry(tag, httpCallEntry)
        // getHeaderMap runs here, so the caller's headerMap is already cleared when the request is
        // sent.
        val call = httpEngine.get(url, getHeaderMap(headerMap), object : EngineListener {
            override fun onSuccess(code: Int, response: String?) {
                Logger.d("http_response", "url:%s------http code:%d\nresponse:%s", url, code, response)
                httpEngineListener?.onSuccess(code, response)
                httpCallController.removeHttpCallEntry(tag, httpCallEntry)
            }

            // Logs the error code and content before forwarding, then drops the entry so the tag
            // no longer refers to this call.
            override fun onFailure(errorCode: Int, errorContent: String) {
                Logger.d("http_response", "url:%s------response error code:%d - content:%s", url, errorCode, errorContent)
                httpEngineListener?.onFailure(errorCode, errorContent)
                httpCallController.removeHttpCallEntry(tag, httpCallEntry)
            }

        })
        httpCallController.setCall(tag, httpCallEntry, call)
    }

    /**
     * Runs on the calling thread and blocks until the engine returns. It is registered under no
     * tag, so cancel cannot stop it. A null url or a missing response body throws
     * NullPointerException, engine exceptions propagate to the caller, and the whole body is read
     * into one String.
     */
    @Throws(Exception::class)
    fun getSync(url: String?, headerMap: MutableMap<String, String>?): String {
        return httpEngine.getSync(url!!, getHeaderMap(headerMap)).body!!.string()
    }


    /**
     * Sends a GET with a null header map, so neither the always-sent headers nor any caller
     * headers are added.
     */
    fun getEmptyHeader(
        tag: String?, url: String?,
        httpEngineListener: HttpEngineListener?
    ) {
        Logger.d("http_url", "url:%s", url)
        // TextUtils.isEmpty treats null as empty, so a null tag fails here through the listener
        // and the later tag!! cannot throw. The url gets no such check, and a null url throws at
        // url!!.
        if (TextUtils.isEmpty(tag)) {
            httpEngineListener?.onFailure(
                REQUEST_FAILURE_TAG_NULL,
                REQUEST_FAILURE_TAG_NULL_CONTENT
            )
            return
        }
        val httpCallEntry = HttpCallEntry()
        httpCallEntry.httpEngineListener = httpEngineListener

        httpCallController.addHttpCallEntry(tag!!, httpCallEntry)
        val call = httpEngine.get(url!!, null, object : EngineListener {
            override fun onSuccess(code: Int, response: String?) {
                Logger.d("http_response", "url:%s------http code:%d\nresponse:%s", url, code, response)
                httpEngineListener?.onSuccess(code, response)
                httpCallController.removeHttpCallEntry(tag, httpCallEntry)
            }

            override fun onFailure(errorCode: Int, errorContent: String) {
                Logger.d("http_response", "url:%s------response error code:%d - content:%s", url, errorCode, errorContent)
                httpEngineListener?.onFailure(errorCode, errorContent)
                httpCallController.removeHttpCallEntry(tag, httpCallEntry)
            }
        })
        httpCallController.setCall(tag, httpCallEntry, call)
    }

    /**
     * Same flow as get, with the body map handed to the engine.
     */
    fun postJson(
        tag: String, url: String, headerMap: MutableMap<String, String>?,
        body: Map<String, Any?>?,
        httpEngineListener: HttpEngineListener?
    ) {
        // The fastjson JSONObject is built only for the log line; the engine receives the original
        // map.
        Logger.d("http_url", "url:%s\nbody:%s", url, if (body != null) JSONObject(body).toString() else "")

        if (tag.isEmpty()) {
            httpEngineListener?.onFailure(
                REQUEST_FAILURE_TAG_NULL,
                REQUEST_FAILURE_TAG_NULL_CONTENT
            )
            return
        }

        val httpCallEntry = HttpCallEntry()
        httpCallEntry.httpEngineListener = httpEngineListener

        httpCallController.addHttpCallEntry(tag, httpCallEntry)
        val call = httpEngine.postJson(
            url, getHeaderMap(headerMap),
            body, object : EngineListener {
                override fun onFailure(errorCode: Int, errorContent: String) {
                    Logger.d("http_response", "url:%s------response error code:%d - content:%s", url, errorCode, errorContent)
                    httpEngineListener?.onFailure(errorCode, errorContent)
                    httpCallController.removeHttpCallEntry(tag, httpCallEntry)
                }

                override fun onSuccess(code: Int, response: String?) {
                    Logger.d("http_response", "url:%s\ncode:%d;response:%s", url, code, response)
                    httpEngineListener?.onSuccess(code, response)
                    httpCallController.removeHttpCallEntry(tag, httpCallEntry)
                }
            })
        httpCallController.setCall(tag, httpCallEntry, call)
    }

    /**
     * Streaming variant: open, event and close callbacks are forwarded while the entry stays
     * registered, so the stream can still be cancelled by tag.
     */
    fun postSse(
        tag: String, url: String, headerMap: MutableMap<String, String>?,
        body: Map<String, Any?>?,
        httpEngineListener: HttpSseEngineListener?
    ) {
        Logger.d("http_url", "url:%s\nbody:%s", url, if (body != null) JSONObject(body).toString() else "")

        if (tag.isEmpty()) {
            httpEngineListener?.onFailure(
                REQUEST_FAILURE_TAG_NULL,
                REQUEST_FAILURE_TAG_NULL_CONTENT
            )
            return
        }

        val httpCallEntry = HttpCallEntry()
        httpCallEntry.httpEngineListener = httpEngineListener

        httpCallController.addHttpCallEntry(tag, httpCallEntry)
        val call = httpEngine.postSse(
            url, getHeaderMap(headerMap), body,
            object  : SseEngineListener{
                override fun onOpen(code: Int, response: String) {
                    Logger.d("http_response", "sse open url:$url\ncode:$code;response:$response")
                    httpEngineListener?.onOpen(code, response)
                }

                override fun onEvent(event: String) {
                    Logger.d("http_response", "sse event url:$url\nresponse:$event")
                    httpEngineListener?.onEvent(event)
                }

                // onClose alone does not remove the entry; only onSuccess or onFailure does.
                override fun onClose() {
                    Logger.d("http_response", "sse close url:$url")
                    httpEngineListener?.onClose()
                }

                override fun onSuccess(code: Int, response: String?) {
                    Logger.d("http_response", "url:%s\ncode:%d;response:%s", url, code, response)
                    httpEngineListener?.onSuccess(code, response)
                    httpCallController.removeHttpCallEntry(tag, httpCallEntry)
                }

                override fun onFailure(errorCode: Int, errorContent: String) {
                    Logger.d("http_response", "url:%s------response error code:%d - content:%s", url, errorCode, errorContent)
                    httpEngineListener?.onFailure(errorCode, errorContent)
                    httpCallController.removeHttpCallEntry(tag, httpCallEntry)
                }

            })
        httpCallController.setCall(tag, httpCallEntry, call)
    }

    /**
     * Form body values are non-null, and the body is logged through its toString.
     */
    fun postForm(
        tag: String, url: String, headerMap: MutableMap<String, String>?,
        body: Map<String, Any>?,
        httpEngineListener: HttpEngineListener?
    ) {
        Logger.d("http_url", "url:%s", url)
        Logger.d("http_request", "body:%s", body?.toString() ?: "")

        if (TextUtils.isEmpty(tag)) {
            httpEngineListener?.onFailure(REQUEST_FAILURE_TAG_NULL, REQUEST_FAILURE_TAG_NULL_CONTENT)
            return
        }

        val httpCallEntry = HttpCallEntry()
        httpCallEntry.httpEngineListener = httpEngineListener

        httpCallController.addHttpCallEntry(tag, httpCallEntry)
        val call = httpEngine.postForm(
            url, getHeaderMap(headerMap),
            body, object : EngineListener {
                override fun onSuccess(code: Int, response: String?) {
                    Logger.d("http_response", "url:%s------http code:%d\nresponse:%s", url, code, response)
                    httpEngineListener?.onSuccess(code, response)
                    httpCallController.removeHttpCallEntry(tag, httpCallEntry)
                }

                override fun onFailure(errorCode: Int, errorContent: String) {
                    Logger.d("http_response", "url:%s------response error code:%d - content:%s", url, errorCode, errorContent)
                    httpEngineListener?.onFailure(errorCode, errorContent)
                    httpCallController.removeHttpCallEntry(tag, httpCallEntry)
                }

            })
        httpCallController.setCall(tag, httpCallEntry, call)
    }

    /**
     * Sends the file together with the optional body fields and the merged headers.
     */
    fun postFile(
        tag: String, url: String, file: File,
        headerMap: MutableMap<String, String>?, body: Map<String, Any?>?,
        httpEngineListener: HttpEngineListener?
    ) {
        Logger.d("http_url", "url:%s", url)
        Logger.d("http_request", "body:%s", body?.toString() ?: "")

        if (TextUtils.isEmpty(tag)) {
            httpEngineListener?.onFailure(REQUEST_FAILURE_TAG_NULL, REQUEST_FAILURE_TAG_NULL_CONTENT)
            return
        }

        val httpCallEntry = HttpCallEntry()
        httpCallEntry.httpEngineListener = httpEngineListener

        httpCallController.addHttpCallEntry(tag, httpCallEntry)
        val call = httpEngine.postFile(
            url, file, getHeaderMap(headerMap),
            body, object : EngineListener {
                override fun onFailure(errorCode: Int, errorContent: String) {
                    Logger.d("http_response", "url:%s------response error code:%d - content:%s", url, errorCode, errorContent)
                    httpEngineListener?.onFailure(errorCode, errorContent)
                    httpCallController.removeHttpCallEntry(tag, httpCallEntry)
                }

                override fun onSuccess(code: Int, response: String?) {
                    Logger.d("http_response", "url:%s------http code:%d\nresponse:%s", url, code, response)
                    httpEngineListener?.onSuccess(code, response)
                    httpCallController.removeHttpCallEntry(tag, httpCallEntry)
                }
            })
        httpCallController.setCall(tag, httpCallEntry, call)
    }

    companion object {
        /**
         * Created on first access. SYNCHRONIZED makes concurrent first accesses share one
         * instance, and the private constructor leaves this as the only way to get one.
         */
        val instance: HttpManager by lazy (LazyThreadSafetyMode.SYNCHRONIZED) {HttpManager()}

        const val REQUEST_FAILURE_TIMEOUT = -2
        const val REQUEST_FAILURE_NETWORK = -1
        /**
         * Reported with the message below when an async call gets an empty tag, and no request is
         * made.
         */
        const val REQUEST_FAILURE_TAG_NULL = -100
        const val REQUEST_FAILURE_TAG_NULL_CONTENT = "tag不能为空"
    }
}
