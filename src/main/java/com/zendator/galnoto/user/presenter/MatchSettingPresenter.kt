/*
 * Drives a match-preference settings screen: it loads a MatchSettingBean through the model, keeps
 * the user's pending edits in the model's edit fields, and compares them with the loaded bean to
 * decide whether anything changed and what to send. The two apply methods build a map holding only
 * the changed server fields, resolve the location to send, and pick one of two model requests.
 * Their success callbacks run on a worker thread, update the cached profile in
 * AccountRuntimeServices.myProfileStore, post bus events, and hand off to MyHandler, which
 * dismisses the loading dialog and calls applySuccess on the UI side. dataNet must succeed first,
 * since most getters and the edit helpers dereference matchSettingBean with !!.
 */
package com.zendator.galnoto.user.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.google.gson.Gson
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.framework.utils.StringUtils
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.library.handler.UiHandler
import com.zendator.library.views.loading.IPageLoadingPresenter
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.kit.ABTestKit
import com.zendator.galnoto.setting.bean.SetSettingResultBean
import com.zendator.galnoto.user.beans.MatchSettingBean
import com.zendator.galnoto.user.beans.MatchSettingEventBean
import com.zendator.galnoto.user.beans.MatchSettingRecommendBean
import com.zendator.galnoto.user.beans.ShowLocationInfoBean
import com.zendator.galnoto.user.model.MatchSettingModel
import com.zendator.galnoto.user.view.IMatchSettingView
import app.util.CollectionUtils

