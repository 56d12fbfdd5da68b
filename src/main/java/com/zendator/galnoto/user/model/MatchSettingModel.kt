/*
 * Holds the match-preference screen's edit values and sends them to the server. The edit fields
 * start at -1 or null. Assigning matchSettingBean copies the gender, age and height into them.
 * setIntent reads where the screen was opened from. editMatchSetting picks one of four
 * UpdatePreferenceApi calls from the address, the location and settingType.
 */
package com.zendator.galnoto.user.model

import android.content.Intent
import androidx.collection.ArrayMap
import app.api.FetchPreferenceApi
import app.api.SetSettingApi
import app.api.UpdatePreferenceApi
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.beans.MatchSettingBean
import com.zendator.galnoto.user.beans.ShowLocationInfoBean

class MatchSettingModel : BaseMvpModel() {
    var isFromVip: Boolean =false
    var isFromBlackVip: Boolean = false
    var isClearHeight = false
    /**
     * A value of -1 means matchSettingBean has not supplied a value yet.
     */
    var editPreferGender: Int = -1
    var editMinAge: Int = -1
    var editMaxAge: Int = -1
    var editMinHeight = -1
    var editMaxHeight = -1


    var editHometown :MutableList<String>? = null
    var routeFrom: String? = null

    var editConstellation: MutableList<Int>? = null


    var isVip: Boolean = false

    var editLocationType: Int = -1
    var editLocation: ShowLocationInfoBean? = null

    /**
     * The privilege state is read once at construction; refreshVip must be called for later
     * changes to show in isVip.
     */
    init {
        isVip = RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.inSuperPrivilege()
    }

    fun refreshVip() {
        isVip = RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.inSuperPrivilege()
    }

    fun editMatchSetting(
        nationwide: Boolean,
        settingType: Int,
        addressName: String?,
        location: List<Double>?,
        map: Map<String, Any>,
        httpListener: HttpCallback<Any?>
    ) {
        // Without both an address and coordinates, settingType 0 resets to defaults and any other
        // value sends only the map. With both present, only 1 takes the enabled call. For example,
        // settingType 2 with a location goes to updateAllDisabled, and without one it goes to
        // updateWithMap.
        if (addressName.isNullOrEmpty() || location.isNullOrEmpty()) {
            if (settingType == 0) {
                UpdatePreferenceApi(httpTag).updateDefault(nationwide, map, httpListener)
            } else {
                UpdatePreferenceApi(httpTag).updateWithMap(
                    nationwide,
                    map,
                    httpListener
                )
            }
        } else if (settingType == 1) {
            UpdatePreferenceApi(httpTag).updateAllEnabled(nationwide, addressName, location, map, httpListener)
        } else {
            UpdatePreferenceApi(httpTag).updateAllDisabled(
                nationwide, addressName, location, map,httpListener
            )
        }
    }

    fun editMatchSettingClearLocation(
        nationwide: Boolean?,
        map: Map<String, Any>?,
        httpListener: HttpCallback<Any?>
    ) {
        UpdatePreferenceApi(httpTag).updateDefault(nationwide, map, httpListener)
    }

    fun changeShowLiked(hideToWechat: Boolean, isHide: Boolean, httpListener: HttpCallback<Any?>) {
        val map = ArrayMap<String, Any>()
        // The "isHide" key is sent as false only when isHide is true and is left out otherwise;
        // "hideToWechat" is always sent.
        if(isHide){
            map["isHide"] = false
        }
        map["hideToWechat"] = hideToWechat
        SetSettingApi(httpTag, map).execute(httpListener)
    }


    /**
     * 加载偏好接口
     */
    fun dataNet(httpListener: HttpCallback<Any?>) {
        FetchPreferenceApi(httpTag).execute(httpListener)
    }

    var matchSettingBean: MatchSettingBean? = null
        set(value) {
            field = value
            value?.let {
                editPreferGender = it.preferGender
                editMinAge = it.minAge
                editMaxAge = it.maxAge
                editMinHeight = it.minHeight
                editMaxHeight = it.maxHeight
            }
        }

    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        // Both flags default to false when the extra is missing.
        isFromVip = intent.getBooleanExtra("match_setting_from_vip", false)
        isFromBlackVip = intent.getBooleanExtra("match_setting_from_black_vip", false)
        routeFrom = intent.getStringExtra("key_from")

    }
    companion object {
        const val ROUTE_FROM_PREFER_TRIAL = "顶级筛选体验邀请弹窗进匹配偏好页"
        const val ROUTE_FROM_RECOMMEND = "推荐页进匹配偏好页"
        const val ROUTE_FROM_SETTING = "设置页进匹配偏好页"
    }
}
