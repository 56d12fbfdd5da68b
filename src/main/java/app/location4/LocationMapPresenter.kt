/*
 * Drives a location picker: it keeps a list of nearby points of interest in the model, shows them
 * through LocationMapPoiAdapter and reports the chosen one to LocationView. Location updates go
 * through postLocationDelayed, whose handler waits one second and then calls loadPoiList. A newer
 * update or a tap on a list item cancels the pending load. loadPoiList and the 1102 activity
 * result both rebuild model.poiList with the chosen point first and reset the adapter selection to
 * 0, while the latitude and longitude getters supply the reference location for each query.
 */
package app.location4

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.os.Parcelable
import com.zendator.framework.data.location.PoiBean
import com.zendator.framework.data.location.PoiListBean
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.location.model.LocationMapPoiModel
import app.gesture.fling.IndexListener
import location.LocationView
import app.location3.LocationMapPoiAdapter
import app.player.PlayerView
import weakhandler.WeakMainHandler

class LocationMapPresenter(baseView: PlayerView, iView: LocationView) :
    BaseMvpPresenter<LocationMapPoiModel, LocationView>(baseView, iView, LocationMapPoiModel()) {
    /**
     * Prefers shsLocation; otherwise reads residenceLocation, which is ordered [longitude,
     * latitude], so index 1 is the latitude. Null when neither is set.
     */
    val latitude: Double?
        get() = if (model.shsLocation != null) {
            model.shsLocation?.latitude
        } else {
            model.residenceLocation?.get(1)
        }
    /**
     * Same source choice as latitude, reading index 0 of residenceLocation.
     */
    val longitude: Double?
        get() = if (model.shsLocation != null) {
            model.shsLocation?.longitude
        } else {
            model.residenceLocation?.get(0)
        }
    val poiSelect: PoiBean?
        get() = model.poiSelect
    val isAbroad2: Boolean?
        get() = model.isAbroad
    /**
     * Item at the adapter's selected position in model.getData(); getOrNull yields null when that
     * position is out of range, for example on an empty list.
     */
    val selectedPoi: PoiBean?
        get() = model.getData().getOrNull(locationMapPoiAdapter.getSelectedPosition()) as PoiBean?

    private val handler = LocationHandler(this)
    lateinit var locationMapPoiAdapter: LocationMapPoiAdapter

    init {
        // A tap moves the selection. The old and new rows are redrawn with a payload so that only
        // their selection state changes, and then the view is told which point was picked. Tapping
        // the row that is already selected does nothing.
        locationMapPoiAdapter = LocationMapPoiAdapter(model, object : IndexListener {
            override fun onIndexSelected(position: Int) {
                if (position != locationMapPoiAdapter.getSelectedPosition()) {
                    val oldPosition = locationMapPoiAdapter.getSelectedPosition()
                    locationMapPoiAdapter.setSelectedPosition(position)
                    locationMapPoiAdapter.notifyItemChanged(oldPosition, "payload_change_select")
                    locationMapPoiAdapter.notifyItemChanged(position, "payload_change_select")

                    // 取消掉地图的网络请求
                    handler.removeMessages(0)
                    iView.onPoiSelected(model.poiList.get(position))
                }
            }
        })
    }

    /**
     * 延时发送定位
     */
    fun postLocationDelayed(latitude: Double, longitude: Double) {
        // Drops any pending message, so repeated calls within one second collapse into a single
        // load for the last coordinates.
        handler.removeMessages(0)
        val msg: Message = handler.obtainMessage(0)
        // Packed as [longitude, latitude]; LocationHandler reads them back in that order.
        msg.obj = arrayOf(longitude, latitude)
        handler.sendMessageDelayed(msg, 1000)
    }

    /**
     * 加载poi列表
     */
    fun loadPoiList(targetLocation: DoubleArray) {
        // Does nothing until a reference location exists. The target and the reference are both
        // sent as [longitude, latitude].
        if (latitude != null && longitude != null) {
            model.getPoiList(targetLocation, doubleArrayOf(longitude!!, latitude!!), object : HttpCallback<PoiListBean?> {
                override fun onSuccess(body: PoiListBean?) {
                    model.isAbroad = body?.isAbroad
                    val poiList1: Collection<PoiBean?>? = body?.poiList
                    // An absent or empty list clears the shown location without touching
                    // model.poiList, so the previous items stay in the model.
                    if (poiList1 == null || poiList1.isEmpty()) {
                        (owner as LocationView?)?.onLocationCleared()
                    } else {
                        val poiList: MutableList<PoiBean> = ArrayList()
                        poiList.addAll(body!!.poiList)
                        // A pending poiSelect is pinned at index 0 once, replacing an equal entry
                        // from the response. It is then cleared, so later loads keep the server
                        // order. E.g. response [A, B, S] with poiSelect S gives [S, A, B].
                        if (poiSelect != null) {
                            if (poiList.contains(poiSelect)) {
                                poiList.remove(poiSelect)
                            }
                            // 默认选中的地址放在第一个
                            poiList.add(0, poiSelect!!)
                            model.poiSelect = null
                        }
                        (owner as LocationView?)?.onPoiChanged(poiList[0])
                        // The list is replaced in place rather than reassigned. The selection is
                        // reset to the first row, which is the item just reported to the view.
                        model.poiList.clear()
                        model.poiList.addAll(poiList)
                        locationMapPoiAdapter.setSelectedPosition(0)
                        locationMapPoiAdapter.notifyDataSetChanged()
                    }
                }

                // On failure the view is asked to refresh, and the model list is left as it was.
                override fun onError(code: Int, message: String) {
                    (owner as LocationView?)?.refreshPoi()
                }
            })
        }
    }

    override fun onActivityResult3(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1102 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // An absent or empty array returns early and leaves the current list and
                    // poiSelect untouched.
                    val parcelables = data?.getParcelableArrayExtra("location_poi_list")
                    if (parcelables == null || parcelables.isEmpty()) {
                        return
                    }
                    // This is an index into the whole array, so it also counts entries that are
                    // skipped below for not being PoiBean.
                    val poiPosition: Int = data!!.getIntExtra("location_poi_position", 0)
                    model.poiSelect = null

                    // 更新poi列表
                    model.poiList.clear()
                    for (i in parcelables.indices) {
                        val parcelable: Parcelable? = parcelables[i]
                        if (parcelable is PoiBean) {
                            // The entry at poiPosition moves to the front; while the list is still
                            // empty it is simply appended, which also puts it first. E.g. entries
                            // [A, B, C] with position 2 give [C, A, B].
                            if (i == poiPosition && !model.poiList.isEmpty()) {
                                // 默认选中的地址放在第一个
                                model.poiList.add(0, parcelable)
                            } else {
                                model.poiList.add(parcelable)
                            }
                        }
                    }
                    locationMapPoiAdapter.setSelectedPosition(0)
                    locationMapPoiAdapter.notifyDataSetChanged()

                    // 刷新最上面的item数据
                    val selectedPoi = model.poiList.getOrNull(0)
                    // Only reported when at least one PoiBean was found.
                    if (selectedPoi != null) {
                        (owner as LocationView?)?.onPoiChanged(selectedPoi)
                    }
                }
            }
            else -> {
                // Other request codes go to the base presenter.
                super.onActivityResult3(context, requestCode, resultCode, data)
            }
        }
    }

    /**
     * Reaches the presenter through WeakMainHandler's get(); when that returns null, the message
     * is dropped.
     */
    class LocationHandler(presenter: LocationMapPresenter) : WeakMainHandler<LocationMapPresenter>(presenter) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    val location = msg.obj
                    // Both values must be Double entries of an Array, otherwise the message is
                    // ignored.
                    val longitude = if (location is Array<*> && location.getOrNull(0) is Double) location[0] as Double else null
                    val latitude = if (location is Array<*> && location.getOrNull(1) is Double) location[1] as Double else null
                    if (longitude == null || latitude == null) {
                        return
                    }
                    get()?.loadPoiList(doubleArrayOf(longitude, latitude))
                }
            }
        }
    }
}
