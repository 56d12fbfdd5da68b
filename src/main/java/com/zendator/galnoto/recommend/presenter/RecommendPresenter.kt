/*
 * Drives a swipe-style recommendation deck. It loads today's list through RecommendModel, restores
 * the reading position and shows the list. Like, pass, super-like, block and report become network
 * calls whose success handlers advance the model's list, update shared caches in
 * GalnoToApplication.getAppRunCache() and persisted counters in PreferenceServices, and tell
 * IRecommendView what to redraw. The first entry of model.recommendBean.suggestInfo is the card on
 * screen, and a passed card is parked in recoverRecommendInfo so recoverSuggestInfo can put it
 * back. Event-bus actions remove matched users or swap in a list from match settings, and many
 * check/should methods gate guides and popups.
 */
package com.zendator.galnoto.recommend.presenter

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.annotation.MainThread
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.core.runtime.RunCacheServices
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.framework.utils.DateUtils
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.library.handler.UiHandler
import com.zendator.library.shslog.Logger
import com.zendator.library.views.loading.IPageLoadingPresenter
import com.zendator.library.views.loading.IPageLoadingView
import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.expose.utils.ExposureEntryCacheSync
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.recommend.beans.RecommendBean
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.recommend.beans.SuggestInfoBean
import com.zendator.galnoto.recommend.model.RecommendEmptyFootprintsEntryResolver
import com.zendator.galnoto.recommend.model.RecommendModel
import com.zendator.galnoto.recommend.utils.LikeNumCountUtils
import com.zendator.galnoto.recommend.views.IRecommendView
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.superlike.ISuperLikeActivityResultListener
import com.zendator.galnoto.superlike.SuperLikeAction
import com.zendator.galnoto.tools.ProfileUtils
import com.zendator.galnoto.tools.VersionUtils
import com.zendator.galnoto.user.beans.MatchSettingRecommendBean
import com.zendator.galnoto.user.beans.SimpleUserInfo
import com.zendator.galnoto.user.vip.bean.VipExpiredReportBean
import executor.TaskExecutor
import java.util.ArrayList
import java.util.Calendar

class RecommendPresenter(baseView: IBaseView, actionView: IRecommendView) : BaseMvpPresenter<RecommendModel, IRecommendView>(baseView, actionView, RecommendModel()), GalnoToEventReceiveListener, IPageLoadingPresenter {

    /**
     * Carries the end-of-change message that the background task in newSuggest posts, so
     * changeSuggest(false) is delivered through this handler instead of being called from the
     * worker thread.
     */
    private val handler = MyHandler(this)
    /**
     * Counts successful passes in a row. toPass increments it, and a like, super-like or freshly
     * applied list resets it to 0. checkPreferenceGuide needs it to reach at least 5.
     */
    var consecutivePassNum = 0
    /**
     * Set when a pass response has regretHint. The same pass clears it again if the preference
     * guide shows or a dislike reminder becomes pending, so at most one of these prompts follows
     * that pass.
     */
    var needShowRecoverBubble: Boolean = false
    /**
     * Set only in toPass's success handler and read once through takeDislikeReminder. Every like,
     * pass, super-like, block, report, recover and detachView clears it first, so a pending
     * reminder lasts only until the next user action.
     */
    private var hasPendingDislikeReminder = false

    /**
     * Replaced on each toSuper call and kept so detachView can call onDestroy on the most recent
     * action.
     */
    var superLikeAction: SuperLikeAction? = null

    private class MyHandler(presenter: RecommendPresenter) : UiHandler<RecommendPresenter>(presenter) {

        /**
         * Returns early when the presenter has been collected or the message is not LOADING. Only
         * newSuggest sends a message, and it uses the same value 2.
         */
        override fun handleMessage(msg: Message) {
            val presenter = getWRef() ?: return
            if (msg.what != LOADING) return
            presenter.iView!!.changeSuggest(false)
        }

        companion object {
            const val LOADING = 2
        }

    }

    init {
        // Only the match-settings action is registered at construction; the remaining actions are
        // registered in bindArguments. The single unregister(this) in detachView drops both sets.
        OneToMoreEventServices.register(arrayOf("match_setting_recommend"), this)
    }

    /**
     * Shows the preference guide at most once per calendar month and at most three times in total.
     * It needs at least 5 cards, the server's preferenceGuide flag, and 5 or more consecutive
     * passes. It returns true when it has shown the guide, and toPass uses that to suppress the
     * dislike reminder.
     */
    private fun checkPreferenceGuide(): Boolean {
        val recommendBean = model.recommendBean
        if (recommendBean != null && recommendBean.suggestInfo.size >= 5 && recommendBean.preferenceGuide == true && consecutivePassNum >= 5) {
            val showTimes = PreferenceServices.getStore().getInt("how_preference_guide_times")
            if (showTimes < 3) { // limit the maximum shows times to 3 times.
                val currentCalendar = Calendar.getInstance()
                // Calendar.MONTH is zero-based, so the +1 gives 1 to 12. The key is the year and
                // month joined by a dash with no padding, and it only has to differ from the
                // stored one to allow a showing.
                val monthStr = currentCalendar[Calendar.YEAR].toString() + "-" + (currentCalendar[Calendar.MONTH] + 1)
                if (!TextUtils.equals(monthStr, PreferenceServices.getStore().getString("last_show_preference_guide"))) {
                    // Both keys are written before the view call, so a null iView still counts as
                    // a showing and still returns true.
                    PreferenceServices.getStore().put("last_show_preference_guide", monthStr)
                    PreferenceServices.getStore().put("how_preference_guide_times", showTimes + 1)
                    iView?.showPreferenceGuide()
                    return true
                }
            }
        }
        return false
    }

    /**
     * Uses the colour resource when baseView is a Fragment that currently has a context. A
     * detached fragment, or any other view type, gets white.
     */
    private val loadingOverlayStatusBarColor: Int
        get() {
            val v = baseView
            if (v is Fragment) v.getContext()?.let {
                return ContextCompat.getColor(it, R.color.color_fef7ff)
            }
            return Color.WHITE
        }

    // 用于解决pageLoading的展示问题：状态栏颜色
    override fun showPageLoading(iPageLoadingView: IPageLoadingView?, bgRes: Int?) {
        // Each overlay state (loading, fail, retry) tints the status bar to match the overlay.
        // hidePageLoading puts it back to transparent.
        super<IPageLoadingPresenter>.showPageLoading(iPageLoadingView, bgRes)
        iView?.setStatusBarColor(loadingOverlayStatusBarColor)
    }

    /**
     * Goes straight to the page-loading view instead of the interface default, then applies the
     * same status-bar tint as the other overlay states.
     */
    override fun showPageFail(iPageLoadingView: IPageLoadingView?, desc: String?) {
        iPageLoadingView?.getPageLoadingView()?.showPageFail(desc)
        iView?.setStatusBarColor(loadingOverlayStatusBarColor)
    }

    override fun showPageRetry(
        iPageLoadingView: IPageLoadingView?,
        titleColorRes: Int?,
        btnTextColorRes: Int?,
        btnBgRes: Int?,
        retryCallback: (View) -> Unit
    ) {
        iPageLoadingView?.getPageLoadingView()?.showPageRetry(retryCallback)
        iView?.setStatusBarColor(loadingOverlayStatusBarColor)
    }

    override fun hidePageLoading(iPageLoadingView: IPageLoadingView?) {
        iPageLoadingView?.getPageLoadingView()?.hidePageLoading()
        // Transparent status bar once the overlay is gone. recommendActionView calls this only
        // when the loaded list is non-empty.
        iView?.setStatusBarColor(Color.TRANSPARENT)
    }

    /**
     * Builds a fresh SimpleUserInfo from the card on screen for the verification-failure dialog.
     * It is null when no list is loaded or the list is empty.
     */
    private val currentAvatar: SimpleUserInfo?
        get() {
            val curSuggestInfoBean = curSuggest
            if (curSuggestInfoBean != null) {
                val userInfo = SimpleUserInfo()
                userInfo.gender = curSuggestInfoBean.previewGender
                userInfo.userName = curSuggestInfoBean.name
                userInfo.url = curSuggestInfoBean.previewAvatar
                return userInfo
            }
            return null
        }

