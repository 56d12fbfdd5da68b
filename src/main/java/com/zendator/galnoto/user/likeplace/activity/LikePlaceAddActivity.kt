/*
 * Shows a Baidu map with a marker at a place supplied by the presenter, next to that place's name,
 * address, summary, optional subtitle and opening hours, and a text field whose entry the user
 * confirms. onPreCreate initializes the map SDK in GCJ02 mode. initView then builds the MapView,
 * fills the texts and sets the confirm button state. initEvent wires the map-loaded callback, the
 * text watcher and clicks. Once the map loads, centerMapOnLocation converts the WGS84 coordinates,
 * adds the marker and recenters. A valid confirm hands the text to the presenter, and
 * finishWithResult returns the chosen bean to the caller.
 */
package com.zendator.galnoto.user.likeplace.activity

import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.common.BaiduMapSDKException
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.CustomMapStyleCallBack
import com.baidu.mapapi.map.MapCustomStyleOptions
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.model.LatLng
import com.zendator.library.views.InvalidContentLinearLayoutManager
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.SoftInputActivityViewBinding
import com.zendator.galnoto.user.likeplace.bean.LikePlaceDetailBean

import placepresenter.LikePlacePresenter
import placeview.LikePlaceAddView
import app.util.CoordinateTransform
import app.util.ScreenMetrics
import app.util2.dpToPx
import com.zendator.library.tools.ViewUtils
import app.decor.EdgeSpacingDecoration
import databinding.ActivityLikePlaceAddBinding
import app.log.AppLog as AppLogger

