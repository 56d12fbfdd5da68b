/*
 * Connects the ice-break screen to its view model through the shared baseRoute helper.
 */
package pelnovel.icebreak.route

import androidx.compose.runtime.Composable
import pelnovel.icebreak.ui.PelnoVelIceBreakScreen
import com.zendator.galnoto.base.mvi.MviHost
import com.zendator.galnoto.base.mvi.baseRoute
import com.zendator.galnoto.lorroro.icebreak.viewmodel.PelnoVelIceBreakViewModel

/**
 * baseRoute provides state and onAction, while pageLoadingState is read from the view model
 * separately.
 */
@Composable
fun PelnoVelIceBreakRoute(
    viewModel: PelnoVelIceBreakViewModel,
    host: MviHost,
) = baseRoute(viewModel, host) { state, onAction ->
    PelnoVelIceBreakScreen(state, viewModel.pageLoadingState, onAction)
}
