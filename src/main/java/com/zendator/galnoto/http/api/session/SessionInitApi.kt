/*
 * Requests the message list with only the base body; the raw response string goes to the listener
 * directly, not through myHandler.
 */
package com.zendator.galnoto.http.api.session

import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

internal class SessionInitApi(tag: String) : BaseRefreshTokenApi<String>(tag) {
    override fun getUrl() = "https://api.example/aos/v2/getmsglist"

    override fun onThreadRequestSuccess(data: String) {
        httpListener?.requestSuccess(data)
    }
}