class MatchSettingPresenter(baseView: IBaseView, iView: IMatchSettingView) :
    BaseMvpPresenter<MatchSettingModel, IMatchSettingView>(baseView, iView, MatchSettingModel()),
    IPageLoadingPresenter, GalnoToEventReceiveListener {

    /**
     * Worker-thread success callbacks send their result here instead of touching views directly;
     * the message's what field carries the outcome, where 0 tells the view the recommendation did
     * not change and any other value that it did.
     */
    private val handler: MyHandler = MyHandler(this)

    /**
     * Order-insensitive comparison that treats null and empty as the same list, so a filter that
     * was never set and one cleared to nothing do not count as a change. For example [3,1,2] and
     * [1,2,3] are equal, null and [] are equal, and [1,1,2] against [1,2,2] has the same size but
     * differs once sorted.
     */
    private fun areListEqual(list1: List<Int>?, list2: List<Int>?): Boolean {
        if (list1.isNullOrEmpty() && list2.isNullOrEmpty()) {
            return true  // Both lists are null or empty
        }
        // Reaching this point means at least one list is non-empty, so a null on either side
        // always means the lists differ.
        if (list1 == null || list2 == null) {
            return false  // One list is null, the other is not
        }
        if (list1.size != list2.size) {
            return false  // Lists have different sizes
        }
        // Sort both lists and compare elements
        return list1.sorted() == list2.sorted()
    }

    /**
     * Model.editConstellation stays null until the first edit, which means the saved list is still
     * in force. The first add copies the saved list and then appends the new value; later adds
     * append straight to the edit list. On the first add the value is dropped from the copy before
     * being appended, so saved [5,2] plus 5 gives [2,5] with no duplicate. A later add does no
     * such check, so adding 5 again would give [2,5,5]. Requires matchSettingBean to be loaded on
     * the first call.
     */
    fun addConstellation(constellation: Int) {
        if (model.editConstellation == null) {
            val constellations: MutableList<Int> = ArrayList()
            if (model.matchSettingBean!!.constell != null) {
                for (integer in model.matchSettingBean!!.constell!!) {
                    if (integer.toInt() != constellation) {
                        constellations.add(integer)
                    }
                }
            }
            // Appending last means a value that is already in the saved list moves to the end
            // instead of appearing twice.
            constellations.add(constellation)
            model.editConstellation = constellations
        } else {
            // Once the edit list exists it replaces the saved list everywhere, in the getters, the
            // change checks and the request map.
            model.editConstellation!!.add(constellation)
        }
    }

    /**
     * Uses the same copy-on-first-edit scheme as addConstellation, with string equality. Saved
     * ["A","B"] plus "A" becomes ["B","A"]. After that, further adds append to editHometown
     * without any duplicate check.
     */
    fun addHometown(hometown: String) {
        if (model.editHometown == null) {
            val hometowns: MutableList<String> = ArrayList()
            if (model.matchSettingBean!!.hometown != null) {
                for (s in model.matchSettingBean!!.hometown!!) {
                    if (s != hometown) {
                        hometowns.add(s)
                    }
                }
            }
            hometowns.add(hometown)
            model.editHometown = hometowns
        } else {
            model.editHometown!!.add(hometown)
        }
    }

    /**
     * The boolean parameters are the view's current states for the privileged filters, and they
     * are compared with the saved values read through the black* getters below. Changed fields are
     * collected into a map, the location to report is resolved, and then one of three outcomes
     * follows: a full edit request, a clear-location request, or an immediate applySuccess(false).
     * The view is notified of success only through MyHandler, after the network callback has run.
     */
    fun applyEditVip(
        blackEducationOne: Boolean, blackEducationTwo: Boolean,
        blackEducationThree: Boolean, blackWelcome: Boolean,
        blackLove: Boolean, blackFriend: Boolean, blackFace: Boolean
    ) {
        baseView?.showLoadingProgress()
        // True only when the user made no location change at all, which is location type still -1
        // and no picked location; it is paired with an empty map below to mean there is nothing to
        // send.
        var editClearLocation = false
        if (model.editLocationType == -1 && model.editLocation == null) {
            editClearLocation = true
        }
        // The loading progress shown above is dismissed before this return.
        if (model.matchSettingBean == null) {
            baseView?.dismissLoadingProgress()
            iView?.applySuccess(false)
            return
        }
        // Keys are the server field names and only changed fields are added; LinkedHashMap keeps
        // them in the order they were added.
        val map: MutableMap<String, Any> = LinkedHashMap()
        if (model.editPreferGender != model.matchSettingBean!!.preferGender) {
            map["preferGender"] = model.editPreferGender
        }
        if (model.editMinAge != model.matchSettingBean!!.minAge) {
            map["minAge"] = model.editMinAge
        }
        if (model.editMaxAge != model.matchSettingBean!!.maxAge) {
            map["maxAge"] = model.editMaxAge
        }
        // Clearing the height forces both bounds to 0, but each 0 is sent only if the saved bound
        // is not already 0, so saved min 0 and max 180 sends only maxHeight=0.
        if (model.isClearHeight) {
            if (model.matchSettingBean!!.minHeight != 0) {
                map["minHeight"] = 0
            }
            if (model.matchSettingBean!!.maxHeight != 0) {
                map["maxHeight"] = 0
            }
        } else {
            if (model.matchSettingBean!!.minHeight != model.editMinHeight) {
                map["minHeight"] = model.editMinHeight
            }
            if (model.matchSettingBean!!.maxHeight != model.editMaxHeight) {
                map["maxHeight"] = model.editMaxHeight
            }
        }
        // Edited lists are sent whole whenever they exist, with no check against the saved list,
        // so adding and then removing the same entry still sends the list.
        if (model.editConstellation != null) {
            map["constell"] = model.editConstellation!!
        }
        if (model.editHometown != null) {
            map["hometown"] = model.editHometown!!
        }
        val sApplication = AccountRuntimeServices
        // Users without this privilege never send the four flags or eduPrefer, whatever values the
        // view passes in.
        if (sApplication.myProfileStore.get().inBlackPrivilege()) {
            if (blackFriend != this.blackFriend) {
                map["friendPrior"] = blackFriend
            }
            if (blackLove != this.blackLove) {
                map["couplePrior"] = blackLove
            }
            if (blackWelcome != this.blackWelcome) {
                map["highPop"] = blackWelcome
            }
            if (blackFace != this.blackFace) {
                map["realVeri"] = blackFace
            }
            // If any one of the three education flags differs from what is saved, the whole
            // eduPrefer list is rebuilt from all three, using codes 1, 2 and 3 for the first,
            // second and third flag. Flags one and three set give [1,3]; all three unset sends an
            // empty list.
            if (blackEducationOne != blackFilterEducationOne ||
                blackEducationTwo != blackFilterEducationTwo ||
                blackEducationThree != blackFilterEducationThree
            ) {
                val eduPrefer: MutableList<Int> = ArrayList()
                if (blackEducationOne) {
                    eduPrefer.add(1)
                }
                if (blackEducationTwo) {
                    eduPrefer.add(2)
                }
                if (blackEducationThree) {
                    eduPrefer.add(3)
                }
                map["eduPrefer"] = eduPrefer
            }
        }
        // With no changed field and no location edit there is nothing to save, so the loading
        // dialog is closed and the view is told the apply did not succeed.
        if (map.isEmpty() && editClearLocation) {
            baseView?.dismissLoadingProgress()
            iView?.applySuccess(false)
            return
        }
        // Location values start from the current profile and are only replaced below when the user
        // picked location type 0 or 1; any other type, including -1, reports the profile's
        // existing position unchanged.
        var posOption =
            sApplication.myProfileStore.get().settings.posOption
        var address =
            sApplication.myProfileStore.get()?.user?.position
        val points: MutableList<Double> = ArrayList()
        val point =
            sApplication.myProfileStore.get().user.location
        // The profile's coordinates are copied into a new list, so the clear and add calls below
        // never change the profile's own list.
        if (!point.isNullOrEmpty()) {
            points.addAll(point)
        }
        // Type 0 uses the app's current location data. Coordinates are always stored longitude
        // first, then latitude. If that data is missing or not complete, the address becomes null
        // and the points list is emptied, which sends control into the clear-location path further
        // down when no other field changed.
        if (model.editLocationType == 0) {
            posOption = model.editLocationType
            val amapLocation =
                GalnoToApplication.getGalnoToData().locationInfo
            if (amapLocation != null && amapLocation.isComplete()) {
                address = amapLocation.address()
                points.clear()
                points.add(
                    amapLocation.longitude
                )
                points.add(
                    amapLocation.latitude
                )
            } else {
                address = null
                points.clear()
            }
        } else if (model.editLocationType == 1) {
            posOption = model.editLocationType
            // A picked location counts only if it has a non-empty address and neither coordinate
            // equals -1.0; anything else leaves a null address and no points.
            if (model.editLocation != null &&
                !TextUtils.isEmpty(model.editLocation!!.address)
                && model.editLocation!!.longitude != -1.0
                && model.editLocation!!.latitude != -1.0
            ) {
                address = model.editLocation!!.address
                points.clear()
                points.add(model.editLocation!!.longitude)
                points.add(model.editLocation!!.latitude)
            } else {
                address = null
                points.clear()
            }
        }
        // Runs on a worker thread, so it only changes the cached profile and caches and posts
        // events; the view is updated later through the handler. The profile is made to match what
        // was sent: for type 0 only a null check is made on the location data, and when it is null
        // the profile gets a null position and coordinates [0.0, 0.0].
        val httpListener: HttpListener<String> = object : HttpListener<String> {
            @WorkerThread
            override fun requestSuccess(t: String?) {
                val sApplication = AccountRuntimeServices
                val loginBean =
                    sApplication.myProfileStore.get()
                if (model.editLocationType == 0) {
                    val info =
                        GalnoToApplication.getGalnoToData().locationInfo
                    loginBean.settings.posOption = model.editLocationType
                    if (info != null) {
                        loginBean.user.position = info.address()
                        val point: MutableList<Double> =
                            ArrayList()
                        point.add(info.longitude)
                        point.add(info.latitude)
                        loginBean.user.location = point
                    } else {
                        loginBean.user.position = null
                        val point: MutableList<Double> =
                            ArrayList()
                        point.add(0.0)
                        point.add(0.0)
                        loginBean.user.location = point
                    }
                } else if (model.editLocationType == 1) {
                    loginBean.settings.posOption = model.editLocationType
                    loginBean.user.position =
                        if (model.editLocation == null) null else model.editLocation!!.address
                    if (model.editLocation != null) {
                        val point: MutableList<Double> = ArrayList()
                        point.add(model.editLocation!!.longitude)
                        point.add(model.editLocation!!.latitude)
                        loginBean.user.location = point
                        loginBean.settings.residence = model.editLocation!!.address.orEmpty()
                        loginBean.settings.gps = doubleArrayOf(
                            model.editLocation!!.longitude,
                            model.editLocation!!.latitude
                        )
                    }
                }

                // Comparisons here still use the bean loaded by dataNet, since a successful save
                // does not replace it, so they give the same result as when the map was built.
                if (model.editPreferGender != model.matchSettingBean!!.preferGender) {
                    loginBean.preference.preferGender = model.editPreferGender
                    GalnoToApplication.getAppRunCache().likedMeUsersCache.clearUserData()
                    GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeNumToUnavailable()
                }
                // Changes to age or location also reset the liked-me cache. When the gender
                // changed as well, both blocks run and the cache is cleared twice.
                if (model.editMinAge != model.matchSettingBean!!.minAge ||
                    model.editMaxAge != model.matchSettingBean!!.maxAge ||
                    model.editLocationType != -1 || model.editLocation != null
                ) {
                    GalnoToApplication.getAppRunCache().likedMeUsersCache.clearUserData()
                    GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeNumToUnavailable()
                }
                // Inside an object expression an unqualified hashCode() resolves to the anonymous
                // listener itself, so the event tag is the listener's identity hash and not the
                // presenter's.
                val tag = hashCode().toString()
                OneToMoreEventServices.postEmptyEvent("match_setting", tag)
                var bean: MatchSettingRecommendBean? = null
                // An empty or null body is not parsed and leaves bean null; that means no
                // recommend event is posted and message 1 (changed) is sent.
                if (!TextUtils.isEmpty(t)) {
                    bean = Gson().fromJson(t, MatchSettingRecommendBean::class.java)
                }
                if (bean != null) {
                    // The recommendation flag is reset and the parsed bean is broadcast only when
                    // the response could be parsed.
                    GalnoToApplication.getAppRunCache().newCompleteRecommend = false
                    val data = GalnoToEventData(hashCode().toString())
                    data.entity = bean
                    OneToMoreEventServices.postEvent("match_setting_recommend", data)
                }
                // 0 means the recommendation did not change
                val message = handler.obtainMessage(
                    if (bean != null && bean.unchange == true) 0 else 1
                )
                message.sendToTarget()
            }

            // A failure shows a toast but never calls applySuccess, so the screen stays where it
            // is. Code 1004 is given a specific string resource only when the user picked location
            // type 1; every other failure shows the server's message.
            override fun requestFailed(code: Int, msg: String) {
                baseView?.dismissLoadingProgress()
                if (code == 1004 && model.editLocationType == 1) {
                    baseView?.showToast(R.string.location_err_query_province_city)
                } else {
                    baseView?.showToast(msg)
                }
            }
        }
        // When fields changed, the full request carries the map together with the resolved
        // location. Otherwise the location alone decides: if it resolved to nothing and position
        // option 0 is in force, the clear-location request is sent; if it resolved to nothing
        // under any other option, the apply is reported as failed with no request. For example,
        // type 0 with no device fix ends in the clear-location request, while type 1 with a pick
        // that has no address ends in applySuccess(false).
        if (!map.isEmpty()) {
            model.editMatchSetting(true, posOption, address, points, map, httpListener)
        } else if (address.isNullOrEmpty() || points.isEmpty()) {
            if (posOption == 0) {
                // Success here changes only the profile's location fields. It does not reset the
                // liked-me cache or read the response body. obtainMessage() with no argument
                // leaves what at 0, so the view receives applySuccess(true, true).
                model.editMatchSettingClearLocation(false, map,
                    object : HttpListener<String> {
                        @WorkerThread
                        override fun requestSuccess(t: String?) {
                            if (model.editLocationType == 0) {
                                val loginBean =
                                    AccountRuntimeServices.myProfileStore.get()
                                val info =
                                    GalnoToApplication.getGalnoToData().locationInfo
                                loginBean.settings.posOption = model.editLocationType
                                if (info != null) {
                                    loginBean.user.position = info.address()
                                    val point: MutableList<Double> = ArrayList()
                                    point.add(info.longitude)
                                    point.add(info.latitude)
                                    loginBean.user.location = point
                                } else {
                                    loginBean.user.position = null
                                    val point: MutableList<Double> = ArrayList()
                                    point.add(0.0)
                                    point.add(0.0)
                                    loginBean.user.location = point
                                }
                            } else if (model.editLocationType == 1) {
                                val loginBean =
                                    AccountRuntimeServices.myProfileStore.get()
                                loginBean.settings.posOption = model.editLocationType
                                loginBean.user.position =
                                    if (model.editLocation == null) null else model.editLocation!!.address
                                val point: MutableList<Double> = ArrayList()
                                point.add(model.editLocation!!.longitude)
                                point.add(model.editLocation!!.latitude)
                                loginBean.user.location = point
                                loginBean.settings.residence = model.editLocation!!.address.orEmpty()
                            }
                            val tag = hashCode().toString()
                            OneToMoreEventServices.postEmptyEvent("match_setting", tag)
                            val message = handler.obtainMessage()
                            message.sendToTarget()
                        }

                        // Unlike the main listener, this one gives no special treatment to error
                        // codes and always shows the server's message.
                        override fun requestFailed(code: Int, msg: String) {
                            baseView?.dismissLoadingProgress()
                            baseView?.showToast(msg)
                        }
                    })
            } else {
                baseView?.dismissLoadingProgress()
                iView?.applySuccess(false)
            }
        } else {
            // This branch is taken when only the location changed and it resolved to an address
            // and coordinates; the map sent is empty.
            model.editMatchSetting(true, posOption, address, points, map, httpListener)
        }
    }

    /**
     * Follows the same flow as applyEditVip, but the privileged filters arrive as three lists
     * instead of seven flags. Each list is compared with the saved list using areListEqual, and if
     * it differs it is sent whole, with a null argument sent as an empty list. The success
     * handling also sets blockResidence and posts a richer match_setting event.
     */
    fun applyEditVipTest(
        aims: MutableList<Int>?,
        edu: MutableList<Int>?,
        merits: MutableList<Int>?,
    ) {
        baseView?.showLoadingProgress()
        var editClearLocation = false
        if (model.editLocationType == -1 && model.editLocation == null) {
            editClearLocation = true
        }
        if (model.matchSettingBean == null) {
            baseView?.dismissLoadingProgress()
            iView?.applySuccess(false)
            return
        }
        val map: MutableMap<String, Any> = LinkedHashMap()
        if (model.editPreferGender != model.matchSettingBean!!.preferGender) {
            map["preferGender"] = model.editPreferGender
        }
        if (model.editMinAge != model.matchSettingBean!!.minAge) {
            map["minAge"] = model.editMinAge
        }
        if (model.editMaxAge != model.matchSettingBean!!.maxAge) {
            map["maxAge"] = model.editMaxAge
        }
        if (model.isClearHeight) {
            if (model.matchSettingBean!!.minHeight != 0) {
                map["minHeight"] = 0
            }
            if (model.matchSettingBean!!.maxHeight != 0) {
                map["maxHeight"] = 0
            }
        } else {
            if (model.matchSettingBean!!.minHeight != model.editMinHeight) {
                map["minHeight"] = model.editMinHeight
            }
            if (model.matchSettingBean!!.maxHeight != model.editMaxHeight) {
                map["maxHeight"] = model.editMaxHeight
            }
        }
        if (model.editConstellation != null) {
            map["constell"] = model.editConstellation!!
        }
        if (model.editHometown != null) {
            map["hometown"] = model.editHometown!!
        }
        val sApplication = AccountRuntimeServices
        if (sApplication.myProfileStore.get().inBlackPrivilege()) {
            // getAims returns a copy or null; since areListEqual treats null and empty alike,
            // clearing aims that were never set adds nothing to the map.
            val types = getAims()
            if (!areListEqual(aims, types)) {
                map["aims"] = aims ?: ArrayList<Int>()
            }
            val edus: MutableList<Int> = ArrayList()
            // A null saved list leaves edus empty, so it compares as "no education filter".
            getEduPrefer()?.filterNotNullTo(edus)
            if (!areListEqual(edu, edus)) {
                map["eduPrefer"] = edu ?: ArrayList<Int>()
            }
            val filters = this.merits
            if (!areListEqual(merits, filters)) {
                map["merits"] = merits ?: ArrayList<Int>()
            }
        }
        if (map.isEmpty() && editClearLocation) {
            baseView?.dismissLoadingProgress()
            iView?.applySuccess(false)
            return
        }
        var posOption =
            sApplication.myProfileStore.get().settings.posOption
        var address =
            sApplication.myProfileStore.get()?.user?.position
        val points: MutableList<Double> = ArrayList()
        val point =
            sApplication.myProfileStore.get().user.location
        if (!point.isNullOrEmpty()) {
            points.addAll(point)
        }
        if (model.editLocationType == 0) {
            posOption = model.editLocationType
            val amapLocation =
                GalnoToApplication.getGalnoToData().locationInfo
            if (amapLocation != null && amapLocation.isComplete()) {
                address = amapLocation.address()
                points.clear()
                points.add(
                    amapLocation.longitude
                )
                points.add(
                    amapLocation.latitude
                )
            } else {
                address = null
                points.clear()
            }
        } else if (model.editLocationType == 1) {
            posOption = model.editLocationType
            if (model.editLocation != null &&
                !TextUtils.isEmpty(model.editLocation!!.address)
                && model.editLocation!!.longitude != -1.0
                && model.editLocation!!.latitude != -1.0
            ) {
                address = model.editLocation!!.address
                points.clear()
                points.add(model.editLocation!!.longitude)
                points.add(model.editLocation!!.latitude)
            } else {
                address = null
                points.clear()
            }
        }
        // Differs from applyEditVip's listener in three ways. The profile update is skipped if the
        // store returns null. blockResidence is set whenever the picked address differs from the
        // stored residence. The body is always passed to Gson, which returns null for a null or
        // empty string.
        val httpListener: HttpListener<String> = object : HttpListener<String> {
            @WorkerThread
            override fun requestSuccess(string: String?) {
                val loginBean = AccountRuntimeServices.myProfileStore.get()
                loginBean?.let {
                    if (model.editLocationType == 0) {
                        val info =
                            GalnoToApplication.getGalnoToData().locationInfo
                        it.settings.posOption = model.editLocationType
                        if (info != null) {
                            it.user.position = info.address()
                            val point: MutableList<Double> =
                                ArrayList()
                            point.add(info.longitude)
                            point.add(info.latitude)
                            it.user.location = point
                        } else {
                            it.user.position = null
                            val point: MutableList<Double> =
                                ArrayList()
                            point.add(0.0)
                            point.add(0.0)
                            it.user.location = point
                        }
                    } else if (model.editLocationType == 1) {
                        it.settings.posOption = model.editLocationType
                        it.user.position =
                            if (model.editLocation == null) null else model.editLocation!!.address
                        val point: MutableList<Double> = ArrayList()
                        point.add(model.editLocation!!.longitude)
                        point.add(model.editLocation!!.latitude)
                        it.user.location = point
                        // The comparison is made before residence is overwritten on the next line;
                        // swapping the two lines would make it always false.
                        if (it.settings.residence != model.editLocation!!.address) {
                            it.settings.blockResidence = true
                        }
                        it.settings.residence = model.editLocation!!.address.orEmpty()
                        it.settings.gps = doubleArrayOf(
                            model.editLocation!!.longitude,
                            model.editLocation!!.latitude
                        )
                    }

                    if (model.editPreferGender != model.matchSettingBean!!.preferGender) {
                        it.preference.preferGender = model.editPreferGender
                        GalnoToApplication.getAppRunCache().likedMeUsersCache.clearUserData()
                        GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeNumToUnavailable()
                    }
                    if (model.editMinAge != model.matchSettingBean!!.minAge ||
                        model.editMaxAge != model.matchSettingBean!!.maxAge ||
                        model.editLocationType != -1 || model.editLocation != null
                    ) {
                        GalnoToApplication.getAppRunCache().likedMeUsersCache.clearUserData()
                        GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeNumToUnavailable()
                    }
                }

                val responseBean = Gson().fromJson(
                    string,
                    MatchSettingRecommendBean::class.java
                )
                // An unparseable or empty response still counts as a successful save, so a plain
                // match_setting event is posted and message 1 (changed) is sent.
                if (responseBean == null) {
                    OneToMoreEventServices.postEmptyEvent("match_setting", hashCode().toString())
                    handler.obtainMessage(1).sendToTarget()
                    return
                }
                val ots = OneToMoreEventServices
                var data = GalnoToEventData(hashCode().toString())
                // The match_setting event here carries the response's expose value and a flag for
                // whether the location was edited, rather than the empty event applyEditVip posts.
                data.entity = MatchSettingEventBean(
                    responseBean.expose,
                    model.editLocationType != -1 || model.editLocation != null
                )
                ots.postEvent("match_setting", data)
                data = GalnoToEventData(hashCode().toString())
                data.entity = responseBean
                ots.postEvent("match_setting_recommend", data)
                val message = handler.obtainMessage(
                    if (responseBean.unchange == true) 0 else 1
                )
                message.sendToTarget()
            }

            // The failure handling matches applyEditVip's, including the special string resource
            // for code 1004 combined with location type 1.
            override fun requestFailed(code: Int, msg: String) {
                baseView?.dismissLoadingProgress()
                if (code == 1004 && model.editLocationType == 1) baseView?.showToast(
                    R.string.location_err_query_province_city
                ) else baseView?.showToast(msg)
            }
        }
        // The request selection is the same three-way choice as in applyEditVip.
        if (!map.isEmpty()) {
            model.editMatchSetting(true, posOption, address, points, map, httpListener)
        } else if (address.isNullOrEmpty() || points.isEmpty()) {
            if (posOption == 0) {
                model.editMatchSettingClearLocation(false, map,
                    object : HttpListener<String> {
                        @WorkerThread
                        override fun requestSuccess(string: String?) {
                            if (model.editLocationType == 0) {
                                val loginBean =
                                    AccountRuntimeServices.myProfileStore.get()
                                val info =
                                    GalnoToApplication.getGalnoToData().locationInfo
                                loginBean.settings.posOption = model.editLocationType
                                if (info != null) {
                                    loginBean.user.position = info.address()
                                    val point: MutableList<Double> = ArrayList()
                                    point.add(info.longitude)
                                    point.add(info.latitude)
                                    loginBean.user.location = point
                                } else {
                                    loginBean.user.position = null
                                    val point: MutableList<Double> = ArrayList()
                                    point.add(0.0)
                                    point.add(0.0)
                                    loginBean.user.location = point
                                }
                            } else if (model.editLocationType == 1) {
                                val loginBean =
                                    AccountRuntimeServices.myProfileStore.get()
                                loginBean.settings.posOption = model.editLocationType
                                loginBean.user.position =
                                    if (model.editLocation == null) null else model.editLocation!!.address
                                val point: MutableList<Double> = ArrayList()
                                point.add(model.editLocation!!.longitude)
                                point.add(model.editLocation!!.latitude)
                                loginBean.user.location = point
                                if (loginBean.settings
                                        .residence != model.editLocation!!.address
                                ) {
                                    loginBean.settings.blockResidence = true
                                }
                                loginBean.settings.residence = model.editLocation!!.address.orEmpty()
                            }
                            val tag = hashCode().toString()
                            OneToMoreEventServices.postEmptyEvent("match_setting", tag)
                            val message = handler.obtainMessage()
                            message.sendToTarget()
                        }

                        override fun requestFailed(code: Int, msg: String) {
                            baseView?.dismissLoadingProgress()
                            baseView?.showToast(msg)
                        }
                    })
            } else {
                baseView?.dismissLoadingProgress()
                iView?.applySuccess(false)
            }
        } else {
            model.editMatchSetting(true, posOption, address, points, map, httpListener)
        }
    }

    /**
     * Collects a text summary of the current settings plus the view's filter choices into an
     * Intent for the caller's result. It needs the bean to be loaded whenever the height is not
     * cleared or an edit list is null.
     */
    fun buildResultIntent(
        aims: MutableList<Int>?,
        merits: MutableList<Int>?,
        blackEducationOne: Boolean,
        blackEducationTwo: Boolean,
        blackEducationThree: Boolean,
        blackWelcome: Boolean,
        blackLove: Boolean,
        blackFriend: Boolean,
        blackFace: Boolean,
    ): Intent {
        val data = Intent()
        val minHeight: Int
        val maxHeight: Int
        // Either branch of each conditional yields the edited bound, because the saved bound is
        // only used when it equals the edited one.
        if (!model.isClearHeight) {
            minHeight = if (model.matchSettingBean!!.minHeight != model.editMinHeight)
                model.editMinHeight else model.matchSettingBean!!.minHeight
            maxHeight = if (model.matchSettingBean!!.maxHeight != model.editMaxHeight)
                model.editMaxHeight else model.matchSettingBean!!.maxHeight
        } else {
            minHeight = 0
            maxHeight = 0
        }
        // The height text is added only when both bounds are positive, so min 160 and max 180 give
        // "160cm - 180cm", while a cleared height or any 0 bound adds no height extra.
        if (minHeight > 0 && maxHeight > 0) {
            val heightText = String.format("%dcm - %dcm", minHeight, maxHeight)
            data.putExtra("match_setting_height", heightText)
        }
        // The edited list wins over the saved list, even when the edited list is empty, and in
        // that case no constellation extra is added at all.
        val cons = if (model.editConstellation != null) model.editConstellation else model.matchSettingBean!!.constell
        if (cons != null && !cons.isEmpty()) {
            val text = StringBuilder()
            for (con in cons) {
                if (text.length > 0) {
                    text.append(", ")
                }
                text.append(StringUtils.getConstellation(con.toInt()))
            }
            data.putExtra("match_setting_constellation", text.toString())
        }
        // Hometown follows the same edited-over-saved choice, but its extra is always put, joined
        // with ", ".
        val hometown =
            if (model.editHometown != null) model.editHometown else model.matchSettingBean!!.hometown
        data.putExtra("match_setting_hometown", CollectionUtils.join(hometown, ", "))

        //vip
        val edus = intArrayOf(0, 0, 0)
        if (blackEducationOne) {
            edus[0] = 1
        }
        if (blackEducationTwo) {
            edus[1] = 2
        }
        if (blackEducationThree) {
            edus[2] = 3
        }
        data.putExtra("match_setting_black_vip_education", edus)
        // Null lists are stored as null extras and not as empty arrays.
        data.putExtra("match_setting_black_vip_merits", merits?.toIntArray())
        data.putExtra("match_setting_black_vip_aims", aims?.toIntArray())
        data.putExtra("match_setting_black_vip_welcome", blackWelcome)
        data.putExtra("match_setting_black_vip_love", blackLove)
        data.putExtra("match_setting_black_vip_friend", blackFriend)
        data.putExtra("match_setting_black_vip_face", blackFace)
        return data
    }

    /**
     * Returns without a request when the requested state already equals the profile's effective
     * value. The profile is changed only after the server accepts the change; on failure the view
     * is asked to put its toggle back.
     */
    fun changeShowLiked(isChecked: Boolean) {
        val loginBean =
            AccountRuntimeServices.myProfileStore.get()
        if (isChecked == loginBean.effectiveHideToWechat) {
            return
        }
        val abTestKit: ABTestKit? = GalnoToApplication.getAbTestKit()
        // whoCanSeeMe370 is false whenever no ABTestKit is available, and it is captured once so
        // that the request and the success handling use the same value.
        val whoCanSeeMe370 = abTestKit != null && abTestKit.whoCanSeeMe370
        model.changeShowLiked(isChecked, whoCanSeeMe370, object : HttpListener<SetSettingResultBean> {
            override fun requestSuccess(setSettingResultBean: SetSettingResultBean?) {
                val settings =
                    AccountRuntimeServices.myProfileStore.get().settings
                // On this path a successful change also turns isHide off, and a
                // setting_hide_change event carrying false is posted only if the profile was
                // hidden before.
                if (whoCanSeeMe370) {
                    val isHidden = settings.isHide
                    settings.isHide = false
                    settings.hideToWechat = isChecked
                    if (isHidden) {
                        val data = GalnoToEventData(hashCode().toString())
                        data.entity = false
                        OneToMoreEventServices.postEvent("setting_hide_change", data)
                    }
                } else {
                    settings.hideToWechat = isChecked
                }
                // setting_show_liked is posted on every success, whichever path ran, and carries
                // the new state.
                val data = GalnoToEventData(hashCode().toString())
                data.entity = isChecked
                OneToMoreEventServices.postEvent("setting_show_liked", data)
            }

            override fun requestFailed(code: Int, msg: String) {
                iView?.revertShowLiked()
                baseView?.showToast(msg)
            }
        })
    }

    /**
     * Sets an empty list rather than null, which marks the constellation as edited, so edited()
     * returns true and an empty list is sent on apply.
     */
    fun clearConstellation() {
        model.editConstellation = ArrayList()
    }

    /**
     * As with clearConstellation, an empty list means "edited to nothing", while null means "not
     * edited".
     */
    fun clearHometown() {
        model.editHometown = ArrayList()
    }

    /**
     * On success the bean becomes the baseline for every comparison and getter, and a null body
     * makes the !! throw. The height counts as cleared when either saved bound is 0, so min 0 and
     * max 180 starts with isClearHeight true. On failure a retry action is offered that calls
     * dataNet again.
     */
    fun dataNet() {
        showPageLoading(iView)
        model.dataNet(object : HttpListener<MatchSettingBean> {
            override fun requestSuccess(matchSettingBean: MatchSettingBean?) {
                hidePageLoading(iView)
                model.matchSettingBean = matchSettingBean!!
                model.isClearHeight =
                    matchSettingBean.maxHeight == 0 || matchSettingBean.minHeight == 0
                iView?.getDataSuccess()
            }

            override fun requestFailed(code: Int, msg: String) {
                showPageRetry(iView) { dataNet() }
                baseView?.showToast(msg)
            }
        })
    }

    /**
     * Unregistering here pairs with listenerPay, so the bus does not keep delivering to a detached
     * presenter.
     */
    override fun detachView() {
        super.detachView()
        OneToMoreEventServices.unregister(this)
    }

    /**
     * Reports whether applyEditVip would have anything to send and returns at the first difference
     * it finds. A location edit counts as a change even before the bean is checked, so it gives
     * true even when the bean is missing. An edit list that exists counts as a change whatever its
     * contents.
     */
    fun edited(
        blackEducationOne: Boolean, blackEducationTwo: Boolean,
        blackEducationThree: Boolean, blackWelcome: Boolean,
        blackLove: Boolean, blackFriend: Boolean, blackFace: Boolean
    ): Boolean {
        if (!(model.editLocationType == -1 && model.editLocation == null)) {
            return true
        }
        if (model.matchSettingBean == null) {
            return false
        }
        val map: MutableMap<String, Any> = LinkedHashMap()
        if (model.editPreferGender != model.matchSettingBean!!.preferGender) {
            return true
        }
        if (model.editMinAge != model.matchSettingBean!!.minAge) {
            return true
        } else if (model.editMaxAge != model.matchSettingBean!!.maxAge) {
            return true
        }
        if (model.isClearHeight) {
            if (model.matchSettingBean!!.minHeight != 0) {
                return true
            } else if (model.matchSettingBean!!.maxHeight != 0) {
                return true
            }
        } else {
            if (model.matchSettingBean!!.minHeight != model.editMinHeight) {
                return true
            } else if (model.matchSettingBean!!.maxHeight != model.editMaxHeight) {
                return true
            }
        }
        if (model.editConstellation != null) {
            return true
        }
        if (model.editHometown != null) {
            return true
        }
        val sApplication = AccountRuntimeServices
        if (sApplication.myProfileStore.get().inBlackPrivilege()) {
            if (blackFriend != this.blackFriend) {
                return true
            }
            if (blackLove != this.blackLove) {
                return true
            }
            if (blackWelcome != this.blackWelcome) {
                return true
            }
            if (blackFace != this.blackFace) {
                return true
            }
            if (blackEducationOne != blackFilterEducationOne) {
                return true
            } else if (blackEducationTwo != blackFilterEducationTwo) {
                return true
            } else if (blackEducationThree != blackFilterEducationThree) {
                return true
            }
        }
        return false
    }

    /**
     * Mirrors applyEditVipTest's change detection, using the same order-insensitive list
     * comparison for aims, eduPrefer and merits, so it returns true exactly when that method would
     * put one of those keys in its map.
     */
    fun editedTest(
        aims: MutableList<Int>?,
        edu: MutableList<Int>?,
        merits: MutableList<Int>?,
    ): Boolean {
        if (!(model.editLocationType == -1 && model.editLocation == null)) {
            return true
        }
        if (model.matchSettingBean == null) {
            return false
        }
        val map: MutableMap<String, Any> = LinkedHashMap()
        if (model.editPreferGender != model.matchSettingBean!!.preferGender) {
            return true
        }
        if (model.editMinAge != model.matchSettingBean!!.minAge) {
            return true
        } else if (model.editMaxAge != model.matchSettingBean!!.maxAge) {
            return true
        }
        if (model.isClearHeight) {
            if (model.matchSettingBean!!.minHeight != 0) {
                return true
            } else if (model.matchSettingBean!!.maxHeight != 0) {
                return true
            }
        } else {
            if (model.matchSettingBean!!.minHeight != model.editMinHeight) {
                return true
            } else if (model.matchSettingBean!!.maxHeight != model.editMaxHeight) {
                return true
            }
        }
        if (model.editConstellation != null) {
            return true
        }
        if (model.editHometown != null) {
            return true
        }
        val sApplication = AccountRuntimeServices
        if (sApplication.myProfileStore.get().inBlackPrivilege()) {
            val types = getAims()
            if (!areListEqual(aims, types)) {
                return true
            }
            val edus: MutableList<Int> = ArrayList()
            getEduPrefer()?.filterNotNullTo(edus)
            if (!areListEqual(edu, edus)) {
                return true
            }
            val filters = this.merits
            if (!areListEqual(merits, filters)) {
                return true
            }
        }
        return false
    }

    /**
     * A successful payment refreshes both VIP views once and then stops listening, so a later
     * payment is picked up only after listenerPay is called again.
     */
    override fun eventReceive(action: String, data: GalnoToEventData) {
        when (action) {
            "pay_success" -> {
                refreshBlackVip()
                refreshVip()
                OneToMoreEventServices.unregister(this@MatchSettingPresenter)
            }
        }
    }

    /**
     * Returns a fresh mutable copy, so callers can change it without touching the loaded bean;
     * returns null before the bean is loaded or when it has no aims.
     */
    fun getAims(): MutableList<Int>? {
        return if (model.matchSettingBean == null) null else model.matchSettingBean?.aims?.toMutableList()
    }

    /**
     * Same contract as getAims, applied to the saved education codes.
     */
    fun getEduPrefer(): MutableList<Int>? {
        return if (model.matchSettingBean == null) null else model.matchSettingBean?.eduPrefer?.toMutableList()
    }

    /**
     * Same contract as getAims: a copy of the saved merits, or null when there is no bean or no
     * list.
     */
    val merits: MutableList<Int>?
        get() = if (model.matchSettingBean == null) null else model.matchSettingBean?.merits?.toMutableList()

    /**
     * Display names for the edited constellation list when one exists, otherwise for the saved
     * list, which must then be non-null. Any entry whose name comes back empty is left out.
     */
    val constellation: MutableList<String?>
        get() {
            val addrs: MutableList<String?> = ArrayList()
            val addressItems: MutableList<Int>?
            if (model.editConstellation == null) {
                val count = model.matchSettingBean!!.constell!!.size
                for (i in 0 until count) {
                    val name = StringUtils.getConstellation(
                        model.matchSettingBean!!.constell!!.get(i)
                    )
                    if (!TextUtils.isEmpty(name)) {
                        addrs.add(name)
                    }
                }
                return addrs
            }
            addressItems = model.editConstellation
            val count = addressItems!!.size
            for (i in 0 until count) {
                val name = StringUtils.getConstellation(model.editConstellation!!.get(i))
                if (!TextUtils.isEmpty(name)) {
                    addrs.add(name)
                }
            }
            return addrs
        }
    /**
     * Joins names with "/" and stops appending once the text is longer than 15 characters, then
     * adds " .." if anything was skipped. The length is checked before each append, so the result
     * can be longer than 15. With names "abcde", "fghijk", "lmnopq" and "rs": after the third the
     * text has 20 characters, "rs" is skipped, the trailing slash is removed, and the result is
     * "abcde/fghijk/lmnopq ..".
     */
    val constellationFormat: String
        get() {
            val builder = java.lang.StringBuilder()
            val currentLocs = constellation
            var over15 = false
            for (s in currentLocs) {
                if (builder.length > 15) {
                    over15 = true
                    continue
                }
                builder.append(s)
                builder.append("/")
            }
            // The trailing slash is removed before " .." is appended.
            if (builder.isNotEmpty()) builder.delete(builder.length - 1, builder.length)
            if (over15) {
                builder.append(" ..")
            }
            return builder.toString()
        }

    /**
     * Returns the live edit list when there is one, so changing the result changes the pending
     * edit, but a copy of the saved list otherwise.
     */
    val hometown: MutableList<String>?
        get() {
            if (model.editHometown == null) {
                return model.matchSettingBean!!.hometown?.toMutableList()
            } else {
                return model.editHometown
            }
        }

    /**
     * Uses a 14-character threshold, and on truncation it keeps the trailing slash before " ..".
     * With "abcdefgh", "ijklmn" and "xy" the text reaches 16 characters, "xy" is skipped, and the
     * result is "abcdefgh/ijklmn/ .."; with no truncation "a/b/" becomes "a/b".
     */
    val hometownFormat: String
        get() {
            val builder = StringBuilder()
            val currentLocs = hometown
            var over15 = false
            if (currentLocs != null) {
                for (s in currentLocs) {
                    if (builder.length > 14) {
                        over15 = true
                        continue
                    }
                    builder.append(s)
                    builder.append("/")
                }
            }
            if (over15) {
                builder.append(" ..")
            } else if (builder.isNotEmpty()) {
                builder.delete(builder.length - 1, builder.length)
            }
            return builder.toString()
        }

    val likeGender: Int
        get() = model.matchSettingBean!!.preferGender

    /**
     * A type of -1 means the user has not chosen a type, so the option stored in the profile is
     * shown.
     */
    val locationType: Int
        get() = if (model.editLocationType == -1) AccountRuntimeServices.myProfileStore.get().settings.posOption else model.editLocationType

    /**
     * When nothing has been picked, builds a bean from the profile, but only fills it when the
     * stored option is 1. Coordinates are read as location[0] for longitude and location[1] for
     * latitude, and only when the list is non-empty. Under any other option an unfilled bean is
     * returned.
     */
    val locationInfo: ShowLocationInfoBean?
        get() {
            val info: ShowLocationInfoBean?
            info = if (model.editLocation == null) {
                val value = ShowLocationInfoBean()
                val sApplication = AccountRuntimeServices
                if (sApplication.myProfileStore.get().settings.posOption == 1) {
                    value.address = sApplication.myProfileStore.get().settings.residence
                    if (!CollectionUtils.isEmpty(sApplication.myProfileStore.get().user.location)) {
                        value.longitude = sApplication.myProfileStore.get().user.location!![0]
                        value.latitude = sApplication.myProfileStore.get().user.location!![1]
                    }
                }
                value
            } else {
                model.editLocation
            }
            return info
        }
    /**
     * Returns null unless the stored residence is non-empty and gps holds exactly two values;
     * gps[0] is longitude and gps[1] is latitude, the same order the apply callbacks write.
     */
    val residenceLocationInfo: ShowLocationInfoBean?
        get() {
            val settings = AccountRuntimeServices.myProfileStore.get().settings
            if (TextUtils.isEmpty(settings?.residence) || settings?.gps == null || settings?.gps!!.size != 2
            ) {
                return null
            }
            val info = ShowLocationInfoBean()
            info.address = settings?.residence
            info.longitude = settings?.gps?.get(0)!!
            info.latitude = settings?.gps?.get(1)!!
            return info
        }
    val editLocation: ShowLocationInfoBean?
        get() = model.editLocation

    val editLocationType: Int
        get() = model.editLocationType

    /**
     * Registers for pay_success; eventReceive unregisters after the first payment and detachView
     * unregisters as well.
     */
    fun listenerPay() {
        OneToMoreEventServices.register(arrayOf("pay_success"), this)
    }

    /**
     * Only results with RESULT_OK are handled, and only request code 1008. If the user was not VIP
     * before, VIP status is refreshed first, and the views are refreshed only if it changed. The
     * chosen location type is then stored, with -1 when the extra is missing; the Intent must not
     * be null.
     */
    override fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(context, requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1008 -> {
                    if (!isVip) {
                        model.refreshVip()
                        if (isVip) {
                            refreshVip()
                            refreshBlackVip()
                        }
                    }
                    val type =
                        data!!.getIntExtra(
                            "location_info_select_type",
                            -1
                        )
                    model.editLocationType = type
                    // For type 1 a pick with a null or empty address is stored as no pick, which
                    // later resolves to no address and, if nothing else changed, makes apply
                    // report failure. For any other type the previously picked location is kept.
                    if (type == 1) {
                        val locationInfo = data
                            .getParcelableExtra<ShowLocationInfoBean>("location_info_select")
                        if (locationInfo != null) {
                            if (locationInfo.address == null || locationInfo.address?.length == 0) {
                                model.editLocation = null
                            } else {
                                model.editLocation = locationInfo
                            }
                        } else {
                            model.editLocation = null
                        }
                    }
                    iView?.locationSuccess()
                }
            }
        }
    }

    val isVip: Boolean
        get() = model.isVip

    /** The MBTI types chosen on MatchSettingFragment's MBTI row, in the order chosen. */
    val mbtiLabels: MutableList<String> = mutableListOf()

    /**
     * Joins the labels in the order they were chosen, so "INTJ" then "ENFP" give "INTJ/ENFP", and
     * an empty list gives an empty string.
     */
    fun getMbtiValue(): String = mbtiLabels.joinToString("/")

    fun clearMbtiLabels() = mbtiLabels.clear()

    /**
     * Labels are appended with no duplicate check, so the same label chosen twice appears twice.
     */
    fun selectMbtiLabel(name: String) {
        mbtiLabels.add(name)
    }

    val isFromVip: Boolean
        get() = model.isFromVip

    val isFromBlackVip: Boolean
        get() = model.isFromBlackVip

    val minAge: Int
        get() = model.matchSettingBean!!.minAge

    val maxAge: Int
        get() = model.matchSettingBean!!.maxAge

    val minHeight: Int
        get() = model.matchSettingBean!!.minHeight

    val maxHeight: Int
        get() = model.matchSettingBean!!.maxHeight

    /**
     * The three education getters report whether the saved eduPrefer contains code 1, 2 or 3, and
     * they give false when no bean or no list is loaded; applyEditVip and edited compare against
     * them.
     */
    val blackFilterEducationOne: Boolean
        get() = if (model.matchSettingBean == null ||
            model.matchSettingBean!!.eduPrefer == null
        ) {
            false
        } else {
            model.matchSettingBean!!.eduPrefer!!.contains(1)
        }
    val blackFilterEducationTwo: Boolean
        get() = if (model.matchSettingBean == null ||
            model.matchSettingBean!!.eduPrefer == null
        ) {
            false
        } else {
            model.matchSettingBean!!.eduPrefer!!.contains(2)
        }
    val blackFilterEducationThree: Boolean
        get() = if (model.matchSettingBean == null ||
            model.matchSettingBean!!.eduPrefer == null
        ) {
            false
        } else {
            model.matchSettingBean!!.eduPrefer!!.contains(3)
        }
    /**
     * This getter and the three below give the saved value of one privileged flag, or false before
     * the bean loads; they are the baseline applyEditVip and edited compare the view's flags
     * against.
     */
    val blackWelcome: Boolean
        get() = if (model.matchSettingBean == null) {
            false
        } else model.matchSettingBean!!.highPop

    val blackLove: Boolean
        get() = if (model.matchSettingBean == null) {
            false
        } else model.matchSettingBean!!.couplePrior

    val blackFriend: Boolean
        get() = if (model.matchSettingBean == null) {
            false
        } else model.matchSettingBean!!.friendPrior

    val blackFace: Boolean
        get() = if (model.matchSettingBean == null) {
            false
        } else model.matchSettingBean!!.realVeri

    /**
     * Does nothing until the bean is loaded, so a payment that arrives before dataNet finishes
     * does not redraw the view.
     */
    fun refreshBlackVip() {
        if (model.matchSettingBean == null) {
            return
        }
        iView?.refreshBlackVip()
    }

    /**
     * The model's VIP state is refreshed even without a bean, but the view is redrawn only once
     * data exists.
     */
    fun refreshVip() {
        model.refreshVip()
        if (model.matchSettingBean == null) {
            return
        }
        iView?.getDataSuccess()
    }

    /**
     * While this is true, applyEditVip and edited ignore the edited bounds and compare 0 against
     * the saved bounds.
     */
    fun setClearHeight(clearHeight: Boolean) {
        model.isClearHeight = clearHeight
    }

    val isClearHeight: Boolean
        get() = model.isClearHeight

    /**
     * Like the other setters below, this only stores the value; it is compared with the bean when
     * an apply or a change check runs.
     */
    fun setEditPreferGender(gender: Int) {
        model.editPreferGender = gender
    }

    fun setEditMinAge(minAge: Int) {
        model.editMinAge = minAge
    }

    fun setEditMaxAge(maxAge: Int) {
        model.editMaxAge = maxAge
    }

    fun setEditMinHeight(minHeight: Int) {
        model.editMinHeight = minHeight
    }

    fun setEditMaxHeight(maxHeight: Int) {
        model.editMaxHeight = maxHeight
    }

    /**
     * Needs a loaded bean that has search enabled, and a profile for which isGay is false.
     */
    fun showSearch(): Boolean {
        return model.matchSettingBean != null && model.matchSettingBean!!
            .search && !AccountRuntimeServices
            .myProfileStore.get()
            .isGay
    }

    /**
     * The index refers to the list currently shown, meaning the edit list if there is one and
     * otherwise the saved list. On the first edit the saved list is copied and the entry removed,
     * so saved ["A","B","C"] with index 1 gives ["A","C"]. If nothing is saved the edit list
     * becomes empty and no removal happens.
     */
    fun removeHometown(index: Int) {
        if (model.editHometown == null) {
            val ids: MutableList<String> = ArrayList()
            if (model.matchSettingBean!!.hometown != null) {
                ids.addAll(model.matchSettingBean!!.hometown!!)
                ids.removeAt(index)
            }
            model.editHometown = ids
        } else {
            model.editHometown!!.removeAt(index)
        }
    }

    /**
     * Follows the same copy-on-first-edit removal as removeHometown, using the constellation
     * codes.
     */
    fun removeConstellation(index: Int) {
        if (model.editConstellation == null) {
            val ids: MutableList<Int> = ArrayList()
            if (model.matchSettingBean!!.constell != null) {
                ids.addAll(model.matchSettingBean!!.constell!!)
                ids.removeAt(index)
            }
            model.editConstellation = ids
        } else {
            model.editConstellation!!.removeAt(index)
        }
    }

    /**
     * 主线程中处理事件
     */
    private class MyHandler(presenter: MatchSettingPresenter) :
        UiHandler<MatchSettingPresenter>(presenter) {
        /**
         * Called for the messages posted by the apply callbacks: it closes the loading dialog and
         * reports success, passing true as the "unchanged" flag only for what 0.
         */
        override fun handleMessage(msg: Message) {
            val presenter: MatchSettingPresenter = getWRef()!!
            presenter.baseView?.dismissLoadingProgress()
            val presenter3: MatchSettingPresenter = getWRef()!!
            presenter3.iView?.applySuccess(true, msg.what == 0)
        }
    }
}
