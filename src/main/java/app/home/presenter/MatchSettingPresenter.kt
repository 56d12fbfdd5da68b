/*
 * Drives a match-preference settings screen. It loads the saved settings from the server into the
 * model and lets the screen stage edits to age, height, gender, constellations, hometowns,
 * location and the privileged list filters in separate edit fields. On save it sends only the
 * fields that differ from the loaded copy. Getters read an edit field when one is set and
 * otherwise fall back to the loaded bean or the cached profile. A save reply updates the cached
 * profile, clears the liked-me cache when filters changed, broadcasts the result on the event bus
 * and posts to a weak main-thread handler that resumes the view and reports success to the owner.
 * Call loadMatchSetting first, because many methods dereference the loaded bean with !!.
 */
package app.home.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.text.TextUtils
import app.player.PlayerView
import com.google.gson.Gson
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.setting.bean.SetSettingResultBean
import com.zendator.galnoto.user.beans.MatchSettingBean
import com.zendator.galnoto.user.beans.MatchSettingEventBean
import com.zendator.galnoto.user.beans.MatchSettingRecommendBean
import com.zendator.galnoto.user.beans.ShowLocationInfoBean
import com.zendator.galnoto.user.model.MatchSettingModel
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.format.GenderFormatter
import app.view4.MvpView
import app.view4.PageStateContract
import purchase.RecommendView
import app.util.CollectionUtils
import weakhandler.WeakMainHandler

/**
 * The model keeps two copies of each setting: matchSettingBean as loaded from the server, and edit
 * fields the screen writes. A null edit list means the user never touched that list. An edit
 * location type of -1 means location was not changed. Save and change detection both depend on
 * these sentinels.
 */
