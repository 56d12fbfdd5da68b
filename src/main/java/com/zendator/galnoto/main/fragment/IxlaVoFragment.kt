/*
 * Hosts a tab screen driven by two view models: IxlaVoViewModel holds home and guide state, and
 * IxlaVoRecommendViewModel holds the recommendation cards. While the view is started, the main
 * uiState is collected, and each new non-idle homeLoad is forwarded to the recommend view model as
 * an intent. Card interactions arrive through recommendListener and open other screens; three
 * result launchers turn what those screens return into recommend intents or a pending operation.
 * That pending operation is replayed only after syncVisibility finds the tab visible, which is
 * checked on resume and on hidden changes.
 */
package com.zendator.galnoto.main.fragment

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.ixlavo.common.model.IxlaVoInterestGuideUiModel
import com.zendator.galnoto.ixlavo.home.model.IxlaVoHomeLoad
import com.zendator.galnoto.ixlavo.home.model.IxlaVoIntent
import com.zendator.galnoto.ixlavo.home.viewmodel.IxlaVoViewModel
import com.zendator.galnoto.ixlavo.invite.activity.IxlaVoInviteActivity
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchLaunchData
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendIntent.HomeLoaded
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendMemberCard
import com.zendator.galnoto.ixlavo.recommend.viewmodel.IxlaVoRecommendViewModel
import com.zendator.galnoto.post.activity.UserPostsActivity
import com.zendator.galnoto.user.activity.FriendCommentInviteInviteActivity
import com.zendator.galnoto.user.activity.ThirdAchievementActivity
import com.zendator.galnoto.user.fill.activity.FillInfoActivity
import com.zendator.galnoto.user.pelrevo.MyPelreVoResultActivity
import com.zendator.galnoto.user.pelrevo.OtherPelreVoResultActivity
import com.zendator.galnoto.views.bottommenu.BottomViewProvider
import ixlavo.view.IxlaVoView
import pelnovel.lobby.PelnoVelLobbyView
import app.ixlavo.nav.IxlaVoNavigator
import app.ixlavo.route.IxlaVoRecommendRoute
import ixlavo.route.TorneLix
import app.suggest.toSuggestInfoBean
import app.profileflow.ProfileFlowGuard
import app.preferences.PreferenceStoreProvider
import app.event.EventData
import app.event.bus.EventBus
import app.preview.PreviewListener
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import feedback.FeedbackHelper
import verify.VerifyNavigator
import report.ReportLauncher
import com.zendator.galnoto.user.complete.CompleteGate
import window.tags.ImportantWindowCallback
import recommend.UserPreviewBubbleUiModel
import ixlavo.recommend.Enter
import ixlavo.recommend.HomeLoadFailed
import ixlavo.recommend.Like
import ixlavo.recommend.Pass
import ixlavo.recommend.ReevaluateEmptyState
import ixlavo.recommend.RefreshPreviewPresentation
import ixlavo.recommend.ReportSuccess
import main.view.ConditionChecker
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

