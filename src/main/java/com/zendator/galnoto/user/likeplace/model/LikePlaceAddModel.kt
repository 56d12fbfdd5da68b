/*
 * Model for the add or edit liked-place screen: setIntent takes the selected PoiBean and any
 * existing LikePlaceDetailBean from the launching Intent, and updatePoi sends the edit request.
 */
package com.zendator.galnoto.user.likeplace.model

import android.content.Intent

import request.UpdatePoiRequest

import com.zendator.framework.data.location.PoiBean
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.likeplace.bean.LikePlaceDetailBean

class LikePlaceAddModel : BaseMvpModel() {
    var poiBean: PoiBean? = null
    var likePlaceDetail: LikePlaceDetailBean? = null

    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        // Either extra may be absent and leave its field null, so both fields stay nullable.
        poiBean = intent.getParcelableExtra("location_poi_select")
        likePlaceDetail = intent.getParcelableExtra("poi_place_detail")
    }


    /**
     * 编辑喜欢的地点
     */
    fun updatePoi(poiBean: PoiBean, comment: String, httpListener: HttpCallback<Any?>) {
        UpdatePoiRequest(httpTag, poiBean, comment).request(httpListener)
    }
}
