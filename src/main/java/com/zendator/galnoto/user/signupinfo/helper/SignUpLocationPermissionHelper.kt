/*
 * Runs a location sequence for a host screen: permission check, then location-service check, then
 * one location fix with a 5-second main-thread timeout, storing a complete fix in the app-wide
 * locationInfo before reporting it. The host attaches a Callback with bind, starts the sequence
 * with checkPermissionAndGps, calls onResumeAfterGpsSetting when it returns from the settings
 * screen, and calls unbind to cancel a pending timeout. The needProcessSettingResult flag, the
 * callback and the handler with its timeout Runnable are the state shared across these calls. When
 * a fix fails and only approximate permission is held, fine permission is requested, and a grant
 * retries the fix if location service is on.
 */
package com.zendator.galnoto.user.signupinfo.helper

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.internal.StabilityInferred
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.library.location.LocationObserver
import com.zendator.library.location.ShsLocation
import com.zendator.library.permission.PermissionManager
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.tools.LocationPermissionUtils
import com.zendator.galnoto.tools.location.ShSLocationController
import com.zendator.galnoto.user.presenter.ILocationChangePresenter
import com.zendator.galnoto.user.presenter.LocationChangePresenterProxy

/**
 * 定位權限狀態機。
 *
 * 單一職責：定位權限 check → GPS setting → 實際定位 → cache 同步 → callback 回調。
 * 透過 [Callback] 與 Host 溝通。
 */