class IxlaVoFragment : MainTabBaseFragment<IxlaVoViewModel>(IxlaVoViewModel::class.java), PelnoVelLobbyView, IxlaVoView {
    /**
     * Set from outside through setTabListener; while it is null, onItemClick does nothing.
     */
    private var conditionChecker: ConditionChecker? = null
    /**
     * Last non-idle load sent to the recommend view model, kept so that re-emissions of uiState
     * caused by other fields such as tabBarMaskVisible do not resend an equal load.
     */
    private var homeLoad: IxlaVoHomeLoad? = null
    /**
     * Holds an (action, user id) pair from the posts screen until the tab is visible; a later
     * result overwrites an unreplayed one, so only the latest is kept.
     */
    private var pendingResult: Pair<String, String?>? = null
    /**
     * Created on first access through ViewModelProvider(this), so it is scoped to this fragment
     * rather than to the activity.
     */
    private val recommendViewModel: IxlaVoRecommendViewModel by lazy { createRecommendViewModel() }
    /**
     * registerForActivityResult has to be called before the fragment reaches STARTED, so the
     * launchers are initialised as properties. This one goes to the bottom menu view, and its
     * results reach onVerifyResult.
     */
    private val loginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onVerifyResult,
        )

    /**
     * Used by openPosts; its results reach onLoginResult, which stores the returned operation.
     */
    private val postsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onLoginResult,
        )

    /**
     * Passed to the team report screen; its results reach onInviteResult.
     */
    private val inviteLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onInviteResult,
        )
    private val recommendListener = object : PreviewListener {
        override fun onStart() {
            // The landing-page key is recorded as a user property and also passed to the invite
            // screen as an extra value.
            StatisticsReporter.getInstance().setUserProperty(
                AnalyticsEvents.instance.getFriendPraiseLandingpage().key,
                "推荐页的资料卡",
            )
            startActivity(
                Intent(requireContext(), FriendCommentInviteInviteActivity::class.java)
                    .putExtra(
                        DestroyRemoveStatisticsParameterKey,
                        AnalyticsEvents.instance.getFriendPraiseLandingpage().key,
                    ),
            )
        }

        override fun onStop() {
            val member = selectedMember
            // Reporting runs only when isMyself is exactly false, so a null member, a null config
            // or the user's own card all skip it.
            if (member?.config?.isMyself == false) {
                val previewUser = member.previewUser
                // Card, teamId and uid must all be present; the first one that is missing ends the
                // call without opening the report.
                val card = recommendViewModel.uiState.value.currentCard ?: return
                val teamId = card.teamId ?: return
                val uid = previewUser.previewUid ?: return
                ReportLauncher.startTeamReport(
                    requireContext(),
                    uid,
                    teamId,
                    previewUser.previewName,
                    inviteLauncher,
                )
            }
        }

        override fun onItemSelected(item: UserPreviewBubbleUiModel) {
            // Action keys other than these two are ignored.
            when (item.actionKey) {
                "social" -> openAchievement()
                "identification" -> showBottomMenu()
            }
        }

        override fun onItemClick() {
            // The check, with this message, is left to the checker; nothing happens while no
            // checker is set.
            conditionChecker?.hasPermission("对方开启了隐私设置，添加你的位置后才能看到对方位置")
        }

        override fun onLoadingChanged(isMyself: Boolean) {
            // The flag chooses between the own and the other result screen in openPelreVo.
            openPelreVo(isMyself)
        }

        override fun onPageChanged(pageIndex: Int) {
            // The page index is not used, so any page change opens the posts screen for the
            // selected member.
            openPosts()
        }
    }

    private val selectedMember: IxlaVoRecommendMemberCard?
        get() = recommendViewModel.uiState.value.selectedMember

    private val selectedPreviewUser: PreviewUser?
        get() = selectedMember?.previewUser

    override fun setupViews() {
        // repeatOnLifecycle cancels collection when the view drops below STARTED and restarts it
        // on return, which reapplies the latest state; the equality check in handleHomeLoad stops
        // that from resending the same load.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    tabListener?.setTipVisible(state.tabBarMaskVisible)
                    handleHomeLoad(state.homeLoad)
                }
            }
        }
    }

    override fun observeState() {
        // Both guide flags default to false when they have never been written, and onSkip and
        // showProgress set them to true for later entries.
        viewModel.onIntent(
            IxlaVoIntent.Enter(
                PreferenceStoreProvider.getStore().getBoolean(AppStateStore.ixlaVoGuideShowedKey(), false),
                PreferenceStoreProvider.getStore().getBoolean(
                    AppStateStore.ixlaVoManageHelpShowedKey(),
                    false,
                ),
            ),
        )
        // Enter is also sent for each new Loading load in handleHomeLoad.
        recommendViewModel.onIntent(Enter)
    }

    @Composable
    override fun renderContent() {
        // The recommend route is passed as a content slot, so it shares this fragment's recommend
        // view model and listener.
        TorneLix(
            viewModel,
            this,
            false,
            recommendContent = {
                IxlaVoRecommendRoute(
                    viewModel = recommendViewModel,
                    host = this,
                    listener = recommendListener,
                )
            },
        )
    }

    fun setTabListener(listener: ConditionChecker?) {
        // Passing null turns off the check in onItemClick.
        conditionChecker = listener
    }

    fun onRecommendRefresh() {
        recommendViewModel.onIntent(RefreshPreviewPresentation)
    }

    fun onHiddenGuide() {
        viewModel.onIntent(IxlaVoIntent.ClearBubble)
    }

    fun onFirstGuideDismiss() {
        viewModel.onIntent(IxlaVoIntent.NoonRefresh)
    }

    private fun createRecommendViewModel(): IxlaVoRecommendViewModel =
        ViewModelProvider(this)[IxlaVoRecommendViewModel::class.java]

    /**
     * Example: Loading sends Enter, and a following Success sends HomeLoaded(response, isTeamed).
     * Idle never changes homeLoad, so Loading, Idle, Loading sends Enter only once when the two
     * Loading values are equal.
     */
    private fun handleHomeLoad(load: IxlaVoHomeLoad) {
        // Equality uses the load type's equals, so a Success with an equal response and isTeamed
        // counts as a duplicate.
        if (load is IxlaVoHomeLoad.Idle || load == homeLoad) return
        homeLoad = load
        recommendViewModel.onIntent(
            when (load) {
                is IxlaVoHomeLoad.Idle -> return
                is IxlaVoHomeLoad.Loading -> Enter
                is IxlaVoHomeLoad.Success -> HomeLoaded(
                    load.response,
                    load.isTeamed,
                )

                is IxlaVoHomeLoad.Failure -> HomeLoadFailed
            },
        )
    }

    /**
     * Nothing opens without a selected member and a uid. The screen's result returns through
     * postsLauncher.
     */
    private fun openPosts() {
        val member = selectedMember ?: return
        val previewUser = member.previewUser
        val uid = previewUser.previewUid ?: return
        UserPostsActivity.start(
            activity,
            uid,
            previewUser.previewName,
            member.toSuggestInfoBean(),
            true,
            true,
            false,
            previewUser.previewFaceState,
            true,
            postsLauncher,
        )
    }

    private fun openAchievement() {
        // Nothing opens without a uid, which is passed as "user_id".
        selectedPreviewUser?.previewUid?.let { uid ->
            startActivity(
                Intent(requireContext(), ThirdAchievementActivity::class.java)
                    .putExtra("user_id", uid),
            )
        }
    }

    private fun openPelreVo(isMyself: Boolean) {
        // Even the own result screen needs a selected preview user, although it is started without
        // that user's data.
        val user = selectedPreviewUser ?: return
        if (isMyself) {
            startActivity(Intent(requireContext(), MyPelreVoResultActivity::class.java))
            return
        }
        // If the uid is null, the elvis return leaves the method before the activity is started.
        OtherPelreVoResultActivity.start(
            user.previewUid ?: return,
            user.previewAvatar,
            user.previewName,
            user.previewGender,
            requireContext(),
        )
    }

    private fun showBottomMenu() {
        // The menu needs a host activity that implements MvpView and a selected user; if either is
        // missing, nothing is shown.
        val host = activity as? MvpView ?: return
        val user = selectedPreviewUser ?: return
        host.showBottomView(
            BottomViewProvider.getInstance()
                .createPreviewUserView(
                    requireContext(),
                    user,
                    BottomMenuCallback(host),
                    c = loginLauncher,
                ),
        )
    }

    private fun onLoginResult(result: ActivityResult) {
        // Only RESULT_OK with an intent action is kept; the action becomes the operation name, and
        // the user id may be null. Nothing runs here, because syncVisibility replays the pair
        // later.
        if (result.resultCode != android.app.Activity.RESULT_OK) return
        val action = result.data?.action ?: return
        pendingResult = action to result.data?.getStringExtra("user_id")
    }

    private fun onVerifyResult(result: ActivityResult) {
        // The extra must be present. Only the value 1 starts education-only verification with the
        // current user's education and both verification statuses; other values are ignored.
        if (result.data?.hasExtra("verify_name_from") != true) return
        if (result.data?.getIntExtra("verify_name_from", 0) == VERIFY_NAME_FROM_GENDER_DIALOG) {
            VerifyNavigator.openEducationOnlyVerify(
                requireActivity(),
                RuntimeRegistry.userModule().userState().user.education,
                RuntimeRegistry.userModule().userState().user.jobVeriStatus,
                RuntimeRegistry.userModule().userState().user.eduVeriStatus,
                null,
            )
        }
    }

    private fun onInviteResult(result: ActivityResult) {
        // Only results accepted by ReportLauncher.isCancelResult continue. Then NO_TOAST true
        // sends Pass, and anything else, including a missing extra, sends ReportSuccess.
        if (!ReportLauncher.isCancelResult(result.resultCode)) return
        val intent = if (result.data?.getBooleanExtra(ReportNoToast, false) == true)
            Pass
        else
            ReportSuccess
        recommendViewModel.onIntent(intent)
    }

    private fun handleOperation(op: String, uid: String?) {
        // The operation applies only to the card still selected. Example: a stored ("op_like",
        // "42") sends Like while uid "42" is selected, but does nothing if the selection changed
        // to "7" during the delay. Other operation names are ignored.
        if (uid.isNullOrEmpty() || uid != selectedPreviewUser?.previewUid) return
        when (op) {
            "op_like" -> recommendViewModel.onIntent(Like)
            "op_pass" -> recommendViewModel.onIntent(Pass)
        }
    }

    /**
     * All four conditions must hold; a parent that is not MainTabRecommendFragment makes the
     * result false.
     */
    private fun isTabVisible(): Boolean =
        isAdded &&
            !isHidden &&
            isResumed &&
            (parentFragment as? MainTabRecommendFragment)?.getTabTag() == "IxlaVoFragment"

    private fun syncVisibility() {
        val visible = isTabVisible()
        // The first flag needs only resumed and not hidden, while the second also requires this
        // tab to be the parent's current one.
        viewModel.onIntent(IxlaVoIntent.SyncVisibility(isResumed && !isHidden, visible))
        if (visible) {
            recommendViewModel.onIntent(ReevaluateEmptyState)
            // Replays the operation returned from the posts screen once this tab is shown again.
            pendingResult?.let { (op, uid) ->
                lifecycleScope.launch {
                    delay(500.milliseconds)
                    handleOperation(op, uid)
                }
                // Cleared right away, before the delayed replay runs, so another syncVisibility
                // during the delay does not replay the same operation twice.
                pendingResult = null
            }
        }
    }

    /**
     * The views come from setupViews and renderContent instead.
     */
    override fun initViews(bundle: Bundle?) = Unit

    override fun onRetry2() {
        viewModel.onIntent(IxlaVoIntent.GuideCreate(true))
    }

    override fun onBack() {
        tabListener?.hideTip()
    }

    override fun onRetry() {
        // Without an activity nothing happens. Otherwise the user goes either to the completion
        // gate or to FillInfoActivity, which gets a source label and is told not to verify after
        // completion.
        if (activity == null) return
        if (ProfileFlowGuard.instance.shouldSkipFlow()) {
            CompleteGate.jumpComplete(requireActivity(), false)
            return
        }
        startActivity(
            Intent(requireActivity(), FillInfoActivity::class.java)
                .putExtra(FillInfoPointKey, "小队推荐-弹窗")
                .putExtra(FillInfoNeedVerifyAfterCompleteKey, false),
        )
    }

    override fun onSkip() {
        // Stores the guide flag that observeState reads when it sends Enter.
        PreferenceStoreProvider.getStore()
            .putBoolean(AppStateStore.ixlaVoGuideShowedKey(), true)
    }

    override fun showProgress() {
        // Stores the manage-help flag that observeState reads when it sends Enter.
        PreferenceStoreProvider.getStore()
            .putBoolean(AppStateStore.ixlaVoManageHelpShowedKey(), true)
    }

    override fun hideProgress() {
        // The completion gate opens only while the fragment is attached.
        if (activity != null) {
            CompleteGate.jumpComplete(requireActivity(), false)
        }
    }

    override fun setStep(source: Int) {
        // Only source 302 (recommend ban) marks the account as banned (AppRunCache.inBlack, which
        // blocks posting). Every source is still tracked.
        if (source == 302) {
            GalnoToApplication.getAppRunCache().inBlack = true
        }
        tabListener?.trackRedirect(FeedbackHelper.getRecommendBanMessage(source))
    }

    override fun showToast(source: String) {
        if (activity != null) {
            startActivity(IxlaVoInviteActivity.createIntentWithSource(requireContext(), source))
        }
    }

    override fun showInterestGuide(model: IxlaVoInterestGuideUiModel) {
        // The guide model goes back to the main view model as an intent instead of being shown
        // here.
        viewModel.onIntent(IxlaVoIntent.ShowInterestGuide(model))
    }

    override fun showLoading() {
        IxlaVoNavigator.openPlayGuide(requireContext())
    }

    override fun launchMatch(match: IxlaVoMatchLaunchData) {
        // The event is sent before the activity check, so it goes out even when the fragment is
        // detached; only navigation needs an activity.
        EventBus.dispatchWithData(
            "duo_squad_matched",
            EventData(fragmentTag).also { it.payload = match },
        )
        if (activity != null) {
            IxlaVoNavigator.openMatch(requireContext(), match)
        }
    }

    override fun onDestroyView() {
        // The tip is cleared here because the collector in setupViews, which keeps it updated,
        // stops with the view.
        tabListener?.setTipVisible(false)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Resume and hidden changes are the two points where visibility, and so the pending
        // replay, are rechecked.
        syncVisibility()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Visibility is synced before the bubble is cleared on hide.
        syncVisibility()
        if (hidden) {
            onHiddenGuide()
        }
    }

    /**
     * Confirm and cancel both just dismiss the bottom view on the host.
     */
    private class BottomMenuCallback(
        private val view: MvpView,
    ) : ImportantWindowCallback {
        override fun onConfirm() {
            view.dismissBottomView()
        }

        override fun onCancel() {
            view.dismissBottomView()
        }
    }

    companion object {
        fun newInstance(): IxlaVoFragment = IxlaVoFragment()

        /**
         * Value of the "verify_name_from" extra that triggers education verification in
         * onVerifyResult.
         */
        private const val VERIFY_NAME_FROM_GENDER_DIALOG = 1

        private const val DestroyRemoveStatisticsParameterKey = "destroy_remove_statistics_parameter_key"
        private const val FillInfoPointKey = "fill_info_form_point"
        private const val FillInfoNeedVerifyAfterCompleteKey = "need_verify_after_complete"
        /**
         * Boolean extra read by onInviteResult to choose between Pass and ReportSuccess.
         */
        private const val ReportNoToast = "NO_TOAST"

    }
}
