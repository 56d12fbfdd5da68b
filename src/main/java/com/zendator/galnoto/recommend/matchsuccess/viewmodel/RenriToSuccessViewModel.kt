/*
 * Drives a match-success screen where the user either sends a greeting or answers a question, then
 * leaves through an exit animation. handleIntent routes each intent to a handler. Each handler
 * reads uiState.value and replaces it through updateUiState copies, or emits one-off effects
 * through sendEffect. Initialize fills the state once; sending a greeting or a successful answer
 * submit calls startExit to set exiting. The exit-animation-end intent then emits ExitEffect.
 */
package com.zendator.galnoto.recommend.matchsuccess.viewmodel

import androidx.lifecycle.viewModelScope
import app.torterex.SetTorteRexApi
import renrito.AnswerEditClickEvent
import app.mvi.events.CloseClickEvent
import app.mvi.events.DismissOverlayEvent
import app.mvi.events.ExitAnimationEndEvent
import renrito.ExitEffect
import renrito.HelloEditClickEvent
import app.mvi.events.HelloSendClickEvent
import renrito.SubmitAnswerClickEvent
import app.mvi.events.TextTruncator
import app.mvi.events.TrackFemaleCloseClickEvent
import renrito.TrackFemaleHelloSendEvent
import com.zendator.core.network.NetworkResult
import com.zendator.core.runtime.AppSessionState
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.matchsuccess.common.model.MatchSuccessAvatarUiModel
import com.zendator.galnoto.recommend.matchsuccess.model.RenriToHelloPreset
import com.zendator.galnoto.recommend.matchsuccess.model.RenriToSuccessBranch
import com.zendator.galnoto.recommend.matchsuccess.model.RenriToSuccessEffect
import com.zendator.galnoto.recommend.matchsuccess.model.RenriToSuccessIntent
import com.zendator.galnoto.recommend.matchsuccess.model.RenriToSuccessLaunchData
import com.zendator.galnoto.recommend.matchsuccess.model.RenriToSuccessOverlay
import com.zendator.galnoto.recommend.matchsuccess.model.RenriToSuccessUiState
import com.zendator.galnoto.recommend.matchsuccess.model.request.SetTorteRexRequest
import com.zendator.galnoto.recommend.matchsuccess.model.response.SetTorteRexResponse
import kotlinx.coroutines.launch
import kotlin.random.Random

class RenriToSuccessViewModel : BaseMviViewModel<RenriToSuccessUiState>() {
    override fun initialState(): RenriToSuccessUiState = RenriToSuccessUiState()

    /**
     * The when is a statement with no else branch, so any intent not listed here is ignored.
     */
    override fun handleIntent(intent: MviIntent) {
        when (intent) {
            is RenriToSuccessIntent.Initialize -> initialize(intent.launchData, intent.helloPresets)
            CloseClickEvent.INSTANCE -> closeClick()
            is RenriToSuccessIntent.HelloPresetClick -> selectPreset(intent.id)
            HelloEditClickEvent -> openHelloEditor()
            is RenriToSuccessIntent.HelloDraftChanged -> updateHelloDraft(intent.text)
            HelloSendClickEvent.INSTANCE -> sendHello()
            AnswerEditClickEvent -> openAnswerEditor()
            is RenriToSuccessIntent.AnswerDraftChanged -> updateAnswerDraft(intent.text)
            SubmitAnswerClickEvent -> submitAnswer()
            DismissOverlayEvent.INSTANCE -> dismissOverlay()
            // ExitEffect is sent without checking exiting; only the exit-animation-end intent
            // triggers it.
            ExitAnimationEndEvent.INSTANCE -> sendEffect(ExitEffect)
        }
    }

