/*
 * Drives a user-profile preview page. It reads page state from ChatPreviewModel and per-entry
 * behaviour from model.features, and turns both into a ChatPreviewUiConfig whenever the view asks.
 * Bottom-bar and more-menu events reach onBottomEvent and onMoreEvent, which call the model's
 * network methods through HttpListener callbacks. Those callbacks update the model, the shared app
 * run caches and the view, and post OneToMoreEventServices events that other screens receive.
 * bindIntent registers this presenter for events and detachView unregisters it. A
 * deregistered-account reply closes the page one second later through MyHandler.
 */
package com.zendator.galnoto.user.presenter

import app.crypto.HashUtil as Md5Util
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.annotation.MainThread
import com.alibaba.fastjson.JSONObject
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.core.runtime.RunCacheServices
import com.zendator.framework.utils.StringUtils
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.library.handler.UiHandler
import com.zendator.library.shslog.Logger
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.feature.report.CancelMatchParams
import com.zendator.galnoto.base.feature.report.ICancelPresenter
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.im.ShsMessageBuildFactory
import com.zendator.galnoto.message.event.SessionRestoreEvent
import com.zendator.galnoto.post.beans.MatchTimeoutInfo
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.PointEvent
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.superlike.ISuperLikeActivityResultListener
import com.zendator.galnoto.superlike.SuperLikeAction
import com.zendator.galnoto.tools.MemoryCacheUtils
import com.zendator.galnoto.tools.MessageUtils
import com.zendator.galnoto.user.beans.OtherProfileBean
import com.zendator.galnoto.user.beans.SimpleUserInfo
import com.zendator.galnoto.user.model.ChatPreviewModel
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
import com.zendator.galnoto.user.preview.chat.ChatPreviewUiConfigResolver
import com.zendator.galnoto.user.preview.chat.ChatPreviewUnrecoverableMatch
import com.zendator.galnoto.user.view.IChatPreviewView
import app.util.CollectionUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Serves ICancelPresenter by handing out cancelProxy, and receives bus events through eventReceive
 * once bindIntent or registerPayEventReceiver has registered it.
 */