    /**
     * 是否需要身份验证失败
     */
    private val isShouldShowVerifyFailDialog: Boolean
        get() {
            // This getter and the toast getter below share the profile conditions: checkDisplay ==
            // -2 and checkReason.state == 2. They differ only in today's like count. With 0 or 1
            // likes today the dialog applies, and from 2 likes on the toast applies, so at most
            // one of them is true.
            val myProfileBean = AccountRuntimeServices.myProfileStore.get()
            return LikeNumCountUtils.getLikeCountForRecommendInDay() < 2 && myProfileBean != null && myProfileBean.checkDisplay == -2 && myProfileBean.checkReason != null && myProfileBean.checkReason!!.state == 2
        }

    /**
     * 是否需要身份验证失败(Toast)
     */
    private val isShouldShowVerifyFailToast: Boolean
        get() {
            val myProfileBean = AccountRuntimeServices.myProfileStore.get()
            return LikeNumCountUtils.getLikeCountForRecommendInDay() >= 2 && myProfileBean != null && myProfileBean.checkDisplay == -2 && myProfileBean.checkReason != null && myProfileBean.checkReason!!.state == 2
        }

    /**
     * Loads the persisted control list before each like, pass or super-like. The success handlers
     * then append to it with addRecommendControl.
     */
    private fun loadFileControl() {
        model.loadFileRecommendControlList()
    }

    /**
     * Updates the exposure cache before recommendActionView consumes the bean.
     */
    private fun loadRecommendComplete(bean: RecommendBean, isFirst: Boolean) {
        ExposureEntryCacheSync.onRecommendExposureChanged(bean.expose)
        recommendActionView(bean, isFirst)
    }

    /**
     * @param isZeroUpdate false is normal request flow, otherwise is timer initiated action
     */
    fun getRecommendForNet(isZeroUpdate: Boolean) {
        // A normal (non-timer) call with a parked passed card skips the network. It creates an
        // empty bean if none exists, reinserts the parked card at the front and reports success.
        // Timer calls (isZeroUpdate true) always go to the network.
        if (!isZeroUpdate && GalnoToApplication.getAppRunCache().recoverRecommendInfo != null) {
            if (model.recommendBean == null) {
                model.recommendBean = RecommendBean()
            }
            recoverSuggestInfo(GalnoToApplication.getAppRunCache().recoverRecommendUserInitiated)
            val iRecommendView = iView!!
            iRecommendView.hasRecommend()
            iRecommendView.recommendSuccess(true)
            iRecommendView.onActionCountChange(model.suggestInfoCount)
            return
        }
        // 全局去重：同一时刻只发一个 recommendToday 请求
        if (!RecommendTodayRequestCoordinator.tryBegin(isZeroUpdate)) {
            Logger.i("action_refresh_timer", "skip duplicate recommendToday request")
            return
        }
        // The overlay stays up until recommendActionView hides it for a non-empty list, or until
        // an error branch hides it.
        showPageLoading(iView)
        if (isZeroUpdate) {
            Logger.i("action_refresh_timer", "noon timer request recommend")
            iView!!.noonRefreshSuperAnimation()
        } else {
            Logger.i("action_refresh_timer", "init request recommend")
        }
        model.getRecommendForNet(object : HttpCallback<RecommendBean?> {
            override fun onSuccess(recommendBean: RecommendBean?) {
                RecommendTodayRequestCoordinator.end()
                // A null body only releases the coordinator and returns.
                if (recommendBean == null) return
                // Refresh records feed canRefreshToday in the dislike reminder check.
                model.recommendRefreshStore.recordRefresh()
                GalnoToApplication.getAppRunCache().likeTodayCache.setLikeToday(recommendBean.likeToday)
                // The raw liked-user photos go into the run cache first. The bean then keeps a
                // normalized copy wrapped in an ArrayList.
                val likeAvatars = recommendBean.likeUserPhoto
                GalnoToApplication.getAppRunCache().cacheAvatarForLiked(likeAvatars)
                recommendBean.likeUserPhoto = ArrayList(RecommendEmptyFootprintsEntryResolver.normalizeAvatars(likeAvatars))
                // isFirst is the inverse of isZeroUpdate, so timer refreshes reach
                // recommendActionView with isFirst false.
                loadRecommendComplete(recommendBean, !isZeroUpdate)
                iView?.showExpose(recommendBean.expose)
                // Marks these two popup keys ready after a successful load. The 303 branch below
                // marks the same two, plus the four that recommendActionView would otherwise mark.
                iView!!.onWindowDataReady("window_received_regard")
                iView!!.onWindowDataReady("window_expose_end")
            }

            override fun onError(code: Int, msg: String) {
                RecommendTodayRequestCoordinator.end()
                val message = String.format("noon timer request recommend response fail .code:%d message:%s", code, msg)
                Logger.i("action_refresh_timer", message)
                // Error mapping. Codes -1 and -2 show the retry overlay, whose callback re-enters
                // getRecommendForNet with the same isZeroUpdate, and a toast. Codes 300, 301 and
                // 302 show the forbidden page, and 302 also sets inBlack. Code 303 reports the
                // frozen state without hiding the overlay. Any other code hides the overlay and
                // toasts the message.
                when (code) {
                    -1, -2 -> showPageRetry(iView) { getRecommendForNet(isZeroUpdate) }
                        .also { baseView!!.showToast(msg) }

                    300 -> {
                        hidePageLoading(iView)
                        iView!!.showForbiddenPage(code)
                    }

                    301 -> {
                        hidePageLoading(iView)
                        iView!!.showForbiddenPage(code)
                    }

                    302 -> {
                        hidePageLoading(iView)
                        iView!!.showForbiddenPage(code)
                        GalnoToApplication.getAppRunCache().inBlack = true
                    }

                    303 -> {
                        iView?.onFrozen()
                        iView?.onWindowDataReady("window_received_regard")
                        iView?.onWindowDataReady("window_expose_end")
                        iView?.onWindowDataReady("window_in_discount")
                        iView?.onWindowDataReady("window_vip_expired_report")
                        iView?.onWindowDataReady("window_prefer_trial_data")
                        iView?.onWindowDataReady("window_preset_question_upgrade")
                    }

                    else -> {
                        hidePageLoading(iView)
                        baseView!!.showToast(msg)
                    }
                }
            }
        }, RecommendTodayRequestCoordinator.requestTag)
    }

    /**
     * A silent reload. It uses no overlay and no coordinator, ignores errors, skips the
     * parked-card shortcut, and passes isFirst false.
     */
    fun reSuggestForNet() {
        model.getRecommendForNet(object : HttpCallback<RecommendBean?> {
            override fun onSuccess(recommendBean: RecommendBean?) {
                if (recommendBean != null) {
                    model.recommendRefreshStore.recordRefresh()
                    loadRecommendComplete(recommendBean, false)
                }
            }

            override fun onError(code: Int, msg: String) {
            }
        })
    }

