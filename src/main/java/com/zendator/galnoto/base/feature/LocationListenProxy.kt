/*
 * Keeps a location cover ("blur") in step with whether the user can be located, and turns a tap on
 * that cover into a permission or settings flow. A lifecycle observer listens to the system
 * location switch only between ON_START and ON_STOP, and gpsSettingChange refreshes the cover on
 * each switch change. Subclasses supply updateLocationBlur. A tap shows a window whose confirm
 * path requests permission and whose other path opens the location setting page. A successful
 * fetch is cached in the application data only if nothing is cached yet, and is then reported to
 * the push manager.
 */
package com.zendator.galnoto.base.feature

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import location.AiInputPanelHost
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.library.location.LocationObserver
import com.zendator.library.location.ShsLocation
import com.zendator.library.permission.PermissionManager
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.IImportantWindowView
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.http.GalnoToHttp
import com.zendator.galnoto.recommend.widget.RecommendImportWindowProvider
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.tools.LocationPermissionUtils
import com.zendator.galnoto.tools.location.ShSLocationController
import com.zendator.galnoto.user.activity.LocationSettingActivityTest
import com.zendator.galnoto.user.beans.ShowLocationInfoBean

/**
 * @Description: 位置 监听 代理
 *               随 lifecycle 的 onStart / onStop 监听系统定位开关, 并刷新定位封面
 */
