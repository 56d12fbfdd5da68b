/*
 * Glide data fetcher that downloads a GlideUrl with OkHttp and returns the response body as an
 * InputStream. loadData copies the URL's headers into a request and enqueues it. The nested
 * callback stores the body and stream on the fetcher and reports success or failure to Glide.
 * cancel aborts the in-flight call, and cleanup closes the stream and body afterwards.
 */
package app.image5

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import com.bumptech.glide.util.ContentLengthInputStream
import java.io.IOException
import java.io.InputStream

/**
 * OkHttp请求多媒体文件
 */
class OkHttpDataFetcher(private val client: OkHttpClient, private val url: GlideUrl) : DataFetcher<InputStream> {
    /**
     * Written by the callback on OkHttp's thread and closed in cleanup.
     */
    var stream: InputStream? = null
    var responseBody: ResponseBody? = null

    /**
     * Volatile so that a cancel on another thread sees the call stored in loadData.
     */
    @Volatile
    private var call: Call? = null

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun cleanup() {
        try {
            // 有的时候，inputStream.close() 会抛出IOException
            stream?.close()
        } catch (e: IOException) {
        }

        responseBody?.close()

    }

    override fun cancel() {
        // Reads the field once so the null check and the cancel use the same reference.
        val local = call
        local?.cancel()
    }

    override fun getDataSource(): DataSource {
        return DataSource.REMOTE
    }

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        val requestBuilder = Request.Builder()
        val request = requestBuilder.url(url.toStringUrl())
        for (entry in url.getHeaders().entries) {
            request.addHeader(entry.key, entry.value)
        }
        val request1 = request.build()
        val local = client.newCall(request1)
        // Stored before enqueue so that a cancel arriving right afterwards can abort the call.
        call = local
        local.enqueue(OkHttpCallback(callback, this@OkHttpDataFetcher))
    }

    private class OkHttpCallback(
        private val callback: DataFetcher.DataCallback<in InputStream>,
        private val fetcher: OkHttpDataFetcher
    ) : Callback {

        override fun onFailure(call: Call, e: IOException) {
            callback.onLoadFailed(e)
        }

        override fun onResponse(call: Call, response: Response) {
            fetcher.responseBody = response.body
            // Non-success responses and missing bodies both fail with the HTTP message and code;
            // the body is still stored so cleanup can close it.
            if (response.isSuccessful && fetcher.responseBody != null) {
                val contentLength = fetcher.responseBody!!.contentLength()
                // contentLength is -1 when the server reports no length.
                fetcher.stream = ContentLengthInputStream.obtain(fetcher.responseBody!!.byteStream(), contentLength)
                callback.onDataReady(fetcher.stream)
            } else {
                callback.onLoadFailed(HttpException(response.message, response.code))
            }
        }
    }
}
