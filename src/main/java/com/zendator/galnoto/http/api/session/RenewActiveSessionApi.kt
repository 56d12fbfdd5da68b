/*
 * Posts a session id and an optional scene to continue a chat, then delivers the raw reply string
 * to the listener on myHandler.
 */
package com.zendator.galnoto.http.api.session

import com.zendator.library.tools.extension.tryPut
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * 续聊接口
 *
 */
class RenewActiveSessionApi(
    tag: String,
    private val sid: String,
    private val scene: String?
) : BaseRefreshTokenApi<String>(tag) {
    override fun getBody(): MutableMap<String, Any?> {
        val jsonBody = super.getBody()
        jsonBody["sid"] = sid
        // scene goes through tryPut because it may be null, while sid is non-null and always set.
        jsonBody.tryPut("scene", scene)
        return jsonBody
    }

    override fun getUrl(): String {
        return "https://api.app.example/aos/v2/renewactive"
    }

    override fun onThreadRequestSuccess(data: String) {
        myHandler.post {
            httpListener?.run {
                requestSuccess(data)
            }
        }
    }
}