    private fun initialize(data: RenriToSuccessLaunchData, presetTexts: List<String>) {
        val state = uiState.value
        // A non-blank sid means the state is already set up, so a repeated Initialize keeps the
        // current drafts and does not roll a new random preset.
        if (state.sid.isNotBlank()) return
        // When the launch data is invalid, a toast is shown and the host finishes, and the state
        // stays at its defaults.
        if (!data.isValid) {
            showToast(R.string.qa_match_success_invalid)
            finishHost()
            return
        }
        val selfAvatar = currentSelfAvatar()
        val targetAvatar = MatchSuccessAvatarUiModel(avatar = data.targetAvatar, gender = data.targetGender)
        // Blank texts are dropped before indexing, so ids stay contiguous: ["Hi", " ", "Hey"]
        // becomes preset_0 "Hi" and preset_1 "Hey".
        val presets = presetTexts.filter { it.isNotBlank() }
            .mapIndexed { index, text -> RenriToHelloPreset(id = "preset_$index", text = text) }
        // Only the Hello branch preselects a preset, chosen at random. With two presets,
        // Random.nextInt(2) picks index 0 or 1. Otherwise nothing is selected and the draft starts
        // empty.
        val defaultPreset = if (data.branch == RenriToSuccessBranch.Hello && presets.isNotEmpty()) {
            presets[Random.nextInt(presets.size)]
        } else {
            null
        }
        updateUiState {
            it.copy(
                sid = data.sid,
                targetUid = data.targetUid,
                branch = data.branch,
                qaBranch = data.qaBranch,
                allowPush371 = data.allowPush371,
                operation = data.operation,
                otherSuper = data.otherSuper,
                hasSuperMessage = data.hasSuperMessage,
                showAnim = data.showAnim,
                avatars = listOf(selfAvatar, targetAvatar),
                subtitleRes = subtitleResFor(data.operation, data.otherSuper, data.hasSuperMessage),
                subtitleArgRes = subtitleArgResFor(data.operation, data.otherSuper, data.hasSuperMessage, data.targetGender),
                subtitleSuffixRes = if (data.branch == RenriToSuccessBranch.Answer) {
                    // The answer suffix is used only for the Answer branch; every other branch
                    // gets the chat suffix.
                    R.string.qa_match_success_subtitle_answer_suffix
                } else {
                    R.string.qa_match_success_subtitle_chat_suffix
                },
                helloPresets = presets,
                selectedPresetId = defaultPreset?.id,
                helloDraft = defaultPreset?.text.orEmpty(),
                answerQuestion = data.question,
                answerDraft = "",
                submitting = false,
                overlay = null,
            )
        }
    }

    private fun closeClick() {
        // The close-tracking effect fires only on the first close before exiting starts; startExit
        // is called anyway and does nothing if exiting is already set.
        if (!uiState.value.exiting && isFemaleUser()) {
            sendEffect(TrackFemaleCloseClickEvent.INSTANCE)
        }
        startExit()
    }

    private fun selectPreset(id: String) {
        // An id that matches no preset leaves the state unchanged.
        val preset = uiState.value.helloPresets.firstOrNull { it.id == id } ?: return
        updateUiState {
            it.copy(
                selectedPresetId = id,
                helloDraft = preset.text,
            )
        }
    }

    private fun openHelloEditor() {
        updateUiState { it.copy(overlay = RenriToSuccessOverlay.HelloEditor(draft = it.helloDraft)) }
    }

    private fun updateHelloDraft(text: String) {
        // The text is capped at 50 before storage, so the state never holds a longer greeting
        // draft.
        val limited = TextTruncator.truncateText(text, 50)
        updateUiState { state ->
            val overlay = (state.overlay as? RenriToSuccessOverlay.HelloEditor)?.copy(draft = limited)
            state.copy(
                helloDraft = limited,
                selectedPresetId = null,
                overlay = overlay ?: state.overlay,
            )
        }
    }

    private fun sendHello() {
        val state = uiState.value
        val text = state.helloDraft.trim()
        // The check uses the trimmed draft, so a whitespace-only greeting is not sent. Once
        // exiting is set, later taps are ignored, which prevents a second send.
        if (text.isEmpty() || state.exiting) return
        if (isFemaleUser()) {
            sendEffect(TrackFemaleHelloSendEvent)
        }
        // The trimmed text is handed to whatever collects the effect; this class makes no network
        // call for greetings.
        sendEffect(
            RenriToSuccessEffect.SendHello(
                sid = state.sid,
                targetUid = state.targetUid,
                text = text,
                qaBranch = state.qaBranch,
                allowPush371 = state.allowPush371,
            ),
        )
        startExit()
    }

    private fun openAnswerEditor() {
        updateUiState { it.copy(overlay = RenriToSuccessOverlay.AnswerEditor(question = it.answerQuestion, draft = it.answerDraft)) }
    }

