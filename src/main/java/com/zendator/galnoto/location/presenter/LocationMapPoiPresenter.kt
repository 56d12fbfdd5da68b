/*
 * Shows a list of points of interest near a map position and keeps it in step with the map and the
 * chosen entry. moveMap feeds a handler that waits one second, so only the last of a burst of
 * moves calls requestPoiList, which asks the model for places around the target and the user's own
 * spot. Results, or a list returned through onActivityResult, replace model.poiList, reset the
 * adapter selection to the first row and pass that row to the view.
 */
package com.zendator.galnoto.location.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import androidx.compose.runtime.internal.StabilityInferred
import com.zendator.framework.data.location.PoiBean
import com.zendator.framework.data.location.PoiListBean
import com.zendator.library.handler.UiHandler
import com.zendator.library.views.listener.OnRecyclerItemClickListener
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.location.adapter.LocationMapPoiAdapter
import com.zendator.galnoto.location.model.LocationMapPoiModel
import com.zendator.galnoto.location.view.ILocationMapPoiView

@StabilityInferred(parameters = 0)
class LocationMapPoiPresenter(baseView: IBaseView, iView: ILocationMapPoiView) : BaseMvpPresenter<LocationMapPoiModel, ILocationMapPoiView>(baseView, iView, LocationMapPoiModel()) {
    /**
     * Built in init over the model's data; each list replacement resets its selectPosition to 0.
     */
    lateinit var locationMapPoiAdapter: LocationMapPoiAdapter
    @StabilityInferred(parameters = 1)
    class MyHandler(presenter: LocationMapPoiPresenter) : UiHandler<LocationMapPoiPresenter>(presenter) {
        /**
         * Only message 0 is handled; obj must hold two Doubles, longitude first, or the message is
         * dropped, and nothing is requested if getWRef() gives null.
         */
        override fun handleMessage(msg: Message) {
            if (msg.what == 0) {
                // obj holds [longitude, latitude] as posted by moveMap
                val longitude = (msg.obj as? Array<*>)?.getOrNull(0) as? Double
                val latitude = (msg.obj as? Array<*>)?.getOrNull(1) as? Double
                if (longitude != null && latitude != null) getWRef()?.requestPoiList(doubleArrayOf(longitude, latitude))
            }
        }
    }

    private val handler = MyHandler(this)
    /**
     * Uses shsLocation when set, else residenceLocation, read as index 0 longitude and index 1
     * latitude.
     */
    val mineLatitude: Double?
        get() = if (model.shsLocation != null) {
            model.shsLocation?.latitude
        } else model.residenceLocation?.get(1)
    val mineLongitude: Double?
        get() = if (model.shsLocation != null) {
            model.shsLocation?.longitude
        } else model.residenceLocation?.get(0)
    val poiSelect: PoiBean?
        get() = model.poiSelect
    /**
     * Null when the selection lies past the end of model.data.
     */
    val selectPoi: PoiBean?
        get() = model.data.getOrNull(locationMapPoiAdapter.selectPosition)
    val isAbroad: Boolean?
        get() = model.isAbroad

    init {
        locationMapPoiAdapter = LocationMapPoiAdapter(
            model as IAdapterArrayData<PoiBean>,
            object : OnRecyclerItemClickListener {
                override fun onItemClick(position: Int) {
                    // Tapping the chosen row does nothing; otherwise only the old and new rows are
                    // redrawn, and a pending delayed request is cancelled so it cannot replace the
                    // list after this choice.
                    if (position != locationMapPoiAdapter.selectPosition) {
                        val selectPosition = locationMapPoiAdapter.selectPosition
                        locationMapPoiAdapter.selectPosition = position
                        locationMapPoiAdapter.notifyItemChanged(selectPosition, "payload_change_select")
                        locationMapPoiAdapter.notifyItemChanged(position, "payload_change_select")
                        handler.removeMessages(0)
                        iView.addressSelect(model.poiList[position])
                    }
                }
            })
    }

    /**
     * Each call cancels the previous pending message, so only the last move in a burst triggers a
     * request.
     */
    fun moveMap(latitude: Double, longitude: Double) {
        handler.removeMessages(0)
        val message = handler.obtainMessage(0)
        message.obj = arrayOf(longitude, latitude)
        handler.sendMessageDelayed(message, 1000)
    }

    override fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // The item at location_poi_position goes to the front only if something was added
            // before it: [A,B,C] with position 2 gives [C,A,B], with position 0 stays [A,B,C].
            // Non-PoiBean items are skipped; an empty or missing array leaves the list unchanged.
            1102 -> if (resultCode == Activity.RESULT_OK) {
                val parcelableArray =
                    data?.getParcelableArrayExtra("location_poi_list")
                if (parcelableArray != null && parcelableArray.isNotEmpty()) {
                    val intExtra = data?.getIntExtra(
                        "location_poi_position",
                        0
                    )
                    model.poiSelect = null
                    model.poiList.clear()
                    for ((index, parcelable) in parcelableArray.withIndex()) {
                        if (parcelable is PoiBean) {
                            if (index == intExtra && model.poiList.isNotEmpty()) {
                                model.poiList.add(0, parcelable)
                            } else {
                                model.poiList.add(parcelable)
                            }
                        }
                    }
                    locationMapPoiAdapter.selectPosition = 0
                    locationMapPoiAdapter.notifyDataSetChanged()
                    model.poiList.getOrNull(0)?.let { iView?.poiSuccess(it) }
                }
            }

            else -> super.onActivityResult(context, requestCode, resultCode, data)
        }
    }

    fun requestPoiList(targetLocation: DoubleArray) {
        // Does nothing, and tells the view nothing, until an own position is known.
        if (mineLatitude != null && mineLongitude != null) model.getPoiList(
            targetLocation,
            doubleArrayOf(mineLongitude!!, mineLatitude!!),
            object : HttpCallback<PoiListBean?> {
                override fun onSuccess(poiResult: PoiListBean?) {
                    model.isAbroad = poiResult?.isAbroad
                    if (poiResult?.poiList.isNullOrEmpty()) iView?.poiEmpty() else {
                        val poiList = ArrayList<PoiBean>()
                        poiResult?.poiList?.let { poiList.addAll(it) }
                        // The preferred entry goes first whether or not the results held it,
                        // without a duplicate: results [A,B] with choice B give [B,A]. It is then
                        // cleared so it applies once.
                        val poi = poiSelect
                        if (poi != null) {
                            if (poiList.contains(poi)) poiList.remove(poi)
                            poiList.add(0, poi)
                            model.poiSelect = null
                        }
                        iView?.poiSuccess(poiList[0])
                        model.poiList.clear()
                        model.poiList.addAll(poiList)
                        locationMapPoiAdapter.selectPosition = 0
                        locationMapPoiAdapter.notifyDataSetChanged()
                    }
                }

                override fun onFailure(code: Int, msg: String) {
                    iView?.poiFail()
                }
            })
    }
}
