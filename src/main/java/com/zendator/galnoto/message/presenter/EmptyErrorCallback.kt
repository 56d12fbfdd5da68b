/*
 * HTTP callback that does nothing on either success or failure.
 */
package com.zendator.galnoto.message.presenter

import com.zendator.galnoto.http.HttpCallback

class EmptyErrorCallback : HttpCallback<Any?> {
    override fun onSuccess(o: Any?) {}
    override fun onFailure(code: Int, msg: String) {}
}
