/*
 * Runs the sign-up step where the user gives a location, either a real device fix or a point
 * picked by moving a map. When the step is shown, the real location is reset. If permission and
 * the system location setting are both on, a device fix starts; otherwise a permission guide
 * appears, and the guide's buttons, network reconnects and the locate button all lead into
 * checkPermissionAndGps. A device fix is stored as realLocation with posOption 0. An IP estimate
 * or a finished map drag is reverse-geocoded and stored as fakeLocation with posOption 1. Each
 * store refreshes the label and the activity's next button, and onNextClick reads posOption to
 * decide whether to confirm.
 */
package com.zendator.galnoto.user.signupinfo.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.common.BaiduMapSDKException
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.model.LatLng
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.library.location.LocationObserver
import com.zendator.library.location.ShsLocation
import com.zendator.library.network.NetStateChangeObserver
import com.zendator.library.network.NetworkStatusChangeReceiver
import com.zendator.library.permission.PermissionManager
import com.zendator.library.shslog.Logger
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.join
import com.zendator.library.tools.extension.visible
import com.zendator.library.tools.extension.visibleViews
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.GalnoToHttp
import com.zendator.galnoto.http.api.location.LocationIpApi
import com.zendator.galnoto.tools.LocationPermissionUtils
import com.zendator.galnoto.tools.location.LocationGeoApi
import com.zendator.galnoto.tools.location.ShSLocationController
import com.zendator.galnoto.user.presenter.ILocationChangePresenter
import com.zendator.galnoto.user.presenter.LocationChangePresenterProxy
import com.zendator.galnoto.user.signupinfo.bean.SignUpCompleteInfo
import com.zendator.galnoto.user.signupinfo.view.SignUpCompleteInfoFragment
import com.zendator.galnoto.views.SingleDialog
import com.zendator.galnoto.views.TheOneDialogs
import location.AiInputPanelHost
import app.util.CoordinateTransform
import debugcheck.DebugChecker
import listener.SlowClickListener
import databinding.SignUpCompleteInfoLocationBinding

/**
 * The fragment is its own map status listener, network observer and location-setting presenter,
 * and it hands all presenter calls to locationPresenterProxy.
 */
