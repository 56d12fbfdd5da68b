/*
 * Updates settings: the map given at construction is added on top of the base body, and the parsed
 * SetSettingResultBean is passed to the listener through myHandler.
 */
package com.zendator.galnoto.http.api

import com.google.gson.Gson
import com.zendator.galnoto.http.HttpUrls
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.setting.bean.SetSettingResultBean

/***
 * 更新设置，返回设置结果
 */
class SetSettingApi(tag: String, private val postMap: Map<String, Any>) :
    BaseRefreshTokenApi<SetSettingResultBean?>(tag) {
    override fun getBody(): MutableMap<String, Any> {
        val body = super.getBody()
        if (postMap.isNotEmpty()) {
            body.putAll(postMap)
        }
        return body
    }

    override fun getUrl(): String =
        HttpUrls.SET_SETTING

    override fun onThreadRequestSuccess(data: String) {
        // An empty reply gives the listener null and skips Gson. Otherwise the whole reply string
        // is mapped onto SetSettingResultBean.
        val bean = if (data.isNotEmpty()) Gson().fromJson(
            data,
            SetSettingResultBean::class.java
        ) else null
        myHandler.post { httpListener?.requestSuccess(bean) }
    }
}
