/*
 * Shows LansaZaGuideScreen through baseRoute, with the view model and host passed straight
 * through.
 */
package lansaza.guide.route

import androidx.compose.runtime.Composable
import com.zendator.galnoto.lansaza.guide.LansaZaGuideScreen
import com.zendator.galnoto.lansaza.guide.viewmodel.LansaZaGuideViewModel
import com.zendator.galnoto.base.mvi.MviHost
import com.zendator.galnoto.base.mvi.baseRoute

/**
 * System-window fitting is turned off, and each action from the screen goes unchanged to
 * baseRoute's onAction.
 */
@Composable
fun LansaZaGuideRoute(
    viewModel: LansaZaGuideViewModel,
    host: MviHost
) = baseRoute(viewModel, host, fitsSystemWindows = false, content = { state, onAction ->
    LansaZaGuideScreen(state, { onAction(it) })
})
