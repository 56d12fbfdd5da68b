/*
 * Fetches the users to show: the reply is parsed into a ShowUserBean with Gson, entries in
 * showedInfo with a null or empty avatar are removed from the list itself, and the bean is passed
 * to the listener through myHandler.
 */
package com.zendator.galnoto.http.api

import com.google.gson.Gson
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.recommend.beans.ShowUserBean

/**
 * 获取展示的用户，去掉没有头像的条目
 */
class ShowUserApi(tag: String) : BaseRefreshTokenApi<ShowUserBean?>(tag) {
    override fun getUrl(): String =
        "https://api.example/aos/v2/showusers"

    override fun onThreadRequestSuccess(data: String) {
        val bean = if (data.isNotEmpty()) Gson().fromJson(
            data,
            ShowUserBean::class.java
        ) else null
        val infoList = bean?.showedInfo
        if (infoList != null) {
            // Walking the indices from the end keeps the unvisited indices valid while removing.
            // For example, removing index 3 does not shift entries 0 to 2.
            for (i in infoList.indices.reversed()) {
                val infoBean = infoList[i]
                if (infoBean.avatar.isNullOrEmpty()) {
                    (infoList as MutableList).removeAt(i)
                }
            }
        }
        myHandler.post { httpListener?.requestSuccess(bean) }
    }

    fun request(httpListener: HttpListener<ShowUserBean?>) {
        requestPostJsonForMinDelay(300L, httpListener)
    }
}
