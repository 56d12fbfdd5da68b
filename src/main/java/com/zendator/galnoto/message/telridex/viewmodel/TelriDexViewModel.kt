/*
 * Drives a screen where the user views, writes, submits or deletes a single question, turning MVI
 * intents into copies of TelriDexUiState and into one-shot effects. Loading fetches the saved
 * question and picks Display mode when it is non-blank, Editing otherwise. Submit and delete each
 * set submitting while their request runs, which blocks other actions. On success they write the
 * new question into state and emit MarkUpdated followed by RefreshRequestedEffect. An action
 * sheet, an inspiration list and a tip bubble sit on top of the page. Two Job fields track the
 * running load and the bubble's auto-dismiss timer.
 */
package com.zendator.galnoto.message.telridex.viewmodel

import androidx.lifecycle.viewModelScope
import app.telridex.network.DeleteTelriDexApi
import app.telridex.network.GetTelriDexApi
import app.telridex.network.SetTelriDexApi
import app.telridex.network.SetTelriDexGuideApi
import com.zendator.galnoto.message.telridex.model.TelriDexIntent.BackClickIntent
import com.zendator.galnoto.message.telridex.model.TelriDexIntent.ClearDraftIntent
import com.zendator.galnoto.message.telridex.model.TelriDexIntent.DeleteQuestionIntent
import com.zendator.galnoto.message.telridex.model.TelriDexIntent.DismissOverlayIntent
import com.zendator.galnoto.message.telridex.model.TelriDexIntent.DismissTipBubbleIntent
import com.zendator.galnoto.message.telridex.model.TelriDexIntent.LoadTelriDexIntent
import com.zendator.galnoto.message.telridex.model.TelriDexIntent.ModifyQuestionIntent
import com.zendator.galnoto.message.telridex.model.TelriDexEffect.RefreshRequestedEffect
import com.zendator.galnoto.message.telridex.model.TelriDexIntent.ShowActionSheetIntent
import com.zendator.galnoto.message.telridex.model.TelriDexIntent.ShowInspirationIntent
import com.zendator.galnoto.message.telridex.model.TelriDexIntent.SubmitQuestionIntent
import app.text2.TextUtils2
import com.zendator.core.network.NetworkResult
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.message.telridex.bridge.TelriDexBridgeCenter
import com.zendator.galnoto.message.telridex.model.TelriDexEffect
import com.zendator.galnoto.message.telridex.model.TelriDexIntent
import com.zendator.galnoto.message.telridex.model.TelriDexMode
import com.zendator.galnoto.message.telridex.model.TelriDexOverlay
import com.zendator.galnoto.message.telridex.model.TelriDexResultResponse
import com.zendator.galnoto.message.telridex.model.TelriDexUiState
import com.zendator.galnoto.message.telridex.model.request.SetTelriDexGuideRequest
import com.zendator.galnoto.message.telridex.model.request.SetTelriDexRequest
import com.zendator.galnoto.message.telridex.model.response.TelriDexResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TelriDexViewModel : BaseMviViewModel<TelriDexUiState>() {

    /**
     * Kept so that a load intent arriving while a fetch is still running can be dropped instead of
     * starting a second request.
     */
    private var loadJob: Job? = null
    /**
     * Holds the bubble's delay coroutine so a manual dismissal or a new timer can cancel it.
     */
    private var tipBubbleDismissJob: Job? = null


    override fun initialState(): TelriDexUiState = TelriDexUiState()

    /**
     * A when statement without else, so any intent not listed here is silently ignored.
     */
    override fun handleIntent(intent: MviIntent) {
        when (intent) {
            is TelriDexIntent.Initialize -> initialize(intent.showTipBubble)
            LoadTelriDexIntent -> loadTelriDex()
            BackClickIntent -> onBackClick()
            is TelriDexIntent.DraftChanged -> updateDraft(intent.text)
            ClearDraftIntent -> clearDraft()
            SubmitQuestionIntent -> submitQuestion()
            ShowActionSheetIntent -> showActionSheet()
            ShowInspirationIntent -> showInspiration()
            DismissTipBubbleIntent -> dismissTipBubble()
            is TelriDexIntent.InspirationSelected -> selectInspiration(intent.question)
            ModifyQuestionIntent -> modifyQuestion()
            DeleteQuestionIntent -> deleteQuestion()
            DismissOverlayIntent -> dismissOverlay()
        }
    }

    /**
     * The flag is written before loading so applyResponse can read it and decide whether the
     * bubble survives.
     */
    private fun initialize(showTipBubble: Boolean) {
        updateUiState { it.copy(showTipBubble = showTipBubble) }
        loadTelriDex()
    }

    private fun loadTelriDex() {
        // Only an active job blocks. A completed or failed one lets the retry action start a fresh
        // load.
        if (loadJob?.isActive == true) return
        showPageLoading()
        loadJob = viewModelScope.launch {
            when (val result = GetTelriDexApi(tag = tag).await()) {
                is NetworkResult.Success -> {
                    hidePageState()
                    applyResponse(result.data)
                }

                is NetworkResult.Failure -> {
                    // The retry action simply calls loadTelriDex again, which shows the loading
                    // state once more.
                    showPageRetry { loadTelriDex() }
                }
            }
        }
    }

    /**
     * For example, a blank normalizedQuestion gives Editing mode, an empty draft, a
     * focusRequestToken raised by one to request input focus, and a bubble kept only if Initialize
     * asked for it. A question "Hi" gives Display mode, draft "Hi", an unchanged token and no
     * bubble.
     */
    private fun applyResponse(response: TelriDexResponse) {
        val normalizedQuestion = response.normalizedQuestion
        val hasQuestion = normalizedQuestion.isNotBlank()
        val shouldDisplay = hasQuestion
        val shouldKeepTipBubble = uiState.value.showTipBubble && !hasQuestion

        updateUiState {
            it.copy(
                mode = if (shouldDisplay) {
                    TelriDexMode.Display
                } else {
                    TelriDexMode.Editing
                },
                state = response.normalizedState,
                question = normalizedQuestion,
                draft = if (hasQuestion) normalizedQuestion else "",
                submitting = false,
                focusRequestToken = if (hasQuestion) {
                    it.focusRequestToken
                } else {
                    it.focusRequestToken + 1
                },
                showTipBubble = shouldKeepTipBubble,
                overlay = null
            )
        }
        // The timer and the guide report run only when the bubble is actually left visible.
        if (shouldKeepTipBubble) {
            startTipBubbleAutoDismiss()
            reportTipBubbleShown()
        }
    }

    private fun onBackClick() {
        // Back is ignored while a submit or delete is in flight, so the host is not finished
        // mid-request.
        if (uiState.value.submitting) return
        finishHost()
    }

    private fun updateDraft(text: String) {
        // The draft is always stored in its truncated form.
        val truncatedText = TextUtils2.truncate(text)
        updateUiState { it.copy(draft = truncatedText) }
    }

    private fun clearDraft() {
        updateUiState { it.copy(draft = "") }
    }

    private fun submitQuestion() {
        val current = uiState.value
        if (current.submitting) return
        // The draft is truncated again and trimmed, so a whitespace-only draft does nothing. The
        // trimmed text then replaces the draft.
        val question = TextUtils2.truncate(current.draft).trim()
        if (question.isEmpty()) return

        // Setting submitting here makes repeat submits, back, the action sheet, modify and delete
        // return early until the response arrives.
        updateUiState {
            it.copy(
                draft = question,
                submitting = true,
                showTipBubble = false,
                overlay = null
            )
        }

        viewModelScope.launch {
            when (val result = SetTelriDexApi(tag = tag, request = SetTelriDexRequest(question)).await()) {
                is NetworkResult.Success -> {
                    // The question is forwarded through the bridge before state changes. The state
                    // value 2 written here is the same one carried in MarkUpdated.
                    TelriDexBridgeCenter.forwardQuestion(question)
                    updateUiState {
                        it.copy(
                            mode = TelriDexMode.Display,
                            state = 2,
                            question = question,
                            draft = question,
                            submitting = false,
                            overlay = null
                        )
                    }
                    sendEffects(
                        TelriDexEffect.MarkUpdated(
                            TelriDexResultResponse(
                                question = question,
                                state = 2
                            )
                        ),
                        RefreshRequestedEffect
                    )
                }

                is NetworkResult.Failure -> {
                    // On failure the mode and draft stay as they were, so the user can submit
                    // again. A toast appears only when the failure was not already handled and has
                    // a non-empty message.
                    updateUiState { it.copy(submitting = false) }
                    if (!result.handled && result.message.isNotEmpty()) {
                        showToast(result.message)
                    }
                }
            }
        }
    }

    private fun showActionSheet() {
        val current = uiState.value
        // The sheet only opens over a saved question in Display mode.
        if (current.submitting || !current.isDisplayMode) return
        updateUiState { it.copy(overlay = TelriDexOverlay.ActionSheet) }
    }

    private fun showInspiration() {
        // Dismissing first also cancels the bubble timer. The fetch runs in a coroutine, so the
        // overlay appears only after the questions arrive.
        dismissTipBubble()
        viewModelScope.launch {
            val questions = TelriDexBridgeCenter.fetchInspirationQuestions()
            if (questions.isEmpty()) {
                // An empty list shows a toast and opens no overlay.
                showToast(R.string.preset_question_inspiration_empty)
                return@launch
            }
            updateUiState { it.copy(overlay = TelriDexOverlay.Inspiration(questions)) }
            // The refresh effect is sent only when the inspiration overlay was actually shown.
            sendEffect(RefreshRequestedEffect)
        }
    }

    private fun dismissTipBubble() {
        // The guard makes repeated calls harmless, for example the timer firing after the user
        // already closed the bubble.
        if (!uiState.value.showTipBubble) return
        tipBubbleDismissJob?.cancel()
        tipBubbleDismissJob = null
        updateUiState { it.copy(showTipBubble = false) }
    }

    private fun startTipBubbleAutoDismiss() {
        // Cancelling the previous timer keeps at most one countdown alive.
        tipBubbleDismissJob?.cancel()
        tipBubbleDismissJob = viewModelScope.launch {
            delay(TIP_BUBBLE_AUTO_DISMISS_MILLIS)
            dismissTipBubble()
        }
    }

    /**
     * The call is fire-and-forget: its result is not inspected and nothing in state depends on it.
     */
    private fun reportTipBubbleShown() {
        viewModelScope.launch {
            SetTelriDexGuideApi(
                tag = tag,
                request = SetTelriDexGuideRequest(type = "last")
            ).await()
        }
    }

    /**
     * This leaves the saved question untouched and only fills the draft, switching to Editing and
     * requesting focus even from Display mode.
     */
    private fun selectInspiration(question: String) {
        val truncatedQuestion = TextUtils2.truncate(question)
        updateUiState {
            it.copy(
                mode = TelriDexMode.Editing,
                draft = truncatedQuestion,
                focusRequestToken = it.focusRequestToken + 1,
                overlay = null
            )
        }
    }

    private fun modifyQuestion() {
        val current = uiState.value
        // The draft is filled from the question captured in current before the update runs.
        if (current.submitting || current.question.isBlank()) return
        updateUiState {
            it.copy(
                mode = TelriDexMode.Editing,
                draft = current.question,
                focusRequestToken = it.focusRequestToken + 1,
                overlay = null
            )
        }
    }

    private fun deleteQuestion() {
        val current = uiState.value
        if (current.submitting || current.question.isBlank()) return
        // The overlay is closed and submitting is set before the request starts, so the action
        // sheet cannot trigger a second delete.
        updateUiState { it.copy(submitting = true, overlay = null) }

        viewModelScope.launch {
            when (val result = DeleteTelriDexApi(tag = tag).await()) {
                is NetworkResult.Success -> {
                    // On success both question and draft are cleared and the screen returns to
                    // Editing. Unlike applyResponse, the focus token is not raised here.
                    updateUiState {
                        it.copy(
                            mode = TelriDexMode.Editing,
                            state = 2,
                            question = "",
                            draft = "",
                            submitting = false,
                            overlay = null
                        )
                    }
                    // MarkUpdated carries an empty question with state 2, matching the cleared UI
                    // state.
                    sendEffects(
                        TelriDexEffect.MarkUpdated(
                            TelriDexResultResponse(
                                question = "",
                                state = 2
                            )
                        ),
                        RefreshRequestedEffect
                    )
                }

                is NetworkResult.Failure -> {
                    // On failure only submitting is cleared, so the saved question remains in
                    // Display mode.
                    updateUiState { it.copy(submitting = false) }
                    if (!result.handled && result.message.isNotEmpty()) {
                        showToast(result.message)
                    }
                }
            }
        }
    }

    private fun dismissOverlay() {
        updateUiState { it.copy(overlay = null) }
    }

    private companion object {
        /**
         * This is 5_000 ms, so the bubble hides after 5 seconds unless dismissed or re-timed
         * first.
         */
        const val TIP_BUBBLE_AUTO_DISMISS_MILLIS = 5_000L
    }
}
