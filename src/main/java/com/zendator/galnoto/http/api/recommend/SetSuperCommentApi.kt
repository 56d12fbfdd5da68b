/*
 * Saves the comment attached to a super-like on target `tid`, posting both values as they are. The
 * raw response string is handed to the listener on `myHandler` without parsing.
 */
package com.zendator.galnoto.http.api.recommend

import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class SetSuperCommentApi(tag: String, private val tid: String, private val comment: String) :
    BaseRefreshTokenApi<String>(tag) {

    override fun getUrl(): String {
        return "https://api.example/aos/v2/setsupercomment"
    }

    override fun getBody(): MutableMap<String, Any> {
        val body = super.getBody()
        body["tid"] = tid
        body["comment"] = comment
        return body
    }

    /**
     * Nothing is parsed, so any server payload, including an empty string, counts as success.
     */
    override fun onThreadRequestSuccess(data: String) {
        myHandler.post { if (httpListener != null) httpListener!!.requestSuccess(data) }
    }
}
