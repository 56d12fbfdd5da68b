/*
 * Drives the recommend tab. It reacts to event bus actions, location fixes and HTTP results by
 * updating the stored profile in RuntimeRegistry, the session recommendBean, the model's slot and
 * page state, and the RecommendView. After the after_init_permission action, initLocation feeds
 * location fixes into updateLocationAndDistance, which may call reRecommend2. That result comes
 * back through ReRecommendCallback and messageHandler as a match_setting_recommend event.
 * recordMatchAsync and CommentPromptCallback form a second, background path. The exposeSwitchSet
 * flag is shared by the match setting, expose check and hide handlers. cancelRequests must run to
 * undo the subscriptions made in init.
 */
package com.zendator.galnoto.main.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.NotificationManagerCompat
import app.analytics.AnalyticsEvents
import chat.storage.JsonCacheStore
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import executor.BackgroundExecutor
import app.format.TimeFormatter
import app.launcher.PelnoVelProfileUpdater
import app.location6.LocationController
import app.log.AppLog
import app.player.PlayerView
import app.preferences.PreferenceStoreProvider
import app.profileflow.ProfileFlowGuard
import app.provider.factory.GeoDistance
import app.provider.factory.LocationUpdateListener
import com.alibaba.fastjson.JSONException
import com.zendator.core.runtime.AppSessionState
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.library.location.ShsLocation
import com.zendator.shared.data.liked.ExposeBean
import com.zendator.shared.data.user.MyProfileBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.bean.NoNotificationEventBean
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.data.bean.cache.MatchFileBean
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.main.controller.MainTabPermissionController
import com.zendator.galnoto.main.model.MainTabRecommendModel
import com.zendator.galnoto.recommend.beans.SuggestInfoBean
import com.zendator.galnoto.recommend.model.RecommendEmptyFootprintsEntryResolver
import com.zendator.galnoto.superlike.SuperLikeAction
import com.zendator.galnoto.superlike.SuperLikeResultHost
import com.zendator.galnoto.tools.VersionGate
import com.zendator.galnoto.user.beans.MatchSettingEventBean
import com.zendator.galnoto.user.beans.MatchSettingRecommendBean
import home.view.RecommendView
import main.view.CardStateView
import weakhandler.WeakMainHandler
import java.io.IOException
import java.util.ArrayList

/**
 * Presenter for the recommend tab. It subscribes to event bus actions in init and unsubscribes in
 * cancelRequests.
 */
