/*
 * Sends the session sid and the user uid for a read-receipt request on top of the base body, then
 * posts the raw response string to the listener through myHandler.
 */
package com.zendator.galnoto.http.api.session

import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

internal class UseReceiptMessageApi(tag: String, private val sid: String, private val uid: String):
    BaseRefreshTokenApi<String>(tag) {
    override fun getBody(): MutableMap<String, Any?> {
        val body = super.getBody()
        body["sid"] = sid
        body["uid"] = uid
        return body
    }
    override fun getUrl() = "https://api.example/aos/v2/usereadreceipt"
    override fun onThreadRequestSuccess(data: String) {
        myHandler.post { httpListener?.requestSuccess(data) }
    }
}
