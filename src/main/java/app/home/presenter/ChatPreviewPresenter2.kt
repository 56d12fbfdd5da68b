/*
 * Drives a profile preview page for another user. It loads that user's profile from the session's
 * user-stats cache or from the network, turns model flags and feature settings into UI
 * configuration, and handles like, super-like, remind, renew, report and certify-invite actions.
 * Most actions send a request through ChatPreviewModel, then update model fields and session
 * caches on GalnoToApplication.userSession(), broadcast on EventBus, and call back into mvpView or
 * owner. Feature settings in model.features (exposed as features2) choose which variant of each
 * side effect runs. EventBus subscriptions are added in bindIntent and removed in cancelRequests,
 * so those two calls bracket the presenter's active life.
 */
package app.home.presenter

import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import android.content.Intent
import android.os.Bundle
import android.os.Message
import app.event.bus.EventBus
import app.cancel.CancelPresenter
import com.alibaba.fastjson.JSONObject
import com.zendator.core.runtime.AppSessionState
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.feature.report.CancelMatchParams
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.message.beans.QaPushContext
import com.zendator.galnoto.post.beans.MatchTimeoutInfo
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.statistics.PointEvent
import com.zendator.galnoto.superlike.SuperLikeAction
import com.zendator.galnoto.superlike.SuperLikeResultHost
import com.zendator.galnoto.tools.CacheManager
import com.zendator.galnoto.tools.ChatHelper
import com.zendator.galnoto.user.beans.OtherProfileBean
import com.zendator.galnoto.user.beans.SimpleUserInfo
import com.zendator.galnoto.user.model.ChatPreviewModel
import com.zendator.galnoto.user.preview.chat.ChatPreviewActionResolver
import com.zendator.galnoto.user.preview.chat.ChatPreviewAfterSuper
import com.zendator.galnoto.user.preview.chat.ChatPreviewBottomEvent
import com.zendator.galnoto.user.preview.chat.ChatPreviewCertifyMenuItem
import com.zendator.galnoto.user.preview.chat.ChatPreviewFeatures
import com.zendator.galnoto.user.preview.chat.ChatPreviewFriendMoreItems
import com.zendator.galnoto.user.preview.chat.ChatPreviewInfoStyle
import com.zendator.galnoto.user.preview.chat.ChatPreviewInvalidateLikeToday
import com.zendator.galnoto.user.preview.chat.ChatPreviewLikeTodayOnSuccess
import com.zendator.galnoto.user.preview.chat.ChatPreviewLikedMeOnSuccess
import com.zendator.galnoto.user.preview.chat.ChatPreviewMoreEvent
import com.zendator.galnoto.user.preview.chat.ChatPreviewMoreMenu
import com.zendator.galnoto.user.preview.chat.ChatPreviewReportFinish
import com.zendator.galnoto.user.preview.chat.ChatPreviewRuntime
import com.zendator.galnoto.user.preview.chat.ChatPreviewSuperSuccessToast
import com.zendator.galnoto.user.preview.chat.ChatPreviewSuperVip
import com.zendator.galnoto.user.preview.chat.ChatPreviewUiConfig
import command.ChatCommand
import app.crypto.HashUtil
import app.event.EventData
import app.event.EventListener
import app.format.GenderFormatter
import app.player.PlayerView
import purchase.MatchView
import app.analytics2.RemindEvents
import scrollheader.LikeStatusCalculator
import weakhandler.WeakMainHandler
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Implements CancelPresenter through a lazily built CancelMatchCallback and EventListener for the
 * bus actions registered in bindIntent. Almost all state lives in the ChatPreviewModel passed to
 * the base class, and the public getters below expose it to the view.
 */
class ChatPreviewPresenter2(baseView: PlayerView, chatPreviewView: MatchView) : BaseMvpPresenter<ChatPreviewModel, MatchView>(baseView, chatPreviewView, ChatPreviewModel()), CancelPresenter, EventListener {

    /**
     * Holds the SuperLikeAction built by the latest doSuperLike call and is replaced on each call.
     * Its 401 handler reads isHidden back through getSuperLikeAction.
     */
    private var superLikeAction: SuperLikeAction? = null

    // Set once a face certification invite was sent from this page
    private var hasInvitedCertify = false

    /**
     * Holds this presenter only weakly. loadUserProfile posts a delayed message here when the
     * profile belongs to a deleted account.
     */
    private val handler: PresenterHandler = PresenterHandler(this)

    /**
     * Lazy, so owner!! is read on the first getCancelProxy call and not at construction. owner
     * must be non-null by then, or this throws.
     */
    private val actionsLazy: CancelPresenter.CancelProxy by lazy {
        CancelMatchCallback(this, baseView, owner!!, model)
    }

    /**
     * Session status 1, 2 or 3 counts as active. Any other value, including null, counts as
     * inactive. remind uses this to choose which reminded event to post.
     */
    private val isSessionActive: Boolean
        get() = model.sessionStatus == 1 || model.sessionStatus == 2 || model.sessionStatus == 3

    /**
     * Packs the uid and the remind and renew flags into a Bundle for the view's restoreState. A
     * null flag is written as false. The item status key is added only when a value is given:
     * onRemindDone passes 2, while the expired and renew paths pass null and omit it.
     */
    private fun sendLikeTodayUpdate(integer: Int?) {
        val bundle = Bundle()
        bundle.putString("user_id", model.uid)
        bundle.putBoolean("like_today_can_remind", model.canRemind == true)
        bundle.putBoolean("like_today_can_renew", model.canRenew == true)
        if (integer != null) {
            bundle.putInt("like_today_item_status", integer)
        }
        mvpView?.restoreState(bundle)
    }