    /**
     * Applies a loaded bean in a fixed order. It first resets the pass streak and forwards server
     * flags, discounts and popup readiness. An empty list is then cached and ends the method. A
     * non-empty list is reordered, stored in the model and shown, and newSuggest handling runs
     * last.
     */
    private fun recommendActionView(recommendBean: RecommendBean, isFirst: Boolean) {
        consecutivePassNum = 0
        iView!!.updateMainFragmentChange(recommendBean.showedUpdated, recommendBean.alertWeekReport)
        if (recommendBean.teamUpdated) {
            iView!!.onIxlaVoTeamUpdated()
        }
        iView!!.saveMission(recommendBean.mission ?: ArrayList())
        // The black-discount end time is always stored in the run cache. The window flag is raised
        // only when that end is still in the future and later than the last end that raised it.
        // Example: with a saved end of 1000, a new end of 2000 at time 1500 raises the flag and
        // saves 2000, and the same 2000 on the next load does nothing.
        val blackDiscountEndAt = recommendBean.blackDiscountEndAt
        if (blackDiscountEndAt != null) {
            val blackDiscountTL = blackDiscountEndAt.toLong()
            GalnoToApplication.getAppRunCache().blackDiscountTL = blackDiscountTL
            GalnoToApplication.getAppRunCache().blackDiscountName = recommendBean.blackDiscountName
            //判断当前是否有得黑色折扣且当前折扣没有弹过
            if (System.currentTimeMillis() < blackDiscountTL) {
                if (blackDiscountTL > PreferenceServices.getStore().getLong(LoginSettingKey.LAST_JUMP_BLACK_DISCOUNT_TIMELINE, 0L)) {
                    PreferenceServices.getStore().put(LoginSettingKey.LAST_JUMP_BLACK_DISCOUNT_TIMELINE, blackDiscountTL)
                    GalnoToApplication.getAppRunCache().showInDiscountWindow = true
                }
            }
        }
        // 判断当前是否有折扣且当前折扣没有弹过
        if (recommendBean.discountTL > 0 && System.currentTimeMillis() < recommendBean.discountTL) {
            // Same once-per-end-time rule as the black discount. Here the cache values are written
            // only while the discount is still running, and the view is also told whether this end
            // time is new (true) or already shown (false).
            GalnoToApplication.getAppRunCache().discountTL = recommendBean.discountTL
            GalnoToApplication.getAppRunCache().discountValue = recommendBean.discountValue
            if (recommendBean.discountTL > PreferenceServices.getStore().getLong(LoginSettingKey.LAST_JUMP_DISCOUNT_TIMELINE)) {
                PreferenceServices.getStore().put(LoginSettingKey.LAST_JUMP_DISCOUNT_TIMELINE, recommendBean.discountTL)
                iView!!.onInDiscountTL(true)
                GalnoToApplication.getAppRunCache().showInDiscountWindow = true
            } else {
                iView!!.onInDiscountTL(false)
            }
        }
        // A null presetModal counts as false.
        GalnoToApplication.getAppRunCache().showTelriDexUpgradeWindow = recommendBean.presetModal == true
        // These two keys are marked ready on every load, whether or not a discount or preset modal
        // applied.
        iView!!.onWindowDataReady("window_preset_question_upgrade")
        iView!!.onWindowDataReady("window_in_discount")

        // 解锁超赞的弹窗信息
        val myProfileBean = AccountRuntimeServices.myProfileStore.get()
        // A server superLike unlocks super-like on the cached profile and persists the unlock
        // notice. The field is nulled at the end of the non-empty path, so the stored bean no
        // longer carries it.
        if (recommendBean.superLike != null) {
            myProfileBean.showSuper = true
            myProfileBean.superLike = recommendBean.superLike
            model.isShowUnlockSuperNext = true
            PreferenceServices.getStore().put(LoginSettingKey.SHOW_UNLOCK_SUPER_NEXT, true)
        }
        // 过期报告显示
        val vipAlert = recommendBean.vipAlert
        // When vipAlert is true, the expired-report key is released only after the report request
        // finishes, on success or error. A null success body leaves the cached report unchanged.
        // Otherwise the key is released at once.
        if (vipAlert != null && vipAlert) {
            model.requestVipReport(object : HttpCallback<VipExpiredReportBean?> {
                override fun onSuccess(t: VipExpiredReportBean?) {
                    if (t != null) {
                        GalnoToApplication.getAppRunCache().vipExpiredReportBean = t
                    }
                    if (iView != null) iView!!.onWindowDataReady("window_vip_expired_report")
                }

                override fun onError(code: Int, msg: String) {
                    if (iView != null) iView!!.onWindowDataReady("window_vip_expired_report")
                }
            })
        } else {
            if (iView != null) iView!!.onWindowDataReady("window_vip_expired_report")
        }
        iView!!.onWindowDataReady("window_prefer_trial_data")
        // With no cards, the bean is kept in the run cache and the view finishes. The overlay is
        // not hidden here, and the newSuggest block below is skipped.
        if (recommendBean.suggestInfo.isEmpty()) {
            GalnoToApplication.getAppRunCache().recommendBean = recommendBean
            iView!!.recommendFinish(false)
            return
        }
        hidePageLoading(iView)
        // Reorders in place before the bean is stored, so the model receives the restored reading
        // order.
        soreSuggestInfoList(recommendBean.suggestInfo)
        model.recommendBean = recommendBean
        iView?.hasRecommend()
        iView?.recommendSuccess(true)
        iView?.onActionCountChange(model.suggestInfoCount)
        // 展示一些引导，主要是新手引导
        if (!PreferenceServices.getStore().getBoolean(LoginSettingKey.RECOMMEND_SCROLL_GUIDE_SHOWN, false) && VersionUtils.isRegisterLaterThan412() && !model.isShowingGuide) {
            // The scroll guide shows only if it has never been shown, the user registered after
            // the version check, and no other guide is marked as showing through setShowingGuide.
            iView!!.showGuide(null, 1)
        }
        if (recommendBean.superLike != null) {
            recommendBean.superLike = null
        }
        // A brand-new server list resets the fill-info prompt counter and the clicked-match count.
        // It then runs the one-time accelerate-exposure check and finally clears the control list.
        // Each early return inside the check also skips that final clear.
        if (recommendBean.newSuggest) {
            PreferenceServices.getStore().remove(LoginSettingKey.RECOMMEND_FILL_INFO_SHOWED_SIZE)
            GalnoToApplication.getAppRunCache().likeTodayCache.clearClickRecommendMatchSize()
            // 加速曝光弹窗只处理一次
            if (!PreferenceServices.getStore().getBoolean(LoginSettingKey.ACTION_ACCELERATE_EXPOSURE, false)) {
                // With no stored register version, the check is marked done without showing
                // anything.
                if (PreferenceServices.getStore().getInt(LoginSettingKey.REGISTER_VERSION_CODE) <= 0) {
                    PreferenceServices.getStore().put(LoginSettingKey.ACTION_ACCELERATE_EXPOSURE, true)
                    return
                }
                // A missing completion time returns without marking done, so the check runs again
                // on the next new list.
                val time = PreferenceServices.getStore().getLong(LoginSettingKey.COMPLETION_EXPOSURE_TIME)
                if (time <= 0) {
                    return
                }
                // The window opens 6 hours (21,600,000 ms) after the completion time and closes
                // after 5 days (432,000,000 ms). Example: 2 hours after completion it returns
                // unmarked and retries later; 3 days after it goes on; 6 days after it returns
                // unmarked.
                if (System.currentTimeMillis() - time < 6 * 3600 * 1000) {
                    return
                } else if (System.currentTimeMillis() - time > 5 * 24 * 3600 * 1000) {
                    return
                }
                // Shown only for a profile score of at least 75, a profile that is not hidden, and
                // a checkDisplay other than -2. In every case that reaches this point the check is
                // then marked done.
                if (ProfileUtils.getScore(myProfileBean.user) >= 75 && !myProfileBean.settings.isHide && myProfileBean.checkDisplay != -2) {
                    iView!!.showAccelerateExposureWindow()
                }
                PreferenceServices.getStore().put(LoginSettingKey.ACTION_ACCELERATE_EXPOSURE, true)
            }
            model.clearRecommendControlList()
        }
    }

    /**
     * True for users registered after the version check who have not yet seen the continue-filter
     * guide.
     */
    fun getContinueFilterGuide(): Boolean {
        return VersionUtils.isRegisterLaterThan412() && !PreferenceServices.getStore().getBoolean(LoginSettingKey.RECOMMEND_CONTINUE_FILTER_GUIDE_SHOWED, false)
    }

