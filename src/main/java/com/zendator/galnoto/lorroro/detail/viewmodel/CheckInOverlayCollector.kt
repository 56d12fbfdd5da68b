/*
 * Copies each emitted overlay, null included, into the view model's UI state, replacing only
 * checkInOverlay so every other field keeps the value it holds when the update runs.
 */
package com.zendator.galnoto.lorroro.detail.viewmodel

import com.zendator.galnoto.lorroro.checkin.PelnoVelCheckInOverlay
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailUiState

import kotlinx.coroutines.flow.FlowCollector

internal class CheckInOverlayCollector(
    private val viewModel: PelnoVelDetailViewModel,
) : FlowCollector<PelnoVelCheckInOverlay?> {
    override suspend fun emit(value: PelnoVelCheckInOverlay?) {
        updateCheckInOverlay(value = value)
    }

    private suspend fun updateCheckInOverlay(value: PelnoVelCheckInOverlay?) {
        viewModel.updateUiState { current: PelnoVelDetailUiState ->
            current.copy(checkInOverlay = value)
        }
    }
}