    /**
     * Stops with a message when the uid is in either AppSessionState set. Otherwise it records the
     * click and routes to the message screen by handing locationManager a JSON string whose bundle
     * carries user_id.
     */
    private fun goChat() {
        if (AppSessionState.pendingIds.contains(model.uid) || AppSessionState.selectedIds.contains(model.uid)) {
            mvpView?.setProgress4(2131823305)
            return
        }

        StatisticsReporter.instance.trackPointWithParam(AnalyticsEvents.instance.profileChatClick)
        val json = JSONObject()
        json["shall_activity"] = "message"
        json["shall_bundle"] = JSONObject().apply {
            put("user_id", model.uid)
        }
        GalnoToApplication.instance().locationManager().dispatch(json.toJSONString())
    }

    /**
     * The click is tracked only when the page feature asks for it, and the like itself still has
     * to pass the VIP gate.
     */
    private fun onLikeClicked() {
        if (features2.page.trackLikeEvents) {
            StatisticsReporter.instance.trackPointWithParam(AnalyticsEvents.likeClick())
        }
        runWithVipCheck { doLike() }
    }

    /**
     * Called when remind fails with 401. It clears both remind-related flags, shows the pay window
     * and reports item status 2 to the view.
     */
    private fun onRemindDone() {
        model.canRemind = false
        model.expiredUnrecoverableMatch = false
        mvpView?.setProgress4(2131821147)
        owner?.showPayWindow()
        sendLikeTodayUpdate(2)
    }

    /**
     * Called when remind fails with 1007. It marks the match as expired and unrecoverable, and
     * uiConfig feeds that flag into LikeStatusCalculator.
     */
    private fun onRemindExpired() {
        model.canRemind = false
        model.expiredUnrecoverableMatch = true
        mvpView?.setProgress4(2131821152)
        owner?.dismissMatchDialog()
        sendLikeTodayUpdate(null)
    }

    /**
     * Called when renew fails with 1005. It only clears canRenew, so canRemind and the expired
     * flag keep their values.
     */
    private fun onRenewDone() {
        model.canRenew = false
        mvpView?.setProgress4(2131821157)
        owner?.dismissMatchDialog()
        sendLikeTodayUpdate(null)
    }

    private fun onSuperLikeClicked() {
        val superClick = features2.superClick
        // With requireProfileComplete set, the elvis return also exits when owner is null. The
        // super-like therefore goes on only when owner exists and isMatchVisible is true.
        if (superClick.requireProfileComplete && !(owner?.isMatchVisible() ?: return)) {
            return
        }

        if (features2.page.trackLikeEvents) {
            StatisticsReporter.instance.trackPointWithParam(AnalyticsEvents.superLikeClick())
        }

        runWithVipCheck { doSuperLike() }
    }

    /**
     * doLike passes afterSuperAllowed as false, so the after-super block only runs for super
     * likes. match is the match value from the super-like result; a non-empty value takes the matched
     * branch below.
     */
    private fun applyLikeSideEffects(afterSuperAllowed: Boolean, match: String?) {
        // Reads features2 once, so every branch below works from the same settings object.
        val features = features2
        val sideEffects = features.likeSideEffects

        when (sideEffects.likeToday) {
            // Increments the like-today counter, adds the avatar as a recent tag and broadcasts
            // like_today_changed, using this presenter's hashCode as the sender string.
            ChatPreviewLikeTodayOnSuccess.IncreaseAndNotify -> {
                GalnoToApplication.userSession().likeTodayCounter().increase()
                GalnoToApplication.userSession().addRecentTag(model.userProfile?.previewAvatar)
                EventBus.dispatch("like_today_changed", hashCode().toString())
            }
            ChatPreviewLikeTodayOnSuccess.IncreaseIfJudgeAtNotToday -> {
                // The pattern does not zero-pad month or day, so judgeAt only matches when it is
                // stored in the same unpadded form.
                val currentDate = SimpleDateFormat("yyyy-M-d", Locale.getDefault()).format(Date())
                // Increments only when judgeAt is not today's string. The recent tag is added
                // either way.
                if (model.judgeAt != currentDate) {
                    GalnoToApplication.userSession().likeTodayCounter().increase()
                }
                GalnoToApplication.userSession().addRecentTag(model.userProfile?.previewAvatar)
            }
            ChatPreviewLikeTodayOnSuccess.None -> Unit
        }

        // The Always variant invalidates the counter before the liked-me handling. The IfCacheFlag
        // variant is checked further down and also needs model.updateLikedTodayCache.
        if (sideEffects.invalidateLikeToday is ChatPreviewInvalidateLikeToday.Always) {
            GalnoToApplication.userSession().likeTodayCounter().invalidate()
        }

        when (sideEffects.likedMe) {
            // Clears the user manager, then broadcasts liked_me_ctrl with this instance as sender
            // and the viewed uid as payload. Clear does the same without the broadcast.
            ChatPreviewLikedMeOnSuccess.ClearAndNotify -> {
                GalnoToApplication.userSession().userManager().clear()
                EventBus.dispatchWithData(
                    "liked_me_ctrl",
                    EventData(instanceId).apply { payload = uid6 },
                )
            }
            ChatPreviewLikedMeOnSuccess.Clear -> {
                GalnoToApplication.userSession().userManager().clear()
            }
            ChatPreviewLikedMeOnSuccess.None -> Unit
        }

        if (sideEffects.invalidateLikeToday is ChatPreviewInvalidateLikeToday.IfCacheFlag && model.updateLikedTodayCache) {
            GalnoToApplication.userSession().likeTodayCounter().invalidate()
        }

        val afterSuper = sideEffects.afterSuper
        // Exits unless this call comes from the super-like success path, since doLike passes
        // false, and the variant is BumpLikeToday.
        if (!afterSuperAllowed || afterSuper !is ChatPreviewAfterSuper.BumpLikeToday) {
            return
        }

        // Increments first and invalidates afterwards, so the counter's cache is dropped after the
        // new count is recorded.
        GalnoToApplication.userSession().likeTodayCounter().increase()
        GalnoToApplication.userSession().addRecentTag(model.userProfile?.previewAvatar)
        GalnoToApplication.userSession().likeTodayCounter().invalidate()
        if (afterSuper.clearPassToday) {
            GalnoToApplication.userSession().savePassToday(null)
        }

        when (afterSuper.toast) {
            ChatPreviewSuperSuccessToast.PostFlash -> mvpView?.setProgress4(2131820580)
            ChatPreviewSuperSuccessToast.IxlaVoGender -> {
                // A non-empty match only clears liked-me when clearLikedMeIfMatched is set. An
                // empty or null match shows the formatted gender message instead. That message
                // relies on the profile being non-null, which doSuperLike checks before it sends.
                if (!match.isNullOrEmpty()) {
                    if (afterSuper.clearLikedMeIfMatched) {
                        GalnoToApplication.userSession().userManager().clear()
                    }
                } else {
                    mvpView?.setTitle3(
                        String.format(
                            GalnoToApplication.instance().getString(2131820584),
                            GenderFormatter.format(userProfile2!!.gender),
                        ),
                    )
                }
            }
            ChatPreviewSuperSuccessToast.None -> Unit
        }
    }

