/*
 * Fetches the unfreeze to-do data and parses a non-empty response with Gson into an
 * UnfreezeTodoBean. The result is posted to the listener via myHandler.
 */
package com.zendator.galnoto.http.api.frozen

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.BaseApi
import com.zendator.galnoto.main.bean.UnfreezeTodoBean

/**
 * 解冻用户待办接口
 */
class UnfreezeTodoApi(tag: String) : BaseApi<UnfreezeTodoBean>(tag) {

    override fun getUrl(): String {
        return "https://api.example/aos/v2/unfreezetodo"
    }

    override fun onThreadRequestSuccess(data: String) {
        // Stays null for an empty response, so the listener then receives null instead of a bean.
        var bean: UnfreezeTodoBean? = null
        if (data.isNotEmpty()) {
            val gson = Gson()
            bean = gson.fromJson(data, UnfreezeTodoBean::class.java)
        }
        myHandler.post {
            httpListener?.requestSuccess(bean)
        }

    }
}
