/*
 * Hosts a list screen as a Compose fragment driven by LorroRoViewModel. Lifecycle callbacks and
 * the parent's visibility reports feed one visibility check, which sends Scroll when the list
 * becomes visible and Back when it stops being visible. A collector on uiState turns the current
 * overlay into either a bottom-sheet city selector or one of three tagged important windows on the
 * hosting MvpView activity. The view-contract overrides turn view-model requests into activity
 * starts, route navigation and activity-result launches. The flag fields record what has already
 * been sent or shown, so repeated lifecycle and state events do not duplicate intents or windows.
 */
package com.zendator.galnoto.main.fragment

import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.lanvilix.LanviLixView
import app.log.AppLog
import app.notify.LorroRoHandler
import app.preferences.PreferenceStoreProvider
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.StatisticsHub
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvi.BaseMviFragment
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.base.mvp.showComposeWindow
import compose.ComposeFunction
import com.zendator.galnoto.lorroro.detail.strategy.PelnoVelDetailLaunchOutcome
import com.zendator.galnoto.lorroro.detail.strategy.PelnoVelDetailLaunchRequest
import com.zendator.galnoto.lorroro.icebreak.activity.PelnoVelIceBreakActivity
import com.zendator.galnoto.lorroro.list.model.LorroRoIntent
import com.zendator.galnoto.lorroro.list.model.LorroRoOverlay
import com.zendator.galnoto.lorroro.list.route.LorroRoRoute
import com.zendator.galnoto.lorroro.list.strategy.PelnoVelMyPageOutcome
import com.zendator.galnoto.lorroro.list.strategy.PelnoVelMyPageRequest
import com.zendator.galnoto.lorroro.list.ui.PelnoVelCitySelectorSheet
import com.zendator.galnoto.lorroro.list.viewmodel.LorroRoViewModel
import com.zendator.galnoto.lorroro.review.strategy.PelnoVelReviewLaunchOutcome
import com.zendator.galnoto.lorroro.review.strategy.PelnoVelReviewLaunchRequest
import com.zendator.galnoto.lorroro.tablechat.PelnoVelTableChatOpenArgs
import com.zendator.galnoto.lorroro.tablemates.activity.PelnoVelTablematesActivity
import com.zendator.galnoto.user.verify.certify.activity.RealPersonCertifyActivity
import lorroro.guide.dialog.LorroRoGuideDialog
import dialog.OkCancelDialog
import feedback.FeedbackHelper
import routes.ProfileRoute
import main.view.LikeMeRedirectView
import routing.RouteNavigation
import stats.blindtable.BlindTableStats
import pelnovel.launcher.PelnoVelTableChatHolder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LorroRoFragment : BaseMviFragment<LorroRoViewModel>(LorroRoViewModel::class.java), LanviLixView {
    /**
     * Set through setHost; every use is null-safe, so without a host the messages, back presses
     * and tab checks are silently dropped.
     */
    private var host: LikeMeRedirectView? = null
    /**
     * Holds an invite until the view model may receive intents; it is cleared once sent, so each
     * id opens at most once.
     */
    private var pendingInviteId: String? = null
    /**
     * True from onCreate until onDestroy; every intent sent from the lifecycle paths checks it
     * first.
     */
    private var viewModelReady = false
    /**
     * True after Scroll has been sent and before the matching Back, so the two intents always
     * alternate.
     */
    private var listDispatched = false
    /**
     * Starts true, so a fragment whose parent never reports counts as visible once it is resumed
     * and not hidden.
     */
    private var parentDiscoverVisible = true
    private var citySelectorShown = false
    /**
     * Tag of the important window this fragment tracks as shown, or null; it is set only after the
     * activity confirms the window appeared.
     */
    private var pendingOverlayTag: String? = null

    /**
     * A single instance, so add and remove hand the same object to liveManager.
     */
    private val visibilityListener = LorroRoHandler(this)

    override fun observeState() {
        // The flag is read before it is written, so the first entry sends Enter(true) and every
        // later entry sends Enter(false).
        val guideShowed = PreferenceStoreProvider.store().getBoolean(AppStateStore.lorroRoGuideShowed, false)
        if (!guideShowed) {
            PreferenceStoreProvider.store().putBoolean(AppStateStore.lorroRoGuideShowed, true)
        }
        // Enter waits 500 ms while LoadList below is sent immediately, so the view model receives
        // LoadList first.
        lifecycleScope.launch {
            delay(500)
            viewModel.onIntent(LorroRoIntent.Enter(!guideShowed))
        }
        viewModel.onIntent(LorroRoIntent.LoadList())
    }

    override fun initViews(savedInstanceState: Bundle?) {
    }

    override fun refresh2() {
        RouteNavigation.navigate(ProfileRoute.ListCard, requireActivity())
    }

    override fun dismissLoading() {
        startActivity(RealPersonCertifyActivity.createIntent(requireContext()))
    }

    override fun showError(pelnoVelId: String) {
        startActivity(PelnoVelIceBreakActivity.newIntent(requireContext(), pelnoVelId))
    }

    override fun showTip(pelnoVelId: String) {
        PelnoVelTablematesActivity.start(requireContext(), pelnoVelId)
    }

    override fun showEmpty() {
        RouteNavigation.navigate(ProfileRoute.Direct, requireActivity())
    }

    /**
     * Status 302 also marks the account as recommend-banned (AppRunCache.inBlack); every status
     * still shows its feedback message.
     */
    override fun setStatus(status: Int) {
        if (status == 302) {
            GalnoToApplication.getAppRunCache().inBlack = true
        }
        host?.showMessage(FeedbackHelper.getRecommendBanMessage(status))
    }

    /**
     * Gives true only when the launched activity returns NeedRefreshList; any other outcome gives
     * false.
     */
    override suspend fun loadUserInfo(): Boolean {
        val outcome = launchActivityResult(PelnoVelMyPageRequest())
        return outcome is PelnoVelMyPageOutcome.NeedRefreshList
    }

    override fun openTableChat(args: PelnoVelTableChatOpenArgs) {
        PelnoVelTableChatHolder.open(requireContext(), args)
    }

    override fun onBack() {
        host?.goBack()
    }

    /**
     * roomId takes precedence; pelnoVelId is used only when roomId is null.
     */
    override suspend fun joinTable(pelnoVelId: String?, roomId: String?): PelnoVelDetailLaunchOutcome.Closed {
        val request = if (roomId != null) {
            PelnoVelDetailLaunchRequest(pelnovelInviteId = roomId)
        } else {
            PelnoVelDetailLaunchRequest(pelnoVelId = pelnoVelId.orEmpty())
        }
        return launchActivityResult(request) as PelnoVelDetailLaunchOutcome.Closed
    }

    override suspend fun sendMessage(pelnoVelId: String?): Boolean {
        val outcome = launchActivityResult(
            PelnoVelReviewLaunchRequest(pelnoVelId.orEmpty())
        )
        // True only for an Updated outcome from the review activity.
        return outcome is PelnoVelReviewLaunchOutcome.Updated
    }

    @Composable
    override fun renderContent() {
        val context = LocalContext.current
        Box(modifier = Modifier.fillMaxSize()) {
            LorroRoRoute(viewModel, this@LorroRoFragment, dimensionResource(2131166187) + 32.dp)
        }
    }

    override fun setupViews() {
        // Collection runs only while the view is STARTED and restarts on each start, so the
        // current overlay is re-applied; the show methods therefore guard against showing
        // something twice.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    onOverlayChanged(state.overlay)
                }
            }
        }
    }

    fun setHost(v: LikeMeRedirectView?) {
        host = v
    }

    fun onParentVisibilityChanged(visible: Boolean) {
        // Logged before the assignment so the message carries both the old and the new value.
        AppLog.debug("LorroRoList", "parentDiscoverVisible changed: $parentDiscoverVisible -> $visible, ${describeState()}")
        parentDiscoverVisible = visible
        // Runs even when the fragment is not resumed; since visibility requires isResumed, in that
        // case it can only send Back.
        refreshListVisibility()
        // The listener changes here only while resumed; otherwise onResume and onPause handle
        // registration.
        if (!isResumed) return
        if (visible) registerListener() else unregisterListener()
    }

    fun handleInviteId(pelnovelInviteId: String) {
        // Stored first, so an invite arriving before onCreate is replayed from onCreate.
        pendingInviteId = pelnovelInviteId
        openPendingInvite()
    }

    /**
     * True only with a host present, like-me enabled, and getCurrentUserId equal to the literal
     * class name.
     */
    fun isCurrentTab(): Boolean =
        host?.let { it.isLikeMeEnabled() && "LorroRoFragment" == it.getCurrentUserId() } ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before openPendingInvite, so an invite queued earlier is sent now.
        viewModelReady = true
        openPendingInvite()
    }

    override fun onResume() {
        super.onResume()
        AppLog.debug("LorroRoList", "fragment onResume: ${describeState()}")
        // Both steps depend on isFragmentVisible, so a resumed but hidden fragment neither sends
        // Scroll nor registers.
        refreshListVisibility()
        registerListener()
    }

    override fun onPause() {
        AppLog.debug("LorroRoList", "fragment onPause: ${describeState()}")
        // Back is sent before super.onPause, while viewModelReady still holds.
        dispatchListInvisible()
        unregisterListener()
        super.onPause()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        AppLog.debug(
            "LorroRoList",
            "fragment onHiddenChanged hidden=$hidden: ${describeState()}"
        )
        refreshListVisibility()
        if (!isResumed) return
        // A hidden change toggles the listener only while resumed, matching
        // onParentVisibilityChanged.
        if (hidden) unregisterListener() else registerListener()
    }

    override fun onDestroyView() {
        AppLog.debug("LorroRoList", "fragment onDestroyView: ${describeState()}")
        // The sheet and windows are shown through the activity, not this view, so they are closed
        // here when the view goes away.
        dispatchListInvisible()
        hideCitySelector()
        dismissAllOverlays()
        super.onDestroyView()
    }

    override fun onDestroy() {
        AppLog.debug("LorroRoList", "fragment onDestroy: ${describeState()}")
        dispatchListInvisible()
        // Cleared after the last Back, so later visibility changes and invites no longer reach the
        // view model.
        viewModelReady = false
        super.onDestroy()
    }

    /**
     * Registration requires full visibility: the handler is the scene-session handler of the
     * visible list. Unregistering is unconditional, so a duplicate remove is harmless.
     */
    private fun registerListener() {
        if (!isFragmentVisible()) return
        GalnoToApplication.getInstance().liveManager
            ?.addSessionHandler(visibilityListener)
    }

    private fun unregisterListener() {
        GalnoToApplication.getInstance().liveManager
            ?.removeSessionHandler(visibilityListener)
    }

    /**
     * All three conditions must hold; for example, resumed and not hidden but with the parent
     * reporting false still counts as not visible.
     */
    fun isFragmentVisible(): Boolean =
        isResumed && !isHidden && parentDiscoverVisible

    private fun refreshListVisibility() {
        // Before onCreate or after onDestroy, nothing is sent.
        if (!viewModelReady) return
        if (isFragmentVisible()) {
            dispatchListVisible()
        } else {
            dispatchListInvisible()
        }
    }

    private fun dispatchListVisible() {
        // Repeated calls do nothing, so the list-show statistic is reported once per change to
        // visible.
        if (!viewModelReady || listDispatched) return
        AppLog.debug("LorroRoList", "dispatch ListVisible: ${describeState()}")
        viewModel.onIntent(LorroRoIntent.Scroll)
        StatisticsHub.report(BlindTableStats.INSTANCE.getListShowEvent())
        listDispatched = true
    }

    private fun dispatchListInvisible() {
        if (!viewModelReady || !listDispatched) return
        AppLog.debug("LorroRoList", "dispatch ListInvisible: ${describeState()}")
        viewModel.onIntent(LorroRoIntent.Back)
        listDispatched = false
    }

    private fun openPendingInvite() {
        if (!viewModelReady) return
        // With no pending invite this returns without changing anything.
        val inviteId = pendingInviteId ?: return
        pendingInviteId = null
        viewModel.onIntent(LorroRoIntent.OpenInviteDetail(inviteId))
    }

    private fun onOverlayChanged(overlay: LorroRoOverlay?) {
        // The city selector and the tagged windows never stay open together: the sheet closes
        // every window, and any other state closes the sheet.
        if (overlay is LorroRoOverlay.CitySelector) {
            dismissAllOverlays()
            showCitySelector(overlay)
        } else {
            hideCitySelector()
            showNonCityOverlay(overlay)
        }
    }

    private fun showCitySelector(selector: LorroRoOverlay.CitySelector) {
        // Repeated emissions of a CitySelector state while the sheet is open do not stack a second
        // sheet.
        if (citySelectorShown) return
        // If the activity is not an MvpView, nothing is shown and the flag stays false.
        val callback = activity as? MvpView ?: return
        callback.showBottomView(ComposeFunction {
            PelnoVelCitySelectorSheet(
                cities = selector.cities,
                selectedCity = selector.selectedCity,
                onCitySelected = { city -> viewModel.onIntent(LorroRoIntent.CitySelected(city)) },
                onClose = { viewModel.onIntent(LorroRoIntent.CitySelectorDismiss) },
            )
        }, object : MvpView.DialogActionCallback {
            override fun onConfirm() = Unit
            // The sheet was closed on the activity side; CitySelectorDismiss is sent only if the
            // state still shows the selector, so a close caused by a state change sends no second
            // dismiss.
            override fun onCancel() {
                citySelectorShown = false
                if (viewModelReady && viewModel.uiState.value.overlay is LorroRoOverlay.CitySelector) {
                    viewModel.onIntent(LorroRoIntent.CitySelectorDismiss)
                }
            }
        }, null, true)
        // Set right after the request to the activity, whatever the activity did with it.
        citySelectorShown = true
    }

    private fun hideCitySelector() {
        if (!citySelectorShown) return
        // Cleared before dismissBottomView, so an onCancel triggered by the dismissal finds the
        // flag already false.
        citySelectorShown = false
        val callback = activity as? MvpView ?: return
        callback.dismissBottomView()
    }

    private fun showNonCityOverlay(overlay: LorroRoOverlay?) {
        // Null when the overlay is null or a CitySelector, since neither maps to a window tag.
        val targetTag = overlay?.let { overlayToTag(it) }
        // Closes the tracked window only when it differs from the target. For example, tracked
        // "lorroRoGuide" with a new ProfileIncomplete closes the guide, then shows the profile
        // window; Guide again closes nothing, and showOverlay returns early.
        pendingOverlayTag?.takeIf { it != targetTag }?.let { dismissOverlay(it) }
        when (overlay) {
            LorroRoOverlay.Guide -> showGuideWindow()
            LorroRoOverlay.ProfileIncomplete -> showProfileIncompleteWindow()
            LorroRoOverlay.FaceVerifyRequired -> showFaceVerifyWindow()
            is LorroRoOverlay.CitySelector -> Unit // handled in onOverlayChanged
            // Null closes all three tags, whether tracked or not.
            null -> dismissAllOverlays()
        }
    }

    private fun showGuideWindow() {
        val overlay = LorroRoOverlay.Guide
        showOverlay(
            tag = "lorroRoGuide",
            closeOnOutsideClick = false,
            dismissIntent = LorroRoIntent.GuideDismiss,
            overlay = overlay,
        ) {
            // The guide closes its own window after sending GuideDismiss, rather than waiting for
            // the next state.
            LorroRoGuideDialog(onDismiss = {
                viewModel.onIntent(LorroRoIntent.GuideDismiss)
                dismissOverlay("lorroRoGuide")
            })
        }
    }

    private fun showProfileIncompleteWindow() {
        val overlay = LorroRoOverlay.ProfileIncomplete
        showOverlay(
            tag = "lorroRoProfileIncomplete",
            closeOnOutsideClick = false,
            dismissIntent = LorroRoIntent.DismissOverlay,
            overlay = overlay,
        ) {
            // OK sends GoCompleteProfile without closing the window here; it closes when a later
            // overlay state differs or on its own cancel.
            OkCancelDialog(
                title = stringResource(R.string.profile_completion_required_title),
                message = stringResource(R.string.profile_completion_required_message),
                okText = stringResource(R.string.got_it),
                cancelText = stringResource(R.string.cancel),
                onOkClick = { viewModel.onIntent(LorroRoIntent.GoCompleteProfile) },
                onCancelClick = { viewModel.onIntent(LorroRoIntent.DismissOverlay) },
            )
        }
    }

    private fun showFaceVerifyWindow() {
        val overlay = LorroRoOverlay.FaceVerifyRequired
        showOverlay(
            tag = "lorroRoFaceVerify",
            closeOnOutsideClick = false,
            dismissIntent = LorroRoIntent.DismissOverlay,
            overlay = overlay,
        ) {
            OkCancelDialog(
                title = stringResource(R.string.profile_face_check_required_title),
                message = stringResource(R.string.profile_face_check_required_message),
                okText = stringResource(R.string.got_it),
                cancelText = stringResource(R.string.cancel),
                onOkClick = { viewModel.onIntent(LorroRoIntent.GoFaceVerify) },
                onCancelClick = { viewModel.onIntent(LorroRoIntent.DismissOverlay) },
            )
        }
    }

    private fun showOverlay(
        tag: String,
        closeOnOutsideClick: Boolean,
        dismissIntent: LorroRoIntent,
        overlay: LorroRoOverlay,
        content: @Composable () -> Unit,
    ) {
        // A window already tracked under this tag is not shown again.
        if (pendingOverlayTag == tag) return
        val callback = activity as? MvpView ?: return
        // The count taken before showing lets the code detect whether the window actually
        // appeared.
        val countBeforeShow = callback.getImportantWindowCount()
        callback.showComposeWindow(
            content,
            createOverlayDismissCallback(tag = tag, intent = dismissIntent, overlay = overlay),
            tag,
            closeOnOutsideClick,
        )
        // The tag is tracked only if the activity reports it on top or the count rose, for example
        // from 1 to 2. If the window did not appear, it stays untracked, so a later emission tries
        // again.
        if (callback.getImportantWindowTag() == tag || callback.getImportantWindowCount() > countBeforeShow) {
            pendingOverlayTag = tag
        }
    }

    private fun createOverlayDismissCallback(
        tag: String,
        intent: LorroRoIntent,
        overlay: LorroRoOverlay,
    ): MvpView.DialogActionCallback {
        return object : MvpView.DialogActionCallback {
            override fun onConfirm() = Unit

            override fun onCancel() {
                // Only the tracked tag is cleared; closing some other window leaves tracking
                // alone.
                if (pendingOverlayTag == tag) {
                    pendingOverlayTag = null
                }
                // The dismiss intent is sent only while the state still holds this overlay, so a
                // close caused by a state change sends no extra intent.
                if (viewModel.uiState.value.overlay == overlay) {
                    viewModel.onIntent(intent)
                }
            }
        }
    }

    private fun dismissOverlay(tag: String) {
        // Untracked tags are ignored here, unlike dismissAllOverlays.
        if (pendingOverlayTag != tag) return
        (activity as? MvpView)?.dismissImportantWindowByTag(tag)
        pendingOverlayTag = null
    }

    private fun dismissAllOverlays() {
        val callback = activity as? MvpView ?: return
        // All three tags are requested regardless of tracking, so windows the fragment never
        // confirmed are closed too.
        callback.dismissImportantWindowByTag("lorroRoGuide")
        callback.dismissImportantWindowByTag("lorroRoProfileIncomplete")
        callback.dismissImportantWindowByTag("lorroRoFaceVerify")
        pendingOverlayTag = null
    }

    /**
     * CitySelector has no tag because it is shown as a bottom view, not as an important window.
     */
    private fun overlayToTag(overlay: LorroRoOverlay): String? = when (overlay) {
        LorroRoOverlay.Guide -> "lorroRoGuide"
        LorroRoOverlay.ProfileIncomplete -> "lorroRoProfileIncomplete"
        LorroRoOverlay.FaceVerifyRequired -> "lorroRoFaceVerify"
        is LorroRoOverlay.CitySelector -> null
    }

    /**
     * Snapshot of every flag that decides visibility and dispatch, used in the lifecycle log
     * lines.
     */
    private fun describeState(): String =
        "isResumed=$isResumed isHidden=$isHidden parentDiscoverVisible=$parentDiscoverVisible dispatched=$listDispatched viewModelReady=$viewModelReady"

    companion object {
        fun newInstance(): LorroRoFragment = LorroRoFragment()
    }
}
