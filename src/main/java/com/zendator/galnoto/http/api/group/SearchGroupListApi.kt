/*
 * Searches group posts by keywords via searchgroupingpost, sending searchId when present. The
 * reply is parsed into GroupInfoSearchListBean and delivered to httpListener through myHandler.
 */
package com.zendator.galnoto.http.api.group

import com.google.gson.Gson
import com.zendator.framework.data.group.GroupInfoSearchListBean
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class SearchGroupListApi(tag: String, private val searchId: String?, private val keywords: String) :
    BaseRefreshTokenApi<GroupInfoSearchListBean>(tag) {

    override fun getUrl(): String {
        return "https://app.example/aos/v2/searchgroupingpost"
    }

    override fun getBody(): MutableMap<String, Any> {
        val map = super.getBody()
        // A null or empty searchId is left out, while keywords is always sent, even when it is
        // empty.
        if (searchId?.isNotEmpty() == true) {
            map["searchId"] = searchId
        }
        map["keywords"] = keywords
        return map
    }

    override fun onThreadRequestSuccess(data: String) {
        // Empty data yields null; otherwise the full reply becomes the search bean.
        val dataResult = if (data.isNotEmpty()) {
            Gson().fromJson(data, GroupInfoSearchListBean::class.java)
        } else {
            null
        }
        myHandler.post {
            httpListener?.requestSuccess(dataResult)
        }
    }
}
