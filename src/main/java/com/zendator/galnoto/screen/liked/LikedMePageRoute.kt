/*
 * Connects the LikedMe view model to a host view and to the Compose UI. The route collects a
 * separate preview-page flow that passes user IDs to the host, and hands state, an overlay setup
 * and an effect handler to baseRouteWithOverlay. Each effect becomes a host call. Preview makes a
 * round trip: the host's loadMore result goes back to the view model as a PreviewClosed intent.
 * LikedMeScreen picks the empty screen or the user list from state alone, and every click is sent
 * on as an intent.
 */
package com.zendator.galnoto.screen.liked

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.base.mvi.OverlayConfig
import com.zendator.galnoto.base.mvi.baseRouteWithOverlay
import com.zendator.galnoto.screen.liked.model.LikedMeEffect
import com.zendator.galnoto.screen.liked.model.LikedMeIntent
import com.zendator.galnoto.screen.liked.model.LikedMeOverlay
import com.zendator.galnoto.screen.liked.model.LikedMeUiState
import kotlinx.coroutines.launch

/**
 * LikedMe 页面总入口（MVI 入口），隐藏 VM 内部细节，页面入口只负责装配 Model、共用 Route 和 Screen。
 */
@Composable
fun LikedMePageRoute(
    viewModel: LikedMeViewModel,
    host: LikedMeView
) {
    // Scope tied to this composition, so preview work launched from it is cancelled when the route
    // leaves composition.
    val scope = rememberCoroutineScope()

    // 收集预览页效果，把要展示的用户 ID 交给 host。
    LaunchedEffect(viewModel, host) {
        // Keyed on viewModel and host, so replacing either restarts this collection.
        viewModel.previewPageEffects.collect { users ->
            host.showLikedUsers(users.uids)
        }
    }

    // The overlay shown is read from state.overlay, and LikedMeIntent.DismissOverlay is the intent
    // configured for dismissing it.
    baseRouteWithOverlay(
        viewModel = viewModel,
        host = host,
        overlayConfig = OverlayConfig<LikedMeUiState, LikedMeOverlay>(
            overlayOf = { it.overlay },
            dismissIntent = { LikedMeIntent.DismissOverlay },
            content = { overlay ->
                LikedMeOverlayContent(overlay = overlay, modifier = modifier, onAction = onAction)
            }
        ),
        onEffect = { effect ->
            when (effect) {
                // 导航类事件交给 view 真正执行跳转。
                is LikedMeEffect.Navigate -> host.navigateTo(effect.route)
                // 预览由 host 展示，结束后把结果以 PreviewClosed 回传给 VM。
                is LikedMeEffect.Preview -> {
                    // Each Preview effect starts its own coroutine, so overlapping previews each
                    // report their own PreviewClosed.
                    scope.launch {
                        val ready = host.loadMore(effect.uids, effect.likedNum)
                        // Sent only after loadMore returns, carrying its result as ready.
                        viewModel.onIntent(LikedMeIntent.PreviewClosed(ready))
                    }
                }
                // 喜欢完成后交给 host 处理。
                is LikedMeEffect.LikeCompleted -> host.onLikeCompleted(effect)
                is LikedMeEffect.OpenMatch -> host.showMatch(effect)
                is LikedMeEffect.PayExposure -> host.showToast(effect.content)
            }
        },
        content = { state, dispatch: (MviIntent) -> Unit ->
            // Screen 只消费 state，不直接依赖 VM，具体 intent 分发由上层 route 负责。
            LikedMeScreen(
                state = state,
                onAction = dispatch
            )
        }
    )
}

/**
 * Stateless: it renders from state and reports clicks only through onAction.
 */
@Composable
fun LikedMeScreen(
    state: LikedMeUiState,
    onAction: (MviIntent) -> Unit
) {
    // Example: empty data with showFilterEmpty false shows the empty screen, while empty data with
    // showFilterEmpty true still goes to the list screen.
    val isEmpty = state.data.isEmpty() && !state.showFilterEmpty

    if (isEmpty) {
        // exposureGender 0 selects the male placeholder, and any other value selects the female
        // one.
        LikedMeEmptyScreen(
            emptyType = state.zeroStatus,
            isExposureVisible = state.showExposureEntry,
            isWorking = state.exposureInProgress,
            avatarUrl = state.exposureAvatar,
            avatarPlaceholder = if (state.exposureGender == 0) R.drawable.photo_empty_male else R.drawable.photo_empty_female,
            canSeeMe = state.whoCanSeeMe370,
            onHelpRuleClick = { onAction(LikedMeIntent.Help) },
            onExposureClick = { onAction(LikedMeIntent.ExposureClick) },
            onCompleteProfileClick = { onAction(LikedMeIntent.CompleteProfile) },
            onPrivacyClick = { onAction(LikedMeIntent.ClosePrivacy) },
            onGoSettingClick = { onAction(LikedMeIntent.AccountSettings) },
            onBack = { onAction(LikedMeIntent.Back) }
        )
    } else {
        LikedMeUserListScreen(
            state = state,
            onAction = onAction
        )
    }
}
