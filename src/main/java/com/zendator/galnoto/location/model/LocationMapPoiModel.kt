/*
 * Holds the state for a map-based point-of-interest picker. It reads the current location, a
 * preselected POI and, only when no location was passed, a fallback target coordinate array from
 * the launching intent. It fetches POIs over HTTP tagged with the model's httpTag, and hands its
 * own list to the base adapter model as data.
 */
package com.zendator.galnoto.location.model

import android.content.Intent
import com.zendator.framework.data.location.PoiBean
import com.zendator.library.location.ShsLocation
import com.zendator.galnoto.base.mvp.apater.BaseAdapterArrayMvpModel
import com.zendator.galnoto.http.HttpCallback
import poi.PoiListRequest

class LocationMapPoiModel : BaseAdapterArrayMvpModel<PoiBean>() {
    var shsLocation: ShsLocation? = null
    var poiSelect: PoiBean? = null
    var residenceLocation: DoubleArray? = null
    var isAbroad: Boolean? = null

    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        shsLocation = intent.getParcelableExtra("location_info")
        poiSelect = intent.getParcelableExtra("location_poi_select")
        // residenceLocation is read only when no location_info extra is present, so it stays null
        // whenever shsLocation is set.
        if(shsLocation == null){
            residenceLocation = intent.getDoubleArrayExtra("location_target")
        }
    }


    fun getPoiList(
        targetLocation: DoubleArray,
        userLocation: DoubleArray,
        httpListener: HttpCallback<Any?>
    ) {
        val req = PoiListRequest(httpTag, targetLocation, userLocation)
        req.execute(httpListener)
    }

    val poiList = mutableListOf<PoiBean>()

    /**
     * The same list instance is returned on every call, so callers fill and clear it in place.
     */
    override fun getData(): MutableList<PoiBean> = poiList
}
