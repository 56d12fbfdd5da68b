/*
 * Posts a session delete for sid, optionally with report data, and delivers the raw reply string
 * to the listener through myHandler.
 */
package com.zendator.galnoto.http.api.session

import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * 会话删除接口
 *
 */
class SessionDeleteApi(
    tag: String,
    private val sid: String,
    private val reportEntity: Int? = null,
    private val reason: String? = null,
    private val images: List<String>? = null
) : BaseRefreshTokenApi<String>(tag) {

    override fun getBody(): MutableMap<String, Any?> {
        val jsonBody = super.getBody()
        jsonBody["sid"] = sid
        // Only sid is always sent; a null reportEntity and a null or empty reason or images list
        // are left out, and images goes out under the key image.
        if (reportEntity != null) jsonBody["reportEntity"] = reportEntity
        if (!reason.isNullOrEmpty()) jsonBody["reason"] = reason
        if (!images.isNullOrEmpty()) jsonBody["image"] = images
        return jsonBody
    }

    override fun getUrl(): String = "https://api.app.example/aos/v2/deleteactive"

    override fun onThreadRequestSuccess(data: String) {
        // With no listener set, nothing is posted.
        if (httpListener == null) return
        myHandler.post { httpListener!!.requestSuccess(data) }
    }


}
