package com.zendator.library.http.request

/**
 * All getters are nullable, so callers must handle each value being absent.
 */
interface IRequest {
    fun getUrl(): String?

    fun getHeader(): Map<String, String>?

    /**
     * 请求body体内容
     */
    fun getBody(): Map<String, Any>?

    fun getAccessToken(): String?
}
