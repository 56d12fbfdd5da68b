/*
 * Holds a team profile card for a team id and turns screen intents into state changes, overlays or
 * one-off effects. At construction it subscribes to five profile-change actions on EventBus, and
 * it unsubscribes in onCleared. Edit and test updates always trigger a refresh, while post add or
 * delete refresh only when the selected member is the current user. A refresh reloads using the
 * stored team id. The member that most actions work on is resolved each time from the loaded card
 * and selectedMemberRole.
 */
package com.zendator.galnoto.ixlavo.profile.viewmodel

import androidx.lifecycle.viewModelScope
import app.event.bus.EventBus
import com.zendator.core.network.NetworkResult
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ixlavo.profile.data.IxlaVoProfileDataSource
import com.zendator.galnoto.ixlavo.profile.data.RealIxlaVoTeamProfileRepository
import com.zendator.galnoto.ixlavo.profile.model.IxlaVoTeamProfileEffect
import com.zendator.galnoto.ixlavo.profile.model.IxlaVoTeamProfileIntent
import com.zendator.galnoto.ixlavo.profile.model.IxlaVoTeamProfileOverlay
import com.zendator.galnoto.ixlavo.profile.model.IxlaVoTeamProfileUiState
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendMemberCard
import app.event.EventData
import app.event.EventListener
import app.invite.events.OpenCommentInviteEvent
import events.OpenFillMyMbtiEvent
import events.OpenLocationSettingEvent
import kotlinx.coroutines.launch

