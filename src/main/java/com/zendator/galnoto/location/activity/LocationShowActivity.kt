/*
 * Shows a chosen point of interest on an embedded Baidu map next to the user's own position, and
 * hands the point off to an installed navigation app on request. initData reads the user location
 * and the POI from the launching intent. onPreCreate prepares the map SDK before any view exists.
 * initView fills the text lines, builds the MapView and drops the markers, and the lifecycle hooks
 * forward pause, resume and destroy to that view. The fields mapView, baiduMap, location and poi
 * are shared by every method, so initView and onClick depend on initData having filled location
 * and poi first.
 */
package com.zendator.galnoto.location.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.ShadowCardBinding3
import app.log.AppLog
import app.util.CoordinateTransform
import com.zendator.library.tools.ThirdAppUtils
import app.util.NetworkUtils
import app.view3.gone
import app.view3.visible
import bottomitem.Payload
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
import com.baidu.mapapi.utils.DistanceUtil
import com.zendator.framework.data.location.PoiBean
import com.zendator.library.location.ShsLocation
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import java.text.DecimalFormat

class LocationShowActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, ShadowCardBinding3>() {

    /**
     * Created in initView and reset to null in onPreDestroy, so the lifecycle hooks use safe calls
     * and do nothing before the view exists or after it is destroyed.
     */
    private var mapView: MapView? = null
    private var baiduMap: BaiduMap? = null
    /**
     * The user's position, whose hasGps flag decides whether a distance is shown; it is null when
     * the intent lacks the extra.
     */
    private var location: ShsLocation? = null
    /**
     * The target point; its lat and lng are nullable on their own, so every use checks both before
     * building a LatLng.
     */
    private var poi: PoiBean? = null
    /**
     * No presenter is used; all logic lives in this activity.
     */
    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initData() {
        // getParcelableExtra yields null for a missing key, which simply leaves out the matching
        // marker, distance and navigation targets.
        location = this.intent.getParcelableExtra("location_info")
        poi = this.intent.getParcelableExtra("location_poi_select")
    }

    override fun initEvent() {
        // These four views send their clicks to onClick below.
        setWrappedClickListeners(binding?.shadowOne, binding?.labelText, binding?.shadowTwo, binding?.contentLayout)
    }

    override fun onPreCreate() {
        super.onPreCreate()
        // An initialization failure is caught and ignored, so setCoordType still runs and the
        // activity goes on.
        try {
            SDKInitializer.initialize(GalnoToApplication.getInstance())
        } catch (e: BaiduMapSDKException) {
        }
        // The map expects GCJ02 input from here on, which is why every coordinate is passed
        // through wgs84ToGcj02 before it reaches the map or a navigation app.
        SDKInitializer.setCoordType(CoordType.GCJ02)
    }

    override fun onPreDestroy() {
        super.onPreDestroy()
        // 释放地图资源
        mapView?.onDestroy()
        // Nulling after onDestroy keeps onPause or onResume from reaching a destroyed view.
        mapView = null
        // 关闭定位图层
        baiduMap?.isMyLocationEnabled = false
    }

    override fun onPauseHook() {
        super.onPauseHook()
        mapView?.onPause()
    }

    override fun onPreResume() {
        super.onPreResume()
        mapView?.onResume()
    }

