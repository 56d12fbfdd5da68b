/*
 * Reads notification settings and writes single boolean switches.
 */
package com.zendator.galnoto.setting.model

import androidx.collection.ArrayMap
import app.api.SetSettingApi
import app.user.request.SettingsRequest
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback

class NoticeSettingModel : BaseMvpModel() {
    fun getSetting(httpListener: HttpCallback<Any?>) {
        SettingsRequest(httpTag).execute(httpListener)
    }

    /**
     * The key is sent as given, so the request holds exactly one entry.
     */
    fun changeSetting(key: String, value: Boolean, httpListener: HttpCallback<Any?>) {
        val map = ArrayMap<String, Any>()
        map.put(key, value)
        SetSettingApi(httpTag, map).execute(httpListener)
    }
}
