/*
 * Searches sessions by adding the constructor's search parameters to the base request body, then
 * parses the reply into a SessionSearchListBean that is handed to httpListener through myHandler.
 */
package com.zendator.galnoto.http.api.session

import com.google.gson.Gson
import com.zendator.library.tools.extension.tryPut
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.message.beans.SessionSearchListBean

/**
 * className: SessionSearchApi
 * description:搜索会话
 * */
class SessionSearchApi(
    tag: String,
    private val keywords:String?,
    private val filter: IntArray?,
    private val searchId:String?,
    private val timeLine:Long?,
    private val type:Int?,
    private val uidList: List<String>?
) :
    BaseRefreshTokenApi<SessionSearchListBean>(tag) {
    override fun getUrl(): String {
        return "https://api.app.example/aos/v2/searchfriend"
    }

    /**
     * Declared public, so code outside the class can call getBody to read the assembled body.
     */
    public override fun getBody(): MutableMap<String, Any> {
        return super.getBody().also {

            it.tryPut("keywords", keywords)
            it.tryPut("filter", filter)
            it.tryPut("searchId", searchId)
            // The key is spelled timeLine here, with a capital L, whereas GetAiMessageApi sends
            // timeline.
            it.tryPut("timeLine", timeLine)
            it.tryPut("type", type)
            it.tryPut("uidList", uidList)
        }
    }

    override fun onThreadRequestSuccess(data: String) {
        val bean: SessionSearchListBean? =
            if (data.isNotEmpty()) Gson().fromJson(data, SessionSearchListBean::class.java) else null
        myHandler.post { httpListener?.requestSuccess(bean) }
    }
}
