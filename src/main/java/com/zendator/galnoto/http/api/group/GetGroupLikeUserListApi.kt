/*
 * Fetches users who liked or unlocked a given group post, sending gId and an optional timeline.
 * The Gson-parsed GroupLikeDetailListBean, or null for empty data, is posted through myHandler.
 */
package com.zendator.galnoto.http.api.group

import com.google.gson.Gson
import com.zendator.framework.data.group.GroupLikeDetailListBean
import com.zendator.library.tools.extension.tryPut
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * 获取用户群组点赞/解锁用户列表
 */
class GetGroupLikeUserListApi(httpTag: String, private val gId: String, private val timeline: Long?) :
    BaseRefreshTokenApi<GroupLikeDetailListBean>(httpTag) {


    override fun getUrl(): String {
        return "https://api.example/aos/v2/groupinglikeusers"
    }

    override fun getBody(): MutableMap<String, Any> {
        return super.getBody().also {
            // The timeline is nullable and the map holds non-null Any values, so tryPut is used
            // here instead of the index operator, and gId goes through tryPut in the same way.
            it.tryPut("timeline", timeline)
            it.tryPut("gId", gId)
        }
    }

    override fun onThreadRequestSuccess(data: String) {
        // Remains null when data is empty, so the listener then gets null in place of a bean.
        var bean: GroupLikeDetailListBean? = null
        if (data.isNotEmpty()) {
            val gson = Gson()
            bean = gson.fromJson(data, GroupLikeDetailListBean::class.java)
        }
        myHandler.post {
            httpListener?.requestSuccess(bean)
        }
    }
}
