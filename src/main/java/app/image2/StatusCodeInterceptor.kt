/*
 * Logs each image response code and reports codes that are not successful to the listener, then
 * returns the response unchanged.
 */
package app.image2

import app.image5.BaseGlideInterceptor
import app.log.AppLog
import okhttp3.Interceptor
import okhttp3.Response

class StatusCodeInterceptor(private val listener: StatusCodeListener) : BaseGlideInterceptor() {
    interface StatusCodeListener {
        fun onStatusError(code: Int)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        AppLog.debug("http_response", "image response code:" + response.code)
        // Codes outside 200 to 299 count as errors; the response is still returned.
        if (!response.isSuccessful) {
            listener.onStatusError(response.code)
        }

        return response
    }
}
