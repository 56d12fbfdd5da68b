/*
 * Watches image responses in an OkHttp chain for a short text body arriving instead of image
 * bytes, and hands that text to the listener. A response is always passed on for the rest of the
 * chain to decode, and the interceptor only reads a copy of the body.
 */
package com.zendator.framework.image.glide

import app.image5.BaseGlideInterceptor
import com.zendator.library.shslog.Logger
import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

class BaiduLocationInterceptor(private val listener: OnBaiduLocationBitmapListener) :
    BaseGlideInterceptor() {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        val responseBody: ResponseBody? = originalResponse.body
        Logger.d("http_response", "image response length:${responseBody?.contentLength()}")
        return if (responseBody != null) {
            // contentLength() is -1 when the length is unknown, so text bodies of unknown length
            // also enter this branch.
            if (responseBody.contentType()?.type == "text" && responseBody.contentLength() < 100L) {
                // A short text body instead of image data is passed to the listener as a failure
                val source = responseBody.source()
                // Buffers the whole body, then reads from a clone of the buffer so the bytes stay
                // unconsumed for the image decoder downstream.
                source.request(Long.MAX_VALUE)
                val buffer = source.buffer
                val contentType = responseBody.contentType()!!
                var content: String? = null
                try {
                    // Uses the declared charset, else UTF-8. An unsupported declared charset
                    // throws, and the response is returned without notifying the listener.
                    val charset: Charset? = contentType.charset(Charset.forName("UTF-8"))
                    charset?.let {
                        content = buffer.clone().readString(it)
                    }
                } catch (e: UnsupportedCharsetException) {
                    return originalResponse
                }
                if (!content.isNullOrEmpty()) {
                    listener.fail(content!!)
                }
            }
            originalResponse
        } else {
            originalResponse.newBuilder().body(responseBody).build()
        }
    }

    interface OnBaiduLocationBitmapListener {
        fun fail(content: String)
    }
}
