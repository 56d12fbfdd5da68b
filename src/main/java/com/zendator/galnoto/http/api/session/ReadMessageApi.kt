package com.zendator.galnoto.http.api.session

import com.zendator.library.tools.extension.tryPut
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * 消息已读上报
 */
class ReadMessageApi(
    tag: String,
    private val tid: String?,
    private var status: Int?,
    private var groupId: String?,
    private val pelnoVelId: String? = null
) : BaseRefreshTokenApi<String>(tag) {

    /**
     * All four fields are nullable and go through tryPut. pelnoVelId defaults to null for callers
     * that report no blind box.
     */
    override fun getBody(): MutableMap<String, Any?> {
        val jsonBody = super.getBody()
        jsonBody.tryPut("tid", tid)
        jsonBody.tryPut("status", status)
        jsonBody.tryPut("groupId", groupId)
        jsonBody.tryPut("pelnoVelId", pelnoVelId)
        return jsonBody
    }

    override fun getUrl(): String = "https://api.app.example/aos/v2/readmessage"

    override fun onThreadRequestSuccess(data: String) {
        // This is not posted to myHandler, so the listener runs on whatever thread calls this
        // method.
        httpListener?.requestSuccess(data)
    }
}
