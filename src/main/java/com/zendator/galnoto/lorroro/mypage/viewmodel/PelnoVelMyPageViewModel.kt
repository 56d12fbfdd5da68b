/*
 * Drives a my-page screen by turning UI intents into either a network load of the page or one-shot
 * effects that open other screens. Only one load runs at a time, tracked by loadJob. A successful
 * response is mapped, together with the current time, into a whole new UI state. A failed first
 * load shows a page retry, while a failed refresh after returning from another screen shows at
 * most a toast. Returning from detail or review with changes sends ListRefresh and then reloads,
 * while returning from preference with changes only reloads.
 */
package com.zendator.galnoto.lorroro.mypage.viewmodel

import androidx.lifecycle.viewModelScope
import app.cytalio.PelnoVelMapper
import pelnovel.ListRefresh
import pelnovel.Load
import app.cytalio.PreferenceClick
import com.zendator.core.network.NetworkResult
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.lorroro.api.PelnoVelMyPageApi
import com.zendator.galnoto.lorroro.list.model.PelnoVelCardUiModel
import com.zendator.galnoto.lorroro.model.response.PelnoVelMyPageResponse
import com.zendator.galnoto.lorroro.mypage.model.PelnoVelMyPageEvent
import com.zendator.galnoto.lorroro.mypage.model.PelnoVelMyPageIntent
import com.zendator.galnoto.lorroro.mypage.model.PelnoVelMyPageUiState
import com.zendator.galnoto.lorroro.widget.SignedLorroRoExtensionAction
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PelnoVelMyPageViewModel : BaseMviViewModel<PelnoVelMyPageUiState>() {
    /**
     * Initial puts up the full-page loading and retry states. ReturnRefresh reloads quietly and
     * keeps the current content if it fails.
     */
    private enum class LoadSource {
        Initial,
        ReturnRefresh,
    }

    /**
     * Keeps the running load so that overlapping requests can be dropped. It is only reassigned
     * when a new load is launched.
     */
    private var loadJob: Job? = null

    override fun initialState(): PelnoVelMyPageUiState = PelnoVelMyPageUiState()

    /**
     * Intents that match no branch are ignored.
     */
    override fun handleIntent(intent: MviIntent) {
        when (intent) {
            Load -> loadMyPage(source = LoadSource.Initial)
            PreferenceClick -> openPreference()
            is PelnoVelMyPageIntent.CardClick -> openDetail(model = intent.card)
            is PelnoVelMyPageIntent.CardActionClick -> handleCardAction(
                model = intent.card,
                action = intent.action,
            )

            is PelnoVelMyPageIntent.PreferenceClosed -> {
                if (intent.updated) {
                    loadMyPage(source = LoadSource.ReturnRefresh)
                }
            }

            is PelnoVelMyPageIntent.DetailClosed -> {
                if (intent.needRefreshList) {
                    // ListRefresh is sent before the reload is attempted, so it still goes out if
                    // the reload below is skipped because a load is already running.
                    markListRefresh()
                    loadMyPage(source = LoadSource.ReturnRefresh)
                }
            }

            is PelnoVelMyPageIntent.ReviewClosed -> {
                if (intent.updated) {
                    markListRefresh()
                    loadMyPage(source = LoadSource.ReturnRefresh)
                }
            }

            else -> Unit
        }
    }

    private fun loadMyPage(source: LoadSource) {
        // A running load wins. For example, a DetailClosed refresh that arrives during the initial
        // load is dropped rather than queued, and its source is not kept.
        if (loadJob?.isActive == true) {
            return
        }
        if (source == LoadSource.Initial) {
            // Only the initial load covers the page. Refreshes leave the current content visible
            // while they run.
            showPageLoading()
        }
        loadJob = viewModelScope.launch {
            when (val result = PelnoVelMyPageApi(tag).await()) {
                is NetworkResult.Success -> {
                    // Clears the loading or retry overlay before the new data is applied.
                    hidePageState()
                    applyResponse(response = result.data)
                }

                is NetworkResult.Failure -> {
                    when (source) {
                        // Retry re-enters with Initial, so the loading overlay is shown again.
                        LoadSource.Initial -> showPageRetry {
                            loadMyPage(source = LoadSource.Initial)
                        }

                        LoadSource.ReturnRefresh -> {
                            // A message flagged as handled, or an empty one, shows nothing. In
                            // either case the existing UI state stays as it was.
                            if (!result.handled && result.message.isNotEmpty()) {
                                showToast(result.message)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun applyResponse(response: PelnoVelMyPageResponse) {
        // The clock is read once here and passed in, so the mapper works from a single time value
        // for this response.
        val now = System.currentTimeMillis()
        // The lambda builds the state from the response alone and does not read the previous
        // state.
        updateUiState {
            PelnoVelMapper.toMyPageUiState(response, now)
        }
    }

    private fun handleCardAction(
        model: PelnoVelCardUiModel,
        action: SignedLorroRoExtensionAction,
    ) {
        val pelnoVelId = model.cardItem.pelnoVelId
        // A card without an id produces no effect.
        if (pelnoVelId.isEmpty()) {
            return
        }
        when (action) {
            // Only these two actions lead anywhere; any other action does nothing.
            SignedLorroRoExtensionAction.VIEW_TABLEMATE -> openTablemates(pelnoVelId = pelnoVelId)
            SignedLorroRoExtensionAction.REVIEW_AND_MATCH -> openReview(pelnoVelId = pelnoVelId)
            else -> Unit
        }
    }

    private fun openPreference() {
        // Reads a snapshot of the current state. isFirstCompletion is true while the preference is
        // not yet filled, and the draft passed on is whatever filterDraft returns for the filled
        // flag and the stored draft.
        val state = uiState.value
        sendEffect(
            PelnoVelMyPageEvent.OpenPreference(
                isFirstCompletion = !state.preferenceFilled,
                initialDraft = PelnoVelMapper.filterDraft(
                    state.preferenceFilled,
                    state.preferenceDraft,
                ),
            )
        )
    }

    private fun openReview(pelnoVelId: String) {
        sendEffect(PelnoVelMyPageEvent.OpenReview(pelnoVelId = pelnoVelId))
    }

    private fun openTablemates(pelnoVelId: String) {
        sendEffect(PelnoVelMyPageEvent.OpenTablemates(pelnoVelId = pelnoVelId))
    }

    private fun openDetail(model: PelnoVelCardUiModel) {
        val pelnoVelId = model.cardItem.pelnoVelId
        // Same guard as for card actions: an empty id sends no event.
        if (pelnoVelId.isEmpty()) {
            return
        }
        sendEffect(PelnoVelMyPageEvent.OpenDetail(pelnoVelId = pelnoVelId))
    }

    /**
     * Emitted as a one-shot effect. Both callers follow it with a ReturnRefresh load.
     */
    private fun markListRefresh() {
        sendEffect(ListRefresh)
    }
}
