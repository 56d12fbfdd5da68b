/*
 * Drives the recommendation card screen as an MVI view model: UI intents pass through handleIntent
 * into private handlers that rebuild IxlaVoRecommendUiState via updateUiState and emit one-shot
 * effects via sendEffect. Home data arrives either as a HomeLoaded intent or from the fetch in
 * loadCards, and each load resets the swipe transaction and replaces the per-visit session state.
 * A like or pass runs its network request alongside a timed swipe cue, then advances the card
 * optimistically and later confirms it or rolls it back through the shared swipeTransaction.
 * Banner and empty-state presentation is recomputed after each change and reads session, so
 * session must be updated first.
 */
package com.zendator.galnoto.ixlavo.recommend.viewmodel

import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import com.zendator.core.network.NetworkResult
import com.zendator.core.runtime.AppSessionState
import com.zendator.core.runtime.RunCacheServices
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.ProfileAvatar
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ixlavo.common.model.IxlaVoInterestGuideUiModel
import com.zendator.galnoto.ixlavo.common.model.IxlaVoProfileRequirement
import com.zendator.galnoto.ixlavo.home.model.response.GetTeamHomeResponse
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchLaunchData
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchMemberUiModel
import com.zendator.galnoto.ixlavo.recommend.data.IxlaVoRecommendActionGateway
import com.zendator.galnoto.ixlavo.recommend.data.IxlaVoRecommendDataSource
import com.zendator.galnoto.ixlavo.recommend.data.RealIxlaVoRecommendRepository
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendCard
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendEffect
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendEmptyAction
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendEmptyState
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendEmptyStateFactory
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendIntent
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendLoadResult
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendPendingProfileBannerResolver
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendPlayGuideBannerResolver
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendSwipeAction
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendSwipeTransaction
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendSwipeTransaction.PendingSwipe
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendUiState
import com.zendator.galnoto.ixlavo.recommend.model.response.FourMem
import com.zendator.galnoto.ixlavo.recommend.model.response.LikeTeamResponse
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.format.TimeFormatter
import profile.ProfileRequirementChecker
import app.profileflow.ProfileFlowGuard
import ixlavo.recommend.Enter
import ixlavo.recommend.EmptyActionClick
import ixlavo.recommend.HomeLoadFailed
import ixlavo.recommend.Like
import ixlavo.recommend.LikeClick
import ixlavo.recommend.Pass
import ixlavo.recommend.PassClick
import ixlavo.recommend.PendingProfileBannerClick
import ixlavo.recommend.PlayGuideBannerClick
import ixlavo.recommend.ReevaluateEmptyState
import ixlavo.recommend.RefreshPreviewPresentation
import ixlavo.recommend.ReportSuccess
import ixlavo.recommend.RetryLoad
import ixlavo.recommend.SwitchProfileButtonClick
import ixlavo.recommend.TransitionFinished
import app.privatix.IxlaVoEvents
import ixlavo.tracking.IxlaVoStatistics
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The profileRequirement lambda is invoked afresh on every check, so profile completeness is
 * re-evaluated each time rather than captured once at construction.
 */