abstract class LocationListenProxy(internal val activity: BaseActivityWrapper<*>,private val
iView: IView, lifecycle: Lifecycle) : ILocationBlurListenView, AiInputPanelHost.GpsSettingListener {

    /**
     * Also the tag given to ShSLocationController in locationRequest, and the tag cancelled in
     * destroy.
     */
    private val TAG = "LocationListenProxy"

    /**
     * Built from the application context so the provider does not hold the activity; the activity
     * is passed in on each call instead.
     */
    private val locationProvider: AiInputPanelHost = AiInputPanelHost(GalnoToApplication.getInstance())

    /********************************  定位相关开始  ********************************/
    private var showBlurLocation = false

    /**
     * Set when a permanent denial sent the user to the app's system page. The next ON_START clears
     * it and fetches only if permission and switch are now both on.
     */
    internal var waitingSystemLocationSetting: Boolean = false

    init {
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when(event) {
                    Lifecycle.Event.ON_START -> {
                        //关注系统的位置信息监听开关
                        locationProvider.listenGpsSetting(activity, this@LocationListenProxy)
                        // Refreshes on every start because the permission or the switch may have
                        // changed while the screen was stopped, when no switch callbacks arrive.
                        refreshBlurState()
                        if (waitingSystemLocationSetting) {
                            waitingSystemLocationSetting = false
                            // The return below leaves onStateChanged; listening and the cover
                            // refresh have already happened by then.
                            if (!hasPermissionAndGpsSetting()) {
                                //没有系统位置开关权限
                                return
                            }
                            locationRequest()
                        }
                    }
                    Lifecycle.Event.ON_STOP -> {
                        //不再关注系统的位置信息监听开关
                        locationProvider.stopListenGpsSetting(activity)
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        // Detaches itself so the lifecycle no longer holds this observer after
                        // destroy.
                        source.lifecycle.removeObserver(this)
                    }
                    else -> {
                    }
                }
            }
        })
        // Runs inside the base constructor, so a subclass's updateLocationBlur runs before that
        // subclass's own properties are initialized.
        refreshBlurState()
    }

    internal fun hasPermissionAndGpsSetting(): Boolean {
        return LocationPermissionUtils.hasPermission(activity) && locationProvider.isGpsSettingOpen()
    }

    internal fun refreshBlurState() {
        // The cover is shown only when posOption is 0 and location is unavailable.
        // showBlurLocation makes updateLocationBlur fire only on a change: two refreshes while
        // location is unavailable produce a single updateLocationBlur(true).
        if (
            AccountRuntimeServices.myProfileStore.get().settings.posOption == 0 && !hasPermissionAndGpsSetting()
        ) {
            if (!showBlurLocation) {
                updateLocationBlur(true)
                showBlurLocation = true
            }
        } else {
            if (showBlurLocation) {
                updateLocationBlur(false)
                showBlurLocation = false
            }
        }
    }

    private fun showLocationImportantWindow() {
        val importWindowView = RecommendImportWindowProvider.getInstance().locationPermissionDenied(
            activity,
            "对方开启了隐私设置，添加你的位置后才能看到对方位置") { v ->
            when (v.id) {
                // Confirm path: requests permission, and right after issuing the request opens the
                // system switch if it is off, without waiting for the result.
                R.id.window_primary_btn, R.id.confirm -> {
                    iView.dismissImportantWindow()
                    //申请定位权限
                    LocationPermissionUtils.request(activity, 102, object :
                        PermissionManager.OnPermissionListener {
                        override fun onGranted(permissions: Array<String>, requestCode: Int) {
                            if (hasPermissionAndGpsSetting()) {
                                //已经开启了权限
                                refreshBlurState()
                                locationRequest()
                            }
                        }
                        override fun onDenied(permissions: Array<String>, requestCode: Int, hand: Boolean) {
                            // Only a permanent denial leads to the app's system page; a one-time
                            // denial does nothing more.
                            if (LocationPermissionUtils.prohibitAfterRequestDenied(activity)) {
                                //跳转去系统页面
                                PermissionManager.getInstance().jumpSystemApplicationPage(activity)
                                waitingSystemLocationSetting = true
                            }
                        }
                    })
                    if (!locationProvider.isGpsSettingOpen()) {
                        //开启GPS
                        locationProvider.openGpsSetting(activity)
                    }
                }
                // Other path: opens the setting page with type 1 and the current posOption, plus
                // any stored selection and residence.
                R.id.window_action_btn, R.id.cancel -> {
                    iView.dismissImportantWindow()
                    val intent = Intent(activity, LocationSettingActivityTest::class.java)
                    intent.putExtra("location_setting_type", 1)
                    intent.putExtra(
                        "location_info_select_type",
                        AccountRuntimeServices.myProfileStore.get().settings.posOption
                    )
                    // With posOption 1, the profile's user location array is read as longitude at
                    // index 0 and latitude at index 1; with fewer than two entries, only the
                    // address is sent.
                    if (AccountRuntimeServices.myProfileStore.get().settings.posOption == 1) {
                        val selectLocationInfo = ShowLocationInfoBean()
                        selectLocationInfo.address =
                            AccountRuntimeServices.myProfileStore.get().settings.residence
                        val location = AccountRuntimeServices.myProfileStore.get().user.location
                        if (location != null && location.size >= 2) {
                            selectLocationInfo.longitude = location[0]
                            selectLocationInfo.latitude = location[1]
                        }
                        intent.putExtra("location_info_select", selectLocationInfo)
                    }
                    val settings = AccountRuntimeServices.myProfileStore.get().settings
                    var showLocationInfoBean: ShowLocationInfoBean? = null
                    // Residence info is sent only when the residence is not empty and the gps
                    // array has exactly two values.
                    if (settings.residence.isNotEmpty() && settings.gps != null) {
                        val locationArray: DoubleArray? = settings.gps
                        if (locationArray != null && locationArray.size == 2) {
                            showLocationInfoBean = ShowLocationInfoBean()
                            showLocationInfoBean.address = settings.residence
                            showLocationInfoBean.longitude = locationArray[0]
                            showLocationInfoBean.latitude = locationArray[1]
                            intent.putExtra("location_residence_info", showLocationInfoBean)
                        }
                    }
                    activity.startActivity(intent)
                    // Records the page view with the VIP status of the current profile at the
                    // moment of the tap.
                    StatisticsManager.getInstance().postEvent(
                        PointConstants.location_setting_page_view,
                        Pair("source", "来自开启定位弹窗"),
                        Pair(
                            "status",
                            if (AccountRuntimeServices.myProfileStore.get().inSuperPrivilege()) "VIP" else "非VIP"
                        )
                    )
                }
            }
        }
        // The provider may return null, and then no window is shown.
        if (importWindowView != null) {
            iView.showImportantWindow(importWindowView)
        }
    }

    /**********************************  定位相关 结束  *****************************/

    override fun destroy() {
        // Cancels requests tagged with TAG, the same tag passed to every ShSLocationController
        // this proxy creates.
        GalnoToHttp.getInstance().cancel(TAG)
    }

    /**
     * Called by locationProvider only while listening, that is, between ON_START and ON_STOP.
     */
    override fun gpsSettingChange(enable: Boolean) {
        //更新 位置信息封面
        refreshBlurState()
    }

    /**
     * Fetch failures are ignored, and a location that arrives while one is already cached is
     * dropped, so the first fix is kept until something clears the cache.
     */
    fun locationRequest() {
        val shSLocationController = ShSLocationController(activity, TAG)
        shSLocationController.start(object : LocationObserver {

            override fun location(location: ShsLocation) {
                if (null == GalnoToApplication.getInstance()) {
                    return
                }
                if(null == GalnoToApplication.getGalnoToData().locationInfo) {
                    GalnoToApplication.getGalnoToData().locationInfo = location
                    GalnoToApplication.getInstance()
                        .getPushManager()?.reportLocation()
                }
            }

            override fun locationFail() {
            }
        })
    }

    override fun onLocationBlurClick() {
        //提醒弹窗
        showLocationImportantWindow()
    }
}
