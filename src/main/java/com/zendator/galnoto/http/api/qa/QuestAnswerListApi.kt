/*
 * Fetches question-answer messages for one board type; the body carries the board type, an
 * optional timeline and a chat flag, and the reply is parsed into AgreeListBean for httpListener.
 */
package com.zendator.galnoto.http.api.qa

import com.google.gson.Gson
import com.zendator.galnoto.agree.bean.AgreeListBean
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class QuestAnswerListApi(tag: String, private val timeline: Long?, private val boardType: String, private val isFinish: Boolean) :
    BaseRefreshTokenApi<AgreeListBean>(tag) {

    override fun getBody(): MutableMap<String, Any> {
        val map = super.getBody()
        map["boardType"] = boardType
        // A null timeline leaves the key out entirely rather than sending null.
        timeline?.let {
            map["timeline"] = it
        }
        // hasChat is sent only for the waitReview board when isFinish is false; every other case
        // omits the key.
        if (boardType == "waitReview"&&!isFinish) {
            map["hasChat"] = true
        }
        return map
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/getmsgbyboardtype"
    }


    override fun onThreadRequestSuccess(data: String) {
        val bean: AgreeListBean? = if (data.isNotEmpty()) Gson().fromJson(data, AgreeListBean::class.java) else null
        myHandler.post {
            httpListener?.requestSuccess(bean)
        }
    }
}
