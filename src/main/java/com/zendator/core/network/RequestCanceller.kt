package com.zendator.core.network

/**
 * 按 tag 取消已发 HTTP 请求的出站能力，经 [NetworkServices.requestCanceller] 取用。
 */
interface RequestCanceller {

    /** 取消该 tag 下所有已发请求。 */
    fun cancel(tag: String)
}
