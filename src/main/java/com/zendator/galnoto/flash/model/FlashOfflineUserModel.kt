/*
 * Holds one offline flash user's id, location and last update time, all taken from the launching
 * intent. It fetches that user's profile by id and keeps profile beans for the screen. setIntent
 * must run before getProfileForNet, because the request reads uid.
 */
package com.zendator.galnoto.flash.model

import android.content.Intent
import app.user.request.ProfileRequest
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.flash.beans.FlashProfileInfoBean
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.beans.OtherProfileBean

class FlashOfflineUserModel : BaseMvpModel() {
    var uid: String = ""
    var location: DoubleArray? = null
    var lastUpdateTime: String? = null

    var myProfileBean: OtherProfileBean? = null
    var flashProfileInfoBean: FlashProfileInfoBean? = null

    fun getProfileForNet(myProfileBeanHttpListener: HttpCallback<Any?>) {
        val request = ProfileRequest(httpTag, uid)
        request.send(myProfileBeanHttpListener)
    }

    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        // A missing "user_id" leaves uid as an empty string rather than null. Location and update
        // time stay null when their extras are absent.
        this.uid = intent.getStringExtra("user_id") ?: ""
        this.location = intent.getDoubleArrayExtra("location_info")
        this.lastUpdateTime = intent.getStringExtra("flash_last_update_time")
    }
}
