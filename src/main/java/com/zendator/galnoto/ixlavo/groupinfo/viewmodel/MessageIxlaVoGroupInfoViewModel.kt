/*
 * Runs the group info screen: handleIntent routes each intent to a handler that either replaces
 * the immutable UI state through updateUiState or emits a one-shot effect with sendEffect.
 * Initialize has to arrive first, because it stores the group, sid and team ids that the later
 * paths read. Until then groupId is blank, so mute and disband requests return early. A mute
 * change is shown at once and rolled back if the request fails. Disbanding takes two steps:
 * DisbandClick only opens a confirm overlay, and the request starts on DisbandConfirmClick.
 */
package com.zendator.galnoto.ixlavo.groupinfo.viewmodel

import androidx.lifecycle.viewModelScope
import app.event.EventData
import app.event.bus.EventBus
import com.zendator.core.network.NetworkResult
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviIntent
import ixlavo.groupinfo.MemberOrdering
import com.zendator.galnoto.ixlavo.groupinfo.bridge.MessageIxlaVoGroupInfoBridgeCenter
import com.zendator.galnoto.ixlavo.groupinfo.model.MessageIxlaVoGroupInfoEffect
import com.zendator.galnoto.ixlavo.groupinfo.model.MessageIxlaVoGroupInfoIntent
import com.zendator.galnoto.ixlavo.groupinfo.model.MessageIxlaVoGroupInfoLaunchData
import com.zendator.galnoto.ixlavo.groupinfo.model.MessageIxlaVoGroupInfoMemberUiModel
import com.zendator.galnoto.ixlavo.groupinfo.model.MessageIxlaVoGroupInfoOverlay
import com.zendator.galnoto.ixlavo.groupinfo.model.MessageIxlaVoGroupInfoUiState
import kotlinx.coroutines.launch

