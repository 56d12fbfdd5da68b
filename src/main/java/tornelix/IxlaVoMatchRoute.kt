/*
 * Builds the match screen on baseRouteWithOverlay. It passes in the view model, an overlay setup
 * that reads state.overlay and dismisses with DismissOverlayIntent, and an effect handler that
 * passes sent greetings to the host.
 */
package tornelix

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zendator.galnoto.base.mvi.OverlayConfig
import com.zendator.galnoto.base.mvi.baseRouteWithOverlay
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchEffect
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchOverlay
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchUiState
import com.zendator.galnoto.ixlavo.match.viewmodel.IxlaVoMatchViewModel
import app.photos.PhotoSelectionListener
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchIntent.DismissOverlayIntent

@Composable
fun IxlaVoMatchRoute(
    viewModel: IxlaVoMatchViewModel,
    host: PhotoSelectionListener,
) {
    // Wrapped in remember so the same config object survives recomposition instead of being
    // rebuilt each time.
    val overlayConfig =
        remember {
            OverlayConfig<IxlaVoMatchUiState, IxlaVoMatchOverlay>(
                overlayOf = { state -> state.overlay },
                dismissIntent = { DismissOverlayIntent },
                content = ComposableSingletons.lambda1,
            )
        }
    // A SendHello effect is forwarded as sid, group id and text to the host's onPhotosSelected,
    // and back handling stays disabled for this route.
    baseRouteWithOverlay(
        viewModel = viewModel,
        host = host,
        overlayConfig = overlayConfig,
        onEffect = { effect ->
            when (effect) {
                is IxlaVoMatchEffect.SendHello ->
                    host.onPhotosSelected(effect.sid, effect.groupId, effect.text)
            }
        },
        isBackHandlerEnabled = false,
        content = ComposableSingletons.lambda2,
    )
}
