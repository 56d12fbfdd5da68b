/*
 * Lets the user pick a point of interest on a map: the map starts on the presenter's position with
 * a marker, and each pan that the user finishes is reported to the presenter as a new position.
 * The presenter holds positions in WGS84, while the map SDK is set to GCJ02 in onPreCreate, so
 * every hand-over between them goes through CoordinateTransform. The presenter calls back through
 * onPoiChanged, onPoiSelected, onLocationCleared and refreshPoi to move the map and to switch
 * which of three views is shown. Confirming from the title bar returns the presenter's selected
 * POI as the activity result.
 */
package com.zendator.galnoto.location.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.binding.PageLoadingBinding2
import app.decor.ColoredDividerDecoration
import app.location2.LocationLauncher
import app.location4.LocationMapPresenter
import app.log.AppLog
import app.util.CoordinateTransform
import app.util2.DensityUtils
import app.view3.gone
import app.view3.translationYAnimator
import app.view3.visible
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.common.BaiduMapSDKException
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.zendator.framework.data.location.PoiBean
import com.zendator.library.views.InvalidContentLinearLayoutManager
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import location.LocationView

class LocationMapPoiActivity :
    BaseActivityViewBinding<LocationMapPresenter, PageLoadingBinding2>(),
    LocationView, BaiduMap.OnMapStatusChangeListener {
    /**
     * Both are created in initView: baiduMap is the map of mapView. mapView is destroyed and
     * cleared in onPreDestroy.
     */
    private var baiduMap: BaiduMap? = null
    private var mapView: MapView? = null

    // Set when the map is moved to a selected POI, so that the resulting status change is not reported back
    private var ignoreNextStatusChange = false

    override fun onMapStatusChangeStart(status: MapStatus?) {
    }

    override fun onMapStatusChangeStart(status: MapStatus?, reason: Int) {
    }

    override fun onMapStatusChange(status: MapStatus?) {
    }

    /**
     * Converts the map centre from GCJ02 back to WGS84 and passes it to the presenter as latitude
     * then longitude. A change caused by onPoiSelected clears the flag and returns from the whole
     * method, so it is neither reported nor animated.
     */
    override fun onMapStatusChangeFinish(status: MapStatus?) {
        if (status != null) {
            status.target?.let { target ->
                val latLng = CoordinateTransform.gcj02ToWgs84(
                    target.latitude,
                    target.longitude
                )
                AppLog.debug(
                    "location_map",
                    "onMapStatusChangeFinish $ignoreNextStatusChange ${latLng.getOrNull(0)}-${latLng.getOrNull(1)} ${target.latitude}-${target.longitude}"
                )
                if (ignoreNextStatusChange) {
                    ignoreNextStatusChange = false
                    return
                }
                // A missing array element falls back to 0.0 rather than skipping the call.
                presenter?.postLocationDelayed(latLng.getOrNull(0) ?: 0.0, latLng.getOrNull(1) ?: 0.0)
            }
        }

        // Animates the image's vertical offset through 0, 15 density pixels and 0 over 500 ms.
        // This also runs when status is null.
        binding?.imageView?.let {
            val animator =
                it.translationYAnimator(500L, 0f, DensityUtils.toPixelDensity(15), 0f)
            animator?.start()
        }

    }

    /**
     * The flag is set before the null check, so it is also set when the POI has no coordinates and
     * the map does not move.
     */
    override fun onPoiSelected(poiBean: PoiBean) {
        ignoreNextStatusChange = true
        if (poiBean.lat != null && poiBean.lng != null) {
            // The conversion result is read as [latitude, longitude], matching the LatLng
            // constructor.
            val location = CoordinateTransform.wgs84ToGcj02(poiBean.lat!!, poiBean.lng!!)
            val item = LatLng(location[0], location[1])
            baiduMap?.animateMapStatus(
                MapStatusUpdateFactory.newLatLng(
                    item
                )
            )
        }
    }

    /**
     * Shows the list scrolled to its top, hides the title and content views, then centres the map
     * on the new POI.
     */
    override fun onPoiChanged(poiBean: PoiBean) {
        binding?.recyclerView?.scrollToPosition(0)
        binding?.titleText?.gone()
        binding?.contentLayout?.gone()
        binding?.recyclerView?.visible()
        onPoiSelected(poiBean)
    }

    /**
     * onLocationCleared shows only the title, and refreshPoi below shows only the content layout.
     * Each hides the other two of the three views.
     */
    override fun onLocationCleared() {
        binding?.titleText?.visible()
        binding?.contentLayout?.gone()
        binding?.recyclerView?.gone()
    }

    override fun refreshPoi() {
        binding?.titleText?.gone()
        binding?.contentLayout?.visible()
        binding?.recyclerView?.gone()
    }

    override fun createBinding() = PageLoadingBinding2.inflate(LayoutInflater.from(this))

    override fun initData() {
    }

    /**
     * The listener is only registered if initView has already created baiduMap. Otherwise map
     * panning is never reported.
     */
    override fun initEvent() {
        setWrappedClickListeners(binding?.shadowView, binding?.bodyText, binding?.secondaryActionText)
        baiduMap?.setOnMapStatusChangeListener(this)
        binding?.titleBar?.setRightClickListener { confirmSelectedPoi() }
    }

    /**
     * Does nothing while the presenter has no selected POI, so the activity stays open.
     */
    private fun confirmSelectedPoi() {
        presenter?.selectedPoi?.let { data ->
            val intent = Intent()
            intent.putExtra("location_poi_select", data)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun createPresenter() = LocationMapPresenter(this, this)

    /**
     * Builds the map in code inside bottomFrame, with rotation and the my-location layer turned
     * off. The presenter's adapter is attached to the list here.
     */
    override fun initView() {
        initSystemBars()
        binding?.recyclerView?.layoutManager = InvalidContentLinearLayoutManager(this)
        binding?.recyclerView?.addItemDecoration(
            ColoredDividerDecoration(
                DensityUtils.toPixel(0.5), DensityUtils.toPixel(12), 0,
                ContextCompat.getColor(this, R.color.divider_line)
            )
        )
        binding?.recyclerView?.adapter = presenter?.locationMapPoiAdapter

        mapView = MapView(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        binding?.bottomFrame?.addView(mapView)
        mapView?.showZoomControls(false)
        baiduMap = mapView!!.map
        baiduMap?.mapType = BaiduMap.MAP_TYPE_NORMAL
        baiduMap?.isMyLocationEnabled = false
        baiduMap?.uiSettings?.isRotateGesturesEnabled = false

        // Zoom 16 is always applied. A target and marker are added only when the presenter has
        // both latitude and longitude. Otherwise the map keeps its default centre.
        val builder = MapStatus.Builder()
        builder.zoom(16f)
        presenter?.let { p ->
            p.longitude?.let { longitude ->
                p.latitude?.let { latitude ->
                    val location = CoordinateTransform.wgs84ToGcj02(latitude, longitude)

                    AppLog.debug(
                        "location_map",
                        "init $latitude-$longitude ${location.getOrNull(0)}-${location.getOrNull(1)}"
                    )

                    val latLng = LatLng(location[0], location[1])
                    // The anchor 0.5, 0.5 centres the icon on the point rather than placing its
                    // bottom edge there.
                    val bitmap = BitmapDescriptorFactory.fromResource(R.drawable.locationmap_target)
                    val option = MarkerOptions()
                        .position(latLng)
                        .icon(bitmap)
                        .anchor(0.5f, 0.5f)
                    baiduMap?.addOverlay(option)
                    builder.target(latLng)
                }
            }
        }

        baiduMap?.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
    }

    override fun initState(view: Bundle?) {
    }

    /**
     * Each branch acts only when the presenter has both coordinates. super.onClick runs afterwards
     * for every non-null view.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            when (v) {
                // Moves the map back to the presenter's own position. The resulting status change
                // is reported like a user pan, because the ignore flag is not set here.
                binding?.shadowView -> {
                    presenter?.let { p ->
                        p.longitude?.let { longitude ->
                            p.latitude?.let { latitude ->
                                val location = CoordinateTransform.wgs84ToGcj02(latitude, longitude)
                                val latLng = LatLng(location[0], location[1])
                                baiduMap?.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng))
                            }
                        }
                    }
                }
                // Reloads the POI list around the current map centre, or around the presenter's
                // position if the map has no target. The list takes longitude first, so a
                // converted centre of [30.1, 120.2] is passed as [120.2, 30.1].
                binding?.bodyText -> {
                    presenter?.let { p ->
                        p.longitude?.let { longitude ->
                            p.latitude?.let { latitude ->
                                if (baiduMap?.mapStatus?.target?.longitude != null && baiduMap?.mapStatus?.target?.latitude != null) {
                                    val location = CoordinateTransform.gcj02ToWgs84(
                                        baiduMap!!.mapStatus.target.latitude,
                                        baiduMap!!.mapStatus.target.longitude
                                    )
                                    p.loadPoiList(doubleArrayOf(location[1], location[0]))
                                } else {
                                    p.loadPoiList(doubleArrayOf(longitude, latitude))
                                }
                            }
                        }

                    }
                }
                // Opens the POI search with the presenter's position and the map centre, both
                // longitude first. The centre is null when the map has no target. The region
                // string comes from this activity's own launch intent.
                binding?.secondaryActionText -> {
                    presenter?.let { p ->
                        p.longitude?.let { longitude ->
                            p.latitude?.let { latitude ->
                                LocationLauncher.searchPoi(
                                    this,
                                    doubleArrayOf(longitude, latitude),
                                    // The map's GCJ02 centre goes to WGS84, as the position beside it.
                                    if (baiduMap?.mapStatus?.target?.longitude != null && baiduMap?.mapStatus?.target?.latitude != null)
                                        CoordinateTransform.gcj02ToWgs84(
                                            baiduMap!!.mapStatus.target.latitude,
                                            baiduMap!!.mapStatus.target.longitude
                                        ).let { doubleArrayOf(it[1], it[0]) }
                                    else null,
                                    p.isAbroad2, false,
                                    intent.getStringExtra("location_search_poi_region")
                                )
                            }
                        }
                    }
                }
            }

            super.onClick(v)
        }
    }

    /**
     * Initialises the map SDK before the view is created, since initView constructs a MapView.
     */
    override fun onPreCreate() {
        super.onPreCreate()
        try {
            SDKInitializer.initialize(GalnoToApplication.instance)
        } catch (e: BaiduMapSDKException) {
        }
        //用此方法设置您使用的坐标类型.
        SDKInitializer.setCoordType(CoordType.GCJ02)
    }

    /**
     * The MapView is destroyed and dropped, while baiduMap is still referenced for the last
     * setting.
     */
    override fun onPreDestroy() {
        super.onPreDestroy()
        mapView?.onDestroy()
        mapView = null
        baiduMap?.isMyLocationEnabled = false
    }

    /**
     * Forwards pause and resume to the MapView, which needs these calls to follow the activity
     * lifecycle.
     */
    override fun onPauseHook() {
        super.onPauseHook()
        mapView?.onPause()
    }

    override fun onPreResume() {
        super.onPreResume()
        mapView?.onResume()
    }
}
