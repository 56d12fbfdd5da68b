/*
 * Connects the dark-mode setting screen to BaseRoute. The host handles feedback clicks, and every
 * other intent goes to the onAction callback that BaseRoute supplies.
 */
package com.zendator.galnoto.setting.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zendator.galnoto.base.mvi.BaseRoute
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.setting.DarkModeSettingHost
import com.zendator.galnoto.setting.DarkModeSettingIntent
import com.zendator.galnoto.setting.DarkModeSettingScreen
import com.zendator.galnoto.setting.DarkModeSettingUiState
import com.zendator.galnoto.setting.DarkModeSettingViewModel

@Composable
fun DarkModeSettingRoute(
    model: DarkModeSettingViewModel,
    host: DarkModeSettingHost,
) {
    BaseRoute(
        viewModel = model,
        host = host,
    ) { uiState: DarkModeSettingUiState, onAction: (MviIntent) -> Unit ->
        val handleAction = remember(host, onAction) {
            { action: DarkModeSettingIntent ->
                when (action) {
                    // FeedbackClick stops here and never reaches onAction; any other
                    // DarkModeSettingIntent falls through to the else branch.
                    DarkModeSettingIntent.FeedbackClick -> host.openFeedback()
                    else -> onAction(action)
                }
            }
        }
        // handleAction is remembered against host and onAction, so the screen gets the same lambda
        // across recompositions until one of them changes.
        DarkModeSettingScreen(state = uiState, onAction = handleAction)
    }
}
