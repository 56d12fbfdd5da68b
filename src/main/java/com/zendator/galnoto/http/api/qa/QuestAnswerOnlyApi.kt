/*
 * Fetches messages for a single tid by wrapping uid in a one-element tidList sent along with
 * status, then reduces the list reply to its first item.
 */
package com.zendator.galnoto.http.api.qa

import com.google.gson.Gson
import com.zendator.galnoto.agree.bean.AgreeContent
import com.zendator.galnoto.agree.bean.AgreeListBean
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class QuestAnswerOnlyApi(tag: String, uid: String, private val status: Int) : BaseRefreshTokenApi<AgreeContent>(tag) {

    private var tidList = listOf(uid)

    override fun getBody(): MutableMap<String, Any> {
        val map = super.getBody()
        map["tidList"] = tidList
        map["status"] = status
        return map
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/getmsgbytid"
    }


    override fun onThreadRequestSuccess(data: String) {
        val bean: AgreeListBean? = if (data.isNotEmpty()) Gson().fromJson(data, AgreeListBean::class.java) else null
        myHandler.post {
            // Gives the listener the first AgreeContent, or null if the reply was empty, the data
            // list is null, or the list has no items.
            httpListener?.requestSuccess(bean?.data?.getOrNull(0))
        }
    }
}
