/*
 * Fetches a group list from the mygroupingpostlist endpoint, sending requestId when present. The
 * reply is parsed into GroupInfoListBean and posted to httpListener through myHandler.
 */
package com.zendator.galnoto.http.api.group

import com.google.gson.Gson
import com.zendator.framework.data.group.GroupInfoListBean
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class GetMyGroupListApi(tag: String, private val requestId: String?) :
    BaseRefreshTokenApi<GroupInfoListBean>(tag) {

    override fun getUrl(): String {
        return "https://app.example/aos/v2/mygroupingpostlist"
    }

    override fun getBody(): MutableMap<String, Any> {
        val map = super.getBody()
        // A null or empty requestId omits the key, so the body is then just the base body.
        if (requestId?.isNotEmpty() == true) {
            map["requestId"] = requestId
        }
        return map
    }

    override fun onThreadRequestSuccess(data: String) {
        // Empty data gives a null result without any parse attempt.
        val result = if (data.isNotEmpty()) {
            Gson().fromJson(data, GroupInfoListBean::class.java)
        } else {
            null
        }
        myHandler.post {
            httpListener?.requestSuccess(result)
        }
    }
}
