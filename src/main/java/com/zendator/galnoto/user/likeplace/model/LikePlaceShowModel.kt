/*
 * Model for viewing a user's liked places: setIntent copies the user, session, location and
 * comment-ban settings from the Intent into public fields, likePlacePinList holds the loaded
 * places, and the two request methods delete a pin or load the list. Requests carry the inherited
 * httpTag, and results come back only through the HttpCallback the caller supplies.
 */
package com.zendator.galnoto.user.likeplace.model

import android.content.Intent

import request.DeletePinRequest
import request.LoadPinListRequest

import com.zendator.library.location.ShsLocation
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.likeplace.bean.LikePlaceDetailBean

class LikePlaceShowModel : BaseMvpModel() {
    var shsLocation: ShsLocation? = null
    /**
     * The list starts empty and is never reassigned, so its contents are changed in place.
     */
    val likePlacePinList: MutableList<LikePlaceDetailBean> = mutableListOf()
    var uid: String? = null
    var sid: String? = null
    var name: String? = null
    var gender: Int? = null
    var avatar: String? = null
    var banComment: String? = null
    var banFriendComment: Boolean = false
    var poiId: String? = null
    var poiIdNotExistFinish = false

    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        shsLocation = intent.getParcelableExtra("location_info")
        uid = intent.getStringExtra("user_id")
        sid = intent.getStringExtra("session_id")
        name = intent.getStringExtra("user_name")
        // Defaults to 1 when the extra is missing, so gender is never null after setIntent.
        gender = intent.getIntExtra("user_gender", 1)
        avatar = intent.getStringExtra("user_avatar")
        banComment = intent.getStringExtra("ban_comment_string")
        banFriendComment = intent.getBooleanExtra("ban_comment_show", false)
        poiId = intent.getStringExtra("poi_id")
        poiIdNotExistFinish = intent.getBooleanExtra("poi_id_not_exist_finish", false)
    }

    /**
     * 删除喜欢的地点
     */
    fun deletePin(poiId: String, httpListener: HttpCallback<Any?>) {
        DeletePinRequest(httpTag, poiId).request(httpListener)
    }

    fun loadPinList(uid: String, userLocation: DoubleArray, httpListener: HttpCallback<Any?>) {
        LoadPinListRequest(httpTag, uid, userLocation).request(httpListener)
    }

}
