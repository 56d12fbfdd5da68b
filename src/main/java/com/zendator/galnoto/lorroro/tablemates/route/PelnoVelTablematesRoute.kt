/*
 * Shows the tablemates screen inside the shared MVI route: the view model's state and actions go
 * to the screen, and the view model's effects go to a handler here. Only the open-profile effect
 * leads to a call on the host, which runs in a coroutine scope tied to this composable.
 */
package com.zendator.galnoto.lorroro.tablemates.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.colorResource
import lorroro.tablemates.ui.PelnoVelTablematesScreen
import app.pelnovel.tablemate.PelnoVelTablemateHandler
import com.zendator.core.ui.R
import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.base.mvi.baseRoute
import com.zendator.galnoto.lorroro.tablemates.model.PelnoVelTablematesEvent
import com.zendator.galnoto.lorroro.tablemates.viewmodel.PelnoVelTablematesViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun PelnoVelTablematesRoute(
    viewModel: PelnoVelTablematesViewModel,
    host: PelnoVelTablemateHandler
) {
    // The remembered scope lasts across recompositions and is cancelled when the route leaves
    // composition, so profile calls launched from it end with the screen.
    val scope = rememberCoroutineScope()
    val backgroundColor = colorResource(R.color.activityBgLight)

    baseRoute(
        viewModel = viewModel,
        host = host,
        onEffect = { effect -> handleEffect(scope = scope, host = host, effect = effect) },
        backgroundColor = backgroundColor,
    ) { state, onAction ->
        PelnoVelTablematesScreen(
            state = state,
            onAction = onAction
        )
    }
}

private fun  handleEffect(
    scope: CoroutineScope,
    host: PelnoVelTablemateHandler,
     effect: MviEffect
) {
    // Any effect other than open-profile is ignored by this handler.
    when (effect) {
        is PelnoVelTablematesEvent.OpenProfile -> {
            scope.launch { host.handleTablemateUser(effect.user) }
        }

        else -> Unit
    }
}
