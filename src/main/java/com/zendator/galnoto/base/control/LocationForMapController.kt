/*
 * Wraps a LocationSimpleController for map pages. start requests a location, shows the activity's
 * loading indicator while locating, and passes only fixes that have GPS to the caller's lambda.
 * Failure codes become dialogs: one jumps to the system app settings page, and one offers a
 * fine-location request. When requestLocation's second callback reports a code from 1 to 3, a
 * dialog offers to retry the request. Each start call replaces the kept listener with a new one.
 */
package com.zendator.galnoto.base.control

import com.zendator.library.location.ShsLocation
import com.zendator.library.permission.PermissionManager
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.tools.LocationPermissionUtils
import com.zendator.galnoto.tools.ext.getString
import com.zendator.galnoto.views.CommonDialog
import com.zendator.galnoto.views.SingleDialog

class LocationForMapController(internal val activity: BaseActivityWrapper<*>){

    /**
     * Built once with the activity's page tag and shared by every start call.
     */
    internal val locationSimpleController = LocationSimpleController(activity, activity.getPageTag())

    // LocationSimpleController holds its listener weakly, so the one in use is kept here: a
    // garbage collection while locating would otherwise drop the result.
    private var listenerInUse: LocationSimpleController.OnLocationSimpleListener? = null

    fun start(listener : (ShsLocation) -> Unit){
        val onLocationSimpleListener = object :LocationSimpleController.OnLocationSimpleListener{

            override fun onLocationSimple(code: Int, location: ShsLocation?) {
                // Codes other than -1, 0, 2 and 3 are ignored, and for those the loading indicator
                // stays as it was.
                when(code){
                    // 开始定位
                    -1 -> {
                        activity.showLoadingProgress()
                    }
                    // 定位结束，有位置时回调
                    0 -> {
                        activity.dismissLoadingProgress()
                        // A fix without GPS is dropped without notice: the indicator is gone, but
                        // the caller's lambda is never called.
                        if (location == null || !location.hasGps)return
                        listener(location)
                    }
                    // 获取不到位置，引导去系统设置
                    2 -> {
                        activity.dismissLoadingProgress()
                        val dialog = SingleDialog(activity)
                        dialog.setTitle("暂时获取不到你的位置").setMessage("由于某种不可知原因，我们暂时获取不到你的位置，请前往系统设置-她说-开启地理位置权限").setPositive("去设置").setOnClickListener {
                            PermissionManager.getInstance().jumpSystemApplicationPage(activity)
                        }
                        // Skips the dialog while the activity is finishing, so no window is
                        // attached to a page being torn down.
                        if (!activity.isFinishing) {
                            dialog.show()
                        }
                    }
                    // 缺少精确定位权限时提示申请
                    3 -> {
                        activity.dismissLoadingProgress()
                        // With fine permission already granted, the failure is not a permission
                        // problem, so a toast is shown instead of the dialog.
                        if (!LocationPermissionUtils.hasFinePermission(activity)) {
                            // The fine-location retry reports back through this same listener and
                            // its code handling.
                            val tempOnLocationSimpleListener = this
                            val onClickBottomListener = object : CommonDialog.OnClickBottomListener{
                                override fun onPositiveClick() {
                                    locationSimpleController.requestFineLocation(tempOnLocationSimpleListener)
                                }
                                override fun onNegativeClick() {}
                            }
                            val dialog = CommonDialog(activity)
                            dialog.setTitle("提示").setMessage(getString(2131822516)).setPositive("去设置").setNegative(getString(2131821052)).onClickBottomListener = onClickBottomListener
                            dialog.show()
                        }else{
                            activity.showToast("获取位置信息失败，请稍后重试")
                        }
                    }
                }
            }

        }
        // Stored before the request starts, so the listener is referenced for the whole locate.
        listenerInUse = onLocationSimpleListener
        locationSimpleController.requestLocation(onLocationSimpleListener){
            // Only status codes from 1 to 3 offer a retry; any other value does nothing.
            if (it in 1..3){
                val dialog = CommonDialog(activity)
                dialog.setTitle("提示").setMessage(getString(2131822517)).setPositive( "去设置").setNegative(getString(2131821052)).withOnClickBottomListener(object : CommonDialog.OnClickBottomListener{
                    override fun onPositiveClick() {
                        // The retry passes null in place of this callback, so this retry dialog is
                        // not set up again for that request.
                        locationSimpleController.requestLocation(onLocationSimpleListener, null)
                    }
                    override fun onNegativeClick() {}
                })
                dialog.show()
            }
        }
    }
}
