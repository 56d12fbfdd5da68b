/*
 * Implements HttpClient2 on one shared OkHttpClient, turning each call into an asynchronous OkHttp
 * request and returning its handle wrapped as a Cancelable. get4 and put hand the status and body
 * text to a ResponseHandler, post2 sends a JSON body and reads the reply as a server-sent event
 * stream, and upload issues a GET, optionally from a byte offset, and streams the body into a
 * file. Caller headers are copied onto each request by the same loop. Transport failures are
 * mapped to a numeric code by resolveErrorCode. Results arrive on OkHttp's dispatcher threads, not
 * the calling thread.
 */
package httpengine

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import app.network.Cancelable
import app.network.EventSourceCall
import app.network.HttpClient2
import app.network.OkHttpCall
import java.io.BufferedInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.internal.sse.RealEventSource

class OkHttpEngine : HttpClient2 {
    /**
     * One client serves every request, so all calls share its connection pool, dispatcher and
     * timeouts.
     */
    private val client: OkHttpClient

    init {
        client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
        // OkHttp's default is 5; with 10, an eleventh concurrent asynchronous call to the same
        // host waits in the dispatcher queue until one finishes.
        client.dispatcher.maxRequestsPerHost = 10
    }

    override fun get4(
        url: String,
        headers: Map<String, String>?,
        engineListener: ResponseHandler
    ): Cancelable {
        val builder: Request.Builder = Request.Builder()
            .url(url).get()
        // The first entry goes through header(), which replaces any existing value of that name;
        // later entries use addHeader(), which appends, so a repeated name after the first is sent
        // twice rather than overwritten.
        if (headers != null && headers.isNotEmpty()) {
            var i = 0
            val set: Set<Map.Entry<String, String>> = headers.entries
            for ((key, value) in set) {
                val headKey = key
                val headVale = value
                if (i++ == 0) {
                    builder.header(headKey, headVale)
                } else {
                    builder.addHeader(headKey, headVale)
                }
            }
        }
        val request = builder.build()
        val call = client.newCall(request)
        // enqueue returns at once; the outcome reaches engineListener only through GetCallback on
        // a dispatcher thread.
        call.enqueue(GetCallback(engineListener, this))
        return OkHttpCall(call)
    }

    override fun post2(
        url: String,
        headers: Map<String, String>?,
        params: Map<String?, Any?>?,
        engineListener: RequestOptions
    ): Cancelable {
        val mediaType: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
        // fastjson turns the map's keys into JSON fields, so params {"q": "hi", "n": 2} is sent as
        // {"q":"hi","n":2}.
        val json: JSON = JSONObject(params as MutableMap<String, Any>?)
        val body: RequestBody = json.toString().toRequestBody(mediaType)
        val request: Request.Builder = Request.Builder()
            .url(url).post(body)
        if (headers != null && headers.isNotEmpty()) {
            var i = 0
            val set: Set<Map.Entry<String, String>> = headers.entries
            for ((key, value) in set) {
                val headKey = key
                val headVale = value
                if (i++ == 0) {
                    request.header(headKey, headVale)
                } else {
                    request.addHeader(headKey, headVale)
                }
            }
        }
        var requests = request.build()
        val handler = EventSourceAdapter(engineListener, this)
        // The adapter forwards each stream callback to engineListener; the returned
        // EventSourceCall wraps this source so the caller can cancel the stream.
        val eventSource = RealEventSource(requests, handler)
        //连接SSE
        eventSource.connect(client)
        return EventSourceCall(eventSource)
    }

    override fun put(
        url: String,
        headers: Map<String, String>?,
        params: Map<String?, Any?>?,
        engineListener: ResponseHandler
    ): Cancelable {
        // Builds the same JSON body as post2, but the reply is read whole and handed to
        // PostCallback instead of being parsed as an event stream.
        val mediaType: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
        val json: JSON = JSONObject(params as MutableMap<String, Any>?)
        val body: RequestBody = json.toString().toRequestBody(mediaType)
        val request: Request.Builder = Request.Builder()
            .url(url).post(body)
        if (headers != null && headers.isNotEmpty()) {
            var i = 0
            val set: Set<Map.Entry<String, String>> = headers.entries
            for ((key, value) in set) {
                val headKey = key
                val headVale = value
                if (i++ == 0) {
                    request.header(headKey, headVale)
                } else {
                    request.addHeader(headKey, headVale)
                }
            }
        }
        val okhttpRequest = request.build()
        val call = client.newCall(okhttpRequest)
        call.enqueue(PostCallback(engineListener, this))
        return OkHttpCall(call)
    }

    override fun upload(
        url: String,
        offset: Long,
        file: File,
        headers: Map<String, String>?,
        downloadListener: app.network.DownloadCallback
    ): Cancelable {
        val builder: Request.Builder = Request.Builder()
            .url(url).get()
        // With offset 1000 the header reads "bytes=1000-", asking for everything from byte 1000
        // on; an offset of 0 or below requests the whole resource.
        if (offset > 0) {
            builder.header("RANGE", "bytes=$offset-")
        }
        // Caller headers are applied after RANGE, so a first caller entry with that name replaces
        // it through header().
        if (headers != null && headers.isNotEmpty()) {
            var i = 0
            val set: Set<Map.Entry<String, String>> = headers.entries
            for ((key, value) in set) {
                val headKey = key
                val headVale = value
                if (i++ == 0) {
                    builder.header(headKey, headVale)
                } else {
                    builder.addHeader(headKey, headVale)
                }
            }
        }
        val request = builder.build()
        val call = client.newCall(request)
        call.enqueue(DownloadCallback(downloadListener, this, offset, file))
        return OkHttpCall(call)
    }

