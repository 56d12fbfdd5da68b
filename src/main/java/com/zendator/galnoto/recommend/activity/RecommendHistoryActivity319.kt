/*
 * Hosts a Compose page with like and pass history tabs. It connects the screen's callbacks to
 * RecommendHistoryViewModel and turns the view model's one-shot effects into match screens, bottom
 * views and windows. initData registers three activity-result callbacks under string keys, and the
 * preview openers and getResultLauncher later look those launchers up by the same keys. Each
 * preview opener stores the tapped bean in the view model before launching, and a RESULT_OK result
 * is then handed to applyPreviewResultLike or applyPreviewResultPass. Purchase-window calls go
 * through a proxy that is detached in onBeforeDestroy.
 */
package com.zendator.galnoto.recommend.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.notification3.NotificationPermissionScreen
import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.framework.data.recommend.LikeTodayBean
import com.zendator.framework.data.recommend.PassTodayBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.base.mvp.ViewImp
import com.zendator.galnoto.base.mvp.showComposeWindow
import com.zendator.galnoto.base.mvvm.BaseComposeActivity
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.recommend.match.RecommendMatchSuccessLauncher
import com.zendator.galnoto.recommend.viewmodel.RecommendHistoryEffect
import com.zendator.galnoto.recommend.viewmodel.RecommendHistoryViewModel
import com.zendator.galnoto.recommend.widget.RecommendImportWindowProvider
import com.zendator.galnoto.screen.recommend.RecommendHistory319Screen
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.superlike.SuperLikeAction
import com.zendator.galnoto.superlike.SuperLikeResultHost
import com.zendator.galnoto.tools.notification.NotificationPermissionManager
import com.zendator.galnoto.user.ChatPreviewGate
import com.zendator.galnoto.user.beans.SimpleUserInfo
import com.zendator.galnoto.user.utils.UserUtils
import com.zendator.galnoto.user.view.IPurchaseSuperView
import com.zendator.galnoto.user.view.PurchaseSuperViewProxy
import com.zendator.galnoto.views.bottommenu.BottomViewProvider

/**
 * Implements SuperLikeResultHost by handing out the launcher registered under the super-like key,
 * and implements IPurchaseSuperView by forwarding every call to purchaseSuperViewProxy.
 */