    /**
     * Runs checks in a fixed order and returns true when it has shown a blocking prompt. A pending
     * filter guide returns false at once. Missing basic information shows the visitor bottom view
     * and posts a statistics event but still returns false. No photo, the verification dialog and
     * the verification toast each return true.
     */
    fun checkInfoBeforeLikeAnimation(): Boolean {
        if (getContinueFilterGuide()) {
            return false
        }
        if (!GalnoToApplication.getGalnoToData().hasBasicInformation()) {
            if (curSuggest != null) {
                iView?.showVisitorBottomView(curSuggest!!.previewAvatar, curSuggest!!.previewGender)
            }
            StatisticsManager.getInstance().postEvent(
                PointConstants.update_info_all_notification,
                PointConstants.SOURCE,
                "丰富资料-推荐页-点喜欢-完善资料弹窗出现"
            )
            return false
        }
        if (GalnoToApplication.getGalnoToData().hasNoPhoto()) {
            iView!!.showNoPhotoImportant(false)
            return true
        }
        if (isShouldShowVerifyFailDialog) {
            iView!!.showVerifyFailDialogWhenSendLike(currentAvatar!!)
            return true
        }
        if (isShouldShowVerifyFailToast) {
            iView!!.showVerifyFailToastWhenSendLike()
            return true
        }
        return false
    }

    /**
     * The only check before a super-like is a missing photo, and the prompt is shown in its super
     * variant.
     */
    fun checkInfoBeforeSuperAnimation(): Boolean {
        if (GalnoToApplication.getGalnoToData().hasNoPhoto()) {
            iView!!.showNoPhotoImportant(true)
            return true
        }
        return false
    }

    /**
     * Sets lastActionType to 2 before the request and captures the card on screen, so the success
     * handler records that card. Success clears the dislike streak and any parked card, stores the
     * match response, updates like counters and caches, and only then advances the list. It also
     * bumps LIKE_USER_COUNT, which needFillInfo reads, and posts a refresh event.
     */
    fun toLike(showAnim: Boolean) {
        clearDislikeReminder()
        loadFileControl()
        model.lastActionType = 2
        val currentSuggestInfo = model.recommendBean?.suggestInfo?.getOrNull(0)
        model.getLikeNet(object : HttpCallback<RecommendMatchBean?> {
            override fun onSuccess(recommendMatchBean: RecommendMatchBean?) {
                RunCacheServices.recommendConsecutiveDislikeCount = 0
                currentSuggestInfo?.previewUid?.let {
                    model.addRecommendControl(it, 1)
                }
                GalnoToApplication.getAppRunCache().previewScrollRatioCache.removeRatio(curSuggest?.previewUid)
                consecutivePassNum = 0
                iView?.showRecover(false)
                GalnoToApplication.getAppRunCache().recoverRecommendInfo = null
                // Has to run before clickMatch below, because clickMatch reads recommendMatch back
                // from the model.
                model.recommendMatch = recommendMatchBean
                GalnoToApplication.getAppRunCache().likedMeUsersCache.clearUserData()

                LikeNumCountUtils.increaseLikeCountForRecommendInDay()
                currentSuggestInfo?.previewUid?.let {
                    clickMatch(it)
                }
                GalnoToApplication.getAppRunCache().likeTodayCache.increaseLikeToday()
                val previewAvatar = currentSuggestInfo?.previewAvatar
                GalnoToApplication.getAppRunCache().cacheAvatarForLiked(previewAvatar)
                // The liked avatar is pushed to the empty-state view only when the like produced
                // no match and the avatar is not blank.
                if (recommendMatchBean?.match.isNullOrEmpty()) {
                    previewAvatar?.takeIf { it.isNotBlank() }?.let {
                        iView?.onRecommendEmptyLikeAvatarChanged(it)
                    }
                }
                // Advances only after all uses of the captured card, so the counts and avatar
                // refer to the liked user.
                model.nextSuggestInfo()
                iView!!.onActionCountChange(model.suggestInfoCount)
                PreferenceServices.getStore().put(LoginSettingKey.LIKE_USER_COUNT, PreferenceServices.getStore().getInt(LoginSettingKey.LIKE_USER_COUNT) + 1)
                clearRecommendHistoryCache()
                iView!!.ctrlSuccess(2, null, null)
                OneToMoreEventServices.postEmptyEvent("POST_REFRESH", "")
            }

            override fun onError(code: Int, msg: String) {
                baseView!!.showToast(msg)
                iView!!.ctrlFailure()
            }
        }, showAnim)
    }

    /**
     * Clears the reminder even when uid is empty. On success it advances past the card without
     * recording a control entry. hideInputReasonView gets true when cards remain.
     */
    fun blockUser(uid: String?) {
        clearDislikeReminder()
        if (uid.isNullOrEmpty()) return
        baseView!!.showLoadingProgress()
        model.blockUser(uid, object : HttpCallback<RecommendMatchBean?> {
            override fun onSuccess(recommendMatchBean: RecommendMatchBean?) {
                GalnoToApplication.getAppRunCache().previewScrollRatioCache.removeRatio(uid)
                GalnoToApplication.getAppRunCache().recoverRecommendInfo = null
                iView?.showRecover(false)
                baseView!!.dismissLoadingProgress()
                GalnoToApplication.getAppRunCache().likedMeUsersCache.clearUserData()
                clearRecommendHistoryCache()
                baseView!!.showToast(2131821033)
                model.nextSuggestInfo()
                iView!!.onActionCountChange(model.suggestInfoCount)
                iView!!.hideInputReasonView(!model.recommendBean?.suggestInfo.isNullOrEmpty())
            }

            override fun onError(code: Int, msg: String) {
                baseView!!.dismissLoadingProgress()
                baseView!!.showToast(msg)
            }
        })
    }

    /**
     * Scans the list for the first card whose uid matches and passes its index to the model.
     * Returns false when the list is empty or no card matches.
     */
    fun receiveSuperSuggest(uid: String): Boolean {
        val suggestInfoBeanList = model.recommendBean?.suggestInfo
        if (!suggestInfoBeanList.isNullOrEmpty()) {
            for (i in 0 until model.recommendBean!!.suggestInfo.size) {
                if (model.recommendBean!!.suggestInfo[i].previewUid == uid) {
                    model.setSuperSuggestInfo(i)
                    return true
                }
            }
        }
        return false
    }

    /**
     * All of these must hold: no important window showing, the card flagged recommendSuper, at
     * least one super-like left, checkShowSuperTimeTime true, and no QA tab tip showing.
     */
    fun showSuperTip(suggestInfoBean: SuggestInfoBean?, importantShowed: Boolean, qaMainTabTipShowed: Boolean): Boolean {
        return if (!importantShowed && suggestInfoBean != null && suggestInfoBean.recommendSuper && AccountRuntimeServices.myProfileStore.get().superLikeCount > 0 && checkShowSuperTimeTime() && !qaMainTabTipShowed) {
            true
        } else false
    }

    /**
     * First-stage everyday tip. It needs super or black privilege, stage counter 0, a profile
     * superLike whose today value is 0, at least 5 cards, and neither competing prompt showing.
     */
    fun checkEverydaySuperTip(importantShowed: Boolean, qaMainTabTipShowed: Boolean): Boolean {
        return if ((AccountRuntimeServices.myProfileStore.get().inSuperPrivilege() || AccountRuntimeServices.myProfileStore.get().inBlackPrivilege()) && PreferenceServices.getStore().getInt(LoginSettingKey.EVERYDAY_SUPER_USE_HELP_NEED, 0) == 0 && AccountRuntimeServices.myProfileStore.get().getSuperLike() != null && AccountRuntimeServices.myProfileStore.get().getSuperLike()!!.today == 0 && suggestInfoCount >= 5 && !importantShowed && !qaMainTabTipShowed) {
            true
        } else false
    }

