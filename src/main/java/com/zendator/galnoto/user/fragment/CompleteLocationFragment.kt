/*
 * Runs a sign-up step where the user sets a location, either from device positioning after tapping
 * the location button or by dragging a Baidu map, and enables the host's Next button only when the
 * shown location is complete. The host's CompleteBasicPresenter holds the shared state: posOption
 * (0 after the button is tapped, 1 after a map drag), a picked location, a current location, and
 * the location that reverseGeocode stores with setLocation2. When a drag finishes, posOption
 * becomes 1 and a reverse-geocode request for the new map centre starts. Some camera moves made by
 * code detach the status listener first, and the next finger-down attaches it again.
 * checkLocationBeforeNext decides whether the step may advance, and in map mode it asks for
 * confirmation in a popup first.
 */
package com.zendator.galnoto.user.fragment

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.common.BaiduMapSDKException
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.model.LatLng
import com.zendator.library.location.AbsLocation
import com.zendator.library.location.LocationFactory
import com.zendator.library.location.LocationObserver
import com.zendator.library.location.ShsLocation
import com.zendator.library.shslog.Logger
import com.zendator.library.tools.extension.join
import permission.PermissionManager
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.GalnoToHttp
import com.zendator.galnoto.tools.LocationPermissionHelper
import com.zendator.galnoto.tools.location.LocationGeoApi
import com.zendator.galnoto.tools.location.ShSLocationController
import com.zendator.galnoto.user.presenter.CompleteBasicPresenter
import com.zendator.galnoto.user.presenter.LocationChangePresenterProxy
import com.zendator.galnoto.views.SingleDialog
import com.zendator.galnoto.views.TheOneDialogs
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import util.CoordinateConverter
import app.util.CoordinateTransform
import app.util.NetworkUtils

/**
 * Acts as the map status listener to detect finished drags, and as the LocationObserver handed to
 * locationHelper.locationOnce in onResume.
 */
