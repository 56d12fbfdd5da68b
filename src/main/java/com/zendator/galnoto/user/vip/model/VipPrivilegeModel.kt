/*
 * Sends the hideToWechat flag as a single-key settings request and holds vipFrom, a plain string.
 * The two companion constants are exposed as strings, but nothing in this class compares vipFrom
 * with them.
 */
package com.zendator.galnoto.user.vip.model

import androidx.collection.ArrayMap
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import app.api.SetSettingApi as HttpRequest

class VipPrivilegeModel:BaseMvpModel() {

    companion object {
        const val FROM_RECOMMEND_SUPER_PURCHASE_WINDOW = "from_recommend_super_purchase_window"
        const val FROM_RECOMMEND_POSTS_SUPER_PURCHASE_WINDOW = "from_recommend_posts_super_purchase_window"
    }

    /**
     * Starts empty, and nothing in this class changes it afterwards.
     */
    var vipFrom : String = ""

    fun changeShowLiked(hideToWeChat : Boolean, listener: HttpCallback<Any?>){
        val params = ArrayMap<String,Any>()
        params["hideToWechat"] = hideToWeChat
        HttpRequest(httpTag,params).send(listener)
    }
}
