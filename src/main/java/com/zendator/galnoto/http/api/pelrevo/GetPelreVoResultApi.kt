/*
 * Fetches the stored test result for a user id and parses it into a PelreVoResultBean, delivering
 * null when the response is empty.
 */
package com.zendator.galnoto.http.api.pelrevo

import com.google.gson.Gson
import com.zendator.galnoto.data.bean.pelrevo.PelreVoResultBean
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * [心理测试] [获取测试结果] 接口
 **/
class GetPelreVoResultApi(
    tag:String,
    private val uid: String
) : BaseRefreshTokenApi<PelreVoResultBean>(tag) {

    override fun getUrl(): String {
        return "https://api.service.example/aos/v2/getlovetestresult"
    }

    override fun getBody(): MutableMap<String, Any?> {
        val body = super.getBody()
        // The uid is the only field added to the base body, and it is always sent, even when it is
        // empty.
        body["uid"] = uid
        return body
    }

    override fun onThreadRequestSuccess(data: String) {
        val bean =
                if (data.isNotEmpty()) Gson().fromJson(data, PelreVoResultBean::class.java) else null
        myHandler.post {
            httpListener?.requestSuccess(bean)
        }
    }

}
