/*
 * The presenter keeps a short list of selectable locations in the model and drives a
 * LocationAdapter over it. It switches between type 0, which uses the device's own location, and
 * type 1, which uses an entry chosen from the list. loadLocations fills the list, merges in the
 * current residence or selection, trims it to five, writes it to the JSON cache and posts
 * MSG_UPDATE. refreshLocation sends the chosen coordinates through the model and, on success,
 * mirrors them into the runtime account state before posting MSG_RESULT and MSG_REFRESH.
 * LocationSettingHandler and LocationListener2 both hold the presenter weakly, and cancelRequests
 * undoes registerPaySuccessListener.
 */
package app.home.presenter

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Message
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.gesture.fling.IndexListener
import app.location6.LocationController
import app.log.AppLog
import app.player.PlayerView
import app.player.ValueListener
import app.provider.factory.LocationUpdateListener
import app.provider.factory.ProviderStateMonitor
import app.ui.adapter.LocationAdapter
import chat.storage.JsonCacheStore
import com.google.gson.Gson
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.library.location.ShsLocation
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.tools.LocationPermissionHelper
import com.zendator.galnoto.user.beans.MatchSettingRecommendBean
import com.zendator.galnoto.user.beans.ShowLocationInfoBean
import com.zendator.galnoto.user.model.LocationSettingModel
import purchase.SettingsView
import weakhandler.WeakMainHandler
import java.lang.ref.WeakReference