    private fun updateAnswerDraft(text: String) {
        // Answers are capped at 300, unlike the 50 used for greeting drafts.
        val limited = TextTruncator.truncateText(text, 300)
        updateUiState { state ->
            val overlay = (state.overlay as? RenriToSuccessOverlay.AnswerEditor)?.copy(draft = limited)
            state.copy(
                answerDraft = limited,
                overlay = overlay ?: state.overlay,
            )
        }
    }

    private fun submitAnswer() {
        val state = uiState.value
        val answer = state.answerDraft.trim()
        // Whitespace-only answers are rejected. A request already in flight or an exit in progress
        // also blocks another submit.
        if (answer.isEmpty() || state.submitting || state.exiting) return
        // If the primary cache holds mark 1 for this sid, a toast is shown and nothing is
        // submitted.
        if (AppSessionState.instance.primaryCache.hasMark(state.sid, 1)) {
            showToast(R.string.qa_match_success_match_canceled)
            return
        }
        // Because submitting is set before the request, a second tap stops at the guard above. It
        // is reset only on failure; on success it stays true while the exit runs.
        updateUiState { it.copy(submitting = true) }
        showLoadingDialog()
        viewModelScope.launch {
            // The request and the success effect use the state snapshot taken before launch, so
            // sid, targetUid and question reflect the moment of submit.
            when (val result = SetTorteRexApi(tag, SetTorteRexRequest(state.sid, listOf(answer))).await()) {
                is NetworkResult.Success -> {
                    dismissLoadingDialog()
                    showToast(R.string.qa_match_success_hello_sent)
                    sendEffect(
                        RenriToSuccessEffect.AnswerSubmitted(
                            sid = state.sid,
                            targetUid = state.targetUid,
                            question = state.answerQuestion,
                            answer = answer,
                            status = result.data.status,
                        ),
                    )
                    startExit()
                }
                is NetworkResult.Failure -> {
                    dismissLoadingDialog()
                    updateUiState { it.copy(submitting = false) }
                    // A failure toast is shown only when the failure is not marked handled.
                    if (!result.handled) {
                        showToast(result.message)
                    }
                }
            }
        }
    }

    private fun dismissOverlay() {
        updateUiState { it.copy(overlay = null) }
    }

    private fun startExit() {
        // startExit is safe to call repeatedly: only the first call sets exiting, and it also
        // closes any open overlay.
        if (uiState.value.exiting) return
        updateUiState { it.copy(exiting = true, overlay = null) }
    }

    private fun currentSelfAvatar(): MatchSuccessAvatarUiModel {
        return RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.user.let { user ->
            MatchSuccessAvatarUiModel(avatar = user.previewAvatar.orEmpty(), gender = user.gender)
        }
    }

    private fun isFemaleUser(): Boolean {
        // A gender value of 1 counts as female here, matching the she/he choice in
        // subtitleArgResFor.
        return RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.user.gender == 1
    }

    private fun subtitleResFor(operation: Int, otherSuper: Boolean, hasSuperMessage: Boolean): Int {
        // Order decides precedence: a super message beats everything, and a two-sided super beats
        // a one-sided one. For example, operation 4 with otherSuper true and no super message
        // gives the double-super opening.
        return when {
            hasSuperMessage -> R.string.qa_match_success_subtitle_black_vip_opening
            isMySuper(operation) && otherSuper -> R.string.qa_match_success_subtitle_double_super_opening
            isMySuper(operation) -> R.string.qa_match_success_subtitle_my_super_opening
            otherSuper -> R.string.qa_match_success_subtitle_other_super_opening
            else -> R.string.qa_match_success_subtitle_like_opening
        }
    }

    private fun subtitleArgResFor(
        operation: Int,
        otherSuper: Boolean,
        hasSuperMessage: Boolean,
        targetGender: Int,
    ): Int {
        // A value of 0 means the subtitle gets no pronoun argument. Only a one-sided super adds
        // one: operation 2 with otherSuper true and targetGender 1 gives R.string.she.
        return when {
            hasSuperMessage -> 0
            isMySuper(operation) && otherSuper -> 0
            isMySuper(operation) || otherSuper -> if (targetGender == 1) R.string.she else R.string.he
            else -> 0
        }
    }

    // Operations 1 and 4 mean the current user sent a super like.
    private fun isMySuper(operation: Int): Boolean {
        return operation == 1 || operation == 4
    }
}
