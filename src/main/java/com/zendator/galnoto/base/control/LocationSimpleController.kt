/*
 * Requests a one-off device location for a BaseActivityWrapper and reports each step as an integer
 * code to a weakly held OnLocationSimpleListener: -1 fetching, 0 success, 1 denied, 2 permanently
 * denied, 3 failure. Each request first checks the runtime permission together with the system
 * location switch. When both are on, it starts a ShSLocationController whose results arrive on
 * MyLocationObserver; otherwise it asks for permission and may open the system location settings.
 * The constructor registers an activity lifecycle observer that fetches again on resume after
 * requestFineLocation opened the settings, and that unregisters itself on destroy.
 */
package com.zendator.galnoto.base.control

import android.app.Activity
import androidx.fragment.app.Fragment
import location.AiInputPanelHost
import com.zendator.core.runtime.AppActivityLifecycleObserver
import com.zendator.core.runtime.AppLifecycleServices
import com.zendator.library.location.LocationObserver
import com.zendator.library.location.ShsLocation
import com.zendator.library.permission.PermissionManager
import com.zendator.library.shslog.Logger
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.tools.LocationPermissionUtils
import com.zendator.galnoto.tools.location.ShSLocationController
import java.lang.ref.WeakReference

/**
 * @Description: 简易定位请求, 随 activity 销毁停止监听系统定位开关
 */
class LocationSimpleController(private val activity: BaseActivityWrapper<*>, private val httpTag: String) {

    /**
     * Key for the activity observer registry, taken from the activity's identity hash; the destroy
     * callback removes the observer by this same key.
     */
    private val TAG: String = activity.hashCode().toString()

    /**
     * The host activity must be a BaseActivityWrapper, or the cast throws ClassCastException;
     * requireActivity throws if the fragment is not attached.
     */
    constructor(fragment: Fragment, httpTag: String) : this(fragment.requireActivity() as BaseActivityWrapper<*>, httpTag)

    //系统定位开关的检测、监听与跳转
    private val locationProvider = AiInputPanelHost(activity)
    //true: 已跳转去开启定位, 回到界面时重新获取位置
    private var jumpOpenGps = false
    /**
     * Held weakly so the controller does not keep the caller alive, so the caller must keep its
     * own strong reference or callbacks are silently dropped. Each request call replaces it.
     */
    private var onLocationSimpleListener: WeakReference<OnLocationSimpleListener>? = null
    /**
     * 检查是否已经打开Location设置
     *
     * @return true已经打开
     */
    private fun isLocationSettingOpen(): Boolean {
        return locationProvider.isGpsSettingOpen()
    }

    /**
     * 跳转用户的位置信息设置界面
     */
    private fun openLocationSetting() {
        locationProvider.openGpsSetting(activity)
    }

    /**
     * 是否已经开启了位置信息
     */
    private fun checkLocationPermission(): Boolean {
        // True only when the runtime permission is granted and the system location switch is on;
        // if either is missing, the request goes down the permission path.
        return LocationPermissionUtils.hasPermission(activity) && isLocationSettingOpen()
    }
    /**
     * 获取地理位置
     */
    private fun getLocation() {
        // Reports -1 before starting so the caller can show a loading state. A new
        // ShSLocationController is created on each call, and results go to the shared
        // locationObserver.
        val locationListener = onLocationSimpleListener?.get()
        //正在获取地理位置
        locationListener?.onLocationSimple(-1, null)
        val shSLocationController = ShSLocationController(activity, httpTag)
        shSLocationController.start(locationObserver, false)
    }

    /**
     * Holds the controller only weakly, so results that arrive after the controller is collected
     * are discarded instead of reaching a stale listener.
     */
    class MyLocationObserver(locationSimpleController: LocationSimpleController) : LocationObserver {
        var wRef = WeakReference<LocationSimpleController>(locationSimpleController)

        override fun location(location: ShsLocation) {
            Logger.i("setting_real_location", "get location success")
            // A location without hasGps counts as a failure and goes through locationFail, which
            // gives code 3 rather than 0.
            if (location.hasGps) {
                Logger.i("setting_real_location", "get location complete")
                //获取到地理位置
                wRef.get()?.onLocationSimpleListener?.get()?.onLocationSimple(0, location)
            } else {
                Logger.i("setting_real_location", "get location not complete")
                locationFail()
            }
        }

        override fun locationFail() {
            Logger.i("setting_real_location", "get location fail")
            // A failure also clears the location cached in the application data.
            GalnoToApplication.getGalnoToData().locationInfo = null
            //获取位置信息失败
            wRef.get()?.onLocationSimpleListener?.get()?.onLocationSimple(3, null)
        }
    }

    private val locationObserver = MyLocationObserver(this)

    init {
        // Registered under the activity's class name; the observer stays registered until the
        // activity's destroy callback removes it.
        AppLifecycleServices.observerRegistry.addActivityObserver(TAG, activity.javaClass.name, object : AppActivityLifecycleObserver {
            override fun resume(activity: Activity) {
                // Only a return from the settings page opened by requestFineLocation starts a
                // fetch. The flag is cleared first so later resumes do nothing, and if the switch
                // is still off the listener gets no callback.
                if (jumpOpenGps) {
                    jumpOpenGps = false
                    //判断位置信息是否打开
                    if (isLocationSettingOpen()) {
                        getLocation()
                    }
                }
            }
            override fun pause(activity: Activity) {
            }
            override fun destroy(activity: Activity) {
                // Unregisters by TAG and stops the switch listener, so no callbacks run for the
                // destroyed activity.
                AppLifecycleServices.observerRegistry.removeActivityObserver(TAG)
                closeListenLocationSetting()
            }
        })
    }

