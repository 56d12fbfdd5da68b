/*
 * Connects the TelriDex screen to the shared MVI route that supports overlays. The view model
 * receives intents, and a remembered overlay config reads the overlay from UI state. One-shot
 * effects are handled in this function. Screen and sheet content come from TelriDexSingletons, so
 * the lambdas passed in are the same objects on every recomposition.
 */
package app.telridex.route

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import com.zendator.core.ui.R
import com.zendator.galnoto.base.mvi.OverlayConfig
import com.zendator.galnoto.base.mvi.baseRouteWithOverlay
import com.zendator.galnoto.message.telridex.TelriDexView
import com.zendator.galnoto.message.telridex.model.TelriDexEffect
import com.zendator.galnoto.message.telridex.model.TelriDexOverlay
import com.zendator.galnoto.message.telridex.model.TelriDexUiState
import com.zendator.galnoto.message.telridex.viewmodel.TelriDexViewModel
import com.zendator.galnoto.message.telridex.model.TelriDexIntent.BackClickIntent
import com.zendator.galnoto.message.telridex.model.TelriDexIntent.DismissOverlayIntent
import com.zendator.galnoto.message.telridex.model.TelriDexEffect.RefreshRequestedEffect

@Composable
fun TelriDexRoute(
    viewModel: TelriDexViewModel,
    host: TelriDexView,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered so the config is built once while this route stays in composition. The selector
    // reads the overlay field, and any dismissal becomes DismissOverlayIntent.
    val overlayConfig = remember {
        OverlayConfig<TelriDexUiState, TelriDexOverlay>(
            { it.overlay },
            { DismissOverlayIntent },
            TelriDexSingletons.overlayLambda,
        )
    }

    // System back presses are not handled here; they reach the view model as BackClickIntent.
    BackHandler { viewModel.onIntent(BackClickIntent) }

    // In the effect handler, MarkUpdated forwards its result to the host for display. Any effect
    // not listed falls to the else branch and does nothing.
    baseRouteWithOverlay(
        viewModel,
        host,
        overlayConfig,
        onEffect = { effect ->
            when (effect) {
                is TelriDexEffect.MarkUpdated ->
                    host.showTelriDexResult(effect.result)

                RefreshRequestedEffect -> {
                    // Hides the soft keyboard when one is attached
                    keyboardController?.hide()
                }
                else -> Unit
            }
        },
        backgroundColor = colorResource(R.color.activityBgLight),
        content = TelriDexSingletons.screenLambda,
    )
}
