/*
 * Requests group messages from groupingmsglist, optionally anchored by a timeline value and a tid.
 * The reply is parsed into MessageListBean and posted to httpListener through myHandler.
 */
package com.zendator.galnoto.http.api.group

import com.google.gson.Gson
import com.zendator.library.tools.extension.tryPut
import com.zendator.shared.data.message.MessageListBean
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class GroupSessionApi(httpTag: String, private val timeline: Long? = null, private val tid: String? = null) :
    BaseRefreshTokenApi<MessageListBean>(httpTag) {

    override fun getUrl(): String {
        return "https://app.example/aos/v2/groupingmsglist"
    }

    /**
     * Both values go through tryPut even when null, which is their constructor default.
     */
    override fun getBody(): MutableMap<String, Any> {
        val map = super.getBody()
        map.tryPut("timeline", timeline)
        map.tryPut("tid", tid)
        return map
    }

    override fun onThreadRequestSuccess(data: String) {
        val result = if (data.isNotEmpty()) {
            // The whole reply maps to MessageListBean rather than a nested member, and empty data
            // gives null.
            Gson().fromJson(data, MessageListBean::class.java)
        }else {
            null
        }
        myHandler.post {
            httpListener?.requestSuccess(result)
        }
    }
}
