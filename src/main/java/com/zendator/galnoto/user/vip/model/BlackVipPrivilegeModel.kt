/*
 * Wraps three settings requests so a caller can trigger them through one model. Each method builds
 * its request with the inherited httpTag and passes the caller's listener straight through, so
 * results and errors reach the caller only through that listener. The class declares no state of
 * its own.
 */
package com.zendator.galnoto.user.vip.model

import androidx.collection.ArrayMap
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.BlockActiveTimeApi
import app.api.UpdatePreferenceApi
import app.api.SetSettingApi as HttpRequest

class BlackVipPrivilegeModel:BaseMvpModel() {

    fun changeShowLiked(hideToWeChat : Boolean, listener: HttpCallback<Any?>){
        val params = ArrayMap<String,Any>()
        // The map holds only this key, so this request sends only the hide flag.
        params["hideToWechat"] = hideToWeChat
        HttpRequest(httpTag,params).send(listener)
    }

    fun changeLockAction(lock:Boolean,listener: HttpListener<String>){
        BlockActiveTimeApi(httpTag,lock).requestPostJson(listener)
    }

    fun changeMatchSetting(params: Map<String,Any>,listener: HttpCallback<Any?>){
        // Null goes in as the first argument, and the caller's map is sent as given.
        UpdatePreferenceApi(httpTag).updateWithMap(null,params,listener)
    }
}
