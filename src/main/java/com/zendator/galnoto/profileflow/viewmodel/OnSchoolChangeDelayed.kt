/*
 * Waits 500 ms, then looks up schools matching the query and stores them as suggestions.
 */
package com.zendator.galnoto.profileflow.viewmodel

import com.zendator.galnoto.profileflow.bridge.ProfileFlowBridgeCenter
import kotlinx.coroutines.delay

suspend fun ProfileFlowViewModel.onSchoolChangeDelayed(query: String) {
    delay(500)
    val filteredSchools = ProfileFlowBridgeCenter.searchSchools(query)
    updateUiState { state ->
        if (state.school == query) {
            state.copy(schoolSuggestions = filteredSchools)
        } else {
            state
        }
    }
}
