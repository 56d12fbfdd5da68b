/*
 * Fetches social achievement info for one uid and parses the reply into a
 * ThirdAchievementListBean, or null when the reply is empty, then posts it to the listener through
 * myHandler.
 */
package com.zendator.galnoto.http.api.user

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.user.beans.ThirdAchievementListBean

class UserThirdAchievementApi(
    tag: String,
    private val uid:String
) : BaseRefreshTokenApi<ThirdAchievementListBean>(tag) {

    override fun onThreadRequestSuccess(data: String) {
        val thirdAchievementList = if (data.isNotEmpty()) Gson().fromJson(data,
                ThirdAchievementListBean::class.java) else null
        myHandler.post { httpListener?.requestSuccess(thirdAchievementList) }
    }

    override fun getUrl():String{
        return "https://api.service.example/aos/v2/socialinfo"
    }

    override fun getBody():MutableMap<String, Any?>{
        val param = super.getBody()
        // uid is written straight into the map, not through tryPut.
        param["uid"] = uid
        return param
    }

}
