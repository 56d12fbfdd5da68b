package com.zendator.galnoto.message.ai.viewmodel

import androidx.lifecycle.viewModelScope
import aihelper.BotChatApi
import analytics.AgentAnalytics
import app.format.GenderFormatter
import com.zendator.core.network.NetworkResult
import com.zendator.core.network.NetworkServices
import com.zendator.core.runtime.AppSessionState
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.message.bean.MessageAiContent
import com.zendator.framework.data.message.bean.MessageAiRecommendContent
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.message.ai.bridge.MessageAiBridgeCenter
import com.zendator.galnoto.message.ai.controller.LansaZaSseController
import com.zendator.galnoto.message.ai.model.MessageAiEvent
import com.zendator.galnoto.message.ai.model.MessageAiIntent
import com.zendator.galnoto.message.ai.model.MessageAiOverlay
import com.zendator.galnoto.message.ai.model.MessageAiUiState
import com.zendator.galnoto.message.ai.model.SelectFriendUiModel
import kotlinx.coroutines.launch
import statistics.AiMatchStatistics
import kotlin.math.PI
import kotlin.math.sin
import kotlin.random.Random

class MessageAiViewModel : BaseMviViewModel<MessageAiUiState>() {

    fun newPrompt() {
        // With lansaZa set, a trailing warning blocks a new prompt, and no toast is shown.
        if (lansaZa && lastIsWarn()) return
        // A new prompt needs at least one message, and the last one must not already be a
        // new-prompt entry. Otherwise only the hint toast below is shown.
        if (messages.isNotEmpty() && !lastIsNewPrompt()) {
            val lastIsMessageSse = lastIsMessageSse()
            // Without aiAgent375, a running stream is only cancelled by tag. No new-topic request
            // is sent and no entry is appended on this path.
            if (lastIsMessageSse && !aiAgent375) {
                cancelSseForNewPrompt = true
                messages.getOrNull(0)?.localType = null
                NetworkServices.getRequestCanceller().cancel(tag)
            } else {
                // Stops the bestie stream and clears the streaming flag before the new-topic
                // request, so the UI no longer shows streaming output.
                if (lastIsMessageSse) {
                    LansaZaSseController.cancelSend()
                    updateUiState { it.resetStreamingState() }
                    messages.getOrNull(0)?.localType = null
                }
                // The request runs on its own. The failure cleanup and the appended entry below
                // happen right away and do not wait for its result or depend on it.
                viewModelScope.launch {
                    val requestApi = BotChatApi(tag, null, 1, null, null)
                    when (val result = requestApi.awaitOnUi()) {
                        is NetworkResult.Success -> {
                            showToast(R.string.message_ai_new_topic_started)
                            result.data.credit?.let(::updateCredit)
                        }
                        is NetworkResult.Failure -> {
                            // Shows no toast when the network layer has already handled the
                            // failure or when the message is empty.
                            if (!result.handled && result.message.isNotEmpty()) {
                                showToast(result.message)
                            }
                        }
                    }
                }
                // Each trailing failed or removed entry is dropped first, so the new-prompt entry
                // is appended after the last real message.
                if (lastIsFail()) {
                    removeListLast()
                }
                if (hasRemove()) {
                    removeListLast()
                }
                addMessage(MessageAiContent("", 1, System.currentTimeMillis(), null, null, null))
            }
        } else {
            showToast(R.string.message_ai_can_start_chat)
        }
    }

