/*
 * Runs the 2v2 squad home screen as an MVI view model: intents from the screen and team events
 * from the EventBus drive home loads, profile-completion gating and invite opening. Each home load
 * can first try to join a team by invite id, then fetches home data and hands the join result and
 * notifications to an overlay queue, which picks at most one overlay or bubble at a time. A create
 * or join request is remembered in pending fields while the profile is incomplete, and is resumed
 * when the squad tab becomes visible again and the profile check passes.
 */
package com.zendator.galnoto.ixlavo.home.viewmodel

import androidx.lifecycle.viewModelScope
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.ixlavo.common.model.IxlaVoProfileRequirement
import com.zendator.galnoto.ixlavo.home.data.IxlaVoHomeRepository
import com.zendator.galnoto.ixlavo.home.data.IxlaVoHomeResult
import com.zendator.galnoto.ixlavo.home.data.RealIxlaVoHomeRepository
import com.zendator.galnoto.ixlavo.home.model.IxlaVoBubble
import com.zendator.galnoto.ixlavo.home.model.IxlaVoEffect
import com.zendator.galnoto.ixlavo.home.model.IxlaVoHomeLoad
import com.zendator.galnoto.ixlavo.home.model.IxlaVoIntent
import com.zendator.galnoto.ixlavo.home.model.IxlaVoOverlay
import com.zendator.galnoto.ixlavo.home.model.IxlaVoStage
import com.zendator.galnoto.ixlavo.home.model.IxlaVoUiState
import com.zendator.galnoto.ixlavo.home.model.JoinTeamResult
import com.zendator.galnoto.ixlavo.home.model.response.TeamNotification
import app.event.EventData
import com.zendator.core.runtime.RunCacheServices
import app.event.EventListener
import app.event.bus.EventBus
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import profile.ProfileRequirementChecker
import app.profileflow.ProfileFlowGuard
import app.privatix.IxlaVoEvents
import ixlavo.tracking.IxlaVoStatistics

class IxlaVoViewModel : BaseMviViewModel<IxlaVoUiState>(), EventListener {

    /**
     * Only one auto-dismiss timer exists at a time; each new bubble cancels the previous one.
     */
    private var bubbleAutoDismissJob: Job? = null
    /**
     * Increases by one for every load, so each Loading, Success or Failure state carries the
     * number of the request that produced it.
     */
    private var homeLoadVersion = 0L
    /**
     * Set when the user asked to create a squad but the profile check failed; it is checked again
     * whenever the squad tab becomes visible.
     */
    private var pendingAfterProfileComplete = false
    /**
     * Statistics source label passed to OpenInvite; if it is null, the new-user guide label is
     * used instead.
     */
    private var pendingInviteSource: String? = null
    /**
     * Invite id whose join was refused because the profile was incomplete; it is retried after the
     * profile check passes.
     */
    private var pendingInviteeJoinId: String? = null
    /**
     * Registered in init and unregistered in onCleared, so the listener is dropped together with
     * the view model.
     */
    private val eventActions = arrayOf("duo_squad_team_target_exit", "duo_squad_team_target_join")
    private val overlayQueue = IxlaVoOverlayQueue()
    internal val repository: IxlaVoHomeRepository = RealIxlaVoHomeRepository()
    /**
     * Set when a team join or exit event arrives while the squad page is hidden, so a forced
     * notification reload can run when it becomes visible.
     */
    internal var pendingTeamTargetNotification = false

    init {
        EventBus.register(eventActions, this)
    }

    override fun initialState(): IxlaVoUiState = IxlaVoUiState()

    override fun handleIntent(intent: MviIntent) {
        when (intent) {
            is IxlaVoIntent.Enter -> enter(intent)
            is IxlaVoIntent.SyncVisibility -> syncVisibility(intent)
            // A reload with no invite id, so no join is attempted.
            IxlaVoIntent.NoonRefresh -> loadHome(null)
            is IxlaVoIntent.GuideCreate -> guideCreate(intent.skipCompleteInfoGate)
            IxlaVoIntent.GuideCancel -> updateUiState { it.copy(stage = IxlaVoStage.Recommend) }
            IxlaVoIntent.ClearBubble -> clearBubble()
            IxlaVoIntent.DismissOverlay -> dismissOverlay()
            // Clears the overlay first; pendingAfterProfileComplete stays set from guideCreate, so
            // after the profile is filled in the invite opens on the next time the tab becomes
            // visible.
            IxlaVoIntent.CompleteInfo -> {
                updateUiState { it.copy(overlay = null) }
                val requirement = currentProfileRequirement()
                if (requirement == IxlaVoProfileRequirement.None) {
                    openInviteAfterProfileComplete()
                } else {
                    IxlaVoStatistics.trackCompleteInfoEnter(requirement, source = "2v2新人引导页-组建我的小队")
                    sendProfileRequirementEffect(requirement)
                }
            }
            is IxlaVoIntent.ShowInterestGuide -> showInterestGuide(intent)
            IxlaVoIntent.InterestGuidePrimaryClick -> onInterestGuidePrimaryClick()
            else -> Unit
        }
    }

