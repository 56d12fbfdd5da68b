/*
 * Issues two fetches, one for settings and one for match settings, each tagged with the inherited
 * httpTag. The responses are not stored here; each goes only to the caller's listener.
 */
package com.zendator.galnoto.user.vip.model

import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.beans.MatchSettingBean
import app.user.request.SettingsRequest as GetSettingRequest
import app.api.FetchPreferenceApi as GetMatchSettingRequest

class VipPrivilegeAllModel:BaseMvpModel() {

    /**
     * Nothing in this class assigns it: VipPrivilegeAllPresenter sets it from getMatchSetting.
     */
    var matchSetting : MatchSettingBean? = null

    fun getSetting(listener: HttpCallback<Any?>){
        GetSettingRequest(httpTag).execute(listener)
    }

    /**
     * This fetch does not write matchSetting; whatever the listener receives is left to the
     * caller.
     */
    fun getMatchSetting(listener: HttpCallback<Any?>){
        GetMatchSettingRequest(httpTag).execute(listener)
    }
}
