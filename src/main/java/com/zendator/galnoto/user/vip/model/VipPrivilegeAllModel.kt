package com.zendator.galnoto.user.vip.model

import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.beans.MatchSettingBean
import og.GetSettingRequest
import tf.GetMatchSettingRequest

class VipPrivilegeAllModel:BaseMvpModel() {

    /**
     * Nothing in this class assigns it, so it stays null until a caller sets it.
     */
    var matchSetting : MatchSettingBean? = null

    fun getSetting(listener: HttpCallback<Any?>){
        GetSettingRequest(httpTag).send(listener)
    }

    fun getMatchSetting(listener: HttpCallback<Any?>){
        GetMatchSettingRequest(httpTag).send(listener)
    }
}