    override fun onCleared() {
        EventBus.unregister(this)
        super.onCleared()
    }

    override fun eventReceive(action: String, data: EventData) {
        when (action) {
            "duo_squad_team_target_join" -> {
                // The payload is only checked for presence; if it can't be read, the event is
                // ignored.
                IxlaVoEvents.extractJoinPayload(data) ?: return
                handleTeamTargetChange(isJoin = true)
            }
            "duo_squad_team_target_exit" -> {
                IxlaVoEvents.extractExitPayload(data) ?: return
                handleTeamTargetChange(isJoin = false)
            }
        }
    }

    private fun enter(intent: IxlaVoIntent.Enter) {
        // The manage-help bubble is queued only if it has never been shown.
        overlayQueue.setManageHelpEnabled(!intent.manageHelpEverShowed)
        if (!intent.guideEverShowed) {
            sendEffect(IxlaVoEffect.PersistGuideShowed)
        }
        // The cached invite id is read and cleared together, so one invite triggers one join
        // attempt; a blank id becomes a plain load.
        val pendingJoinId = consumePendingInviteId()
        updateUiState { it.copy(stage = IxlaVoStage.Recommend) }
        loadHome(pendingJoinId?.takeIf(String::isNotBlank))
    }

    private fun syncVisibility(intent: IxlaVoIntent.SyncVisibility) {
        // Read before the update so the hidden-to-visible change can be detected below.
        val wasSquadPageVisible = uiState.value.squadPageVisible
        updateUiState { it.copy(squadPageVisible = intent.squadTabVisible) }
        // A new invite id can arrive while the app is in the background; on return to the
        // foreground it triggers a load, and a blank id gives a load without a join.
        if (intent.foreground) {
            val newPendingId = consumePendingInviteId()
            if (newPendingId != null) {
                loadHome(newPendingId.takeIf(String::isNotBlank))
            }
        }
        if (intent.squadTabVisible) {
            tryResumePendingAfterProfileComplete()
            tryResumePendingInviteeJoin()
            // The deferred team-change reload runs only when the page changes from hidden to
            // visible, not on every visibility sync.
            if (!wasSquadPageVisible && pendingTeamTargetNotification) {
                loadHome(inviteId = null, forceNotifications = true)
            }
        }
    }

    /**
     * With skipCompleteInfoGate the profile screen is opened directly; without it the CompleteInfo
     * overlay is shown first, and the user must confirm it through the CompleteInfo intent.
     */
    private fun guideCreate(skipCompleteInfoGate: Boolean = false) {
        val source = if (skipCompleteInfoGate) "小队空白页" else "新人引导页"
        when (val requirement = currentProfileRequirement()) {
            IxlaVoProfileRequirement.None -> {
                pendingInviteSource = source
                openInviteAfterProfileComplete()
            }
            else -> {
                pendingAfterProfileComplete = true
                pendingInviteSource = source
                if (skipCompleteInfoGate) {
                    IxlaVoStatistics.trackCompleteInfoEnter(requirement, source = "小队空白页")
                    sendProfileRequirementEffect(requirement)
                } else {
                    updateUiState { it.copy(overlay = IxlaVoOverlay.CompleteInfo) }
                }
            }
        }
    }

    private fun tryResumePendingAfterProfileComplete() {
        if (!pendingAfterProfileComplete) return
        if (currentProfileRequirement() != IxlaVoProfileRequirement.None) return
        openInviteAfterProfileComplete()
    }

    /**
     * The id is cleared before loading so the retry happens once; if the join is refused again,
     * applyInviteeJoinOutcome stores it again.
     */
    private fun tryResumePendingInviteeJoin() {
        val inviteId = pendingInviteeJoinId ?: return
        if (currentProfileRequirement() != IxlaVoProfileRequirement.None) return
        pendingInviteeJoinId = null
        loadHome(inviteId)
    }

    /**
     * Clears both pending fields before sending OpenInvite, so a later visibility sync does not
     * open the invite a second time.
     */
    private fun openInviteAfterProfileComplete() {
        pendingAfterProfileComplete = false
        val source = pendingInviteSource ?: "新人引导页"
        pendingInviteSource = null
        updateUiState { it.copy(stage = IxlaVoStage.Recommend) }
        sendEffect(IxlaVoEffect.OpenInvite(source))
    }

