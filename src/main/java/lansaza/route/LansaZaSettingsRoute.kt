/*
 * Composable route that passes the view model and host to baseRoute, whose content lambda receives
 * state and an action callback and renders LansaZaSettingsScreen with them.
 */
package lansaza.route

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import lansaza.settings.LansaZaSettingsScreen
import lansaza.settings.MviViewContract
import com.zendator.core.ui.R
import com.zendator.galnoto.lansaza.settings.viewmodel.LansaZaSettingsViewModel
import com.zendator.galnoto.base.mvi.baseRoute

/**
 * AI 闺蜜设置页路由。
 */
@Composable
fun LansaZaSettingsRoute(
    viewModel: LansaZaSettingsViewModel,
    host: MviViewContract,
) {
    // The background color is read through colorResource, so it resolves from the current
    // resources when composed.
    baseRoute(
        viewModel = viewModel,
        host = host,
        fitsSystemWindows = false,
        backgroundColor = colorResource(R.color.activityBgLight),
    ) { state, onAction ->
        LansaZaSettingsScreen(
            state = state,
            onAction = onAction,
        )
    }
}
