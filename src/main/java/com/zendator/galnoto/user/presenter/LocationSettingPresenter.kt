/*
 * Backs a location-setting screen where the user picks either the real position
 * (selectLocationType 0) or a fake one chosen from a saved list (type 1), keeping at most five
 * entries. For super-privilege accounts, loadFakeLocations loads the saved list through the model,
 * drops invalid entries, merges in the current residence or selected location, saves the result to
 * a file and tells the UI through MyHandler message 0. requestNet sends the choice to the server,
 * mirrors it into the shared profile store, and reports back through handler messages 2 and 1 and
 * an "edit_location" event. payStart registers for "pay_success" so the list reloads after
 * payment; detachView unregisters it.
 */
package com.zendator.galnoto.user.presenter

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Message
import androidx.annotation.WorkerThread
import location.AiInputPanelHost
import com.google.gson.Gson
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.framework.file.GalnoToFile
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.library.handler.UiHandler
import com.zendator.library.location.LocationObserver
import com.zendator.library.location.ShsLocation
import com.zendator.library.shslog.Logger
import com.zendator.library.views.listener.OnRecyclerItemClickListener
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import app.player.ValueListener
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.tools.LocationPermissionUtils
import com.zendator.galnoto.tools.location.ShSLocationController
import com.zendator.galnoto.user.adapter.FakeLocationAdapter
import com.zendator.galnoto.user.beans.MatchSettingRecommendBean
import com.zendator.galnoto.user.beans.ShowLocationInfoBean
import com.zendator.galnoto.user.model.LocationSettingModel
import com.zendator.galnoto.user.view.ILocationSettingView
import java.lang.ref.WeakReference

/**
 * The presenter, its adapter and its model share one list, model.fakeLocation. The adapter's
 * selectLocation is kept equal to model.selectLocation so the chosen row is drawn highlighted.
 */
class LocationSettingPresenter : BaseMvpPresenter<LocationSettingModel, ILocationSettingView>, OnRecyclerItemClickListener {

    /**
     * Wraps the GPS system setting: checks whether it is on, opens it, and starts or stops
     * listening for changes.
     */
    private val locationProvider:AiInputPanelHost
    /**
     * Stays null until payStart creates it, so detachView only unregisters when payStart has run.
     */
    private var eventReceiveListener: GalnoToEventReceiveListener? = null

    val fakeLocationAdapter: FakeLocationAdapter
    /**
     * Background callbacks post to this handler and it updates the UI. Message 0 means the fake
     * list is loaded, 1 means the request succeeded, and 2 carries a recommendation to broadcast.
     */
    val handler = MyHandler(this)
    /**
     * One observer is reused for every getLocation call, so its enter flag always reflects the
     * most recent call.
     */
    private val locationObserver = MyLocationObserver(this)

    /**
     * Set by onItemClick and replayed by switchFake. It starts at 0, so switchFake before any
     * click selects the first row.
     */
    private var lastSelectFakePosition: Int = 0

    constructor(context: Context, baseView: IBaseView, locationSettingView: ILocationSettingView) : super(baseView, locationSettingView, LocationSettingModel()) {
        locationProvider = AiInputPanelHost(context)
        // Casts the model to the adapter's data interface, so the adapter reads model.fakeLocation
        // directly and needs only notify calls after the list changes.
        fakeLocationAdapter = FakeLocationAdapter(model as IAdapterArrayData<ShowLocationInfoBean>, this)
    }

    /**
     * True only when the app has location permission and the GPS setting is switched on.
     */
    fun checkLocationPermission(context: Context): Boolean {
        return LocationPermissionUtils.hasPermission(context) && isLocationSettingOpen
    }

    /**
     * Any exception from the provider is ignored, so this can be called whether or not listening
     * was started.
     */
    fun closeListenLocationSetting(context: Context) {
        try {
            locationProvider.stopListenGpsSetting(context)
        } catch (e: Exception) {
        }
    }