    /**
     * Removing the cached stats forces loadUserProfile to miss the cache and fetch from the
     * network.
     */
    private fun clearCacheAndReload() {
        GalnoToApplication.userSession().userStats().remove(model.uid)
        loadUserProfile()
    }

    private fun trackRegardEvent(event: PointEvent) {
        // Regard events are tracked only when routeFrom contains this fixed marker. A null
        // routeFrom never tracks.
        if (model.routeFrom?.contains("进心动足迹") == true) {
            StatisticsReporter.instance.trackPointWithParam(event)
        }
    }

    /**
     * Returns an empty item set when no profile is loaded or the cancel-only flag is set.
     * Otherwise it picks the certify entry from both face states.
     */
    private fun buildFriendMoreItems(): ChatPreviewFriendMoreItems {
        val profile = userProfile2 ?: return ChatPreviewFriendMoreItems()
        if (isFriendMoreCancelOnly) {
            return ChatPreviewFriendMoreItems()
        }

        // A previewGender of 1 sets isMale. Any other value, including a missing one, gives false.
        val isMale = profile.previewGender == 1
        val myFaceState = RuntimeRegistry.lazyAccountId().account().user.faceState
        val otherFaceState = profile.previewFaceState

        // When my face state is 3, there is no entry if the other user is also 3, and an Invite
        // entry otherwise. Any other state of mine gives a View entry, whatever the other user's
        // state.
        val certifyItem = when (myFaceState) {
            3 -> if (otherFaceState == 3) {
                null
            } else {
                ChatPreviewCertifyMenuItem.Invite(isMale)
            }
            else -> ChatPreviewCertifyMenuItem.View(isMale)
        }

        return ChatPreviewFriendMoreItems(certifyItem)
    }

    /**
     * Runs action at once when any of three checks holds: the account has super privilege, the VIP
     * rule honours a skip and model.reSuperSkipVip is set, or the gate is None. In Kotlin, &&
     * binds tighter than ||, so the middle pair is checked together.
     */
    private fun runWithVipCheck(action: () -> Unit) {
        val clickRule = features2.superClick
        val vipGate = clickRule.vip
        val vipPass = RuntimeRegistry.lazyAccountId().account().inSuperPrivilege() ||
            clickRule.vip.honorSkip() && model.reSuperSkipVip ||
            vipGate is ChatPreviewSuperVip.None

        if (vipPass) {
            action()
            return
        }

        // When the gate blocks, it opens the matching pass or unlock flow instead. The unlock
        // window falls back to an empty avatar and gender 0 when the profile is missing.
        when (vipGate) {
            is ChatPreviewSuperVip.RevokePass -> owner?.showRevokePass(vipGate.from)
            ChatPreviewSuperVip.UnlockWindow -> owner?.showUnlockWindow(userProfile2?.previewAvatar ?: "", userProfile2?.gender ?: 0)
            ChatPreviewSuperVip.None -> action()
        }
    }