class MatchSettingPresenter(view: PlayerView, owner: RecommendView) : BaseMvpPresenter<MatchSettingModel, RecommendView>(view, owner, MatchSettingModel()),
    EventListener, PageStateContract {

    /**
     * Receives the message posted after a successful save, so the view is resumed and the owner is
     * told on the main thread.
     */
    private val handler: MatchSettingHandler = MatchSettingHandler(this)

    /**
     * Compares two lists ignoring order, and treats null and empty as the same. Elements are
     * sorted by their Int value, and non-Int elements sort as null, which comes first. Example:
     * [3, 1] against [1, 3] sorts both to [1, 3] and returns true. [] against null returns true
     * through the first check.
     */
    private fun isSameList(list1: List<*>?, list2: List<*>?): Boolean {
        if ((list1 == null || list1.isEmpty()) && (list2 == null || list2.isEmpty())) {
            return true
        }
        // Past the first check, at most one of the lists is null or empty, so a null here means
        // the other list has items.
        if (list1 == null || list2 == null) {
            return false
        }
        if (list1.size != list2.size) {
            return false
        }

        val firstList = list1.sortedBy { it as? Int }
        val secondList = list2.sortedBy { it as? Int }
        return firstList == secondList
    }

    /**
     * Pairs with eventReceive, which unregisters after the first "pay_success". It also pairs with
     * cancelRequests, which unregisters when requests are torn down.
     */
    fun subscribeEvents4() {
        EventBus.register(arrayOf("pay_success"), this)
    }

    /**
     * The first call seeds the edit list from the loaded constellations, drops any copy of the new
     * value, then appends it, so the chosen value ends up last. Example: loaded [2, 5] plus 2
     * gives [5, 2]. Later calls append without checking for duplicates. The loaded bean must be
     * present.
     */
    fun addEditConstellation(constellation: Int) {
        if (mModel.editConstellation == null) {
            val tempList = ArrayList<Int>()
            if (mModel.matchSettingBean!!.constell != null) {
                for (c in mModel.matchSettingBean!!.constell!!) {
                    val item = c.toInt()
                    if (item != constellation) {
                        tempList.add(item)
                    }
                }
            }
            tempList.add(constellation)
            mModel.editConstellation = tempList
        } else {
            mModel.editConstellation!!.add(constellation)
        }
    }

    /**
     * Same seeding rule as addEditConstellation, applied to hometown strings. A matching hometown
     * is removed from the copied list and re-added at the end. Once the edit list exists, values
     * are appended as given.
     */
    fun addEditHometown(hometown: String) {
        if (mModel.editHometown == null) {
            val tempList = ArrayList<String>()
            if (mModel.matchSettingBean!!.hometown != null) {
                for (h in mModel.matchSettingBean!!.hometown!!) {
                    if (h != hometown) {
                        tempList.add(h)
                    }
                }
            }
            tempList.add(hometown)
            mModel.editHometown = tempList
        } else {
            mModel.editHometown!!.add(hometown)
        }
    }

    /**
     * Handles the location picker result for request code 1008. A successful purchase may have
     * happened meanwhile, so the VIP flag is re-read first. A missing type extra stores -1, which
     * the rest of the presenter reads as "location unchanged". The result Intent must be non-null
     * when resultCode is OK.
     */
    override fun onActivityResult3(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult3(context, requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1008) {
            if (!getIsVip2()) {
                mModel.refreshVip()
                // Runs only when the refresh flipped the user from non-VIP to VIP.
                // refreshMatchSetting shows the loading state first, then onMatchSettingLoaded
                // switches the owner to its empty state.
                if (getIsVip2()) {
                    refreshMatchSetting()
                    onMatchSettingLoaded()
                }
            }
            val locationType = data!!.getIntExtra("location_info_select_type", -1)
            mModel.editLocationType = locationType
            // Type 1 carries a picked place. A place with a null or empty address is stored as
            // null, so getLocationInfo falls back to the profile and saveMatchSetting clears the
            // coordinates.
            if (locationType == 1) {
                val item = data.getParcelableExtra<ShowLocationInfoBean>("location_info_select")
                if (item != null && !item.address.isNullOrEmpty()) {
                    mModel.editLocation = item
                } else {
                    mModel.editLocation = null
                }
            }
            val callback = owner as RecommendView?
            if (callback != null) {
                callback.hideRecommendLoading()
            }
        }
    }

    /**
     * Also stops listening for "pay_success", so a finished screen no longer reacts to purchases.
     */
    override fun cancelRequests() {
        super.cancelRequests()
        EventBus.unregister(this)
    }

    /**
     * Searching needs the loaded settings to report search as true and the profile's isGay flag to
     * be false. A missing bean yields false.
     */
    fun canSearch(): Boolean = mModel.matchSettingBean?.search == true &&
        !RuntimeRegistry.userFacade.myProfile.isGay

    /**
     * Setting an empty list, not null, marks constellations as edited. hasChanges2 then reports a
     * change, and saveMatchSetting sends an empty "constell" list.
     */
    fun clearEditConstellation() {
        mModel.editConstellation = ArrayList<Int>()
    }

    /**
     * Same as clearEditConstellation: the empty, non-null list is sent as "hometown" on save.
     */
    fun clearEditHometown() {
        mModel.editHometown = ArrayList<String>()
    }

    /**
     * Re-reads the VIP flag and asks the owner to show loading. The loading state is shown only
     * once settings have been loaded.
     */
    fun refreshMatchSetting() {
        mModel.refreshVip()
        if (mModel.matchSettingBean != null) {
            val callback = owner as RecommendView?
            if (callback != null) {
                callback.showRecommendLoading()
            }
        }
    }

    /**
     * The safe cast returns null when the loaded object is not a MatchSettingBean, so callers must
     * accept null.
     */
    fun getAims2(): List<*>? = (mModel.matchSettingBean as? MatchSettingBean)?.aims

    /**
     * Uses the edit list when one exists, otherwise the loaded constellations, which must be
     * non-null in that case. Each value is converted with toInt and mapped to a display name.
     * Empty names are skipped, so the result can be shorter than the source list.
     */
    fun getConstellationNames(): List<String> {
        val list = ArrayList<String>()
        if (mModel.editConstellation == null) {
            var index = 0
            val size = mModel.matchSettingBean!!.constell!!.size
            while (index < size) {
                val name = GenderFormatter.constellationName(mModel.matchSettingBean!!.constell!![index].toInt())
                if (!TextUtils.isEmpty(name)) {
                    list.add(name)
                }
                ++index
            }
        } else {
            var index = 0
            val size = mModel.editConstellation!!.size
            while (index < size) {
                val name = GenderFormatter.constellationName(mModel.editConstellation!![index].toInt())
                if (!TextUtils.isEmpty(name)) {
                    list.add(name)
                }
                ++index
            }
        }
        return list
    }

    /**
     * Joins names with "/" until the text is longer than 15 characters, then drops the rest and
     * marks them with " ..". Example with three six-letter names and one more: lengths go 7, 14,
     * 21, and the fourth is skipped. The last "/" is removed, giving "AAAAAA/BBBBBB/CCCCCC ..".
     */
    fun getConstellationSummary(): String {
        var builder = StringBuilder()
        var appendDots = false
        for (name in getConstellationNames()) {
            // The length check happens before appending, so the last name added can push the text
            // well past 15.
            if (builder.length > 15) {
                appendDots = true
            } else {
                builder.append(name).append("/")
            }
        }
        if (builder.length > 0) {
            builder.delete(builder.length - 1, builder.length)
        }
        if (appendDots) {
            builder.append(" ..")
        }
        return builder.toString()
    }

    /**
     * Packs a readable summary of the chosen filters into an Intent for the calling screen. The
     * edited values take precedence over the loaded ones. Height is omitted when cleared, and
     * constellations are omitted when the list is empty.
     */
    fun buildResultIntent(
        aims: List<Int>?,
        merits: List<Int>?,
        education1: Boolean,
        education2: Boolean,
        education3: Boolean,
        welcome: Boolean,
        love: Boolean,
        friend: Boolean,
        face: Boolean,
    ): Intent {
        val intent = Intent()
        val minHeight: Int
        val maxHeight: Int
        // When the edited height equals the loaded height, either branch yields the same number.
        if (!mModel.isClearHeight) {
            minHeight = if (mModel.matchSettingBean!!.minHeight != mModel.editMinHeight) {
                mModel.editMinHeight
            } else {
                mModel.matchSettingBean!!.minHeight
            }
            maxHeight = if (mModel.matchSettingBean!!.maxHeight != mModel.editMaxHeight) {
                mModel.editMaxHeight
            } else {
                mModel.matchSettingBean!!.maxHeight
            }
        } else {
            minHeight = 0
            maxHeight = 0
        }
        // Both bounds must be positive for a height label. Example: 160 and 180 give "160cm -
        // 180cm". A cleared height gives 0 and 0, so no extra is written.
        if (minHeight > 0 && maxHeight > 0) {
            intent.putExtra("match_setting_height", String.format("%dcm - %dcm", minHeight, maxHeight))
        }
        val constellations = if (mModel.editConstellation != null) {
            mModel.editConstellation
        } else {
            mModel.matchSettingBean!!.constell
        }
        if (constellations != null && !constellations.isEmpty()) {
            val builder = StringBuilder()
            for (value in constellations) {
                if (builder.length > 0) {
                    builder.append(", ")
                }
                builder.append(GenderFormatter.constellationName(value.toInt()))
            }
            intent.putExtra("match_setting_constellation", builder.toString())
        }
        val hometowns = if (mModel.editHometown != null) {
            mModel.editHometown
        } else {
            mModel.matchSettingBean!!.hometown
        }
        // The hometown extra is always written, even when the chosen list is null or empty.
        intent.putExtra("match_setting_hometown", CollectionUtils.join(hometowns, ", "))
        // Each slot holds its level number (1, 2 or 3) when that box is ticked and 0 otherwise.
        // Example: only education2 ticked gives [0, 2, 0].
        val education = IntArray(3)
        if (education1) {
            education[0] = 1
        }
        if (education2) {
            education[1] = 2
        }
        if (education3) {
            education[2] = 3
        }
        intent.putExtra("match_setting_black_vip_education", education)
        // A null list is passed as a null array, so the receiver must handle a missing value.
        intent.putExtra("match_setting_black_vip_merits", merits?.toIntArray())
        intent.putExtra("match_setting_black_vip_aims", aims?.toIntArray())
        intent.putExtra("match_setting_black_vip_welcome", welcome)
        intent.putExtra("match_setting_black_vip_love", love)
        intent.putExtra("match_setting_black_vip_friend", friend)
        intent.putExtra("match_setting_black_vip_face", face)
        return intent
    }

    fun getEditLocation2(): ShowLocationInfoBean? = mModel.editLocation

    fun getEditLocationType2(): Int = mModel.editLocationType

    fun getEduPrefer2(): List<*>? = (mModel.matchSettingBean as? MatchSettingBean)?.eduPrefer

    /**
     * Same precedence as the other getters: the edit list wins even when it is empty. Without an
     * edit list, the loaded bean must be present.
     */
    fun getHometownList(): List<String>? = if (mModel.editHometown == null) mModel.matchSettingBean!!.hometown else mModel.editHometown

    /**
     * Like getConstellationSummary but with a 14-character limit. When names are dropped, the
     * trailing "/" is kept before " ..". Example: "AAAAAAA/BBBBBBB/ ..". With no names dropped,
     * the trailing "/" is removed.
     */
    fun getHometownSummary(): String {
        var builder = StringBuilder()
        var appendDots = false
        val hometowns = getHometownList()
        if (hometowns != null) {
            for (town in hometowns) {
                if (builder.length > 14) {
                    appendDots = true
                } else {
                    builder.append(town).append("/")
                }
            }
        }
        if (appendDots) {
            builder.append(" ..")
        } else if (builder.length > 0) {
            builder.delete(builder.length - 1, builder.length)
        }
        return builder.toString()
    }

    fun getIsClear2(): Boolean = mModel.isClearHeight

    /**
     * These flag getters return false when settings are not loaded or the flag is not true.
     */
    fun getIsFriend2(): Boolean = (mModel.matchSettingBean as? MatchSettingBean)?.friendPrior == true

    fun getIsFromBlackVip2(): Boolean = mModel.isFromBlackVip

    fun getIsFromVip2(): Boolean = mModel.isFromVip

    fun getIsHigh2(): Boolean = (mModel.matchSettingBean as? MatchSettingBean)?.highPop == true

    fun getIsReal2(): Boolean = (mModel.matchSettingBean as? MatchSettingBean)?.realVeri == true

    fun getIsVip2(): Boolean = mModel.isVip

    /**
     * Without a picked place, builds one from the profile. The address and coordinates are filled
     * only when the profile's posOption is 1. Coordinates need at least two entries, read as
     * longitude then latitude. In any other case an empty bean is returned rather than null.
     */
    fun getLocationInfo(): ShowLocationInfoBean? = if (mModel.editLocation == null) {
        val locationInfo = ShowLocationInfoBean()
        val settings = RuntimeRegistry.userFacade.myProfile.settings
        if (settings.posOption == 1) {
            locationInfo.address = settings.residence
            val user = RuntimeRegistry.userFacade.myProfile.user
            if ((user.location?.size ?: 0) >= 2) {
                locationInfo.longitude = user.location!![0]
                locationInfo.latitude = user.location!![1]
            }
        }
        locationInfo
    } else {
        mModel.editLocation
    }

    /**
     * -1 means no location choice was made on this screen, so the profile's saved posOption is
     * reported instead.
     */
    fun getLocationType(): Int = if (mModel.editLocationType == -1) {
        RuntimeRegistry.userFacade.myProfile.settings.posOption
    } else {
        mModel.editLocationType
    }

    fun getMaxAge(): Int = mModel.matchSettingBean!!.maxAge

    fun getMerits2(): List<*>? = (mModel.matchSettingBean as? MatchSettingBean)?.merits

    fun getMinAge2(): Int = mModel.matchSettingBean!!.minAge

    fun getPreferGender2(): Int = mModel.matchSettingBean!!.preferGender

    /**
     * Returns null unless the profile has a non-empty residence and exactly two gps values,
     * ordered longitude then latitude.
     */
    fun getResidenceLocation(): ShowLocationInfoBean? {
        val settings = RuntimeRegistry.userFacade.myProfile.settings
        if (TextUtils.isEmpty(settings.residence) || settings.gps == null || settings.gps!!.size != 2) {
            return null
        }
        val locationInfo = ShowLocationInfoBean()
        locationInfo.address = settings.residence
        locationInfo.longitude = settings.gps!![0]
        locationInfo.latitude = settings.gps!![1]
        return locationInfo
    }

    /**
     * Mirrors the diff logic of saveMatchSetting without sending anything. Any location edit
     * counts as a change at once. Otherwise each scalar is compared with the loaded bean. A
     * non-null edit list counts as changed even if its contents match. The three privileged lists
     * are compared ignoring order, and only for profiles with black privilege.
     */
    fun hasChanges2(aims: List<Int?>?, eduPrefer: List<Int?>?, merits: List<Int?>?): Boolean {
        if (mModel.editLocationType == -1 && mModel.editLocation == null) {
            // Without loaded settings there is nothing to compare against, so no change is
            // reported.
            if (mModel.matchSettingBean == null) {
                return false
            }
            val map = LinkedHashMap<String, Any>()
            if (mModel.editPreferGender != mModel.matchSettingBean!!.preferGender) {
                return true
            }
            if (mModel.editMinAge != mModel.matchSettingBean!!.minAge) {
                return true
            }
            if (mModel.editMaxAge != mModel.matchSettingBean!!.maxAge) {
                return true
            }
            // Clearing height is a change only if the loaded range had a non-zero bound. Example:
            // loaded 0 and 0 with clear set returns no change.
            if (mModel.isClearHeight) {
                if (mModel.matchSettingBean!!.minHeight != 0 || mModel.matchSettingBean!!.maxHeight != 0) {
                    return true
                }
            } else if (mModel.matchSettingBean!!.minHeight != mModel.editMinHeight || mModel.matchSettingBean!!.maxHeight != mModel.editMaxHeight) {
                return true
            }
            if (mModel.editConstellation != null) {
                return true
            }
            if (mModel.editHometown != null) {
                return true
            }
            if (RuntimeRegistry.userFacade.myProfile.inBlackPrivilege()) {
                if (!isSameList(aims, getAims2())) {
                    return true
                }
                // Null entries are removed from the loaded education list before comparing, so a
                // loaded [1, null] equals a passed [1].
                val filteredEduPrefer = ArrayList<Int>()
                if (getEduPrefer2() != null) {
                    for (value in getEduPrefer2() as List<Int?>) {
                        if (value != null) {
                            filteredEduPrefer.add(value)
                        }
                    }
                }
                if (!isSameList(eduPrefer, filteredEduPrefer)) {
                    return true
                }
                if (!isSameList(merits, getMerits2())) {
                    return true
                }
            }
            return false
        }
        return true
    }

    /**
     * Diffs the edit fields against the loaded settings into a field map, works out the location
     * to send, then picks one of three requests or reports "nothing changed". The view is released
     * first and resumed on every path that ends without a request or with a failed one. A
     * successful request resumes it through the handler.
     */
    fun saveMatchSetting(aims: List<Int?>?, eduPrefer: List<Int?>?, merits: List<Int?>?) {
        if (mvpView != null) {
            mvpView!!.release()
        }
        // Uses the same location-change rule as hasChanges2. A location edit alone is enough to
        // send a request even when the map stays empty.
        var hasLocationChanged = mModel.editLocationType != -1 || mModel.editLocation != null
        if (mModel.matchSettingBean == null) {
            val callback = owner as RecommendView?
            if (callback != null) {
                callback.applySuccess(false, false)
            }
            return
        }
        val map = LinkedHashMap<String, Any>()
        if (mModel.editPreferGender != mModel.matchSettingBean!!.preferGender) {
            map["preferGender"] = mModel.editPreferGender
        }
        if (mModel.editMinAge != mModel.matchSettingBean!!.minAge) {
            map["minAge"] = mModel.editMinAge
        }
        if (mModel.editMaxAge != mModel.matchSettingBean!!.maxAge) {
            map["maxAge"] = mModel.editMaxAge
        }
        // Clearing height sends 0 only for bounds that are not already 0.
        if (mModel.isClearHeight) {
            if (mModel.matchSettingBean!!.minHeight != 0) {
                map["minHeight"] = 0
            }
            if (mModel.matchSettingBean!!.maxHeight != 0) {
                map["maxHeight"] = 0
            }
        } else {
            if (mModel.matchSettingBean!!.minHeight != mModel.editMinHeight) {
                map["minHeight"] = mModel.editMinHeight
            }
            if (mModel.matchSettingBean!!.maxHeight != mModel.editMaxHeight) {
                map["maxHeight"] = mModel.editMaxHeight
            }
        }
        if (mModel.editConstellation != null) {
            map["constell"] = mModel.editConstellation!!
        }
        if (mModel.editHometown != null) {
            map["hometown"] = mModel.editHometown!!
        }
        if (RuntimeRegistry.userFacade.myProfile.inBlackPrivilege()) {
            if (!isSameList(aims, getAims2())) {
                // A null list from the screen is sent as an empty list, which clears that filter
                // on the server.
                map["aims"] = aims ?: ArrayList<Int>()
            }
            val filteredEduPrefer = ArrayList<Int>()
            if (getEduPrefer2() != null) {
                for (value in getEduPrefer2() as List<Int?>) {
                    if (value != null) {
                        filteredEduPrefer.add(value)
                    }
                }
            }
            if (!isSameList(eduPrefer, filteredEduPrefer)) {
                map["eduPrefer"] = eduPrefer ?: ArrayList<Int>()
            }
            if (!isSameList(merits, getMerits2())) {
                map["merits"] = merits ?: ArrayList<Int>()
            }
        }
        if (map.isEmpty() && !hasLocationChanged) {
            if (mvpView != null) {
                mvpView!!.resume()
            }
            val callback = owner as RecommendView?
            if (callback != null) {
                callback.applySuccess(false, false)
            }
        } else {
            // Starts from the profile's saved position and coordinates. These are sent unchanged
            // when the location type was not edited (-1).
            var value_posOption = RuntimeRegistry.userFacade.myProfile.settings.posOption
            val account = RuntimeRegistry.userFacade.myProfile
            var value_position = account?.user?.position
            val location = ArrayList<Double>()
            if (RuntimeRegistry.userFacade.myProfile.user.location != null && !RuntimeRegistry.userFacade.myProfile.user.location!!.isEmpty()) {
                location.addAll(RuntimeRegistry.userFacade.myProfile.user.location!!)
            }
            // Type 0 uses the device's current session location. If that location is missing or
            // incomplete, the position becomes null and the coordinates are emptied.
            if (mModel.editLocationType == 0) {
                value_posOption = mModel.editLocationType
                val myLocation = GalnoToApplication.sessionManager.getLocation()
                if (myLocation != null && myLocation.isComplete()) {
                    value_position = myLocation.address()
                    location.clear()
                    location.add(myLocation.longitude)
                    location.add(myLocation.latitude)
                } else {
                    location.clear()
                    value_position = null
                }
            } else if (mModel.editLocationType == 1) {
                value_posOption = mModel.editLocationType
                // A picked place with no address, or with -1 as either coordinate, is sent as no
                // position with empty coordinates.
                if (mModel.editLocation == null || TextUtils.isEmpty(mModel.editLocation!!.address) ||
                    mModel.editLocation!!.longitude == -1.0 || mModel.editLocation!!.latitude == -1.0
                ) {
                    location.clear()
                    value_position = null
                } else {
                    value_position = mModel.editLocation!!.address
                    location.clear()
                    location.add(mModel.editLocation!!.longitude)
                    location.add(mModel.editLocation!!.latitude)
                }
            }
            // The success path updates the cached profile to match what was sent and invalidates
            // the liked-me cache when gender, age or location changed. It then broadcasts the
            // server's recommend data. The failure path resumes the view and shows either a
            // location-specific message or the server message.
            val callback = object : HttpCallback<Any?> {
                override fun onSuccess(obj: Any?) {
                    applyLocation(obj as String?)
                }

                override fun onFailure(code: Int, message: String) {
                    if (mvpView != null) {
                        mvpView!!.resume()
                    }
                    // Code 1004 shows a location error only when a picked place (type 1) was being
                    // saved. Other failures show the server's text.
                    if (code == 1004 && mModel.editLocationType == 1) {
                        if (mvpView != null) {
                            mvpView!!.setProgress4(R.string.setting_location_arg_error)
                        }
                    } else if (mvpView != null) {
                        mvpView!!.setTitle3(message)
                    }
                }

                // matchSettingBean still holds the values from before the save, so the comparisons
                // below detect exactly the fields that were just changed.
                fun applyLocation(botData: String?) {
                    val startUser = RuntimeRegistry.userFacade.myProfile
                    if (startUser != null) {
                        if (mModel.editLocationType == 0) {
                            val myLocation = GalnoToApplication.sessionManager.getLocation()
                            startUser.settings.posOption = mModel.editLocationType
                            if (myLocation != null) {
                                startUser.user.position = myLocation.address()
                                val location = ArrayList<Double>()
                                location.add(myLocation.longitude)
                                location.add(myLocation.latitude)
                                startUser.user.location = location
                            } else {
                                // With no session location, the cached coordinates become [0.0,
                                // 0.0], not an empty list.
                                startUser.user.position = null
                                val location = ArrayList<Double>()
                                location.add(0.0)
                                location.add(0.0)
                                startUser.user.location = location
                            }
                        } else if (mModel.editLocationType == 1) {
                            startUser.settings.posOption = mModel.editLocationType
                            startUser.user.position = if (mModel.editLocation != null) mModel.editLocation!!.address else null
                            val location = ArrayList<Double>()
                            if (mModel.editLocation != null) {
                                location.add(mModel.editLocation!!.longitude)
                                location.add(mModel.editLocation!!.latitude)
                            }
                            startUser.user.location = location
                            if (mModel.editLocation != null) {
                                // A residence that differs from the picked address sets
                                // blockResidence before the residence is overwritten. The
                                // comparison must therefore come first.
                                if (startUser.settings.residence != mModel.editLocation!!.address) {
                                    startUser.settings.blockResidence = true
                                }
                                startUser.settings.residence = mModel.editLocation!!.address.orEmpty()
                                startUser.settings.gps = doubleArrayOf(mModel.editLocation!!.longitude, mModel.editLocation!!.latitude)
                            }
                        }
                        if (mModel.editPreferGender != mModel.matchSettingBean!!.preferGender) {
                            startUser.preference.preferGender = mModel.editPreferGender
                            GalnoToApplication.getAppRunCache().likedMeUsersCache.clearUserData()
                            GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeNumToUnavailable()
                        }
                        // One clear is enough: the else-if chain clears the liked-me cache at most
                        // once for age or location changes. A gender change clears it as well.
                        if (mModel.editMinAge != mModel.matchSettingBean!!.minAge) {
                            GalnoToApplication.getAppRunCache().likedMeUsersCache.clearUserData()
                            GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeNumToUnavailable()
                        } else if (mModel.editMaxAge != mModel.matchSettingBean!!.maxAge) {
                            GalnoToApplication.getAppRunCache().likedMeUsersCache.clearUserData()
                            GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeNumToUnavailable()
                        } else if (mModel.editLocationType != -1 || mModel.editLocation != null) {
                            GalnoToApplication.getAppRunCache().likedMeUsersCache.clearUserData()
                            GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeNumToUnavailable()
                        }
                    }
                    // The reply is parsed from a JSON string. Its expose value and the
                    // location-changed flag go out on "match_setting". The whole recommend object
                    // goes out on "match_setting_recommend".
                    val recommend = Gson().fromJson(botData, MatchSettingRecommendBean::class.java)
                    val eventData = EventData(hashCode().toString())
                    val bean = MatchSettingEventBean(
                        recommend.expose,
                        mModel.editLocationType != -1 || mModel.editLocation != null
                    )
                    eventData.payload = bean
                    EventBus.dispatchWithData("match_setting", eventData)

                    val recommendEventData = EventData(hashCode().toString())
                    recommendEventData.payload = recommend
                    EventBus.dispatchWithData("match_setting_recommend", recommendEventData)

                    // Message 0 when the server reports unchange as true, otherwise 1. The handler
                    // turns 0 into allowRefresh = true.
                    val msg = handler.obtainMessage(if (recommend.unchange == true) 0 else 1)
                    msg.sendToTarget()
                }
            }
            // A non-empty map always goes through editMatchSetting. With an empty map, that call
            // is made only when there is a non-empty position and coordinates to send. Otherwise,
            // posOption 0 takes the clear-location request, and any remaining case changes nothing
            // and reports applySuccess(false, false).
            if (!map.isEmpty()) {
                mModel.editMatchSetting(true, value_posOption, value_position, location, map, callback)
            } else if (value_position != null && value_position.isNotEmpty() && location.isNotEmpty()) {
                mModel.editMatchSetting(true, value_posOption, value_position, location, map, callback)
            } else if (value_posOption == 0) {
                mModel.editMatchSettingClearLocation(false, map, object : HttpCallback<Any?> {
                    override fun onSuccess(obj: Any?) {
                        applyLocation(obj as String?)
                    }

                    override fun onFailure(code: Int, message: String) {
                        if (mvpView != null) {
                            mvpView!!.resume()
                        }
                        if (mvpView != null) {
                            mvpView!!.setTitle3(message)
                        }
                    }

                    // Updates the cached profile for the cleared location, then sends
                    // "match_setting" without a payload. The message it posts has the default what
                    // of 0, so the owner receives allowRefresh = true.
                    fun applyLocation(botData: String?) {
                        if (mModel.editLocationType == 0) {
                            val startUser = RuntimeRegistry.userFacade.myProfile
                            val myLocation = GalnoToApplication.sessionManager.getLocation()
                            startUser.settings.posOption = mModel.editLocationType
                            if (myLocation != null) {
                                startUser.user.position = myLocation.address()
                                val location = ArrayList<Double>()
                                location.add(myLocation.longitude)
                                location.add(myLocation.latitude)
                                startUser.user.location = location
                            } else {
                                startUser.user.position = null
                                val location = ArrayList<Double>()
                                location.add(0.0)
                                location.add(0.0)
                                startUser.user.location = location
                            }
                        } else if (mModel.editLocationType == 1) {
                            val startUser = RuntimeRegistry.userFacade.myProfile
                            startUser.settings.posOption = mModel.editLocationType
                            startUser.user.position = if (mModel.editLocation != null) mModel.editLocation!!.address else null
                            val location = ArrayList<Double>()
                            location.add(mModel.editLocation!!.longitude)
                            location.add(mModel.editLocation!!.latitude)
                            startUser.user.location = location
                            if (startUser.settings.residence != mModel.editLocation!!.address) {
                                startUser.settings.blockResidence = true
                            }
                            startUser.settings.residence = mModel.editLocation!!.address.orEmpty()
                        }
                        EventBus.dispatch("match_setting", hashCode().toString())
                        handler.obtainMessage().sendToTarget()
                    }
                })
            } else {
                if (mvpView != null) {
                    mvpView!!.resume()
                }
                val callback = owner as RecommendView?
                if (callback != null) {
                    callback.applySuccess(false, false)
                }
            }
        }
    }

    /**
     * Once settings are loaded, tells the owner to show its empty state.
     */
    fun onMatchSettingLoaded() {
        if (mModel.matchSettingBean != null) {
            val callback = owner as RecommendView?
            if (callback != null) {
                callback.showRecommendEmpty()
            }
        }
    }

    /**
     * Handles only "pay_success". It refreshes the screen for the new VIP state and unregisters,
     * so later purchases are ignored by this presenter.
     */
    override fun eventReceive(event: String, data: EventData) {
        if ("pay_success" == event) {
            onMatchSettingLoaded()
            refreshMatchSetting()
            EventBus.unregister(this)
        }
    }

    /**
     * The clear flag overrides the edited min and max heights in saveMatchSetting, hasChanges2 and
     * buildResultIntent.
     */
    fun setClearHeight2(clearHeight: Boolean) {
        mModel.isClearHeight = clearHeight
    }

    fun setEditMaxAge2(maxAge: Int) {
        mModel.editMaxAge = maxAge
    }

    fun setEditMaxHeight2(maxHeight: Int) {
        mModel.editMaxHeight = maxHeight
    }

    fun setEditMinAge2(minAge: Int) {
        mModel.editMinAge = minAge
    }

    fun setEditMinHeight2(minHeight: Int) {
        mModel.editMinHeight = minHeight
    }

    fun setEditPreferGender2(preferGender: Int) {
        mModel.editPreferGender = preferGender
    }

    /**
     * Shows the page loading state and fetches settings. On failure, the retry action calls this
     * method again and the server message is shown. On success, the loading page is hidden and the
     * bean is stored.
     */
    fun loadMatchSetting() {
        showPageLoading(owner as MvpView?)
        mModel.dataNet(object : HttpCallback<Any?> {
            override fun onSuccess(bot: Any?) {
                applyMatchSetting(bot as MatchSettingBean?)
            }

            override fun onFailure(code: Int, message: String) {
                showPageRetry(owner as MvpView?) { loadMatchSetting() }
                if (mvpView != null) {
                    mvpView!!.setTitle3(message)
                }
            }

            fun applyMatchSetting(match: MatchSettingBean?) {
                hidePage(owner as MvpView?)
                mModel.matchSettingBean = match!!
                // Height counts as cleared when either bound is 0. Example: min 150 and max 0
                // loads with clear set, so the saved 150 is dropped from later diffs.
                mModel.isClearHeight = match.maxHeight == 0 || match.minHeight == 0
                val callback = owner as RecommendView?
                if (callback != null) {
                    callback.showRecommendLoading()
                }
            }
        })
    }

    /**
     * Holds the presenter weakly and runs on the main thread. getReference() is dereferenced with
     * !!, so a message must not arrive after the presenter is gone. Reports applySuccess(true,
     * allowRefresh) to the owner.
     */
    private class MatchSettingHandler(presenter: MatchSettingPresenter) : WeakMainHandler<MatchSettingPresenter>(presenter) {
        override fun handleMessage(msg: Message) {
            val view = getReference()!!.mvpView
            if (view != null) {
                view.resume()
            }
            val allowRefresh = msg.what == 0
            val callback = getReference()!!.owner as RecommendView?
            callback?.applySuccess(true, allowRefresh)
        }
    }

    /**
     * False when settings are not loaded or couplePrior is not true.
     */
    val isCouplePrior: Boolean
        get() = (mModel.matchSettingBean as? MatchSettingBean)?.couplePrior == true

    /**
     * Skips the request when the profile already has the requested value. A null feature flag
     * holder counts as the toggle being off.
     */
    fun setHideToWechat(show: Boolean) {
        val user = RuntimeRegistry.userFacade.myProfile
        if (show == user.effectiveHideToWechat) {
            return
        }
        val featureToggleEnabled = GalnoToApplication.appComponents.featureFlags?.isFeature370Enabled() == true
        mModel.changeShowLiked(
            show,
            featureToggleEnabled,
            object : HttpCallback<Any?> {
                override fun onSuccess(result: Any?) {
                    val savedUser = RuntimeRegistry.userFacade.myProfile
                    val safeResult = result as SetSettingResultBean?
                    val settings = savedUser.settings
                    // With the toggle on, showing or hiding also forces isHide to false.
                    // "setting_hide_change" with false is sent only if the user had been hidden.
                    // "setting_show_liked" is sent in both modes.
                    if (featureToggleEnabled) {
                        val wasHidden = settings.isHide
                        settings.isHide = false
                        settings.hideToWechat = show
                        if (wasHidden) {
                            val hideData = EventData(hashCode().toString())
                            hideData.payload = false
                            EventBus.dispatchWithData("setting_hide_change", hideData)
                        }
                    } else {
                        settings.hideToWechat = show
                    }
                    val likedData = EventData(hashCode().toString())
                    likedData.payload = show
                    EventBus.dispatchWithData("setting_show_liked", likedData)
                }

                // On failure, asks the owner to refresh, which redraws the current state, and
                // shows the server message.
                override fun onFailure(code: Int, message: String) {
                    val callback = owner as RecommendView?
                    if (callback != null) {
                        callback.onRecommendRefresh()
                    }
                    if (mvpView != null) {
                        mvpView!!.setTitle3(message)
                    }
                }
            }
        )
    }

}