class RecommendHistoryActivity319 : BaseComposeActivity<RecommendHistoryViewModel>(
    RecommendHistoryViewModel::class.java
), IPurchaseSuperView, SuperLikeResultHost {

    /**
     * All IPurchaseSuperView methods delegate to this proxy. It is detached in onBeforeDestroy.
     */
    private val purchaseSuperViewProxy = PurchaseSuperViewProxy()
    // The purchase window's host: this page's windows through the MVP view that the proxy takes.
    private val purchaseWindowView by lazy { ViewImp(this) }
    /**
     * Replaced on each super-like send in onLikeSuperClick and null before the first one, so the
     * result callback and onBackPressed see only the latest action.
     */
    private var superLikeAction: SuperLikeAction? = null
    private var exchangeTvSuperNum: TextView? = null
    private var exchangeTvCanSuper: TextView? = null
    private var exchangeTvShare: TextView? = null

    @Composable
    override fun InitView() {
        setSystemBarMix(true, true)
        // collectAsState recomposes the screen each time the view model emits a new uiState.
        val uiState by viewModel.uiState.collectAsState()

        // Keyed on Unit, so recomposition does not restart the collector; it runs while InitView
        // stays in composition and passes each effect to dispatchEffect.
        LaunchedEffect(Unit) {
            viewModel.effects.collect { effect ->
                dispatchEffect(effect)
            }
        }

        // Tab changes go straight to the view model, while avatar and icon taps go through the
        // private helpers below, which check state and privilege first.
        RecommendHistory319Screen(
            state = uiState,
            onBack = { finish() },
            onTabSelected = { viewModel.onTabSelected(it) },
            onLikeSubTabSelected = { viewModel.onLikeSubTabSelected(it) },
            onLikeAvatarClick = { openLikePreview(it) },
            onLikeSuperClick = { onLikeSuperClick(it) },
            onPassAvatarClick = { openPassPreview(it) },
            onPassIconClick = { onPassIconClick(it) },
            onBuySuperFromLikeHeader = { showBuySuperWindow(true) },
            onSuperGuideFromLikeHeader = { showSuperGuideWindow() },
            onUnlockClick = {
                VipPurchaseActivity.launchVipPurchase(
                    this,
                    4,
                    "undefined",
                    VipPurchaseSource(
                        "心动足迹页面",
                        "挽回心动匹配（心动足迹/无感的人/飞行足迹/点错反悔）"
                    )
                )
            },
            onDismissPassTip = { viewModel.dismissPassTabTip() }
        )
    }

    /**
     * Returns the launcher registered in initData under the same literal key, or null if nothing
     * is registered under it yet.
     */
    override fun getResultLauncher(): ActivityResultLauncher<Intent>? {
        return getActivityResultCallbacks()["super_like_message_activity_result"]
    }

    /**
     * Starts the header refresh and both list loads at view setup; the view model decides whether
     * each load actually runs.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        viewModel.refreshSuperHeader()
        viewModel.loadLikeTodayIfNeeded()
        viewModel.loadPassTodayIfNeeded()
    }

    override fun initData() {
        // All three callbacks act only on RESULT_OK, so a cancelled preview or message screen
        // applies nothing.
        registerActivityResultCallback(PREVIEW_INFO_FROM_PASS_TODAY) { result ->
            if (result.resultCode == RESULT_OK) {
                viewModel.applyPreviewResultPass(result.data)
            }
        }
        registerActivityResultCallback(PREVIEW_INFO_FROM_LIKE_TODAY) { result ->
            if (result.resultCode == RESULT_OK) {
                viewModel.applyPreviewResultLike(result.data)
            }
        }
        // This key must match the literal in getResultLauncher. The result goes to the current
        // superLikeAction, and it is dropped if no send has happened yet.
        registerActivityResultCallback(
            "super_like_message_activity_result",
            ActivityResultCallback { result: ActivityResult ->
                if (result.resultCode == RESULT_OK) {
                    superLikeAction?.handleResult(result.data)
                }
            })
        // Runs after the three registrations, at the end of initData.
        viewModel.applyIntent(intent)
    }

    override fun initEvent() {}

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back is swallowed only when tab 0 is selected and the current super-like action reports
        // its message dialog as showing. On any other tab, or with no action yet, back proceeds
        // normally.
        if (viewModel.uiState.value.selectedTab == 0 && superLikeAction?.isMessageDialogShowing == true) return
        super.onBackPressed()
    }

    override fun onBeforeDestroy() {
        // Detaches the purchase proxy, removes a statistics parameter and clears the app-wide
        // report cache when the page goes away.
        detachPurchaseSuperView()
        StatisticsManager.getInstance().removeParameter(PointConstants.friend_comment_invite_show.key)
        GalnoToApplication.getAppRunCache().userReportCache.clear()
    }

    private fun dispatchEffect(effect: RecommendHistoryEffect) {
        // The when covers every effect type with a separate branch. The two return statements end
        // dispatchEffect early when a provider yields no view.
        when (effect) {
            is RecommendHistoryEffect.MatchLike -> RecommendMatchSuccessLauncher.show(
                this,
                false,
                false,
                4,
                effect.match,
                effect.bean.uid,
                effect.bean.avatar,
                effect.bean.gender,
                true
            )

            is RecommendHistoryEffect.MatchPass -> {
                // A null match sid is sent as an empty string. The liked-me cache is then cleared
                // and its count marked unavailable before the match screen opens.
                UserUtils.trackMatchByType(viewModel.httpTag, effect.bean.uid, effect.match.sid ?: "", effect.match.match, effect.match.qaBranch)
                GalnoToApplication.getAppRunCache().likedMeUsersCache.clearUserData()
                GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeNumToUnavailable()
                // The fourth argument is 2 when the pass bean's judge is 1, and 4 otherwise. For
                // example, judge 0 gives 4, the same value MatchLike always passes.
                RecommendMatchSuccessLauncher.show(
                    this,
                    false,
                    false,
                    if (effect.bean.judge == 1) 2 else 4,
                    effect.match,
                    effect.bean.uid,
                    effect.bean.avatar,
                    effect.bean.gender,
                    true
                )
            }

            is RecommendHistoryEffect.SuperLikedNotice -> {
                // If the provider returns null, nothing is shown for this effect.
                val view = BottomViewProvider.getInstance().createAdLimitView(
                    this,
                    effect.gender,
                    effect.silent,
                    effect.comment,
                    this
                ) ?: return
                showBottomView(view)
            }

            is RecommendHistoryEffect.NoNotificationWindow -> {
                showComposeWindow({
                    // The effect's gender fills the format argument of the window text, and
                    // closing without confirming only dismisses the window.
                    NotificationPermissionScreen(getString(R.string.import_no_and_open_t1, effect.gender), null, onConfirm = {
                        dismissImportantWindow(null)
                        // Open the settings page only after the window has been dismissed
                        window.decorView.postDelayed({ NotificationPermissionManager.jumpNotificationPermissionSetting(this) }, 150)
                    }, onClose = { dismissImportantWindow(null) })
                })
            }
            is RecommendHistoryEffect.ExchangeSuccessRefreshBottom -> refreshExchangeBottomIfVisible()
            is RecommendHistoryEffect.ShowSuperLikeGuide -> {
                // A null guide view shows nothing; otherwise the guide's own close action
                // dismisses the important window.
                val view = RecommendImportWindowProvider.getInstance().superGuideForExchange(this) {
                        dismissImportantWindow(null)
                    } ?: return
                showImportantWindow(view, null)
            }
        }
    }

    /**
     * The click is logged first, with a label chosen by likeSubTab (0 or any other value), so
     * clicks rejected by the checks below are still counted.
     */
    private fun onLikeSuperClick(bean: LikeTodayBean) {
        StatisticsManager.getInstance().postSourceEvent(
            PointConstants.likelist_superlike_click,
            if (viewModel.uiState.value.likeSubTab == 0) {
                "心动足迹全部列表"
            } else {
                "心动足迹等TA回应列表"
            }
        )
        // Rows whose judge is 2 or higher do nothing. Users without super privilege get the VIP
        // purchase page instead of a send.
        if (bean.judge >= 2) return
        if (!GalnoToApplication.getMyProfile().inSuperPrivilege()) {
            VipPurchaseActivity.launchVipPurchase(
                this,
                4,
                "undefined",
                VipPurchaseSource(
                    "心动足迹页面",
                    "挽回心动匹配（心动足迹/无感的人/飞行足迹/点错反悔）"
                )
            )
            return
        }
        // Stored before sending, the same way openLikePreview does, so the view model holds the
        // bean this action targets.
        viewModel.pendingLikePreview = bean
        // A fresh action is built on each click and replaces the previous one in superLikeAction,
        // so only the latest send can receive the message result.
        val action = SuperLikeAction(
            bean.uid,
            bean.name,
            bean.avatar,
            bean.gender, 
            PointConstants.joinFrom(
                viewModel.uiState.value.routeFromLike,
                if (viewModel.uiState.value.likeSubTab == 0) "心动足迹全部列表" else "心动足迹等TA回应列表"
            ),2,  this,this)
        superLikeAction = action
        // On success, the view model applies the returned result to this bean. On failure, only
        // the message text is shown as a toast.
        action.send(object : HttpListener<SuperLikeAction.Result> {
            override fun requestSuccess(t: SuperLikeAction.Result) {
                viewModel.applySuperLikeSuccess(bean, t)
            }

            override fun requestFailed(code: Int, msg: String) {
                showToast(msg)
            }
        })
    }

    private fun onPassIconClick(bean: PassTodayBean) {
        // Pass rows with a judge of 1 or more are ignored, which is a lower cutoff than the like
        // tab's 2. Without privilege, the VIP page opens with the pass-page source.
        if (bean.judge >= 1) return
        if (GalnoToApplication.getMyProfile().inSuperPrivilege()) {
            viewModel.onPassLikeClick(bean)
        } else {
            VipPurchaseActivity.launchVipPurchase(
                this,
                4,
                "undefined",
                VipPurchaseSource(
                    "无感的人页面",
                    "挽回心动匹配（心动足迹/无感的人/飞行足迹/点错反悔）"
                )
            )
        }
    }

    /**
     * Only status -2 or -1 is passed through as a status; every other status sends null. regard
     * counts only for status 1, with null read as 0; for example, status 1 with a null regard
     * sends 0. The comment flag needs both canComment true and status 1. status 0 makes the flag
     * before it false.
     */
    private fun openLikePreview(bean: LikeTodayBean) {
        viewModel.pendingLikePreview = bean
        ChatPreviewGate.showPreviewInfoFromLikeToday(
            this,
            bean.uid,
            bean.gender,
            bean.judgeAt,
            if (bean.status == -2 || bean.status == -1) bean.status else null,
            PointConstants.joinFrom(
                viewModel.uiState.value.routeFromLike,
                if (viewModel.uiState.value.likeSubTab == 0) "心动足迹全部列表" else "心动足迹等TA回应列表"
            ),
            if (bean.status == 1) bean.regard ?: 0 else 0,
            bean.status != 0,
            bean.canComment == true && bean.status == 1,
            false,
            getActivityResultCallbacks()[PREVIEW_INFO_FROM_LIKE_TODAY]
        )
    }

    /**
     * likeMe is sent as 1 or 0, and the result comes back through the launcher registered under
     * the pass key.
     */
    private fun openPassPreview(bean: PassTodayBean) {
        viewModel.pendingPassPreview = bean
        ChatPreviewGate.showPreviewInfoFromPassToday(
            this,
            bean.uid,
            viewModel.uiState.value.routeFromPass,
            if (bean.likeMe) 1 else 0,
            bean.judge,
            getActivityResultCallbacks()[PREVIEW_INFO_FROM_PASS_TODAY]
        )
    }

    /**
     * Copies the current superNum and canSuper into the text views when they exist. For example,
     * canSuper 0 hides the share view and canSuper 3 shows it.
     */
    private fun refreshExchangeBottomIfVisible() {
        val state = viewModel.uiState.value
        exchangeTvSuperNum?.text = String.format(getString(R.string.void_4482), state.superNum)
        exchangeTvCanSuper?.text = state.canSuper.toString()
        exchangeTvShare?.visibility = if (state.canSuper < 1) View.GONE else View.VISIBLE
    }

    /**
     * A true argument picks a like label by likeSubTab (0 or any other value); false picks the
     * pass label.
     */
    private fun showBuySuperWindow(isLikedToday: Boolean) {
        val source = if (isLikedToday) {
            if (viewModel.uiState.value.likeSubTab == 0) {
                "心动足迹全部列表"
            } else {
                "心动足迹等TA回应列表"
            }
        } else {
            "进无感的人"
        }
        // This calls the page's own override, which forwards to the proxy. The start extra
        // key_from is joined with the source label plus a suffix.
        preparePurchaseSuperWindow(
            this,
            PointConstants.joinFrom(intent.getStringExtra("key_from"), source + "点购买"),
            null,
            this,
            purchaseWindowView
        ) {
            // The vipClick callback opens VIP purchase with 0 as its second argument and a source
            // naming the super-like purchase window.
            VipPurchaseActivity.launchVipPurchase(
                this,
                0,
                "点击超喜欢购买弹窗上的“开通VIP，每天一个超喜欢”按钮",
                VipPurchaseSource(
                    "购买超喜欢弹窗",
                    "每天1次免费超喜欢"
                )
            )
        }
    }

    /**
     * Shows nothing when the provider returns no view, and otherwise shows the guide as an
     * important window.
     */
    private fun showSuperGuideWindow() {
        val view = RecommendImportWindowProvider.getInstance().superGuide(this) {
                dismissImportantWindow(null)
            } ?: return
        showImportantWindow(view, null)
    }

    override fun preparePurchaseSuperWindow(
        context: Context,
        from: String,
        user: SimpleUserInfo?,
        baseView: IBaseView?,
        iView: IView?,
        vipClick: (() -> Unit)?
    ) {
        // Forwards unchanged; the proxy does the work that lets IPurchaseSuperView be satisfied by
        // delegation.
        purchaseSuperViewProxy.preparePurchaseSuperWindow(context, from, user, baseView, iView, vipClick)
    }

    override fun showPurchaseSuperWindow(
        context: Context,
        user: SimpleUserInfo?,
        info: PayListGroupBean,
        iView: IView?,
        vipClick: (() -> Unit)?
    ) {
        purchaseSuperViewProxy.showPurchaseSuperWindow(context, user, info, iView, vipClick)
    }

    /**
     * Also called from onBeforeDestroy, so the proxy is released when the page closes.
     */
    override fun detachPurchaseSuperView() = purchaseSuperViewProxy.detachPurchaseSuperView()

    companion object {
        // Keys shared between the registrations in initData and the lookups in the preview
        // openers.
        private const val PREVIEW_INFO_FROM_PASS_TODAY = "preview_info_from_pass_today"
        private const val PREVIEW_INFO_FROM_LIKE_TODAY = "preview_info_from_like_today"

        // Puts key_from, which showBuySuperWindow reads back, and pass_history into the intent
        // that initData passes to applyIntent.
        fun start(context: Context, passHistory: Boolean, from: String) {
            context.startActivity(Intent(context, RecommendHistoryActivity319::class.java).apply {
                putExtra("key_from", from)
                putExtra("pass_history", passHistory)
            })
        }
    }
}