    /**
     * Returns false only for an empty uid. A true result means the profile was served from cache
     * or a request was started, not that loading succeeded.
     */
    fun loadUserProfile(): Boolean {
        if (model.uid.isEmpty()) {
            mvpView?.setTitle3("哎呀，网络貌似有点差~")
            return false
        } else {
            val infoStyle = features2.infoStyle
            // With the Flash info style and omitSid set, both the cache lookup and the network
            // fetch use a null sid.
            val sid = if (infoStyle is ChatPreviewInfoStyle.Flash && infoStyle.omitSid) {
                null
            } else {
                model.sid
            }

            // On a cache hit, the profile is applied synchronously and checkActionTime runs right
            // away. The network path does not call checkActionTime.
            val cacheInfo = GalnoToApplication.userSession().userStats().get(model.uid, sid)
            if (cacheInfo != null) {
                model.userProfile = cacheInfo
                cacheInfo.previewPrivaTra?.let {
                    // privaTra is cached under the prefix plus the MD5 of the uid, and only when
                    // its distribution is present.
                    it.distribution?.let { _ ->
                        val key = AppStateStore.privaTraKeyPrefix() + HashUtil.md5(model.uid)
                        CacheManager.put(key, it)
                    }
                }
                owner?.showNetworkError()
                checkActionTime()
            } else {
                model.getProfileForNet(sid, object : HttpCallback<OtherProfileBean?> {
                    override fun onFailure(code: Int, msg: String) {
                        // Code 1007 shows the account-removed message and posts message 0 to
                        // PresenterHandler after 1000 ms. That handler then calls
                        // owner.notifyDataChanged.
                        if (code == 1007) {
                            mvpView?.setTitle3("用户已注销")
                            handler.sendEmptyMessageDelayed(0, 1000L)
                        } else {
                            mvpView?.setTitle3(msg)
                        }
                    }

                    override fun onSuccess(bean: OtherProfileBean?) {
                        if (bean == null) {
                            mvpView?.setTitle3("哎呀，网络貌似有点差~")
                        } else {
                            model.userProfile = bean
                            GalnoToApplication.userSession().userStats().put(model.uid, bean)
                            bean.previewPrivaTra?.takeIf { it.distribution != null }?.let {
                                CacheManager.put(
                                    AppStateStore.privaTraKeyPrefix() + HashUtil.md5(model.uid),
                                    it,
                                )
                            }
                            // Stores updateMinute in the same userConfig map that checkActionTime
                            // reads. A later checkActionTime then goes straight to showLoading
                            // without a request. Negative values are not stored.
                            if (shouldShowActionTime() && RuntimeRegistry.lazyAccountId().account().inBlackPrivilege() && bean.updateMinute >= 0) {
                                GalnoToApplication.userSession().userConfig().put(model.uid, bean.updateMinute)
                            }
                            owner?.showNetworkError()
                        }
                    }
                })
            }
            return true
        }
    }

    fun onBottomEvent(event: ChatPreviewBottomEvent) {
        when (event) {
            ChatPreviewBottomEvent.FlashLike -> owner?.showMatchCancelled()
            // FlashMatch goes through the VIP gate before scrolling. Like and SuperLike apply
            // their own gates in the click handlers.
            ChatPreviewBottomEvent.FlashMatch -> runWithVipCheck { owner?.scrollToTop() }
            ChatPreviewBottomEvent.Like -> onLikeClicked()
            ChatPreviewBottomEvent.SuperLike -> onSuperLikeClicked()
            ChatPreviewBottomEvent.OpenRegard -> {
                trackRegardEvent(AnalyticsEvents.regardOpen())
                // Super-like is enabled only when showRegardType is exactly 1.
                owner?.setSuperLikeEnabled(showRegardType2 == 1)
            }
            ChatPreviewBottomEvent.Remind -> {
                trackRegardEvent(AnalyticsEvents.instance.likelistRestartClick)
                owner?.refreshMatchList()
            }
            ChatPreviewBottomEvent.RenewActive -> {
                trackRegardEvent(AnalyticsEvents.instance.likelistRematchClick)
                owner?.showEmptyState()
            }
            ChatPreviewBottomEvent.GoChat -> goChat()
        }
    }

    /**
     * pay_success is registered here only for accounts without black privilege. registerPaySuccess
     * can add it later, and eventReceive drops it again after the first payload of 3.
     */
    override fun bindIntent(intent: Intent) {
        super.bindIntent(intent)
        EventBus.apply {
            register(arrayOf("session_remove", "send_regard_success", "face_status"), this@ChatPreviewPresenter2)
            if (!RuntimeRegistry.lazyAccountId().account().inBlackPrivilege()) {
                register(arrayOf("pay_success"), this@ChatPreviewPresenter2)
            }
        }
    }

    val isLiked: Boolean
        get() = model.liked

    val isULikeDenied: Boolean
        get() {
            // A null uLike never matches. isULikeDenied checks for 3 and isULikeSent for 2.
            val uLike = model.uLike
            return uLike != null && uLike == 3
        }

    val hasTLikeOne: Boolean
        get() {
            // A null tLike never matches. hasTLikeOne checks for 1 and isTLikeSecond for 2.
            val tLike = model.tLike
            return tLike != null && tLike == 1
        }

    val isTLikeSecond: Boolean
        get() {
            val tLike = model.tLike
            return tLike != null && tLike == 2
        }

    val isULikeSent: Boolean
        get() {
            val uLike = model.uLike
            return uLike != null && uLike == 2
        }

    /**
     * Does nothing until a profile is loaded. uiConfig is recomputed on each access, so the menu
     * reflects the current model flags.
     */
    fun onMoreClicked() {
        if (userProfile2 == null) {
            return
        }
        when (val moreMenu = uiConfig.moreMenu) {
            ChatPreviewMoreMenu.Hidden -> Unit
            is ChatPreviewMoreMenu.FlashReport -> owner?.setBlockedState(moreMenu.isRecord)
            ChatPreviewMoreMenu.ReportOnly,
            ChatPreviewMoreMenu.ReportOrFeedback,
            ChatPreviewMoreMenu.FriendMore -> owner?.showMoreMenu(moreMenu, buildFriendMoreItems())
        }
    }

    fun onMoreEvent(event: ChatPreviewMoreEvent) {
        when (event) {
            ChatPreviewMoreEvent.Report -> {
                val moreMenu = uiConfig.moreMenu
                // Mirrors the FlashReport handling in onMoreClicked. Every other menu style calls
                // hideLoading6 instead.
                if (moreMenu is ChatPreviewMoreMenu.FlashReport) {
                    owner?.setBlockedState(moreMenu.isRecord)
                } else {
                    owner?.hideLoading6()
                }
            }
            ChatPreviewMoreEvent.CancelMatchOrReport -> owner?.showPreviewEmpty()
            ChatPreviewMoreEvent.InviteCertify -> {
                // The page is closed before the invite is tried. The confirmation text appears
                // only when tryInviteCertify returns true.
                owner?.closeMatchPage()
                if (tryInviteCertify()) {
                    mvpView?.setTitle3("对方已收到认证邀请")
                }
            }
            // Passes the account's own face state, not the viewed user's.
            ChatPreviewMoreEvent.ViewCertify -> owner?.showUnreadCount(RuntimeRegistry.lazyAccountId().account().user.faceState)
        }
    }

