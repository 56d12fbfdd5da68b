/*
 * Sends one settings request that sets hideToWechat to false, tagged with the model's httpTag, and
 * passes the response to the caller's callback.
 */
package com.zendator.galnoto.user.liked.model

import androidx.collection.ArrayMap
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import app.api.SetSettingApi as HttpRequest

class LikedMeEmptyModel : BaseMvpModel() {

    fun closeHideToWechat(httpListener: HttpCallback<Any?>) {
        HttpRequest(httpTag, ArrayMap<String, Any>().apply {
            put("hideToWechat", false)
        }).request(httpListener)
    }
}
