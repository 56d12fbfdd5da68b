/*
 * Implements the library's HTTP engine on one shared OkHttp client: GET, form POST, JSON POST,
 * multipart file upload, server-sent events over a JSON POST, and resumable file download. Each
 * asynchronous method builds a Request with the caller's headers, enqueues it, and reports the
 * outcome to the given listener on OkHttp's worker threads, returning an ICall wrapper around the
 * underlying call. Transport exceptions become negative codes through networkFailureCode, while
 * HTTP status codes are passed on unchanged. getSync blocks instead and hands back the raw
 * Response.
 */
package com.zendator.library.http.engine

import com.alibaba.fastjson.JSONObject
import com.zendator.library.http.DownloadListener
import com.zendator.library.http.HttpCall
import com.zendator.library.http.HttpSseCall
import com.zendator.library.http.ICall
import com.zendator.library.http.IHttpEngine
import java.io.BufferedInputStream
import java.io.File
import java.io.InputStream
import java.io.RandomAccessFile
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.internal.sse.RealEventSource as CustomEventSource
import java.io.IOException

/**
 * Every request goes through the single client built in init, so all calls share its connection
 * pool, dispatcher and timeouts.
 */
class OkhttpEngine : IHttpEngine {

    private var okHttpClient: OkHttpClient

    init {

        // Connecting may take up to 10 seconds, and each read or write on the socket may stall for
        // up to 30 seconds before a SocketTimeoutException is raised.
        okHttpClient = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
        // Lets up to 10 calls to the same host run at once; further enqueued calls wait in the
        // dispatcher until one finishes.
        okHttpClient.dispatcher.maxRequestsPerHost = 10
    }

    // -2 for a timeout, -1 for any other network failure
    private fun networkFailureCode(t: Throwable?): Int {
        // A null throwable, which the SSE failure callback can pass, is not a timeout and so
        // yields -1.
        if (t is SocketTimeoutException) {
            return -2
        }

        return -1
    }


