package com.zendator.galnoto.main

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import android.view.LayoutInflater
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.event.EventListener
import app.event.bus.EventBus
import app.log.AppLog
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.network.NetworkResult
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.core.runtime.RunCacheServices
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseFragmentWrapper
import com.zendator.galnoto.base.mvp.BaseShallActivityWrapper
import com.zendator.galnoto.flash.guide.FlashGuideBannerView
import com.zendator.galnoto.flash.guide.api.GetFlashGuideBannerApi
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.databinding.ActivityMainTabBinding
import com.zendator.galnoto.im.notification.NotificationShallController
import com.zendator.galnoto.main.fragment.MainTabDiscoverFragment
import com.zendator.galnoto.main.fragment.MainTabFrozenFragment
import com.zendator.galnoto.main.fragment.MainTabMineFragment
import com.zendator.galnoto.main.fragment.MainTabRecommendFragment
import com.zendator.galnoto.main.fragment.MainTabSessionFragment
import com.zendator.galnoto.main.model.MainTabSessionModel
import com.zendator.galnoto.main.controller.BrileVioAfterMatchConflictSnapshot
import com.zendator.galnoto.main.controller.BrileVioAfterMatchController
import com.zendator.galnoto.main.controller.BrileVioAfterMatchHostPort
import com.zendator.galnoto.main.controller.BrileVioAfterMatchProfileReader
import com.zendator.galnoto.main.controller.BrileVioAfterMatchProfileSnapshot
import com.zendator.galnoto.main.controller.BrileVioAfterMatchRequestResult
import com.zendator.galnoto.main.controller.BrileVioAfterMatchRequester
import com.zendator.galnoto.main.controller.BrileVioAfterMatchState
import com.zendator.galnoto.main.controller.BrileVioAfterMatchTimePolicy
import com.zendator.galnoto.main.controller.FlashGuideHostState
import com.zendator.galnoto.main.controller.FlashGuideOutput
import com.zendator.galnoto.main.controller.FlashGuidePreferenceStore
import com.zendator.galnoto.main.controller.FlashGuideRequestResult
import com.zendator.galnoto.main.controller.MainTabFlashGuideController
import com.zendator.galnoto.main.controller.PreferenceBrileVioAfterMatchStore
import com.zendator.galnoto.main.fragment.BaseMainFragment
import com.zendator.galnoto.main.fragment.InputFragment
import com.zendator.galnoto.main.listener.MainFragmentListener
import com.zendator.galnoto.main.listener.OnMainAllFragmentListener
import com.zendator.galnoto.main.listener.RecommendControlListener
import com.zendator.galnoto.main.listener.RedDotChangeListener
import com.zendator.galnoto.main.presenter.MainTabPresenter
import com.zendator.galnoto.main.presenter.RecommendMatchCompletionPendingDelegate
import com.zendator.galnoto.main.utils.MainTabUtils
import com.zendator.galnoto.main.view.IMainTabFragment
import com.zendator.galnoto.main.view.IMainTabView
import com.zendator.galnoto.main.window.CertifyResultWindowExecutor
import com.zendator.galnoto.main.window.NewLikeMeWindowExecutor
import com.zendator.galnoto.main.window.VerifyResultWindowExecutor
import com.zendator.galnoto.main.window.MainTabWindowController
import com.zendator.galnoto.main.window.WindowController
import com.zendator.galnoto.recommend.likedmeinduction.BrileVioAfterMatchCardView
import com.zendator.galnoto.recommend.likedmeinduction.api.GetBlackVipInductionApi
import com.zendator.galnoto.recommend.likedmeinduction.model.BrileVioAfterMatchCardModel
import com.zendator.galnoto.recommend.matchsuccess.model.RecommendMatchCompletionContract
import com.zendator.galnoto.recommend.matchsuccess.model.RecommendMatchCompletionInput
import com.zendator.galnoto.regard.activity.RegardNotificationActivity
import com.zendator.galnoto.regard.bean.NewRegardReceivedBean
import com.zendator.galnoto.screen.liked.bean.NewLikedMeBean
import com.zendator.galnoto.setting.TestSettingUtils
import com.zendator.galnoto.user.beans.CheckUpdateBean
import com.zendator.galnoto.user.fragment.MainHomeFragment
import com.zendator.galnoto.user.liked.LikedMeRouter
import com.zendator.galnoto.user.theone.bean.TheOneStateBean
import com.zendator.galnoto.views.UpdateDialog
import com.zendator.library.shall.IShallAction
import com.zendator.library.shall.IShallListener
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.user.verify.certify.activity.RealPersonCertifyActivity
import com.zendator.galnoto.user.widget.UserImportantWindowProvider
import com.zendator.shared.data.user.RealPersonCertifyAction
import home.view.ScreenView
import main.view.CountCallback
import main.view.LikeMeRedirectView
import main.view.VisibilityView
import window.tags.ImportantWindowCallback

/**
 * 主页面: the four main tabs (推荐/发现/消息/我的, MainTabUtils.INDEX_MAIN_TAB_*) above
 * MainTabBottomNavigationLayout. A frozen account shows MainTabFrozenFragment in place of the
 * tabs. PosterFragment, the login flow and notification routes open it; "shall_json" carries a
 * jump target and "main_tab" the tab to show.
 */
