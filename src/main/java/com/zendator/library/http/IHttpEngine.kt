/*
 * Contract for the transport HttpManager uses. Each asynchronous method takes prepared headers and
 * a listener, and returns an ICall that the manager stores for cancellation by tag.
 */
package com.zendator.library.http

import com.zendator.library.http.engine.EngineListener
import com.zendator.library.http.engine.SseEngineListener

import java.io.File

import okhttp3.Response

interface IHttpEngine {
    fun get(
        url: String, headerMap: Map<String, String>?,
        engineListener: EngineListener
    ): ICall

    /**
     * Blocking variant that returns the raw OkHttp Response; failures are thrown instead of
     * reported.
     */
    @Throws(Exception::class)
    fun getSync(url: String, headerMap: Map<String, String>?): Response

    fun download(
        url: String, startPoint: Long, file: File,
        headerMap: Map<String, String>?, downloadListener: DownloadListener
    ): ICall

    fun postJson(
        url: String, headerMap: Map<String, String>?,
        bodyMap: Map<String, Any?>?, engineListener: EngineListener
    ): ICall

    /**
     * Reports stream events through SseEngineListener as well as success and failure.
     */
    fun postSse(
        url: String, headerMap: Map<String, String>?,
        bodyMap: Map<String, Any?>?, engineListener: SseEngineListener
    ): ICall

    fun postForm(
        url: String,
        headerMap: Map<String, String>?,
        bodyMap: Map<String, Any>?,
        engineListener: EngineListener
    ): ICall

    fun postFile(
        url: String, componentFile: File,
        headerMap: Map<String, String>?,
        bodyMap: Map<String, Any?>?,
        engineListener: EngineListener
    ): ICall

    /**
     * HttpManager.cancel goes through its controller and does not call this.
     */
    fun cancel(tag: String)
}
