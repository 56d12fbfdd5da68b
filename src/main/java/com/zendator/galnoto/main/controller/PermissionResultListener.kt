/*
 * Receives the answer to the location permission request and completes the LocationCallback
 * whether permission was granted or denied, so the flow always ends after the request.
 */
package com.zendator.galnoto.main.controller

import com.zendator.library.permission.PermissionManager
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.tools.LocationPermissionHelper

class PermissionResultListener(
    private val callback: LocationCallback,
    private val activity: MainTabMvpActivity
) : PermissionManager.PermissionListener {
    override fun onPermissionDenied(permissions: Array<String?>, requestCode: Int) {
        // 跳转设置页，或吐Toast提示
        if (LocationPermissionHelper.isPermanentlyDenied(activity)) {
            PermissionManager.instance.goToSettings(activity)
        } else {
            activity.showToast(activity, "授权失败，在设置中开启后\n可以认识同省市新朋友")
        }
        // Completing after a denial lets the caller go on without location.
        callback.onComplete()
    }

    override fun onPermissionGranted(permissions: Array<String?>, requestCode: Int) {
        callback.onComplete()
    }
}