    override fun initView() {
        initSystemBars()

        binding?.emojiTextThree?.text = poi?.name

        // Builds a line of the form "distance | address". Under 100 m a fixed label is used. From
        // 100 to 1000 m inclusive the value is truncated, so 350.7 gives "350m" and 1000 gives
        // "1000m". Above 1000 m it is shown in km with one decimal, so 12560 gives 12.56 and then
        // "12.6km".
        val distanceAndAddress = StringBuilder()
        // A distance needs both POI coordinates and a GPS fix; without them the line holds only
        // the address.
        if (poi?.lat != null && poi?.lng != null && location?.hasGps == true) {
            val poiLatLng = LatLng(poi?.lat!!, poi?.lng!!)
            val myLatLng = LatLng(location?.latitude!!, location?.longitude!!)
            val distance = DistanceUtil.getDistance(poiLatLng, myLatLng)
            if (distance < 100) {
                distanceAndAddress.append("100m 以内")
            } else if (100 <= distance && distance <= 1000) {
                distanceAndAddress.append("${distance.toInt()}m")
            } else {
                distanceAndAddress.append("${DecimalFormat("#.#").format((distance / 1000f))}km") //结果保留一位小数
            }
        }
        // The separator is added only when both parts exist. With only one part the line holds it
        // alone, and with neither the text is set empty.
        if (distanceAndAddress.isNotEmpty() && poi?.address.isNullOrEmpty().not()) {
            distanceAndAddress.append(" | ")
        }
        if (poi?.address.isNullOrEmpty().not()) {
            distanceAndAddress.append(poi!!.address)
        }
        binding?.emojiTextOne?.text = distanceAndAddress.toString()

        // The extra info line is hidden entirely when there is no text, rather than shown blank.
        if (poi?.info.isNullOrEmpty().not()) {
            binding?.emojiTextTwo?.visible()
            binding?.emojiTextTwo?.text = poi?.info
        } else {
            binding?.emojiTextTwo?.gone()
        }

        // The map is built in code and added to badgeLayout to fill it completely.
        mapView = MapView(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        }
        binding?.badgeLayout?.addView(mapView)

        mapView?.showZoomControls(false)
        // The not-null assertion holds because mapView was assigned just above.
        baiduMap = mapView!!.map
        //设置地图类型
        baiduMap?.mapType = BaiduMap.MAP_TYPE_NORMAL
        //关闭定位图层
        baiduMap?.isMyLocationEnabled = false
        // 禁用地图旋转手势
        baiduMap?.uiSettings?.isRotateGesturesEnabled = false

        // Marks the user's own position. Anchor 0.5,0.5 places the icon's centre on the point. The
        // converted result is read as index 0 for latitude and index 1 for longitude.
        if (location != null) {
            val coordinates = CoordinateTransform.wgs84ToGcj02(
                location!!.latitude, // WGS84纬度
                location!!.longitude // WGS84经度
            )
            AppLog.debug("location_map", "init ${location!!.latitude}-${location!!.longitude} ${coordinates!!.getOrNull(0)}-${coordinates.getOrNull(1)}")

            //定义Maker坐标点
            val point = LatLng(coordinates[0], coordinates[1])
            val bitmap = BitmapDescriptorFactory.fromResource(R.drawable.location_icon_center)
            //构建MarkerOption，用于在地图上添加Marker
            val option = MarkerOptions()
                .position(point)
                .icon(bitmap)
                .anchor(0.5f, 0.5f)
            //在地图上添加Marker，并显示
            baiduMap?.addOverlay(option)
        }

        // Zoom 16 is always applied, but the centre is moved only when the POI has coordinates;
        // otherwise the map keeps its default centre.
        val mapStatusBuilder = MapStatus.Builder().zoom(16F)
        // The POI marker sets no anchor, unlike the user marker, and its converted point also
        // becomes the map centre.
        if (poi?.lat != null && poi?.lng != null) {
            val coordinates = CoordinateTransform.wgs84ToGcj02(
                poi?.lat!!, // WGS84纬度
                poi?.lng!! // WGS84经度
            )
            AppLog.debug("location_map", "init ${poi!!.lat}-${poi!!.lng} ${coordinates!!.getOrNull(0)}-${coordinates.getOrNull(1)}")

            //定义Maker坐标点
            val point = LatLng(coordinates[0], coordinates[1])
            val bitmap = BitmapDescriptorFactory.fromResource(R.drawable.location_map_mark)
            //构建MarkerOption，用于在地图上添加Marker
            val option = MarkerOptions()
                .position(point)
                .icon(bitmap)
            //在地图上添加Marker，并显示
            baiduMap?.addOverlay(option)
            mapStatusBuilder.target(point)
        }

        // The status is applied once, without animation, after both markers are added.
        baiduMap?.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatusBuilder.build()))
    }

    /**
     * Branches by comparing the clicked view with the binding's views.
     */
    override fun onClick(view: View?) {
        if (view == null) {
            return
        }
        when (view) {
            binding?.shadowOne -> {
                if (location != null) {
                    // Recentres on the user's converted position with animation and keeps the
                    // current zoom; nothing happens without a location.
                    val (gcjLat, gcjLng) = CoordinateTransform.wgs84ToGcj02(
                        location!!.latitude, // WGS84纬度
                        location!!.longitude // WGS84经度
                    )
                    val point = LatLng(gcjLat, gcjLng)
                    baiduMap?.animateMapStatus(MapStatusUpdateFactory.newLatLng(point))
                }
            }
            binding?.labelText -> {
                // Only apps whose package is installed get an item. onItemClick later matches on
                // the item text, so each label added here must equal its branch label there
                // exactly.
                val builder = BottomMenuView.Builder(this)
                if (NetworkUtils.isAppInstalled(this@LocationShowActivity, "com.baidu.BaiduMap")) {
                    builder.addItem("百度地图")
                }
                if (NetworkUtils.isAppInstalled(this@LocationShowActivity, "com.autonavi.minimap")) {
                    builder.addItem("高德地图")
                }
                if (NetworkUtils.isAppInstalled(this@LocationShowActivity, "com.tencent.map")) {
                    builder.addItem("腾讯地图")
                }
                if (NetworkUtils.isAppInstalled(this@LocationShowActivity, "com.google.android.apps.maps")) {
                    builder.addItem("Google地图")
                }
                // With no matching app a toast is shown and no menu is built.
                if (builder.items.isEmpty()) {
                    this.showToast("未检测到任何导航软件，暂不支持导航")
                } else {
                    val bottomMenuView = builder
                        .setCancelRes(R.string.cancel)
                        .build()
                    bottomMenuView.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
                        override fun onTitleClick() {
                            this@LocationShowActivity.dismissBottomView()
                        }

                        override fun onItemClick(bottomMenuItem: Payload, position: Int) {
                            // The menu is dismissed before any app is launched, whichever item was
                            // picked.
                            this@LocationShowActivity.dismissBottomView()
                            // Each branch converts the POI coordinates and passes them with the
                            // name and address, empty strings when null, plus this app's package
                            // name. A POI without coordinates makes the choice do nothing, and any
                            // unknown text is ignored.
                            when (bottomMenuItem.text) {
                                "百度地图" -> {
                                    if (poi?.lat != null && poi?.lng != null) {
                                        val (gcjLat, gcjLng) = CoordinateTransform.wgs84ToGcj02(
                                            poi!!.lat!!, // WGS84纬度
                                            poi!!.lng!! // WGS84经度
                                        )
                                        ThirdAppUtils.jumpBaiduMapMarker(
                                            this@LocationShowActivity,
                                            gcjLat,
                                            gcjLng,
                                            poi!!.name ?: "",
                                            poi!!.address ?: "",
                                            this@LocationShowActivity.packageName,
                                        )
                                    }
                                }
                                "高德地图" -> {
                                    if (poi?.lat != null && poi?.lng != null) {
                                        val (gcjLat, gcjLng) = CoordinateTransform.wgs84ToGcj02(
                                            poi!!.lat!!, // WGS84纬度
                                            poi!!.lng!! // WGS84经度
                                        )
                                        ThirdAppUtils.jumpAMapMarker(
                                            this@LocationShowActivity,
                                            gcjLat,
                                            gcjLng,
                                            poi!!.name ?: "",
                                            poi!!.address ?: "",
                                            this@LocationShowActivity.packageName,
                                        )
                                    }
                                }
                                "腾讯地图" -> {
                                    if (poi?.lat != null && poi?.lng != null) {
                                        val (gcjLat, gcjLng) = CoordinateTransform.wgs84ToGcj02(
                                            poi!!.lat!!, // WGS84纬度
                                            poi!!.lng!! // WGS84经度
                                        )
                                        ThirdAppUtils.jumpTencentMapMarker(
                                            this@LocationShowActivity,
                                            gcjLat,
                                            gcjLng,
                                            poi!!.name ?: "",
                                            poi!!.address ?: "",
                                            this@LocationShowActivity.packageName,
                                        )
                                    }
                                }
                                "Google地图" -> {
                                    if (poi?.lat != null && poi?.lng != null) {
                                        val (gcjLat, gcjLng) = CoordinateTransform.wgs84ToGcj02(
                                            poi!!.lat!!, // WGS84纬度
                                            poi!!.lng!! // WGS84经度
                                        )
                                        ThirdAppUtils.jumpGoogleMapMarker(
                                            this@LocationShowActivity,
                                            gcjLat,
                                            gcjLng,
                                            poi!!.name ?: "",
                                            poi!!.address ?: "",
                                            this@LocationShowActivity.packageName,
                                        )
                                    }
                                }
                                else -> {}
                            }
                        }
                    })
                    showBottomView(bottomMenuView)
                }
            }
            binding?.shadowTwo -> {
                // Closes the screen; the map is released through onPreDestroy.
                this.finish()
            }
            // Clicks on contentLayout are consumed with no action, so they never reach
            // super.onClick.
            binding?.contentLayout -> {
            }
            else -> {
                // Any other view falls back to the base class handling.
                super.onClick(view)
            }
        }
    }

    /**
     * Inflated without a parent; the base class is expected to set it as the content view.
     */
    override fun createBinding(): ShadowCardBinding3 = ShadowCardBinding3.inflate(LayoutInflater.from(this))

    override fun initState(savedInstanceState: Bundle?) {
    }
}
