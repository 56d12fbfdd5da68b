/*
 * Requests a list of groups, adding requestId when present and one flag chosen by type, then
 * parses the JSON reply into GroupInfoListBean and delivers it to httpListener through myHandler.
 * getBody builds on the base body, and onThreadRequestSuccess parses before posting.
 */
package com.zendator.galnoto.http.api.group

import com.google.gson.Gson
import com.zendator.framework.data.group.GroupInfoListBean
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class GetGroupListApi(tag: String, private val requestId: String?, private val type: Int) :
    BaseRefreshTokenApi<GroupInfoListBean>(tag) {

    override fun getUrl(): String {
        return "https://app.example/aos/v2/getgroupinglist"
    }

    override fun getBody(): MutableMap<String, Any> {
        val map = super.getBody()
        // A null or empty requestId leaves the key out entirely.
        if (requestId?.isNotEmpty() == true) {
            map["requestId"] = requestId
        }
        // A type of 1 adds sameCity and a type of 2 adds longTerm. Any other value, such as 0,
        // adds neither flag.
        if (type == 1) {
            map["sameCity"] = true
        }
        if (type == 2) {
            map["longTerm"] = true
        }
        return map
    }

    override fun onThreadRequestSuccess(data: String) {
        // An empty reply yields null, which the listener still receives.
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
