/*
 * Passes every image response through unchanged and reports any non-2xx status to the listener, so
 * a 404 calls notFoundFail(404) while the request still completes normally.
 */
package com.zendator.framework.image.glide

import app.image5.BaseGlideInterceptor
import com.zendator.library.shslog.Logger
import okhttp3.Interceptor
import okhttp3.Response

class CodeErrorInterceptor(private val listener: OnNotFoundListener) : BaseGlideInterceptor() {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        Logger.d("http_response", "image response code:${response.code}")
        if (!response.isSuccessful) {
            listener.notFoundFail(response.code)
        }
        return response
    }

    interface OnNotFoundListener {
        fun notFoundFail(code: Int)
    }

}