class IxlaVoRecommendViewModel(
    private val repository: IxlaVoRecommendDataSource = RealIxlaVoRecommendRepository(),
    private val actionGateway: IxlaVoRecommendActionGateway = IxlaVoRecommendActionGateway(),
    private val profileRequirement: () -> IxlaVoProfileRequirement = {
        ProfileRequirementChecker.evaluate(
            ProfileFlowGuard.instance.shouldSkipFlow().not(),
            RuntimeRegistry.lazyAccountId.isProfileIncomplete,
        )
    },
) : BaseMviViewModel<IxlaVoRecommendUiState>(),
    EventListener {
    // The only bus action this listener subscribes to; eventReceive checks the same literal again
    // before acting.
    private val eventActions = arrayOf("duo_squad_team_target_join")

    /** 本次打开页面期间的会话状态 */
    private var session = SessionState()

    // Holds the in-flight swipe and the card-motion flags; every load path calls reset on it
    // before the cards are replaced.
    private val swipeTransaction = IxlaVoRecommendSwipeTransaction()

    // Per-visit counters and flags kept outside the UI state; each home load overwrites the like
    // count and teamed flag, while becameTeamedThisSession survives only while the card list stays
    // empty.
    private data class SessionState(
        val lastLikeToday: Int = 0,
        val lastIsTeamed: Boolean = false,
        val hasCurrentHomeData: Boolean = false,
        val hasLoadedHomeBefore: Boolean = false,
        val becameTeamedThisSession: Boolean = false,
        val sessionLikeCount: Int = 0,
    ) : NotProguard {
        // Example: the server reported 3 likes today and 2 likes were swiped since that load, so 5
        // is passed to the empty-state factory.
        val totalLikeCount: Int
            get() = lastLikeToday + sessionLikeCount
    }

    private class MatchOutcome(
        val launchData: IxlaVoMatchLaunchData? = null,
        val errorCode: Int? = null,
    ) {
        /**
         * A null errorCode means success, which may still carry no launch data, as for any pass or
         * a like whose response yields no usable match.
         */
        val isSuccess: Boolean
            get() = errorCode == null
    }

    init {
        // Registered for the whole life of the view model and unregistered in onCleared.
        EventBus.register(eventActions, this)
    }

    override fun initialState(): IxlaVoRecommendUiState = IxlaVoRecommendUiState()

    override fun handleIntent(intent: MviIntent) {
        when (intent) {
            // Enter sends no request; it shows loading and waits for a HomeLoaded or
            // HomeLoadFailed intent carrying the home page result.
            Enter -> waitForHomeLoad()
            is IxlaVoRecommendIntent.HomeLoaded -> applyHomeResponse(intent.response, intent.isTeamed)
            HomeLoadFailed -> showHomeLoadRetry()
            RetryLoad -> loadCards()
            RefreshPreviewPresentation -> refreshPreviewPresentation()
            ReevaluateEmptyState -> recomputeLocalPresentationState()
            EmptyActionClick -> onEmptyActionClick()
            PendingProfileBannerClick -> openProfileRequirement("邀请状态小队页-完善资料Banner")
            PlayGuideBannerClick -> sendEffect(IxlaVoRecommendEffect.OpenPlayGuide)
            // The Click variants also record statistics; the bare Like and Pass variants skip
            // tracking but run the same swipe flow.
            LikeClick -> onAction(like = true, withFeedback = true)
            PassClick -> onAction(like = false, withFeedback = true)
            Like -> onAction(like = true, withFeedback = false)
            Pass -> onAction(like = false, withFeedback = false)
            ReportSuccess -> onReportSuccess()
            TransitionFinished -> onCardTransitionFinished()
            is IxlaVoRecommendIntent.ProfileTabClick -> {
                IxlaVoStatistics.trackProfileSwitchTabClick()
                selectMember(intent.role)
            }
            SwitchProfileButtonClick -> {
                IxlaVoStatistics.trackProfileSwitchButtonClick()
                // Toggles between roles 1 and 2; a role other than 1 also selects 1.
                selectMember(if (uiState.value.selectedMemberRole == 1) 2 else 1)
            }
            else -> Unit
        }
    }

    private fun onCardTransitionFinished() {
        // Lets the transaction clear its motion state once the UI reports that the card animation
        // has ended.
        updateUiState { swipeTransaction.transitionFinished(it) }
    }

    override fun eventReceive(
        action: String,
        data: EventData,
    ) {
        if (action != "duo_squad_team_target_join") return
        // A join event whose payload cannot be extracted is ignored.
        if (IxlaVoEvents.extractJoinPayload(data) == null) return
        markBecameTeamed()
    }

    override fun onCleared() {
        EventBus.unregister(this)
        super.onCleared()
    }

    private fun applyHomeResponse(
        response: GetTeamHomeResponse,
        isTeamed: Boolean,
    ) {
        // Clears the page loading or retry overlay before the cards are swapped in.
        hidePageState()
        onHomeDataLoaded(repository.toLoadResult(response, isTeamed))
    }

    private fun onHomeDataLoaded(result: IxlaVoRecommendLoadResult) {
        swipeTransaction.reset()
        val prev = session
        val wasUnteamed = !prev.lastIsTeamed
        // Counts as newly teamed only when an earlier load existed and was unteamed while this one
        // is teamed; the first load of a visit never sets it.
        val becameTeamed =
            prev.hasLoadedHomeBefore &&
                result.isTeamed &&
                wasUnteamed
        val cards = result.cards
        // Example: previous load unteamed and this load teamed with no cards gives true; the same
        // with two cards gives false, since a non-empty list clears the flag outright.
        val becameTeamedThisSession =
            if (cards.isEmpty()) {
                if (becameTeamed) {
                    true
                } else {
                    prev.becameTeamedThisSession
                }
            } else {
                false
            }
        // sessionLikeCount restarts at 0, so totalLikeCount equals the new likeToday until further
        // likes are swiped.
        session =
            prev.copy(
                lastLikeToday = result.likeToday,
                lastIsTeamed = result.isTeamed,
                hasCurrentHomeData = true,
                hasLoadedHomeBefore = true,
                becameTeamedThisSession = becameTeamedThisSession,
                sessionLikeCount = 0,
            )
        // Every load starts at the first card with member role 1 and a fresh refresh time.
        updateUiState {
            swipeTransaction.resetState(
                it.copy(
                    cards = cards,
                    currentIndex = 0,
                    refreshAt = nextRecommendRefreshAt(),
                    selectedMemberRole = 1,
                ),
                true,
            )
        }
        // Runs after session is replaced so the banners and emptyState read the new home data.
        recomputeLocalPresentationState()
    }

    private fun refreshPreviewPresentation() {
        // Filtering is skipped for an empty list; recomputation still runs so banners and empty
        // state follow any change in profile or pending-invite data.
        if (uiState.value.cards.isNotEmpty()) {
            updateUiState { state ->
                state.copy(cards = repository.filterRecommendations(state.cards))
            }
        }
        recomputeLocalPresentationState()
    }

    private fun onAction(
        like: Boolean,
        withFeedback: Boolean,
    ) {
        val state = uiState.value
        val card = state.currentCard ?: return
        // A tap with no current card or with controls disabled does nothing, including no
        // tracking.
        if (!state.controlsEnabled) return
        if (withFeedback) {
            if (like) {
                IxlaVoStatistics.trackRecommendLike(session.lastIsTeamed)
            } else {
                IxlaVoStatistics.trackRecommendDislike(session.lastIsTeamed)
            }
        }
        // An unteamed user's like never reaches the server: it only shows the interest guide built
        // from the card's two avatars and profile status, and the card stays in place.
        if (like && !session.lastIsTeamed) {
            sendEffect(
                IxlaVoRecommendEffect.ShowInterestGuide(
                    card.toInterestGuideUiModel(
                        isProfileComplete(),
                        RunCacheServices.ixlaVoInviteePendingProfile,
                    ),
                ),
            )
            return
        }

        val action =
            if (like) {
                IxlaVoRecommendSwipeAction.Like
            } else {
                IxlaVoRecommendSwipeAction.Pass
            }
        // Taken before any state update so the cue wait counts from the tap, not from when the
        // coroutine starts.
        val swipeStartedAt = SystemClock.elapsedRealtime()
        // The pending swipe names the card and action; it is handed back to the transaction for
        // the start, confirm and rollback steps.
        val pendingSwipe =
            swipeTransaction.begin(
                state = state,
                cardKey = card.key,
                action = action,
            )
        updateUiState {
            swipeTransaction.requestStarted(it, action)
        }
        viewModelScope.launch {
            // The request starts at once and runs while the cue plays, so network time overlaps
            // the wait.
            val request = async { requestSwipeAction(like, card) }
            awaitSwipeCue(action, swipeStartedAt)
            // If the transaction declines the forward move, the coroutine ends without awaiting
            // the request, so neither confirm nor rollback runs.
            if (!startOptimisticSwipe(pendingSwipe)) return@launch
            val outcome = request.await()
            if (outcome.isSuccess) {
                // OpenMatch is sent only when the confirm applied and the like response produced
                // launch data.
                if (confirmOptimisticSwipe(pendingSwipe)) {
                    outcome.launchData?.let { sendEffect(IxlaVoRecommendEffect.OpenMatch(it)) }
                }
            } else {
                rollbackOptimisticSwipe(pendingSwipe, outcome.errorCode)
            }
        }
    }

    // Advances past a reported card locally with the Pass cue and sends no pass request; the toast
    // shows at once while the card moves only after the cue.
    private fun onReportSuccess() {
        val state = uiState.value
        state.currentCard ?: return
        if (!state.controlsEnabled) return
        val swipeStartedAt = SystemClock.elapsedRealtime()
        updateUiState { swipeTransaction.localCueStarted(it, IxlaVoRecommendSwipeAction.Pass) }
        showToast(R.string.report_succeed)
        viewModelScope.launch {
            awaitSwipeCue(IxlaVoRecommendSwipeAction.Pass, swipeStartedAt)
            updateUiState { swipeTransaction.localForward(it) }
            recomputeLocalPresentationState()
        }
    }

    // For a pass, any result that is not Failure counts as success without launch data. For a
    // like, a Success whose data is not LikeTeamResponse or fails toMatchLaunchData also succeeds
    // with null launch data.
    private suspend fun requestSwipeAction(
        like: Boolean,
        card: IxlaVoRecommendCard,
    ): MatchOutcome {
        if (!like) {
            return when (val result = actionGateway.passTeamById(httpTag, card.teamId)) {
                is NetworkResult.Failure -> MatchOutcome(errorCode = result.code)
                else -> MatchOutcome()
            }
        }
        // The gateway hands back the API's NetworkResult untyped; a success carries LikeTeamResponse.
        return when (val result = actionGateway.likeTeam(httpTag, card.teamId)) {
            is NetworkResult.Failure ->
                MatchOutcome(errorCode = result.code)
            is NetworkResult.Success<*> ->
                MatchOutcome(launchData = (result.data as? LikeTeamResponse)?.toMatchLaunchData())
            else -> MatchOutcome()
        }
    }

    // Waits out the rest of a fixed 400 ms card transition measured from startedAt; for example,
    // started 150 ms ago gives a 250 ms delay, started 500 ms ago gives none.
    private suspend fun awaitCardTransition(startedAt: Long) {
        val remainingMillis =
            400L -
                (SystemClock.elapsedRealtime() - startedAt)
        if (remainingMillis > 0) {
            delay(remainingMillis.toDuration(DurationUnit.MILLISECONDS))
        }
    }

    private suspend fun awaitSwipeCue(
        action: IxlaVoRecommendSwipeAction,
        startedAt: Long,
    ) {
        // Waits the remainder of the action's intro, then always the full hold; for example, a 300
        // ms intro with 120 ms already elapsed gives 180 ms plus the hold.
        val remainingIntroMillis = action.introDurationMs - (SystemClock.elapsedRealtime() - startedAt)
        if (remainingIntroMillis > 0) {
            delay(remainingIntroMillis.toDuration(DurationUnit.MILLISECONDS))
        }
        delay(action.holdDurationMs.toDuration(DurationUnit.MILLISECONDS))
    }

    private suspend fun rollbackOptimisticSwipe(
        expected: PendingSwipe,
        errorCode: Int?,
    ) {
        // Only when the forward move had started does rollback wait for its 400 ms transition, so
        // the card is not reversed before that time has passed.
        swipeTransaction.forwardStartedAt(expected)?.let { startedAt ->
            awaitCardTransition(startedAt)
        }
        if (!rollbackSwipeState(expected)) return
        // A known status code shows its own effect instead of the toast; a null code or any other
        // code falls back to the generic failure toast.
        if (errorCode?.let(::handleUserStatusFailure) != true) {
            showToast(R.string.ixlavo_recommend_swipe_failed)
        }
    }

    // Returns true only if confirm yielded a new state; a null from confirm leaves the state
    // untouched.
    private fun confirmOptimisticSwipe(expected: PendingSwipe): Boolean {
        var reconciled = false
        updateUiState { state ->
            swipeTransaction.confirm(
                pending = expected,
                state = state,
            )?.also { reconciled = true } ?: state
        }
        return reconciled
    }

    private fun startOptimisticSwipe(expected: PendingSwipe): Boolean {
        var started = false
        var likeDelta = 0
        // The reducer only records results in locals; session is changed afterwards and before
        // recomputation, because the empty state reads totalLikeCount.
        updateUiState { state ->
            val transition =
                swipeTransaction.startForward(
                    pending = expected,
                    state = state,
                    elapsedRealtime = SystemClock.elapsedRealtime(),
                ) ?: return@updateUiState state
            started = true
            likeDelta = transition.likeDelta
            transition.state
        }
        // When nothing started, likeDelta is still 0 and this returns at once.
        applySwipeLikeDelta(likeDelta)
        if (!started) return false
        recomputeLocalPresentationState()
        return true
    }

    private fun rollbackSwipeState(expected: PendingSwipe): Boolean {
        var rolledBack = false
        var likeDelta = 0
        updateUiState { state ->
            val transition =
                swipeTransaction.rollback(
                    pending = expected,
                    state = state,
                ) ?: return@updateUiState state
            rolledBack = true
            likeDelta = transition.likeDelta
            transition.state
        }
        // Applied before recomputation for the same reason as in startOptimisticSwipe.
        applySwipeLikeDelta(likeDelta)
        if (!rolledBack) return false
        recomputeLocalPresentationState()
        return true
    }

    // Clamped at zero: a count of 0 with a delta of -1 stays 0 rather than going negative.
    private fun applySwipeLikeDelta(likeDelta: Int) {
        if (likeDelta == 0) return
        session =
            session.copy(
                sessionLikeCount = (session.sessionLikeCount + likeDelta).coerceAtLeast(0),
            )
    }

    // Returns true when the code became an effect: 300, 301 and 302 all send ShowUserForbidden
    // with the code, 303 sends ShowUserFrozen; any other code returns false and sends nothing.
    private fun handleUserStatusFailure(code: Int): Boolean {
        when (code) {
            300, 301, 302 -> sendEffect(IxlaVoRecommendEffect.ShowUserForbidden(code))
            303 -> sendEffect(IxlaVoRecommendEffect.ShowUserFrozen)
            else -> return false
        }
        return true
    }

    private fun onEmptyActionClick() {
        // Does nothing when there is no empty state or its action is neither of the two handled
        // ones.
        when (uiState.value.emptyState?.action) {
            IxlaVoRecommendEmptyAction.CreateTeam -> sendEffect(IxlaVoRecommendEffect.OpenCreateTeam)
            IxlaVoRecommendEmptyAction.CompleteProfileAsInvitee ->
                openProfileRequirement("邀请状态小队空白页")
            else -> Unit
        }
    }

    // source is a tracking label passed only to the CompleteBasicInfo statistic; when nothing is
    // required, presentation is recomputed instead, since banner and empty state depend on profile
    // completeness.
    private fun openProfileRequirement(source: String) {
        when (val requirement = profileRequirement()) {
            IxlaVoProfileRequirement.CompleteBasicInfo -> {
                IxlaVoStatistics.trackCompleteInfoEnter(requirement, source)
                sendEffect(IxlaVoRecommendEffect.OpenCompleteInfo)
            }
            IxlaVoProfileRequirement.FillInfo -> sendEffect(IxlaVoRecommendEffect.OpenFillInfo)
            IxlaVoProfileRequirement.None -> recomputeLocalPresentationState()
        }
    }

    private fun markBecameTeamed() {
        // A second join event while already teamed changes nothing and skips recomputation.
        if (session.lastIsTeamed) return
        session =
            session.copy(
                lastIsTeamed = true,
                becameTeamedThisSession = true,
            )
        recomputeLocalPresentationState()
    }

    // emptyState is resolved only when there is no current card. The play guide banner also depends on
    // session, so session must be updated before this runs.
    private fun recomputeLocalPresentationState() {
        // Profile status and the RunCacheServices values are read fresh on each call rather than
        // kept in session.
        val profileRequirementComplete = isProfileComplete()
        // The invitee-pending context that IxlaVoViewModel keeps while an invitee's join waits
        // for profile completion.
        val pendingInvitee = RunCacheServices.ixlaVoInviteePendingProfile
        val inviterAvatarUrl = RunCacheServices.ixlaVoInviteePendingAvatar
        // The banner avatar is set whether or not a current card exists.
        val bannerAvatarUrl = IxlaVoRecommendPendingProfileBannerResolver.resolveAvatarUrl(
            profileRequirementComplete,
            pendingInvitee,
            inviterAvatarUrl,
        )
        updateUiState { state ->
            val emptyState =
                if (state.currentCard == null) {
                    resolveEmptyState(profileRequirementComplete, pendingInvitee, inviterAvatarUrl)
                } else {
                    null
                }
            state.copy(
                pendingProfileBannerAvatarUrl = bannerAvatarUrl,
                showPlayGuideBanner =
                    IxlaVoRecommendPlayGuideBannerResolver.shouldShow(
                        hasHomeData = session.hasCurrentHomeData,
                        hasCurrentCard = state.currentCard != null,
                        isTeamed = session.lastIsTeamed,
                        profileComplete = profileRequirementComplete,
                        pendingInvitee = pendingInvitee,
                    ),
                emptyState = emptyState,
            )
        }
    }

    // The last flag is the one IxlaVoInviteViewModel sets once an invite was created.
    private fun resolveEmptyState(
        profileRequirementComplete: Boolean,
        pendingInvitee: Boolean,
        inviterAvatarUrl: String?,
    ): IxlaVoRecommendEmptyState? =
        IxlaVoRecommendEmptyStateFactory.INSTANCE.createEmptyState(
            session.lastIsTeamed,
            session.becameTeamedThisSession,
            session.totalLikeCount,
            profileRequirementComplete,
            pendingInvitee,
            inviterAvatarUrl,
            AppSessionState.isPremium,
        )

    // Only the None requirement counts as complete; CompleteBasicInfo and FillInfo both count as
    // incomplete.
    private fun isProfileComplete(): Boolean = profileRequirement() == IxlaVoProfileRequirement.None

    private fun selectMember(role: Int) {
        updateUiState { it.copy(selectedMemberRole = role) }
    }

    // Unlike Enter, this fetches home data itself; it serves RetryLoad and the retry action of
    // every retry page.
    private fun loadCards() {
        swipeTransaction.reset()
        // Marks home data as absent, which the play guide resolver receives as hasHomeData on the
        // next recomputation.
        session = session.copy(hasCurrentHomeData = false)
        showPageLoading()
        updateUiState {
            swipeTransaction.resetState(it, false).copy(pendingProfileBannerAvatarUrl = null, showPlayGuideBanner = false)
        }
        viewModelScope.launch {
            when (val result = repository.fetchRecommendations(httpTag)) {
                is NetworkResult.Success<*> -> {
                    hidePageState()
                    // The success data is cast to the load result and then handled exactly as a
                    // converted HomeLoaded response.
                    onHomeDataLoaded(result.data as IxlaVoRecommendLoadResult)
                }
                is NetworkResult.Failure -> {
                    // A status-code failure shows its effect and leaves an empty card list with no
                    // page overlay and no retry page; recomputation is not run, so emptyState
                    // stays null.
                    if (handleUserStatusFailure(result.code)) {
                        hidePageState()
                        updateUiState { state ->
                            swipeTransaction.resetState(
                                state.copy(
                                    cards = emptyList(),
                                    currentIndex = 0,
                                    selectedMemberRole = 1,
                                    pendingProfileBannerAvatarUrl = null,
                                    showPlayGuideBanner = false,
                                    emptyState = null,
                                ),
                                true,
                            )
                        }
                        return@launch
                    }
                    // Any other failure offers retry, which calls loadCards again, and clears the
                    // cards the same way.
                    showPageRetry { loadCards() }
                    updateUiState { state ->
                        swipeTransaction.resetState(
                            state.copy(
                                cards = emptyList(),
                                currentIndex = 0,
                                selectedMemberRole = 1,
                                pendingProfileBannerAvatarUrl = null,
                                showPlayGuideBanner = false,
                                emptyState = null,
                            ),
                            true,
                        )
                    }
                }
            }
        }
    }

    // Same reset as loadCards but without a request; the cards arrive through a later HomeLoaded
    // intent.
    private fun waitForHomeLoad() {
        swipeTransaction.reset()
        session = session.copy(hasCurrentHomeData = false)
        showPageLoading()
        updateUiState {
            swipeTransaction.resetState(it, false).copy(pendingProfileBannerAvatarUrl = null, showPlayGuideBanner = false)
        }
    }

    // Resets as the other load paths do, but passes true to resetState here where the loading
    // paths pass false.
    private fun showHomeLoadRetry() {
        swipeTransaction.reset()
        session = session.copy(hasCurrentHomeData = false)
        showPageRetry { loadCards() }
        updateUiState {
            swipeTransaction.resetState(it, true).copy(pendingProfileBannerAvatarUrl = null, showPlayGuideBanner = false)
        }
    }

    // Blank avatar strings become null; allFemale is true only when both host and member gender
    // equal 1.
    private fun IxlaVoRecommendCard.toInterestGuideUiModel(
        isProfileComplete: Boolean,
        pendingInvitee: Boolean,
    ): IxlaVoInterestGuideUiModel =
        IxlaVoInterestGuideUiModel(
            hostAvatar =
                ProfileAvatar(
                    avatar = host.source.avatar.ifBlank { null },
                    gender = host.source.gender,
                ),
            memberAvatar =
                ProfileAvatar(
                    avatar = member.source.avatar.ifBlank { null },
                    gender = member.source.gender,
                ),
            allFemale = host.source.gender == 1 && member.source.gender == 1,
            profileComplete = isProfileComplete,
            pendingInvitee = pendingInvitee,
        )

    // Returns null when sid or groupId is blank or fewer than 4 members came back; with 6 members
    // only the first 4 are kept.
    private fun LikeTeamResponse.toMatchLaunchData(): IxlaVoMatchLaunchData? {
        if (sid.isBlank() || groupId.isBlank()) return null
        if (members.size < 4) return null
        return IxlaVoMatchLaunchData(
            sid = sid,
            groupId = groupId,
            members = members.take(4).map { it.toMatchMemberUiModel() },
        )
    }

    private fun FourMem.toMatchMemberUiModel(): IxlaVoMatchMemberUiModel =
        IxlaVoMatchMemberUiModel(
            uid = uid,
            name = name,
            avatar = avatar,
            gender = gender,
        )

    // Adds the result of timeOfDayMillis(tabIndex * 1000) to the current wall-clock time; a
    // negative result is clamped to 0, giving nowMillis itself.
    private fun nextRecommendRefreshAt(nowMillis: Long = System.currentTimeMillis()): Long =
        nowMillis +
            TimeFormatter
                .timeOfDayMillis(AppSessionState.tabIndex * 1000L)
                .coerceAtLeast(0L)
}