@StabilityInferred(parameters = 0)
class SignUpLocationPermissionHelper(
    /** 傳給 [ShSLocationController] 的 tag。 */
    private val tag: String,
    private val locationChangePresenter: ILocationChangePresenter = LocationChangePresenterProxy(GalnoToApplication.getInstance()),
) {

    /**
     * 透過 [bind] 設定，[unbind] 解除。
     */
    interface Callback {
        /** 宿主 Activity，供權限請求與定位使用。 */
        fun getHostActivity(): Activity?

        /** 登入 id，傳給 [ShSLocationController.setSignUpData]。 */
        fun getLoginId(): String?

        /** 登入 token，傳給 [ShSLocationController.setSignUpData]。 */
        fun getLoginToken(): String?

        /** 宿主是否已結束，true 時不再處理定位結果。 */
        fun isHostFinished(): Boolean

        /** 定位成功且 cache 已寫入後呼叫。 */
        fun onLocationSuccess(location: ShsLocation)

        /** 定位失敗或逾時時呼叫。 */
        fun onLocationFail()

        /** 需引導使用者開啟定位權限設定時呼叫。 */
        fun onShowPermissionSettingDialog()

        /** 需開啟 GPS 設定時由 Host 處理。 */
        fun onNeedOpenGpsSetting()
    }

    companion object {
        /** 定位超時時間（5 秒）。 */
        private const val LOCATION_TIMEOUT_MS = 5000L
    }

    /** 是否已開啟 GPS 設定頁，待回到頁面後再定位。 */
    var needProcessSettingResult: Boolean = false
        /**
         * Changed only here: checkPermissionAndGps sets it true just before opening settings, and
         * every onResumeAfterGpsSetting call resets it to false.
         */
        private set

    /**
     * Null before bind and after unbind; the flow methods return early or skip the call when it is
     * null.
     */
    private var callback: Callback? = null

    /**
     * Bound to the main looper, so the timeout always fires on the main thread whatever thread
     * started it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * One Runnable instance is kept so removeCallbacks cancels exactly the timeout that was
     * posted.
     */
    private val timeoutRunnable = Runnable { onTimeout() }

    /**
     * 檢查定位權限：
     * - 已有權限：直接 [nextEvent](true)。
     * - 無權限：先清除已存的位置資訊；
     *   - 為 click：立即彈系統授權；
     *   - 非 click：若之前已顯示過自動權限彈窗（init_permission_showed），則 [nextEvent](false)；
     *     否則存 init_permission_showed 並彈系統授權。
     */
    private fun checkPermission(
        click: Boolean,
        nextEvent: (hasPermission: Boolean) -> Unit,
    ) {
        val cb = callback ?: return
        val hostActivity = cb.getHostActivity()
        if (!LocationPermissionUtils.hasPermission(hostActivity)) {
            // Without permission, any location stored earlier is cleared so no old value remains
            // in the shared data.
            GalnoToApplication.getGalnoToData().locationInfo = null
            // Automatic checks show the system dialog at most once; user clicks always request.
            // Example: first automatic call, flag false, dialog shown; second automatic call, flag
            // true, nextEvent(false) with no dialog.
            if (!click && PreferenceServices.getStore().getBoolean("init_permission_showed", false)) {
                nextEvent(false)
            } else {
                // Written before the request, so the click path also marks the automatic dialog as
                // shown.
                PreferenceServices.getStore().put("init_permission_showed", true)
                LocationPermissionUtils.request(
                    (hostActivity as? BaseActivityWrapper<*>),
                    102,
                    object : PermissionManager.OnPermissionListener {
                        override fun onDenied(permissions: Array<String>, requestCode: Int, hand: Boolean) {
                            nextEvent(false)
                        }

                        override fun onGranted(permissions: Array<String>, requestCode: Int) {
                            nextEvent(true)
                        }
                    },
                )
            }
        } else {
            nextEvent(true)
        }
    }

    /**
     * 啟動定位並開始逾時計時；須已 [bind]。
     */
    private fun getRealLocation() {
        val cb = callback ?: return
        val hostActivity = cb.getHostActivity() ?: return
        // Started before the controller, so the 5 seconds count from the start of this attempt; a
        // pending timeout is removed before reposting.
        startTimeoutRunnable()
        // A new controller is made for each attempt, and its observer reports to the Callback
        // captured at the start of this call.
        ShSLocationController(hostActivity, tag).apply {
            setSignUpData(cb.getLoginId(), cb.getLoginToken())
            start(object : LocationObserver {
                override fun location(location: ShsLocation) {
                    // Results that arrive after the host has finished are dropped without any
                    // callback.
                    if (!cb.isHostFinished()) {
                        if (location.isComplete()) {
                            stopTimeoutRunnable()
                            GalnoToApplication.getGalnoToData().locationInfo = location
                            cb.onLocationSuccess(location)
                        } else {
                            // An incomplete location takes the failure path, including the
                            // fine-permission follow-up.
                            this.locationFail()
                        }
                    }
                }

                override fun locationFail() {
                    if (cb.isHostFinished()) return
                    // Stopping the timeout here keeps onTimeout from reporting a second failure
                    // for this attempt.
                    stopTimeoutRunnable()
                    // 先通知失敗，再依精準定位權限決定後續
                    cb.onLocationFail()
                    val activity = cb.getHostActivity() ?: return
                    // Fine permission is requested only when approximate permission is held
                    // without fine; with no permission, or with fine already held, the settings
                    // dialog is shown instead.
                    if (!LocationPermissionUtils.hasFinePermission(activity) && LocationPermissionUtils.hasPermission(activity)) {
                        LocationPermissionUtils.requestOnlyFine(
                            activity as? BaseActivityWrapper<*>,
                            102,
                            object : PermissionManager.OnPermissionListener {
                                override fun onDenied(permissions: Array<String>, requestCode: Int, hand: Boolean) {
                                    // 拒絕且不再詢問時，引導至權限設定
                                    if (LocationPermissionUtils.prohibitAfterRequestDenied(activity)) {
                                        cb.onShowPermissionSettingDialog()
                                    }
                                }

                                override fun onGranted(permissions: Array<String>, requestCode: Int) {
                                    // The retry happens only when location service is on;
                                    // otherwise nothing further is reported.
                                    if (isLocationSettingOpen()) {
                                        getRealLocation()
                                    }
                                }
                            },
                        )
                    } else {
                        cb.onShowPermissionSettingDialog()
                    }
                }
            })
        }
    }

    private fun startTimeoutRunnable() {
        mainHandler.removeCallbacks(timeoutRunnable)
        mainHandler.postDelayed(timeoutRunnable, LOCATION_TIMEOUT_MS)
    }

    private fun stopTimeoutRunnable() {
        mainHandler.removeCallbacks(timeoutRunnable)
    }

    private fun onTimeout() {
        // Reports through whatever callback is bound when it fires, or does nothing when unbound.
        callback?.onLocationFail()
    }

    /**
     * 綁定 Callback；須與 [unbind] 成對。
     */
    fun bind(callback: Callback) {
        // Replaces any callback bound earlier.
        this.callback = callback
    }

    /**
     * 檢查權限與 GPS：皆通過則定位；GPS 未開則開啟定位設定；
     * 無權限則呼叫 [onPermissionDenied]（click 且不再詢問時先顯示權限設定對話框）。
     * 必須在已 [bind] 後呼叫。
     */
    fun checkPermissionAndGps(
        click: Boolean,
        onPermissionDenied: () -> Unit = {},
    ) {
        // The result may arrive at once or after the system dialog, so the callback is read again
        // here and an unbind in between ends the flow.
        checkPermission(click) { hasPermission ->
            val cb = callback ?: return@checkPermission
            // Permission and service on gives a fix; permission with service off opens settings;
            // no permission takes the denied branch.
            if (hasPermission && this.isLocationSettingOpen()) {
                getRealLocation()
            } else if (hasPermission && !this.isLocationSettingOpen()) {
                // Set before opening settings so the later resume knows a retry is pending.
                needProcessSettingResult = true
                cb.getHostActivity()?.let { openLocationSetting(it) }
            } else {
                val hostActivity = cb.getHostActivity()
                // The settings dialog is shown only for a click where the system will no longer
                // ask; onPermissionDenied runs in every denied case.
                if (click && hostActivity != null && LocationPermissionUtils.prohibitAfterRequestDenied(hostActivity)) {
                    cb.onShowPermissionSettingDialog()
                }
                onPermissionDenied()
            }
        }
    }

    /**
     * 從 GPS 設定頁回來後，若尚無位置且定位服務已開則重新定位。
     */
    fun onResumeAfterGpsSetting(hasLocation: Boolean) {
        // Example: flag true, no location yet, service on, so a fix starts; any other combination
        // skips it.
        if (needProcessSettingResult && !hasLocation && this.isLocationSettingOpen()) {
            getRealLocation()
        }
        // Cleared every time, so later resumes do not retry again.
        needProcessSettingResult = false
    }

    /**
     * 是否開啟定位服務
     */
    fun isLocationSettingOpen(): Boolean =
        locationChangePresenter.isLocationSettingOpen()

    /**
     * 開啟定位設置
     */
    fun openLocationSetting(context: Context) {
        locationChangePresenter.openLocationSetting(context)
    }

    /** 解除綁定，移除 timeout 並清空 callback。 */
    fun unbind() {
        // Cancels a pending timeout before the callback is dropped, so no failure is reported
        // after unbinding.
        stopTimeoutRunnable()
        callback = null
    }
}
