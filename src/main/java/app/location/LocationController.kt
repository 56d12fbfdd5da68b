/*
 * Drives one location request for a host activity. It checks location permission and the GPS
 * switch, and asks for permission or opens location settings when either is missing. Otherwise it
 * starts a request whose outcome reaches the caller's LocationListener2 as an integer code:
 * fetchLocation sends -1 first, and the nested LocationReceiver then sends 0 or 3. The listener
 * sits in a WeakReference that each request call replaces. An activity observer registered at
 * construction stops provider monitoring when the activity resumes.
 */
package app.location

import android.app.Activity
import androidx.fragment.app.Fragment
import com.zendator.core.runtime.ActivityObserver
import com.zendator.core.runtime.LifecycleRegistry
import com.zendator.library.location.ShsLocation
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.tools.LocationPermissionHelper
import app.location6.LocationController as LocationRequester
import app.log.AppLog
import permission.PermissionManager
import app.provider.factory.LocationUpdateListener
import app.provider.factory.ProviderStateMonitor
import java.lang.ref.WeakReference

/**
 * 定位控制器：检查定位权限与 GPS，获取位置后通过 [LocationListener2] 回调结果
 */
class LocationController(private val activity: BaseActivityWrapper<*>, private val httpTag: String) {
    private val locationService = ProviderStateMonitor(activity)
    private val activityKey = activity.hashCode().toString()

    /**
     * 是否需要在 onStop 时继续定位
     */
    private var isNeedLocateOnStop = false

    /**
     * For fragments. requireActivity throws if the fragment is not attached, and the cast fails
     * unless the host is a BaseActivityWrapper.
     */
    constructor(fragment: Fragment, httpTag: String) : this(fragment.requireActivity() as BaseActivityWrapper<*>, httpTag)

    /**
     * 当前是否可以定位
     */
    private fun canLocate(): Boolean {
        // Permission is checked first, so the GPS state is read only when permission exists.
        return LocationPermissionHelper.hasLocationPermission(activity) && checkGpsEnabled()
    }

    /**
     * 安全释放定位资源
     */
    private fun releaseLocationSafely() {
        // Any Exception from stopMonitoring is caught and ignored, so release never propagates one
        // to the lifecycle callback.
        try {
            locationService.stopMonitoring(activity)
        } catch (e: Exception) {
        }

    }

    private fun fetchLocation() {
        // Reports -1 before the request starts, so the listener hears it before any 0 or 3. A new
        // requester is created for every fetch, and all of them report to the shared receiver.
        listenerRef.get()?.onResult(-1, null)
        LocationRequester(activity, httpTag).startLocation(receiver, false)
    }

    /**
     * 检查 GPS 是否开启
     */
    private fun checkGpsEnabled(): Boolean {
        return locationService.isGpsEnabled
    }

    /**
     * 引导用户开启定位服务
     */
    private fun promptEnableGps() {
        locationService.openLocationSettings(activity)
    }

    /**
     * 处理位置更新的接收器
     */
    class LocationReceiver(locationSimpleController: LocationController) : LocationUpdateListener {
        /**
         * Weak, so the receiver does not keep the controller alive. Results are dropped once the
         * controller or its listener is gone.
         */
        private var controllerRef = WeakReference(locationSimpleController)

        override fun onLocationChanged(location: ShsLocation) {
            AppLog.info("setting_real_location", "get location success")
            // A fix without GPS counts as a failure: it goes through onLocationUnavailable, clears
            // the session location and yields 3 instead of 0.
            if (location.hasGps) {
                AppLog.info("setting_real_location", "get location complete")
                controllerRef.get()?.listenerRef?.get()?.onResult(0, location)
            } else {
                AppLog.info("setting_real_location", "get location not complete")
                onLocationUnavailable()
            }
        }

        override fun onLocationUnavailable() {
            AppLog.info("setting_real_location", "get location fail")
            GalnoToApplication.getSessionManager().setLocation(null)
            controllerRef.get()?.listenerRef?.get()?.onResult(3, null)
        }
    }

    private var listenerRef: WeakReference<LocationListener2?> = WeakReference(null)
    /**
     * Declared before init, so it is set by the time the observer is registered; it only stores a
     * weak reference to this.
     */
    private val receiver: LocationUpdateListener = LocationReceiver(this)