class ChatPreviewPresenter(baseView: IBaseView, chatPreviewView: IChatPreviewView) :
    BaseMvpPresenter<ChatPreviewModel, IChatPreviewView>(baseView, chatPreviewView, ChatPreviewModel()), ICancelPresenter, GalnoToEventReceiveListener {

    /**
     * Only loadProfile's 1007 branch sends a message to this handler. MyHandler reaches the
     * presenter through getWRef, so a delayed message that arrives after the presenter is gone
     * does nothing.
     */
    private val handler: Handler = MyHandler(this)
    /**
     * Replaced on every toSuper call that gets past its checks. The 401 failure branch reads
     * isHidden from the action stored here.
     */
    var superLikeAction: SuperLikeAction? = null
    /**
     * Kept only in this presenter instance. After the first invite sent on the fallback path,
     * later calls on that path only show a toast and return false.
     */
    private var ownSendFaceDetectMsg = false
    val features: ChatPreviewFeatures
        get() = model.features
    val routeFrom: String?
        get() = model.routeFrom
    val gid: String?
        get() = model.gid
    val showPostPid: String?
        get() = model.showPostPid
    fun getLookPost(): Boolean = model.lookPost
    val matchTimeoutInfo: MatchTimeoutInfo
        get() = model.matchTimeoutInfo
    fun getShowPelreVoInvite(): Boolean = model.showPelreVoInvite
    fun getPreviewFriendMoreOnlyCancelReport(): Boolean = model.previewFriendMoreOnlyCancelReport
    fun getJudge(): Int = model.judge
    val teamId: String?
        get() = model.teamId
    val sid: String
        get() = model.sid
    val userGender: Int?
        get() = model.userGender

    /**
     * Built on first access with iView!!, so the first call to getCancelPresenterProxy must come
     * while a view is attached. A cancel with a null uid reaches reportCancelSuccess as an empty
     * string.
     */
    private val cancelProxy: ICancelPresenter.CancelPresenterProxy by lazy {
        object : ICancelPresenter.CancelPresenterProxy(baseView, iView!!, model) {
            override fun onCancelSuccess(cancelMatchParams: CancelMatchParams) {
                reportCancelSuccess(cancelMatchParams.uid ?: "", cancelMatchParams.sid)
            }
        }
    }

    override fun getCancelPresenterProxy(): ICancelPresenter.CancelPresenterProxy = cancelProxy

    /**
     * Computed again on every call, so it reflects any model changes made by remind, renew or
     * regard events since the last call.
     */
    fun getUiConfig(): ChatPreviewUiConfig {
        val abTestKit = GalnoToApplication.getAbTestKit()
        // A missing AB test kit counts as disabled. With it disabled, unrecoverable, the remind
        // flag and the renew flag passed below are all false.
        val likeTodayEnabled = abTestKit != null && abTestKit.likeToday
        // The unrecoverable check only runs when the like-today test is on and regards are not blocked
        val unrecoverable = likeTodayEnabled &&
            AccountRuntimeServices.myProfileStore.get().blockRegard != true &&
            ChatPreviewUnrecoverableMatch.isUnrecoverable(
                model.cancelledStatus,
                model.expiredUnrecoverableMatch,
                model.canRemind,
                model.canRenew
            )
        // Regard type example: with unrecoverable true and showRegardType 0, takeIf yields null
        // and 1 is passed. With unrecoverable false, 0 is passed unchanged. A null canRemind or
        // canRenew counts as false.
        return ChatPreviewUiConfigResolver.resolve(
            features, ChatPreviewRuntime(
                model.liked,
                model.judge,
                model.hasSuperSend,
                model.showRegardType.takeIf { !unrecoverable || it != 0 } ?: 1,
                model.isFriend,
                unrecoverable,
                likeTodayEnabled && model.canRemind == true,
                likeTodayEnabled && model.canRenew == true
            )
        )
    }

    /**
     * Posts the tracking event before the VIP gate, so the like is logged even when the gate
     * blocks toLike.
     */
    private fun onLikeClick() {
        if (features.page.trackLikeEvents) {
            StatisticsManager.getInstance().postEvent(PointConstants.search_info_like)
        }
        runWithVipGate { toLike() }
    }

    /**
     * The profile-completeness check comes first, so an incomplete profile or a detached view
     * stops the click before any tracking event is posted.
     */
    private fun onSuperLikeClick() {
        if (features.superClick.requireProfileComplete) {
            val view = iView
            if (view == null || !view.ensureCanPostSuper()) {
                return
            }
        }
        if (features.page.trackLikeEvents) {
            StatisticsManager.getInstance().postEvent(PointConstants.search_info_superlike)
        }
        runWithVipGate { toSuper() }
    }

    /**
     * A uid in either removed-session list blocks the chat with a toast. Otherwise the click is
     * tracked and a route is dispatched.
     */
    private fun onGoChatClick() {
        val cached = RunCacheServices.sessionRemovedUidList.contains(model.uid) ||
            RunCacheServices.sessionRemoveUidList.contains(model.uid)
        if (cached) {
            baseView?.showToast(R.string.info_send_chat_invalid)
            return
        }
        StatisticsManager.getInstance().postEvent(PointConstants.profile_chat_click)
        val shall = JSONObject().apply {
            put("shall_activity", "message")
            put("shall_bundle", JSONObject().apply {
                put("user_id", model.uid)
            })
        }
        // The dispatched JSON has the shape
        // {"shall_activity":"message","shall_bundle":{"user_id":uid}}.
        GalnoToApplication.getInstance().getLocationManager().dispatch(shall.toJSONString())
    }

    fun isMatchTimeAvailable(): Boolean = model.matchTimeoutInfo.isMatchTimeAvailable

    fun canChatFromPreview(): Boolean = features.page.allowChatFromPosts

    fun putFlashCtrlTypeOnResult(): Boolean = features.page.resultUsesFlashCtrlType

    /**
     * Returns false only for an empty uid. True means either the cached profile was applied
     * synchronously or a network request was started, and that request reports back later through
     * the listener.
     */
    fun loadProfile(): Boolean {
        if (model.uid.isEmpty()) {
            baseView?.showToast("哎呀，网络貌似有点差~")
            return false
        }
        // The Flash info style with omitSid looks up and requests the profile without a session
        // id. Every other style uses model.sid.
        val sid = when (val style = features.infoStyle) {
            is ChatPreviewInfoStyle.Flash -> if (style.omitSid) {
                null
            } else {
                model.sid
            }
            else -> model.sid
        }
        // On a cache hit, the action time is refreshed through refreshUserActionTime. The network
        // path instead seeds userActionMinuteCache straight from the fetched bean.
        val otherProfileBean = GalnoToApplication.getAppRunCache().otherProfileListCache.getProfile(model.uid, sid)
        if (otherProfileBean != null) {
            model.userProfile = otherProfileBean
            val privaTra = otherProfileBean.previewPrivaTra
            if (privaTra?.distribution != null) {
                val distribution = privaTra.distribution
                // The cache key is SOUL_TEST_CACHE followed by the MD5 of the uid, the same key
                // the network branch writes.
                MemoryCacheUtils.cache(LoginSettingKey.SOUL_TEST_CACHE + Md5Util.md5(model.uid), distribution)
            }
            iView?.loadPreviewSuccess()
            refreshUserActionTime()
        } else {
            model.getProfileForNet(sid, object : HttpListener<OtherProfileBean> {
                @MainThread
                override fun requestSuccess(bean: OtherProfileBean?) {
                    if (bean == null) {
                        baseView?.showToast("哎呀，网络貌似有点差~")
                        return
                    }
                    model.userProfile = bean
                    GalnoToApplication.getAppRunCache().otherProfileListCache.addProfile(model.uid, bean)
                    if (bean.previewPrivaTra?.distribution != null) {
                        MemoryCacheUtils.cache(LoginSettingKey.SOUL_TEST_CACHE + Md5Util.md5(model.uid), bean.previewPrivaTra!!.distribution)
                    }
                    // The minute is stored only when action time is shown, the user has black
                    // privilege and updateMinute is zero or more. A negative value leaves the
                    // cache untouched.
                    if (showActionTime() && AccountRuntimeServices.myProfileStore.get().inBlackPrivilege() && bean.updateMinute >= 0) {
                        GalnoToApplication.getAppRunCache().userActionMinuteCache.addUserAction(model.uid, bean.updateMinute)
                    }
                    iView?.loadPreviewSuccess()
                }

                override fun requestFailed(code: Int, msg: String) {
                    when (code) {
                        // Code 1007 shows the toast first, then posts an empty message delayed by
                        // 1000 ms so MyHandler calls cancellation after the user has seen it.
                        1007 -> {
                            baseView?.showToast("用户已注销")
                            handler.sendEmptyMessageDelayed(0, 1000L)
                        }
                        else -> baseView?.showToast(msg)
                    }
                }
            })
        }
        return true
    }

    /**
     * Each side-effect group reads its own feature setting, so one success can bump, invalidate
     * and clear several caches. matchedMessage is only read by the IxlaVoGender toast.
     */
    private fun applyAfterLikeOrSuperSuccess(fromSuper: Boolean, matchedMessage: String?) {
        // The three groups below are read independently, so one feature set can, for example, both
        // bump like-today and clear the liked-me cache on a single success.
        val sideEffects = features.likeSideEffects
        when (sideEffects.likeToday) {
            // The like_today_changed event carries this presenter's hashCode as its sender id.
            ChatPreviewLikeTodayOnSuccess.IncreaseAndNotify -> {
                GalnoToApplication.getAppRunCache().likeTodayCache.increaseLikeToday()
                GalnoToApplication.getAppRunCache().cacheAvatarForLiked(model.userProfile?.previewAvatar)
                OneToMoreEventServices.postEmptyEvent("like_today_changed", hashCode().toString())
            }
            ChatPreviewLikeTodayOnSuccess.IncreaseIfJudgeAtNotToday -> {
                // The pattern gives an unpadded month and day, and the check is plain string
                // equality. The count is bumped only when judgeAt differs from today's string in
                // that form, so a like already judged today is not counted twice.
                val today = SimpleDateFormat("yyyy-M-d", Locale.getDefault()).format(Date())
                if (model.judgeAt != today) {
                    GalnoToApplication.getAppRunCache().likeTodayCache.increaseLikeToday()
                }
                GalnoToApplication.getAppRunCache().cacheAvatarForLiked(model.userProfile?.previewAvatar)
            }
            ChatPreviewLikeTodayOnSuccess.None -> Unit
        }
        // Always invalidates the like-today cache on every success. The IfCacheFlag variant is
        // handled further down and also depends on model.updateLikedTodayCache.
        if (sideEffects.invalidateLikeToday is ChatPreviewInvalidateLikeToday.Always) {
            GalnoToApplication.getAppRunCache().likeTodayCache.unAvailability()
        }
        when (sideEffects.likedMe) {
            ChatPreviewLikedMeOnSuccess.ClearAndNotify -> {
                GalnoToApplication.getAppRunCache().likedMeUsersCache.clearUserData()
                // The liked_me_ctrl event carries the viewed uid and this presenter's instanceId
                // as its sender.
                val data = GalnoToEventData(instanceId)
                data.entity = getUid()
                OneToMoreEventServices.postEvent("liked_me_ctrl", data)
            }
            ChatPreviewLikedMeOnSuccess.Clear -> GalnoToApplication.getAppRunCache().likedMeUsersCache.clearUserData()
            ChatPreviewLikedMeOnSuccess.None -> Unit
        }
        if (sideEffects.invalidateLikeToday is ChatPreviewInvalidateLikeToday.IfCacheFlag && model.updateLikedTodayCache) {
            GalnoToApplication.getAppRunCache().likeTodayCache.unAvailability()
        }
        val afterSuper = sideEffects.afterSuper
        // Runs only for super likes. It bumps the count, caches the avatar and marks like-today
        // unavailable, whatever likeToday branch ran above.
        if (fromSuper && afterSuper is ChatPreviewAfterSuper.BumpLikeToday) {
            GalnoToApplication.getAppRunCache().likeTodayCache.increaseLikeToday()
            GalnoToApplication.getAppRunCache().cacheAvatarForLiked(model.userProfile?.previewAvatar)
            GalnoToApplication.getAppRunCache().likeTodayCache.unAvailability()
            if (afterSuper.clearPassToday) {
                GalnoToApplication.getAppRunCache().passTodayResponseBean = null
            }
            when (afterSuper.toast) {
                ChatPreviewSuperSuccessToast.PostFlash -> baseView?.showToast(R.string.super_like_sent)
                ChatPreviewSuperSuccessToast.IxlaVoGender -> {
                    // The IxlaVoGender toast appears only when there is no match message. With a
                    // match message, the liked-me cache is cleared only if clearLikedMeIfMatched
                    // is set. The toast path needs userProfile to be loaded.
                    if (matchedMessage.isNullOrEmpty()) {
                        baseView?.showToast(
                            String.format(
                                GalnoToApplication.getInstance().getString(R.string.im_you_ask_str),
                                StringUtils.getGenderText(userProfile!!.gender)
                            )
                        )
                    } else if (afterSuper.clearLikedMeIfMatched) {
                        GalnoToApplication.getAppRunCache().likedMeUsersCache.clearUserData()
                    }
                }
                ChatPreviewSuperSuccessToast.None -> Unit
            }
        }
    }

    /**
     * Reminding is closed and the match is marked recoverable. The result bundle carries item
     * status 2 so the caller can update its list entry.
     */
    private fun onPeerAlreadyReminded() {
        model.canRemind = false
        model.expiredUnrecoverableMatch = false
        baseView?.showToast(R.string.session_be_remind)
        iView?.hideRemind()
        notifyLikeTodayMatchResult(2)
    }

    /**
     * Timeout marks the match as unrecoverable, then refreshes the bottom bar so getUiConfig can
     * switch to the unrecoverable layout.
     */
    private fun onRemindTimeout() {
        model.canRemind = false
        model.expiredUnrecoverableMatch = true
        baseView?.showToast(R.string.user_match_overtime_warn)
        iView?.refreshBottomAction()
        notifyLikeTodayMatchResult()
    }

    /**
     * Unlike the remind timeout, this leaves expiredUnrecoverableMatch unchanged and only closes
     * renewal.
     */
    private fun onRenewTimeout() {
        model.canRenew = false
        baseView?.showToast(R.string.user_match_expired_warn)
        iView?.refreshBottomAction()
        notifyLikeTodayMatchResult()
    }

    /**
     * The result bundle always carries the uid and the two flags, with null counting as false. The
     * item status key is written only when a value is passed.
     */
    private fun notifyLikeTodayMatchResult(itemStatus: Int? = null) {
        val extra = Bundle().apply {
            putString("user_id", model.uid)
            putBoolean("like_today_can_remind", model.canRemind == true)
            putBoolean("like_today_can_renew", model.canRenew == true)
            if (itemStatus != null) {
                putInt("like_today_item_status", itemStatus)
            }
        }
        baseView?.setResultBundle(extra)
    }

    /**
     * FlashMatch goes through the VIP gate. FlashLike finishes directly, without a gate.
     */
    fun onBottomEvent(event: ChatPreviewBottomEvent) {
        when (event) {
            ChatPreviewBottomEvent.FlashLike -> iView?.finishFlashLiked()
            ChatPreviewBottomEvent.FlashMatch -> runWithVipGate { iView?.finishFlashMatch() }
            ChatPreviewBottomEvent.Like -> onLikeClick()
            ChatPreviewBottomEvent.SuperLike -> onSuperLikeClick()
            ChatPreviewBottomEvent.OpenRegard -> {
                reportLikeTodayClick(PointConstants.likelist_love_card_click)
                // The view gets true only when the regard type is exactly 1.
                iView?.openRegard(showRegardType() == 1)
            }
            ChatPreviewBottomEvent.Remind -> {
                reportLikeTodayClick(PointConstants.likelist_restart_click)
                iView?.showRemindConfirm()
            }
            ChatPreviewBottomEvent.RenewActive -> {
                reportLikeTodayClick(PointConstants.likelist_rematch_click)
                iView?.showRenewActive()
            }
            ChatPreviewBottomEvent.GoChat -> onGoChatClick()
        }
    }

    /**
     * Tracks only when routeFrom contains the fixed marker string. A null routeFrom tracks
     * nothing.
     */
    private fun reportLikeTodayClick(event: PointEvent) {
        val routeFrom = model.routeFrom
        if (routeFrom != null && routeFrom.contains("进心动足迹")) {
            StatisticsManager.getInstance().postEvent(event)
        }
    }

    /**
     * Does nothing until a profile is loaded. The three plain menus share one view call that also
     * receives the certify item.
     */
    fun onMoreClick() {
        if (userProfile == null) {
            return
        }
        when (val moreMenu = getUiConfig().moreMenu) {
            ChatPreviewMoreMenu.Hidden -> Unit
            is ChatPreviewMoreMenu.FlashReport -> iView?.showFlashReport(moreMenu.isRecord)
            ChatPreviewMoreMenu.ReportOnly,
            ChatPreviewMoreMenu.ReportOrFeedback,
            ChatPreviewMoreMenu.FriendMore -> iView?.showMoreMenu(moreMenu, resolveFriendMoreItems())
        }
    }

    /**
     * Report derives the menu again from getUiConfig. The flash report keeps its isRecord flag,
     * and every other menu type opens the general report.
     */
    fun onMoreEvent(event: ChatPreviewMoreEvent) {
        when (event) {
            ChatPreviewMoreEvent.Report -> {
                when (val menu = getUiConfig().moreMenu) {
                    is ChatPreviewMoreMenu.FlashReport -> iView?.showFlashReport(menu.isRecord)
                    else -> iView?.startGeneralReport()
                }
            }
            ChatPreviewMoreEvent.InviteCertify -> {
                iView?.dismissMoreMenu()
                // The success toast appears only when sendInviteFaceDetect returns true. Its own
                // failure paths show their own messages or none.
                if (sendInviteFaceDetect()) {
                    baseView?.showToast("对方已收到认证邀请")
                }
            }
            ChatPreviewMoreEvent.ViewCertify -> {
                iView?.showNeedSelfCertify(AccountRuntimeServices.myProfileStore.get().user.faceState)
            }
            ChatPreviewMoreEvent.CancelMatchOrReport -> {
                iView?.showCancelMatchOrReportSheet()
            }
        }
    }

    fun getCancelledStatus(): Int? = model.cancelledStatus

    /**
     * Certify item rules: if my faceState is 3 and the peer's is also 3, there is no item. If mine
     * is 3 and the peer's is not, the item is Invite. If mine is not 3, the item is View. male is
     * true only when previewGender is 1.
     */
    private fun resolveFriendMoreItems(): ChatPreviewFriendMoreItems {
        val profile = userProfile ?: return ChatPreviewFriendMoreItems()
        if (getPreviewFriendMoreOnlyCancelReport()) {
            return ChatPreviewFriendMoreItems()
        }
        val male = profile.previewGender == 1
        val certifyMenuItem = if (AccountRuntimeServices.myProfileStore.get().user.faceState == 3) {
            if (profile.previewFaceState == 3) null else ChatPreviewCertifyMenuItem.Invite(male)
        } else {
            ChatPreviewCertifyMenuItem.View(male)
        }
        return ChatPreviewFriendMoreItems(certifyMenuItem)
    }

    /**
     * Nothing happens when no report was sent. FlashResult and ToastKeep are handled directly, and
     * every other finish mode goes through the uid check below.
     */
    fun onReportActivityResult(reportSent: Boolean, bundle: Bundle?) {
        if (!reportSent) {
            return
        }
        when (features.more.reportFinish) {
            ChatPreviewReportFinish.FlashResult -> {
                iView?.finishFlashReported(bundle)
            }
            ChatPreviewReportFinish.ToastKeep -> {
                baseView?.showToast(R.string.report_succeed)
                // An empty or missing user_id skips the cancel bookkeeping, but the toast is still
                // shown.
                bundle?.getString("user_id")?.takeIf { it.isNotEmpty() }?.let {
                    reportCancelSuccess(it, null)
                }
            }
            else -> {
                val uid = bundle?.getString("user_id")
                val sid = bundle?.getString("session_id")
                if (!uid.isNullOrEmpty()) {
                    // A report that also cancels the match is passed to the view only when a
                    // session id is present. This path skips reportCancelSuccess and the finish
                    // calls below.
                    if (bundle?.getBoolean("report_cancel", false) == true) {
                        if (!sid.isNullOrEmpty()) {
                            iView?.cancelMatchFromReport(uid, sid)
                        }
                    } else {
                        reportCancelSuccess(uid, sid)
                        // Reached only for finish modes other than FlashResult and ToastKeep. Any
                        // mode not listed here also opens the feedback page.
                        when (features.more.reportFinish) {
                            ChatPreviewReportFinish.SetResultAndFinish ->
                                iView?.finishReportSuccess(true, R.string.report_succeed)
                            ChatPreviewReportFinish.IxlaVoToastAndFinish ->
                                iView?.finishReportSuccess(false, R.string.success_report_title)
                            ChatPreviewReportFinish.ToastAndFinish ->
                                iView?.finishReportSuccess(false, R.string.report_succeed)
                            ChatPreviewReportFinish.FeedbackAndFinish -> iView?.openReportFeedbackAndFinish()
                            else -> iView?.openReportFeedbackAndFinish()
                        }
                    }
                }
            }
        }
    }

    /**
     * With writeUserReportCache, only the report record is stored. Otherwise a non-empty sid posts
     * session_remove with [uid, sid] and calls sessionRemove. With the flag off and no sid,
     * nothing happens.
     */
    fun reportCancelSuccess(uid: String, sid: String?) {
        if (features.more.writeUserReportCache) {
            GalnoToApplication.getAppRunCache().userReportCache.setReportRecord(uid, true)
        } else if (!sid.isNullOrEmpty()) {
            val data = GalnoToEventData(instanceId)
            data.entity = arrayOf(uid, sid)
            // eventReceive skips session_remove events whose sender equals this instanceId, so
            // this post does not delete this page's own session through that path.
            OneToMoreEventServices.postEvent("session_remove", data)
            GalnoToApplication.getAppRunCache().sessionRemove()
        }
    }

    /**
     * A cached record shows the report entry only when the user was not yet reported. Otherwise
     * the server is asked, and a null answer leaves both the cache and the view unchanged.
     */
    fun reportRecord() {
        val userReportCache = GalnoToApplication.getAppRunCache().userReportCache
        if (userReportCache.hasRecord(model.uid)) {
            if (!userReportCache.isReport(model.uid)!!) {
                iView?.showReport()
            }
            return
        }
        model.reportRecord(object : HttpListener<Boolean> {
            override fun requestSuccess(reported: Boolean?) {
                if (reported != null) {
                    GalnoToApplication.getAppRunCache().userReportCache.setReportRecord(model.uid, reported)
                    if (!reported) {
                        iView?.showReport()
                    }
                }
            }

            override fun requestFailed(code: Int, msg: String) {
                // A failed lookup leaves the report entry hidden
            }
        })
    }

    /**
     * Requires showActionTime, black privilege and blockActiveTime off. If the cache holds a valid
     * entry, the view is told at once. Otherwise a request is made, but only when a session id
     * exists.
     */
    fun refreshUserActionTime() {
        if (!showActionTime()) {
            return
        }
        if (AccountRuntimeServices.myProfileStore.get().inBlackPrivilege() &&
            !AccountRuntimeServices.myProfileStore.get().blockActiveTime
        ) {
            if (!GalnoToApplication.getAppRunCache().userActionMinuteCache.checkAvailable(model.uid)) {
                if (model.sid.isNotEmpty()) {
                    model.getActionTime(object : HttpListener<Int> {
                        override fun requestSuccess(minute: Int?) {
                            // A null minute counts as -1, so null and negative values store
                            // nothing and do not notify the view. A failed request still notifies
                            // it.
                            if ((minute ?: -1) >= 0) {
                                GalnoToApplication.getAppRunCache().userActionMinuteCache.addUserAction(model.uid, minute!!)
                                iView?.userActionTime()
                            }
                        }

                        override fun requestFailed(code: Int, msg: String) {
                            iView?.userActionTime()
                        }
                    })
                }
            } else {
                iView?.userActionTime()
            }
        }
    }

    /**
     * Without a loaded profile, an empty bean is returned with no uid set. The first photo, when
     * there is one, becomes the avatar.
     */
    fun getAgreeUserBean(): SessionUserBean {
        val sessionUserBean = SessionUserBean()
        if (userProfile != null) {
            if (!CollectionUtils.isEmpty(userProfile!!.photo)) {
                sessionUserBean.avatar = userProfile!!.photo!![0]
            }
            sessionUserBean.name = userProfile!!.name
            sessionUserBean.uid = model.uid
            sessionUserBean.gender = userProfile!!.gender
        }
        return sessionUserBean
    }

    fun checkRemoveSession(): Boolean = MessageUtils.isSessionRemoved(model.sid)

    /**
     * Needs super privilege, otherwise the VIP window opens. A null sessionStatus is sent as 4. On
     * success, the remind timestamp is stored and the unread mark is added for this session.
     */
    fun remind() {
        if (AccountRuntimeServices.myProfileStore.get().inSuperPrivilege()) {
            baseView?.showLoadingProgress()
            model.remind(model.uid, model.sessionStatus ?: 4, object : HttpListener<Int?> {
                @MainThread
                override fun requestSuccess(sessionStatus: Int?) {
                    baseView?.dismissLoadingProgress()
                    val updateAt = System.currentTimeMillis()
                    model.expiredUnrecoverableMatch = false
                    model.canRemind = false
                    model.matchTimeoutInfo.remind = 1
                    model.matchTimeoutInfo.updateAt = updateAt
                    // Statuses 1 to 3 post the QA remind event. Any other status, including the
                    // default 4 sent above, posts the plain remind event.
                    if (isQaRemindStatus()) {
                        SessionRestoreEvent.postQaRemind(instanceId, model.uid, model.sid)
                    } else {
                        SessionRestoreEvent.postRemind(instanceId, model.uid, model.sid)
                    }
                    GalnoToApplication.getAppRunCache().sessionUnReadCache.addUnRead(model.sid)
                    iView?.hideRemind()
                    baseView?.showToast(R.string.update_match_success_qa)
                }

                override fun requestFailed(code: Int, msg: String) {
                    baseView?.dismissLoadingProgress()
                    when (code) {
                        1004 -> iView?.showRemindVipWindow(
                            userGender ?: userProfile?.gender ?: 0
                        )
                        1007 -> {
                            onRemindTimeout()
                        }
                        401 -> {
                            onPeerAlreadyReminded()
                        }
                        else -> baseView?.showToast(msg)
                    }
                }
            })
        } else {
            iView?.showRemindVipWindow(userGender ?: userProfile?.gender ?: 0)
        }
    }

    /**
     * Only 1, 2 and 3 count as QA statuses. A null status is false.
     */
    private fun isQaRemindStatus(): Boolean = when (model.sessionStatus) {
        1, 2, 3 -> true
        else -> false
    }

    /**
     * Checks run in order: an empty sid shows an error, then missing black privilege opens the VIP
     * window, and only after both does the request go out. On success, the cancelled status is
     * cleared and the sid is added to renewCanceledList.
     */
    fun renewActive() {
        val sid = model.sid
        if (sid.isEmpty()) {
            baseView?.showToast(R.string.match_cancel_error_warn)
            return
        }
        if (!AccountRuntimeServices.myProfileStore.get().inBlackPrivilege()) {
            iView?.showRenewActiveVipWindow()
            return
        }
        model.renewActive(sid, object : HttpListener<String?> {
            @MainThread
            override fun requestSuccess(result: String?) {
                model.cancelledStatus = null
                model.canRenew = false
                GalnoToApplication.getAppRunCache().renewCanceledList.add(sid)
                SessionRestoreEvent.postRenewCanceled(instanceId, model.uid, sid, true)
                GalnoToApplication.getAppRunCache().sessionUnReadCache.addUnRead(sid)
                iView?.hideRenewActive()
                baseView?.showToast(R.string.renew_active_success)
                // The match has been restored, so the profile is reloaded to pick up its new
                // state.
                reloadProfileAfterRestored()
            }

            override fun requestFailed(code: Int, msg: String) {
                when (code) {
                    1004 -> {
                        iView?.showRenewActiveVipWindow()
                        baseView?.showToast("黑金VIP已过期，无法恢复")
                    }
                    1005 -> onRenewTimeout()
                    1007 -> {
                        baseView?.showToast(R.string.match_cancel_error_warn)
                        iView?.hideRenewActive()
                    }
                    else -> baseView?.showToast(msg)
                }
            }
        })
    }

    private fun reloadProfileAfterRestored() {
        // Drops the cached entry for this uid before reloading, so the reload does not reuse the
        // profile cached before the restore.
        GalnoToApplication.getAppRunCache().otherProfileListCache.removeProfile(model.uid)
        loadProfile()
    }

    /**
     * onPass runs directly when the user has super privilege, when the gate is None, or when the
     * gate honours the skip and model.reSuperSkipVip is set. Example: no privilege, an
     * UnlockWindow gate and no skip show the unlock window, and onPass does not run.
     */
    private fun runWithVipGate(onPass: () -> Unit) {
        val gate = features.superClick.vip
        val requiresGate = !AccountRuntimeServices.myProfileStore.get().inSuperPrivilege() &&
            !(gate.honorSkip() && model.reSuperSkipVip) &&
            gate !is ChatPreviewSuperVip.None
        if (requiresGate) {
            when (gate) {
                is ChatPreviewSuperVip.RevokePass -> iView?.showRevokePassVip(gate.from)
                ChatPreviewSuperVip.UnlockWindow -> iView?.showUnlockVipWindow(
                    userProfile?.previewAvatar.orEmpty(),
                    userProfile?.gender ?: 0
                )
                ChatPreviewSuperVip.None -> onPass()
            }
            return
        }
        onPass()
    }

    fun isFriend(): Boolean = model.isFriend

    /**
     * A null cancelledStatus passes the check. Only -1 and -2 hide posts, together with an
     * unloaded profile, no covers or a zero post count.
     */
    fun hasPost(): Boolean {
        return (model.userProfile != null && !model.userProfile!!.postCovers.isNullOrEmpty() && model.userProfile!!.countPosts > 0
            && getCancelledStatus() != -1 && getCancelledStatus() != -2)
    }

    /**
     * Throws if it is read before a profile has been loaded.
     */
    val profile: PreviewUser
        get() = model.userProfile!!

    fun isPostListFriend(): Boolean = features.page.postListAsFriend && isAvailableSession

    val isAvailableSession: Boolean
        get() = model.matchTimeoutInfo.isForeverFriend

    fun cancelSuccessToastIsHistory(): Boolean = features.page.useHistoryCancelToast

    fun showLikedMeSpecial(isBlackGold: Boolean): Boolean = features.showsLikedMeBadge(isBlackGold)

    fun getUid(): String = model.uid

    val userProfile: OtherProfileBean?
        get() = model.userProfile

    fun showRegardType(): Int = model.showRegardType

    /**
     * Null when face detection is not required. Otherwise the message depends on whether my
     * faceState is 0.
     */
    val mustFaceDetectString: String?
        get() = when {
            !model.mustFaceDetect -> null
            AccountRuntimeServices.myProfileStore.get().user.faceState == 0 -> "你的真人认证未过审，还不能和已认证的用户互动"
            else -> "你未完成真人认证，还不能和已认证的用户互动"
        }

    /**
     * The targeted and own like states are read from the raw tLike and uLike codes compared below:
     * tLike 1 for like and 2 for super, uLike 2 and 3 for the two super variants.
     */
    val likeTarget: Boolean
        get() = model.tLike == 1

    val isFlashLiked: Boolean
        get() = model.liked

    fun superTarget(): Boolean = model.tLike == 2

    fun superHideYour(): Boolean = model.uLike == 3

    fun superYour(): Boolean = model.uLike == 2

    /**
     * True while the profile is unloaded, and otherwise only when my gender differs from the
     * viewed user's gender.
     */
    fun hasQa(): Boolean = userProfile == null || AccountRuntimeServices.myProfileStore.get().user.gender != userProfile!!.gender

    val isFlashLikeSource: Boolean
        get() = features.infoStyle is ChatPreviewInfoStyle.Flash

    fun getMatchTime(): Long? = userProfile?.matchAt

    fun canShareScreenshot(): Boolean = features.page.allowScreenshotShare

    /**
     * Unregisters the listener when the view detaches, so later bus events no longer reach a view
     * that is gone.
     */
    override fun detachView() {
        super.detachView()
        OneToMoreEventServices.unregister(this)
    }

    /**
     * The sender id is hashCode as a string, not instanceId. The entity is [uid, sid].
     */
    fun postEvent(action: String) {
        val data = GalnoToEventData(hashCode().toString())
        data.entity = arrayOf(getUid(), model.sid)
        OneToMoreEventServices.postEvent(action, data)
        Logger.d("event_post", "post event %s", action)
    }

    /**
     * When a send provider exists, its result is returned directly, skipping the cancelled-session
     * check and the once-only flag. The fallback path returns true only for a first send on a
     * session that has not been cancelled.
     */
    fun sendInviteFaceDetect(): Boolean {
        val onMessageSendProvider = GalnoToApplication.getInstance().getTrackManager()?.onMessageSendProvider
        if (onMessageSendProvider != null) {
            return onMessageSendProvider.sendMessage(ShsMessageBuildFactory.ShsMessageFirstBuilder(sid, getUid(), 1, 6))
        }
        if (MessageUtils.checkSessionCanceled(model.sid, true, "对方解除了匹配，不能进行此操作哦！")) {
            return false
        }
        // The flag is set after the send call and the uid is persisted through the model. A repeat
        // call within this presenter shows a toast and falls through to false.
        when (ownSendFaceDetectMsg) {
            true -> baseView?.showToast("你已经邀请过了哦~")
            else -> {
                val shsMessage = ShsMessageBuildFactory.ShsMessageFirstBuilder(sid, getUid(), 1, 6)
                GalnoToApplication.getInstance().getTrackManager()?.send(shsMessage)
                ownSendFaceDetectMsg = true
                model.writeInviteFaceDetectUid(getUid())
                return true
            }
        }
        return false
    }

    /**
     * Registers pay_success again after eventReceive has unregistered it.
     */
    fun registerPayEventReceiver() {
        OneToMoreEventServices.register(arrayOf("pay_success"), this)
    }

    override fun eventReceive(action: String, data: GalnoToEventData) {
        when (action) {
            "session_remove" -> {
                // The sender check ignores events from this presenter. The entity must be a
                // two-element array whose second item equals this page's sid before the session is
                // deleted.
                if (data.from != instanceId && data.entity is Array<*>) {
                    val entity = data.entity as Array<*>
                    if (entity.size == 2 && entity[1] is String && (sid == entity[1])) {
                        iView?.deleteSession()
                    }
                }
            }
            "send_regard_success" -> {
                // The entity is cast to String without a check. The view receives the previous
                // regard type, and the model is set to 2.
                if ((data.entity as String) == getUid()) {
                    val showRegardType = showRegardType()
                    model.showRegardType = 2
                    iView?.refreshRegard(showRegardType)
                }
            }
            "pay_success" -> {
                // Only an entity equal to 3 counts. It unregisters this event and refreshes the
                // action time, which may now pass the privilege check.
                if (data.entity == 3) {
                    OneToMoreEventServices.unregister(arrayOf("pay_success"), this)
                    refreshUserActionTime()
                }
            }
            "face_status" -> iView?.refreshCertify()
        }
    }

    /**
     * Registers after super.bindIntent has run, so model state from the intent is in place before
     * any event arrives. pay_success is added only when black privilege is missing.
     */
    override fun bindIntent(intent: Intent) {
        super.bindIntent(intent)
        OneToMoreEventServices.register(
            arrayOf("session_remove", "send_regard_success", "face_status"),
            this
        )
        if (!AccountRuntimeServices.myProfileStore.get().inBlackPrivilege()) {
            OneToMoreEventServices.register(arrayOf("pay_success"), this)
        }
    }

    /**
     * The elvis binds tighter than !=, so a null matchAt counts as 0. Action time is shown only
     * for a non-zero match time unless the feature forces it.
     */
    fun showActionTime(): Boolean {
        return features.page.alwaysShowActionTime || getMatchTime() ?: 0L != 0L
    }

    /**
     * The like carries the cached scroll ratio for this uid, which is removed on success. Success
     * applies the side effects, posts check_recover and reports type 1 to the view.
     */
    fun toLike() {
        iView?.showCtrlSuperAnim(true)
        model.like(
            model.uid,
            GalnoToApplication.getAppRunCache().previewScrollRatioCache.getRatio(model.uid),
            object : HttpListener<RecommendMatchBean> {
                override fun requestSuccess(matchBean: RecommendMatchBean?) {
                    GalnoToApplication.getAppRunCache().previewScrollRatioCache.removeRatio(getUid())
                    applyAfterLikeOrSuperSuccess(false, null)
                    val data = GalnoToEventData(instanceId)
                    data.entity = model.uid
                    OneToMoreEventServices.postEvent("check_recover", data)
                    iView?.ctrlSuperSuccess(matchBean, 1, false, null)
                }

                override fun requestFailed(code: Int, msg: String) {
                    iView?.ctrlSuperFailure()
                    // A 401 counts as success only when existsAsSuccess is set. Either way the
                    // failure animation is called first.
                    if (code == 401 && features.superClick.existsAsSuccess) {
                        iView?.ctrlSuperSuccess(null, 1, false, null)
                    } else {
                        baseView?.showToast(msg)
                    }
                }
            }
        )
    }

    /**
     * Does nothing without a profile. A uid in either removed-session list shows the cancelled
     * toast instead of building the action.
     */
    fun toSuper() {
        if (userProfile == null) {
            return
        }
        if (!RunCacheServices.sessionRemovedUidList.contains(userProfile!!.uid) &&
            !RunCacheServices.sessionRemoveUidList.contains(userProfile!!.uid)
        ) {
            // When fromUsesCache is set, the cached purchase-popup parameter is used, with a fixed
            // fallback string if it is absent. Otherwise a different fixed source string is used.
            val cacheParameter = if (features.superClick.fromUsesCache) {
                StatisticsManager.getInstance()
                    .getCacheParameter(PointConstants.purches_popup_superlike.key) ?: "动态广场-资料页-点超喜欢"
            } else {
                "点资料页-点超喜欢"
            }
            // The view must also implement ISuperLikeActivityResultListener, and baseView and
            // iView must both be attached, or the non-null assertions and the cast throw here.
            superLikeAction = SuperLikeAction(
                model.uid,
                userProfile!!.name,
                userProfile!!.previewAvatar,
                userProfile!!.gender,
                cacheParameter,
                features.superClick.actionType,
                baseView!!,
                iView!! as ISuperLikeActivityResultListener
            )
            if (features.superClick.attachPid) {
                superLikeAction?.pid = model.pid
            }
            superLikeAction?.isFace = model.isFace
            // The action's own loading is turned off, and beforeRequest starts the view's
            // animation instead, with false marking a super rather than a like.
            superLikeAction?.disableLoading()
            superLikeAction?.netListener = object : SuperLikeAction.NetListener {
                override fun beforeRequest() {
                    iView?.showCtrlSuperAnim(false)
                }
            }
            superLikeAction?.execute(object : HttpListener<SuperLikeAction.Result> {
                override fun requestSuccess(result: SuperLikeAction.Result?) {
                    // A hidden super is reported as type 3 and a visible one as type 2. The match
                    // message, if any, feeds the IxlaVoGender toast rule.
                    applyAfterLikeOrSuperSuccess(true, result?.recommendMatchBean?.match)
                    iView?.ctrlSuperSuccess(
                        result!!.recommendMatchBean,
                        if (result.hide) 3 else 2,
                        result.hide,
                        result.comment
                    )
                }

                override fun requestFailed(code: Int, msg: String) {
                    iView?.ctrlSuperFailure()
                    when (code) {
                        // These codes close the page only when finishIfUnavailable is set.
                        // Otherwise only the failure animation runs.
                        400, 1003, 1007 -> {
                            if (features.superClick.finishIfUnavailable) {
                                baseView?.finishActivity()
                            }
                        }
                        // A 401 counts as success only when existsAsSuccess is set, with the type
                        // taken from the stored action's isHidden. Otherwise the page may close.
                        401 -> {
                            if (features.superClick.existsAsSuccess) {
                                iView?.ctrlSuperSuccess(
                                    null,
                                    if (superLikeAction?.isHidden == true) 3 else 2,
                                    superLikeAction?.isHidden == true,
                                    null
                                )
                            } else if (features.superClick.finishIfUnavailable) {
                                baseView?.finishActivity()
                            }
                        }
                        // Builds the user info from the loaded profile and passes the current
                        // super privilege state, so the view can choose its message.
                        1004 -> {
                            val info = SimpleUserInfo()
                            info.gender = model.userProfile!!.gender
                            info.userName = model.userProfile!!.name
                            info.url = model.userProfile!!.previewAvatar
                            iView?.cantSuperEveryDay(AccountRuntimeServices.myProfileStore.get().inSuperPrivilege(), info)
                        }
                        // Clears reSuperSkipVip so the next runWithVipGate call no longer lets a
                        // non-VIP user skip the gate.
                        20001 -> {
                            if (features.superClick.unlockWindowOnNoVip) {
                                model.reSuperSkipVip = false
                                iView?.showUnlockVipWindow(
                                    userProfile?.previewAvatar.orEmpty(),
                                    userProfile?.gender ?: 0
                                )
                            } else {
                                baseView?.showToast(msg)
                            }
                        }
                        else -> baseView?.showToast(msg)
                    }
                }
            })
            return
        }
        baseView?.showToast("你们已经取消匹配，无法送出超喜欢")
    }

    // Closes the page once the deregistered-account toast has been shown
    class MyHandler(chatPreviewPresenter: ChatPreviewPresenter) : UiHandler<ChatPreviewPresenter>(chatPreviewPresenter) {
        /**
         * Any message that arrives calls cancellation on the view, if both the presenter and the
         * view are still available.
         */
        override fun handleMessage(msg: Message) {
            getWRef()?.iView?.cancellation()
        }
    }

}
