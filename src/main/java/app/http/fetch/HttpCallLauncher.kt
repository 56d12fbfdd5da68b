package app.http.fetch

import app.api.FetchImageSizeApi
import com.zendator.galnoto.http.HttpCallback

/**
 * HTTP 调用启动器
 * 封装 FetchImageSizeApi 的调用逻辑
 */
open class HttpCallLauncher {

    /**
     * 启动图片信息获取 HTTP 请求
     * @param tag 请求标识
     * @param url 图片 URL
     * @param callback 结果回调
     */
    open fun fetch(tag: String, url: String, callback: (String, Pair<Int, Int>) -> Unit) {
        // The URL is kept with the callback so each size is reported against the image it was
        // fetched for.
        FetchImageSizeApi(url).fetch(tag, ResultCallback(callback, url))
    }

    /**
     * HTTP 结果回调
     */
    private class ResultCallback(
        private val callback: (String, Pair<Int, Int>) -> Unit,
        private val imageUrl: String
    ) : HttpCallback<Any?> {
        override fun onSuccess(result: Any?) {
            // The cast assumes the result is a Pair<Int, Int> or null. A null size invokes no
            // callback.
            @Suppress("UNCHECKED_CAST")
            deliver(result as Pair<Int, Int>?)
        }

        /**
         * Errors are dropped, so the callback fires only for a successful, non-null size.
         */
        override fun onError(code: Int, msg: String) {
        }

        fun deliver(size: Pair<Int, Int>?) {
            size?.let { callback.invoke(imageUrl, it) }
        }
    }
}
