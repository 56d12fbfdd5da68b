/*
 * Composable entry for the review page. It passes the view model and host to BaseRoute and renders
 * PelnoVelReviewScreen with the state and dispatch that BaseRoute supplies. Of the effects, it
 * handles only ReviewSubmitted. For that effect it marks the host result OK and forwards any new
 * matches to the bridge under the view model's tag. It then shows a success toast, with different
 * text depending on whether matches were created.
 */
package com.zendator.galnoto.lorroro.review.route

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.zendator.galnoto.base.mvi.BaseRoute
import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.base.mvi.MviHost
import com.zendator.galnoto.lorroro.LorroRoBridgeCenter
import com.zendator.galnoto.lorroro.review.model.PelnoVelReviewEvent
import com.zendator.galnoto.lorroro.review.ui.PelnoVelReviewScreen
import com.zendator.galnoto.lorroro.review.viewmodel.PelnoVelReviewViewModel
import com.zendator.galnoto.composeui.R

@Composable
fun PelnoVelReviewRoute(
    viewModel: PelnoVelReviewViewModel,
    host: MviHost,
) {
    val context = LocalContext.current
    // Remembered per host, view model and context, so the same lambda is reused across
    // recompositions and is rebuilt only when one of these changes.
    val onEffect: (MviEffect) -> Unit = remember(host, viewModel, context) {
        { effect ->
            if (effect is PelnoVelReviewEvent.ReviewSubmitted) {
                // 评价提交成功：标记宿主结果为成功
                host.setHostResultOk()
                if (effect.matches.isNotEmpty()) {
                    // 有新匹配时通知桥层
                    LorroRoBridgeCenter.onMatchesCreated(viewModel.tag, effect.matches)
                }
                val message = if (effect.matches.isEmpty()) {
                    context.getString(R.string.blind_box_review_submit_success_toast)
                } else {
                    context.getString(
                        R.string.blind_box_review_submit_success_matched_toast,
                        effect.matches.size,
                    )
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    BaseRoute(
        viewModel = viewModel,
        host = host,
        onEffect = onEffect,
    ) { state, dispatch ->
        PelnoVelReviewScreen(
            state = state,
            pageLoadingState = viewModel.pageLoadingState,
            onIntent = dispatch,
        )
    }
}
