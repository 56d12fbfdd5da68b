/*
 * Sends account privacy changes through settings APIs and fetches the current settings and phone
 * number. Each change method builds a fresh map holding only the keys it changes and passes it to
 * SetSettingApi. Every request carries the model's httpTag, and results go to the caller's
 * callback.
 */
package com.zendator.galnoto.setting.model

import androidx.collection.ArrayMap
import app.api.PhoneNumberApi
import app.api.SetSettingApi
import app.user.request.SettingsRequest
import app.view3.putIfNotNull
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback

class AccountSafeModel : BaseMvpModel() {

    var mobile: String? = null


    fun getSetting(httpListener: HttpCallback<Any?>) {
        SettingsRequest(httpTag).execute(httpListener)
    }

    /**
     * isHide and hideToWechat are always sent. hideReason goes through putIfNotNull.
     */
    fun changeWhoCanSeeMe(isHide: Boolean, hideToWechat: Boolean, hideReason: String?, httpListener: HttpCallback<Any?>) {
        val map = ArrayMap<String, Any>()
        map.put("isHide", isHide)
        map.put("hideToWechat", hideToWechat)
        map.putIfNotNull("hideReason", hideReason)
        SetSettingApi(httpTag, map).execute(httpListener)
    }

    /**
     * Unlike changeWhoCanSeeMe, this leaves hideToWechat out of the request.
     */
    fun changeHide(isHide: Boolean, hideReason: String?, httpListener: HttpCallback<Any?>) {
        val map = ArrayMap<String, Any>()
        map.put("isHide", isHide)
        map.putIfNotNull("hideReason", hideReason)
        SetSettingApi(httpTag, map).execute(httpListener)
    }

    fun changeShowLiked(hideToWechat: Boolean, httpListener: HttpCallback<Any?>) {
        val map = ArrayMap<String, Any>()
        map.put("hideToWechat", hideToWechat)
        SetSettingApi(httpTag, map).execute(httpListener)
    }

    fun getUserMobile(listener: HttpCallback<Any?>) {
        PhoneNumberApi(httpTag).execute(listener)
    }
}