    fun checkEverydaySuper2Tip(): Boolean {
        // Second-stage tip. It needs stage 1, a first showing more than 7 days ago (604,800,000
        // ms), and a stored show count equal to the SUPER_USER_COUNT that toSuper increments. A
        // missing show date (0) fails the check.
        return if ((AccountRuntimeServices.myProfileStore.get().inSuperPrivilege() || AccountRuntimeServices.myProfileStore.get().inBlackPrivilege()) && PreferenceServices.getStore().getInt(LoginSettingKey.EVERYDAY_SUPER_USE_HELP_NEED, 0) == 1 && PreferenceServices.getStore().getLong(LoginSettingKey.EVERYDAY_SUPER_USE_HELP_SHOW_DATE, 0) > 0 && System.currentTimeMillis() - PreferenceServices.getStore().getLong(LoginSettingKey.EVERYDAY_SUPER_USE_HELP_SHOW_DATE, 0) > 7 * 24 * 3600 * 1000 && PreferenceServices.getStore().getInt(LoginSettingKey.EVERYDAY_SUPER_USE_HELP_SHOW_COUNT) == PreferenceServices.getStore().getInt(LoginSettingKey.SUPER_USER_COUNT)) {
            true
        } else false
    }

    /**
     * Returns true only when the male super guide window's last showing is before today's start
     * and the last entry of the tip-time list is not today's start. Example: a stored value ending
     * in today's start gives false. An empty string, or one that splits to nothing, leaves the
     * result to the guide time alone.
     */
    private fun checkShowSuperTimeTime(): Boolean {
        var isOver: Boolean
        val oldSuperTime = PreferenceServices.getStore().getString(LoginSettingKey.RECOMMEND_SUPER_TIP_SHOWED_TIME, "")
        val blackSuperTime = PreferenceServices.getStore().getLong(LoginSettingKey.MALE_SUPER_GUIDE_WINDOW_LAST_SHOW_TIME, 0)
        isOver = blackSuperTime < DateUtils.getTodayStart()
        if (!TextUtils.isEmpty(oldSuperTime)) {
            val old = oldSuperTime.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (old.isNotEmpty()) {
                isOver = if (old[old.size - 1] == DateUtils.getTodayStart().toString() || !isOver) {
                    false
                } else {
                    true
                }
            }
        }
        return isOver
    }

    /**
     * Acts only when the latest match response has a non-empty match list. A missing sid is passed
     * as an empty string.
     */
    private fun clickMatch(uid: String) {
        if (recommendMatch?.match.isNullOrEmpty()) {
            return
        }
        GalnoToApplication.getAppRunCache().likeTodayCache.addClickRecommendMatchSize()
        iView?.clickMatch(uid, recommendMatch!!.sid ?: "", recommendMatch!!.isSuper)
    }

    /**
     * Called after every successful like, pass, super-like and block. It marks the like-today
     * cache unavailable and drops the cached pass-today response.
     */
    fun clearRecommendHistoryCache() {
        GalnoToApplication.getAppRunCache().likeTodayCache.unAvailability()
        GalnoToApplication.getAppRunCache().passTodayResponseBean = null
    }

    /**
     * Sets lastActionType to 3 and captures the front card before the request. On success it
     * records -1 in the control list, grows the pass streak, parks the card for undo and advances
     * the list. Only non-block passes count toward the dislike streak, and
     * recoverRecommendDislikeCounted records whether this one did, so recoverSuggestInfo can undo
     * exactly that.
     */
    fun toPass(isBlock: Boolean) {
        clearDislikeReminder()
        model.lastActionType = 3
        loadFileControl()
        val currentSuggestInfo = model.recommendBean?.suggestInfo?.getOrNull(0)
        model.getPassNet(isBlock, object : HttpCallback<RecommendMatchBean?> {
            override fun onSuccess(recommendMatchBean: RecommendMatchBean?) {
                currentSuggestInfo?.previewUid?.let {
                    model.addRecommendControl(it, -1)
                }
                GalnoToApplication.getAppRunCache().previewScrollRatioCache.removeRatio(curSuggest?.previewUid)
                // curSuggest is read on the next line, before nextSuggestInfo runs, so the parked
                // card is the one just passed.
                consecutivePassNum++
                GalnoToApplication.getAppRunCache().recoverRecommendInfo = curSuggest
                iView?.showRecover(true)
                if (recommendMatchBean != null && recommendMatchBean.regretHint) {
                    needShowRecoverBubble = true
                }
                GalnoToApplication.getAppRunCache().likedMeUsersCache.clearUserData()
                model.nextSuggestInfo()
                iView!!.onActionCountChange(model.suggestInfoCount)
                PreferenceServices.getStore().put(LoginSettingKey.PASS_USER_COUNT, PreferenceServices.getStore().getInt(LoginSettingKey.PASS_USER_COUNT) + 1)
                clearRecommendHistoryCache()
                iView!!.ctrlSuccess(3, null, null)
                // Non-block passes raise the process-wide streak and then evaluate the reminder
                // gates. Block passes leave the streak unchanged and record that nothing was
                // counted.
                val shouldShowDislikeReminder = if (!isBlock) {
                    RunCacheServices.recommendConsecutiveDislikeCount = RunCacheServices.recommendConsecutiveDislikeCount + 1
                    GalnoToApplication.getAppRunCache().recoverRecommendDislikeCounted = true
                    shouldShowDislikeReminder()
                } else {
                    GalnoToApplication.getAppRunCache().recoverRecommendDislikeCounted = false
                    false
                }
                // Evaluated on every successful pass, block or not, and it may show the guide
                // itself. Example: if the reminder qualifies and the guide shows, no reminder is
                // queued and the bubble flag is cleared.
                val shouldShowPreferenceGuide = checkPreferenceGuide()
                if (shouldShowDislikeReminder && !shouldShowPreferenceGuide) {
                    hasPendingDislikeReminder = true
                }
                if (shouldShowPreferenceGuide || hasPendingDislikeReminder) {
                    needShowRecoverBubble = false
                }
            }

            override fun onError(code: Int, msg: String) {
                baseView!!.showToast(msg)
                iView!!.ctrlFailure()
            }
        })
    }

    /**
     * The dislike reminder is cleared before the guard returns. lastActionType becomes 1 only in
     * beforeRequest, so an action that never starts its request leaves the previous value. The
     * view must implement ISuperLikeActivityResultListener for the cast to succeed.
     */
    fun toSuper(superFromPosts: Boolean) {
        clearDislikeReminder()
        val suggestList = model.recommendBean?.suggestInfo
        if (suggestList.isNullOrEmpty()) return
        val toUserSuggest = suggestList[0]
        if (toUserSuggest.previewUid.isNullOrEmpty()) return
        if (baseView == null) return
        if (iView == null) return
        loadFileControl()

        val toUid = toUserSuggest.previewUid!!
        val toName = toUserSuggest.name
        val toAvatar = toUserSuggest.previewAvatar
        val toGender = toUserSuggest.previewGender
        val superCWSFrom = PointConstants.joinFrom(
            if (superFromPosts) "推荐页-进动态页" else "推荐页",
            "点超喜欢"
        )
        superLikeAction = SuperLikeAction(
            toUid, toName, toAvatar, toGender, superCWSFrom, 3, baseView!!, iView as ISuperLikeActivityResultListener
        )
        // Marks the super-like as a regret when its target is the card last put back by
        // recoverSuggestInfo, whose uid the model keeps as recoverUid.
        val isRegret = if (model.recoverUid == null) false else model.recoverUid == toUserSuggest.previewUid!!
        superLikeAction!!.isRegret = isRegret
        superLikeAction?.setNetListener(object : SuperLikeAction.NetListener {
            override fun beforeRequest() {
                iView?.showCtrlSuperAnim()
                model.lastActionType = 1
            }
        })
        superLikeAction?.disableLoading()
        superLikeAction?.execute(object : HttpListener<SuperLikeAction.Result> {
            override fun requestSuccess(result: SuperLikeAction.Result?) {
                RunCacheServices.recommendConsecutiveDislikeCount = 0
                toUserSuggest.previewUid?.let {
                    // Records 3 in the control list when the result says hide, and 2 otherwise.
                    model.addRecommendControl(it, if (result != null && result.hide) 3 else 2)
                }
                consecutivePassNum = 0
                iView?.showRecover(false)
                GalnoToApplication.getAppRunCache().recoverRecommendInfo = null

                val recommendMatchBean = result?.recommendMatchBean

                model.recommendMatch = recommendMatchBean
                // Follows the assignment above because clickMatch reads the match response back
                // from the model.
                clickMatch(toUserSuggest.previewUid!!)
                GalnoToApplication.getAppRunCache().likedMeUsersCache.clearUserData()
                GalnoToApplication.getAppRunCache().likeTodayCache.increaseLikeToday()
                // The front card is read again before nextSuggestInfo, so the cached avatar
                // belongs to the super-liked user.
                val currentSuggest = model.recommendBean?.suggestInfo?.getOrNull(0)
                val previewAvatar = currentSuggest?.previewAvatar
                GalnoToApplication.getAppRunCache().cacheAvatarForLiked(previewAvatar)

                // The super-like count feeds needFillInfo and the second-stage everyday tip, and
                // the day of year records when the last super-like happened.
                model.nextSuggestInfo()
                // 数量
                PreferenceServices.getStore().put(LoginSettingKey.SUPER_USER_COUNT, PreferenceServices.getStore().getInt(LoginSettingKey.SUPER_USER_COUNT) + 1)
                PreferenceServices.getStore().put(LoginSettingKey.SUPER_USER_TODAY, DateUtils.getDayOfYear())

                clearRecommendHistoryCache()

                iView?.onActionCountChange(model.suggestInfoCount)
                iView?.ctrlSuccess(1, result?.hide, result?.comment)
            }

            override fun requestFailed(code: Int, msg: String) {
                iView!!.ctrlFailure()
                baseView!!.showToast(msg)
            }
        })
    }