    /**
     * The listener field is left set after unregistering, so a later payStart call does not
     * register again.
     */
    override fun detachView() {
        super.detachView()
        // 注销监听器
        val listener = eventReceiveListener
        if (listener != null) {
            OneToMoreEventServices.unregister(listener)
        }
    }

    fun getFakeLocation(): List<ShowLocationInfoBean> = model.fakeLocation

    //现在的假位置数量
    val fakeLocationSize: Int
        get() = model.fakeLocation.size

    /**
     * Builds a new controller tagged with this presenter's httpTag each time. enter is stored on
     * the observer and passed back to realLocationGetFailure if the lookup fails.
     */
    fun getLocation(context: Context, enter: Boolean) {
        val controller = ShSLocationController(context, httpTag)
        locationObserver.enter = enter
        controller.start(locationObserver)
    }

    val pageFrom: String?
        get() = model.pageFrom

    /**
     * Result data for the caller. The type is always included, and the selected location is added
     * only for type 1.
     */
    val saveIntent: Intent
        get() {
            val intent = Intent()
            intent.putExtra("location_info_select_type", model.selectLocationType)
            if (model.selectLocationType == 1) {
                intent.putExtra("location_info_select", model.selectLocation)
            }
            return intent
        }

    val selectLocationType: Int
        get() = model.selectLocationType

    val isLocationSettingOpen: Boolean
        get() = locationProvider.isGpsSettingOpen()

    fun listenLocationSetting(context: Context, gpsSettingListener: AiInputPanelHost.GpsSettingListener) {
        try {
            locationProvider.listenGpsSetting(context, gpsSettingListener)
        } catch (e: Exception) {
        }
    }

