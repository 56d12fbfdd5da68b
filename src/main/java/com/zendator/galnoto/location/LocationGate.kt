/*
 * Builds explicit intents for the location screens and starts them, passing the caller's location
 * or coordinates, the selected POI and the search region as extras. The two map POI entry points
 * differ only in how the starting point is given, and both return results through the caller's
 * ActivityResultLauncher. The search screen uses startActivityForResult with a fixed request code,
 * and the display screen is started with no result.
 */
package com.zendator.galnoto.location

import android.app.Activity
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity

import com.zendator.framework.data.location.PoiBean
import com.zendator.library.location.ShsLocation
import com.zendator.galnoto.location.activity.LocationMapPoiActivity
import com.zendator.galnoto.location.activity.LocationShowActivity
import com.zendator.galnoto.location.activity.PoiSearchActivity

object LocationGate {
    /**
     * 展示Map Poi Select界面
     *
     * @param poi   当前所选的poi
     * @param region 地区搜索
     */
    fun showLocationMapPoi(
        activity: AppCompatActivity,
        location: ShsLocation?, poi: PoiBean? = null,
        region:String ?=null,
        startActivity: ActivityResultLauncher<Intent>?
    ) {
        // poi and region have defaults but come before the required startActivity parameter, so a
        // caller can leave them out only by passing startActivity as a named argument.
        val intent = Intent(activity, LocationMapPoiActivity::class.java)
        intent.putExtra("location_info", location)
        intent.putExtra("location_search_poi_region",region)
        if (poi != null) {
            intent.putExtra("location_poi_select", poi)
        }
        // With a null launcher no intent is started and the call does nothing.
        startActivity?.launch(intent)
    }

    /***
     * 展示Map Poi Select界面
     */
    fun showLocationMapPoi(
        activity: AppCompatActivity,
        target: DoubleArray, poi: PoiBean? = null,
        region:String ?=null,
        startActivity: ActivityResultLauncher<Intent>?
    ) {
        val intent = Intent(activity, LocationMapPoiActivity::class.java)
        // Unlike the overload above, no location_info extra is set here, only the target
        // coordinates.
        intent.putExtra("location_target", target)
        intent.putExtra("location_search_poi_region",region)
        if (poi != null) {
            intent.putExtra("location_poi_select", poi)
        }
        startActivity?.launch(intent)
    }


    /**
     * 展示位置对应的地点
     */
    fun showLocationShow(activity: Activity, poiBean: PoiBean, location: ShsLocation) {
        val intent = Intent(activity, LocationShowActivity::class.java)
        intent.putExtra("location_poi_select", poiBean)
        intent.putExtra("location_info", location)
        activity.startActivity(intent)
    }

    /**
     * 展示搜索界面
     */
    fun showPoiSearch(
        activity: AppCompatActivity,
        mine: DoubleArray,
        target: DoubleArray?,
        isAbroad: Boolean?,
        fromPost: Boolean?,
        region:String ?=null
    ) {
        val intent = Intent(activity, PoiSearchActivity::class.java)
        intent.putExtra("location_mine", mine)
        // A null target falls back to the caller's own coordinates and null flags become false, so
        // the search screen always receives these extras.
        intent.putExtra("location_target", target ?: mine)
        intent.putExtra("location_is_abroad", isAbroad ?: false)
        intent.putExtra("location_search_poi_from_post", fromPost ?: false)
        intent.putExtra("location_search_poi_region",region)
        // The result comes back to this activity's onActivityResult under request code 0x44e,
        // which the receiver has to match.
        activity.startActivityForResult(intent, 0x44e)
    }
}
