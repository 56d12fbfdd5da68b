/*
 * Fetches the starred group post list, adding requestId to the body when one is given. The
 * Gson-parsed GroupInfoListBean, or null for an empty response, is posted through myHandler.
 */
package com.zendator.galnoto.http.api.group

import com.google.gson.Gson
import com.zendator.framework.data.group.GroupInfoListBean
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * 群组收藏列表
 */
class GetGroupFavoriteListApi(tag: String, private val requestId:String?) : BaseRefreshTokenApi<GroupInfoListBean>(tag) {
    override fun getUrl(): String {
        return "https://api.example/aos/v2/stargroupingpostlist"
    }

    override fun getBody(): MutableMap<String, Any> {
        return super.getBody().also {
            // A null or empty requestId leaves the key out entirely, so no empty value is ever
            // sent.
            if (!requestId.isNullOrEmpty())
                it["requestId"] = requestId
        }
    }

    override fun onThreadRequestSuccess(data: String) {
        // Stays null for an empty response, and the listener receives that null as is.
        var bean: GroupInfoListBean? = null
        if (data.isNotEmpty()) {
            val gson = Gson()
            bean = gson.fromJson(data, GroupInfoListBean::class.java)
        }
        myHandler.post {
            httpListener?.requestSuccess(bean)
        }
    }
}
