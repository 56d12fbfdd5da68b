/*
 * Wraps LocationController with dialogs. When location is not possible, it asks the user to go to
 * settings and retries. On success, it passes a GPS location to a plain callback.
 * LocationResultHandler maps each result code to a UI action, pairing activity.release on -1 with
 * activity.resume on 0 and 3.
 */
package app.location

import com.zendator.library.location.ShsLocation
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.tools.LocationPermissionHelper
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.galnoto.views.SimpleDialog
import permission.PermissionManager
import app.util2.ResourceUtils

/**
 * 位置获取流程控制器
 * 无法定位时弹窗引导用户前往设置，获取成功后回调位置信息
 */
class LocationDialogFlow(private val activity: BaseActivityWrapper<*>) {

    /**
     * The activity's pageTag is passed as the controller's request tag.
     */
    private val controller = LocationController(activity, activity.pageTag)

    /**
     * 发起位置获取请求
     *
     */
    fun requestLocation(listener: (ShsLocation) -> Unit) {

        val locationListener = LocationResultHandler(listener)

        // Every status from 1 to 3 shows the same confirm dialog. Confirming retries with a null
        // prompt, which goes straight to the permission request and the GPS settings check. Cancel
        // does nothing.
        controller.requestLocationWithStatus(locationListener) { result ->

            if (result in 1..3) {
                ConfirmDialog2(activity).apply {
                    setTitleText("\u63d0\u793a")
                    setHint(ResourceUtils.getStringRes(2131822572))
                    setConfirmText("\u53bb\u8bbe\u7f6e")
                    setCancelText(ResourceUtils.getStringRes(2131821064))
                    setButtonListener(object : ConfirmDialog2.ButtonClickListener {
                        override fun onCancel() {

                        }

                        override fun onConfirm() {
                            controller.requestLocationWithStatus(locationListener, null)
                        }
                    })
                }.show()
            }
        }
    }

    /**
     * 内部类，用于处理位置获取结果的监听器
     *
     */
    inner class LocationResultHandler(private val listener: (ShsLocation) -> Unit) : LocationController.LocationListener2 {

        /**
         * 位置获取结果回调
         */
        override fun onResult(result: Int, location: ShsLocation?) {
            // Inner class, so each branch can use the flow's activity and controller. Code -1 only
            // calls activity.release before locating starts.
            when (result) {
                0 -> {
                    // 获取位置成功
                    activity.resume()
                    // Runs the callback only for a non-null GPS fix, which the receiver already
                    // guarantees for code 0.
                    location?.takeIf { it.hasGps }?.let(listener)
                }

                // Code 1 means permission was denied with no rationale to show; it shows nothing.
                1 -> {
                    // 不做处理
                }

                2 -> {
                    // 权限被拒绝，提示前往设置开启权限
                    SimpleDialog(activity).apply {
                        setTitleText("\u6682\u65f6\u83b7\u53d6\u4e0d\u5230\u4f60\u7684\u4f4d\u7f6e")
                        setMessage("\u7531\u4e8e\u67d0\u79cd\u4e0d\u53ef\u77e5\u539f\u56e0\uff0c\u6211\u4eec\u6682\u65f6\u83b7\u53d6\u4e0d\u5230\u4f60\u7684\u4f4d\u7f6e\uff0c\u8bf7\u524d\u5f80\u7cfb\u7edf\u8bbe\u7f6e-\u5979\u8bf4-\u5f00\u542f\u5730\u7406\u4f4d\u7f6e\u6743\u9650")
                        setPositiveText("\u53bb\u8bbe\u7f6e")
                        setPositiveListener {
                            with(PermissionManager.Companion.lazyInstance) { openAppDetailsSettings(activity) }
                        }
                        // The dialog is shown only while the activity is not finishing.
                        if (!activity.isFinishing)
                            show()
                    }
                }

                3 -> {
                    // 获取位置失败
                    activity.resume()

                    // Without fine location, confirming restarts the full permission flow through
                    // requestLocation with this same handler. With it, only a title is set on the
                    // activity.
                    if (!LocationPermissionHelper.hasFineLocation(activity)) {
                        val onButtonClick = object : ConfirmDialog2.ButtonClickListener {
                            override fun onCancel() {

                            }

                            override fun onConfirm() {
                                controller.requestLocation(this@LocationResultHandler)
                            }
                        }
                        ConfirmDialog2(activity).apply {
                            setTitleText("\u63d0\u793a")
                            setHint(ResourceUtils.getStringRes(2131822571))
                            setConfirmText("\u53bb\u8bbe\u7f6e")
                            setCancelText(ResourceUtils.getStringRes(2131821064))
                            setButtonListener(onButtonClick)
                        }.show()
                    } else {
                        activity.setTitle3("\u83b7\u53d6\u4f4d\u7f6e\u4fe1\u606f\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")
                    }
                }

                -1 -> {
                    // 即将开始定位
                    activity.release()
                }
            }
        }
    }
}
