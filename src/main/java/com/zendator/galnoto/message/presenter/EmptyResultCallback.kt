/*
 * HTTP callback that discards every response; its constructor is visible only inside the module.
 */
package com.zendator.galnoto.message.presenter

import com.zendator.galnoto.http.HttpCallback

class EmptyResultCallback internal constructor() : HttpCallback<Any?> {
    override fun onSuccess(any: Any?) {
        // 无需处理成功响应
    }

    override fun onFailure(i: Int, s: String) {
        // 无需处理失败响应
    }
}