class CompleteLocationFragment : BaseFragment(),
    BaiduMap.OnMapStatusChangeListener, LocationObserver {
    private lateinit var mapViewContainer: FrameLayout
    /**
     * mapView and baiduMap are created in initViews, and mapView is set back to null in onDestroy,
     * so later calls go through safe calls.
     */
    private var mapView: TextureMapView? = null
    private var baiduMap: BaiduMap? = null
    private lateinit var locationText: TextView
    /**
     * Created in onCreateSdk; onDestroy checks isInitialized before destroying it, because
     * initialisation may not have happened.
     */
    private lateinit var locationHelper: AbsLocation
    private lateinit var locationButton: TextView
    /**
     * Used only by startLocationService and hasLocationPermission to open and query the location
     * setting.
     */
    private val presenter = LocationChangePresenterProxy(GalnoToApplication.getInstance())
    /**
     * The same tag labels the reverse-geocode HTTP request, which onDestroy cancels by it, and is
     * passed to ShSLocationController.
     */
    private val tag = "SignUpCompleteInfoLocationFragment"
    /**
     * Turned off by the first onMapStatusChangeFinish and never turned back on for this fragment
     * instance.
     */
    private var firstMapStatusChange = true

    /**
     * Click handler for the confirmation popup built in checkLocationBeforeNext; both buttons
     * close the popup, and only tv_confirm moves to the next page.
     */
    private fun onLocationButtonClick(v: View, location: ShsLocation) {
        when (v.id) {
            R.id.tv_modify -> {
                dismissPopup()
            }
            R.id.tv_confirm -> {
                dismissPopup()
                // Only locations whose country is "中国" are converted to GCJ02. The conversion
                // writes into the passed ShsLocation object, which is the presenter's map location.
                if ("中国" == location.country) {
                    //转换为GCJ02坐标
                    val convertToGcj = CoordinateTransform.wgs84ToGcj02(
                        location.latitude,
                        location.longitude
                    )
                    location.latitude = convertToGcj[0]
                    location.longitude = convertToGcj[1]
                }
                // If completeView is null at this point, the popup closes without advancing.
                completeView?.onNextPage()
            }
            else -> {

            }
        }
    }

    /**
     * 定位失败引导用户启动定位服务
     */
    private fun showLocationFailedDialog() {
        // A detached fragment has no activity, so no dialog is built.
        val activity: FragmentActivity = activity ?: return
        val dialog = SingleDialog(activity)
        dialog.setTitle("暂时获取不到你的位置")
            .setMessage("由于某种不可知原因，我们暂时获取不到你的位置，请前往系统设置-她说-开启地理位置权限")
            .setPositive("去设置")
            .setOnClickListener { view -> openLocationSettings(view) }
        // The dialog is built but shown only while the fragment is visible, so a late failure
        // callback shows nothing.
        if (isVisible) {
            dialog.show()
        }
    }

    /**
     * 打开定位设置界面
     */
    private fun openLocationSettings(v: View) {
        PermissionManager.getInstance().openAppDetailsSettings(activity)
    }

    /**
     * 显示定位文字
     */
    private fun updateLocationText() {
        // Picks the location by mode: posOption 0 reads the picked location, and anything else,
        // including a null presenter, reads the current location. For example, with posOption 1
        // and a complete current location, the text is filled and Next is enabled. A missing or
        // incomplete location shows the hint.
        var location: ShsLocation?
        val basicPresenter: CompleteBasicPresenter? = completeView?.basicPresenter
        if (basicPresenter != null && basicPresenter.getPosOption() == 0) {
            location = basicPresenter.getPickedLocation()
            if (location != null && location.isComplete()) {
                showLocatedText(location)
                return
            }
        } else {
            location = basicPresenter?.getCurrentLocation()
            if (location != null && location.isComplete()) {
                showLocatedText(location)
                return
            }
        }
        locationText.text = getString(R.string.hint_location)
        // The button state changes only while resumed, so a callback that lands while paused
        // updates the text alone.
        if (isResumed) {
            completeView?.setNextEnabled(false)
        }
    }

    private fun showLocatedText(location: ShsLocation) {
        if (isResumed) {
            completeView?.setNextEnabled(true)
        }
        val pattern: String = getString(R.string.location_result)
        // Empty address parts are dropped before joining; parts "A", "", "B" become "A · B", which
        // is placed into the location_result pattern.
        val address = location.addressArray()
        val text = String.format(
            pattern,
            address.join(" · ") { it.isNotEmpty() })
        locationText.text = text
    }

    /**
     * 逆向地理编码查询地址
     *
     * @param latitude  latitude
     * @param longitude longitude
     */
    private fun reverseGeocode(latitude: Double, longitude: Double) {
        // No coordinate conversion is done here: the map target is sent as it is. On failure only
        // the server message is shown, and the stored location stays unchanged.
        LocationGeoApi(tag, latitude, longitude, null, null).requestPostJson(object : HttpListener<String> {
            override fun requestFailed(code: Int, msg: String) {
                completeView?.showToast(msg)
            }

            override fun requestSuccess(data: String?) {
                // A reply with an empty position counts as a failure. mapLocation is cleared so
                // the Next button is disabled, and the toast depends on whether the network is
                // connected.
                if (data.isNullOrEmpty()) {
                    completeView?.basicPresenter?.setLocation2(null)
                    updateLocationText()
                    if (!NetworkUtils.isConnected(GalnoToApplication.getInstance())) {
                        completeView?.showToast("哎呀，网络貌似有点差~")
                    } else {
                        completeView?.showToast("定位失败")
                    }
                    return
                }
                // The stored location uses the map-centre coordinates that were sent, with the
                // reply string as its position.
                val location = ShsLocation(
                    ShsLocation.Way.FAKE,
                    latitude,
                    longitude
                )
                location.position = data
                completeView?.basicPresenter?.setLocation2(location)
                updateLocationText()
            }
        })
    }

    /**
     * If both permission and setting checks pass, positioning starts right away through
     * locateWithSdk. Otherwise permission is requested with request code 102, and onGranted checks
     * both again before positioning.
     */
    private fun requestLocation() {
        if (LocationPermissionHelper.hasLocationPermission(context) && hasLocationPermission()) {
            val location = completeView?.basicPresenter?.getPickedLocation()
            if (location != null && !location.address().isNullOrEmpty()) {
                locateWithSdk()
            } else {
                locateWithSdk()
            }
            return
        }
        // Clearing the global locationInfo makes the next successful fix in locateWithSdk count as
        // the first one, so it is stored and reported to the push manager again.
        GalnoToApplication.getGalnoToData().locationInfo = null
        LocationPermissionHelper.requestLocationPermission(
            activity as? BaseActivityWrapper<*>,
            102,
            object : PermissionManager.PermissionListener {
                override fun onDenied(permissions: Array<String>, requestCode: Int, isShow: Boolean) {
                    // When a rationale should be shown, only the failure dialog appears and the
                    // current location is kept; otherwise the current location is cleared and the
                    // text falls back to the hint.
                    if (LocationPermissionHelper.shouldShowRationale(activity)) {
                        showLocationFailedDialog()
                        return
                    }
                    //此处还是需要更新界面到未授权状态
                    completeView?.basicPresenter?.setCurrentLocation(null)
                    updateLocationText()
                }

                override fun onGranted(permissions: Array<String>, requestCode: Int) {
                    if (LocationPermissionHelper.hasLocationPermission(context) && hasLocationPermission()) {
                        locateWithSdk()
                    }
                }
            })
        // This check runs right after the permission request is issued, not after its result, and
        // opens the location setting when the proxy reports it closed.
        if (!hasLocationPermission()) {
            activity?.let { startLocationService(it) }
        }

    }

    /**
     * 尝试定位
     */
    private fun locateWithSdk() {
        // Each call starts a new ShSLocationController; nothing happens if the fragment is
        // detached.
        val activity = activity ?: return
        ShSLocationController(activity, tag).start(object : LocationObserver {

            override fun location(location: ShsLocation) {
                // Only the first fix after locationInfo becomes null is stored globally; later
                // fixes update the presenter only.
                val state = GalnoToApplication.getGalnoToData()
                //等到第一次定位成功之后再请求数据
                if (state.locationInfo == null) {
                    state.locationInfo = location
                    GalnoToApplication.getInstance().getPushManager()?.reportLocation()
                }
                completeView?.basicPresenter?.setCurrentLocation(location)
                // In map mode the current location is still updated, but the text is not refreshed
                // and the camera does not move, so the map pick stays on screen.
                if (completeView?.basicPresenter?.getPosOption() == 0) {
                    updateLocationText()
                    // The listener is detached so that the camera animation below is not taken as
                    // a map pick. onMapTouch attaches it again on the next finger-down.
                    baiduMap?.setOnMapStatusChangeListener(null)
                    //转化坐标系
                    val arr: DoubleArray
                    arr = CoordinateConverter.toBd09(
                        location.latitude,
                        location.longitude
                    )
                    // This button-driven move zooms to 15, closer than the level 10 used by the
                    // other camera moves.
                    baiduMap?.animateMapStatus(
                        MapStatusUpdateFactory.newLatLngZoom(
                            LatLng(arr[0], arr[1]),
                            15f
                        )
                    )
                }
            }

            /**
             * 失败回调
             */
            override fun locationFail() {
                // Failure clears the current location before refreshing, so in any mode other than
                // 0 the hint shows and Next is disabled.
                completeView?.basicPresenter?.setCurrentLocation(null)
                updateLocationText()
                showLocationFailedDialog()
            }
        })
    }

    /**
     * 百度地图层的点击事件回调
     */
    private fun onMapTouch(event: MotionEvent) {
        // The status listener is re-armed on every finger-down, since locateWithSdk and onResume
        // detach it before programmatic moves.
        if (event.action == MotionEvent.ACTION_DOWN) {
            baiduMap?.setOnMapStatusChangeListener(this)
        }
    }

    /**
     * With reqFlag false the step may always advance without checks. Otherwise the location is
     * chosen by mode, as in updateLocationText, and a missing or incomplete one shows an error and
     * blocks the step. A complete location in mode 0 lets it advance at once.
     */
    override fun checkLocationBeforeNext(reqFlag: Boolean): Boolean {
        if (reqFlag) {
            val basicPresenter: CompleteBasicPresenter? = completeView?.basicPresenter
            val location =
                if (basicPresenter != null && basicPresenter.getPosOption() == 0) {
                    basicPresenter.getPickedLocation()
                } else {
                    basicPresenter?.getCurrentLocation()
                }
            if (location == null || !location.isComplete()) {
                completeView?.showError(getString(R.string.hint_location_required))
                return false
            }
            // In map mode, going on needs a confirmation dialog and this returns false. The step
            // advances later, through tv_confirm in onLocationButtonClick.
            if (basicPresenter != null && basicPresenter.getPosOption() == 1) {
                // The chosen location object is passed to the popup's click handler, so a confirm
                // converts that same object in place.
                val dialog =
                    TheOneDialogs.completeLocationConfirm(
                        context, location.address()
                    ) { v -> onLocationButtonClick(v, location) }
                showPopup(dialog)
                return false
            }
        }
        return true
    }

    /**
     * 地图层定位成功回调
     *
     * @param location 定位信息
     */
    override fun location(location: ShsLocation) {
        // Handles the one-shot fix requested in onResume, and ignores it when the current mode
        // already has its location, so an existing choice is never moved.
        val basicPresenter: CompleteBasicPresenter? = completeView?.basicPresenter
        if (basicPresenter != null && basicPresenter.getPosOption() == 0 && basicPresenter.getPickedLocation() != null) {
            return
        }
        if (basicPresenter != null && basicPresenter.getPosOption() == 1 && basicPresenter.getCurrentLocation() != null) {
            return
        }
        // A fix with either coordinate equal to -1.0 leaves the map where it is.
        if (location.latitude != -1.0 && location.longitude != -1.0) {
            //移动地图中心
            val convertToBd09 =
                CoordinateConverter.toBd09(location.latitude, location.longitude)
            val latLng = LatLng(convertToBd09[0], convertToBd09[1])
            // The status listener stays attached for this move, so the finish event of this
            // animation reaches onMapStatusChangeFinish.
            baiduMap?.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 10f))
        }
    }

    /**
     * A failed one-shot fix leaves the map at the initial status set in initViews.
     */
    override fun locationFail() {}
    override fun onCreateSdk(savedInstanceState: Bundle?) {
        super.onCreateSdk(savedInstanceState)
        // activity!! throws if the fragment is not attached when this runs.
        locationHelper = LocationFactory.makeLocation(
            activity!!, 3
        )
        // A BaiduMapSDKException during initialisation is swallowed, and the coordinate type is
        // set either way.
        try {
            SDKInitializer.initialize(GalnoToApplication.getInstance())
        } catch (ex: BaiduMapSDKException) {
        }
        SDKInitializer.setCoordType(CoordType.GCJ02)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sign_up_complete_info_location
    }

    /**
     * The status listener is attached from the start; the touch listener attaches it again on each
     * finger-down after code detaches it.
     */
    override fun bindListeners(savedInstanceState: Bundle?) {
        baiduMap?.setOnMapStatusChangeListener(this)
        baiduMap?.setOnMapTouchListener { event -> onMapTouch(event) }
        // The touch listener gives press feedback, while setClickListeners routes the tap to
        // onClick.
        locationButton.setOnTouchListener(ClickFeedbackTouchListener())
        setClickListeners(locationButton)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mapViewContainer = root!!.findViewById(R.id.flMapView)
        locationText = root!!.findViewById(R.id.tvLocation)
        locationButton = root!!.findViewById(R.id.btnLocation)
        // The map view is built in code and added to fill flMapView, with zoom controls hidden,
        // rotation gestures off and a starting zoom of 10.
        mapView = TextureMapView(activity)
        mapView!!.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        mapViewContainer.addView(mapView)
        mapView!!.showZoomControls(false)
        baiduMap = mapView!!.map
        baiduMap?.mapType = BaiduMap.MAP_TYPE_NORMAL
        val builder = MapStatus.Builder()
        builder.zoom(10.0f)
        baiduMap!!.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
        baiduMap!!.uiSettings.isRotateGesturesEnabled = false
        // When the cached recommendation has non-empty suggestInfo, the tvGiftTip text is replaced
        // and its drawables are removed.
        val recommendBean = GalnoToApplication.getAppRunCache().recommendBean
        val info = recommendBean?.suggestInfo
        if (info != null && info.isNotEmpty()) {
            val textView = requireView().findViewById<TextView>(R.id.tvGiftTip)
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            textView.setText(R.string.hint_sign_up_gift_tip_for_location_step)
        }
    }

    /**
     * Clicks other than btnLocation go to the base class. A tap on btnLocation switches to mode 0
     * and refreshes the text before positioning starts, so the hint may show and Next may turn off
     * until a fix arrives.
     */
    override fun onClick(v: View?) {
        if (v == null || v.id != R.id.btnLocation) {
            super.onClick(v)
        } else {
            val basicPresenter: CompleteBasicPresenter? = completeView?.basicPresenter
            basicPresenter?.setPosOption2(0)
            updateLocationText()
            requestLocation()
        }
    }

    override fun preload() {}
    /**
     * Tears down the map, the location helper and any reverse-geocode request still pending under
     * tag.
     */
    override fun onDestroy() {
        super.onDestroy()
        baiduMap?.isMyLocationEnabled = false
        mapView?.onDestroy()
        mapView = null
        if (::locationHelper.isInitialized) {
            locationHelper.destroy()
        }
        GalnoToHttp.getInstance().cancel(tag)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Start and in-progress map status events are ignored; only the finish event drives a map
     * pick.
     */
    override fun onMapStatusChangeStart(mapStatus: MapStatus) {
    }

    override fun onMapStatusChangeStart(mapStatus: MapStatus, i: Int) {
    }

    override fun onMapStatusChange(mapStatus: MapStatus) {}

    /**
     * The first finish event is skipped so that it neither switches to map mode nor triggers a
     * reverse-geocode query. Every later finish counts as a map pick: it sets posOption to 1
     * and geocodes the new map centre.
     */
    override fun onMapStatusChangeFinish(mapStatus: MapStatus) {
        if (firstMapStatusChange) {
            firstMapStatusChange = false
        } else {
            completeView?.basicPresenter?.setPosOption2(1)
            val target = mapStatus.target
            if (target != null) {
                Logger.i(
                    "location_fake",
                    "map location is :%f-%f",
                    target.latitude,
                    mapStatus.target.longitude
                )
                // posOption is already 1 when this request starts, so the text shows the new pick
                // only after the reply arrives and updateLocationText runs.
                reverseGeocode(mapStatus.target.latitude, mapStatus.target.longitude)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    /**
     * Re-centres the map on resume. In mode 0 the picked location is converted to BD09 unless a
     * coordinate is 0. In other modes the current location is used unconverted. If either
     * coordinate is still 0, for example with no stored location, a one-shot fix is requested
     * instead of a camera move.
     */
    override fun onResume() {
        super.onResume()
        mapView?.onResume()
        updateLocationText()
        //坐标系统一
        val arr = doubleArrayOf(0.0, 0.0)
        val basicPresenter: CompleteBasicPresenter? = completeView?.basicPresenter
        if (basicPresenter != null && basicPresenter.getPosOption() == 0) {
            val location = basicPresenter.getPickedLocation()
            if (location != null) {
                arr[0] = location.latitude
                arr[1] = location.longitude
                //将定位返回的坐标转化为百度的bd09坐标
                if (arr[0] != 0.0 && arr[1] != 0.0) {
                    val convertToBd09 = CoordinateConverter.toBd09(arr[0], arr[1])
                    arr[0] = convertToBd09[0]
                    arr[1] = convertToBd09[1]
                }
            }
        } else {
            val location: ShsLocation? = basicPresenter?.getCurrentLocation()
            if (location != null) {
                arr[0] = location.latitude
                arr[1] = location.longitude
            }
        }
        if (arr[0] == 0.0 || arr[1] == 0.0) {
            locationHelper.locationOnce(this)
        } else {
            // The listener is detached before the programmatic move so it is not read as a user
            // pick. onMapTouch attaches it again on the next finger-down.
            baiduMap?.setOnMapStatusChangeListener(null)
            baiduMap?.animateMapStatus(
                MapStatusUpdateFactory.newLatLngZoom(
                    LatLng(arr[0], arr[1]), 10f
                )
            )
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
    }

    override val pageId: Int
        get() = 89

    /**
     * Delegates to the presenter proxy; requestLocation calls it when the location setting is
     * reported closed.
     */
    fun startLocationService(context: Context) {
        presenter.openLocationSetting(context)
    }

    /**
     * Reports whether the location setting is open, as returned by the presenter proxy, and is
     * used alongside the runtime permission check.
     */
    fun hasLocationPermission(): Boolean {
        return presenter.isLocationSettingOpen()
    }
}