    /**
     * Ignores events that this presenter instance posted itself. Match-settings events update
     * exposure, the list and distances. The four removal actions carry a uid string. The group and
     * blind-box actions take the uid from a message or from an array's first element. The
     * remaining actions only forward to the view.
     */
    @MainThread
    override fun eventReceive(action: String, galnoToEventData: GalnoToEventData) {
        if (galnoToEventData.from == instanceId) return
        when (action) {
            "match_setting_recommend" -> {
                val entity = galnoToEventData.entity
                if (entity !is MatchSettingRecommendBean) return
                val recommendBean = entity
                // The other-profile list cache is cleared when the event brings new cards or new
                // distances, and kept only when both are empty.
                if (recommendBean.suggestInfo.isNullOrEmpty()) {
                    if (!recommendBean.distance.isNullOrEmpty()) {
                        GalnoToApplication.getAppRunCache().otherProfileListCache.clearData()
                    }
                } else {
                    GalnoToApplication.getAppRunCache().otherProfileListCache.clearData()
                }
                // Nothing past the cache clearing applies before a list has been loaded.
                if (model.recommendBean == null) return
                model.recommendBean?.expose = recommendBean.expose
                GalnoToApplication.getAppRunCache().recommendBean?.expose = recommendBean.expose
                iView?.showExpose(recommendBean.expose)
                // unchange wins over everything. Otherwise shuffle forces an update, and without
                // either flag the list updates only when new cards arrived. Example: with unchange
                // true and shuffle true nothing changes.
                val shouldUpdateSuggest = if (recommendBean.unchange == true) {
                    false
                } else if (recommendBean.shuffle == true) {
                    true
                } else {
                    !recommendBean.suggestInfo.isNullOrEmpty()
                }
                if (shouldUpdateSuggest) {
                    newSuggest(recommendBean)
                }
                // Each loaded card takes the first distance entry with its uid. Cards with no
                // entry keep their old distance text.
                if (!recommendBean.distance.isNullOrEmpty()) {
                    model.recommendBean?.let { bean ->
                        bean.suggestInfo?.forEach { suggestInfoBean ->
                            val distanceNew = recommendBean.distance!!.firstOrNull { it.uid == suggestInfoBean.previewUid }

                            if (distanceNew != null) {
                                suggestInfoBean.distance = distanceNew.disStr
                            }
                        }
                    }

                    iView?.refreshLocationDistance()
                }
            }

            "liked_me_ctrl", "recently_visit_match", "flash_record_match", "user_super_like" -> {
                // Removal happens only once a list is loaded and the payload is a plain string.
                val entity = galnoToEventData.entity
                if (entity is String && model.recommendBean != null) {
                    removeSuggestInfo(entity)
                }
            }

            "soul_test_update" -> {
                iView!!.soulCreate()
            }

            "match_group", "match_blind_box" -> {
                // Only element 0 of an array payload is used, and only when it is a String.
                if (model.recommendBean == null) return
                var uid: String? = null
                val entity = galnoToEventData.entity
                if (entity is MessageContent) {
                    uid = entity.user?.uid
                    entity.session.sid
                } else if (entity is Array<*>) {
                    entity.forEachIndexed { index, element ->
                        if (index == 0 && element is String) {
                            uid = element
                        }
                    }
                }
                val targetUid = uid
                if (!targetUid.isNullOrEmpty()) {
                    removeSuggestInfo(targetUid)
                }
            }

            "edit_info" -> {
                iView?.editInfo()
            }
        }
    }

    // 从推荐列表中移除指定用户，移除的是首个用户时记录新的首个用户
    private fun removeSuggestInfo(uid: String) {
        // Scans from the end and removes only the first match found, then returns. An emptied list
        // finishes the deck. Removing the front card stores the new front's uid as the reading
        // position that soreSuggestInfoList restores on the next load. The count is updated in
        // every removal case.
        val suggestInfoList = model.recommendBean?.suggestInfo ?: return
        for (position in suggestInfoList.indices.reversed()) {
            if (uid != suggestInfoList[position].previewUid) continue
            model.recommendBean!!.suggestInfo.removeAt(position)
            if (model.recommendBean!!.suggestInfo.isEmpty()) {
                iView!!.recommendFinish(true)
            } else if (position == 0) {
                val previousSuggestUid = model.recommendBean?.suggestInfo?.getOrNull(position)?.previewUid
                previousSuggestUid?.let {
                    PreferenceServices.getStore().put(LoginSettingKey.ACTION_READ_SUGGEST_INFO, it)
                }
                iView?.newSuggestInfoList()
            }
            iView!!.onActionCountChange(model.suggestInfoCount)
            return
        }
    }

    /**
     * Shows the changing state at once and replaces the list at once. A background task waits 2
     * seconds and then posts message 2. Because the post is in finally, changeSuggest(false) still
     * arrives after an interrupt. Without new cards, the existing list is reshuffled only when it
     * holds more than one card. Example: with one card the state shows for 2 seconds and the list
     * stays unchanged.
     */
    private fun newSuggest(recommendBean: MatchSettingRecommendBean) {
        iView!!.changeSuggest(true)
        TaskExecutor.getInstance().execute {
            try {
                Thread.sleep(2000)
            } catch (e: InterruptedException) {
                //NoOp
            } finally {
                val msg = handler.obtainMessage(2)
                msg.sendToTarget()
            }
        }
        if (!recommendBean.suggestInfo.isNullOrEmpty()) {
            model.setSuggestInfoList(recommendBean.suggestInfo!!.toMutableList())
            iView?.onWeltaNexRecommendRefreshed()
            iView?.newSuggestInfoList()
            iView?.onActionCountChange(model.suggestInfoCount)
        } else {
            val size = model.recommendBean?.suggestInfo?.size ?: 0
            if (size > 1) {
                model.changeSuggestInfoList()
                iView?.onWeltaNexRecommendRefreshed()
                iView?.newSuggestInfoList()
            }
        }
    }

    private fun clearDislikeReminder() {
        hasPendingDislikeReminder = false
    }

    /**
     * Reads and clears in one step, so a pending reminder is reported as true at most once.
     */
    fun takeDislikeReminder(): Boolean {
        val shouldShow = hasPendingDislikeReminder
        clearDislikeReminder()
        return shouldShow
    }