    /**
     * onSuccess receives every HTTP response, including 4xx and 5xx statuses, so callers must
     * check the code themselves; onFailure is reached only by transport errors.
     */
    override fun get(url: String, header: Map<String, String>?, engineListener: EngineListener): ICall {
        val requestBuilder = Request.Builder().url(url).get()
        if (!header.isNullOrEmpty()) {
            // The first entry goes through header(), which replaces any value of that name already
            // on the builder, and later entries through addHeader(), which appends, so a map with
            // entries A and B sends both headers.
            var i = 0;
            for ((key, value) in header) {
                if (i == 0) {
                    requestBuilder.header(key, value)
                } else {
                    requestBuilder.addHeader(key, value)
                }
                i++
            }
        }
        val request = requestBuilder.build()
        val newCall = okHttpClient.newCall(request)
        newCall.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                engineListener.onFailure(networkFailureCode(e), e.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                // string() reads the entire body into memory and closes the response; a missing
                // body is passed as null.
                engineListener.onSuccess(response.code, response.body?.string())
            }

        })

        return HttpCall(newCall)
    }

    /**
     * Blocks the calling thread and throws IOException on network failure instead of reporting a
     * code; the caller owns the returned Response and must close it.
     */
    override fun getSync(url: String, header: Map<String, String>?): Response {
        val requestBuilder = Request.Builder().url(url).get()
        if (!header.isNullOrEmpty()) {
            var i = 0;
            for ((key, value) in header) {
                if (i == 0) {
                    requestBuilder.header(key, value)
                } else {
                    requestBuilder.addHeader(key, value)
                }
                i++
            }
        }
        val request = requestBuilder.build()
        return okHttpClient.newCall(request).execute()
    }

    override fun postForm(
        url: String,
        header: Map<String, String>?,
        map: Map<String, Any>?,
        engineListener: EngineListener
    ): ICall {
        val formBodyBuilder = FormBody.Builder()

        if (!map.isNullOrEmpty()) {
            for ((key, value) in map) {
                // Each value is flattened with toString(), so the number 5 is sent as "5"; a null
                // or empty map yields an empty form body.
                formBodyBuilder.add(key, value.toString())
            }
        }
        val formBody = formBodyBuilder.build()
        val requestBuilder = Request.Builder().url(url).post(formBody)
        if (!header.isNullOrEmpty()) {
            var i = 0;
            for ((key, value) in header) {
                if (i == 0) {
                    requestBuilder.header(key, value)
                } else {
                    requestBuilder.addHeader(key, value)
                }
                i++
            }
        }
        val request = requestBuilder.build()
        val newCall = okHttpClient.newCall(request)
        newCall.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                engineListener.onFailure(networkFailureCode(e), e.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                engineListener.onSuccess(response.code, response.body?.string())
            }

        })

        return HttpCall(newCall)
    }

    override fun postJson(
        url: String,
        header: Map<String, String>?,
        map: Map<String, Any?>?,
        engineListener: EngineListener
    ): ICall {
        // The map is serialized with fastjson and sent as a UTF-8 JSON body.
        val MediaTypeJSON = "application/json; charset=utf-8".toMediaTypeOrNull()
        val jsonObject = JSONObject(map)
        val requestBody = RequestBody.create(MediaTypeJSON, jsonObject.toString());

        val requestBuilder = Request.Builder().url(url).post(requestBody)
        if (!header.isNullOrEmpty()) {
            var i = 0;
            for ((key, value) in header) {
                if (i == 0) {
                    requestBuilder.header(key, value)
                } else {
                    requestBuilder.addHeader(key, value)
                }
                i++
            }
        }
        val request = requestBuilder.build()
        val newCall = okHttpClient.newCall(request)
        newCall.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                engineListener.onFailure(networkFailureCode(e), e.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                engineListener.onSuccess(response.code, response.body?.string())
            }

        })
        return HttpCall(newCall)
    }


    /**
     * Opens a server-sent-event stream by POSTing the JSON body; events then arrive one at a time
     * through onEvent until the stream closes or fails.
     */
    override fun postSse(
        url: String,
        header: Map<String, String>?,
        map: Map<String, Any?>?,
        engineListener: SseEngineListener
    ): ICall {
        val MediaTypeJSON = "application/json; charset=utf-8".toMediaTypeOrNull()
        val jsonObject = JSONObject(map)
        val requestBody = RequestBody.create(MediaTypeJSON, jsonObject.toString());

        val requestBuilder = Request.Builder().url(url).post(requestBody)
        if (!header.isNullOrEmpty()) {
            var i = 0;
            for ((key, value) in header) {
                if (i == 0) {
                    requestBuilder.header(key, value)
                } else {
                    requestBuilder.addHeader(key, value)
                }
                i++
            }
        }
        val request = requestBuilder.build()
        val eventSourceListener = object : EventSourceListener() {
            override fun onClosed(eventSource: EventSource) {
                super.onClosed(eventSource)
                engineListener.onClose()
            }

            override fun onEvent(
                eventSource: EventSource,
                id: String?,
                type: String?,
                data: String
            ) {
                super.onEvent(eventSource, id, type, data)
                // Only the data field is forwarded; the event id and type are dropped.
                engineListener.onEvent(data)
            }

            override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                super.onFailure(eventSource, t, response)
                // When no throwable is given, the code is -1 and the message is empty.
                engineListener.onFailure(networkFailureCode(t), t?.toString() ?: "")
            }

            override fun onOpen(eventSource: EventSource, response: Response) {
                super.onOpen(eventSource, response)
                // onOpen receives the status code and reason phrase, not the body.
                engineListener.onOpen(response.code, response.message)
            }
        }

        // The event source comes from OkHttp's internal implementation and does nothing until
        // connect is called with this client.
        val customEventSource = CustomEventSource(request, eventSourceListener)

        customEventSource.connect(okHttpClient)
        return HttpSseCall(customEventSource)
    }

    override fun postFile(
        url: String,
        file: File,
        header: Map<String, String>?,
        map: Map<String, Any?>?,
        engineListener: EngineListener
    ): ICall {

        // The part is always labeled image/jpeg and sent under the form field name "file",
        // whatever the file's actual type.
        val fileRequest = RequestBody.create("image/jpeg".toMediaTypeOrNull(), file)
        val  multipartBody =MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart(
                "file",
                file.name,
                fileRequest
            ).build()

        val requestBuilder = Request.Builder().url(url).post(multipartBody)
        if (!header.isNullOrEmpty()) {
            var i = 0;
            for ((key, value) in header) {
                if (i == 0) {
                    requestBuilder.header(key, value)
                } else {
                    requestBuilder.addHeader(key, value)
                }
                i++
            }
        }
        val request = requestBuilder.build()
        val newCall = okHttpClient.newCall(request)
        newCall.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                engineListener.onFailure(networkFailureCode(e), e.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                engineListener.onSuccess(response.code, response.body?.string())
            }

        })
        return HttpCall(newCall)
    }

    /**
     * Writes the body of url into file, resuming at startPoint when it is positive; start,
     * progress, success and failure are all reported on OkHttp's worker thread.
     */
    override fun download(
        url: String,
        startPoint: Long,
        file: File,
        header: Map<String, String>?,
        downloadListener: DownloadListener
    ): ICall {
        val requestBuilder = Request.Builder().url(url).get()
        if (startPoint > 0) {
            // Asks the server for everything from startPoint to the end, for example "bytes=1000-"
            // when startPoint is 1000.
            requestBuilder.header("RANGE", "bytes=$startPoint-");
        }
        if (!header.isNullOrEmpty()) {
            var i = 0;
            for ((key, value) in header) {
                if (i == 0) {
                    requestBuilder.header(key, value)
                } else {
                    requestBuilder.addHeader(key, value)
                }
                i++
            }
        }
        val request = requestBuilder.build()
        val newCall = okHttpClient.newCall(request)
        newCall.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                downloadListener.onFailure(networkFailureCode(e), e.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                // A non-2xx status is reported with its own code and reason phrase, and the
                // response is closed here because its body is never read.
                if (!response.isSuccessful) {
                    downloadListener.onFailure(response.code, response.message)
                    response.close()
                    return
                }
                val body = response.body
                if (body == null) {
                    downloadListener.onFailure(-1, "")
                    return
                }
                val contentLength = body.contentLength()

                // An empty body counts as success without opening the file or calling
                // onDownloadStart; an unknown length (-1) still goes on to the copy loop.
                if (contentLength == 0L) {
                    downloadListener.onDownloadSuccess(file.absoluteFile.toString())
                    return
                }

                downloadListener.onDownloadStart()
                // A server that ignores the Range request sends the whole file, which is then
                // written from the beginning.
                val base = if (startPoint > 0 && response.code != 206) 0L else startPoint
                var start = base
                var end = contentLength
                var inputStream: InputStream? = null
                var bis: BufferedInputStream? = null
                var rfile: RandomAccessFile? = null
                try {
                    val buf = ByteArray(2048)
                    var len = 0
                    inputStream = body.byteStream()
                    bis = BufferedInputStream(inputStream)
                    // "rwd" makes each write reach the storage device before returning, and
                    // opening does not truncate the file, so bytes before the seek offset are
                    // kept.
                    rfile = RandomAccessFile(file, "rwd")
                    // Seeking to base puts resumed data right after the bytes already saved; with
                    // base 0 the existing file is overwritten from the start.
                    rfile.seek(start)
                    // Copies in 2048-byte chunks and reports progress after each one.
                    while (bis.read(buf).also { len = it } != -1) {
                        rfile.write(buf, 0, len)
                        start += len.toLong()
                        // With a Range request the body length counts only the remaining bytes, so
                        // the total is offset by startPoint. Example: startPoint 1000 and
                        // contentLength 4000 give a total of 5000. An unknown length gives -1.
                        downloadListener.onDownloadProgress(start, if (end < 0) -1L else base + end)
                    }
                    downloadListener.onDownloadSuccess(file.absoluteFile.toString())
                } catch (e: Exception) {
                    // Any failure while reading or writing, including a mid-stream timeout that
                    // maps to -2, ends the download with onFailure, and onDownloadSuccess is never
                    // called.
                    downloadListener.onFailure(networkFailureCode(e), e.toString())

                } finally {
                    // Errors while closing are ignored so they cannot trigger a second callback
                    // after success or failure has already been reported.
                    try {
                        inputStream?.close()
                        bis?.close()
                        rfile?.close()
                    } catch (e: Exception) {
                    }
                }

            }

        })
        return HttpCall(newCall)
    }


    override fun cancel(tag: String) {
    }

}