class LikePlaceAddActivity : SoftInputActivityViewBinding<LikePlacePresenter, ActivityLikePlaceAddBinding>(),
    LikePlaceAddView, BaiduMap.OnMapStatusChangeListener {

    /**
     * Created in code in initView rather than inflated, and set to null in onPreDestroy, so the
     * later null-safe onPause and onResume calls do nothing after destruction.
     */
    private var mapView: MapView? = null
    private var baiduMap: BaiduMap? = null

    override fun createPresenter(): LikePlacePresenter? {
        return LikePlacePresenter(this, this)
    }

    override fun initData() {
    }

    override fun createBinding(): ActivityLikePlaceAddBinding? {
        return ActivityLikePlaceAddBinding.inflate(layoutInflater)
    }

    override fun initState(savedInstanceState: Bundle?) {
        let {
            // The spacer is made exactly as tall as the keyboard; requestLayout is needed because
            // changing layoutParams.height alone does not trigger a new measure pass.
            setHeightListener(object : SoftInputActivityViewBinding.KeyboardHeightListener {
                override fun onKeyboardHeightChanged(keyboardHeight: Int) {
                    binding?.keyboardSpacer?.layoutParams?.height = keyboardHeight
                    binding?.keyboardSpacer?.requestLayout()
                }
            })
        }
    }

    override fun initEvent() {
        binding?.root?.let { bindRootLayout(it) }
        // Relies on baiduMap having been set in initView; if it is still null here, neither map
        // callback is attached.
        baiduMap?.setOnMapStatusChangeListener(this)
        // Centering waits for map load because centerMapOnLocation reads view heights, which are 0
        // before layout.
        baiduMap?.setOnMapLoadedCallback {
            centerMapOnLocation()
        }
        setWrappedClickListeners(binding?.confirmButton)
        // The confirm button follows the field: enabled while it has text, dimmed and disabled
        // when it is empty.
        binding?.inputEdit?.let { editText ->
            ViewUtils.onTextChanged(editText) { hasText ->
                setConfirmButtonEnabled(hasText)
            }
        }
    }

    override fun initView() {
        // 初始化地图
        initBaseView()
        // The MapView fills mapContainer through MATCH_PARENT frame parameters.
        mapView = MapView(this)
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        mapView?.layoutParams = layoutParams
        binding?.mapContainer?.addView(mapView)
        mapView?.showZoomControls(false)
        // The !! cannot fail here, since mapView was assigned just above.
        baiduMap = mapView!!.map
        baiduMap?.mapType = BaiduMap.MAP_TYPE_NORMAL
        //关闭定位功能
        baiduMap?.isMyLocationEnabled = false
        val uiSettings = baiduMap?.uiSettings
        //不允许地图旋转
        uiSettings?.isRotateGesturesEnabled = false

        val options = MapCustomStyleOptions()
        options.customStyleId("YOUR_CUSTOM_STYLE_ID")
        mapView?.setMapCustomStyle(options, object : CustomMapStyleCallBack {
            override fun onPreLoadLastCustomMapStyle(s: String): Boolean {
                return false
            }

            override fun onCustomMapStyleLoadSuccess(
                success: Boolean,
                s: String
            ): Boolean {
                return false
            }

            override fun onCustomMapStyleLoadFailed(
                i: Int,
                s: String,
                s1: String
            ): Boolean {
                return false
            }
        })

        // 设置地图缩放级别
        val builder = MapStatus.Builder()
        // Initial zoom 16 before any location is applied; centerMapOnLocation builds a fresh
        // status and sets zoom 16 again.
        builder.zoom(16f)
        baiduMap?.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))

        binding?.addressText?.text = presenter?.placeName
        // Only null hides the subtitle and its divider; an empty string still shows both.
        if (presenter?.subtitle != null) {
            ViewUtils.showAll(binding?.subtitleText, binding?.subtitleDivider)
            binding?.subtitleText?.text = presenter?.subtitle
        } else {
            ViewUtils.hideAll(binding?.subtitleText, binding?.subtitleDivider)
        }

        binding?.nameText?.text = presenter?.address
        binding?.descriptionText?.text = presenter?.summary

        // Unlike the subtitle, opening hours are hidden for both null and empty values.
        if (presenter?.openingHours?.isNotEmpty() == true) {
            binding?.openTimeText?.let { ViewUtils.show(it) }
            // The hours are shown after a fixed label prefix.
            binding?.openTimeText?.text = "开放时间：" + presenter?.openingHours
        } else {
            binding?.openTimeText?.let { ViewUtils.hide(it) }
        }

        // Suggestions scroll horizontally with 5 dp spacing from EdgeSpacingDecoration.
        binding?.suggestionList?.layoutManager =
            InvalidContentLinearLayoutManager(baseContext, RecyclerView.HORIZONTAL, false)
        binding?.suggestionList?.adapter = presenter?.suggestionAdapter
        binding?.suggestionList?.addItemDecoration(EdgeSpacingDecoration(dpToPx(5)))
        binding?.inputEdit?.requestFocus()
        addInputViews(binding?.inputEdit)

        // 处理缓存的输入内容
        if (presenter?.inputText?.isNotEmpty() == true) {
            binding?.inputEdit?.setText(presenter!!.inputText!!)
            binding?.inputEdit?.let { ViewUtils.showKeyboard(it) }
            setConfirmButtonEnabled(true)
        } else {
            setConfirmButtonEnabled(false)
        }
    }

    override fun onPreCreate() {
        super.onPreCreate()
        // Must run before initView creates the MapView. A BaiduMapSDKException is ignored, and the
        // coordinate type is still set.
        try {
            SDKInitializer.initialize(GalnoToApplication.getInstance())
        } catch (e: BaiduMapSDKException) {
        }
        // 百度地图设置坐标系为 GCJ02 坐标
        SDKInitializer.setCoordType(CoordType.GCJ02)
    }

    override fun onRestoreState(savedInstanceState: Bundle) {
    }

    override fun onPreDestroy() {
        super.onPreDestroy()
        // Activity销毁时同时销毁地图控件
        mapView?.onDestroy()
        mapView = null
        baiduMap?.isMyLocationEnabled = false
    }

    private fun centerMapOnLocation() {
        val builder = MapStatus.Builder()
        builder.zoom(16f)
        // Without both coordinates, only the zoom is applied, with no marker and no recentering.
        if (presenter?.longitude != null && presenter?.latitude != null) {
            // Takes latitude first; the returned array holds latitude at index 0 and longitude at
            // index 1, matching LatLng(lat, lng). latLng!! asserts that the conversion produced a
            // result.
            val latLng = CoordinateTransform.wgs84ToGcj02(presenter!!.latitude!!, presenter!!.longitude!!)

            AppLogger.log(
                "location_map",
                "init " + presenter!!.latitude + "-" + presenter!!.longitude + " " + latLng!!.getOrNull(
                    0
                ) + "-" + latLng.getOrNull(1)
            )

            val point = LatLng(latLng[0], latLng[1])
            // 设置图标
            val bitmapDescriptor =
                BitmapDescriptorFactory.fromResource(R.drawable.ic_location_place)

            // 设置Marker覆盖物的中心为坐标点
            val option: OverlayOptions = MarkerOptions()
                .position(point) //设置marker的位置
                .icon(bitmapDescriptor) //设置marker图标
                .anchor(0.5f, 0.5f)
            baiduMap?.addOverlay(option)

            // targetScreen puts the marker at the horizontal screen center. Vertically it goes at
            // half the map height left after subtracting the top and bottom views, each counting 0
            // if absent. Example: map 1600, top 200, bottom 600 gives (1600-200-600)/2 = 400.
            val screenX = ScreenMetrics.getScreenWidth(this) / 2
            val screenY =
                (((mapView?.height ?: 0) - (binding?.topView?.height
                    ?: 0) - (binding?.bottomView?.height ?: 0)) / 2)

            builder.targetScreen(Point(screenX, screenY))
            builder.target(point)
        }
        val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build())
        baiduMap?.setMapStatus(mMapStatusUpdate)
    }

    override fun onMapStatusChangeStart(mapStatus: MapStatus?) {
    }

    override fun onMapStatusChangeStart(mapStatus: MapStatus?, reason: Int) {
    }

    override fun onMapStatusChange(mapStatus: MapStatus?) {
    }

    override fun onMapStatusChangeFinish(mapStatus: MapStatus?) {

    }

    /**
     * Clearing first, then setting, then moving the selection to text.length leaves the cursor
     * after the inserted text.
     */
    override fun setInputText(text: String) {
        binding?.inputEdit?.text?.clear()
        binding?.inputEdit?.setText(text)
        binding?.inputEdit?.setSelection(text.length)
    }

    override fun onPauseHook() {
        super.onPauseHook()
        mapView?.onPause()
    }

    override fun onPreResume() {
        super.onPreResume()
        mapView?.onResume()
    }

    /**
     * The disabled state is shown with 0.4 alpha as well as isEnabled=false.
     */
    private fun setConfirmButtonEnabled(enabled: Boolean) {
        if (enabled) {
            binding?.confirmButton?.alpha = 1f
            binding?.confirmButton?.isEnabled = true
        } else {
            binding?.confirmButton?.alpha = 0.4f
            binding?.confirmButton?.isEnabled = false
        }
    }

    /**
     * The caller reads the bean from the "like_place_pin" extra under RESULT_OK.
     */
    override fun finishWithResult(data: LikePlaceDetailBean?) {
        val intent = Intent()
        intent.putExtra("like_place_pin", data)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onClick(v: View?) {
        if (v == null) return

        when {
            (v == binding?.confirmButton) -> {
                // The emptiness check uses the trimmed text, so whitespace-only input does
                // nothing. The 15-character limit and the submitted value both use the untrimmed
                // text, so "abc" followed by 13 spaces (16 characters) triggers the toast.
                val name = binding?.inputEdit?.text?.toString()?.trim()
                if (!name.isNullOrEmpty()) {
                    if (binding!!.inputEdit.text!!.length > 15) {
                        showTextToast(this, 0, "最多可输入15个字符")
                    } else {
                        presenter?.submitText(binding?.inputEdit?.text?.toString())
                    }
                }
            }

            else -> super.onClick(v)
        }
    }
}