    /**
     * Failed reports are ignored. FlashResult and ToastKeep are handled first; every other finish
     * style reads user_id and session_id from the bundle.
     */
    fun onReportResult(success: Boolean, bundle: Bundle?) {
        if (!success) {
            return
        }

        when (features2.more.reportFinish) {
            ChatPreviewReportFinish.FlashResult -> owner?.restoreState3(bundle)
            ChatPreviewReportFinish.ToastKeep -> {
                mvpView?.setProgress4(2131823547)
                // Records with a null sid. When writeUserReportCache is false, recordReport then
                // returns without doing anything.
                bundle?.getString("user_id")
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { recordReport(it, null) }
            }
            else -> {
                val uid = bundle?.getString("user_id")
                val sid = bundle?.getString("session_id")
                if (uid.isNullOrEmpty()) {
                    return
                }

                // A cancel-style report opens the notice dialog only when a sid is present. It
                // never records the report.
                if (bundle?.getBoolean("report_cancel", false) == true) {
                    if (!sid.isNullOrEmpty()) {
                        owner?.showNoticeDialog(uid, sid)
                    }
                } else {
                    recordReport(uid, sid)
                    // Re-reads reportFinish. FlashResult and ToastKeep cannot reach this point, so
                    // only the finish variants matter here, and any other value falls back to
                    // onSuperLikeSent.
                    when (features2.more.reportFinish) {
                        ChatPreviewReportFinish.SetResultAndFinish -> owner?.setOnlineStatus(true, 2131823547)
                        ChatPreviewReportFinish.IxlaVoToastAndFinish -> owner?.setOnlineStatus(false, 2131823528)
                        ChatPreviewReportFinish.ToastAndFinish -> owner?.setOnlineStatus(false, 2131823547)
                        ChatPreviewReportFinish.FeedbackAndFinish -> owner?.onSuperLikeSent()
                        else -> owner?.onSuperLikeSent()
                    }
                }
            }
        }
    }

    val isFlashResultCtrl: Boolean
        get() = features2.page.resultUsesFlashCtrlType

    val isForeverFriendMatch: Boolean
        get() = model.matchTimeoutInfo.isForeverFriend

    /**
     * The checks run in order: the page must show action time, and the account must have black
     * privilege without blockActiveTime. A cached value then shows at once; otherwise an empty sid
     * stops it, and a request is sent.
     */
    fun checkActionTime() {
        if (!shouldShowActionTime()) {
            return
        }

        val registry = RuntimeRegistry
        if (!registry.lazyAccountId().account().inBlackPrivilege() || registry.lazyAccountId().account().blockActiveTime) {
            return
        }

        if (GalnoToApplication.userSession().userConfig().contains(model.uid)) {
            owner?.showLoading()
            return
        }

        if (model.sid.length <= 0) {
            return
        }

        model.getActionTime(object : HttpCallback<Int?> {
            override fun onFailure(code: Int, msg: String) {
                // A failed request still calls showLoading, so the view is updated even without a
                // value.
                owner?.showLoading()
            }

            override fun onSuccess(value: Int?) {
                // A null value counts as -1. Only values of 0 or more are cached and trigger
                // showLoading.
                if ((value ?: -1) >= 0) {
                    GalnoToApplication.userSession().userConfig().put(model.uid, value!!)
                    owner?.showLoading()
                }
            }
        })
    }

    fun registerPaySuccess() {
        EventBus.register(arrayOf("pay_success"), this)
    }

    /**
     * An empty sid only shows a message. Accounts without black privilege get hideProgress and no
     * request is sent.
     */
    fun renewActiveMatch() {
        val sid = model.sid
        if (sid.isEmpty()) {
            mvpView?.setProgress4(2131822963)
            return
        }
        if (!RuntimeRegistry.lazyAccountId().account().inBlackPrivilege()) {
            owner?.hideProgress()
        } else {
            model.renewActive(sid, object : HttpCallback<String?> {
                override fun onFailure(code: Int, msg: String) {
                    when (code) {
                        // 1004 hides progress and shows the expired message, 1005 is handled as
                        // already renewed, and 1007 shows a message plus the super-like tip. Any
                        // other code shows the server message.
                        1004 -> {
                            owner?.hideProgress()
                            mvpView?.setTitle3("黑金VIP已过期，无法恢复")
                        }
                        1005 -> onRenewDone()
                        1007 -> {
                            mvpView?.setProgress4(2131822963)
                            owner?.showSuperLikeTip()
                        }
                        else -> mvpView?.setTitle3(msg)
                    }
                }

                override fun onSuccess(s: String?) {
                    // Clears the cancelled status and renew flag before reloading. The sid is
                    // added to uniqueIds and tracked, and the stale cached stats are dropped so
                    // the profile is fetched fresh.
                    model.cancelledStatus = null
                    model.canRenew = false
                    GalnoToApplication.userSession().uniqueIds().add(sid)
                    RemindEvents.postSessionRenewCanceled(instanceId, model.uid, sid, true)
                    GalnoToApplication.userSession().sessionTracker().track(sid)
                    owner?.showSuperLikeTip()
                    mvpView?.setProgress4(2131821156)
                    clearCacheAndReload()
                }
            })
        }
    }