    private fun onAnalysisUserClick(intent: MessageAiIntent.AnalysisUserClick) {
        if (intent.uid.isEmpty()) return
        if (intent.profileUnavailable == true || intent.avatar.isNullOrEmpty()) {
            showToast(R.string.group_ban_type_restricted, GenderFormatter.format(intent.gender))
            return
        }
        // A cancelled match, or a uid already liked or selected in random chat, shows the
        // cancelled toast instead of opening the profile.
        if (intent.cancelled != true) {
            if (AppSessionState.likedRandomChatIds.contains(intent.uid)
                || AppSessionState.selectedRandomChatIds.contains(intent.uid)
            ) {
                showToast(R.string.quest_answer_match_canceled)
                return
            }
        } else {
            showToast(R.string.quest_answer_match_canceled)
            return
        }
        AgentAnalytics.reportProfileOpen()
        sendEffect(MessageAiEvent.OpenAnalyzedFriendProfile(intent.uid, intent.gender))
    }

    private fun onMatchmakingPayClosed(paid: Boolean) {
        // Closing without paying leaves the purchase overlay as it is.
        if (!paid) return
        updateUiState { state -> state.clearMatchmakingPayOverlay() }
        val pay = RuntimeRegistry.lazyAccountId.runtimeStateReader.draraLixNum?.toInt()
        // A null count from the runtime state leaves the cached remaining credit unchanged.
        if (pay != null) {
            cache.setRemaining(slot, pay)
        }
        showToast(R.string.pay_success)
    }

    private fun onMatchmakingPurchaseClick() {
        // Does nothing unless the purchase overlay is the one currently shown.
        val overlay = uiState.value.overlay as? MessageAiOverlay.MatchmakingPurchase ?: return
        sendEffect(MessageAiEvent.OpenMatchmakingPayment(overlay.payInfo))
    }

    private fun onVoiceTranscriptionFailed(content: MessageAiContent) {
        removeVoicePlaceholder(content)
        showToast(R.string.message_ai_voice_to_text_failed)
    }

    private fun onVolumeDbChanged(db: Double) {
        // Maps 25..75 dB onto 0..1. For example, 50 dB gives 0.5, and anything at or below 25 dB
        // gives 0.
        val norm = ((db.toFloat() - 25.0f) / 50.0f).coerceIn(0f, 1f)
        val bars = ArrayList<Float>(30)
        for (i in 0 until 30) {
            // Random factor in 0.15..1.0, so the bars move even when the volume is steady.
            val noise = 0.15f + Random.nextFloat() * 0.85f
            val target = norm * noise * BAR_WEIGHTS[i]
            // Exponential smoothing that keeps 35% of the previous height. For example, old 0.4
            // with target 0.8 gives 0.14 + 0.52 = 0.66.
            smoothBuffer[i] = 0.35f * smoothBuffer[i] + 0.65f * target
            bars.add(smoothBuffer[i].coerceIn(0f, 1f))
        }
        updateUiState { state -> state.applyVolumeBars(bars) }
    }

    private fun openMatchmakingConfirm(messageId: String, uid: String) {
        if (messageId.isEmpty() || uid.isEmpty() || matchmakingActionRequesting) return
        val messages = messages
        val message = messages.find { it.messageId == messageId } ?: return
        val recommendations = message.recommend ?: return
        val recommendation = recommendations.find { it.uid == uid } ?: return
        val credit = cache.remaining(slot)
        // A null or non-positive credit opens the purchase flow instead of the confirm overlay.
        if (credit != null && credit > 0) {
            updateUiState { state ->
                state.showMatchmakingConfirm(messageId, uid, recommendation, credit)
            }
        } else {
            openMatchmakingPurchase(messageId, uid)
        }
    }