class MainTabMvpActivity : BaseShallActivityWrapper<MainTabPresenter, ActivityMainTabBinding>(),
    IMainTabView, OnMainAllFragmentListener {

    private lateinit var binding: ActivityMainTabBinding

    /** Tab fragments by index; each is created the first time its tab is shown, the session tab at the start. */
    private val tabFragments = arrayOfNulls<Fragment>(4)
    private var currentIndex = -1
    private var frozenFragment: MainTabFrozenFragment? = null

    /** Routes queued from a notification or deep link; the tab fragments take them in shall(). */
    var shallListener: IShallListener? = null
        private set

    val windowHost: WindowController by lazy { WindowController(this) }
    private val mainTabWindowController by lazy { MainTabWindowController(this) }

    val redDotChangeListener: RedDotChangeListener get() = this
    val onMainAllFragmentListener: OnMainAllFragmentListener
        @JvmName("mainAllFragmentListener") get() = this

    fun getOnMainAllFragmentListener(): OnMainAllFragmentListener = this

    /**
     * The host that the tab pages call. A separate object: its showForbiddenPage and
     * getCurrentFragmentName take other forms than IMainTabView's.
     */
    val mainFragmentListener: MainFragmentListener = object : MainFragmentListener {
        override fun windowController(): MainTabWindowController = mainTabWindowController

        override fun qaTabTipShowed(): Boolean = this@MainTabMvpActivity.qaTabTipShowed()

        override fun checkTheOne() {
            presenter?.checkTheOne()
        }

        override fun onTheOneStatusChanged() = notifyTheOneStatusChanged()

        override fun onInDiscountTL(newTL: Boolean) {
            (tabFragments[MainTabUtils.INDEX_MAIN_TAB_RECOMMEND] as? RecommendControlListener)?.onInDiscountTL(newTL)
        }

        /** The recommend tab, created (not shown) if it was not yet; null while no tab of this version takes its calls. */
        override fun getRecommendControlListener(): RecommendControlListener? =
            tabFragment(MainTabUtils.INDEX_MAIN_TAB_RECOMMEND) as? RecommendControlListener

        override fun showBubbleTip(type: Int, show: Boolean, value: Any?) = showSessionBubbleTip(type, show, value)

        override fun showForbiddenPage(error: String?) = this@MainTabMvpActivity.showForbiddenPage(error.orEmpty())

        override fun onShownCertifyResult() = removeCertifyResultWindow()

        override fun showOrHideMainTab(isHide: Boolean) = if (isHide) animHideTab() else animShowTab()

        override fun showCertifyResultWindow(faceState: Int, source: String?) =
            this@MainTabMvpActivity.showCertifyResultWindow(faceState, source.orEmpty())

        override fun setTabBarOverlayMaskVisible(visible: Boolean) =
            this@MainTabMvpActivity.setTabBarOverlayMaskVisible(visible)

        override fun fadeTabBar(alpha: Float, duration: Long) = this@MainTabMvpActivity.fadeTabBar(alpha, duration)

        override fun onFrozen() = showMainTabFrozen(currentIndex)

        /** The account is no longer frozen: the tabs come back, on the recommend tab, which fetches the cards that the frozen answer (303) left out. */
        override fun onWakeup() {
            showTab(MainTabUtils.INDEX_MAIN_TAB_RECOMMEND)
            (tabFragments[MainTabUtils.INDEX_MAIN_TAB_RECOMMEND] as? MainTabRecommendFragment)?.getRecommendFragment()?.refreshRecommend()
        }

        override fun forbiddenMsg(): String = presenter?.model?.forbiddenMsg.orEmpty()

        override fun removeOutMission(mission: String) {
            (tabFragments[MainTabUtils.INDEX_MAIN_TAB_RECOMMEND] as? RecommendControlListener)?.removeOutMission(mission)
        }

        override fun onFlashGuideHostStateChanged() = flashGuide.onHostStateChanged(getFlashGuideHostState() ?: FlashGuideHostState())

        override fun receivedRegard() = fetchNewReceivedRegard()

        override fun fullShow(): Boolean = this@MainTabMvpActivity.fullShow()

        override fun getCurrentFragmentName(): String = this@MainTabMvpActivity.getCurrentFragmentName().orEmpty()

        override fun hideExplorePreview(): Boolean = false

        override fun getMatchActivityResultLauncher(): ActivityResultLauncher<Intent> = matchActivityResultLauncher

        /** The match screen opened with this id: its result (RESULT_OK, show_window) then completes the match. */
        override fun onRecommendMatchCompletionIdIssued(completionId: String?) {
            completionId?.let { matchCompletion.registerExpectedCompletionId(it) }
        }

        override fun onBrileVioAfterMatchPrimary(presentationId: String) = afterMatch.onPresentationConfirmed(presentationId)

        override fun onBrileVioAfterMatchLater(presentationId: String) = afterMatch.onPresentationDismissed(presentationId)

        /** The recommend flow was left: a completion not yet shown is dropped, a shown card is hidden. */
        override fun onBrileVioAfterMatchFlowLeft() = matchCompletion.onFlowLeft { afterMatch.cancelPending(); afterMatch.hidePresented() }

        override fun onBrileVioAfterMatchRecommendationRefreshed() {
            matchCompletion.onFlowEntered()
            afterMatch.recheckRequesting()
        }

        override fun brileVioAfterMatchPresentation(): BrileVioAfterMatchState.Presented? = afterMatch.getPresented()

        override fun restoreBrileVioAfterMatchPresentation(model: BrileVioAfterMatchCardModel) {
            afterMatch.restorePresentation(model)
        }
    }

    override fun windowController(): MainTabWindowController = mainTabWindowController

    /**
     * The host of the tab pages built on InputFragment (recommend, session, frozen, group): the same
     * host as mainFragmentListener, under the names those pages call.
     */
    private val inputHost: LikeMeRedirectView = object : LikeMeRedirectView {
        override fun bindRedirectCard(model: BrileVioAfterMatchCardModel) =
            mainFragmentListener.restoreBrileVioAfterMatchPresentation(model)

        override fun clearRedirectState() = mainFragmentListener.onBrileVioAfterMatchFlowLeft()

        /** The One page emptied after a quit (its only caller): the tabs show the status anew. */
        override fun dismissRedirect() = mainFragmentListener.onTheOneStatusChanged()

        override fun getActivityResultLauncher(): ActivityResultLauncher<*> = matchActivityResultLauncher

        override fun getCurrentUserId(): String = mainFragmentListener.getCurrentFragmentName()

        override fun getPresentedState(): BrileVioAfterMatchState.Presented? =
            mainFragmentListener.brileVioAfterMatchPresentation()

        override fun hideTip() = mainFragmentListener.onShownCertifyResult()

        override fun isLikeMeEnabled(): Boolean = mainFragmentListener.fullShow()

        override fun isRedirectShown(): Boolean = mainFragmentListener.hideExplorePreview()

        override fun navigateTo(target: String) = mainFragmentListener.onBrileVioAfterMatchPrimary(target)

        /** The recommend pages hand the match screen this as its completion recorder (RenriToNavigator). */
        override fun onRedirectSelected(target: String) = mainFragmentListener.onRecommendMatchCompletionIdIssued(target)

        override fun onWakeup() = mainFragmentListener.onWakeup()

        override fun refreshCards() = mainFragmentListener.onBrileVioAfterMatchRecommendationRefreshed()

        override fun resetRedirect() = mainFragmentListener.onTheOneStatusChanged()

        override fun setLikeMeVisible(visible: Boolean) = mainFragmentListener.showOrHideMainTab(!visible)

        override fun setSwipeEnabled(enabled: Boolean) = mainFragmentListener.onInDiscountTL(enabled)

        override fun setTipVisible(visible: Boolean) = mainFragmentListener.setTabBarOverlayMaskVisible(visible)

        override fun showBubbleTip(type: Int, show: Boolean, extra: Any?) = mainFragmentListener.showBubbleTip(type, show, extra)

        override fun showLikeMeCard() = mainFragmentListener.checkTheOne()

        override fun showMessage(message: String) = mainFragmentListener.showForbiddenPage(message)

        override fun showRedirectDialog() = mainFragmentListener.onFlashGuideHostStateChanged()

        override fun showRedirectTip(type: Int, text: String) = mainFragmentListener.showCertifyResultWindow(type, text)

        override fun showToast(message: String) = showTextToast(this@MainTabMvpActivity, Toast.LENGTH_SHORT, message)

        override fun trackRedirect(event: String) = mainFragmentListener.showForbiddenPage(event)

        override fun getWindowHost(): WindowController = this@MainTabMvpActivity.windowHost

        override fun getRedirectSource(): String = mainFragmentListener.forbiddenMsg()

        override fun goBack() = mainFragmentListener.onFrozen()
    }

    fun getWindowPresenter(): LikeMeRedirectView = inputHost

    /** The session list reports its unread total here; the bottom bar shows it on the session tab. */
    fun getCountPresenter(): CountCallback = CountCallback { count ->
        binding.mainBottomNavigation.setUnreadCount(count > 0, count)
    }

    /** No page of this app implements VisibilityView; the session pages keep what they get and call none of it. */
    fun getAiPresenter(): VisibilityView? = null

    /** Windows that open as screens of their own report their close by name; the queue moves on. */
    private val windowDismissListener = EventListener { _, data ->
        (data?.payload as? String)?.let { mainTabWindowController.onWindowDismissed(it) }
    }

    /**
     * The recommend tab starts the match screen through this launcher. A result that returns the
     * completion id that the screen was opened with completes the match: once this page has the
     * window's focus again, the after-match card may ask for the likers' avatars and show.
     */
    private val matchActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val input = RecommendMatchCompletionInput(
                result.resultCode == RESULT_OK,
                result.data?.getBooleanExtra(RecommendMatchCompletionContract.EXTRA_SHOW_WINDOW, false) == true,
                result.data?.getStringExtra(RecommendMatchCompletionContract.EXTRA_COMPLETION_ID),
            )
            if (matchCompletion.stageReturnedResult(input)) {
                matchCompletion.takePendingOutcome()?.let { afterMatch.onMatchCompleted(it) }
                if (hasWindowFocus()) binding.root.post { afterMatch.evaluatePending() }
            }
        }

    private val matchCompletion = RecommendMatchCompletionPendingDelegate()

    /** 匹配成功后去看喜欢: a card of three likers' blurred avatars over the recommend tab. */
    private val afterMatchCard by lazy { overlay(BrileVioAfterMatchCardView(this), ViewGroup.LayoutParams.MATCH_PARENT) }

    private val afterMatch: BrileVioAfterMatchController by lazy {
        BrileVioAfterMatchController(
            lifecycleScope,
            PreferenceBrileVioAfterMatchStore(),
            BrileVioAfterMatchTimePolicy(),
            object : BrileVioAfterMatchRequester {
                override suspend fun request(): BrileVioAfterMatchRequestResult =
                    when (val result = GetBlackVipInductionApi(TAG).await()) {
                        is NetworkResult.Success -> BrileVioAfterMatchRequestResult.Success(result.data)
                        else -> BrileVioAfterMatchRequestResult.Failure
                    }
            },
            object : BrileVioAfterMatchProfileReader {
                override fun read(): BrileVioAfterMatchProfileSnapshot {
                    val profile = AccountRuntimeServices.myProfileStore.get()
                    return BrileVioAfterMatchProfileSnapshot(
                        GalnoToApplication.appComponents.featureFlags?.isFeature359Enabled(),
                        profile.inBlackPrivilege(),
                        profile.getTargetGenderText(),
                    )
                }
            },
            afterMatchHost,
        )
    }

    private val afterMatchHost: BrileVioAfterMatchHostPort = object : BrileVioAfterMatchHostPort {
        override fun readConflictSnapshot() = BrileVioAfterMatchConflictSnapshot(
            isPrimaryHostTop = !isFinishing,
            isHostResumed = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED),
            hasWindowFocus = hasWindowFocus(),
            isInRecommendationFlow = currentIndex == MainTabUtils.INDEX_MAIN_TAB_RECOMMEND && frozenFragment?.isVisible != true,
            hasImportantWindow = mainTabWindowController.hasBlockingWindowForFlashGuide(),
            importantWindowDescriptions = mainTabWindowController.blockingWindowNamesForFlashGuide(),
        )

        override fun isCardMounted(presentationId: String) = afterMatchCard.matchesPresentationId(presentationId)

        override fun mountCard(model: BrileVioAfterMatchCardModel): Boolean {
            val shown = afterMatchCard.show(
                model,
                { afterMatch.onPresentationConfirmed(model.presentationId) },
                { afterMatch.onPresentationDismissed(model.presentationId) },
            )
            if (shown) setFlashGuideBarrier(true)
            return shown
        }

        override fun setFlashGuideBarrier(visible: Boolean) = flashGuide.onBrileVioAfterMatchBarrierChanged(visible)

        override fun clearCard(presentationId: String) {
            if (!afterMatchCard.matchesPresentationId(presentationId)) return
            afterMatchCard.hide()
            setFlashGuideBarrier(false)
        }

        override fun navigateToLikedMe() = LikedMeRouter.startLikedMe(this@MainTabMvpActivity, from = TAG)

        override fun trackPopup() = AppLog.debug(TAG, "after-match card shown")

        override fun trackClose() = AppLog.debug(TAG, "after-match card closed")

        override fun trackClick() = AppLog.debug(TAG, "after-match card: view all")
    }

    /** 闪聊引导 banner: at the top of the session list or the empty recommend page (MainTabFlashGuideController decides when). */
    private val flashGuideBanner by lazy { overlay(FlashGuideBannerView(this), ViewGroup.LayoutParams.WRAP_CONTENT) }

    private val flashGuide: MainTabFlashGuideController by lazy {
        val store = PreferenceServices.getStore()
        MainTabFlashGuideController(
            lifecycleScope,
            object : FlashGuidePreferenceStore {
                override var lastShownAt: Long
                    get() = store.getLong(LoginSettingKey.FLASH_GUIDE_LAST_SHOWN_AT, 0L)
                    set(value) = store.put(LoginSettingKey.FLASH_GUIDE_LAST_SHOWN_AT, value)
                override var activeCloseCount: Int
                    get() = store.getInt(LoginSettingKey.FLASH_GUIDE_ACTIVE_CLOSE_COUNT, 0)
                    set(value) = store.put(LoginSettingKey.FLASH_GUIDE_ACTIVE_CLOSE_COUNT, value)
            },
            object : FlashGuideOutput {
                override fun showBanner(waitingUserCount: Int) = showFlashGuideBanner(waitingUserCount)
                override fun dismissBanner() = dismissFlashGuideBanner()
                override fun trackPopup() = AppLog.debug(TAG, "flash guide banner shown")
                override fun trackClose() = AppLog.debug(TAG, "flash guide banner closed")
                override fun trackEnter() = AppLog.debug(TAG, "flash guide banner: join flight")
                override fun enterFlightAndAutoStart() = this@MainTabMvpActivity.enterFlightAndAutoStart()
            },
            {
                when (val result = GetFlashGuideBannerApi(TAG).await()) {
                    is NetworkResult.Success -> FlashGuideRequestResult.Success(result.data)
                    else -> FlashGuideRequestResult.Failure
                }
            },
            { getFlashGuideHostState() ?: FlashGuideHostState() },
            { GalnoToApplication.getAbTestKit()?.flashGuideBanner347 == true },
            { GalnoToApplication.getGalnoToData().userId },
            { TestSettingUtils.flashGuideWindowStartMinute },
            { TestSettingUtils.flashGuideWindowEndMinute },
        )
    }

    /** Adds [view] over the tabs, across the top of the page. */
    private fun <V : FrameLayout> overlay(view: V, height: Int): V = view.also {
        binding.root.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP))
    }

    override fun createBinding(): ActivityMainTabBinding {
        binding = ActivityMainTabBinding.inflate(LayoutInflater.from(this))
        return binding
    }

    override fun createPresenter(): MainTabPresenter {
        return MainTabPresenter(this, this)
    }

    override fun initState(savedInstanceState: Bundle?) {}

    override fun initView() {
        binding.mainBottomNavigation.setActionClick { _, index -> showTab(index) }
    }

    override fun initData() {
        // Fragments that the system restored are taken back by tag, so a tab is never added twice.
        tabFragments.indices.forEach { index ->
            tabFragments[index] = supportFragmentManager.findFragmentByTag(tabName(index))
            (tabFragments[index] as? BaseMainFragment<*, *>)?.mainFragmentListener = mainFragmentListener
            (tabFragments[index] as? InputFragment<*, *>)?.setInput(inputHost)
        }
        frozenFragment = supportFragmentManager.findFragmentByTag(MainTabUtils.MAIN_TAB_FROZEN) as? MainTabFrozenFragment
        frozenFragment?.setInput(inputHost)
        takeTeamInvite(intent.extras)
        // The bottom bar's unread count and the IM revokes come from the session list: its tab starts
        // with the page, hidden till it is shown.
        val session = tabFragment(MainTabUtils.INDEX_MAIN_TAB_SESSION)
        if (!session.isAdded) supportFragmentManager.beginTransaction()
            .add(binding.mainContainer.id, session, tabName(MainTabUtils.INDEX_MAIN_TAB_SESSION)).hide(session).commitNowAllowingStateLoss()
        showTab(readShallJson(intent) ?: tabIndexOf(intent.getStringExtra("main_tab")) ?: MainTabUtils.INDEX_MAIN_TAB_RECOMMEND)
        showRoutedPage()
    }

    override fun initEvent() {
        EventBus.shared.register(arrayOf("on_window_dismiss"), windowDismissListener)
        mainTabWindowController.initWindow.execute()
        // The start-up windows wait first for a start jump to a duo squad; no screen here takes
        // one, so none is pending and the windows go on.
        mainTabWindowController.initWindow.ready(MainTabWindowController.WINDOW_START_JUMP_DUO_SQUAD)
    }

    /** The window's focus comes back after the match screen closes: a completed match's card may show now. */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) afterMatch.evaluatePending()
    }

    /** Back on the tabs (e.g. from The One page where one accepted): a pair to check is checked. */
    override fun onPreResume() {
        presenter?.checkTheOne()
    }

    override fun onPreDestroy() {
        EventBus.shared.unregister(windowDismissListener)
        flashGuide.detach()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        takeTeamInvite(intent.extras)
        (readShallJson(intent) ?: tabIndexOf(intent.getStringExtra("main_tab")))?.let { showTab(it) }
        intent.extras?.let { extras ->
            currentFragment()?.onNewIntent(extras)
                ?: (tabFragments.getOrNull(currentIndex) as? ScreenView)?.restoreState(extras)
        }
        showRoutedPage()
    }

    /** A route to the duo squads (main_tab tab_duo_squad) names the team page of the recommend tab. */
    private var routedRecommendPage: String? = null

    private fun showRoutedPage() {
        routedRecommendPage?.let { routedRecommendPage = null; showMainTabRecommend(it) }
    }

    /**
     * A jump target from the splash, the login or a notification is queued here; the tab
     * fragments take it in shall() and report back through shallCommentFinish. The queue's first
     * command is this page's own, naming its tab in "main_tab": it is taken here, and that tab
     * is returned, so the fragments get the page that opens over it.
     */
    private fun readShallJson(intent: Intent): Int? {
        val shallJson = intent.getStringExtra("shall_json") ?: return null
        AppLog.debug("shall_notification", "main tab shall json:$shallJson")
        val controller = NotificationShallController()
        controller.receiveShallArray(shallJson)?.let { controller.buildShallArray(it) }
        shallListener = controller
        val host = controller.shallCommentReady() ?: return null
        val tab = if (host.className == MainTabMvpActivity::class.java.name) tabIndexOf(host.bundle.getString("main_tab")) else null
        if (tab != null) takeTeamInvite(host.bundle)
        controller.shallCommentFinish(tab != null)
        return tab
    }

    /** A team invite link's code (duo_squad_invite_id) waits for the team page, which joins the team with it. */
    private fun takeTeamInvite(extras: Bundle?) {
        extras?.getString("duo_squad_invite_id")?.let { RunCacheServices.ixlaVoInviteId = it }
    }

    private fun tabIndexOf(mainTab: String?): Int? {
        return when (mainTab) {
            MainTabUtils.TAB_MAIN_RECOMMEND -> MainTabUtils.INDEX_MAIN_TAB_RECOMMEND
            MainTabUtils.TAB_DUO_SQUAD -> MainTabUtils.INDEX_MAIN_TAB_RECOMMEND.also { routedRecommendPage = MainTabUtils.FRAGMENT_DUO_SQUAD }
            MainTabUtils.TAB_EXPLORE, MainTabUtils.TAB_POST, MainTabUtils.TAB_GROUP,
            MainTabUtils.TAB_FLASH, MainTabUtils.TAB_BLIND_BOX -> MainTabUtils.INDEX_MAIN_TAB_DISCOVER
            MainTabUtils.TAB_SESSION, MainTabUtils.TAB_SESSION_RENEW_ACTIVE -> MainTabUtils.INDEX_MAIN_TAB_SESSION
            MainTabUtils.TAB_HOME -> MainTabUtils.INDEX_MAIN_TAB_MINE
            else -> null
        }
    }

    private fun createTab(index: Int): Fragment {
        val fragment = when (index) {
            MainTabUtils.INDEX_MAIN_TAB_DISCOVER -> MainTabDiscoverFragment()
            MainTabUtils.INDEX_MAIN_TAB_SESSION -> MainTabSessionFragment()
            MainTabUtils.INDEX_MAIN_TAB_MINE -> MainTabMineFragment()
            else -> MainTabRecommendFragment()
        }
        (fragment as? BaseMainFragment<*, *>)?.mainFragmentListener = mainFragmentListener
        (fragment as? InputFragment<*, *>)?.setInput(inputHost)
        return fragment
    }

    /** The tab fragment at [index], created and kept if it was not yet; showTab adds it. */
    private fun tabFragment(index: Int): Fragment =
        tabFragments[index] ?: createTab(index).also { tabFragments[index] = it }

    /**
     * Shows the tab at [index] (0..3) and hides the others; the bottom bar and MainTabHolder follow.
     */
    fun showTab(index: Int) {
        if (index !in tabFragments.indices) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        frozenFragment?.let { transaction.hide(it) }
        tabFragments.forEachIndexed { i, fragment ->
            if (i != index && fragment != null) {
                transaction.hide(fragment)
            }
        }
        val fragment = tabFragment(index)
        if (!fragment.isAdded) {
            transaction.add(binding.mainContainer.id, fragment, tabName(index))
        }
        transaction.show(fragment).commitNowAllowingStateLoss()
        currentIndex = index
        // Back on the recommend tab, a match's completion is awaited again.
        if (index == MainTabUtils.INDEX_MAIN_TAB_RECOMMEND) matchCompletion.onFlowEntered()
        binding.mainBottomNavigation.selectTab(index)
        binding.mainBottomNavigation.show()
        MainTabHolder.updateTab(index)
        (fragment as? IMainTabFragment)?.fragmentVisible()
        mainFragmentListener.onFlashGuideHostStateChanged()
    }

    /** Shows the current tab again, so that its fragment hears it is visible (back from the tutorial, request 1040). */
    fun refreshMainTab() = showTab(currentIndex)

    /**
     * A frozen account sees MainTabFrozenFragment over the tabs, without the bottom bar.
     */
    override fun showMainTabFrozen(position: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        tabFragments.forEach { fragment -> fragment?.let { transaction.hide(it) } }
        val fragment = frozenFragment ?: MainTabFrozenFragment().also {
            frozenFragment = it
            it.setInput(inputHost)
            transaction.add(binding.mainContainer.id, it, MainTabUtils.MAIN_TAB_FROZEN)
        }
        transaction.show(fragment).commitNowAllowingStateLoss()
        currentIndex = position
        binding.mainBottomNavigation.hide()
    }

    private fun tabName(index: Int): String {
        return when (index) {
            MainTabUtils.INDEX_MAIN_TAB_DISCOVER -> MainTabUtils.MAIN_TAB_DISCOVER
            MainTabUtils.INDEX_MAIN_TAB_SESSION -> MainTabUtils.MAIN_TAB_SESSION
            MainTabUtils.INDEX_MAIN_TAB_MINE -> MainTabUtils.MAIN_TAB_MINE
            else -> MainTabUtils.MAIN_TAB_RECOMMEND
        }
    }

    private fun currentFragment(): IMainTabFragment? {
        if (frozenFragment?.isVisible == true) {
            return frozenFragment as? IMainTabFragment
        }
        return tabFragments.getOrNull(currentIndex) as? IMainTabFragment
    }

    /** The tab fragment on screen, or null before the first tab is shown. */
    fun getCurrentTab(): IMainTabFragment? = currentFragment()

    /** The tab on screen takes the back key first (e.g. the flash page's stop window); true lets it close the tabs. */
    override fun onBackPressed() {
        if ((currentFragment() as? BaseFragmentWrapper<*>)?.onActivityBackPressed() != false) super.onBackPressed()
    }

    /** The name of the page that the current tab shows, e.g. "RecommendFragment". */
    override fun getCurrentFragmentName(): String? = currentFragment()?.getCurrentFragmentName()
        ?: (tabFragments.getOrNull(currentIndex) as? ScreenView)?.getTitleText()

    /** The name of the tab on screen, e.g. "MainTabRecommendFragment". */
    val currentFragmentName: String
        @JvmName("currentTabName") get() = tabName(currentIndex)

    /** The title of the current tab, as MainTabHolder names it (推荐/发现/消息/我的). */
    val titleText: String
        get() = MainTabHolder.currentTab

    /**
     * 心灵测试蒙层: the Mine tab shows its guide over itself; false when it can't (not on screen,
     * or the guide is not due).
     */
    fun showPrivaTraGuideWindow(listener: IView.OnWindowCancelListener?): Boolean {
        val mineTab = tabFragments[MainTabUtils.INDEX_MAIN_TAB_MINE] as? MainHomeFragment ?: return false
        return mineTab.showPrivaTraGuide(listener)
    }

    /**
     * 认证结果小卡片: the real-person certify result that the certify flow stored. Confirm starts
     * the capture again; either button closes the card, and [listener] hears how it closed.
     */
    override fun showCertifyResultWindow(faceState: Int, source: String, listener: IView.OnWindowCancelListener?) {
        val view = UserImportantWindowProvider.getInstance().createCertifyResultView(
            this, getImportantWindowContainer(), faceState, source,
            object : ImportantWindowCallback {
                override fun onConfirm() {
                    dismissImportantWindow()
                    startActivity(RealPersonCertifyActivity.createIntent(
                        this@MainTabMvpActivity, action = RealPersonCertifyAction.StartCapture))
                }

                override fun onCancel() {
                    dismissImportantWindow()
                }
            })
        showImportantWindow(view, object : MvpView.DialogActionCallback {
            override fun onConfirm() {
                listener?.onWindowDismissed()
            }

            override fun onCancel() {
                listener?.onWindowCancel()
            }
        })
    }

    /** 曝光计划结束: the recommend tab loads the expose result and shows it. */
    fun fetchExposeNum() {
        val recommendTab = tabFragments[MainTabUtils.INDEX_MAIN_TAB_RECOMMEND] as? MainTabRecommendFragment ?: return
        MainTabRecommendFragment.getPresenter(recommendTab)?.loadExposeNum()
    }

    override fun showUpdateDialog(checkUpdateBean: CheckUpdateBean) {
        UpdateDialog.showUpdateDialog(this, checkUpdateBean, false)
    }

    override fun showMainTabSession(forcePage: String?) = showTab(MainTabUtils.INDEX_MAIN_TAB_SESSION)

    override fun showMainTabDiscover(forcePage: String?) = showTab(MainTabUtils.INDEX_MAIN_TAB_DISCOVER)

    /** A page named by the caller (e.g. "ExploreFragment") opens in the recommend tab, as a route's "main_tab_recommend_page" does. */
    override fun showMainTabRecommend(forcePage: String?) {
        showTab(MainTabUtils.INDEX_MAIN_TAB_RECOMMEND)
        forcePage?.let { (tabFragments[MainTabUtils.INDEX_MAIN_TAB_RECOMMEND] as? ScreenView)?.restoreState(Bundle().apply { putString("main_tab_recommend_page", it) }) }
    }

    override fun showMainTabMine() = showTab(MainTabUtils.INDEX_MAIN_TAB_MINE)

    /** The one's state changed (ended, or entered): each tab shows its own part of it again. */
    private fun notifyTheOneStatusChanged() {
        tabFragments.forEach { (it as? IMainTabFragment)?.onTheOneStatusChanged() }
        // The session tab (a ScreenView) shows the page of the new status in its onPageStart, unless it shows it already.
        (tabFragments[MainTabUtils.INDEX_MAIN_TAB_SESSION] as? MainTabSessionFragment)
            ?.takeIf { it.view != null && it.getTitleText() != MainTabSessionModel().getDefaultSessionPage() }?.onPageStart()
    }

    override fun showEndTheOneDay() = notifyTheOneStatusChanged()

    override fun onTheOneUiChanged() = notifyTheOneStatusChanged()

    override fun showIntoTheOne(theOneStateBean: TheOneStateBean) = notifyTheOneStatusChanged()

    /** 新的喜欢我的弹窗, queued with the other important windows. */
    override fun applyNewLikeMeWindow(newLikedMeBean: NewLikedMeBean) {
        mainTabWindowController.executeWindow(NewLikeMeWindowExecutor(newLikedMeBean))
    }

    /** 审核失败弹窗: the stored verify result, if any. */
    override fun applyVerifyResultWindow() {
        mainTabWindowController.executeWindow(VerifyResultWindowExecutor())
    }

    override fun showCertifyResultWindowIfNeed() {
        mainTabWindowController.executeWindow(CertifyResultWindowExecutor())
    }

    override fun removeCertifyResultWindow() = dismissImportantWindow()

    /** 心意直通卡通知: RegardNotificationActivity shows the card and reports its close by name. */
    override fun showReceivedRegard(list: List<NewRegardReceivedBean>) {
        RegardNotificationActivity.start(this, list)
    }

    /** 心意直通卡: ReceivedRegardWindowExecutor asks for the regards received since the last look. */
    fun fetchNewReceivedRegard() {
        presenter?.fetchNewReceivedRegard()
    }

    /** 新增看喜数据: the likes received since the last showing; a new one queues its window. */
    fun fetchNewLikedMeData() {
        presenter?.fetchNewLikedMe()
    }

    /** The text that the tab pages show in place of their content, see MainTabUtils.getForbidden*Msg. */
    override fun showForbiddenPage(errorMsg: String) {
        presenter?.model?.forbiddenMsg = errorMsg
        currentFragment()?.fragmentVisible()
    }

    override fun getFlashGuideHostState(): FlashGuideHostState? {
        val page = getCurrentFragmentName() ?: return null
        return FlashGuideHostState(
            page = page,
            isPrimaryHost = !isFinishing,
            hasUnread = binding.mainBottomNavigation.hasUnread(),
            hasBlockingUi = mainTabWindowController.hasBlockingWindowForFlashGuide() || currentFragment()?.isFlashGuideBlocked() == true
        )
    }

    /** The banner shows the users waiting in flash; its join button enters flight, its close hides it. */
    override fun showFlashGuideBanner(waitingUserCount: Int): Boolean {
        if (isFinishing) return false
        flashGuideBanner.bind(waitingUserCount, flashGuide::onCloseClicked, flashGuide::onJoinFlightClicked)
        return true
    }

    override fun dismissFlashGuideBanner() = flashGuideBanner.clear()

    override fun enterFlightAndAutoStart() = showTab(MainTabUtils.INDEX_MAIN_TAB_DISCOVER)

    override fun showPelnoVelTab(pelnovelInviteId: String?) = showTab(MainTabUtils.INDEX_MAIN_TAB_DISCOVER)

    override fun showPelnoVelUnread(show: Boolean) = binding.mainBottomNavigation.setDiscoverRedDot(show)

    override fun updateDiscoverTab() = binding.mainBottomNavigation.updateDiscoverDot()

    override fun removeCurrentPosition() {
        currentIndex = -1
    }

    override fun onAppForeground() {
        currentFragment()?.fragmentVisible()
    }

    /** This screen's tab bar has no QA tip to show. */
    override fun qaTabTipShowed(): Boolean = false

    override fun refreshBottomNavigationRedDot() = binding.mainBottomNavigation.refreshTabIcons()

    override fun setUnreadCount(count: Int) = getCountPresenter().onCountChanged(count)

    /** True while the bottom bar is shown with the tabs. */
    override fun fullShow(): Boolean = frozenFragment?.isVisible != true

    override fun animShowTab() = binding.mainBottomNavigation.show()

    override fun animHideTab() = binding.mainBottomNavigation.hide()

    override fun getMatchActivityResultLauncher(): ActivityResultLauncher<Intent> = matchActivityResultLauncher

    override fun fadeTabBar(alpha: Float, duration: Long) =
        binding.mainBottomNavigation.setAlphaAnimated(alpha, duration)

    /** While a page masks the tab bar, the bar takes no taps. */
    override fun setTabBarOverlayMaskVisible(visible: Boolean) {
        binding.mainBottomNavigation.isEnabled = !visible
    }

    /** Friends' shows updated (the recommend answer's showedUpdated): the session tab marks its friend posts page. */
    override fun showSessionBubbleTip(type: Int, show: Boolean, value: Any?) {
        if (show) (tabFragments[MainTabUtils.INDEX_MAIN_TAB_SESSION] as? MainTabSessionFragment)?.updateItem(type, show)
    }

    override fun onDiscoverDotChange(show: Boolean, type: Int) {
        binding.mainBottomNavigation.setDiscoverRedDot(show)
    }

    override fun onActionDotChange(count: Int) {
        binding.mainBottomNavigation.setBadgeCount(count)
    }

    override fun onActionDotTemporaryHiddenChange(hidden: Boolean) {
        binding.mainBottomNavigation.setActionDotTemporaryHidden(hidden)
    }

    override fun onExploreDotChange(show: Boolean) {
        binding.mainBottomNavigation.setNewRedDot(show)
    }

    override fun onHomeDotChange(show: Boolean) {
        binding.mainBottomNavigation.setTopBadgeVisible(show)
    }

    override fun onMainFragmentViewSet(type: Int) {
        // Pages hand their view type up; the shown tab then runs its pending jump, if any.
        (currentFragment() as? IShallAction)?.shall()
    }

    private companion object {
        const val TAG = "MainTabMvpActivity"
    }
}