    /**
     * Gates in order: the A/B flag, not already shown in this process, a streak of at least 10 for
     * isShe profiles or 5 otherwise, at least 3 cards, at least one card with likeme set, and a
     * refresh allowed today. A reminder that has never been shown passes. Otherwise the last
     * showing's day start plus 3 days must have passed.
     */
    private fun shouldShowDislikeReminder(): Boolean {
        val abTestKit = GalnoToApplication.getAbTestKit()
        if (abTestKit == null || !abTestKit.consecutiveDislikeReminder365) {
            return false
        }
        if (RunCacheServices.recommendDislikeReminderShownThisProcess) {
            return false
        }
        val threshold = if (AccountRuntimeServices.myProfileStore.get().isShe) 10 else 5
        if (RunCacheServices.recommendConsecutiveDislikeCount < threshold) {
            return false
        }
        val recommendBean = model.recommendBean ?: return false
        val suggestInfoList = recommendBean.suggestInfo
        if (suggestInfoList == null || suggestInfoList.size < 3) {
            return false
        }
        // 推荐列表中需要有喜欢过我的用户
        val hasAbove = suggestInfoList.any { it.likeme != null }
        if (!hasAbove) {
            return false
        }
        if (!model.recommendRefreshStore.canRefreshToday()) {
            return false
        }
        val now = System.currentTimeMillis()
        val preferenceStore = PreferenceServices.getStore()
        if (!preferenceStore.contains(LoginSettingKey.RECOMMEND_DISLIKE_NOTICE_LAST_SHOW_TIME)) {
            return true
        }
        val calendar = Calendar.getInstance()
        // The last show time is cut to midnight before adding 3 days. Example: shown at 23:50 on
        // one day, the reminder may return at 00:00 three days later, only about two days and ten
        // minutes afterwards.
        calendar.setTimeInMillis(PreferenceServices.getStore().getLong(LoginSettingKey.RECOMMEND_DISLIKE_NOTICE_LAST_SHOW_TIME))
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.add(Calendar.DAY_OF_MONTH, 3)
        return now >= calendar.getTimeInMillis()
    }

    /**
     * Returns false only when either view is gone. Otherwise it shows the reminder and records the
     * process flag and the time, which are the values shouldShowDislikeReminder checks.
     */
    fun showDislikeReminder(): Boolean {
        if (baseView == null || iView == null) return false
        iView?.showConsecutiveDislikeReminder()
        RunCacheServices.recommendDislikeReminderShownThisProcess = true
        PreferenceServices.getStore().put(LoginSettingKey.RECOMMEND_DISLIKE_NOTICE_LAST_SHOW_TIME, System.currentTimeMillis())
        StatisticsManager.getInstance().postEvent(PointConstants.dislike_notice_popup_display)
        return true
    }

    fun preloadNextPhotoSize() {
        model.preloadNextPhotoSize()
    }

    /**
     * Restores the reading position by moving the stored card to just after the last super or
     * admire match before it, or to the front if none precede it. If the stored card is itself
     * such a match, the order stays. Example: with matches S1 and S2 in S1, A, S2, B, C and C
     * stored, the list becomes S1, A, S2, C, B.
     */
    private fun soreSuggestInfoList(suggestInfoBeanList: MutableList<SuggestInfoBean>) {
        val oldUid = PreferenceServices.getStore().getString(LoginSettingKey.ACTION_READ_SUGGEST_INFO, "")
        val enterTime = PreferenceServices.getStore().getLong(LoginSettingKey.REGISTER_ENTER_TIME, 0)
        val isFindLikeUid = PreferenceServices.getStore().getBoolean(LoginSettingKey.REGISTER_BE_LIKED, false)
        // The be-liked window is possible only within 3 days (259,200,000 ms) of the stored enter
        // time and only if it has not been shown. It fires on the first match card met before the
        // scan stops, and never when no uid is stored.
        var showBigImport = enterTime > 0 && DateUtils.timeInsideNow(enterTime, (24 * 3600 * 1000 * 3).toLong()) && !isFindLikeUid

        if (!TextUtils.isEmpty(oldUid)) {
            var index = 0
            for (i in 0 until suggestInfoBeanList.size) {
                if (suggestInfoBeanList[i].isSuperMatch || suggestInfoBeanList[i].isAdmireMatch) {
                    if (showBigImport) {
                        PreferenceServices.getStore().put(LoginSettingKey.REGISTER_BE_LIKED, true)
                        iView!!.showNewUsersBeLikedImportantWindow()
                        showBigImport = false
                    }
                    // A match card that is itself the stored card stays where it is.
                    if (oldUid == suggestInfoBeanList[i].previewUid) {
                        return
                    }
                    index = i + 1
                }
                if (oldUid == suggestInfoBeanList[i].previewUid) {
                    val showedSuggest = suggestInfoBeanList.removeAt(i)
                    // After the removal, an index equal to the new size means the card goes to the
                    // end. add(index) would throw there, so append is used.
                    if (suggestInfoBeanList.isEmpty() || index >= suggestInfoBeanList.size) {
                        suggestInfoBeanList.add(showedSuggest)
                    } else {
                        suggestInfoBeanList.add(index, showedSuggest)
                    }
                    return
                }
            }
        }
    }

    val lastSuggestInfo: SuggestInfoBean?
        get() = model.lastSuggestInfo

    val suggestInfoCount: Int
        get() = model.suggestInfoCount

    /**
     * The card on screen. It is null before any load and when the list is empty.
     */
    val curSuggest: SuggestInfoBean?
        get() = model.recommendBean?.suggestInfo?.getOrNull(0)

    /**
     * 1 is a super-like, 2 a like and 3 a pass, as set by toSuper, toLike and toPass before their
     * requests complete.
     */
    fun getLastActionType(): Int {
        return model.lastActionType
    }

    fun setShowUnlockSuperNext(show: Boolean) {
        model.isShowUnlockSuperNext = show
    }

    val isShowUnlockSuperNext: Boolean
        get() = model.isShowUnlockSuperNext

    val recommendMatch: RecommendMatchBean?
        get() = model.recommendMatch

    val recommend: RecommendBean?
        get() = model.recommendBean

    fun addSuggestUsers(list: List<SuggestInfoBean>) {
        model.addSuggestBeans(list)
        // The new count is pushed to the view right after appending.
        iView!!.onActionCountChange(model.suggestInfoCount)
    }

    /**
     * The url must be non-null; the !! throws otherwise.
     */
    fun getImageSize(url: String?): Pair<Int, Int>? {
        return model.getImageSize(url!!)
    }

    /**
     * Preloads the first photo of the second card, the next to be shown, at the given size. It
     * does nothing for non-positive sizes, fewer than two cards or a card with no photo.
     */
    fun preLoadNextCover(context: Context, width: Int, height: Int) {
        if (width <= 0 || height <= 0) {
            return
        }
        val recommendBean = this.recommend
        if (recommendBean == null || recommendBean.suggestInfo.size <= 1) {
            return
        }
        val nextUrl = recommendBean.suggestInfo[1].previewPhotoList?.getOrNull(0) ?: return
        ImageLoader.urlCreate(nextUrl, context)?.preloadBitmap(width, height)
    }

    /**
     * Puts the parked card back at the front and remembers its uid as recoverUid for toSuper's
     * regret flag. When the user triggered the undo and the pass had counted, the dislike streak
     * drops by one with a floor of 0; for example 5 becomes 4, so a threshold of 5 needs another
     * pass. The parked card is cleared and returned even when no list is loaded to insert it into.
     */
    fun recoverSuggestInfo(userInitiated: Boolean = false): SuggestInfoBean? {
        clearDislikeReminder()
        val recoverRecommendInfo = GalnoToApplication.getAppRunCache().recoverRecommendInfo
        if (recoverRecommendInfo != null) {
            model.recoverUid = recoverRecommendInfo.previewUid

            val suggestInfo = recommend?.suggestInfo
            if (suggestInfo != null) {
                suggestInfo.add(0, recoverRecommendInfo)
                if (userInitiated && GalnoToApplication.getAppRunCache().recoverRecommendDislikeCounted) {
                    RunCacheServices.recommendConsecutiveDislikeCount =
                        maxOf(0, RunCacheServices.recommendConsecutiveDislikeCount - 1)
                }
            }
            iView!!.onActionCountChange(model.suggestInfoCount)
            GalnoToApplication.getAppRunCache().recoverRecommendInfo = null
            return recoverRecommendInfo
        }
        return null
    }

