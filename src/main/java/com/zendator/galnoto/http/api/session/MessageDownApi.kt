/*
 * Posts tid, type and groupId and delivers the raw reply string to the listener through myHandler.
 */
package com.zendator.galnoto.http.api.session

import com.zendator.library.tools.extension.tryPut
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class MessageDownApi (tag: String, private val tid: String?, private val type: Int, private val groupId: String?) : BaseRefreshTokenApi<String>(tag) {

    override fun getBody(): MutableMap<String, Any?> {
        val jsonBody = super.getBody()
        // tryPut is used for the two nullable ids, while type is non-null and is assigned
        // directly.
        jsonBody.tryPut("tid", tid)
        jsonBody["type"] = type
        jsonBody.tryPut("groupId", groupId)
        return jsonBody
    }

    override fun getUrl(): String = "https://api.app.example/aos/v2/simpdown"

    override fun onThreadRequestSuccess(data: String) {
        // requestSuccess runs inside myHandler.post, on the thread that handler serves rather than
        // the request thread.
        httpListener?.run { myHandler.post { httpListener!!.requestSuccess(data) } }
    }
}
