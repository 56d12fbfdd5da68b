/*
 * Shows DarkModeSettingScreen inside baseRoute, which supplies the state and the onAction
 * dispatcher. The screen's intents are filtered on the way out: a feedback click opens a page
 * through the host, and every other intent goes to onAction.
 */
package app.setting

import com.zendator.galnoto.base.mvi.baseRoute
import com.zendator.galnoto.setting.DarkModeSettingIntent
import com.zendator.galnoto.setting.DarkModeSettingScreen
import com.zendator.galnoto.setting.DarkModeSettingView
import com.zendator.galnoto.setting.DarkModeSettingViewModel
import androidx.compose.runtime.Composable

@Composable
fun DarkModeSettingRoute(
    viewModel: DarkModeSettingViewModel,
    host: DarkModeSettingView
) {
    baseRoute(viewModel, host) { state, onAction ->
        DarkModeSettingScreen(
            state = state,
            onAction = { intent ->
                when (intent) {
                    // This intent is handled here only and never reaches onAction.
                    DarkModeSettingIntent.FeedbackClickIntent -> {
                        host.openSettingPage()
                    }
                    else -> {
                        onAction(intent)
                    }
                }
            }
        )


    }
}