    /***
     * 获取精准定位
     *
     */
    fun requestFineLocation(onLocationSimpleListener: OnLocationSimpleListener) {
        // Asks for fine location only. The settings jump below runs right after the permission
        // request is issued, not after its result. onGranted fetches only if the switch is also on
        // by then, and otherwise sends no callback.
        this.onLocationSimpleListener = WeakReference(onLocationSimpleListener)
        if (checkLocationPermission()) {
            //已经开启定位的权限, 直接获取信息
            getLocation()
        } else {
            //申请定位权限
            LocationPermissionUtils.requestOnlyFine(activity, 102, object :
                PermissionManager.OnPermissionListener {
                override fun onGranted(permissions: Array<String>, requestCode: Int) {
                    //这里先去手动检测下 定位权限和系统中定位信息开关
                    if (checkLocationPermission()) {
                        //已经打开了权限 和 开关
                        getLocation()
                    }
                }
                override fun onDenied(permissions: Array<String>, requestCode: Int, hand: Boolean) {
                    //true 永久拒绝(回调 2), false 本次拒绝(回调 1)
                    if (LocationPermissionUtils.prohibitAfterRequestDenied(activity)) {
                        val locationSimpleListener = this@LocationSimpleController.onLocationSimpleListener?.get()
                        locationSimpleListener?.onLocationSimple(2, null)
                    } else {
                        val locationSimpleListener = this@LocationSimpleController.onLocationSimpleListener?.get()
                        locationSimpleListener?.onLocationSimple(1, null)
                    }
                }
            })
            if (!isLocationSettingOpen()) {
                //跳转系统定位开关设置
                jumpOpenGps = true
                openLocationSetting()
            }
        }
    }

    /**
     * 获取地理位置
     * 1. 先检测 定位权限和系统定位信息服务开关, 都已打开则直接获取地理位置
     * 2. 否则若传入 permissionListener, 回调未开启的状态: 1 权限和开关都没开, 2 没有权限, 3 没有开启系统开关
     * 3. 否则申请定位权限, 并在系统开关未打开时跳转设置
     */
    fun requestLocation(onLocationSimpleListener: OnLocationSimpleListener, permissionListener: ((Int) -> Unit)?) {
        // Unlike requestFineLocation, this does not set jumpOpenGps, so coming back from the
        // settings page starts no fetch.
        this.onLocationSimpleListener = WeakReference(onLocationSimpleListener)
        if (checkLocationPermission()) {
            //已经开启定位的权限, 直接获取信息
            getLocation()
        } else {
            // With a permissionListener, the method only reports what is missing and requests
            // nothing. These codes 1–3 have different meanings from the OnLocationSimpleListener
            // codes; for example, permission granted but switch off gives 3.
            if (permissionListener != null) {
                if (!LocationPermissionUtils.hasPermission(activity) && !isLocationSettingOpen()) {
                    //权限和系统服务都没有开
                    permissionListener.invoke(1)
                } else if (!LocationPermissionUtils.hasPermission(activity)) {
                    //没有申请权限
                    permissionListener.invoke(2)
                } else {
                    //没有开启事系统服务的开关
                    permissionListener.invoke(3)
                }
            } else {
                //申请定位权限
                LocationPermissionUtils.request(activity, 102, object :
                    PermissionManager.OnPermissionListener {
                    override fun onGranted(permissions: Array<String>, requestCode: Int) {
                        //这里先去手动检测下 定位权限和系统中定位信息开关
                        if (checkLocationPermission()) {
                            //已经打开了权限
                            getLocation()
                        }
                    }
                    override fun onDenied(permissions: Array<String>, requestCode: Int, hand: Boolean) {
                        //true 永久拒绝(回调 2), false 本次拒绝(回调 1)
                        if (LocationPermissionUtils.prohibitAfterRequestDenied(activity)) {
                            val locationSimpleListener = this@LocationSimpleController.onLocationSimpleListener?.get()
                            locationSimpleListener?.onLocationSimple(2, null)
                        } else {
                            val locationSimpleListener = this@LocationSimpleController.onLocationSimpleListener?.get()
                            locationSimpleListener?.onLocationSimple(1, null)
                        }
                    }
                })
                if (!isLocationSettingOpen()) {
                    //跳转系统定位开关设置
                    openLocationSetting()
                }
            }
        }
    }

    /**
     * Exceptions from stopping the listener are swallowed, so a failure here never interrupts the
     * destroy callback.
     */
    private fun closeListenLocationSetting() {
        try {
            locationProvider.stopListenGpsSetting(activity)
        } catch (e: Exception) {
        }
    }

    private fun listenLocationSetting(gpsSettingListener: AiInputPanelHost.GpsSettingListener) {
        try {
            locationProvider.listenGpsSetting(activity, gpsSettingListener)
        } catch (e: Exception) {
        }
    }

    interface OnLocationSimpleListener {
        /**
         * code is one of -1, 0, 1, 2 or 3 as sent by this controller; location is non-null only
         * with code 0.
         */
        fun onLocationSimple(code: Int, location: ShsLocation?)
    }
}