    private fun openMatchmakingPurchase(messageId: String, uid: String) {
        if (matchmakingPurchaseRequesting) return
        val messages = messages
        val message = messages.find { it.messageId == messageId } ?: return
        val recommendations = message.recommend ?: return
        val recommendation = recommendations.find { it.uid == uid } ?: return
        // Blocks repeated pay-info loads. The finally block clears this flag on success, on the
        // early return and on cancellation.
        matchmakingPurchaseRequesting = true
        viewModelScope.launch {
            try {
                when (val payResult = MessageAiBridgeCenter.loadDraraLixPayInfo()) {
                    is NetworkResult.Success -> {
                        // Only the first pay option is offered. An empty list shows the
                        // unavailable toast.
                        val payInfo = payResult.data.firstOrNull()
                        if (payInfo == null) {
                            showToast(R.string.ai_matchmaking_purchase_unavailable)
                            return@launch
                        }
                        val profile = RuntimeRegistry.lazyAccountId.runtimeStateReader
                        AiMatchStatistics.trackPurchasePopup()
                        updateUiState { current ->
                            current.copy(
                                overlay = MessageAiOverlay.MatchmakingPurchase(
                                    userAvatar = profile.user.previewAvatar,
                                    userGender = profile.user.gender,
                                    publicAvatar = recommendation.photo?.firstOrNull(),
                                    publicGender = recommendation.gender,
                                    cost = "¥${payInfo.totalFee.toInt()}",
                                    payInfo = payInfo
                                )
                            )
                        }
                    }
                    is NetworkResult.Failure -> {
                        if (payResult.message.isNotEmpty()) {
                            showToast(payResult.message)
                        }
                    }
                }
            } finally {
                matchmakingPurchaseRequesting = false
            }
        }
    }


    private fun mergeSelectFriends(selectFriends: List<SelectFriendUiModel>, hasMore: Boolean) {
        updateSelectFriend { overlay -> overlay.mergeSelectFriendsOverlay(selectFriends, hasMore) }
    }

    private var credit = 0
    var cancelSseForNewPrompt = false
    private var matchmakingPurchaseRequesting = false
    private var matchmakingActionRequesting = false
    private val smoothBuffer = FloatArray(30)

    companion object {

        // 30 fixed weights in 0.5..1.0, since main and sec each lie in 0..1. Bars 0..10 (t < 0.35)
        // get 0.7..1.0, bars 11..18 get 0.6..1.0, and the rest get 0.5..1.0.
        private val BAR_WEIGHTS = FloatArray(30) { i ->
            val t = i / 29f
            val main = 0.5f + 0.5f * sin((i * 2.7f + 1.3f) * PI.toFloat())
            val sec = 0.5f + 0.5f * sin((i * 1.3f + 4.7f) * PI.toFloat())
            when {
                t < 0.35f -> 0.7f + main * 0.3f
                t < 0.65f -> 0.6f + (main * 0.6f + sec * 0.4f) * 0.4f
                else -> 0.5f + (main * 0.5f + sec * 0.5f) * 0.5f
            }
        }

        private fun isQuotaGrantedTip(it: MessageAiContent) = (it.localType == 5)

        // Appends only the friends whose uid is not listed yet and resets both loading flags.
        private fun MessageAiOverlay.SelectFriend.mergeSelectFriendsOverlay(
            selectFriends: List<SelectFriendUiModel>,
            hasMore: Boolean
        ): MessageAiOverlay.SelectFriend {
            // Only existing uids are checked, so a uid repeated within selectFriends itself is
            // added each time.
            val uidSet = friends.associateBy { it.uid }
            val merged = this.friends.toMutableList()
            selectFriends.forEach { friend -> if (uidSet.containsKey(friend.uid).not()) merged.add(friend) }
            return copy(friends = merged, hasMore = hasMore, loading = false, loadingMore = false)
        }

        private fun MessageAiUiState.showMatchmakingConfirm(
            messageId: String,
            uid: String,
            recommendation: MessageAiRecommendContent,
            credit: Int?
        ) = copy(
            overlay = MessageAiOverlay.MatchmakingConfirm(
                messageId = messageId,
                uid = uid,
                gender = recommendation.gender,
                credit = credit
            )
        )

        private fun MessageAiUiState.clearMatchmakingPayOverlay() = copy(
            overlay = null
        )

        private fun MessageAiUiState.applyVolumeBars(bars: List<Float>) = copy(
            voiceBars = bars
        )

        private fun MessageAiUiState.resetStreamingState() = copy(
            streaming = false
        )
    }
}
