/*
 * Requests the history of one question-answer entry by sid and passes the parsed AgreeQaBean to
 * httpListener through myHandler.
 */
package com.zendator.galnoto.http.api.qa

import com.google.gson.Gson
import com.zendator.galnoto.agree.bean.AgreeQaBean
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class QuestAnswerHistoryApi(tag: String, private var sid: String) : BaseRefreshTokenApi<AgreeQaBean>(tag) {

    override fun getBody(): MutableMap<String, Any> {
        val map = super.getBody()
        map["sid"] = sid
        return map
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/questhistory"
    }

    override fun onThreadRequestSuccess(data: String) {
        // An empty reply yields null instead of a parse attempt, so listeners must accept a null
        // bean.
        val bean: AgreeQaBean? = if (data.isNotEmpty()) Gson().fromJson(data, AgreeQaBean::class.java) else null
        myHandler.post {
            httpListener?.requestSuccess(bean)
        }
    }

}
