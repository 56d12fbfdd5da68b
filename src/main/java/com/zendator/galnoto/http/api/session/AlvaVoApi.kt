/*
 * Sends the group id on top of the base body and passes the raw response string to the listener
 * through myHandler.
 */
package com.zendator.galnoto.http.api.session

import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

internal class AlvaVoApi(tag: String, private val groupId: String):BaseRefreshTokenApi<String>(tag) {
    override fun getBody(): MutableMap<String, Any?> {
        val body = super.getBody()
        body["groupId"] = groupId
        return body
    }
    override fun getUrl() = "https://api.example/aos/v2/teamgroupdissolve"
    override fun onThreadRequestSuccess(data: String) {
        myHandler.post { httpListener?.requestSuccess(data) }
    }
}
