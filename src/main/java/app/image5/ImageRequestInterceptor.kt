/*
 * OkHttp interceptor that sends requests whose full URL matches a registered key to that key's
 * BaseGlideInterceptor and lets all others proceed unchanged. The registry lives in the companion,
 * so registrations are shared by every instance and stay until unregistered.
 */
package app.image5

import app.log.AppLog
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * @property interceptors 负责注册网络拦截
 */
class ImageRequestInterceptor() : Interceptor {

    companion object {
        /**
         * Keyed by the exact URL string; registering the same URL again replaces the earlier
         * handler, and insertion order is kept.
         */
        val interceptors: MutableMap<String, BaseGlideInterceptor> = LinkedHashMap()

        fun register(url: String, interceptor: BaseGlideInterceptor) {
            interceptors[url] = interceptor
        }

        fun unregister(url: String) {
            interceptors.remove(url)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        AppLog.debug("http_response", "image request url:${request.url}")
        return if (interceptors.containsKey(request.url.toString())) {
            val baseGlideInterceptor: BaseGlideInterceptor = interceptors[request.url.toString()]!!
            baseGlideInterceptor.intercept(chain)
        } else {
            chain.proceed(request)
        }
    }

}