    val isFlashInfoStyle: Boolean
        get() = features2.infoStyle is ChatPreviewInfoStyle.Flash

    fun allowScreenshotShare(): Boolean = features2.page.allowScreenshotShare

    /**
     * With writeUserReportCache set, it only marks the uid as reported in the user-profile cache
     * and ignores sid. Otherwise it needs a sid and broadcasts session_remove, then refreshes the
     * session list.
     */
    fun recordReport(uid: String, sid: String?) {
        if (features2.more.writeUserReportCache) {
            GalnoToApplication.userSession().userProfile().put(uid, true)
        } else {
            if (sid.isNullOrEmpty()) {
                return
            }

            EventBus.dispatchWithData(
                "session_remove",
                EventData(instanceId).apply {
                    // The payload is [uid, sid]. eventReceive in this same instance skips it
                    // because the sender is this instanceId.
                    payload = arrayOf(uid, sid)
                },
            )

            GalnoToApplication.userSession().refreshSessions()
        }
    }

    fun useHistoryCancelToast(): Boolean = features2.page.useHistoryCancelToast

    fun checkReportRecord() {
        // A cached entry is used without a request. The code treats isReported as non-null once
        // contains is true, and clearMatchList runs only for a false result.
        if (GalnoToApplication.userSession().userProfile().contains(model.uid)) {
            val isReport = GalnoToApplication.userSession().userProfile().isReported(model.uid)!!
            if (!isReport) {
                owner?.clearMatchList()
            }
        } else {
            model.reportRecord(object : HttpCallback<Boolean?> {
                // Failures are ignored. A null result is not cached either, so the next call
                // queries again.
                override fun onFailure(code: Int, msg: String) {
                }

                override fun onSuccess(isReported: Boolean?) {
                    if (isReported != null) {
                        GalnoToApplication.userSession().userProfile().put(model.uid, isReported)
                        if (!isReported) {
                            owner?.clearMatchList()
                        }
                    }
                }
            })
        }
    }

    val allowChatFromPosts: Boolean
        get() = features2.page.allowChatFromPosts

    /**
     * Unregisters every action at once, including pay_success whichever path registered it.
     */
    override fun cancelRequests() {
        super.cancelRequests()
        EventBus.unregister(this)
    }

    /**
     * When the chat client offers a certifyInviter, its result is returned directly, skipping the
     * session-validity and already-invited checks below.
     */
    fun tryInviteCertify(): Boolean {
        val inviter = GalnoToApplication.instance().chatClient()?.certifyInviter()
        if (inviter != null) {
            return inviter.sendInvite(ChatCommand.FaceCertifyInvite(sid6, uid6, 1, 6))
        }
        if (ChatHelper.isSessionInvalid(model.sid, true, "匹配已失效，不能进行此操作哦！")) {
            return false
        }
        // The duplicate check is per presenter, since hasInvitedCertify is not stored elsewhere.
        // The model call records the uid.
        if (hasInvitedCertify) {
            mvpView?.setTitle3("你已经邀请过了哦~")
            return false
        }
        val invite = ChatCommand.FaceCertifyInvite(sid6, uid6, 1, 6)
        GalnoToApplication.instance().chatClient()?.send(invite)
        hasInvitedCertify = true
        model.writeInviteFaceDetectUid(uid6)
        return true
    }

    /**
     * Returns true when alwaysShowActionTime is set. Otherwise it needs a non-zero matchAt, and a
     * missing profile or a null matchAt counts as 0, which gives false.
     */
    fun shouldShowActionTime(): Boolean {
        if (!features2.page.alwaysShowActionTime) {
            if ((matchAt ?: 0L) == 0L) {
                return false
            }
        }
        return true
    }

    override fun getCancelProxy(): CancelPresenter.CancelProxy = actionsLazy

    override fun eventReceive(action: String, data: EventData) {
        when (action) {
            "face_status" -> owner?.dismissDialog()
            "session_remove" -> {
                val payload = data.payload
                // Ignores broadcasts from this instance. It reacts only to a two-element array
                // whose second item equals this page's sid, as sent by recordReport.
                if (data.from != instanceId && payload is Array<*>) {
                    val args = data.payload as Array<*>
                    if (args.size == 2 && args[1] is String && sid6 == args[1]) {
                        owner?.showSuperLikeSuccess()
                    }
                }
            }
            "send_regard_success" -> {
                // The payload is cast to String unchecked. The previous regard type is captured
                // before the model is set to 2, so showRewardTip receives the old value.
                val targetUid = data.payload as String
                if (targetUid == uid6) {
                    val previous = showRegardType2
                    model.showRegardType = 2
                    owner?.showRewardTip(previous)
                }
            }
            "pay_success" -> {
                val tag = data.payload
                // Only a payload equal to 3 counts. The listener unregisters itself first, so
                // checkActionTime runs once per registration.
                if (tag == 3) {
                    EventBus.unregisterActions(arrayOf("pay_success"), this@ChatPreviewPresenter2)
                    checkActionTime()
                }
            }
        }
    }

    /**
     * Passes the account-manager entry cached for this uid along with the like. On success that
     * entry is removed.
     */
    fun doLike() {
        owner?.setRefreshing(true)
        model.like(uid6, GalnoToApplication.userSession().accountManager().get(uid6), object : HttpCallback<RecommendMatchBean?> {
            override fun onFailure(code: Int, msg: String) {
                owner?.showRetryView()
                when {
                    // With existsAsSuccess set, a 401 is shown as a like result with a null bean
                    // and type 1.
                    code == 401 && features2.superClick.existsAsSuccess ->
                        owner?.showRecommendMatch(null, 1, false, null)
                    else -> mvpView?.setTitle3(msg)
                }
            }

            override fun onSuccess(bean: RecommendMatchBean?) {
                GalnoToApplication.userSession().accountManager().remove(uid6)
                // false keeps the after-super block from running. The check_recover broadcast
                // carries the viewed uid.
                applyLikeSideEffects(false, null)
                EventBus.dispatchWithData(
                    "check_recover",
                    EventData(instanceId).apply { payload = model.uid },
                )
                owner?.showRecommendMatch(bean, 1, false, null)
            }
        })
    }