class MessageIxlaVoGroupInfoViewModel :
    BaseMviViewModel<MessageIxlaVoGroupInfoUiState>() {

    /**
     * Blank until Initialize runs. Mute and disband treat a blank id as not ready and do nothing.
     */
    private var groupId = ""
    private var sid = ""
    /**
     * Used only to fill the member preview effect.
     */
    private var teamId = ""

    override fun initialState(): MessageIxlaVoGroupInfoUiState {
        return MessageIxlaVoGroupInfoUiState()
    }

    override fun handleIntent(intent: MviIntent) {
        when (intent) {
            is MessageIxlaVoGroupInfoIntent.Initialize -> initialize(intent.launchData)
            MessageIxlaVoGroupInfoIntent.BackClick -> finishHost()
            is MessageIxlaVoGroupInfoIntent.MemberClick -> onMemberClick(intent.uid)
            is MessageIxlaVoGroupInfoIntent.MuteChanged -> onMuteChanged(intent.muted)
            // Only shows the confirmation overlay. No network call is made here.
            MessageIxlaVoGroupInfoIntent.DisbandClick -> {
                updateUiState { state ->
                    state.copy(overlay = MessageIxlaVoGroupInfoOverlay.DisbandConfirm)
                }
            }

            MessageIxlaVoGroupInfoIntent.DisbandConfirmClick -> disbandGroup()
            MessageIxlaVoGroupInfoIntent.DismissOverlay -> {
                updateUiState { state ->
                    state.copy(overlay = null)
                }
            }
        }
    }

    private fun initialize(data: MessageIxlaVoGroupInfoLaunchData) {
        groupId = data.groupId
        sid = data.sid
        teamId = data.teamId

        // Arranges the members using the signed-in user's id, so the list stored in state is
        // already in display order.
        val orderedMembers = MemberOrdering.arrangeMembers(
            members = data.members,
            mineUid = RuntimeRegistry.getAccountReader().getUserId()
        )

        updateUiState { state ->
            state.copy(
                members = orderedMembers,
                isMuted = data.isMuted
            )
        }
    }

    private fun onMemberClick(uid: String) {
        // Looks the member up in the current state by uid. A uid that is not in the list is
        // ignored.
        val member = uiState.value.members.firstOrNull { member: MessageIxlaVoGroupInfoMemberUiModel -> member.uid == uid } ?: return

        // Tapping your own entry opens nothing.
        if (member.isSelf) return

        // A teammate opens with hideMoreButton = true.
        sendEffect(
            MessageIxlaVoGroupInfoEffect.OpenMemberPreview(
                uid = member.uid,
                gender = member.gender,
                hideMoreButton = member.isTeammate,
                teamId = teamId
            )
        )
    }

    private fun onMuteChanged(muted: Boolean) {
        // Ignores toggles while a request is pending, so only one mute request runs at a time.
        if (groupId.isBlank() || uiState.value.isUpdatingMute) return
        // Kept so that a failed request can restore the switch.
        val previousMuted = uiState.value.isMuted
        // A repeated value, for example true while already muted, sends no request.
        if (previousMuted == muted) return

        // Shows the new value at once. isUpdatingMute blocks further toggles until the result
        // comes back.
        updateUiState { state ->
            state.copy(
                isMuted = muted,
                isUpdatingMute = true
            )
        }

        viewModelScope.launch {
            when (
                val result = MessageIxlaVoGroupInfoBridgeCenter.instance.setMessageMuted(groupId, muted)
            ) {
                is NetworkResult.Success -> {
                    updateUiState { state ->
                        state.copy(isUpdatingMute = false)
                    }
                    // The local session flag is updated and the event sent only after the server
                    // succeeds. The payload is [groupId, sid].
                    MessageIxlaVoGroupInfoBridgeCenter.instance.setSessionMuted(groupId, muted)
                    val eventName = if (muted) {
                        ACTION_MUTE
                    } else {
                        ACTION_UNMUTE
                    }
                    val eventData = EventData(EVENT_FROM)
                    eventData.payload = arrayOf(groupId, sid)
                    EventBus.shared.dispatchWithData(eventName, eventData)
                }
                is NetworkResult.Failure -> {
                    // Rollback: for example, if unmuted to muted fails, isMuted returns to false.
                    updateUiState { state ->
                        state.copy(
                            isMuted = previousMuted,
                            isUpdatingMute = false
                        )
                    }
                    showToast(result.message)
                }
            }
        }
    }

    private fun disbandGroup() {
        // isDisbanding stops repeated confirm taps from starting a second request.
        if (groupId.isBlank() || uiState.value.isDisbanding) return

        // Closes the confirm overlay before the request runs.
        updateUiState { state ->
            state.copy(
                overlay = null,
                isDisbanding = true
            )
        }

        viewModelScope.launch {
            when (
                val result = MessageIxlaVoGroupInfoBridgeCenter.instance.disbandGroup(groupId)
            ) {
                is NetworkResult.Success -> {
                    val eventData = EventData(EVENT_FROM)
                    eventData.payload = arrayOf(groupId, sid)
                    // Session removal is broadcast before the DisbandSuccess effect is sent.
                    EventBus.shared.dispatchWithData(ACTION_SESSION_REMOVE, eventData)
                    updateUiState { state ->
                        state.copy(isDisbanding = false)
                    }
                    sendEffect(MessageIxlaVoGroupInfoEffect.DisbandSuccess)
                }
                is NetworkResult.Failure -> {
                    // The overlay stays closed after a failure, so a retry starts again from
                    // DisbandClick.
                    updateUiState { state ->
                        state.copy(isDisbanding = false)
                    }
                    showToast(result.message)
                }
            }
        }
    }

    /**
     * Event names sent through EventBus. EVENT_FROM is the sender label placed in each EventData.
     */
    private companion object {
        const val ACTION_MUTE = "session_message_mute"
        const val ACTION_UNMUTE = "session_message_unmute"
        const val ACTION_SESSION_REMOVE = "session_remove"

        const val EVENT_FROM="MessageIxlaVoGroupInfoViewModel"
    }
}