    /**
     * The result is None when the profile-flow guard says to skip the flow; otherwise it depends
     * on whether the account is marked as having an incomplete profile.
     */
    private fun currentProfileRequirement(): IxlaVoProfileRequirement =
        ProfileRequirementChecker.evaluate(
            shouldCheckProfileCompletion = !ProfileFlowGuard.instance.shouldSkipFlow(),
            needFillInfo = RuntimeRegistry.lazyAccountId.isProfileIncomplete
        )

    private fun sendProfileRequirementEffect(requirement: IxlaVoProfileRequirement) {
        when (requirement) {
            IxlaVoProfileRequirement.None -> openInviteAfterProfileComplete()
            IxlaVoProfileRequirement.CompleteBasicInfo -> sendEffect(IxlaVoEffect.ToCompleteInfo)
            IxlaVoProfileRequirement.FillInfo -> sendEffect(IxlaVoEffect.ToFillInfo)
        }
    }

    private fun onInterestGuidePrimaryClick() {
        // Captured before the overlay is cleared, because afterwards the guide model can no longer
        // be read.
        val guideState = uiState.value.overlay as? IxlaVoOverlay.InterestGuide
        updateUiState { it.copy(overlay = null) }
        when (val requirement = currentProfileRequirement()) {
            IxlaVoProfileRequirement.None -> {
                sendEffect(IxlaVoEffect.OpenInvite(source = "小队页-组队邀请弹窗"))
            }
            else -> {
                // When an invitee join is already pending, that retry takes priority, so the
                // create-invite resume is not armed.
                if (pendingInviteeJoinId == null) {
                    pendingAfterProfileComplete = true
                    pendingInviteSource = "小队页-组队邀请弹窗"
                }
                // Which statistics source is used depends on whether the guide was shown for a
                // pending invitee.
                val source = if (guideState?.model?.pendingInvitee == true) {
                    "邀请状态小队页-完善资料弹窗"
                } else {
                    "小队页-完善资料弹窗"
                }
                IxlaVoStatistics.trackCompleteInfoEnter(requirement, source)
                sendProfileRequirementEffect(requirement)
            }
        }
    }

    private fun showInterestGuide(intent: IxlaVoIntent.ShowInterestGuide) {
        // An overlay already on screen wins; the interest guide is dropped, not queued.
        if (uiState.value.overlay != null) return
        updateUiState { it.copy(overlay = IxlaVoOverlay.InterestGuide(intent.model)) }
    }

    private fun dismissOverlay() {
        // Closing the CompleteInfo overlay counts as giving up on creating a squad, so the pending
        // create request is discarded.
        if (uiState.value.overlay is IxlaVoOverlay.CompleteInfo) {
            pendingAfterProfileComplete = false
            pendingInviteSource = null
        }
        updateUiState { it.copy(overlay = null) }
        showNextOverlayOrBubble()
    }

    private fun handleTeamTargetChange(isJoin: Boolean) {
        if (!uiState.value.squadPageVisible) {
            pendingTeamTargetNotification = true
            return
        }
        // A join only needs fresh notifications, while an exit reloads the whole home state with
        // notifications forced.
        if (isJoin) refreshTeamNotifications() else loadHome(inviteId = null, forceNotifications = true)
    }

    private fun nextHomeLoadVersion(): Long = ++homeLoadVersion

    private fun loadHome(inviteId: String?, forceNotifications: Boolean = false) {
        val version = nextHomeLoadVersion()
        publishHomeLoad(IxlaVoHomeLoad.Loading(version))
        viewModelScope.launch {
            // The join is attempted before fetching home data, so the home response already shows
            // whether the user has joined the team.
            val joinResult = if (inviteId.isNullOrBlank()) null else joinTeam(inviteId)
            applyInviteeJoinOutcome(inviteId, joinResult)
            // Any deferred team-change notice is covered by this load, so the flag is cleared.
            pendingTeamTargetNotification = false
            val notifications = when (val result = repository.loadHome(httpTag, forceNotifications)) {
                is IxlaVoHomeResult.Success -> {
                    publishHomeLoad(IxlaVoHomeLoad.Success(version, result.response, result.isTeamed))
                    result.notifications
                }
                is IxlaVoHomeResult.Failure -> {
                    handleUserStatusFailure(result.code)
                    publishHomeLoad(IxlaVoHomeLoad.Failure(version))
                    // On failure the queue is still updated with the join result but no
                    // notifications.
                    emptyList()
                }
            }
            applyToQueue(joinResult, notifications)
        }
    }

    /**
     * Only an OtherError with a non-empty message shows a toast; every result is returned to the
     * caller.
     */
    internal suspend fun joinTeam(inviteId: String): JoinTeamResult {
        val result = repository.joinTeam(httpTag, inviteId)
        val toastMessage = (result as? JoinTeamResult.OtherError)?.toastMessage
        if (!toastMessage.isNullOrEmpty()) {
            showToast(toastMessage)
        }
        return result
    }

