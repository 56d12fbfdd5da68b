/*
 * Composable route that binds a review view model to its screen through baseRoute, which supplies
 * the state and action callback and passes side effects to the handler here. Only the
 * ReviewSubmitted effect is acted on: it dismisses the host dialog, forwards any matches to
 * LorroRoBridgeCenter under the view model's tag, and shows a toast. Any other effect falls
 * through the when and does nothing.
 */
package app.pelnovel.review

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.zendator.galnoto.lorroro.review.ui.PelnoVelReviewScreen
import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.base.mvi.MviHost
import com.zendator.galnoto.base.mvi.baseRoute
import com.zendator.galnoto.lorroro.LorroRoBridgeCenter
import com.zendator.galnoto.lorroro.review.model.PelnoVelReviewEvent
import com.zendator.galnoto.lorroro.review.model.PelnoVelReviewUiState
import com.zendator.galnoto.lorroro.review.viewmodel.PelnoVelReviewViewModel
import com.zendator.galnoto.composeui.R

@Composable
fun PelnoVelReviewRoute(
    viewModel: PelnoVelReviewViewModel,
    host: MviHost
) {
    val context = LocalContext.current

    fun handleEffect(effect: MviEffect) {
        when (effect) {
            is PelnoVelReviewEvent.ReviewSubmitted -> {
                host.dismissDialog()
                // The bridge call is skipped when the list is empty, so the bridge is only called
                // with at least one match.
                if (effect.matches.isNotEmpty()) {
                    LorroRoBridgeCenter.instance.sendMatches(viewModel.tag, effect.matches)
                }
                // With no matches a plain success toast is shown; otherwise the matched toast
                // fills in the count, so 3 matches shows 3.
                val message = if (effect.matches.isEmpty()) {
                    context.getString(R.string.blind_box_review_submit_success_toast)
                } else {
                    context.getString(
                        R.string.blind_box_review_submit_success_matched_toast,
                        effect.matches.size
                    )
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    // The handler reference is remembered with host, viewModel and context as keys, so it is
    // rebuilt only when one of them changes.
    val onSideEffect = remember(host, viewModel, context) { ::handleEffect }

    baseRoute(
        viewModel = viewModel,
        host = host,
        onEffect = onSideEffect
    ) { uiState, onAction ->
        PelnoVelReviewScreen(
            state = uiState,
            loadingState = viewModel.pageLoadingState,
            onAction = onAction
        )
    }
}
