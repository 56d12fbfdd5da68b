/*
 * Wraps an OkHttp Call so it can be cancelled through ICall.
 */
package com.zendator.library.http

import okhttp3.Call

class HttpCall(val call: Call) : ICall {
    override fun cancel() {
        call.cancel()
    }
}