    /**
     * A null result means no join was tried, and the pending context is left unchanged; any
     * non-null result other than ProfileIncomplete clears it.
     */
    internal fun applyInviteeJoinOutcome(pendingInviteeJoinId: String?, result: JoinTeamResult?) {
        if (result is JoinTeamResult.ProfileIncomplete) {
            // Remember the invite so the join can be retried once the profile is complete.
            this.pendingInviteeJoinId = pendingInviteeJoinId
            // The inviter's name and avatar are also stored in the runtime cache, so other code
            // can read them while the profile is being completed.
            RunCacheServices.ixlaVoInviteePendingProfile = true
            RunCacheServices.ixlaVoInviteePendingName = result.name
            RunCacheServices.ixlaVoInviteePendingAvatar = result.avatar
        } else if (result != null) {
            clearInviteePendingContext()
        }
    }

    private fun clearInviteePendingContext() {
        pendingInviteeJoinId = null
        RunCacheServices.ixlaVoInviteePendingProfile = false
        RunCacheServices.ixlaVoInviteePendingName = null
        RunCacheServices.ixlaVoInviteePendingAvatar = null
    }

    private fun consumePendingInviteId(): String? {
        val inviteId = RunCacheServices.ixlaVoInviteId ?: return null
        RunCacheServices.ixlaVoInviteId = null
        return inviteId
    }

    internal fun publishHomeLoad(load: IxlaVoHomeLoad) {
        updateUiState { it.copy(homeLoad = load) }
    }

    // Returns true when the failure code was turned into a user-status effect.
    internal fun handleUserStatusFailure(code: Int): Boolean {
        // For example, code 301 sends ShowUserForbidden(301), 303 sends ShowUserFrozen, and 500
        // returns false without sending anything.
        val effect: MviEffect = when (code) {
            300, 301, 302 -> IxlaVoEffect.ShowUserForbidden(code)
            303 -> IxlaVoEffect.ShowUserFrozen
            else -> return false
        }
        sendEffect(effect)
        return true
    }

    private fun refreshTeamNotifications() {
        // Cleared before the request, as in loadHome.
        pendingTeamTargetNotification = false
        viewModelScope.launch {
            val notifications = repository.loadNotifications(httpTag)
            applyToQueue(null, notifications)
        }
    }

    internal fun applyToQueue(joinResult: JoinTeamResult?, notifications: List<TeamNotification>) {
        // While an overlay is on screen the queue gets update; otherwise it gets replaceState. In
        // both cases showNextOverlayOrBubble runs next, and it does nothing while an overlay is
        // still showing.
        if (isOverlayShowing()) {
            overlayQueue.update(joinResult, notifications)
        } else {
            overlayQueue.replaceState(joinResult, notifications)
        }
        showNextOverlayOrBubble()
    }

    private fun isOverlayShowing(): Boolean = uiState.value.overlay != null

    private fun showNextOverlayOrBubble() {
        // Overlays are shown one at a time; the next one is taken from the queue only after the
        // current one is dismissed.
        if (isOverlayShowing()) return
        when (val next = overlayQueue.pollNext()) {
            is IxlaVoOverlayQueue.Next.ShowOverlay -> {
                // An invite success is recorded when the JoinSuccess overlay is actually shown,
                // not when the join returned.
                if (next.overlay is IxlaVoOverlay.JoinSuccess) {
                    IxlaVoStatistics.trackInviteSuccess()
                }
                updateUiState { it.copy(overlay = next.overlay) }
            }
            IxlaVoOverlayQueue.Next.ShowManageHelpBubble -> showManageHelpBubble()
            is IxlaVoOverlayQueue.Next.ShowBubble -> showBubble(next.bubble)
            IxlaVoOverlayQueue.Next.Idle -> Unit
        }
    }

    private fun showManageHelpBubble() {
        // Tells the screen to save that the help bubble was shown, so it is not queued on later
        // entries.
        sendEffect(IxlaVoEffect.PersistManageHelpShowed)
        updateUiState { it.copy(bubble = IxlaVoBubble.ManageHelp) }
        scheduleBubbleAutoDismiss()
    }

    private fun showBubble(bubble: IxlaVoBubble) {
        updateUiState { it.copy(bubble = bubble) }
        scheduleBubbleAutoDismiss()
    }

    private fun scheduleBubbleAutoDismiss() {
        bubbleAutoDismissJob?.cancel()
        bubbleAutoDismissJob = viewModelScope.launch {
            // Bubbles clear themselves after 5000 ms unless another bubble or clearBubble cancels
            // the timer first.
            delay(5000L)
            clearBubble()
        }
    }

    private fun clearBubble() {
        // The timer is cancelled when the bubble is cleared by hand, so a stale timer can't clear
        // a later bubble early.
        bubbleAutoDismissJob?.cancel()
        bubbleAutoDismissJob = null
        updateUiState { it.copy(bubble = null) }
    }
}