class RecommendPresenter(baseView: PlayerView, iView: RecommendView) :
    BaseMvpPresenter<MainTabRecommendModel, RecommendView?>(baseView, iView, MainTabRecommendModel()), CardStateView,
    EventListener {

    /**
     * Internal so that ReRecommendCallback can post parsed responses to it.
     */
    internal val messageHandler: MessageHandler = MessageHandler(this)

    /**
     * The expose switch: set once the match setting reports a state, or when the expose check
     * finds the user refused; while set, unhiding keeps swiping off.
     */
    private var exposeSwitchSet = false

    /**
     * Holds the presenter through WeakMainHandler. A message is dropped once getTarget() returns
     * null, and every what value other than 1 is ignored.
     */
    internal class MessageHandler(presenter: RecommendPresenter) : WeakMainHandler<RecommendPresenter>(presenter) {

        override fun handleMessage(msg: Message) {
            getTarget() ?: return
            when (msg.what) {
                1 -> {
                    // Any obj that is not a MatchSettingRecommendBean is discarded without
                    // dispatching.
                    if (msg.obj !is MatchSettingRecommendBean) return

                    // The event id is this handler's hashCode as a string, and the bean travels as
                    // the payload of the match_setting_recommend action.
                    EventData(this.hashCode().toString()).run {
                        payload = msg.obj as MatchSettingRecommendBean
                        EventBus.shared.dispatchWithData("match_setting_recommend", this)
                    }
                }
            }
        }

        companion object
    }

    // The recommend tab as the calls below read it.
    val iview: RecommendView? get() = mView

    /**
     * The value is built on first access, and cancelRequests calls release(), so it gets built then
     * even if never used before. iView.mainActivity must be a MainTabMvpActivity at that moment,
     * or the cast throws.
     */
    val windowController: MainTabPermissionController by lazy {
        MainTabPermissionController(iView.mainActivity as MainTabMvpActivity, RecommendWindowCallback(iView, this))
    }

    /**
     * Set by RecommendWindowCallback.onJumpSystemLocationSetting and consumed once by onResume.
     */
    internal var needsRefresh: Boolean = false

    var superLikeAction: SuperLikeAction? = null
        private set

    init {
        EventBus.shared.register(arrayOf(
            "edit_info",
            "verify_fail",
            "match_setting",
            "main_no_notification_window",
            "face_status",
            "setting_hide_change",
            "post_add",
            "recommend_unlock_super",
            "after_init_permission",
            "soul_test_update",
            "love_test_update",
            "check_recover",
            "setting_show_liked",
        ), this)

        // user_info_completed is subscribed only when the profile flow is skipped or a profile is
        // pending. Otherwise that branch of eventReceive never runs.
        if (ProfileFlowGuard.instance.shouldSkipFlow() || ProfileFlowGuard.instance.hasPendingProfile())
            EventBus.shared.register(arrayOf("user_info_completed"), this)

        // The privilege check runs once at construction, so a later change of privilege does not
        // add or remove the pay_success and vip_state_changed subscriptions.
        if (!RuntimeRegistry.instance.lazyAccountId.getProfile().inBlackPrivilege()) {
            EventBus.shared.register(arrayOf(
                "pay_success",
                "vip_state_changed",
            ), this)
        }

        iView.likeMeRedirectView?.windowHost?.scheduler?.onWindowDone("window_init_permission")
    }


    /** Records today's match and, unless a comment prompt was shown recently, asks whether to prompt for a store comment. */
    fun recordMatchAsync(uid: String, sid: String, refreshForMatchSuccess: Boolean) {
        // File reads, the file write and the prompt request all run on BackgroundExecutor, not on
        // the caller's thread.
        BackgroundExecutor.getInstance().execute {
            // Earlier matches of type 1 are kept only when both uid and sid differ from this
            // match.
            val todayMatches = model.loadRecommendMatchFile()
                ?.filter { it.type == 1 && it.uid != uid && it.sid != sid }
            var matchedToday = false
            if (!todayMatches.isNullOrEmpty()) {
                // Only the last kept entry's time is checked for today. With no kept entries,
                // hasVersion() alone decides the value.
                matchedToday = TimeFormatter.instance.isWithinToday(todayMatches[todayMatches.size - 1].time)
            } else if (VersionGate.INSTANCE.hasVersion()) {
                matchedToday = true
            }
            // The write comes after the read, so todayMatches never contains this match. The match
            // is recorded even when the checks below return early.
            model.writeRecommendMatchFile(MatchFileBean(System.currentTimeMillis(), 1, uid, sid))
            val commentTimes = model.loadAppStoreCommentFile()
            if (!commentTimes.isNullOrEmpty()) {
                var recentCount = 0
                // The loop scans from the newest stored time to the oldest, and now is re-read on
                // every pass. Stored times come from writeAppStoreCommentTime as now plus a
                // timeout, so a future time gives a negative difference and blocks prompting.
                for (i in commentTimes.size - 1 downTo 0) {
                    val now = System.currentTimeMillis()
                    // No prompt within 30 days, nor after 3 prompts within a year
                    if (now - commentTimes[i] <= 2592000000L) return@execute
                    // recentCount grows only for entries within a year, because && short-circuits.
                    // With entries 40, 100 and 200 days old, the third one returns. With only 40
                    // and 100 days, the loop ends and the prompt request is made.
                    if (now - commentTimes[i] <= 31536000000L && ++recentCount >= 3) return@execute
                }
            }
            model.loadAppStoreCommentPrompt(
                uid,
                CommentPromptCallback(matchedToday, todayMatches, refreshForMatchSuccess, this)
            )
        }
    }

    private fun isRecommendFragmentName(name: String?): Boolean {
        return name == "RecommendFragment" || name == "RecommendEmptyFragment"
    }

    /**
     * The view learns whether a recommend page is showing even when the name has not changed.
     */
    fun onRecommendFragmentChanged(fragmentName: String) {
        val isRecommendBef = isRecommendFragmentName(fragmentName)
        iview?.isRecommendPage(isRecommendBef)
        // When the name is unchanged, the flash guide is notified only for a recommend page, and
        // no windows are shown.
        if (model.recommendName == fragmentName) {
            if (isRecommendBef) iview?.mainActivity?.mainFragmentListener?.onFlashGuideHostStateChanged()
            return
        }
        model.recommendName = fragmentName
        // Every change of page is a change of the flash guide's host state.
        iview?.mainActivity?.mainFragmentListener?.onFlashGuideHostStateChanged()
        // showWindows(5) runs only on a real page change while the recommend tab is selected.
        if (iview?.isRecommendTabSelected() == true) {
            iview?.likeMeRedirectView?.windowHost?.showWindows(5)
        }
    }

    /**
     * A null expose clears the flag and resets the filter. 2 enables swiping, and any other value
     * disables it. For example, expose 1 sets the flag and turns swiping off.
     */
    fun setMatchSetting(expose: Int?) {
        exposeSwitchSet = expose != null
        if (expose == null) {
            iview?.resetFilter()
        } else {
            iview?.setSwipeEnabled(expose == 2)
        }
    }

    /**
     * Checks run in priority order. Profile expose 1 or session expose 2 enables swiping, and
     * session expose 1 disables it. Otherwise the flag decides: for example, with both null and
     * the flag set, swiping is disabled, and with the flag clear the filter is reset.
     */
    fun updateExposeMode() {
        val self: MyProfileBean = RuntimeRegistry.instance.lazyAccountId.getProfile()
        val bean = GalnoToApplication.getUserSession().recommendBean
        val exposeBef = bean?.expose
        val exposeStatus = self.expose
        if (exposeStatus == 1 || exposeBef == 2) {
            iview?.setSwipeEnabled(true)
        } else if (exposeBef == 1) {
            iview?.setSwipeEnabled(false)
        } else {
            if (exposeSwitchSet) {
                iview?.setSwipeEnabled(false)
            } else {
                iview?.resetFilter()
            }
        }
    }

    override fun eventReceive(action: String, galnoToEventData: EventData) {
        when (action) {
            "after_init_permission" -> {
                // 初始化定位
                initLocation()

                // Reading windowController builds the lazy controller on first use, so
                // iView.mainActivity must already be a MainTabMvpActivity.
                windowController.completeActionGuide()
            }
            "vip_state_changed" -> {
                // showSuper is set and the tips are shown before the profile is invalidated, and
                // only while inSuperPrivilege holds.
                if (RuntimeRegistry.instance.lazyAccountId.getProfile().inSuperPrivilege()) {
                    RuntimeRegistry.instance.lazyAccountId.getProfile().showSuper = true
                    iview?.showTips()
                }
                RuntimeRegistry.instance.lazyAccountId.invalidate()
            }
            "setting_hide_change" -> {
                // Both setting_hide_change and setting_show_liked need a Boolean payload, because
                // the cast below fails otherwise.
                if (galnoToEventData.payload == true) {
                    iview?.refreshItem("info")
                }
                updateExposeState(galnoToEventData.payload as Boolean)
            }
            "setting_show_liked" -> {
                updateExposeState(galnoToEventData.payload as Boolean)
            }
            "recommend_unlock_super" -> {
                iview?.recommendFragment?.setSuperUnlocked(false)
            }
            "check_recover" -> {
                val session = GalnoToApplication.getUserSession().suggestInfo
                // The payload must be a String. The banner is hidden and the suggestion cleared
                // only when it matches the stored previewUid.
                if (session != null && session.previewUid == galnoToEventData.payload as String) {
                    GalnoToApplication.getUserSession().suggestInfo = null
                    iview?.setBannerVisible(false)
                }
            }
            "verify_fail" -> {
                iview?.refreshItem("info")
                iview?.recommendFragment?.updateGuideBanner()
            }
            "pay_success" -> {
                val from = galnoToEventData.payload
                // The profile is invalidated only for payloads 2, 3 and 12, and 15 re-evaluates
                // the expose mode. Every pay_success shows tips, drops the unlock key and marks
                // super as unlocked, whatever the payload.
                if (from is Int && (from == 2 || from == 3 || from == 12)) {
                    RuntimeRegistry.instance.lazyAccountId.invalidate()
                }
                if (from == 15) {
                    updateExposeMode()
                }
                RuntimeRegistry.instance.lazyAccountId.getProfile().showSuper = true
                iview?.showTips()
                PreferenceStoreProvider.getStore().remove(AppStateStore.getUnlockSuperKey())
                iview?.recommendFragment?.setSuperUnlocked(true)
            }
            "match_setting" -> {
                val matchSettingBean = galnoToEventData.payload
                val bean =
                    if (matchSettingBean is MatchSettingEventBean) matchSettingBean else null
                bean?.let {
                    val recommendBean = GalnoToApplication.getUserSession().recommendBean
                    // The session bean gets the new expose first because updateExposeMode reads
                    // bean.expose later.
                    recommendBean?.expose = bean.expose
                    setMatchSetting(bean.expose)
                }

                // The refresh runs even when the payload is not a MatchSettingEventBean.
                iview?.recommendParams?.onRecommendRefresh()
            }
            "soul_test_update" -> {
                iview?.collapseCards()
            }
            "love_test_update" -> {
                // as? yields null for a non-Int payload, and refreshFragmentByState does nothing
                // with null.
                refreshFragmentByState(galnoToEventData.payload as? Int)
            }
            "edit_info" -> {
                iview?.onProfileEdited()
                refreshFragmentByState(galnoToEventData.payload as? Int)
                iview?.collapseCards()
            }
            "post_add" -> {
                iview?.refreshItem("post")
            }
            "user_info_completed" -> {
                val payload = galnoToEventData.payload
                // Items that are not SuggestInfoBean are dropped silently, and a non-List payload
                // is ignored.
                if (payload is List<*>) {
                    val localInfoBeans = ArrayList<SuggestInfoBean>()
                    for (item in payload) {
                        if (item is SuggestInfoBean) {
                            localInfoBeans.add(item)
                        }
                    }

                    // On the empty slot the beans are appended to the session recommendBean and
                    // the list scrolls to the position equal to their count. Then the slot
                    // switches and the recommend page replaces the empty one. Otherwise the
                    // current recommend fragment appends them.
                    if (model.isRecommendEmptySlot()) {
                        val recommendBean = GalnoToApplication.getUserSession().recommendBean
                        recommendBean?.suggestInfo?.addAll(localInfoBeans)
                        iview?.scrollToPosition(localInfoBeans.size)
                        model.switchToRecommendSlot()
                        iview?.replaceRecommendPage(false)
                    } else {
                        iview?.recommendFragment?.appendSuggestInfo(localInfoBeans)
                    }
                }
            }
            "face_status" -> {
                iview?.recommendFragment?.refreshFaceStatus()
                iview?.collapseCards()
            }
            "main_no_notification_window" -> {
                if (galnoToEventData.payload is NoNotificationEventBean) {
                    val bean = galnoToEventData.payload as NoNotificationEventBean
                    if (bean.title != null) {
                        // A title equal to that string resource gets the avatar window. Any other
                        // title gets the plain window, and a bean with neither title nor content
                        // shows nothing.
                        if (GalnoToApplication.getInstance().getString(2131822992) == bean.title) {
                            windowController.showNoNotificationAvatarWindow(
                                0, bean.avatar, bean.title!!, bean.desc!!, bean.statisticsValue
                            )
                        } else {
                            windowController.showNoNotificationWindow(bean.title!!, bean.desc, bean.statisticsValue)
                        }
                    } else if (bean.content != null) {
                        windowController.showNoNotificationWindowForTransmit(bean.content!!, bean.statisticsValue)
                    }
                    // The adjusted day of year is stored under spKey, even when no window was
                    // shown.
                    val dayIndex = TimeFormatter.instance.dayOfYearAdjusted()
                    if (!bean.spKey.isNullOrEmpty()) {
                        PreferenceStoreProvider.getStore().putInt(bean.spKey!!, dayIndex)
                    }
                    if (!TextUtils.isEmpty(bean.session)) {
                        // The session list is read, appended to and written back in one serial
                        // task. A session already in the list is appended again, and an
                        // IOException or JSONException leaves it unrecorded.
                        BackgroundExecutor.getInstance().executeSerial {
                            // Remember the sessions for which this window was already shown
                            val cacheKey: String = GalnoToApplication.getInstance().mediaManager.ignoreNotificationSessionsPath
                            try {
                                val sessions = ArrayList<String>()
                                val cached = JsonCacheStore.readList(cacheKey, String::class.java)
                                if (cached != null && cached.isNotEmpty()) {
                                    sessions.addAll(cached.filterNotNull())
                                }
                                sessions.add(bean.session!!)
                                JsonCacheStore.writeAsync(cacheKey, sessions)
                            } catch (e: IOException) {
                                e.printStackTrace()
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun updateLocationAndDistance() {
        AppLog.infoFormat("location_update", "recommend create location exist : %b",
            GalnoToApplication.getSessionManager().getLocation() != null)
        GalnoToApplication.getSessionManager()?.getLocation()?.let {
            // The pair is stored as longitude then latitude, the same order that the profile
            // location and distanceMeters use here.
            val myLoc = arrayListOf(it.longitude, it.latitude)
            val address: String = it.address()
            AppLog.infoFormat("location_update", "recommend create option : %d, current : %f-%f",
                RuntimeRegistry.instance.lazyAccountId.getProfile().settings.posOption,
                myLoc[0],
                myLoc[1])

            // Only posOption 0 lets the device location drive a re-recommend.
            if (RuntimeRegistry.instance.lazyAccountId.getProfile().settings.posOption != 0) {
                return
            }

            val myProfileLoc = RuntimeRegistry.instance.lazyAccountId.getProfile().user.location
            // A missing profile location, a wrong size or a zero coordinate forces a re-recommend
            // with the device location.
            if (myProfileLoc == null || myProfileLoc.size != 2 ||
                RuntimeRegistry.instance.lazyAccountId.getProfile().user.location!![0] == 0.0 ||
                RuntimeRegistry.instance.lazyAccountId.getProfile().user.location!![1] == 0.0) {
                AppLog.info("location_update", "recommend create my profile empty ")
                reRecommend2(false, address, myLoc)
                return
            }

            AppLog.infoFormat("location_update",
                "recommend create my profile : %f-%f",
                RuntimeRegistry.instance.lazyAccountId.getProfile().user.location!![0],
                RuntimeRegistry.instance.lazyAccountId.getProfile().user.location!![1])

            val distance = GeoDistance.INSTANCE.distanceMeters(
                RuntimeRegistry.instance.lazyAccountId.getProfile().user.location!![0],
                RuntimeRegistry.instance.lazyAccountId.getProfile().user.location!![1],
                myLoc[0], myLoc[1])
            AppLog.infoFormat("location_update", "recommend create distance : %f", distance)
            // When theOneStatus is 0, a distance of 3000 m or less does nothing. Above 30000 m
            // with suggestions present, it shows a filter result instead. For example, 12 km
            // re-recommends, and 40 km with suggestions calls showFilterResult. Any other
            // theOneStatus always re-recommends.
            if (RuntimeRegistry.instance.lazyAccountId.getProfile().theOneStatus == 0) {
                if (distance <= 3000.0) return

                if (distance > 30000.0) {
                    val bean = GalnoToApplication.getUserSession().recommendBean

                    if (!bean?.suggestInfo.isNullOrEmpty()) {
                        iview?.showFilterResult(address, myLoc)
                        return
                    }
                }
            }
            reRecommend2(false, address, myLoc)
        }
    }

    /**
     * The address and location go to both the request and ReRecommendCallback, so the callback can
     * write them into the profile.
     */
    fun reRecommend2(refreshForSuperLike: Boolean, address: String, location: List<Double>) {
        model.reRecommend(
            refreshForSuperLike, address, location,
            ReRecommendCallback(address, location, refreshForSuperLike, this)
        )
    }

    /**
     * The avatars are stored and shown only with super privilege, and model.showedAvatars gets a
     * mutable copy.
     */
    fun setShowedAvatars2(avatars: List<String>) {
        if (RuntimeRegistry.instance.lazyAccountId.getProfile().inSuperPrivilege()) {
            model.showedAvatars = avatars.toMutableList()
            iview?.updateShowedAvatars(avatars)
        }
    }

    /**
     * 变更页面提示条展示状态
     */
    override fun setTipBarState(state: Int) {
        iview?.setTipBarState(state)
    }

    override fun setGuideBarState(state: Int) {
        iview?.setGuideBarState(state)
    }

    fun initLocation() {
        // Each call creates a new LocationController tagged with this presenter's httpTag.
        LocationController(
            GalnoToApplication.getInstance(), httpTag
        ).run {
            startLocation(object : LocationUpdateListener {
                override fun onLocationChanged(location: ShsLocation) {
                    if (GalnoToApplication.getSessionManager() == null) {
                        return
                    }
                    // Only the first fix is stored in the session manager. Later fixes still
                    // trigger updateLocationAndDistance, but it reads the stored location.
                    if (GalnoToApplication.getSessionManager().getLocation() == null) {
                        GalnoToApplication.getSessionManager().setLocation(location)
                    }

                    updateLocationAndDistance()
                }

                override fun onLocationUnavailable() {
                }
            })
        }
    }

    /**
     * The flash guide is notified first and the event bus subscription removed next. The window
     * controller's requests are cancelled before the base class cleans up.
     */
    override fun cancelRequests() {
        // While a recommend page is current, the flash guide hears that it goes, before unsubscribing.
        if (isRecommendFragmentName(model.recommendName)) {
            iview?.mainActivity?.mainFragmentListener?.onFlashGuideHostStateChanged()
        }
        EventBus.shared.unregister(this)
        windowController.cancelRequests()
        super.cancelRequests()
    }

    fun showSuperLikeGuide(suggestInfoBean: SuggestInfoBean) {
        // No action is created without a previewUid, a baseView and a view.
        if (suggestInfoBean.previewUid.isNullOrEmpty() || baseView == null || iview == null) return

        val previewUid = suggestInfoBean.previewUid!!
        val name = suggestInfoBean.name
        val avatar = suggestInfoBean.previewAvatar
        val gender = suggestInfoBean.previewGender
        val data = AnalyticsEvents.instance.joinWithDash("推荐页", "超喜欢引导弹窗-点立即免费送出")
        // The action is kept in superLikeAction so other code can reach it after this call.
        superLikeAction = SuperLikeAction(previewUid, name, avatar, gender, data, 2, baseView!!, object : SuperLikeResultHost {
            override fun getResultLauncher(): ActivityResultLauncher<Intent>? = iview?.getLauncher()
        })

        superLikeAction?.setNetListener(object : SuperLikeAction.NetListener {
            override fun onRequest() {
                iview?.setGuideBarState(1)
            }
        })

        superLikeAction?.prepare()

        superLikeAction?.send(object : HttpCallback<SuperLikeAction.Result?> {
            override fun onFailure(code: Int, msg: String) {
                baseView?.showToast(msg)
                iview?.setTipBarState(1)
            }

            override fun onSuccess(data: SuperLikeAction.Result?) {
                // On success the page index returns to 0 and the profile is invalidated. The super
                // like count is incremented by one, and the time is set to the start of today.
                AppSessionState.instance.setPageIndex(0)
                iview?.setTipBarState(1)
                RuntimeRegistry.instance.lazyAccountId.invalidate()
                GalnoToApplication.getAppRunCache().cacheAvatarForLiked(suggestInfoBean.previewAvatar)
                PreferenceStoreProvider.getStore().putInt(
                    AppStateStore.getSuperLikeCountKey(),
                    PreferenceStoreProvider.getStore().getIntValue(AppStateStore.getSuperLikeCountKey()) + 1
                )
                PreferenceStoreProvider.getStore().putLong(
                    AppStateStore.getSuperLikeTimeKey(), TimeFormatter.instance.startOfToday()
                )
            }
        })
    }

    override fun onRecommendEmpty(browsing: Boolean, afterLast: Boolean, manual: Boolean) {
        // The call is ignored when the empty slot is already showing, so repeated reports switch
        // pages only once.
        if (model.isRecommendEmptySlot()) return

        GalnoToApplication.getAppRunCache().showRecommendEmptySwitchAnimation = afterLast

        // browsing and afterLast are stored in the model before the slot switch so the empty page
        // can read them.
        model.recommendBrowsing = browsing
        model.afterLast = afterLast
        model.switchToRecommendEmptySlot()

        iview?.replaceRecommendEmptyPage(false)
        if (afterLast) iview?.onRecommendSlotChanged()
    }

    fun requestNoonRefresh() {
        AppLog.info("action_refresh_timer", "noon timer request my profile")
        iview?.showRefreshing()
        // Whether notifications are enabled is read at call time and sent with the profile
        // request.
        val notificationsEnabled: Boolean = NotificationManagerCompat.from(
            GalnoToApplication.getInstance()).areNotificationsEnabled()

        model.getProfile(notificationsEnabled, object : HttpCallback<MyProfileBean?> {
            override fun onFailure(code: Int, msg: String) {
                AppLog.infoFormat("action_refresh_timer", "noon timer my profile failed, code=%d msg=%s",
                    code, msg)
                // On failure the super like count for today is zeroed, and the recommend page is
                // still rebuilt.
                RuntimeRegistry.instance.lazyAccountId.getProfile().superLike?.today = 0
                refreshRecommendAfterProfile()
            }

            override fun onSuccess(data: MyProfileBean?) {
                if (data != null) {
                    AppLog.info("action_refresh_timer", "noon timer my profile success")
                    PelnoVelProfileUpdater.updateProfile(data)
                    refreshRecommendAfterProfile()
                } else {
                    // A null profile on success only logs, and the recommend page is not rebuilt.
                    AppLog.info("action_refresh_timer", "noon timer my profile success but profile is null")
                }
            }
        })
    }

    private fun refreshRecommendAfterProfile() {
        // Nothing is rebuilt unless theOneStatus is 0.
        if (RuntimeRegistry.instance.lazyAccountId.getProfile().theOneStatus != 0) {
            AppLog.infoFormat("action_refresh_timer",
                "noon timer after profile skip, theOneStatus=%d",
                RuntimeRegistry.instance.lazyAccountId.getProfile().theOneStatus)
            return
        }

        iview?.likeMeRedirectView?.refreshCards()
        iview?.setBannerVisible(false)
        // Both session objects are cleared before switching slots, so the recreated page starts
        // without cached recommendations.
        GalnoToApplication.getUserSession().suggestInfo = null
        GalnoToApplication.getUserSession().recommendBean = null
        model.switchToRecommendSlot()
        AppLog.infoFormat("action_refresh_timer",
            "noon timer after profile, recreate recommend, currentTab=%s emptySlot=%b",
            model.recommendName, model.isRecommendEmptySlot())

        iview?.recreateRecommendPage()
        iview?.showPermissionHint()
    }

    fun isRecommendSlot(fragmentName: String): Boolean {
        return model.canShowFragment(fragmentName)
    }

    fun isRecommendEmptySlot2(): Boolean {
        return model.isRecommendEmptySlot()
    }


    fun resetRecommendSlot() {
        iview?.setBannerVisible(false)
        GalnoToApplication.getUserSession().suggestInfo = null
        model.alignTabsConfig()
    }

    /**
     * When the empty slot shows, any pending suggestion is copied to recoverRecommendInfo before
     * switching to the recommend page. The session suggestInfo itself is not cleared. On the
     * recommend slot the fragment only refreshes.
     */
    fun switchToRecommendIfEmpty() {
        if (model.isRecommendEmptySlot()) {
            if (GalnoToApplication.getUserSession().suggestInfo != null) {
                GalnoToApplication.getAppRunCache().recoverRecommendInfo = GalnoToApplication.getUserSession().suggestInfo
            }

            iview?.setBannerVisible(false)
            GalnoToApplication.getAppRunCache().showRecommendSwitchAnimation = true
            model.switchToRecommendSlot()

            iview?.replaceRecommendPage(false)
            iview?.onRecommendSlotChanged()
        } else {
            iview?.recommendFragment?.refreshRecommend()
        }
    }

    val recommendName2: String
        get() = model.recommendName

    fun startRecommend() {
        // Auto-scroll is turned on only when the model allows RecommendFragment.
        if (model.canShowFragment("RecommendFragment")) {
            iview?.recommendFragment?.setAutoScroll(true)
        }
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            // The flag is cleared before reloading, so each onJumpSystemLocationSetting causes one reload.
            needsRefresh = false
            iview?.reloadRecommend()
        }
    }

    override fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(context, requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK) {
            // Request 1001 forwards the result action and user id to the recommend fragment only
            // when likeMeRedirectView reports RecommendFragment. Request 1040 refreshes the main
            // tab. Any non-OK result is ignored.
            if (requestCode == 1001) {
                if (intent != null && intent.action != null) {
                    val userId = intent.getStringExtra("user_id")
                    val currentName = iview?.likeMeRedirectView?.currentUserId
                    if (currentName == "RecommendFragment") {
                        iview?.recommendFragment?.onProfileResult(intent.action!!, userId)
                    }
                }
            } else if (requestCode == 1040) {
                iview?.mainActivity?.refreshMainTab()
            }
        }
    }

    fun isRecommendFragmentShown(): Boolean {
        return isRecommendFragmentName(model.recommendName)
    }

    val showedAvatarList: List<String>?
        get() {
            // Without super privilege the value is null. Otherwise the model list is seeded once
            // from the session bean, or as an empty list if the bean has none. It stays null while
            // there is neither a model list nor a bean.
            if (RuntimeRegistry.instance.lazyAccountId.getProfile().inSuperPrivilege()) {
                if (model.showedAvatars == null) {
                    val bean = GalnoToApplication.getUserSession().recommendBean
                    if (bean != null) {
                        model.showedAvatars = (bean.showedAvatars ?: emptyList()).toMutableList()
                    }
                }
                return model.showedAvatars
            }
            return null
        }

    fun submitFeedback(words: String) {
        // A failure shows the server message as a toast, and a success shows the positive feedback
        // result.
        model.feedback(words, object : HttpCallback<String?> {
            override fun onFailure(code: Int, msg: String) {
                baseView?.showToast(msg)
            }

            override fun onSuccess(data: String?) {
                iview?.showFeedbackResult(true)
            }
        })
    }

    fun loadExposeNum() {
        model.getExposeNum(object : HttpCallback<ExposeBean?> {
            override fun onFailure(code: Int, msg: String) {
                baseView?.showToast(msg)
            }

            override fun onSuccess(data: ExposeBean?) {
                handleExpose(data)
            }

            private fun handleExpose(bean: ExposeBean?) {
                bean?.let {
                    // expose 1 only shows the count. Any other value sets the flag, disables
                    // swiping and shows the result with likeNum defaulting to 0. A null bean does
                    // nothing.
                    if (it.expose == 1) {
                        iview?.showExposeNum(it.exposeNum)
                    } else {
                        exposeSwitchSet = true
                        iview?.setSwipeEnabled(false)
                        iview?.showExposeResult(it.exposeNum, it.likeNum ?: 0)
                    }
                }
            }
        })
    }

    fun getDefaultPage(): String {
        return model.getDefaultRecommendPage()
    }

    private fun updateExposeState(hidden: Boolean) {
        // Hiding clears the profile expose and resets the filter. Unhiding only disables swiping
        // when the flag is set, and otherwise leaves the view untouched.
        if (hidden) {
            RuntimeRegistry.instance.lazyAccountId.getProfile().expose = null
            iview?.resetFilter()
        } else {
            if (exposeSwitchSet) {
                iview?.setSwipeEnabled(false)
            }
        }
    }

    fun writeAppStoreCommentTime(timeout: Long) {
        // The stored time is now plus timeout, which recordMatchAsync compares against. A timeout
        // of 0 blocks prompts for 30 days, and a timeout of 10 days blocks them for 40.
        model.writeAppStoreCommentFile(System.currentTimeMillis() + timeout)
    }

    fun loadLikeUserPhotos(avatar: String) {
        // Blank avatars are ignored.
        if (avatar.isBlank()) return

        val urls = RecommendEmptyFootprintsEntryResolver.resolveAvatars(null, avatar)
        GalnoToApplication.getUserSession().recommendBean?.let {
            // The session bean gets its own ArrayList copy of the urls. The view shows them even
            // when there is no session bean.
            it.likeUserPhoto = ArrayList(urls)
        }
        iview?.showLikeUserPhotos(urls)
    }

    /** -1 hides the completion banner, 1 shows it when a suggestion is present. */
    private fun refreshFragmentByState(state: Int?) {
        val fragment = iview?.recommendFragment
        // Any other state, including null, changes nothing.
        if (state == -1) {
            fragment?.hideCompleteBanner()
        } else if (state == 1 && fragment?.getCurrentSuggestInfo() != null) {
            fragment.showCompleteBanner()
        }
    }
}
