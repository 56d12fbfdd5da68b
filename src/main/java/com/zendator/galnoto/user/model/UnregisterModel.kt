/*
 * Sends an account-cancel request and a hide-profile request, each substituting a fixed Chinese
 * reason text when the caller passes null.
 */
package com.zendator.galnoto.user.model

import androidx.collection.ArrayMap
import app.api.CancelUserApi
import app.api.SetSettingApi
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback

class UnregisterModel: BaseMvpModel() {

    fun unregister(reason: String?, httpListener: HttpCallback<*>) {
        CancelUserApi(httpTag).cancel(
                reason ?: "其他",
                httpListener
        )
    }

    fun hide(reason: String?, httpListener: HttpCallback<*>) {
        // Hiding is a settings update: isHide set to true and hideReason go together in one
        // SetSettingApi request.
        val arrayMap = ArrayMap<String, Any>()
        arrayMap["isHide"] = true
        arrayMap["hideReason"] = reason?: "我不想被朋友看见"
        SetSettingApi(httpTag, arrayMap).request(httpListener)
    }
}
