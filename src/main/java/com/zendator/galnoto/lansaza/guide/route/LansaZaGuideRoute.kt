package com.zendator.galnoto.lansaza.guide.route

import androidx.compose.runtime.Composable

import com.zendator.galnoto.lansaza.guide.LansaZaGuideScreen
import com.zendator.galnoto.lansaza.guide.viewmodel.LansaZaGuideViewModel
import com.zendator.galnoto.base.mvi.BaseRoute
import com.zendator.galnoto.base.mvi.MviHost

@Composable
fun LansaZaGuideRoute(viewModel: LansaZaGuideViewModel, host: MviHost) {
    // fillMaxSize is turned off, leaving the guide's size to LansaZaGuideScreen rather than the
    // route.
    BaseRoute(
        viewModel = viewModel,
        host = host,
        fitsSystemWindows = false,
    ) { state, onAction -> LansaZaGuideScreen(state = state, onAction = { onAction(it) }) }
}
