/*
 * Loads the tablemate list for one id and decides whether tapping a card opens a profile.
 * Initialize trims the id and closes the host if the id is blank. Otherwise it stores the id,
 * shows loading and fetches from the API with the device's timezone offset. On success the list
 * and waiting-review count replace the state, and on failure a retry re-runs initialize with the
 * same trimmed id. A card click sends the open-profile effect only for active tablemates.
 */
package com.zendator.galnoto.lorroro.tablemates.viewmodel

import androidx.lifecycle.viewModelScope
import app.pelnovel.status.isActiveTablemate
import app.format.TimeFormatter
import com.zendator.core.network.NetworkResult
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.lorroro.api.PelnoVelTablematesApi
import com.zendator.galnoto.lorroro.model.response.PelnoVelTablemateUser
import com.zendator.galnoto.lorroro.tablemates.model.PelnoVelTablematesEvent
import com.zendator.galnoto.lorroro.tablemates.model.PelnoVelTablematesIntent
import com.zendator.galnoto.lorroro.tablemates.model.PelnoVelTablematesUiState
import com.zendator.galnoto.composeui.R
import kotlinx.coroutines.launch

class PelnoVelTablematesViewModel : BaseMviViewModel<PelnoVelTablematesUiState>() {

    override fun initialState(): PelnoVelTablematesUiState = PelnoVelTablematesUiState()

    override fun handleIntent(intent: MviIntent) {
        when (intent) {
            is PelnoVelTablematesIntent.Initialize -> initialize(intent.pelnoVelId)
            is PelnoVelTablematesIntent.CardClick -> onCardClick(intent.user)
        }
    }

    private fun initialize(pelnoVelId: String) {
        // Trimming means an id made only of spaces, such as "  ", becomes empty and takes the
        // close path.
        val normalizedPelnoVelId = pelnoVelId.trim()
        if (normalizedPelnoVelId.isEmpty()) {
            showToast(R.string.blind_box_party_detail_empty_id)
            finishHost()
            return
        }

        // The id is stored before the request, so the state holds it during loading and after a
        // failure.
        updateUiState { state ->
            state.copy(pelnoVelId = normalizedPelnoVelId)
        }
        showPageLoading()
        viewModelScope.launch {
            val api = PelnoVelTablematesApi(
                tag = tag,
                pelnoVelId = normalizedPelnoVelId,
                timezone = TimeFormatter.instance.timezoneOffsetHours()
            )
            when (val result = api.await()) {
                is NetworkResult.Success -> {
                    // The page state is hidden before the data arrives, so the list takes the
                    // place of the loading view.
                    hidePageState()
                    updateUiState { state ->
                        state.copy(
                            userList = result.data.userList,
                            waitingReviewCount = result.data.waitingReviewCount
                        )
                    }
                }

                is NetworkResult.Failure -> {
                    // Each retry runs the whole of initialize again, including the loading view
                    // and a fresh API call.
                    showPageRetry { initialize(normalizedPelnoVelId) }
                    // A toast appears only when the failure was not already handled and has a
                    // message, which avoids blank or repeated toasts.
                    if (!result.handled && result.message.isNotEmpty()) {
                        showToast(result.message)
                    }
                }
            }
        }
    }

    private fun onCardClick(user: PelnoVelTablemateUser) {
        // Inactive users get a toast and no effect, so the host never receives them.
        if (!user.isActiveTablemate()) {
            showToast(R.string.blind_box_party_tablemates_not_matched_toast)
            return
        }
        sendEffect(PelnoVelTablematesEvent.OpenProfile(user))
    }
}