class IxlaVoTeamProfileViewModel(
    private val repository: IxlaVoProfileDataSource = RealIxlaVoTeamProfileRepository()
) : BaseMviViewModel<IxlaVoTeamProfileUiState>(), EventListener {
    private var loadVersion = 0L

    init {
        // Registered for the whole life of the view model; onCleared is the only place that
        // unregisters.
        EventBus.register(PROFILE_CHANGE_ACTIONS, this)
    }

    override fun initialState(): IxlaVoTeamProfileUiState = IxlaVoTeamProfileUiState()

    override fun eventReceive(action: String, data: EventData) {
        when (action) {
            ACTION_EDIT_INFO,
            ACTION_SOUL_TEST_UPDATE,
            ACTION_LOVE_TEST_UPDATE -> onIntent(IxlaVoTeamProfileIntent.RefreshByProfileChange)
            ACTION_POST_ADD,
            ACTION_POST_DELETE_ITEM -> {
                // Post changes matter only when the member on screen is the current user; a
                // missing member or config is treated as not myself.
                if (selectedMember()?.config?.isMyself == true) {
                    onIntent(IxlaVoTeamProfileIntent.RefreshByProfileChange)
                }
            }
        }
    }

    override fun handleIntent(intent: MviIntent) {
        when (intent) {
            is IxlaVoTeamProfileIntent.Load -> {
                loadTeamProfile(intent.teamId, showInitialLoading = true)
            }

            IxlaVoTeamProfileIntent.RefreshByProfileChange -> {
                refreshTeamProfile()
            }

            IxlaVoTeamProfileIntent.BackClick -> {
                finishHost()
            }

            is IxlaVoTeamProfileIntent.SelectMember -> {
                // Only changes which member selectedMember() resolves; the card is not reloaded.
                updateUiState { it.copy(selectedMemberRole = intent.role) }
            }

            is IxlaVoTeamProfileIntent.AboutMeBubbleClick -> {
                handleAboutMeBubbleClick(intent.actionKey, intent.clickable)
            }

            IxlaVoTeamProfileIntent.MbtiLockClick -> {
                // Without a member for the selected role, the MBTI overlay is not shown.
                val previewUser = selectedMember()?.previewUser ?: return
                updateUiState {
                    it.copy(overlay = IxlaVoTeamProfileOverlay.MbtiInput(previewUser.previewGender))
                }
            }

            IxlaVoTeamProfileIntent.DismissOverlay -> {
                updateUiState { it.copy(overlay = null) }
            }

            IxlaVoTeamProfileIntent.FillMyMbtiClick -> {
                // The overlay is cleared first, so the input dialog is gone before the fill screen
                // opens.
                updateUiState { it.copy(overlay = null) }
                sendEffect(OpenFillMyMbtiEvent)
            }

            IxlaVoTeamProfileIntent.PelreVoControlClick -> {
                val card = selectedMember() ?: return
                sendEffect(
                    IxlaVoTeamProfileEffect.OpenPelreVoControl(
                        previewUser = card.previewUser,
                        isMyself = card.config.isMyself
                    )
                )
            }

            is IxlaVoTeamProfileIntent.PostCoverClick -> {
                val card = selectedMember() ?: return
                sendEffect(
                    IxlaVoTeamProfileEffect.OpenPostCover(
                        member = card,
                        index = intent.index
                    )
                )
            }

            IxlaVoTeamProfileIntent.CommentInviteClick -> {
                sendEffect(OpenCommentInviteEvent)
            }

            IxlaVoTeamProfileIntent.FeedbackClick -> {
                // With no selected member, the return leaves handleIntent and no feedback effect
                // is sent.
                sendEffect(IxlaVoTeamProfileEffect.OpenFeedback(selectedMember() ?: return))
            }

            IxlaVoTeamProfileIntent.LocationSettingClick -> {
                sendEffect(OpenLocationSettingEvent)
            }
        }
    }

    private fun loadTeamProfile(
        teamId: String,
        showInitialLoading: Boolean
    ) {
        // Trimming makes a whitespace-only id count as empty, so it gets the invalid toast and the
        // host closes.
        val normalizedTeamId = teamId.trim()
        if (normalizedTeamId.isEmpty()) {
            showToast(R.string.ixlavo_team_profile_invalid)
            finishHost()
            return
        }
        // The id is stored before the request, so refreshTeamProfile can reuse it even if this
        // load fails.
        updateUiState { it.copy(teamId = normalizedTeamId) }
        if (showInitialLoading) {
            // Only initial loads cover the page; a refresh keeps the current card visible while it
            // runs.
            showPageLoading()
        }
        // Responses from superseded loads are ignored
        val currentVersion = ++loadVersion
        viewModelScope.launch {
            when (val result = repository.loadTeamProfile(httpTag, normalizedTeamId)) {
                is NetworkResult.Success -> {
                    if (currentVersion != loadVersion) {
                        return@launch
                    }
                    val card = result.data
                    // A null card on a refresh keeps the old card silently; on an initial load it
                    // is handled like an invalid id.
                    if (card == null) {
                        if (showInitialLoading) {
                            hidePageState()
                            showToast(R.string.ixlavo_team_profile_invalid)
                            finishHost()
                        }
                    } else {
                        updateUiState { it.copy(card = card) }
                        if (showInitialLoading) {
                            hidePageState()
                        }
                    }
                }

                is NetworkResult.Failure -> {
                    if (currentVersion != loadVersion) {
                        return@launch
                    }
                    if (showInitialLoading) {
                        // Only an initial load offers retry. A failed refresh is silent, and
                        // retrying calls loadTeamProfile again, which takes a new version.
                        showPageRetry {
                            loadTeamProfile(normalizedTeamId, showInitialLoading = true)
                        }
                    }
                }
            }
        }
    }

    private fun refreshTeamProfile() {
        val teamId = uiState.value.teamId
        // An empty id means no load was ever accepted, so there is nothing to refresh.
        if (teamId.isEmpty()) {
            return
        }
        loadTeamProfile(
            teamId = teamId,
            showInitialLoading = uiState.value.card == null
        )
    }

    private fun handleAboutMeBubbleClick(
        actionKey: String,
        clickable: Boolean
    ) {
        // Non-clickable bubbles are ignored before any member lookup.
        if (!clickable) {
            return
        }
        val previewUser = selectedMember()?.previewUser ?: return
        // Only the "social" and "identification" keys act; any other key does nothing.
        when (actionKey) {
            "social" -> {
                sendEffect(IxlaVoTeamProfileEffect.OpenSocial(previewUser))
            }

            "identification" -> {
                updateUiState {
                    it.copy(overlay = IxlaVoTeamProfileOverlay.Identification(previewUser))
                }
            }
        }
    }

    private fun selectedMember(): IxlaVoRecommendMemberCard? {
        val state = uiState.value
        // This is null while no card is loaded; otherwise it is whatever memberForRole returns for
        // the current role.
        return state.card?.memberForRole(state.selectedMemberRole)
    }

    override fun onCleared() {
        // Unregistering here stops the bus from calling eventReceive on a cleared view model.
        EventBus.unregister(this)
        super.onCleared()
    }

    private companion object {
        private const val ACTION_EDIT_INFO = "edit_info"
        private const val ACTION_SOUL_TEST_UPDATE = "soul_test_update"
        private const val ACTION_LOVE_TEST_UPDATE = "love_test_update"
        private const val ACTION_POST_ADD = "post_add"
        private const val ACTION_POST_DELETE_ITEM = "post_delete_item"

        /**
         * This array is what init registers. An action handled in eventReceive but missing here
         * would never be delivered.
         */
        private val PROFILE_CHANGE_ACTIONS = arrayOf(
            ACTION_EDIT_INFO,
            ACTION_SOUL_TEST_UPDATE,
            ACTION_LOVE_TEST_UPDATE,
            ACTION_POST_ADD,
            ACTION_POST_DELETE_ITEM
        )
    }
}
