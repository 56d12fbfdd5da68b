/*
 * Fetches the list of group likes, passing an optional timeline value. The Gson-parsed
 * GroupLikeListBean, or null when the response is empty, is posted via myHandler.
 */
package com.zendator.galnoto.http.api.group

import com.google.gson.Gson
import com.zendator.framework.data.group.GroupLikeListBean
import com.zendator.library.tools.extension.tryPut
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * 获取用户群组点赞列表
 */
class GetGroupLikeApi(httpTag: String, private val timeline: Long?) :
    BaseRefreshTokenApi<GroupLikeListBean>(httpTag) {

    override fun getUrl(): String {
        return "https://api.example/aos/v2/groupinglikelist"
    }

    override fun getBody(): MutableMap<String, Any> {
        return super.getBody().also {
            // The map's values are non-null Any, so the nullable timeline cannot be stored with
            // the index operator, and tryPut is used instead.
            it.tryPut("timeline", timeline)
        }
    }

    override fun onThreadRequestSuccess(data: String) {
        // Null for an empty response, and the listener receives it unchanged.
        var bean: GroupLikeListBean? = null
        if (data.isNotEmpty()) {
            val gson = Gson()
            bean = gson.fromJson(data, GroupLikeListBean::class.java)
        }
        myHandler.post {
            httpListener?.requestSuccess(bean)
        }
    }
}