class SignUpCompleteInfoLocationFragment :
    SignUpCompleteInfoFragment<SignUpCompleteInfoLocationBinding>(), BaiduMap.OnMapStatusChangeListener,
    NetStateChangeObserver, ILocationChangePresenter {
    /**
     * Assigned from the activity's signUpInfo in initData, so it must not be read before that. Its
     * posOption, realLocation and fakeLocation are the state that every path here shares.
     */
    private lateinit var completeInfo: SignUpCompleteInfo
    private lateinit var flMapView: FrameLayout
    /**
     * Set only when the user is sent to the system location setting; onResume acts on it once and
     * then clears it.
     */
    private var needProcessSettingResult = false
    private var vMapView: TextureMapView? = null
    private var baiduMap: BaiduMap? = null
    private val locationPresenterProxy: LocationChangePresenterProxy = LocationChangePresenterProxy(
        GalnoToApplication.getInstance()
    )
    /**
     * Lets onMapStatusChangeFinish ignore the first finished camera change; nothing sets it back
     * to true.
     */
    private var firstCameraChange = true
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A null entry means no IP estimate yet and makes the manual and no-permission paths request
     * one. A stored pair with zeros counts as fetched, so it is not requested again, yet it never
     * moves the map.
     */
    private var ipLocation: Array<Double?> = arrayOfNulls(2)
    private val TAG = "SignUpCompleteInfoLocationFragment"
    /**
     * Reports through nextEvent whether location permission is held. Without permission it clears
     * the app-wide locationInfo. It then prompts only if the user clicked or the stored
     * init_permission_showed flag is still false, setting the flag first so an automatic prompt
     * happens once; otherwise it reports false at once. With permission it reports true
     * synchronously.
     */
    private fun checkPermission(click: Boolean, nextEvent: (Boolean) -> Unit) {
        val hasPermission = LocationPermissionUtils.hasPermission(context)
        if (!hasPermission) {
            val shData = GalnoToApplication.getGalnoToData()
            shData.locationInfo = null
            if (click || !PreferenceServices.getStore()
                    .getBoolean("init_permission_showed", false)
            ) {
                PreferenceServices.getStore()
                    .put("init_permission_showed", true)
                LocationPermissionUtils.request(
                    activity as? BaseActivityWrapper<*>,
                    102,
                    object : PermissionManager.OnPermissionListener {
                        override fun onDenied(
                            permissions: Array<String>,
                            requestCode: Int,
                            hand: Boolean
                        ) {
                            nextEvent.invoke(false)
                        }

                        override fun onGranted(permissions: Array<String>, requestCode: Int) {
                            nextEvent.invoke(true)
                        }
                    }
                )
            } else {
                nextEvent.invoke(false)
            }
        } else {
            nextEvent.invoke(true)
        }
    }

    /**
     * Once permission is known there are three outcomes. Permission plus location setting on
     * starts a device fix. Permission with the setting off opens the settings and marks the result
     * for onResume. No permission falls back to an IP estimate and shows the manual map controls,
     * adding the settings dialog only for a click when prohibitAfterRequestDenied reports true.
     */
    private fun checkPermissionAndGps(click: Boolean) {
        checkPermission(click) { hasPermission ->
            val locationSettingOpen = isLocationSettingOpen()
            if (hasPermission && locationSettingOpen) {
                getRealLocation()
            } else if (hasPermission) {
                needProcessSettingResult = true
                if (activity != null) {
                    openLocationSetting(requireActivity())
                }
            } else {
                if (ipLocation[0] == null || ipLocation[1] == null) {
                    getIpLocation()
                }
                showActiveMapViews(true)
                if (click && activity?.let(LocationPermissionUtils::prohibitAfterRequestDenied) == true) {
                    showPermissionSettingDialog()
                }
            }
        }
    }

    /**
     * Gives up silently when either login value is null or empty.
     */
    private fun getIpLocation() {
        val loginId = completeInfoActivity?.incomingParams?.loginId
        val loginToken = completeInfoActivity?.incomingParams?.loginToken
        if (loginId.isNullOrEmpty() || loginToken.isNullOrEmpty()) {
            return
        }
        val ipApi = LocationIpApi(getHttpTag(), loginId, loginToken)
        ipApi.requestPostJson(object : HttpListener<Array<Double?>> {
            override fun requestFailed(code: Int, msg: String) {
                Logger.i("location_fake", "ip location fail $code")
            }

            override fun requestSuccess(t: Array<Double?>?) {
                if (t != null) {
                    ipLocation = t
                    Logger.i("location_fake", "ip location success ${t[0]}-${t[1]}")
                    // Both entries must be non-null and non-zero before the map moves. For
                    // example, a reply of [31.2, 0.0] is still stored, so it is never fetched
                    // again, but the camera stays where it is.
                    if ((ipLocation[0] ?: 0.0) != 0.0 && (ipLocation[1] ?: 0.0) != 0.0) {
                        // The status listener is detached around this programmatic move so it is
                        // not handled as a user drag, then reattached after the geocode request is
                        // sent.
                        baiduMap?.setOnMapStatusChangeListener(null)
                        // The converted pair is read with index 1 as latitude and index 0 as
                        // longitude, both for the camera target and for the geocode call.
                        val locationCoordinate =
                            CoordinateTransform.wgs84ToGcj02(ipLocation[0]!!, ipLocation[1]!!)
                        baiduMap?.setMapStatus(
                            MapStatusUpdateFactory.newLatLngZoom(
                                LatLng(
                                    locationCoordinate[1], locationCoordinate[0]
                                ), 10F
                            )
                        )
                        // Marks the map-picked option before the geocode reply arrives, so a
                        // failed reply still leaves posOption at 1.
                        completeInfo.posOption = 1
                        locationGeoCode(locationCoordinate[1], locationCoordinate[0])
                        baiduMap?.setOnMapStatusChangeListener(this@SignUpCompleteInfoLocationFragment)
                    }
                }
            }

        })
    }

    /**
     * Does nothing when detached. It arms the 5000 ms fallback before starting the controller, so
     * a controller that never answers still ends in the manual state. Missing login values are
     * passed on as empty strings here, whereas getIpLocation gives up.
     */
    fun getRealLocation() {
        if (activity != null) {
            val mapLocationUtil = ShSLocationController(requireActivity(), this.TAG)
            startMiscellaneousRunnable()
            val loginId = completeInfoActivity?.incomingParams?.loginId ?: ""
            val loginToken = completeInfoActivity?.incomingParams?.loginToken ?: ""
            mapLocationUtil.setSignUpData(loginId, loginToken)
            mapLocationUtil.start(object : LocationObserver {
                override fun location(location: ShsLocation) {
                    // Replies that arrive after the fragment has finished are dropped.
                    if (isFinish()) return
                    // An incomplete fix takes the same path as a failure.
                    if (location.isComplete()) {
                        stopMiscellaneousRunnable()
                        GalnoToApplication.getGalnoToData().locationInfo = location
                        updateRealLocation(location)
                        // Detaching keeps the animated move to the fix from being geocoded as a
                        // fake location. Only a touch-down while posOption is still 0 attaches it
                        // again.
                        baiduMap?.setOnMapStatusChangeListener(null)
                        // Here the converted pair is read in order, with index 0 as latitude.
                        val locationCoordinate =
                            CoordinateTransform.wgs84ToGcj02(location.latitude, location.longitude)
                        baiduMap?.animateMapStatus(
                            MapStatusUpdateFactory.newLatLngZoom(
                                LatLng(
                                    locationCoordinate[0],
                                    locationCoordinate[1]
                                ), 10F
                            )
                        )
                        // With a real fix, skip and the manual controls are hidden.
                        showActiveMapViews(false)
                    } else {
                        locationFail()
                    }
                }


                // Clears the real location and shows the manual controls. If only coarse
                // permission is held, it asks for fine permission alone. A grant retries only
                // while the location setting is on, and a denial shows the settings dialog only if
                // prohibitAfterRequestDenied reports true. In every other case, such as fine
                // permission already held, the dialog is shown directly.
                override fun locationFail() {
                    if (isFinish()) return
                    stopMiscellaneousRunnable()
                    updateRealLocation(null)
                    showActiveMapViews(true)
                    if (!LocationPermissionUtils.hasFinePermission(requireActivity()) &&
                        LocationPermissionUtils.hasPermission(activity)
                    ) {
                        LocationPermissionUtils.requestOnlyFine(
                            activity as? BaseActivityWrapper<*>,
                            102,
                            object : PermissionManager.OnPermissionListener {
                                override fun onDenied(
                                    permissions: Array<String>,
                                    requestCode: Int,
                                    hand: Boolean
                                ) {
                                    if (activity?.let(LocationPermissionUtils::prohibitAfterRequestDenied) == true) {
                                        showPermissionSettingDialog()
                                    }
                                }

                                override fun onGranted(
                                    permissions: Array<String>,
                                    requestCode: Int
                                ) {
                                    if (isLocationSettingOpen()) {
                                        getRealLocation()
                                    }
                                }
                            }
                        )
                    } else {
                        showPermissionSettingDialog()
                    }
                }
            })
        }
    }

    /**
     * Reverse-geocodes a GCJ-02 point into an address string stored as the fake location. A null
     * or empty reply clears the fake location, which disables next, and picks the toast by network
     * availability. A request failure only toasts the server message and leaves the earlier fake
     * location and button state unchanged.
     */
    private fun locationGeoCode(latitude: Double, longitude: Double) {
        val loginId = completeInfoActivity?.incomingParams?.loginId
        val loginToken = completeInfoActivity?.incomingParams?.loginToken
        val geoApi = LocationGeoApi(getHttpTag(), latitude, longitude, loginId, loginToken)
        geoApi.requestPostJson(object : HttpListener<String> {
            override fun requestSuccess(t: String?) {
                Logger.i("location_location", "location gen success position $t")
                if (t.isNullOrEmpty()) {
                    updateFakeLocation(null)
                    if (!DebugChecker.isNetworkAvailable(GalnoToApplication.getInstance())) {
                        showToast("哎呀，网络貌似有点差~")
                    } else {
                        showToast("定位失败")
                    }
                } else {
                    // The stored fake location is converted back to WGS-84, the system device
                    // fixes are in before they are converted for the map.
                    val fakeCoordinate = CoordinateTransform.gcj02ToWgs84(latitude, longitude)
                    val fakeLocation =
                        ShsLocation(ShsLocation.Way.FAKE, fakeCoordinate[0], fakeCoordinate[1])
                    fakeLocation.position = t
                    updateFakeLocation(fakeLocation)
                }
            }

            override fun requestFailed(code: Int, msg: String) {
                showToast(msg)
            }
        })
    }

    /**
     * true shows skip plus the image, locate button and location row used for manual picking;
     * false hides them once a real fix is on screen.
     */
    private fun showActiveMapViews(show: Boolean) {
        completeInfoActivity?.setSkipVisible(show)
        if (show) {
            visibleViews(binding?.imageView, binding?.btnLocate, binding?.layoutLocation)
        } else {
            goneViews(binding?.imageView, binding?.btnLocate, binding?.layoutLocation)
        }
    }

    /**
     * The dialog is built every time but shown only while the fragment is visible, so a timeout
     * that fires in the background shows nothing. Its button opens the app's system settings page.
     */
    fun showPermissionSettingDialog() {
        if (activity == null) {
            return
        }
        val singleDialog: SingleDialog = SingleDialog(requireActivity())
        singleDialog.setTitle("暂时获取不到你的位置").setMessage(
            "由于某种不可知原因，我们暂时获取不到你的位置，请前往系统设置-她说-开启地理位置权限"
        )
            .setPositive("去设置")
            .setOnClickListener {
                PermissionManager.getInstance().jumpSystemApplicationPage(activity)
            }
        if (isVisible) {
            singleDialog.show()
        }
    }

    // Fallback when no location arrives in time
    private val miscellaneousRunnable = Runnable {
        // Same end state as a failed fix: real location cleared, which disables next, manual
        // controls shown, and the settings dialog offered.
        updateRealLocation(null)
        showActiveMapViews(true)
        showPermissionSettingDialog()
    }

    /**
     * Removing before posting keeps at most one pending timeout, so a retry restarts the full 5000
     * ms instead of firing early.
     */
    private fun startMiscellaneousRunnable() {
        mainHandler.removeCallbacks(miscellaneousRunnable)
        mainHandler.postDelayed(miscellaneousRunnable, 5000L)
    }

    private fun stopMiscellaneousRunnable() {
        mainHandler.removeCallbacks(miscellaneousRunnable)
    }

    /**
     * Every fake update also sets posOption to 1, even when the location is null.
     */
    private fun updateFakeLocation(shsLocation: ShsLocation?) {
        completeInfo.posOption = 1
        completeInfo.fakeLocation = shsLocation
        updateLocationText(shsLocation)
    }

    /**
     * A complete location is shown in dark text as the formatted current-location string, with
     * address parts joined by spaces through the join extension under a non-empty check, and next
     * is enabled. Null or incomplete restores the gray placeholder and disables next.
     */
    private fun updateLocationText(shsLocation: ShsLocation?) {
        if (shsLocation?.isComplete() == true) {
            binding?.tvLocation?.setTextColor(getAppColor(R.color.color_ff323232))
            binding?.tvLocation?.text =
                String.format(
                    getAppString(R.string.format_current_location),
                    shsLocation.addressArray().join(" ") { it.isNotEmpty() }
                )
            updateNextButton(true)
        } else {
            binding?.tvLocation?.setTextColor(getAppColor(R.color.color_ff909090))
            binding?.tvLocation?.text = getAppString(R.string.sign_up_complete_location_tv)
            updateNextButton(false)
        }
    }

    private fun updateNextButton(b: Boolean) {
        completeInfoActivity?.setNextEnabled(b)
    }

    /**
     * Setting posOption to 0 marks the real location as the choice, and passing null here
     * therefore also disables next.
     */
    private fun updateRealLocation(shsLocation: ShsLocation?) {
        completeInfo.posOption = 0
        completeInfo.realLocation = shsLocation
        updateLocationText(shsLocation)
    }

    override fun closeListenLocationSetting(context: Context) {
        locationPresenterProxy.closeListenLocationSetting(context)
    }

    /**
     * No presenter is created; location-setting work goes through locationPresenterProxy.
     */
    override fun generatePresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun generateViewBinding(container: ViewGroup?): SignUpCompleteInfoLocationBinding {
        return SignUpCompleteInfoLocationBinding.inflate(layoutInflater)
    }

    /**
     * The !! throws unless the activity and its signUpInfo exist. Map SDK initialization errors
     * are swallowed, and the coordinate type is still set to GCJ-02. For that reason device fixes
     * are converted to GCJ-02 before display, and map points are converted back before they are
     * stored.
     */
    override fun initData(savedInstanceState: Bundle?) {
        completeInfo = completeInfoActivity?.signUpInfo!!
        try {
            SDKInitializer.initialize(GalnoToApplication.getInstance())
        } catch (e: BaiduMapSDKException) {
            // map SDK init failure is ignored
        }
        SDKInitializer.setCoordType(CoordType.GCJ02)
    }

    /**
     * The touch handler attaches the status listener on touch-down only while posOption is 0,
     * which is the state after a real fix detached it, so a drag from there is geocoded as a
     * map-picked point. The locate button always counts as a user click.
     */
    override fun initEvent(savedInstanceState: Bundle?) {
        baiduMap?.setOnMapStatusChangeListener(this)
        baiduMap?.setOnMapTouchListener { event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (completeInfo.posOption == 0) {
                    baiduMap?.setOnMapStatusChangeListener(this)
                }
            }
        }
        binding?.btnLocate?.setOnClickListener(SlowClickListener { checkPermissionAndGps(true) })
        registerViewClickNoQuickDoubleClick(binding?.tvManualSelect, binding?.tvSkip, binding?.btnOpenLocation)
    }

    /**
     * The map view is created in code and added to fl_map_view, and root!! requires the view root
     * to exist. It starts at zoom 10, the level later moves use, with rotation gestures and zoom
     * controls off.
     */
    override fun initView(savedInstanceState: Bundle?) {
        flMapView = root!!.findViewById(R.id.fl_map_view)
        val textureMapView = TextureMapView(activity)
        this.vMapView = textureMapView
        textureMapView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        flMapView.addView(textureMapView)
        textureMapView.showZoomControls(false)
        val bdMap = textureMapView.map
        this.baiduMap = bdMap
        bdMap.mapType = BaiduMap.MAP_TYPE_NORMAL
        val builder: MapStatus.Builder = MapStatus.Builder()
        builder.zoom(10.0f)
        bdMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
        bdMap.uiSettings.setRotateGesturesEnabled(false)
        binding?.tvTitle?.text =
            com.zendator.galnoto.tools.ext.getString(R.string.sign_up_complete_location_title)
    }

    override fun isLocationSettingOpen(): Boolean {
        return locationPresenterProxy.isLocationSettingOpen()
    }

    override fun listenLocationSetting(
        context: Context,
        gpsSettingListener: AiInputPanelHost.GpsSettingListener
    ) {
        locationPresenterProxy.listenLocationSetting(context, gpsSettingListener)
    }

    /**
     * Manual selection and enabling location both hide the permission guide and show next again,
     * undoing onFragmentVisible. Manual selection requests an IP estimate only when none is stored
     * yet.
     */
    override fun onClick(v: View?) {
        if (v == binding?.tvManualSelect) {
            completeInfoActivity?.setNextVisible(true)
            binding?.groupPermissionGuide?.gone()
            if (ipLocation[0] == null || ipLocation[1] == null) {
                getIpLocation()
            }
            showActiveMapViews(true)
        } else if (v == binding?.tvSkip) {
            onJumpClick()
        } else if (v == binding?.btnOpenLocation) {
            binding?.groupPermissionGuide?.gone()
            completeInfoActivity?.setNextVisible(true)
            checkPermissionAndGps(true)
        } else {
            super.onClick(v)
        }
    }

    /**
     * A reconnect reruns the check as a non-click, so it never shows the settings dialog and
     * prompts only if the one automatic prompt has not happened yet.
     */
    override fun onConnected() {
        checkPermissionAndGps(false)
    }

    /**
     * Also cancels pending HTTP calls registered under TAG.
     */
    override fun onDestroy() {
        super.onDestroy()
        baiduMap?.isMyLocationEnabled = (false)
        vMapView?.onDestroy()
        vMapView = null

        GalnoToHttp.getInstance().cancel(TAG)
    }

    /**
     * The pending timeout is cancelled with the view so it cannot run against a released binding.
     * Network registrations are dropped here and again in onLeave.
     */
    override fun onDestroyView() {
        stopMiscellaneousRunnable()
        NetworkStatusChangeReceiver.unRegisterObserver(this)
        NetworkStatusChangeReceiver.unRegisterReceiver(GalnoToApplication.getInstance().applicationContext)
        super.onDestroyView()
    }

    override fun onDisconnect() {
    }

    /**
     * Each time the step is shown, the real location is cleared, which disables next. Then either
     * a fix starts, or the permission guide appears with next hidden.
     */
    override fun onFragmentVisible() {
        updateRealLocation(null)
        val hasPermission = LocationPermissionUtils.hasPermission(context)
        val gpsSetting = isLocationSettingOpen()
        if (hasPermission && gpsSetting) {
            getRealLocation()
        } else {
            completeInfoActivity?.setNextVisible(false)
            binding?.groupPermissionGuide?.visible()
        }
    }

    /**
     * Skipping discards the real location and proceeds with posOption 0, leaving any fake location
     * in completeInfo as it was.
     */
    override fun onJumpClick(): Boolean {
        completeInfo.posOption = 0
        completeInfo.apply {
            realLocation = null
        }
        completeInfoActivity?.goNext()
        return true
    }

    override fun onLeave() {
        NetworkStatusChangeReceiver.unRegisterObserver(this)
        NetworkStatusChangeReceiver.unRegisterReceiver(GalnoToApplication.getInstance().applicationContext)
        super.onLeave()
    }

    override fun onMapStatusChange(mapStatus: MapStatus) {
    }

    /**
     * The first finished change is ignored. Every later one while the listener is attached sets
     * posOption to 1 and geocodes the camera target. For example, after a drag ends, the label
     * changes only when the geocode reply arrives.
     */
    override fun onMapStatusChangeFinish(mapStatus: MapStatus?) {
        Logger.i("location_fake", "map status change $firstCameraChange target:${mapStatus?.target.toString()}")
        if (firstCameraChange) {
            firstCameraChange = false
            return
        }
        completeInfo.posOption = 1
        if (mapStatus != null) {
            val target = mapStatus.target
            if (target != null) {
                Logger.i("location_fake", "map location is :%f-%f", target.latitude, mapStatus.target.longitude)
                locationGeoCode(target.latitude, mapStatus.target.longitude)
            }
        }
    }

    override fun onMapStatusChangeStart(mapStatus: MapStatus) {
    }

    override fun onMapStatusChangeStart(mapStatus: MapStatus, reason: Int) {
    }

    /**
     * posOption null or 0 proceeds at once. With 1 and no fake address, the click does nothing.
     * Otherwise a dialog shows the address, where modify only closes it and confirm closes it and
     * proceeds.
     */
    override fun onNextClick() {
        val posOption = completeInfo.posOption
        if (posOption == null || posOption != 1) {
            completeInfoActivity?.goNext()
        } else {
            val address = completeInfo.fakeLocation?.address() ?: return
            showImportantWindow(
                TheOneDialogs.completeLocationConfirm(
                    context, address
                ) {
                    when (it.id) {
                        R.id.tv_modify -> dismissImportantWindow()
                        R.id.tv_confirm -> {
                            dismissImportantWindow()
                            completeInfoActivity?.goNext()
                        }
                    }
                })
        }

    }

    override fun onPause() {
        super.onPause()
        vMapView?.onPause()
    }

    /**
     * After returning from the location setting, a retry happens only when neither location is
     * stored: a fix if the setting is now on, otherwise the manual controls. The flag is cleared
     * on every resume, so one settings trip is handled once.
     */
    override fun onResume() {
        super.onResume()
        vMapView?.onResume()
        if (needProcessSettingResult) {
            if (completeInfo.realLocation == null && completeInfo.fakeLocation == null
            ) {
                if (isLocationSettingOpen()) {
                    getRealLocation()
                } else {
                    showActiveMapViews(true)
                }
            }
        }
        needProcessSettingResult = false
    }

    override fun openLocationSetting(context: Context) {
        locationPresenterProxy.openLocationSetting(context)
    }
}
