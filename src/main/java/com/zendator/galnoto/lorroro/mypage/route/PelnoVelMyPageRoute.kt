/*
 * Composable route that connects the my-page view model and host through baseRoute, which renders
 * the screen with its state and action callback and delivers one-off effects here. Open-for-result
 * events run in a coroutine, suspend until the host returns a result, then send that result back
 * to the view model as the matching closed intent. Refresh and tablemates effects go straight to
 * the host without waiting.
 */
package com.zendator.galnoto.lorroro.mypage.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.colorResource
import com.zendator.core.ui.R
import com.zendator.galnoto.base.mvi.baseRoute
import com.zendator.galnoto.lorroro.mypage.PelnoVelMyPageHost
import com.zendator.galnoto.lorroro.mypage.model.PelnoVelMyPageEvent
import com.zendator.galnoto.lorroro.mypage.model.PelnoVelMyPageIntent
import com.zendator.galnoto.lorroro.mypage.ui.PelnoVelMyPageScreen
import com.zendator.galnoto.lorroro.mypage.viewmodel.PelnoVelMyPageViewModel
import kotlinx.coroutines.launch
import pelnovel.ListRefresh

@Composable
fun PelnoVelMyPageRoute(
    viewModel: PelnoVelMyPageViewModel,
    host: PelnoVelMyPageHost,
) {
    // Scope is tied to this composition, so leaving it cancels any pending open-for-result
    // coroutine and its closed intent is never sent.
    val coroutineScope = rememberCoroutineScope()
    // Resolved during composition and passed to baseRoute as the page background.
    val backgroundColor = colorResource(R.color.activityBgLight)

    baseRoute(
        viewModel = viewModel,
        host = host,
        onEffect = { effect ->
            when (effect) {
                // 登记需要刷新列表的结果
                ListRefresh              -> host.markNeedRefreshList()

                is PelnoVelMyPageEvent.OpenPreference -> {
                    // Launched rather than awaited inline because the effect handler cannot
                    // suspend.
                    coroutineScope.launch {
                        // 打开偏好设置页并等待其关闭结果
                        val result = host.openPreferenceForResult(
                            isFirstCompletion = effect.isFirstCompletion,
                            initialDraft = effect.initialDraft,
                        )
                        // 将页面关闭结果作为意图交回 ViewModel
                        viewModel.onIntent(PelnoVelMyPageIntent.PreferenceClosed(result))
                    }
                }

                is PelnoVelMyPageEvent.OpenDetail     -> {
                    coroutineScope.launch {
                        // Suspends until the detail page closes; its result is forwarded
                        // unchanged.
                        val result = host.openDetailForResult(effect.pelnoVelId)
                        viewModel.onIntent(PelnoVelMyPageIntent.DetailClosed(result))
                    }
                }

                is PelnoVelMyPageEvent.OpenReview     -> {
                    coroutineScope.launch {
                        // Same round trip as detail, keyed by the same id field.
                        val result = host.openReviewForResult(effect.pelnoVelId)
                        viewModel.onIntent(PelnoVelMyPageIntent.ReviewClosed(result))
                    }
                }

                is PelnoVelMyPageEvent.OpenTablemates -> host.openTablemates(effect.pelnoVelId)
            }
        },
        backgroundColor = backgroundColor,
        // 页面内容
        content = { state, onAction ->
            PelnoVelMyPageScreen(state = state, onAction = onAction)
        }
    )
}
