/*
 * Drives a play-guide screen as an MVI view model. Intents arrive through handleIntent, which
 * either updates the UI state or emits one-shot effects such as OpenInvite and
 * OpenCompleteProfile. Creating a team is gated on a profile requirement check, and when a
 * requirement remains, a CompleteProfile overlay is shown. Confirming that overlay either opens
 * the invite or asks the host to complete the profile. The pending-completion flag lives in the
 * SavedStateHandle so the return intent can resume the flow after recreation, while openingInvite
 * is an in-memory latch that stops the invite from being emitted twice.
 */
package com.zendator.galnoto.ixlavo.playguide.viewmodel

import androidx.lifecycle.SavedStateHandle
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.MyProfileBean
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.ixlavo.common.model.IxlaVoProfileRequirement
import com.zendator.galnoto.ixlavo.playguide.model.IxlaVoPlayGuideEffect
import com.zendator.galnoto.ixlavo.playguide.model.IxlaVoPlayGuideIntent
import com.zendator.galnoto.ixlavo.playguide.model.IxlaVoPlayGuideUiState
import com.zendator.galnoto.ixlavo.playguide.model.IxlaVoPlayGuideOverlay
import com.zendator.galnoto.ixlavo.playguide.model.IxlaVoPlayGuideEffect.OpenInvite
import app.profileflow.ProfileFlowGuard
import profile.ProfileRequirementChecker

class IxlaVoPlayGuideViewModel @JvmOverloads constructor(
    private val savedStateHandle: SavedStateHandle = SavedStateHandle(),
    private val profileProvider: () -> MyProfileBean = {
        RuntimeRegistry.instance.userSession().myProfile()
    },
    private val hasBasicInformation: () -> Boolean = {
        !ProfileFlowGuard.instance.shouldSkipFlow()
    },
    private val needFillInfo: () -> Boolean = {
        RuntimeRegistry.instance.userSession().isProfileIncomplete
    },
) : BaseMviViewModel<IxlaVoPlayGuideUiState>() {
    // Kept in the saved state so the flow can continue after returning from profile completion.
    private var pendingProfileCompletion: Boolean
        get() = savedStateHandle[PENDING_PROFILE_COMPLETION] ?: false
        set(value) {
            savedStateHandle[PENDING_PROFILE_COMPLETION] = value
        }
    // Memory only: it is set when OpenInvite is sent and cleared only by
    // ProfileCompletionReturned, so createTeam and openInvite are ignored in between.
    private var openingInvite = false

    override fun initialState(): IxlaVoPlayGuideUiState = IxlaVoPlayGuideUiState()

    override fun handleIntent(intent: MviIntent) {
        when (intent) {
            IxlaVoPlayGuideIntent.Initialize -> refreshProfile()
            is IxlaVoPlayGuideIntent.PageChanged -> {
                updateUiState {
                    // The page is clamped to 0..2, so a page of 5 is stored as 2 and a page of -1
                    // as 0.
                    it.copy(currentPage = intent.page.coerceIn(0, 2))
                }
            }
            IxlaVoPlayGuideIntent.CreateTeamClick -> createTeam()
            IxlaVoPlayGuideIntent.CloseClick -> finishHost()
            IxlaVoPlayGuideIntent.DismissOverlay -> updateUiState { it.copy(overlay = null) }
            IxlaVoPlayGuideIntent.CompleteProfileClick -> completeProfile()
            IxlaVoPlayGuideIntent.ProfileCompletionReturned -> onProfileCompletionReturned()
        }
    }

    private fun createTeam() {
        // Ignores the tap while an invite is in flight, a completion is pending or any overlay is
        // visible, so repeated taps cannot stack effects or overlays.
        if (openingInvite || pendingProfileCompletion || uiState.value.overlay != null) return
        if (currentProfileRequirement() == IxlaVoProfileRequirement.None) {
            openInvite()
        } else {
            updateUiState { it.copy(overlay = IxlaVoPlayGuideOverlay.CompleteProfile) }
        }
    }

    private fun completeProfile() {
        // Acts only while the CompleteProfile overlay is showing. The requirement is evaluated
        // again because the profile may have changed since the overlay appeared.
        if (uiState.value.overlay != IxlaVoPlayGuideOverlay.CompleteProfile) return
        updateUiState { it.copy(overlay = null) }
        when (val requirement = currentProfileRequirement()) {
            IxlaVoProfileRequirement.None -> {
                openInvite()
            }
            else -> {
                // This is set before the effect is sent so the later return intent knows to
                // resume, and it survives recreation through the saved state.
                pendingProfileCompletion = true
                sendEffect(IxlaVoPlayGuideEffect.OpenCompleteProfile(requirement))
            }
        }
    }

    private fun onProfileCompletionReturned() {
        refreshProfile()
        // This is cleared on every return, even when nothing was pending, so a later create-team
        // tap is accepted again.
        openingInvite = false
        if (!pendingProfileCompletion) return
        pendingProfileCompletion = false
        // If a requirement still remains after the return, the flow stops here without showing the
        // overlay again.
        if (currentProfileRequirement() == IxlaVoProfileRequirement.None) {
            openInvite()
        }
    }

    private fun currentProfileRequirement(): IxlaVoProfileRequirement {
        // hasBasicInformation is passed as the shouldCheckProfileCompletion flag, and both lambdas
        // are called anew on each evaluation.
        return ProfileRequirementChecker.evaluate(
            shouldCheckProfileCompletion = hasBasicInformation(),
            needFillInfo = needFillInfo(),
        )
    }

    private fun openInvite() {
        if (openingInvite) return
        openingInvite = true
        sendEffect(OpenInvite)
    }

    private fun refreshProfile() {
        val profile = profileProvider()
        updateUiState {
            it.copy(
                avatarUrl = profile.user.photo?.firstOrNull().orEmpty(),
                avatarGender = profile.user.gender,
                showMaleRecommendations = profile.targetGenderInt == 0,
            )
        }
    }

    private companion object {
        const val PENDING_PROFILE_COMPLETION = "pending_profile_completion"
    }
}