    /**
     * Non-privileged accounts never load saved data: only the current location is added and the
     * view is told directly. Privileged accounts clear the list, load it and report back through
     * handler message 0. reOpenVip is true after a successful payment and makes the loaded data be
     * ignored, leaving only the current location.
     */
    fun loadFakeLocations(reOpenVip: Boolean = false) {
        if (AccountRuntimeServices.getMyProfileStore().get().inSuperPrivilege()) {
            model.fakeLocation.clear()
            fakeLocationAdapter.notifyDataSetChanged()
            model.loadData(1, object : ValueListener {
                override fun onValue(type: Int, value: Any?) {
                    // Unchecked cast: the loaded value must be a mutable list of beans, because
                    // entries are removed from and inserted into it in place.
                    val t = value as MutableList<ShowLocationInfoBean>
                    //清除地址或经纬度为空的数据
                    if (!t.isEmpty()) {
                        // Walks backwards so each removeAt cannot shift entries that have not been
                        // visited yet. For [A, B with no address, C], i=2 keeps C, i=1 removes B
                        // and i=0 keeps A, giving [A, C]. Coordinates of -1.0 count as missing.
                        for (i in t.indices.reversed()) {
                            if (t[i].address.isNullOrEmpty() || t[i].latitude == -1.0 || t[i].longitude == -1.0) {
                                t.removeAt(i)
                            }
                        }
                    }

                    // Real-location mode: the residence location is the entry that must appear in
                    // the list.
                    if (model.selectLocationType == 0) {
                        if (t.isEmpty() || reOpenVip) {
                            if (model.residenceLocation != null)
                                model.addFakeLocation(model.residenceLocation!!)
                        } else {
                            // The loop has no break, so index ends on the last loaded entry whose
                            // address equals the residence address.
                            var index = -1
                            for (i in t.indices) {
                                if (t[i].address == model.residenceLocation?.address) {
                                    index = i
                                }
                            }
                            //看活数据里有没有常住地址
                            if (index != -1) {//有常住地址
                                // Replaces the matched loaded entry with the model's residence
                                // bean, at the same index or appended at the end, depending on the
                                // comparison below.
                                t.removeAt(index)
                                val current = model.residenceLocation
                                if (current != null) {
                                    // The comparison uses model.fakeLocation's size (cleared at
                                    // the start of loading), not the size of t.
                                    if (index != model.fakeLocation.size - 1) {
                                        t.add(index, current)
                                    } else {
                                        t.add(current)
                                    }
                                }
                            } else {
                                // When the residence is not among the loaded entries, it is put
                                // first.
                                if (model.residenceLocation != null)
                                    t.add(0, model.residenceLocation!!)
                            }
                            // Caps the merged list at five entries by dropping from the end.
                            while (t.size > 5) {
                                t.removeAt(t.size - 1)
                            }
                            model.addFakeLocations(t)
                        }
                    } else {
                        // Fake-location mode: the selected location always ends up at position 0.
                        if (t.isEmpty() || reOpenVip) {
                            if (model.selectLocation != null)
                                model.addFakeLocation(model.selectLocation!!)
                        } else {
                            var index = -1
                            for (i in t.indices) {
                                val bean = t[i]
                                if (model.selectLocationType == 1 && bean.address == model.selectLocation?.address) {
                                    index = i
                                }
                            }
                            // Removes the selected location's earlier copy before reinserting it
                            // first. For t=[A,B,C,D,E] with C selected: remove C, giving
                            // [A,B,D,E], then insert C at 0, giving [C,A,B,D,E].
                            if (index != -1) {
                                t.removeAt(index)
                            }
                            t.add(0, model.selectLocation!!)
                            while (t.size > 5) {
                                t.removeAt(t.size - 1)
                            }
                            model.addFakeLocations(t)
                        }

                    }
                    // Writes the merged model list back to the fake-location file; only the
                    // onValue path saves.
                    GalnoToFile.writeJsonWithVersion(GalnoToApplication.getInstance().fileBrowser.getFakeLocationFileName(), model.fakeLocation)
                    val msg = handler.obtainMessage(0)
                    msg.sendToTarget()
                }

                // On a load failure the list holds only the current residence or selected
                // location, and nothing is written to the file.
                override fun onResult(code: Int, msg: String) {
                    if (model.selectLocationType == 0) {
                        if (model.residenceLocation != null)
                            model.addFakeLocation(model.residenceLocation!!)
                    } else {
                        if (model.selectLocation != null)
                            model.addFakeLocation(model.selectLocation!!)
                    }
                    val msg = handler.obtainMessage(0)
                    msg.sendToTarget()
                }
            })
        } else {
            // Non-privileged path: the list is not cleared here, and the view callbacks run right
            // away instead of through the handler.
            if (model.selectLocationType == 0) {
                if (model.residenceLocation != null) {
                    model.addFakeLocation(model.residenceLocation!!)
                    fakeLocationAdapter.notifyDataSetChanged()
                }
                iView?.loadFakeLocationDone()
            } else {
                if (model.selectLocation != null)
                    model.addFakeLocation(model.selectLocation!!)
                // Keeps the adapter's highlight in sync before switchFakeLocation moves the view
                // into fake mode.
                fakeLocationAdapter.selectLocation = model.selectLocation
                fakeLocationAdapter.notifyDataSetChanged()
                iView?.switchFakeLocation()
                iView?.loadFakeLocationDone()
            }
        }
    }

    /**
     * Handles the picker result for request code 1022: the chosen location moves to the top of the
     * list and becomes the selection.
     */
    override fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(context, requestCode, resultCode, data)

