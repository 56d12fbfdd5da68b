/*
 * Runs a multi-page review form from intents. Initialize trims the id, stores it and loads
 * tablemate candidates into the UI state, with pageLoadingState showing the fetch. Selection
 * intents edit an immutable draft that is copied inside updateUiState. NextStep moves forward one
 * page, or submits on the last page. Submit sends the user back to the first unanswered page if
 * there is one. Otherwise it sends the draft as a request, then emits ReviewSubmitted with the
 * returned matches and finishes the host.
 */
package com.zendator.galnoto.lorroro.review.viewmodel

import androidx.lifecycle.viewModelScope
import com.zendator.core.network.NetworkResult
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.lorroro.api.PelnoVelTablematesApi
import com.zendator.galnoto.lorroro.api.SavePelnoVelReviewApi
import com.zendator.galnoto.lorroro.review.model.PelnoVelReviewEvent
import com.zendator.galnoto.lorroro.review.model.PelnoVelReviewIntent
import com.zendator.galnoto.lorroro.review.model.PelnoVelReviewScoreDimension
import com.zendator.galnoto.lorroro.review.model.PelnoVelReviewUiState
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.lorroro.review.model.PelnoVelReviewQuestions
import com.zendator.galnoto.lorroro.review.model.PelnoVelReviewIntent.NextStep
import com.zendator.galnoto.lorroro.review.model.PelnoVelReviewIntent.Submit
import app.format.TimeFormatter
import page.loading.PageState
import kotlinx.coroutines.launch

/**
 * 编排鉴评流程的服务端 tablemate 快照与配对请求。
 *
 * @property pageLoadingState 最初从服务端加载 tablemate 候选时展示的状态。
 */
class PelnoVelReviewViewModel : BaseMviViewModel<PelnoVelReviewUiState>() {

    /**
     * Kept outside the UI state and used only for the tablemate fetch in initialize; submission
     * progress is tracked by isSubmitting instead.
     */
    val pageLoadingState: PageState = PageState()

    override fun initialState(): PelnoVelReviewUiState = PelnoVelReviewUiState()

    override fun handleIntent(intent: MviIntent) {
        when (intent) {
            is PelnoVelReviewIntent.Initialize -> initialize(intent.pelnoVelId)
            NextStep -> nextStep()
            is PelnoVelReviewIntent.SelectNps -> selectNps(intent.value)
            is PelnoVelReviewIntent.SelectOverall -> selectOverall(intent.value)
            is PelnoVelReviewIntent.SetScore -> setScore(intent.dimension, intent.value)
            is PelnoVelReviewIntent.ToggleLikedUid -> toggleLikedUid(intent.uid)
            is PelnoVelReviewIntent.UpdateComment -> updateComment(intent.value)
            Submit -> submit()
        }
    }

    private fun initialize(pelnoVelId: String) {
        // Blank or whitespace-only ids, for example "  ", trim to empty, show a toast and close
        // the host without any request.
        val normalizedId = pelnoVelId.trim()
        if (normalizedId.isEmpty()) {
            showToast(R.string.blind_box_party_detail_empty_id)
            finishHost()
            return
        }
        // The trimmed id is stored before the fetch, so submit can read it from state even if
        // loading fails.
        updateUiState { state ->
            state.copy(pelnoVelId = normalizedId)
        }
        pageLoadingState.showLoading()
        viewModelScope.launch {
            val api = PelnoVelTablematesApi(
                tag,
                normalizedId,
                TimeFormatter.timezoneOffsetHours(),
            )
            when (val result = api.await()) {
                is NetworkResult.Success -> {
                    pageLoadingState.showContent()
                    updateUiState { state ->
                        state.copy(tablemates = result.data.userList)
                    }
                }

                is NetworkResult.Failure -> {
                    // The retry callback calls initialize again with the already-trimmed id, which
                    // stores it again and shows loading again.
                    pageLoadingState.showError {
                        initialize(normalizedId)
                    }
                    // A toast is shown only when the failure is not marked handled and its message
                    // is non-empty, so empty messages never produce a toast.
                    if (!result.handled && result.message.isNotEmpty()) {
                        showToast(result.message)
                    }
                }
            }
        }
    }

    private fun nextStep() {
        val currentState = uiState.value
        // Nothing happens when the current page cannot continue. On the last page the step becomes
        // a submit, which checks its own guards again.
        if (!currentState.canContinue) return
        if (currentState.isLastPage) {
            submit()
            return
        }
        // pageIndex is capped at lastIndex, so it never moves past the last page.
        updateUiState {
            it.copy(
                draft = it.draft.copy(
                    pageIndex = (it.draft.pageIndex + 1).coerceAtMost(PelnoVelReviewQuestions.lastIndex)
                )
            )
        }
    }

    private fun selectNps(value: Int) {
        // Values outside the allowed options are ignored, and the previous answer stays in place.
        if (value !in PelnoVelReviewQuestions.npsOptions) return
        updateUiState { state ->
            state.copy(draft = state.draft.copy(nps = value))
        }
    }

    private fun selectOverall(value: Int) {
        if (value !in PelnoVelReviewQuestions.overallOptions) return
        updateUiState { state ->
            state.copy(draft = state.draft.copy(overall = value))
        }
    }

    /**
     * Unlike nps and overall, this method checks no range; the value goes straight to the scores'
     * own setScore.
     */
    private fun setScore(dimension: PelnoVelReviewScoreDimension, value: Int) {
        updateUiState { state ->
            state.copy(
                draft = state.draft.copy(
                    scores = state.draft.scores.setScore(
                        dimension = dimension,
                        score = value,
                    )
                )
            )
        }
    }

    private fun submit() {
        val currentState = uiState.value
        // This returns early while a request is in flight, so repeated taps do not send twice.
        if (currentState.isSubmitting || !currentState.canContinue) return
        // If page 2 is unanswered, for example, the form jumps to page 2 and nothing is sent.
        val unansweredIndex = currentState.draft.firstUnansweredIndex()
        if (unansweredIndex != null) {
            updateUiState {
                it.copy(draft = it.draft.copy(pageIndex = unansweredIndex))
            }
            return
        }
        // A null request ends the submit before isSubmitting is set, so the form stays editable.
        val request = currentState.draft.toRequest(currentState.pelnoVelId) ?: return
        // The flag is set before launching, so a second Submit during the network call hits the
        // guard above.
        updateUiState {
            it.copy(isSubmitting = true)
        }
        viewModelScope.launch {
            when (val result = SavePelnoVelReviewApi(tag, request).await()) {
                is NetworkResult.Success -> {
                    // isSubmitting is cleared on both outcomes. On success the event is sent
                    // before finishHost, so the matches are emitted before the host closes.
                    updateUiState { state ->
                        state.copy(isSubmitting = false)
                    }
                    sendEffect(PelnoVelReviewEvent.ReviewSubmitted(result.data.matches))
                    finishHost()
                }

                is NetworkResult.Failure -> {
                    updateUiState { state ->
                        state.copy(isSubmitting = false)
                    }
                    if (!result.handled && result.message.isNotEmpty()) {
                        showToast(result.message)
                    }
                }
            }
        }
    }

    private fun toggleLikedUid(uid: String) {
        // The toggle rule lives in the draft; this method only swaps in the copy it returns.
        updateUiState { state ->
            state.copy(draft = state.draft.toggleLikedUid(uid))
        }
    }

    private fun updateComment(value: String) {
        // The draft's withComment decides how the text is stored; the value is passed through
        // unchanged.
        updateUiState { state ->
            state.copy(draft = state.draft.withComment(value))
        }
    }
}
