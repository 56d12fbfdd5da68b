/*
 * Lets the user pick a place near a given set of coordinates. It reads the coordinates and any
 * earlier pick from the intent, requests nearby places, and lists them below header rows in one
 * RecyclerView adapter. Three choices exclude each other and are kept in sync on that shared
 * adapter: the "no location" flag on header 0, the region flag on header 1, and the selected index
 * in the inner place adapter. The confirm view returns whichever choice is active through
 * setResult, and the search view opens another screen whose result is passed straight back.
 * `adapter` is lateinit and created in initData, so initData must run before initView or any click
 * uses it.
 */
package com.zendator.galnoto.location.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import app.binding.PageLoadingBinding3
import app.decor.ColoredDividerDecoration
import app.gesture.fling.IndexListener
import app.location2.LocationLauncher
import app.location3.LocationMapPoiAdapter
import app.location3.RegionHeaderAdapter
import app.util2.DensityUtils
import app.view4.LoadingController
import app.view4.MvpView
import com.zendator.framework.data.location.PoiBean
import com.zendator.framework.data.location.PoiListBean
import com.zendator.library.views.InvalidContentLinearLayoutManager
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.http.HttpCallback
import poi.PoiListRequest

class PoiShowActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, PageLoadingBinding3?>(),
    MvpView {
    /**
     * Coordinate array from the intent. loadPois requires entries 0 and 1 to exist, and the whole
     * array is passed to both the request and the search launcher.
     */
    private var mineLocation: DoubleArray? = null

    /**
     * Earlier pick passed in by the caller. After loading, it either checks the region header or
     * is moved to the top of the list and selected there.
     */
    private var selectedPoi: PoiBean? = null
    /**
     * Null until a request succeeds. It is then taken from the response and handed to the search
     * screen.
     */
    private var isAbroad: Boolean? = null

    /**
     * Backing list read by LocationMapPoiAdapter through getData, and filled only in onSuccess. An
     * index here equals the inner adapter's selected position, and its adapter row is that index
     * plus getHeaderCount().
     */
    private val poiList: MutableList<PoiBean> = ArrayList()
    private lateinit var adapter: RegionHeaderAdapter

    override fun initData() {
        mineLocation = intent.getDoubleArrayExtra("location_mine")
        selectedPoi = intent.getParcelableExtra("location_poi_select")


        adapter = RegionHeaderAdapter(
            object : RegionHeaderAdapter.OnPoiSelectListener {
                // Header 0 is the hide-location option, header 1 the region option.
                override fun onHeaderSelected(headerPosition: Int) {
                    // Each branch acts only when its own choice is not already active. It then
                    // turns that choice on and clears the other two, refreshing only the touched
                    // rows with a payload. Header 0 is ignored unless isHideLocation is set, and
                    // header 1 is ignored unless currentPoi has a region.
                    when (headerPosition) {
                        0 -> {
                            if (adapter.isHideLocation) {
                                if (!adapter.isNoLocationChecked) {
                                    adapter.isNoLocationChecked = true
                                    adapter.notifyItemChanged(0, "payload_change_select")
                                    if (!adapter.currentPoi?.region.isNullOrEmpty()) {
                                        if (adapter.isRegionChecked) {
                                            adapter.isRegionChecked = false
                                            adapter.notifyItemChanged(1, "payload_change_select")
                                        }
                                    }
                                    // -1 means no list row is selected. The old row is found by
                                    // adding the header count to the index; for example, with two
                                    // headers, index 3 refreshes adapter row 5.
                                    if (adapter.locationMapPoiAdapter.getSelectedPosition() != -1) {
                                        val last = adapter.locationMapPoiAdapter.getSelectedPosition()
                                        adapter.locationMapPoiAdapter.setSelectedPosition(-1)
                                        adapter.notifyItemChanged(last + adapter.getHeaderCount(), "payload_change_select")
                                    }
                                }
                            }
                        }

                        1 -> {
                            if (!adapter.currentPoi?.region.isNullOrEmpty()) {
                                if (!adapter.isRegionChecked) {
                                    adapter.isRegionChecked = true
                                    adapter.notifyItemChanged(1, "payload_change_select")
                                    if (adapter.isHideLocation) {
                                        if (adapter.isNoLocationChecked) {
                                            adapter.isNoLocationChecked = false
                                            adapter.notifyItemChanged(0, "payload_change_select")
                                        }
                                    }
                                    if (adapter.locationMapPoiAdapter.getSelectedPosition() != -1) {
                                        val last = adapter.locationMapPoiAdapter.getSelectedPosition()
                                        adapter.locationMapPoiAdapter.setSelectedPosition(-1)
                                        adapter.notifyItemChanged(last + adapter.getHeaderCount(), "payload_change_select")
                                    }
                                }
                            }
                        }
                    }
                }
            },
            LocationMapPoiAdapter(object : IAdapterArrayData<PoiBean> {
                override fun getData(): List<PoiBean> = poiList
            }, object : IndexListener {
                override fun onIndexSelected(position: Int) {
                    // Converts the tapped adapter position into a poiList index. Tapping the row
                    // that is already selected changes nothing.
                    val index = position - adapter.getHeaderCount()
                    if (index != adapter.locationMapPoiAdapter.getSelectedPosition()) {
                        val oldIndex = adapter.locationMapPoiAdapter.getSelectedPosition()
                        adapter.locationMapPoiAdapter.setSelectedPosition(index)
                        adapter.notifyItemChanged(oldIndex + adapter.getHeaderCount(), "payload_change_select")
                        adapter.notifyItemChanged(position, "payload_change_select")
                        if (adapter.isHideLocation) {
                            if (adapter.isNoLocationChecked) {
                                adapter.isNoLocationChecked = false
                                adapter.notifyItemChanged(0, "payload_change_select")
                            }
                        }
                        if (!adapter.currentPoi?.region.isNullOrEmpty()) {
                            if (adapter.isRegionChecked) {
                                adapter.isRegionChecked = false
                                adapter.notifyItemChanged(1, "payload_change_select")
                            }
                        }
                    }
                }
            })
        )
        // Starts with no list row selected; loadPois may select index 0 once data arrives.
        adapter.locationMapPoiAdapter.setSelectedPosition(-1)
    }

    override fun initEvent() {
        // Routes taps on these three views to onClick.
        setWrappedClickListeners(binding?.subtitleText, binding?.hintText, binding?.badgeText)
    }


    override fun initView() {
        setupWindow()
        val layoutManager = InvalidContentLinearLayoutManager(baseContext)
        binding?.list?.setLayoutManager(layoutManager)
        binding?.list?.setAdapter(adapter)

        binding?.list?.addItemDecoration(ColoredDividerDecoration(
            DensityUtils.toPixelInt(0.5),
            DensityUtils.toPixelInt(12),
            0,
            ContextCompat.getColor(this, R.color.dividerLineColor)))
    }

    override fun initState(save: Bundle?) {
        // Shows the loading state first; loadPois replaces it with the list, the title or the
        // retry view.
        showEmpty()
        loadPois()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The returned data holds an array of places and a position. Only the PoiBean at that
        // position is sent back to this screen's caller, and the screen then closes. If the array
        // is missing or empty, the position is out of range, or that entry is not a PoiBean, the
        // screen stays open. A missing position defaults to 0.
        if (requestCode == 1102) {
            if (resultCode == RESULT_OK) {
                val list = data?.getParcelableArrayExtra("location_poi_list")
                if (list != null && list.isNotEmpty()) {
                    val position = data!!.getIntExtra("location_poi_position", 0)
                    for ((index, parcelable) in list.withIndex()) {
                        if (parcelable is PoiBean) {
                            if (index == position) {
                                val result = Intent()
                                result.putExtra("location_poi_select", parcelable)
                                setResult(RESULT_OK, result)
                                finish()
                                break
                            }
                        }
                    }
                }
            }
        }
    }


    override fun onClick(v: View?) {
        if (v != null) {
            if (v === binding?.subtitleText) {
                finish()
            } else if (v === binding?.hintText) {
                // Checks the choices in a fixed order: "no location" returns an empty intent, then
                // the region returns currentPoi, then the selected row returns its place. With no
                // row selected, getOrNull(-1) yields null, so the caller gets RESULT_OK with no
                // place, the same as "no location".
                if (adapter.isHideLocation) {
                    if (adapter.isNoLocationChecked) {
                        setResult(RESULT_OK, Intent())
                        finish()
                        return
                    }
                }
                if (!adapter.currentPoi?.region.isNullOrEmpty()) {
                    if (adapter.isRegionChecked) {
                        val intent = Intent()
                        intent.putExtra("location_poi_select", adapter.currentPoi!!)
                        setResult(RESULT_OK, intent)
                        finish()
                        return
                    }
                }
                val intent = Intent()
                val poi = poiList.getOrNull(adapter.locationMapPoiAdapter.getSelectedPosition())
                if (poi != null) {
                    intent.putExtra("location_poi_select", poi)
                }
                setResult(RESULT_OK, intent)
                finish()
            } else if (v === binding?.badgeText) {
                // Without coordinates the tap is ignored.
                mineLocation?.run {
                    LocationLauncher.searchPoi(this@PoiShowActivity, this, null, isAbroad, true)
                }
            } else super.onClick(v)
        }
    }

    private fun loadPois() {
        // Sends nothing unless the array has at least two entries. In that case the loading state
        // set by initState remains.
        if (mineLocation?.getOrNull(0) != null && mineLocation?.getOrNull(1) != null) {
            PoiListRequest(pageTag, mineLocation!!, mineLocation!!, hasRegion = true).enqueue(object : HttpCallback<PoiListBean?> {
                override fun onSuccess(data: PoiListBean?) {
                    isAbroad = data?.isAbroad

                    val list = data?.poiList
                    if (list != null && list.isNotEmpty()) {
                        showList()

                        poiList.clear()

                        // Any non-empty response turns on the hide-location header and checks it
                        // by default. The selectedPoi handling below may then replace that
                        // default.
                        adapter.isHideLocation = true

                        adapter.isNoLocationChecked = true

                        // Works on a copy, so removing the header entry and reordering leave the
                        // response's own list untouched.
                        val options = ArrayList(list)

                        // A leading entry with a region but no name becomes the region header.
                        if (!options.getOrNull(0)?.region.isNullOrEmpty()) {
                            if (options.getOrNull(0)?.name.isNullOrEmpty()) {
                                adapter.currentPoi = options.getOrNull(0)
                                options.removeAt(0)
                            }
                        }

                        // Compared with equals. If the earlier pick matches the region entry, the
                        // region header is checked. Otherwise the pick is moved to the front and
                        // selected: options [A, B, C] with pick B become [B, A, C] with index 0
                        // selected, and a pick not in the list is simply put first.
                        if (selectedPoi != null) {
                            if (adapter.currentPoi == selectedPoi) {
                                adapter.isNoLocationChecked = false
                                adapter.isRegionChecked = true
                            } else {

                                if (options.contains(selectedPoi)) {
                                    options.remove(selectedPoi)
                                }
                                options.add(0, selectedPoi!!)
                                adapter.isNoLocationChecked = false
                                adapter.locationMapPoiAdapter.setSelectedPosition(0)
                            }
                        }

                        poiList.addAll(options)
                        // A full refresh is needed here because the data, both header flags and
                        // the selection can all change at once.
                        adapter.notifyDataSetChanged()
                    } else {
                        // A response with no places shows only the title view and keeps the list
                        // hidden.
                        showContent()
                    }
                }

                override fun onFailure(code: Int, message: String) {
                    showError()
                }
            })
        }
    }


    fun showError() {
        binding?.titleText?.setVisibility(View.GONE)
        binding?.list?.setVisibility(View.GONE)
        binding?.statusView?.setVisibility(View.VISIBLE)
        // Retry runs the same request again with the same coordinates.
        getLoadingController()?.showRetry { loadPois() }
    }

    fun showEmpty() {
        binding?.titleText?.setVisibility(View.GONE)
        binding?.list?.setVisibility(View.GONE)
        binding?.statusView?.setVisibility(View.VISIBLE)
        getLoadingController()?.showLoading()
    }

    fun showContent() {
        binding?.titleText?.setVisibility(View.VISIBLE)
        binding?.list?.setVisibility(View.GONE)
        binding?.statusView?.setVisibility(View.GONE)
    }

    fun showList() {
        binding?.titleText?.setVisibility(View.GONE)
        binding?.list?.setVisibility(View.VISIBLE)
        binding?.statusView?.setVisibility(View.GONE)
    }

    /**
     * The status view doubles as the loading controller; it is null while there is no binding.
     */
    override fun getLoadingController(): LoadingController? {
        return binding?.statusView
    }

    /**
     * No presenter; the request runs directly from this activity.
     */
    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun createBinding(): PageLoadingBinding3 {
        return PageLoadingBinding3.inflate(layoutInflater)
    }
}