        if (RESULT_OK == resultCode && requestCode == 1022) {//选择完成
            val shsLocation: ShsLocation?
            if (data != null) {
                shsLocation = data.getParcelableExtra<ShsLocation>("location_info");
            } else {
                shsLocation = null
            }
            if (shsLocation != null) {
                var index = -1
                if (model.fakeLocation.isNotEmpty()) {
                    val iterator = model.fakeLocation.listIterator()
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        // Addresses are compared with spaces removed, and a null or empty address
                        // compares as "". So "Main St 1" matches "MainSt1", and two entries with
                        // no address also match.
                        if ((if (next.address.isNullOrEmpty()) "" else next.address!!.replace(" ", "")) == (if (shsLocation.address().isEmpty()) "" else shsLocation.address().replace(" ", ""))) {
                            index = iterator.previousIndex()
                            model.removeFakeLocation(index)
                            break
                        }
                    }
                }

                val bean = ShowLocationInfoBean(shsLocation)
                model.addFakeLocation(bean)
                // These notifications expect the new bean to land at position 0. With no match it
                // is an insert; otherwise the old row counts as moved from index to 0.
                if (index == -1) {
                    fakeLocationAdapter.notifyItemInserted(0)
                } else {
                    fakeLocationAdapter.notifyItemMoved(index, 0)
                }
                // Adding can push the list to six entries, so the last one is dropped to keep the
                // five-entry cap.
                if (model.fakeLocation.size > 5) {
                    val position = model.fakeLocation.size - 1;
                    model.fakeLocation.removeAt(position)
                    fakeLocationAdapter.notifyItemRemoved(position)
                }
                // Selects the new top row. This also switches type 0 to type 1 through
                // onItemClick's else branch.
                onItemClick(0)
                iView?.loadFakeLocationDone()
                GalnoToFile.writeJsonWithVersion(GalnoToApplication.getInstance().fileBrowser.getFakeLocationFileName(), model.fakeLocation)
            }
        }
    }

    /**
     * In fake mode, finds the highlighted row by address and moves the selection only when a
     * different row is clicked, refreshing both rows. In real mode, the click switches to fake
     * mode and selects the clicked row.
     */
    override fun onItemClick(position: Int) {
        if (model.selectLocationType == 1) {
            var index = -1
            val iterator = model.fakeLocation.listIterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next.address == fakeLocationAdapter.selectLocation?.address) {
                    index = iterator.previousIndex()
                    break
                }
            }
            // Even when the row is already selected, lastSelectFakePosition is still updated
            // below.
            if (index != position) {//点击的就是已选择的，不进行处理
                val bean = model.fakeLocation[position]
                model.selectLocation = bean
                fakeLocationAdapter.selectLocation = bean
                fakeLocationAdapter.notifyItemChanged(position)
                // index is -1 when the old selection is no longer in the list, so only the clicked
                // row is refreshed.
                if (index != -1) {
                    fakeLocationAdapter.notifyItemChanged(index)
                }
            }
        } else {
            iView?.switchFakeLocation()
            model.selectLocationType = 1
            val bean = model.fakeLocation[position]
            model.selectLocation = bean
            fakeLocationAdapter.selectLocation = bean
            fakeLocationAdapter.notifyItemChanged(position)
        }

        lastSelectFakePosition = position
    }

    fun openLocationSetting(context: Context) {
        locationProvider.openGpsSetting(context)
    }

    //支付开始
    fun payStart() {
        // Registers only once per presenter. Each later pay_success calls loadFakeLocations(true).
        if (eventReceiveListener == null) {
            eventReceiveListener = object : GalnoToEventReceiveListener {
                override fun eventReceive(action: String, data: GalnoToEventData) {
                    if ("pay_success" == action) {//如果支付相关的动作
                        loadFakeLocations(true)
                    }
                }
            }
            // 注册监听
            OneToMoreEventServices.register(arrayOf("pay_success"), eventReceiveListener!!)
        }
    }

    /**
     * Chooses which server call to make from the selection type. A complete real location is sent
     * as its address and [longitude, latitude]. With no complete location and no permission or
     * GPS, the location is cleared. With permission but no complete location, the screen just
     * closes. A valid fake selection is sent through reRecommend when recommend is true, otherwise
     * through requestNet.
     */
    fun requestNet(context: Context, recommend: Boolean = false) {

        val listener:HttpListener<String>  = object: HttpListener<String>{
                // After success, the local profile is updated to match what was sent. Then message
                // 2 (only if the response parses), then message 1, then the "edit_location" event
                // tagged with this presenter's instanceId.
                @WorkerThread
                override fun requestSuccess(response: String?) {
                        val bean = AccountRuntimeServices.getMyProfileStore().get()

                        var recommendBean: MatchSettingRecommendBean? = null
                        if (model.selectLocationType == 0) {
                            val location = GalnoToApplication.getGalnoToData().locationInfo

                            // Type 0 takes its address and coordinates from the app-wide real
                            // location, or sets both to null when none is stored.
                            bean.getSettings().posOption = model.selectLocationType
                            val list = ArrayList<Double>()
                            if (location != null) {
                                bean.getUser().position = location.address()
                                list.add(location.longitude)
                                list.add(location.latitude)
                                bean.getUser().location = list
                            } else {
                                bean.getUser().position = null
                                bean.getUser().location = null
                            }
                        } else if (model.selectLocationType == 1) {
                            bean.getSettings().posOption = model.selectLocationType
                            bean.getUser().position = model.selectLocation?.address
                            val list = ArrayList<Double>()
                            // Coordinates are stored as [longitude, latitude], with 0.0 when the
                            // selection is null.
                            list.add(model.selectLocation?.longitude ?: 0.0)
                            list.add(model.selectLocation?.latitude ?: 0.0)
                            bean.getUser().location = list
                            //如果常住地址与选择的位置不一样
                            if (bean.getSettings().residence != model.selectLocation?.address) {
                                bean.getSettings().blockResidence = true
                            }
                            bean.getSettings().residence = model.selectLocation?.address ?: ""
                            // gps reuses the same pair, so it also holds longitude first.
                            val gps = doubleArrayOf(list!![0], list!![1])
                            bean.getSettings().gps = gps
                        }
                        if(response!=null){
                            if(response.length>0){
                                recommendBean = Gson().fromJson(response, MatchSettingRecommendBean::class.java)
                            }
                        }
                        if (recommendBean != null) {
                            // Marks the bean unchange when this was a plain save and not a
                            // re-recommend request.
                            if (!recommend) {
                                recommendBean!!.unchange = true
                            }
                            val msg = handler.obtainMessage(2)
                            msg.obj = recommendBean
                            msg.sendToTarget()
                        }
                        val msg = handler.obtainMessage(1)
                        msg.sendToTarget()
                        OneToMoreEventServices.postEmptyEvent("edit_location", this@LocationSettingPresenter.instanceId)
                    }

                // On failure, hides the progress indicator and shows the server message; the
                // profile store is left unchanged.
                override fun requestFailed(code: Int, msg: String) {
                    baseView?.dismissLoadingProgress()
                    baseView?.showToast(msg)
                }
            };

        val myProfile = AccountRuntimeServices.getMyProfileStore().get()
        // 当前设置中经纬度
        val list = ArrayList<Double>()
        if (!myProfile.getUser().location.isNullOrEmpty()) {
            list.addAll(myProfile.getUser().location!!)
        }
        if (model.selectLocationType == 0) {
            val locationInfoBean = GalnoToApplication.getGalnoToData().locationInfo
            if (locationInfoBean != null && locationInfoBean.isComplete()) {
                val address = locationInfoBean.address()
                list.clear()
                list.add(locationInfoBean.longitude)
                list.add(locationInfoBean.latitude)
                baseView?.showLoadingProgress()
                model.requestNet(address, list, listener)
            } else {
                if (!checkLocationPermission(context)) {//是否有权限
                    list.clear()
                    baseView?.showLoadingProgress()
                    model.clearLocation(listener)
                } else {
                    baseView?.finishActivity()
                }
            }
        } else if (model.selectLocationType == 1) {
            // A selection is valid only with a non-empty address and coordinates other than -1.0,
            // the same rule loadFakeLocations uses to filter entries.
            if (model.selectLocation != null && model.selectLocation?.address != null && !(model.selectLocation?.address?.isEmpty() ?: true) && model.selectLocation?.longitude != -1.0 && model.selectLocation?.latitude != -1.0) {
                val address = model.selectLocation!!.address!!
                list.clear()
                list.add(model.selectLocation?.longitude!!)
                list.add(model.selectLocation?.latitude!!)
                baseView?.showLoadingProgress()
                if (recommend) {
                    model.reRecommend(address, list, listener)
                } else {
                    model.requestNet(address, list, listener)
                }
            } else {
                baseView?.finishActivity()
            }
        }
    }

    //设置为真实位置
    fun setRealLocation() {
        if (model.selectLocationType == 1) {
            var index = -1
            val iterator = model.fakeLocation.listIterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next.address == fakeLocationAdapter.selectLocation?.address) {
                    index = iterator.previousIndex()
                    break
                }
            }
            model.selectLocation = null
            fakeLocationAdapter.selectLocation = null
            if (index != -1) {
                fakeLocationAdapter.notifyItemChanged(index)
            }
        }
        model.selectLocationType = 0
        model.selectLocation = null
        fakeLocationAdapter.selectLocation = null
    }

    fun switchFake() {
        onItemClick(lastSelectFakePosition)
    }

    /**
     * getWRef returns the presenter or null, and every step checks for null, so messages that
     * arrive after the presenter is gone do nothing.
     */
    class MyHandler : UiHandler<LocationSettingPresenter> {

        constructor(locationSettingPresenter: LocationSettingPresenter) : super(locationSettingPresenter)

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {//假位置加载完成
                    // In real mode, message 0 only refreshes the list. Otherwise it also copies
                    // the model's selection into the adapter and switches the view to fake mode.
                    if (getWRef() != null && getWRef()?.model != null && getWRef()?.model?.selectLocationType == 0) {
                        getWRef()?.fakeLocationAdapter?.notifyDataSetChanged()
                        getWRef()?.iView?.loadFakeLocationDone()
                    } else {
                        getWRef()?.fakeLocationAdapter
                            ?.selectLocation = (if (getWRef() != null && getWRef()?.model != null) getWRef()?.model?.selectLocation else null)
                        getWRef()?.fakeLocationAdapter?.notifyDataSetChanged()
                        getWRef()?.iView?.switchFakeLocation()
                        getWRef()?.iView?.loadFakeLocationDone()
                    }
                }
                1 -> {//请求成功
                    getWRef()?.baseView?.dismissLoadingProgress()
                    getWRef()?.iView?.requestNetSuccess()
                }
                2 -> {//广播
                    if (msg.obj !is MatchSettingRecommendBean) {
                        return
                    }
                    // The event id is this handler's hashCode, not the presenter's instanceId.
                    val data = GalnoToEventData(hashCode().toString()).apply {
                        entity = msg.obj as MatchSettingRecommendBean
                    }
                    // 发送事件
                    OneToMoreEventServices.postEvent("match_setting_recommend", data)
                }
            }
        }
    }

    /**
     * Holds the presenter weakly, so a result arriving after it is gone still updates the app-wide
     * location but reaches no view.
     */
    class MyLocationObserver : LocationObserver {

        var enter: Boolean = false
        var wRef: WeakReference<LocationSettingPresenter>

        constructor(locationSettingPresenter: LocationSettingPresenter) {
            wRef = WeakReference(locationSettingPresenter)
        }

        override fun location(location: com.zendator.library.location.ShsLocation) {
            Logger.i("setting_real_location", "get location success")
            // An incomplete location is treated as a failure, which also clears the stored
            // app-wide location.
            if (location.isComplete()) {
                GalnoToApplication.getGalnoToData().locationInfo = location
                Logger.i("setting_real_location", "get location complete")
                wRef.get()?.iView?.realLocationGetSuccess()
            } else {
                Logger.i("setting_real_location", "get location not complete")
                locationFail()
            }
        }

        override fun locationFail() {
            Logger.i("setting_real_location", "get location fail")
            GalnoToApplication.getGalnoToData().locationInfo = null
            wRef.get()?.iView?.realLocationGetFailure(enter)
        }
    }
}