    /**
     * Without super privilege, only the privilege guide is shown. Its gender is the model's
     * userGender, then the profile gender, then 0.
     */
    fun remind() {
        if (RuntimeRegistry.lazyAccountId().account().inSuperPrivilege()) {
            mvpView?.showLoadingDialog()
            // A null sessionStatus is sent as 4.
            model.remind(model.uid, model.sessionStatus ?: 4, object : HttpCallback<Int?> {
                override fun onFailure(code: Int, msg: String) {
                    mvpView?.hideLoadingDialog()
                    when (code) {
                        401 -> onRemindDone()
                        1004 -> owner?.showSuperPrivilegeGuide(userGender2 ?: userProfile2?.gender ?: 0)
                        1007 -> onRemindExpired()
                        else -> mvpView?.setTitle3(msg)
                    }
                }

                // Records the remind in matchTimeoutInfo with the current time. It then posts the
                // active or inactive reminded event based on isSessionActive.
                override fun onSuccess(value: Int?) {
                    mvpView?.hideLoadingDialog()
                    val currentTimeMillis = System.currentTimeMillis()
                    model.expiredUnrecoverableMatch = false
                    model.canRemind = false
                    model.matchTimeoutInfo.remind = 1
                    model.matchTimeoutInfo.updateAt = currentTimeMillis
                    if (isSessionActive) {
                        RemindEvents.postActiveSessionReminded(instanceId, model.uid, model.sid)
                    } else {
                        RemindEvents.postInactiveSessionReminded(instanceId, model.uid, model.sid)
                    }
                    GalnoToApplication.userSession().sessionTracker().track(model.sid)
                    owner?.showPayWindow()
                    mvpView?.setProgress4(2131821151)
                }
            })
        } else {
            owner?.showSuperPrivilegeGuide(userGender2 ?: userProfile2?.gender ?: 0)
        }
    }

    fun doSuperLike() {
        // Requires a loaded profile and stops quietly without one. A uid in either AppSessionState
        // set shows a message instead.
        val profile = userProfile2 ?: return
        if (AppSessionState.pendingIds.contains(profile.uid) || AppSessionState.selectedIds.contains(profile.uid)) {
            mvpView?.setTitle3("你们已经取消匹配，无法送出超喜欢")
            return
        }

        // With fromUsesCache, the page-from value stored under the super-like key is used, with a
        // fixed fallback label when it is null. Otherwise a fixed label is used.
        val from = if (features2.superClick.fromUsesCache) {
            StatisticsReporter.instance.pageFrom(AnalyticsEvents.superLikeFrom().key) ?: "动态广场-资料页-点超喜欢"
        } else {
            "点资料页-点超喜欢"
        }

        // mvpView and owner must be non-null here, and owner must also be a SuperLikeResultHost,
        // or this throws.
        superLikeAction = SuperLikeAction(
            model.uid,
            profile.name,
            profile.previewAvatar,
            profile.gender,
            from,
            features2.superClick.actionType,
            mvpView!!,
            owner!! as SuperLikeResultHost,
        )
        if (features2.superClick.attachPid) {
            superLikeAction?.setPid(model.pid)
        }
        superLikeAction?.setFace(model.isFace)
        // prepare and the finish listener are set before send. The listener turns off refreshing
        // whatever the outcome.
        superLikeAction?.prepare()
        superLikeAction?.setOnFinishListener(object : SuperLikeAction.OnFinishListener {
            override fun onFinish() {
                owner?.setRefreshing(false)
            }
        })
        superLikeAction?.send(object : HttpCallback<SuperLikeAction.Result?> {
            override fun onFailure(code: Int, msg: String) {
                owner?.showRetryView()
                when (code) {
                    401 -> {
                        if (features2.superClick.existsAsSuccess) {
                            // The result type is 3 when the action is hidden and 2 otherwise,
                            // matching the success path. doLike uses type 1.
                            val hidden = getSuperLikeAction()?.isHidden() == true
                            owner?.showRecommendMatch(null, if (hidden) 3 else 2, hidden, null)
                        } else if (features2.superClick.finishIfUnavailable) {
                            mvpView?.finishPage()
                        }
                    }
                    1004 -> {
                        // Builds the limit dialog's user info from model.userProfile, which is
                        // non-null because the method returned early without it.
                        val info = SimpleUserInfo()
                        info.gender = model.userProfile!!.gender
                        info.userName = model.userProfile!!.name
                        info.url = model.userProfile!!.previewAvatar
                        owner?.showSuperLikeLimit(RuntimeRegistry.lazyAccountId().account().inSuperPrivilege(), info)
                    }
                    20001 -> {
                        if (features2.superClick.unlockWindowOnNoVip) {
                            // Clearing reSuperSkipVip means the next runWithVipCheck no longer
                            // passes through the honour-skip route.
                            model.reSuperSkipVip = false
                            owner?.showUnlockWindow(userProfile2?.previewAvatar ?: "", userProfile2?.gender ?: 0)
                        } else {
                            mvpView?.setTitle3(msg)
                        }
                    }
                    400, 1003, 1007 -> {
                        if (features2.superClick.finishIfUnavailable) {
                            mvpView?.finishPage()
                        }
                    }
                    else -> mvpView?.setTitle3(msg)
                }
            }

            override fun onSuccess(result: SuperLikeAction.Result?) {
                // Passes the result's match value, so a non-empty match takes the matched branch
                // of the after-super toast. The view call then assumes a non-null result.
                applyLikeSideEffects(true, result?.recommendMatchBean?.match)
                val view = owner
                if (view != null) {
                    val superLikeResult = result!!
                    view.showRecommendMatch(
                        superLikeResult.recommendMatchBean,
                        if (superLikeResult.hide) 3 else 2,
                        superLikeResult.hide,
                        superLikeResult.comment,
                    )
                }
            }
        })
    }

