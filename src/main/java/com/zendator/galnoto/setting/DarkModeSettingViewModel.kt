/*
 * Turns dark-mode intents into state updates. Loading copies the stored option into the UI state.
 * Selecting a new option saves and applies it before updating the state. A feedback tap changes
 * nothing here.
 */
package com.zendator.galnoto.setting

import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviIntent

class DarkModeSettingViewModel : BaseMviViewModel<DarkModeSettingUiState>() {

    override fun initialState(): DarkModeSettingUiState = DarkModeSettingUiState()

    override fun handleIntent(intent: MviIntent) {
        when (intent) {
            is DarkModeSettingIntent.LoadFromStorage -> loadFromStorageInternal()
            is DarkModeSettingIntent.Select -> selectInternal(intent.option)
            is DarkModeSettingIntent.FeedbackClick -> Unit
        }
    }

    private fun loadFromStorageInternal() {
        val option = DarkModeStorage.getSavedOption()
        updateUiState { it.copy(selected = option) }
    }

    private fun selectInternal(option: DarkModeOption) {
        // Picking the option that is already selected skips the save and the night-mode reapply.
        if (option == uiState.value.selected) return
        DarkModeStorage.saveOption(option)
        updateUiState { it.copy(selected = option) }
    }
}
