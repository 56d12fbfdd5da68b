/*
 * Lets the user pick a point by panning a Baidu map, then returns it to the calling screen as a
 * fake location. initData reads the recent list and any preselected location from the intent, and
 * initView builds the map. initState then centers the map on the preselected point, on the session
 * location, or on a live fix from the location provider. Each finished map move records the map
 * center and, after a 300 ms debounce, may clear the preselection. Tapping text2 sends the center
 * to GetPositionApi, and confirming the follow-up dialog finishes the activity with the result
 * under the location_info extra.
 */
package com.zendator.galnoto.user.edit.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.mutableStateOf
import app.location6.GetPositionApi
import app.binding.TitleBarPageBinding2
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.common.BaiduMapSDKException
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.model.LatLng
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.library.location.ShsLocation
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.tools.LocationPermissionHelper
import com.zendator.galnoto.user.beans.ShowLocationInfoBean
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.galnoto.views.SimpleDialog
import app.log.AppLog
import permission.PermissionManager
import app.provider.factory.LocationUpdateListener
import app.provider.factory.ProviderFactory
import app.provider.factory.ProviderStateMonitor
import app.util.CoordinateTransform
import app.util.NetworkUtils

class FakeLocationActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, TitleBarPageBinding2>(),
    BaiduMap.OnMapStatusChangeListener, LocationUpdateListener, ProviderStateMonitor.ProviderStateListener {
    private var mapView: MapView? = null
    private var baiduMap: BaiduMap? = null
    /**
     * Map center in GCJ-02, updated only in onMapStatusChangeFinish; while it is still null, taps
     * on text2 are ignored.
     */
    private var currentLatLng: LatLng? = null
    /**
     * Lets onMapIdle tell the first settle of the map, after the initial animation, apart from
     * later moves made by the user.
     */
    private var hasMapIdled = false
    private var recentLocations: List<ShowLocationInfoBean?>? = null
    private var selectedLocation: ShowLocationInfoBean? = null

    /**
     * The selected location lives in this Compose state rather than in the selectedLocation field;
     * initState reads it back, and later map moves or a live fix reset it to null.
     */
    private val selectedLocationState = mutableStateOf<ShowLocationInfoBean?>(null)

    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single shared instance, so removeCallbacks in onMapStatusChangeFinish can cancel a pending
     * idle check before a new one is posted.
     */
    private val idleRunnable = Runnable { onMapIdle() }
    /**
     * Is handed this activity through onLocationResult, and fixes come back through
     * onLocationChanged and onLocationUnavailable.
     */
    private val locationHelper = ProviderFactory.createProvider(this, 3)

    /**
     * Lazy, so the monitor is created on first use, which is onPreStart or a location check.
     */
    private val locationManager by lazy {
        ProviderStateMonitor(this)
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun createBinding(): TitleBarPageBinding2 {
        return TitleBarPageBinding2.inflate(layoutInflater)
    }

    override fun initData() {
        try {
            SDKInitializer.initialize(GalnoToApplication.getInstance())
        } catch (e: BaiduMapSDKException) {
        }
        // Every LatLng given to or read from the map is GCJ-02, which is why device fixes and the
        // returned location are converted between GCJ-02 and WGS-84.
        SDKInitializer.setCoordType(CoordType.GCJ02)
        recentLocations = intent.getParcelableArrayListExtra("fake_location_recent_list")
        selectedLocation = intent.getParcelableExtra<ShowLocationInfoBean>("select_fake_location")
        // Copies the intent's preselection into the Compose state, where initState looks for it.
        setSelectedLocation(selectedLocation)
    }

    override fun initView() {
        initStatusBar()
        mapView = MapView(this)
        mapView!!.setLayoutParams(FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        binding?.frame?.addView(mapView)
        mapView!!.showZoomControls(false)
        baiduMap = mapView!!.map
        baiduMap!!.setMapType(BaiduMap.MAP_TYPE_NORMAL)
        // Matches the 4 to 21 bounds used by zoomMap and updateZoomButtons, so the buttons disable
        // exactly at the map's own limits.
        baiduMap!!.setMaxAndMinZoomLevel(21f, 4f)
        val builder = MapStatus.Builder()
        builder.zoom(15f)
        baiduMap!!.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
        val settings = baiduMap!!.getUiSettings()
        settings.setRotateGesturesEnabled(false)
        settings.setEnlargeCenterWithDoubleClickEnable(true)
        // Deferred with post because the view has zero width and height until its first layout,
        // and updateGestureCenter skips that case.
        mapView?.post(Runnable { updateGestureCenter() })
        // Zoom is 15 here, so both buttons start out enabled.
        updateZoomButtons(baiduMap!!.getMapStatus().zoom)
        binding?.titleBar?.setTitle(getString(R.string.title_set_fake_location))
        binding?.text2?.setText("将中心设为常用位置")
    }

    override fun initEvent() {
        binding?.text2?.setOnTouchListener(ClickFeedbackTouchListener())
        binding?.text1?.setOnTouchListener(ClickFeedbackTouchListener())
        // Routes these views' clicks to onClick below.
        setWrappedClickListeners(binding?.text2, binding?.text1, binding?.image2, binding?.image3, binding?.topLayout)
        baiduMap?.setOnMapStatusChangeListener(this)
    }

    override fun initState(savedInstanceState: Bundle?) {
        // Start-up order: a preselected location wins, then the guide-flow session location, and
        // otherwise a live fix is requested.
        val location = this.getSelectedLocation()
        if (location != null) {
            if (baiduMap != null) {
                baiduMap!!.animateMapStatus(
                    MapStatusUpdateFactory.newLatLngZoom(
                        LatLng(location.latitude, location.longitude), 15f
                    )
                )
            }
        } else if (this.intent.getBooleanExtra("from_location_setting_guide", false)) {
            if (baiduMap != null) {
                // Reads the session manager's location with !!, so this branch assumes a stored
                // location exists when from_location_setting_guide is true.
                baiduMap!!.animateMapStatus(
                    MapStatusUpdateFactory.newLatLngZoom(
                        LatLng(
                            GalnoToApplication.getSessionManager().getLocation()!!.latitude,
                            GalnoToApplication.getSessionManager().getLocation()!!.longitude
                        ), 15f
                    )
                )
            }
        } else {
            locationHelper.onLocationResult(this)
        }
    }

    override fun onProviderStateChanged(providerEnabled: Boolean) {
    }

    override fun onLocationChanged(location: ShsLocation) {
        // Skips fixes where either coordinate equals -1.0, so the map stays where it is.
        if (location.latitude != -1.0 && location.longitude != -1.0) {
            // A live fix replaces any preselected location.
            setSelectedLocation(null)
            // The fix is WGS-84 and the map expects GCJ-02, so it is converted before the map
            // moves; index 0 is latitude and index 1 is longitude.
            val gcjPoint: DoubleArray =
                CoordinateTransform.wgs84ToGcj02(location.latitude, location.longitude)
            if (baiduMap != null) {
                baiduMap!!.animateMapStatus(
                    MapStatusUpdateFactory.newLatLng(LatLng(gcjPoint[0], gcjPoint[1]))
                )
            }
        }
    }

    override fun onLocationUnavailable() {
        setTitle3("定位失败")
    }

    override fun onPreDestroy() {
        if (baiduMap != null) {
            baiduMap!!.setMyLocationEnabled(false)
        }
        // Setting mapView to null afterwards makes a still-pending updateGestureCenter return
        // early.
        mapView?.onDestroy()
        mapView = null
        locationHelper.onCallbackStart()
        super.onPreDestroy()
    }

    override fun onPauseHook() {
        mapView?.onPause()
    }

    override fun onPreResume() {
        mapView?.onResume()
    }

    override fun onPreStart() {
        super.onPreStart()
        try {
            // Registers this activity for provider state changes; the matching stopMonitoring call
            // is in onPreStop, and exceptions from either call are dropped.
            locationManager.startMonitoring(this, this)
        } catch (_: Exception) {
        }
    }

    override fun onPreStop() {
        try {
            locationManager.stopMonitoring(this)
        } catch (_: Exception) {
        }
        super.onPreStop()
    }

    override fun onClick(view: View?) {
        val id = view!!.id
        if (id == R.id.tv_done) {
            this.finish()
        } else if (id == R.id.image_set) {
            this.onLocateClicked()
        } else if (id == R.id.image2) {
            this.zoomMap(1f)
        } else if (id == R.id.image3) {
            this.zoomMap(-1f)
        } else if (id == R.id.text2) {
            if (currentLatLng == null) {
                return
            }
            // release() here is paired with resume() in both GetPositionApi callbacks.
            release()
            AppLog.infoFormat(
                "location_fake",
                "map location is :%f-%f",
                currentLatLng!!.latitude,
                currentLatLng!!.longitude
            )
            this.generateFakeLocation(currentLatLng!!.latitude, currentLatLng!!.longitude)
        } else {
            super.onClick(view)
        }
    }


    /**
     * At zoom 4 only the reduce button (image3) is disabled, at 21 only the add button (image2),
     * and in between both are enabled with their normal icons.
     */
    private fun updateZoomButtons(zoom: Float) {
        val atMin = zoom <= 4f
        val atMax = zoom >= 21f
        binding?.image2?.setEnabled(!atMax)
        binding?.image2?.setImageResource(if (atMax) R.drawable.ic_map_zoom_add_disabled else R.drawable.ic_map_zoom_add_normal)
        binding?.image3?.setEnabled(!atMin)
        binding?.image3?.setImageResource(if (atMin) R.drawable.ic_map_zoom_reduce_disabled else R.drawable.ic_map_zoom_reduce_normal)
    }

    private fun zoomMap(delta: Float) {
        if (baiduMap == null) {
            return
        }
        val mapStatus = baiduMap!!.getMapStatus()
        if (mapStatus == null) {
            return
        }
        val currentZoom = mapStatus.zoom
        // Clamps to the map's limits; for example 20.5 + 1 becomes 21, and at 21 another +1 stays
        // 21, so nothing animates but the buttons are still refreshed.
        val targetZoom = (currentZoom + delta)
            .coerceIn(4f, 21f)

        if (targetZoom != currentZoom) {
            baiduMap?.animateMapStatus(MapStatusUpdateFactory.zoomTo(targetZoom))
        }

        updateZoomButtons(targetZoom)
    }

    private fun updateGestureCenter() {
        val view = mapView ?: return
        if (view.width > 0 && view.height > 0) {
            // Centers pinch and double-tap zoom on the view's middle, where the chosen point sits.
            baiduMap?.uiSettings?.setPointGesturesCenter(Point(view.width / 2, view.height / 2))
        }
    }

    override fun onMapStatusChangeStart(status: MapStatus) {
    }

    override fun onMapStatusChange(status: MapStatus) {
    }

    override fun onMapStatusChangeStart(status: MapStatus, reason: Int) {
    }

    /**
     * Fires for both programmatic and gesture moves, so currentLatLng tracks whatever the map
     * settles on.
     */
    override fun onMapStatusChangeFinish(status: MapStatus) {
        currentLatLng = status.target
        updateZoomButtons(status.zoom)
        // Debounces a burst of finished moves: only the last one, 300 ms after it, reaches
        // onMapIdle.
        handler.removeCallbacks(idleRunnable)
        handler.postDelayed(idleRunnable, 300L)
    }

    private fun onMapIdle() {
        // 首次地图停止移动时保留已选位置，之后的移动会清除它
        if (this.hasMapIdled) {
            // For example, opening with a preselection animates the map there and keeps it, while
            // the user's first drag afterwards clears it.
            setSelectedLocation(null)
        }
        this.hasMapIdled = true
    }

    private fun isLocationReady(): Boolean {
        // Requires both the location permission and an enabled GPS provider.
        return LocationPermissionHelper.hasLocationPermission(this) && locationManager.isGpsEnabled()
    }

    private fun getSelectedLocation(): ShowLocationInfoBean? {
        return selectedLocationState.value
    }

    private fun setSelectedLocation(selectedLocation: ShowLocationInfoBean?) {
        selectedLocationState.value = selectedLocation
    }

    private fun requestLocationPermission() {
        val helper = LocationPermissionHelper
        if (helper.hasLocationPermission(this)) {
            return
        }
        // 102 is the request code passed to LocationPermissionHelper.requestLocationPermission for
        // this request.
        helper.requestLocationPermission(this, 102,
            object : PermissionManager.PermissionListener {
                override fun onGranted(permissions: Array<String>, requestCode: Int) {
                }

                override fun onDenied(
                    permissions: Array<String>,
                    requestCode: Int,
                    permanentlyDenied: Boolean
                ) {
                    // The unavailable-location dialog appears only when the rationale check
                    // passes; other denials are silent.
                    if (LocationPermissionHelper.shouldShowRationale(
                            this@FakeLocationActivity
                        )
                    ) {
                        showLocationUnavailableDialog()
                    }
                }
            })
    }

    private fun onLocateClicked() {
        if (isLocationReady()) {
            startLocationHelper()
        } else {
            // Both steps can run in a single tap: the permission prompt, and also the system
            // location settings when GPS is off.
            requestLocationPermission()
            ensureLocationEnabled()
        }
    }

    private fun startLocationHelper() {
        locationHelper.onLocationResult(this)
    }

    private fun ensureLocationEnabled() {
        if (!locationManager.isGpsEnabled()) {
            locationManager.openLocationSettings(this)
        }
    }

    /**
     * 请求服务端获取坐标对应的位置描述
     */
    private fun generateFakeLocation(latitude: Double, longitude: Double) {
        // latitude and longitude here are the GCJ-02 map center taken from currentLatLng.
        GetPositionApi(pageTag, latitude, longitude, null, null).execute(object : HttpCallback<String?> {
            override fun onFailure(code: Int, msg: String) {
                resume()
                setTitle3(msg)
            }

            override fun onSuccess(data: String?) {
                resume()
                AppLog.info("location_location", "location gen success position " + data)
                // Empty or null data counts as failure; the message depends on whether the network
                // is available.
                if (data.isNullOrEmpty()) {
                    if (!NetworkUtils.isNetworkAvailable(GalnoToApplication.getInstance())) {
                        setTitle3("哎呀，网络貌似有点差~")
                    } else {
                        setTitle3("定位失败")
                    }
                    return
                }
                // Converted back to WGS-84 so the returned ShsLocation uses the same system as
                // device fixes, while data is kept as its position text.
                val wgsPoint: DoubleArray =
                    CoordinateTransform.gcj02ToWgs84(latitude, longitude)
                val location = ShsLocation(ShsLocation.Way.FAKE, wgsPoint[0], wgsPoint[1])
                location.position = data
                showSetLocationDialog(location)
            }
        })
    }

    private fun showSetLocationDialog(location: ShsLocation) {
        AppLog.debugFormat(
            "setting_fake_location",
            "select location : %s-%s-%s-%s",
            location.country,
            location.province,
            location.city,
            location.district)
        // Both branches return the location the same way; they differ in dialog text and in which
        // listener class handles confirm.
        if (RuntimeRegistry.getInstance().runtimeStateReader.inSuperPrivilege()) {
            ConfirmDialog2(this)
                .setHint(getString(R.string.location_set_location_prompt, location.address()))
                .setCancelText(getString(R.string.cancel))
                .setConfirmText(getString(R.string.confirm))
                .setButtonListener(SetLocationConfirmListener(location, this))
                .show()
        } else {
            ConfirmDialog2(this)
                .setTitleText("你可以免费设置一次")
                .setHint(getString(R.string.location_set_location_prompt_free, location.address()))
                .setCancelText(getString(R.string.cancel))
                .setConfirmText(getString(R.string.confirm))
                .setButtonListener(PaidSetLocationConfirmListener(location, this))
                .show()
        }
    }

    class SetLocationConfirmListener(private val location: ShsLocation, private val activity: FakeLocationActivity) :
        ConfirmDialog2.ButtonClickListener {
        /**
         * Hands the location back to the caller with RESULT_OK under location_info; cancel only
         * closes the dialog.
         */
        override fun onConfirm() {
            val result = Intent()
            result.putExtra("location_info", location)
            this.activity.setResult(Activity.RESULT_OK, result)
            this.activity.finish()
        }

        override fun onCancel() {
        }
    }

    class PaidSetLocationConfirmListener(
        private val location: ShsLocation, private val activity: FakeLocationActivity
    ) : ConfirmDialog2.ButtonClickListener {
        /**
         * Same result as SetLocationConfirmListener: location_info with RESULT_OK, then finish.
         */
        override fun onConfirm() {
            val intent = Intent()
            intent.putExtra("location_info", location)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }

        override fun onCancel() {
        }
    }

    private fun showLocationUnavailableDialog() {
        val dialog = SimpleDialog(this)
        dialog.setTitleText("暂时获取不到你的位置")
            .setMessage("由于某种不可知原因，我们暂时获取不到你的位置，请前往系统设置-她说-开启地理位置权限")
            .setPositiveText("去设置")
            .setPositiveListener(View.OnClickListener { v -> openSystemSettings(v) })
        // Skips showing the dialog when the activity is already finishing.
        if (!this.isFinishing) {
            dialog.show()
        }
    }

    private fun openSystemSettings(v: View) {
        // Opens this app's system details page, where the location permission can be granted.
        PermissionManager.getInstance().openAppDetailsSettings(this)
    }

    companion object
}