    /**
     * Every HTTP status, error statuses included, goes to onStatus; only transport failures such
     * as timeouts or refused connections reach onFailure. string() reads the whole body into
     * memory.
     */
    internal class GetCallback(
        private val handler: ResponseHandler,
        private val engine: OkHttpEngine
    ) :
        Callback {
        override fun onFailure(call: Call, e: IOException) {
            handler.onFailure(resolveErrorCode(engine, e), e.toString())
        }

        override fun onResponse(call: Call, response: Response) {
            val code = response.code
            val result = response.body
            handler.onStatus(code, result?.string())
        }
    }


    /**
     * Behaves like GetCallback; put routes its replies here.
     */
    internal class PostCallback(
        private val handler: ResponseHandler,
        private val engine: OkHttpEngine
    ) :
        Callback {
        override fun onFailure(call: Call, e: IOException) {
            handler.onFailure(resolveErrorCode(engine, e), e.toString())
        }

        override fun onResponse(call: Call, response: Response) {
            val code = response.code
            val result = response.body
            handler.onStatus(code, result?.string())
        }
    }

    /**
     * Writes the response body into file starting at the resumed position, reporting progress per
     * chunk and exactly one of success or failure per path.
     */
    internal class DownloadCallback(
        private val listener: app.network.DownloadCallback,
        private val engine: OkHttpEngine,
        private val offset: Long,
        private val file: File
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            listener.onFailure(resolveErrorCode(engine, e), e.toString())
        }

        override fun onResponse(call: Call, response: Response) {
            // Non-2xx statuses are reported with the HTTP code and reason phrase, and the response
            // is closed because its body is never read.
            if (!response.isSuccessful) {
                listener.onFailure(response.code, response.message)
                response.close()
                return
            }
            val body = response.body ?: run {
                listener.onFailure(-1, "")
                return
            }
            val total = body.contentLength()
            // Only an explicit zero length ends here, reporting success without opening the file;
            // an unknown length is -1 and proceeds to the copy loop.
            if (total == 0L) {
                //告知上层下载成功
                listener.onSuccess(file.absoluteFile.toString())
                return
            }
            //通知上层开始下载
            listener.onFinish()
            // Progress counts from offset, because the file already holds those bytes. For
            // example, offset 1000 and a body of 4000 bytes report progress up to 5000 of 5000. A
            // server that ignores the range sends the whole file, which is written from the start;
            // an unknown length gives a total of -1.
            val start = if (offset > 0 && response.code != 206) 0L else offset
            var totalRead = start
            val buffer = ByteArray(2048)
            var inputStream: InputStream? = null
            var ips: BufferedInputStream? = null
            var ras: RandomAccessFile? = null
            try {
                inputStream = body.byteStream()
                ips = BufferedInputStream(inputStream)
                // "rwd" writes each chunk's content through to the storage device synchronously;
                // the file is not truncated, so bytes past the last written position keep their
                // earlier contents.
                ras = RandomAccessFile(file, "rwd")
                ras.seek(start)
                var read: Int
                // Each pass copies up to 2048 bytes and reports progress after writing them, so
                // progress only ever counts bytes already in the file.
                while (ips.read(buffer).also { read = it } != -1) {
                    ras.write(buffer, 0, read)
                    totalRead += read.toLong()
                    //通知上层下载进度
                    listener.onProgress(totalRead, if (total < 0) -1L else start + total)
                }
                listener.onSuccess(file.absoluteFile.toString())
            } catch (e: Exception) {
                // Any exception from reading, opening or writing the file ends the download here,
                // with -2 for a socket timeout and -1 otherwise.
                listener.onFailure(resolveErrorCode(engine, e), e.toString())
            } finally {
                // A single try covers all three closes, so an exception from one skips the closes
                // after it and is discarded.
                try {
                    inputStream?.close()
                    ips?.close()
                    ras?.close()
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * Relays server-sent event callbacks to a RequestOptions listener, passing only each event's
     * data and dropping its id and type.
     */
    internal class EventSourceAdapter(
        private val listener: RequestOptions,
        private val engine: OkHttpEngine
    ) : EventSourceListener() {

        override fun onOpen(eventSource: EventSource, response: Response) {
            super.onOpen(eventSource, response)
            listener.onOpen(response.code, response.message)
        }

        override fun onEvent(
            eventSource: EventSource,
            id: String?,
            type: String?,
            data: String
        ) {
            super.onEvent(eventSource, id, type, data)
            listener.onEvent(data)
        }

        override fun onClosed(eventSource: EventSource) {
            super.onClosed(eventSource)
            listener.onClose()
        }

        /**
         * OkHttp calls this with a null t when the response itself is rejected, for example a
         * non-2xx status or a non-event-stream content type; the listener then gets -1 and an
         * empty message, and the HTTP status is not passed on.
         */
        override fun onFailure(
            eventSource: EventSource,
            t: Throwable?,
            response: Response?
        ) {
            super.onFailure(eventSource, t, response)
            listener.onFailure(
                resolveErrorCode(engine, t),
                t?.toString() ?: ""
            )
        }
    }

    companion object {
        //获取错误原因
        private fun resolveErrorCode(engine: OkHttpEngine, e: Throwable?): Int {
            return when (e) {
                is SocketTimeoutException ->
                    -2
                else ->
                    -1
            }
        }
    }
}