    val isLookPost: Boolean
        get() = model.lookPost

    /**
     * True only when all of these hold: a profile is loaded, postCovers is non-empty, countPosts
     * is above 0, and the cancelled status is null or neither -1 nor -2. For example, a status of
     * -1 gives false even with covers.
     */
    val hasPostCovers: Boolean
        get() {
            if (model.userProfile != null) {
                val postUrls = model.userProfile!!.postCovers
                if (postUrls != null && postUrls.size > 0 && model.userProfile!!.countPosts > 0 && (cancelledStatus3 == null || (cancelledStatus3 != -1 && cancelledStatus3 != -2))) {
                    return true
                }
            }
            return false
        }

    val gid3: String?
        get() = model.gid

    val cancelledStatus3: Int?
        get() = model.cancelledStatus

    val showPostPid2: String?
        get() = model.showPostPid

    val teamId2: String?
        get() = model.teamId

    val sid6: String
        get() = model.sid

    val routeFrom2: String?
        get() = model.routeFrom

    val showPelreVoInvite: Boolean
        get() = model.showPelreVoInvite

    val userGender2: Int?
        get() = model.userGender

    val isMatchTimeAvailable3: Boolean
        get() = model.matchTimeoutInfo.isMatchTimeAvailable

    val uid6: String
        get() = model.uid

    val matchAt: Long?
        get() = model.userProfile?.matchAt

    val userProfile2: OtherProfileBean?
        get() = model.userProfile

    val features2: ChatPreviewFeatures
        get() = model.features

    val qaPushContext2: QaPushContext?
        get() = model.qaPushContext

    /**
     * Throws if no profile has been loaded yet.
     */
    val previewUser: PreviewUser
        get() = model.userProfile!!

    val matchTimeoutInfo3: MatchTimeoutInfo
        get() = model.matchTimeoutInfo

    fun getSuperLikeAction(): SuperLikeAction? = superLikeAction

    fun shouldShowLikedMeBadge(defaultValue: Boolean): Boolean {
        return features2.showsLikedMeBadge(defaultValue)
    }

    val showRegardType2: Int
        get() = model.showRegardType

    /**
     * Recomputed on every access from the security state, account flags and model, then resolved
     * by ChatPreviewActionResolver.
     */
    val uiConfig: ChatPreviewUiConfig
        get() {
            val secure = GalnoToApplication.appComponents().securityState()?.isSecure() == true
            // Regard can be operated only when all of these hold: the security state is secure,
            // the feature allows it, the account's blockRegard is not true (null still allows it),
            // and LikeStatusCalculator reports an unrecoverable match.
            val canOperateRegard = secure
                && features2.page.allowUnrecoverableMatchRegard
                && RuntimeRegistry.lazyAccountId().account().blockRegard != true
                && LikeStatusCalculator.isUnrecoverableMatch(
                    model.cancelledStatus,
                    model.expiredUnrecoverableMatch,
                    model.canRemind,
                    model.canRenew,
                )
            // Remind and renew are offered only in the secure state, and a null flag counts as
            // false.
            val canRemind = secure && model.canRemind == true
            val canRenew = secure && model.canRenew == true

            return ChatPreviewActionResolver.resolve(
                features2,
                ChatPreviewRuntime(
                    model.liked,
                    model.judge,
                    model.hasSuperSend,
                    if (!canOperateRegard || model.showRegardType != 0) model.showRegardType else 1,
                    model.isFriend,
                    canOperateRegard,
                    canRemind,
                    canRenew,
                ),
            )
        }
    /**
     * Null unless the model requires face detection. An own face state of 0 picks the first fixed
     * message, and any other state the second.
     */
    val faceDetectHint: String?
        get() = when {
            !model.mustFaceDetect -> null
            RuntimeRegistry.lazyAccountId().account().user.faceState == 0 -> {
                "你的真人认证未过审，还不能和已认证的用户互动"
            }
            else -> "你未完成真人认证，还不能和已认证的用户互动"
        }

    val isFriendMoreCancelOnly: Boolean
        get() = model.previewFriendMoreOnlyCancelReport

    /**
     * Routes a completed cancel-match to recordReport, using an empty uid when params.uid is null.
     */
    private class CancelMatchCallback(
        private val presenter: ChatPreviewPresenter2,
        app: PlayerView,
        baseView: MatchView,
        model: ChatPreviewModel,
    ) : CancelPresenter.CancelProxy(app, baseView, model) {
        override fun onCancelled(params: CancelMatchParams) {
            presenter.recordReport(params.uid ?: "", params.sid)
        }
    }

    // Closes the page a moment after the profile turned out to belong to a deleted account
    class PresenterHandler(chatPreviewPresenter: ChatPreviewPresenter2) : WeakMainHandler(chatPreviewPresenter) {
        /**
         * target() can return null once the presenter is gone, and then nothing happens. Any
         * message, not just 0, triggers notifyDataChanged.
         */
        override fun handleMessage(msg: Message) {
            val presenter = target() as ChatPreviewPresenter2?
            presenter?.owner?.notifyDataChanged()
        }
    }

}
