/*
 * Composable entry point for the settings screen: it passes the view model and host to BaseRoute,
 * whose content lambda receives the UI state and an intent sender and hands both to
 * LansaZaSettingsScreen.
 */
package com.zendator.galnoto.lansaza.settings.route

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.zendator.core.ui.R
import com.zendator.galnoto.lansaza.settings.LansaZaSettingsHost
import com.zendator.galnoto.lansaza.settings.LansaZaSettingsScreen
import com.zendator.galnoto.lansaza.settings.viewmodel.LansaZaSettingsViewModel
import com.zendator.galnoto.base.mvi.BaseRoute

@Composable
fun LansaZaSettingsRoute(
    viewModel: LansaZaSettingsViewModel,
    host: LansaZaSettingsHost,
) {
    BaseRoute(
        viewModel = viewModel,
        host = host,
        backgroundColor = colorResource(R.color.activityBgLight),
    ) { uiState, sendIntent ->
        LansaZaSettingsScreen(
            uiState = uiState,
            sendIntent = sendIntent,
        )
    }
}