    init {
        // 注册 LifecycleCallback，监听 Activity 的生命周期
        val actActivityObserverRegistry = LifecycleRegistry.getAppActivityObserverRegistry()
        val className = activity.javaClass.name
        actActivityObserverRegistry.search(activityKey, className, object : ActivityObserver {
            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
                if (isNeedLocateOnStop) {
                    isNeedLocateOnStop = false
                    if (checkGpsEnabled()) {
                        fetchLocation()
                    }
                }
            }

            override fun onActivityResumed(activity: Activity) {
                // Cancels the registration made in init under activityKey, then stops provider
                // monitoring.
                LifecycleRegistry.getAppActivityObserverRegistry().cancelSearch(activityKey)

                // 释放服务
                releaseLocationSafely()
            }
        })
    }

    /**
     * 请求位置信息
     */
    fun requestLocation(listener: LocationListener2) {
        // The receiver reads listenerRef at callback time, so results of earlier in-flight
        // requests also go to this newest listener.
        listenerRef = WeakReference(listener)

        // 如果可以定位，则立即进行定位
        if (canLocate()) {
            fetchLocation()
        } else {
            // 请求定位权限
            LocationPermissionHelper.requestFineLocationPermission(activity, 102,
                object : PermissionManager.PermissionListener {
                    // canLocate is checked again because granting permission does not turn GPS on;
                    // if GPS is still off, nothing is reported.
                    override fun onGranted(permissions: Array<String>, requestCode: Int) {
                        // 权限已被授予，检查GPS定位开关
                        if (canLocate()) {
                            fetchLocation()
                        }
                    }

                    // Code 2 when a rationale should be shown (the user can be asked again),
                    // otherwise 1; isForever is not consulted.
                    override fun onDenied(permissions: Array<String>, requestCode: Int, isForever: Boolean) {
                        // 拒绝弹窗，可再次提示
                        if (LocationPermissionHelper.shouldShowRationale(activity)) {
                            listenerRef.get()?.onResult(2, null)
                        } else {
                            // 权限被拒绝，给出提示
                            listenerRef.get()?.onResult(1, null)
                        }
                    }
                })

            // 检查并引导开启 GPS
            if (!checkGpsEnabled()) {
                // Does not wait for the permission result, so settings can open while the
                // permission prompt is pending.
                promptEnableGps()
            }
        }
    }

    /**
     * 请求位置信息；无法定位时若 [prompt] 不为空，则回调状态码：
     *  1:既没有授权，也没有打开GPS
     *  2:没有授权，已打开GPS
     *  3:已授权，没有打开GPS
     *
     * @param listener 位置结果监听器
     * @param prompt   状态码回调，为空时直接请求定位权限
     */
    fun requestLocationWithStatus(listener: LocationListener2, prompt: ((Int) -> Unit)?) {
        // 持有 LocationListener 的弱引用
        listenerRef = WeakReference(listener)

        // 如果可以定位，则立即进行定位
        if (canLocate()) {
            fetchLocation()
        } else {
            // 获取错误详细信息
            prompt?.invoke(
                when {
                    // 既没有授权，也没有打开GPS
                    !LocationPermissionHelper.hasLocationPermission(activity) && !checkGpsEnabled() -> {
                        // For example, no permission with GPS on falls through to 2, and
                        // permission with GPS off gives 3. These prompt codes are separate from
                        // the listener's result codes.
                        1
                    }
                    // 没有授权，已打开GPS
                    !LocationPermissionHelper.hasLocationPermission(activity) -> {
                        2
                    }
                    // 已授权，没有打开GPS
                    else -> {
                        3
                    }
                }
            ) ?: run {
                // 请求定位权限
                LocationPermissionHelper.requestLocationPermission(activity, 102,
                    object : PermissionManager.PermissionListener {
                        // Reached only for a null prompt: invoke returns Unit when prompt is set,
                        // so the elvis branch runs only when prompt is null.
                        override fun onGranted(permissions: Array<String>, requestCode: Int) {
                            // 权限已被授予，检查GPS定位开关
                            if (canLocate()) {
                                fetchLocation()
                            }
                        }

                        override fun onDenied(permissions: Array<String>, requestCode: Int, isForever: Boolean) {
                            // 拒绝弹窗，可再次提示
                            if (LocationPermissionHelper.shouldShowRationale(activity)) {
                                listenerRef.get()?.onResult(2, null)
                            } else {
                                // 权限被拒绝，给出提示
                                listenerRef.get()?.onResult(1, null)
                            }
                        }
                    })

                // 检查并引导开启 GPS
                if (!checkGpsEnabled()) {
                    promptEnableGps()
                }
            }
        }
    }

    /**
     * 位置获取回调接口
     */
    interface LocationListener2 {
        /**
         * Codes sent here: -1 starting, 0 success with a GPS fix, 1 denied without rationale, 2
         * denied with rationale, 3 unavailable. location is non-null only for 0.
         */
        fun onResult(type: Int, location: ShsLocation?)
    }
}