class LocationSettingPresenter(
    context: Context,
    baseView: PlayerView,
    locationSettingView: SettingsView,
) : BaseMvpPresenter<LocationSettingModel, SettingsView>(
    baseView,
    locationSettingView, LocationSettingModel()
), IndexListener {

    /**
     * Backs isGpsEnabled, start and stop monitoring, and opening the system location settings.
     */
    private val gpsHelper: ProviderStateMonitor = ProviderStateMonitor(context)
    /**
     * The adapter is given this presenter as its IndexListener, so taps on rows come back through
     * onIndexSelected.
     */
    private val locationAdapter = LocationAdapter(model, this)
    /**
     * Model callbacks post to this handler, so adapter and view updates run on the main thread.
     */
    private val handler: LocationSettingHandler = LocationSettingHandler(this)
    /**
     * Holds the last index passed to onIndexSelected, which reapplySelection replays. It starts at
     * 0.
     */
    private var selectedPosition = 0
    /**
     * Declared as the interface but always built as a LocationListener2, which showSettingDialog
     * relies on when it casts to set the silent flag.
     */
    private val locationCallback: LocationUpdateListener = LocationListener2(this)
    /**
     * Stays null until registerPaySuccessListener runs. The null check there prevents a second
     * registration, and cancelRequests unregisters it.
     */
    private var payListener: EventListener? = null

    /**
     * Select the index of the location.
     *
     * @param index
     */
    override fun onIndexSelected(index: Int) {
        // In type 1 the previously highlighted row is found by matching addresses against the
        // adapter's current selection, so both rows can be redrawn. For example, moving from row 2
        // to row 0 notifies rows 0 and 2.
        if (model.selectLocationType == 1) {
            var oldIndex = -1
            var i = 0
            for (info in model.fakeLocation) {
                if (info.address == locationAdapter.selectedLocation?.address) {
                    oldIndex = i
                    break
                }
                i++
            }
            // Tapping the row that is already selected changes nothing except selectedPosition.
            if (oldIndex != index) {
                val bean = model.fakeLocation[index]
                model.selectLocation = bean
                locationAdapter.selectedLocation = bean
                locationAdapter.notifyItemChanged(index)
                if (oldIndex != -1) {
                    locationAdapter.notifyItemChanged(oldIndex)
                }
            }
        } else {
            // Coming from type 0, no row was highlighted before, so only the new row is redrawn
            // after owner.showAbout. The index must be within fakeLocation, or the get throws.
            if (owner != null) {
                owner!!.showAbout()
            }
            model.selectLocationType = 1
            val bean = model.fakeLocation[index]
            model.selectLocation = bean
            locationAdapter.selectedLocation = bean
            locationAdapter.notifyItemChanged(index)
        }
        // This is recorded even when the selection did not change, so reapplySelection always
        // repeats the last tap.
        selectedPosition = index
    }

    /**
     * Get the location status.
     */
    fun isLocationAvailable(context: Context): Boolean {
        // Permission is checked first, so the GPS query is skipped when permission is missing.
        return LocationPermissionHelper.instance
            .hasLocationPermission(context)
                && isGpsEnabled()
    }

    /**
     * Stop positioning
     */
    fun stopLocating(context: Context) {
        try {
            // Exceptions are swallowed, so calling this when monitoring never started does not
            // propagate an error.
            gpsHelper.stopMonitoring(context)
        } catch (ignore: Exception) {
        }
    }

    /**
     * Get fake location.
     *
     * @return Fake location.
     */
    fun getFakeLocationList(): List<ShowLocationInfoBean> {
        return model.fakeLocation
    }

    /**
     * Get the location adapter.
     *
     * @return Location adapter.
     */
    fun getLocationAdapter(): LocationAdapter {
        return locationAdapter
    }

    /**
     * Get the number of locations.
     *
     * @return Number.
     */
    fun getFakeLocationCount(): Int {
        return model.fakeLocation.size
    }

    /**
     * Get the handler.
     *
     * @return Handler
     */
    fun getHandler(): LocationSettingHandler? {
        return handler
    }

    /**
     * Request the current location; the flag is handed to the view if it fails.
     */
    fun showSettingDialog(context: Context, silent: Boolean) {
        // A new controller is created for each call, tagged with the presenter's httpTag. The flag
        // is stored on the single shared listener before starting, so with overlapping calls the
        // latest flag applies to every result.
        val controller = LocationController(context, httpTag)
        (locationCallback as LocationListener2).setSilentFlag(silent)
        controller.startLocation(locationCallback)
    }

    /**
     * Get the source page.
     *
     * @return Source page.
     */
    fun getPageFrom2(): String? {
        return model.pageFrom
    }

    /**
     * Build a returned intent.
     *
     * @return Intent.
     */
    fun buildResultIntent(): Intent {
        val data = Intent()
        // The type is always written. The selected bean is added only for type 1, so a receiver of
        // a type 0 result gets no location extra.
        data.putExtra(
            "location_info_select_type",
            model.selectLocationType
        )
        if (model.selectLocationType == 1) {
            data.putExtra(
                "location_info_select",
                model.selectLocation
            )
        }
        return data
    }

    /**
     * Get the selected location type.
     *
     * @return Type.
     */
    fun getSelectLocationType2(): Int {
        return model.selectLocationType
    }

    /**
     * Whether GPS is enabled.
     *
     * @return Status.
     */
    fun isGpsEnabled(): Boolean {
        return gpsHelper.isGpsEnabled()
    }

    /**
     * Start listening to the GPS.
     */
    fun startGpsListening(context: Context, gpsSettingListener: ProviderStateMonitor.ProviderStateListener) {
        try {
            // Exceptions from starting are swallowed, so a failed start leaves the listener simply
            // unregistered.
            gpsHelper.startMonitoring(context, gpsSettingListener)
        } catch (ignore: Exception) {
        }
    }

    /**
     * Load fake location.
     */
    fun loadLocations(paySuccess: Boolean = false) {
        // Only accounts whose runtime state reports inSuperPrivilege load suggestions from the
        // model. Other accounts see just their residence or current selection.
        if (RuntimeRegistry.getInstance().lazyAccountId.getRuntimeStateReader().inSuperPrivilege()) {
            // The list is cleared before the asynchronous load, so the results replace the old
            // entries instead of adding to them.
            model.fakeLocation.clear()
            model.loadData(1, object : ValueListener {
                // This path adds back only the residence (type 0) or the selection (type 1) and
                // then asks the handler to redraw.
                override fun onResult(status: Int, errorNote: String) {
                    if (model.selectLocationType == 0) {
                        if (model.residenceLocation != null) {
                            model.addFakeLocation(model.residenceLocation!!)
                        }
                    } else {
                        if (model.selectLocation != null) {
                            model.addFakeLocation(model.selectLocation!!)
                        }
                    }
                    handler.obtainMessage(LocationSettingHandler.MSG_UPDATE).sendToTarget()
                }

                override fun onValue(status: Int, value: Any?) {
                    onList(status, value as MutableList<ShowLocationInfoBean>)
                }

                fun onList(status: Int, list: MutableList<ShowLocationInfoBean>) {
                    // The loop walks backwards so that removeAt never shifts an entry that has not
                    // been checked yet. Entries with a blank address or a -1.0 coordinate are
                    // dropped.
                    if (list.isNotEmpty()) {
                        for (j in list.size - 1 downTo 0) {
                            if (list[j].address.isNullOrEmpty()
                                || list[j].latitude == -1.0
                                || list[j].longitude == -1.0
                            ) {
                                list.removeAt(j)
                            }
                        }
                    }
                    if (model.selectLocationType == 0) {
                        // After a payment the loaded suggestions are ignored and only the
                        // residence is kept.
                        if (list.isNotEmpty() && !paySuccess) {
                            var residenceIndex = -1
                            var i = 0
                            // There is no break, so if several entries share the residence
                            // address, the last match wins.
                            for (info in list) {
                                if (info.address == model.residenceLocation?.address) {
                                    residenceIndex = i
                                }
                                i++
                            }
                            // The matching loaded entry is swapped for the model's residence bean,
                            // keeping its position. For example, with [A, R', B] and a match at 1,
                            // the list becomes [A, R, B]. The bean is appended instead when the
                            // index equals fakeLocation.size - 1.
                            if (residenceIndex != -1) {
                                list.removeAt(residenceIndex)
                                model.residenceLocation?.let {
                                    if (residenceIndex != model.fakeLocation.size - 1) {
                                        list.add(residenceIndex, it)
                                    } else {
                                        list.add(it)
                                    }
                                }
                            } else if (model.residenceLocation != null) {
                                // A residence that is not in the loaded list goes to the front.
                                list.add(0, model.residenceLocation!!)
                            }
                            // Entries are trimmed from the end. For example, a list of 7 loses the
                            // entries at indexes 6 and 5.
                            while (list.size > 5) {
                                list.removeAt(list.size - 1)
                            }
                            model.addFakeLocations(list)
                        } else if (model.residenceLocation != null) {
                            model.addFakeLocation(model.residenceLocation!!)
                        }
                    } else {
                        // In type 1 the selection always ends up at the front. For example, [A, B,
                        // C] with B selected becomes [B, A, C], and an unmatched selection S gives
                        // [S, A, B, C].
                        if (list.isNotEmpty() && !paySuccess) {
                            var selectIndex = -1
                            var j = 0
                            for (info in list) {
                                if (model.selectLocationType == 1) {
                                    if (info.address == model.selectLocation?.address) {
                                        selectIndex = j
                                    }
                                }
                                j++
                            }
                            if (selectIndex != -1) {
                                list.removeAt(selectIndex)
                            }
                            model.selectLocation?.let { list.add(0, it) }
                            while (list.size > 5) {
                                list.removeAt(list.size - 1)
                            }
                            model.addFakeLocations(list)
                        } else if (model.selectLocation != null) {
                            model.addFakeLocation(model.selectLocation!!)
                        }
                    }
                    // The merged list is cached asynchronously before MSG_UPDATE is posted, so the
                    // adapter redraw happens on the handler's thread.
                    JsonCacheStore.writeVersionedAsync(
                        GalnoToApplication.getInstance().mediaManager.fakeLocationPath,
                        model.fakeLocation
                    )
                    handler.obtainMessage(LocationSettingHandler.MSG_UPDATE).sendToTarget()
                }
            })
        } else {
            // The non-privileged branch runs synchronously and notifies the adapter directly,
            // without going through the handler.
            if (model.selectLocationType == 0) {
                if (model.residenceLocation != null) {
                    model.addFakeLocation(model.residenceLocation!!)
                    locationAdapter.notifyDataSetChanged()
                }
                if (owner != null) {
                    owner!!.onLogout()
                }
            } else {
                if (model.selectLocation != null) {
                    model.addFakeLocation(model.selectLocation!!)
                }
                // The adapter's selection is set even when selectLocation is null, which clears
                // any highlight.
                locationAdapter.selectedLocation = model.selectLocation
                locationAdapter.notifyDataSetChanged()
                if (owner != null) {
                    owner!!.showAbout()
                    owner!!.onLogout()
                }
            }
        }
    }

    /**
     * Open the location service page.
     *
     * @param context
     */
    fun openLocationSettings(context: Context) {
        gpsHelper.openLocationSettings(context)
    }

    /**
     * Reload locations after a successful payment.
     */
    fun registerPaySuccessListener() {
        // The check ensures that repeated calls register only one bus listener per presenter.
        if (payListener == null) {
            val l: EventListener = object : EventListener {
                override fun eventReceive(action: String, eventData: EventData) {
                    if ("pay_success" == action) {
                        // Passing true makes the reload skip the loaded suggestions, so only the
                        // residence or selection is shown.
                        loadLocations(true)
                    }
                }
            }
            payListener = l
            EventBus.shared.register(
                arrayOf(
                    "pay_success"
                ), l
            )
        }
    }

    /**
     * Refresh location.
     *
     * @param context
     */
    fun refreshLocation(context: Context, reRecommend: Boolean = false) {
        // One callback serves all three model requests below: requestNet, clearLocation and
        // reRecommend.
        val callback: HttpCallback<Any?> = object : HttpCallback<Any?> {
            override fun onFailure(status: Int, msg: String) {
                // On failure the view is resumed and the server message is passed to setTitle3.
                if (mvpView != null) {
                    mvpView!!.resume()
                    mvpView!!.setTitle3(msg)
                }
            }

            override fun onSuccess(data: Any?) {
                parseResult(data as String?)
            }

            private fun parseResult(data: String?) {
                // After the server accepts, the local account state is updated so that it matches
                // what was sent.
                val bean =
                    RuntimeRegistry.getInstance().lazyAccountId.getRuntimeStateReader()
                if (model.selectLocationType == 0) {
                    val shsLocation = GalnoToApplication.getSessionManager().getLocation()
                    bean.getSettings().posOption = model.selectLocationType
                    // Points are ordered longitude first, then latitude, the same order used for
                    // the request.
                    val points: MutableList<Double> = ArrayList()
                    if (shsLocation != null) {
                        bean.getUser().position = shsLocation.address()
                        points.add(shsLocation.longitude)
                        points.add(shsLocation.latitude)
                        bean.getUser().location = points
                    } else {
                        bean.getUser().position = null
                        bean.getUser().location = null
                    }
                } else if (model.selectLocationType == 1) {
                    bean.getSettings().posOption = model.selectLocationType
                    bean.getUser().position = model.selectLocation?.address
                    val points: MutableList<Double> = ArrayList()
                    // A missing selection yields 0.0 for both coordinates.
                    points.add(model.selectLocation?.longitude ?: 0.0)
                    points.add(model.selectLocation?.latitude ?: 0.0)
                    bean.getUser().location = points
                    // blockResidence is set whenever the stored residence differs from the new
                    // address. Nothing in this method sets it back to false.
                    if (bean.getSettings().residence != model.selectLocation?.address
                    ) {
                        bean.getSettings().blockResidence = true
                    }
                    bean.getSettings().residence = model.selectLocation?.address ?: ""
                    val gps = doubleArrayOf(points[0], points[1])
                    bean.getSettings().gps = gps
                }
                // A null or empty body skips MSG_RESULT, but MSG_REFRESH and the edit_location
                // event are still sent.
                var `object`: Any? = null
                if (data != null) {
                    if (data.isNotEmpty()) {
                        `object` = Gson().fromJson(
                            data,
                            MatchSettingRecommendBean::class.java
                        )
                    }
                }
                if (`object` != null) {
                    // unchange is set to true unless this was a re-recommend request.
                    if (!reRecommend) {
                        (`object` as MatchSettingRecommendBean).unchange = true
                    }
                    handler.obtainMessage(LocationSettingHandler.MSG_RESULT, `object`)
                        .sendToTarget()
                }
                handler.obtainMessage(LocationSettingHandler.MSG_REFRESH).sendToTarget()
                EventBus.shared.dispatch("edit_location", instanceId)
            }
        }
        val lazyUserInfoManager =
            RuntimeRegistry.getInstance().lazyAccountId.getRuntimeStateReader()
        val point = lazyUserInfoManager.getUser().location
        val points: MutableList<Double> = ArrayList()
        if (point != null && !point.isEmpty()) {
            points.addAll(point)
        }
        // Type 0 has three outcomes. A complete session location is sent with requestNet. If
        // permission or GPS is unavailable, clearLocation is called. If location is available but
        // there is no complete fix yet, the view is only paused and no request is made.
        if (model.selectLocationType == 0) {
            val shsLocation = GalnoToApplication.getSessionManager().getLocation()
            if (shsLocation != null && shsLocation.isComplete()) {
                val address = shsLocation.address()
                points.clear()
                points.add(shsLocation.longitude)
                points.add(shsLocation.latitude)
                // The view is released before each request and resumed in onFailure or by
                // MSG_REFRESH.
                mvpView?.release()
                model.requestNet(address, points, callback)
            } else if (!isLocationAvailable(context)) {
                points.clear()
                mvpView?.release()
                model.clearLocation(callback)
            } else {
                mvpView?.pause()
            }
        } else if (model.selectLocationType == 1) {
            // A selection is rejected by the same rule loadLocations uses to filter entries: null,
            // a blank address, or a -1.0 coordinate.
            if (model.selectLocation == null || model.selectLocation!!.address.isNullOrEmpty() || model.selectLocation!!.longitude == -1.0 || model.selectLocation!!.latitude == -1.0) {
                mvpView?.pause()
            } else {
                val address = model.selectLocation!!.address.orEmpty()
                points.clear()
                points.add(model.selectLocation!!.longitude)
                points.add(model.selectLocation!!.latitude)
                mvpView?.release()
                // reRecommend chooses model.reRecommend instead of requestNet, and later leaves
                // unchange unset on the result.
                if (reRecommend) {
                    model.reRecommend(address, points, callback)
                } else {
                    model.requestNet(address, points, callback)
                }
            }
        }
    }

    /**
     * Reset selection.
     */
    fun resetLocationSelection() {
        // The old row is redrawn only when it was highlighted under type 1.
        if (model.selectLocationType == 1) {
            var oldIndex = -1
            var i = 0
            for (info in model.fakeLocation) {
                if (info.address == locationAdapter.selectedLocation?.address) {
                    oldIndex = i
                    break
                }
                i++
            }
            model.selectLocation = null
            locationAdapter.selectedLocation = null
            if (oldIndex != -1) {
                locationAdapter.notifyItemChanged(oldIndex)
            }
        }
        // The method always ends in type 0 with no selection, whatever the previous type was.
        model.selectLocationType = 0
        model.selectLocation = null
        locationAdapter.selectedLocation = null
    }

    /**
     * Select the last selected index again.
     */
    fun reapplySelection() {
        // If the current type is 0, this also switches it to 1, through onIndexSelected.
        onIndexSelected(selectedPosition)
    }

    /**
     * Resource destruction.
     */
    override fun cancelRequests() {
        super.cancelRequests()
        // This pairs with registerPaySuccessListener so the bus stops calling loadLocations on
        // this presenter.
        payListener?.let { EventBus.shared.unregister(it) }
    }

    /**
     * Processing result
     */
    public override fun onActivityResult3(
        context: Context,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult3(context, requestCode, resultCode, data)
        // Only a RESULT_OK result for request code 1022 is handled. All other results are ignored
        // after the superclass call.
        if (RESULT_OK == resultCode) {
            when (requestCode) {
                1022 -> {
                    var location: ShsLocation? = null
                    if (data != null) {
                        location =
                            data.getParcelableExtra<ShsLocation>("location_info")
                    }
                    if (location != null) {
                        var repeatIndex = -1
                        if (model.fakeLocation.isNotEmpty()) {
                            var i = 0
                            for (bean in model.fakeLocation) {
                                // Addresses are compared with spaces removed, so "A B" matches
                                // "AB". The first match is removed from the model, and the loop
                                // stops there.
                                val address1 =
                                    if (bean.address.orEmpty().isEmpty()
                                    ) "" else bean.address.orEmpty().replace(" ", "")
                                val address2 =
                                    if (location.address().orEmpty()
                                            .isEmpty()
                                    ) "" else location.address()
                                        .replace(" ", "")
                                if (address1 == address2
                                ) {
                                    repeatIndex = i
                                    model.removeFakeLocation(repeatIndex)
                                    break
                                }
                                i++
                            }
                        }
                        // The picked location is always added. The adapter is told it sits at
                        // position 0, either as a new insert or as a move from its old index.
                        val bean = ShowLocationInfoBean(location)
                        model.addFakeLocation(bean)
                        if (repeatIndex == -1) {
                            locationAdapter.notifyItemInserted(0)
                        } else {
                            locationAdapter.notifyItemMoved(repeatIndex, 0)
                        }
                        // Removing one entry from the end restores the limit of five when the list
                        // held five before the add.
                        if (model.fakeLocation.size > 5) {
                            val position = model.fakeLocation.size - 1
                            model.fakeLocation.removeAt(position)
                            locationAdapter.notifyItemRemoved(position)
                        }
                        // Selecting index 0 highlights the new entry and switches to type 1.
                        onIndexSelected(0)
                        if (owner != null) {
                            owner!!.onLogout()
                        }
                        // The updated list is persisted asynchronously to the same cache path that
                        // loadLocations uses.
                        JsonCacheStore.writeVersionedAsync(
                            GalnoToApplication.getInstance().mediaManager.fakeLocationPath,
                            model.fakeLocation
                        )
                    }
                }
            }
        }
    }

    /**
     * Handler class for location data loading.
     */
    class LocationSettingHandler(target: LocationSettingPresenter) :
        WeakMainHandler<LocationSettingPresenter?>(target) {
        /**
         * The presenter is held weakly, so get() may return null at any point and is checked
         * before each use.
         */
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // MSG_UPDATE matches the synchronous branch of loadLocations. In type 0 it redraws
                // and calls onLogout. Otherwise it copies the model selection into the adapter,
                // redraws, and calls showAbout then onLogout. If the presenter is already gone,
                // every get() check fails and nothing happens.
                MSG_UPDATE -> {
                    val presenter1 =
                        get()
                    if (presenter1 != null && presenter1.model.selectLocationType == 0) {
                        if (get() != null) {
                            get()!!.getLocationAdapter().notifyDataSetChanged()
                        }
                        if (get() != null && get()!!.owner != null) {
                            get()!!.owner!!.onLogout()
                        }
                    } else {
                        if (get() != null) {
                            get()!!.getLocationAdapter().selectedLocation =
                                if (get() == null) null else get()!!.model.selectLocation
                        }
                        if (get() != null) {
                            get()!!.getLocationAdapter().notifyDataSetChanged()
                        }
                        if (get() != null && get()!!.owner != null) {
                            get()!!.owner!!.showAbout()
                        }
                        if (get() != null && get()!!.owner != null) {
                            get()!!.owner!!.onLogout()
                        }
                    }
                }
                // MSG_REFRESH ends the wait that began with mvpView.release in refreshLocation,
                // then lets the owner refresh.
                MSG_REFRESH -> {
                    if (get() != null) {
                        get()!!.mvpView?.resume()
                    }
                    if (get() != null) {
                        get()!!.owner?.onRefresh()
                    }
                }
                MSG_RESULT -> {
                    // The parsed bean is rebroadcast on the bus under match_setting_recommend,
                    // tagged with the handler's hashCode as a string.
                    if (msg.obj is MatchSettingRecommendBean) {
                        val event = EventData(hashCode().toString())
                        event.payload = msg.obj as MatchSettingRecommendBean
                        EventBus.shared.dispatchWithData(
                            "match_setting_recommend",
                            event
                        )
                    }
                }
                else -> {}
            }
        }

        companion object {
            /**
             * The message codes only need to be distinct from one another within this handler.
             */
            const val MSG_UPDATE = 0
            const val MSG_REFRESH = 1
            const val MSG_RESULT = 2
        }

    }

    /**
     * Location listening class
     */
    class LocationListener2(presenter: LocationSettingPresenter) :
        LocationUpdateListener {
        /**
         * The presenter is held weakly. Once it has been collected, callbacks still update the
         * session location but skip the owner.
         */
        private var presenterRef = WeakReference(presenter)
        private var silentFlag = false

        fun setSilentFlag(silentFlag: Boolean) {
            this.silentFlag = silentFlag
        }

        override fun onLocationChanged(location: ShsLocation) {
            AppLog.info("setting_real_location", "get location success")
            // An incomplete fix is handled the same way as a failure.
            if (location.isComplete()) {
                // The session location is stored before the owner is notified, so a type 0
                // refreshLocation that follows can use it.
                GalnoToApplication.getSessionManager().setLocation(location)
                AppLog.info("setting_real_location", "get location complete")
                if (presenterRef.get() != null && presenterRef.get()!!.owner != null) {
                    presenterRef.get()!!.owner!!.showProfile()
                }
            } else {
                AppLog.info("setting_real_location", "get location not complete")
                onLocationUnavailable()
            }
        }

        override fun onLocationUnavailable() {
            AppLog.info(
                "setting_real_location",
                "get location fail"
            )
            // Clearing the session location means a later type 0 refresh cannot send a stale fix.
            GalnoToApplication.getSessionManager().setLocation(null)
            if (presenterRef.get() != null && presenterRef.get()!!.owner != null) {
                // The silent flag set by the most recent showSettingDialog is passed to the
                // owner's setNotifyEnabled.
                presenterRef.get()!!.owner!!.setNotifyEnabled(silentFlag)
            }
        }
    }

}
