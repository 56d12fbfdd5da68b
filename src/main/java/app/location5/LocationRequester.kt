/*
 * Runs one page's location lookup: checkPermission gets location permission, then either fetches a
 * location, waits for location services to be switched on, or reports denial. setHost must be
 * called first; with no host, every entry point returns without calling back. Each fetch starts a
 * timeout that reaches the host through onTimeout unless a complete location arrives first. An
 * incomplete or unavailable location ends that wait early, and may ask for fine-location
 * permission and fetch again. The awaitingPermission flag links handlePermissionResult to
 * onPermissionChanged, and dispose cancels the timer and drops the host.
 */
package app.location5

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.home.presenter.ChatHelper
import app.home.presenter.ChatHelperImpl
import app.location6.LocationController
import app.preferences.PreferenceStoreProvider
import app.provider.factory.LocationUpdateListener
import com.zendator.library.location.ShsLocation
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.tools.LocationPermissionHelper
import permission.PermissionManager

/**
 * 页面定位请求器。
 *
 * 负责权限检查、定位获取、定位超时，以及定位服务未开启时的等待。
 */
class LocationRequester(
    private val tag: String,
    private val locationChangePresenter: ChatHelper = ChatHelperImpl(GalnoToApplication.getInstance())
) {

    /** 页面侧定位结果与加载 UI 回调。 */
    interface LocationHost {
        fun getHostActivity(): Activity?
        fun isFinishing(): Boolean
        fun onLocationReceived(location: ShsLocation)
        fun dismissLoading()
        fun onTimeout()
        fun getLoginId(): String
        fun getPageName(): String
    }

    /**
     * timeoutTask reads this when it runs, so after dispose clears it a leftover timeout does
     * nothing.
     */
    private var host: LocationHost? = null

    // 权限已授予但定位服务未就绪时置为 true，等待页面状态变化后继续定位。
    private var awaitingPermission = false
    /**
     * Uses the main looper, so onTimeout reaches the host on the UI thread whichever thread
     * scheduled it.
     */
    private val handler = Handler(Looper.getMainLooper())

    // 定位在限定时间内未返回时通知宿主。
    private val timeoutTask = Runnable { host?.onTimeout() }

    /** 设置定位结果宿主，dispose 时释放引用。 */
    fun setHost(callback: LocationHost) {
        host = callback
    }

    /** 检查定位权限，结果就绪后继续定位流程。 */
    fun checkPermission(showDialog: Boolean, onPermissionDenied: () -> Unit = {}) {
        // With no host, requestPermission returns at once, so neither the result handler nor
        // onPermissionDenied ever runs.
        requestPermission(showDialog) { success ->
            handlePermissionResult(showDialog, onPermissionDenied, success)
        }
    }

    /** 定位能力是否已经就绪，直接委托给 ChatHelper。 */
    val isLocationReady: Boolean
        get() = locationChangePresenter.isLocationServiceEnabled()

    /** 处于等待状态且定位已就绪时继续定位，并清除等待状态。 */
    fun onPermissionChanged(isResume: Boolean) {
        // A resume call, or services that are still off, only clears the flag, so the wait is
        // dropped rather than retried later.
        if (awaitingPermission && !isResume && isLocationReady) {
            fetchLocation()
        }
        awaitingPermission = false
    }

    /** 定位服务未就绪时交给 presenter 处理。 */
    fun startLocation(context: Context) {
        locationChangePresenter.requestLocationService(context)
    }

    /**
     * 权限入口：
     * 1. 已有定位权限时直接回调成功。
     * 2. 没有权限时清除缓存的定位；非强制弹窗且已经申请过时直接回调失败。
     * 3. 其他情况记录已申请并发起定位权限申请。
     */
    private fun requestPermission(showDialog: Boolean, onResult: (success: Boolean) -> Unit) {
        val h = host ?: return
        val activity = h.getHostActivity()
        val permissionHelper = LocationPermissionHelper

        if (permissionHelper.hasLocationPermission(activity)) {
            onResult.invoke(true)
            return
        }
        // Any stored session location is cleared whenever permission is missing, even if the
        // prompt below is then granted.
        GalnoToApplication.getSessionManager().setLocation(null)
        // Example: with showDialog false after one earlier prompt, the result is false and nothing
        // is shown; with showDialog true, the prompt is always shown.
        if (!showDialog
            && PreferenceStoreProvider.getStore().getBoolean("init_permission_showed", false)
        ) {
            onResult.invoke(false)
            return
        }

        // The flag is set before the user answers, so later silent calls skip the prompt whatever
        // the answer was.
        PreferenceStoreProvider.getStore().putBoolean("init_permission_showed", true)
        permissionHelper.requestLocationPermission(
            activity as? BaseActivityWrapper<*>,
            102,
            object : PermissionManager.PermissionListener {
                override fun onGranted(permissions: Array<String>, requestCode: Int) {
                    onResult.invoke(true)
                }

                override fun onDenied(
                    permissions: Array<String>,
                    requestCode: Int,
                    neverAskAgain: Boolean
                ) {
                    onResult.invoke(false)
                }
            }
        )
    }

    /**
     * 处理权限检查结果。
     *
     * 成功且定位就绪时请求地址；权限存在但定位未就绪时，记录 awaitingPermission 等待返回；
     * 失败时按需关闭加载，并回调 onPermissionDenied。
     */
    private fun handlePermissionResult(
        showDialog: Boolean,
        onPermissionDenied: () -> Unit,
        success: Boolean
    ) {
        val h = host ?: return

        if (success && isLocationReady) {
            fetchLocation()
        } else if (success && !isLocationReady) {
            // 权限已开但定位未就绪，记录等待状态，之后再继续定位。
            awaitingPermission = true
            // If the activity is null, the user is not asked to turn on the service, but
            // awaitingPermission stays set.
            h.getHostActivity()?.let { activity -> startLocation(activity) }
        } else {
            val activity = h.getHostActivity()
            val permissionHelper = LocationPermissionHelper

            // Loading is closed only for an explicit request where a rationale applies; otherwise
            // it is left for onPermissionDenied to handle.
            if (showDialog && permissionHelper.shouldShowRationale(activity)) {
                h.dismissLoading()
            }

            onPermissionDenied.invoke()
        }
    }

    /**
     * 真正向 SDK 拉取定位。
     *
     * 成功条件是 ShsLocation 字段完整；不完整时按定位未就绪处理。
     */
    private fun fetchLocation() {
        val h = host ?: return
        val activity = h.getHostActivity() ?: return
        // The timer starts before the controller does, so a provider that never answers still ends
        // in onTimeout.
        scheduleTimeout()

        // Each fetch makes a new controller, and its callbacks use the captured h rather than the
        // host field.
        LocationController(activity, tag).apply {
            setLoginInfo(h.getLoginId(), h.getPageName())
            startLocation(object : LocationUpdateListener {
                override fun onLocationChanged(location: ShsLocation) {
                    // A result that arrives while the page is finishing is dropped, and the timer
                    // is left running.
                    if (h.isFinishing()) return
                    if (location.isComplete()) {
                        cancelTimeout()
                        GalnoToApplication.getSessionManager().setLocation(location)
                        h.onLocationReceived(location)
                    } else {
                        // This calls the listener's own onLocationUnavailable, so an incomplete
                        // fix takes the same path as no fix.
                        onLocationUnavailable()
                    }
                }

                override fun onLocationUnavailable() {
                    requestLocationPermission(h)
                }
            })
        }
    }

    /** 定位失败后尝试申请精确定位权限；已有精确权限或缺少定位权限时只关闭 Loading。 */
    private fun requestLocationPermission(h: LocationHost) {
        if (h.isFinishing()) return
        // The timer is cancelled before onTimeout is reported here, so the host hears the timeout
        // only once.
        cancelTimeout()
        h.onTimeout()

        val activity = h.getHostActivity()
        val permissionHelper = LocationPermissionHelper

        // Retrying cannot help if fine permission is already granted, and there is nothing to
        // upgrade if there is no location permission at all.
        if (permissionHelper.hasFineLocation(activity)
            || !permissionHelper.hasLocationPermission(activity)) {
            h.dismissLoading()
            return
        }

        permissionHelper.requestFineLocationPermission(
            activity as? BaseActivityWrapper<*>,
            102,
            object : PermissionManager.PermissionListener {
                override fun onGranted(permissions: Array<String>, requestCode: Int) {
                    // If services were switched off in the meantime, the grant starts no fetch.
                    if (isLocationReady) {
                        fetchLocation()
                    }
                }

                override fun onDenied(
                    permissions: Array<String>,
                    requestCode: Int,
                    neverAskAgain: Boolean
                ) {
                    // A denial with no rationale leaves loading as it is.
                    if (LocationPermissionHelper.shouldShowRationale(activity)) {
                        h.dismissLoading()
                    }
                }
            }
        )
    }

    /** 设置 5 秒定位超时。 */
    private fun scheduleTimeout() {
        // Removing the old task first keeps only one timeout pending, so a repeated fetch restarts
        // the countdown instead of adding a second one.
        handler.removeCallbacks(timeoutTask)
        handler.postDelayed(timeoutTask, 5000)
    }

    /** 成功或退出时取消超时任务。 */
    private fun cancelTimeout() {
        handler.removeCallbacks(timeoutTask)
    }

    /** 取消超时任务并释放宿主。 */
    fun dispose() {
        // After this, entry points return early until setHost is called again, but callbacks of a
        // running fetch still hold their own captured host.
        cancelTimeout()
        host = null
    }

}
