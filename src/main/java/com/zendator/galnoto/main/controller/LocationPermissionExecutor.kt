/*
 * Gates a caller on location service and permission. ensureLocationPermission completes the
 * LocationCallback at once when both are available. Otherwise it shows a guide popup whose
 * positive button (PositiveClickListener) calls back into requestLocationPermission, and
 * PermissionResultListener completes the callback once the request is answered. If the guide view
 * comes back null, no popup appears and the callback is not invoked.
 */
package com.zendator.galnoto.main.controller

import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.recommend.widget.RecommendImportWindowProvider
import com.zendator.galnoto.tools.LocationPermissionHelper
import location.LocationChecker

class LocationPermissionExecutor : LocationPermissionGate {

    /**
     * Created on first use from the application instance, so the checker does not hold the
     * activity.
     */
    private val locationProvider by lazy { LocationChecker(GalnoToApplication.getInstance()) }

    /**
     * 定位可用且定位权限已授予时直接回调，否则展示定位权限引导弹窗
     * @param callback 处理结束后的回调
     */
    override fun ensureLocationPermission(callback: LocationCallback, relationActivity: MainTabMvpActivity) {
        val isLocationEnable = locationProvider.isLocationServiceEnabled() && LocationPermissionHelper.hasLocationPermission(relationActivity)
        if(isLocationEnable){
            callback.onComplete()
        } else {
            RecommendImportWindowProvider.instance.createLocationGuideView(relationActivity, PositiveClickListener(relationActivity, this, callback))
                ?.let { locationPermissionGuideView ->
                    relationActivity.showPopup(locationPermissionGuideView)
                }
        }
    }

    /**
     * 请求定位权限（请求码102），定位服务未开启时交给locationProvider处理
     */
    fun requestLocationPermission(callback: LocationCallback, relationActivity: MainTabMvpActivity) {
        LocationPermissionHelper.requestPermission(relationActivity, 102, PermissionResultListener(callback, relationActivity))
        // The permission request starts first, and the settings screen also opens when the service
        // is off, so both can appear.
        if (!locationProvider.isLocationServiceEnabled()) {
            locationProvider.openLocationSettings(relationActivity)
        }
    }

}