    /**
     * Advances past the reported card without any request or control entry, and hides the undo
     * option.
     */
    fun reportSuccess() {
        clearDislikeReminder()
        iView?.showRecover(false)
        model.nextSuggestInfo()
        iView?.onActionCountChange(model.suggestInfoCount)
        iView?.hideInputReasonView(!model.recommendBean?.suggestInfo.isNullOrEmpty())
    }

    /**
     * Returns true for an empty history. It returns false if any record is under 24 hours old, any
     * status-0 record is under 7 days old, or any record of the same type is under 30 days old.
     * Same-type records also add up as the loop goes: 2 under 180 days old, or 3 of any age, give
     * false. Example: same-type records 40 and 100 days old give false at the second.
     */
    fun checkEditInfoCardTimes(type: Int): Boolean {
        if (model.recommendEditInfoList.isNullOrEmpty()) return true
        val currentTimeMillis: Long = System.currentTimeMillis()
        var typeCount = 0
        var cardCount = 0
        for (bean in  model.recommendEditInfoList!!) {
            if (currentTimeMillis - bean.currentTimeMillis < 24 * 3600 * 1000) return false
            if (bean.status == 0) {
                if (currentTimeMillis - bean.currentTimeMillis < 7 * 24 * 3600 * 1000L) return false
            }
            if (type == bean.type) {
                if (currentTimeMillis - bean.currentTimeMillis < 30 * 24 * 3600 * 1000L) return false
                if (currentTimeMillis - bean.currentTimeMillis < 180 * 24 * 3600 * 1000L) {
                    cardCount++
                }
                // Both counters are checked after every same-type record, so the result can turn
                // false partway through the list.
                typeCount++
                if (cardCount >= 2) return false
                if (typeCount >= 3) return false
            }
        }

        return true
    }

    fun setShowingGuide(showing: Boolean) {
        // recommendActionView reads this flag to hold back the scroll guide while another guide is
        // showing.
        model.isShowingGuide = showing
    }

    /**
     * Gates for the male super guide window. The latest like must have produced no match, and the
     * previous card must allow the guide. The user must not be isShe, must have no super or black
     * privilege, must have super-likes left, and must pass checkShowSuperTimeTime. There must be
     * at least 72 hours since the last showing and fewer than 3 showings.
     */
    fun shouldShowMaleSuperGuideWindow(): Boolean {
        if (recommendMatch?.match.isNullOrEmpty().not()) {
            return false
        }
        val suggestInfo = lastSuggestInfo ?: return false
        if (suggestInfo.canShowMaleSuperGuide != true) {
            return false
        }

        val myProfile = AccountRuntimeServices.myProfileStore.get()
        if (myProfile.isShe) {
            return false
        }
        if (myProfile.inSuperPrivilege() || myProfile.inBlackPrivilege()) {
            return false
        }
        if (!myProfile.hasSuperNumber()) {
            return false
        }

        if (!checkShowSuperTimeTime()) {
            return false
        }

        val lastShowTime = PreferenceServices.getStore().getLong(LoginSettingKey.MALE_SUPER_GUIDE_WINDOW_LAST_SHOW_TIME, 0)
        val showCount = PreferenceServices.getStore().getInt(LoginSettingKey.MALE_SUPER_GUIDE_WINDOW_SHOW_COUNT, 0)
        val now = System.currentTimeMillis()

        if (lastShowTime > 0 && now - lastShowTime < 72 * 60 * 60 * 1000L) {
            return false
        }

        return showCount < 3
    }

    /**
     * Writes the two values that shouldShowMaleSuperGuideWindow reads. The stored time also makes
     * checkShowSuperTimeTime false for the rest of that day.
     */
    fun recordMaleSuperGuideWindowShown() {
        val now = System.currentTimeMillis()
        val currentCount = PreferenceServices.getStore().getInt(LoginSettingKey.MALE_SUPER_GUIDE_WINDOW_SHOW_COUNT, 0)
        PreferenceServices.getStore().put(LoginSettingKey.MALE_SUPER_GUIDE_WINDOW_LAST_SHOW_TIME, now)
        PreferenceServices.getStore().put(LoginSettingKey.MALE_SUPER_GUIDE_WINDOW_SHOW_COUNT, currentCount + 1)
    }

    /**
     * Keeps the first two stored entries, drops any later ones and appends today's start, so the
     * value holds at most three entries and ends with today. Example: "a,b,c" becomes "a,b,T", "a"
     * becomes "a,T" and empty becomes "T". checkShowSuperTimeTime compares that last entry.
     */
    fun putShowSuperTime() {
        val oldSuperTime = PreferenceServices.getStore().getString(LoginSettingKey.RECOMMEND_SUPER_TIP_SHOWED_TIME, "")
        val listTime = mutableListOf<String>()
        if (!TextUtils.isEmpty(oldSuperTime)) {
            val old = oldSuperTime.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (old.isNotEmpty()) {
                listTime.add(old[0])
            }
            if (old.size > 1) {
                listTime.add(old[1])
            }
            listTime.add(DateUtils.getTodayStart().toString())
        } else {
            listTime.add(DateUtils.getTodayStart().toString())
        }
        if (listTime.isNotEmpty()) {
            val builder = StringBuilder(listTime[0])
            if (listTime.size > 1) {
                builder.append(",")
                builder.append(listTime[1])
            }
            if (listTime.size > 2) {
                builder.append(",")
                builder.append(listTime[2])
            }
            PreferenceServices.getStore().put(LoginSettingKey.RECOMMEND_SUPER_TIP_SHOWED_TIME, builder.toString())
        }
    }

    override fun bindArguments(arguments: Bundle) {
        super.bindArguments(arguments)
        // Adds the actions handled in eventReceive to the single registration made in init.
        OneToMoreEventServices.register(
            arrayOf(
                "liked_me_ctrl",
                "recently_visit_match",
                "flash_record_match",
                "user_super_like",
                "match_group",
                "match_blind_box",
                "soul_test_update",
                "edit_info"
            ), this
        )
    }

    override fun detachView() {
        // The reminder is cleared and all event actions are unregistered. The app-wide cached bean
        // is dropped only when basic information is complete, nothing more needs filling in and no
        // passed card is parked. Any last super-like action is destroyed.
        clearDislikeReminder()
        super.detachView()
        OneToMoreEventServices.unregister(this)
        if (GalnoToApplication.getGalnoToData().hasBasicInformation() && !GalnoToApplication.getGalnoToData().needFillInfo() && GalnoToApplication.getAppRunCache().recoverRecommendInfo == null) {
            GalnoToApplication.getAppRunCache().recommendBean = null
        }
        if (superLikeAction != null) {
            superLikeAction!!.onDestroy()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Considers only types 1 and 2. It needs unfilled profile information, fewer than 2 earlier
     * prompts (the counter is reset when a new list arrives), and more than 5 super-likes, likes
     * and passes in total. Example: 2 likes and 3 passes make 5 and give false, and one more
     * action gives true.
     */
    fun needFillInfo(type: Int): Boolean {
        if (type == 2 || type == 1) {
            if (GalnoToApplication.getGalnoToData().needFillInfo()) {
                if (PreferenceServices.getStore().getInt(LoginSettingKey.RECOMMEND_FILL_INFO_SHOWED_SIZE, 0) < 2) {
                    if (PreferenceServices.getStore().getInt(LoginSettingKey.SUPER_USER_COUNT, 0) + PreferenceServices.getStore().getInt(LoginSettingKey.LIKE_USER_COUNT, 0) + PreferenceServices.getStore().getInt(LoginSettingKey.PASS_USER_COUNT, 0) > 5) {
                        return true
                    }
                }
            }
        }
        return false
    }
}
