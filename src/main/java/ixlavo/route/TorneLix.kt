/*
 * Builds a page on top of BaseRoute, which is given the view model and host and passes the current
 * state and an onAction callback into the content lambda. The page body is picked from
 * state.stage: the guide stage shows IxlaVoGuideScreen and forwards its intents, and the recommend
 * stage shows the caller's recommendContent together with the state's bubble. Overlays read from
 * state.overlay are drawn through an MviOverlaySpec that maps each overlay variant to a confirm,
 * avatar or interest-guide window, with DismissOverlay as its dismiss intent. One-off effects are
 * mapped to host calls in onEffect, and a helper builds the join-success title from the join
 * scene.
 */
package ixlavo.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.notification.dialog.ImportantWindowAvatarScreen
import app.notification.dialog.ImportantWindowConfirmScreen
import pelnovel.lobby.PelnoVelLobbyView
import com.zendator.core.widget.sheet.model.ImportantWindowAvatarConfig
import com.zendator.core.widget.sheet.model.ImportantWindowConfirmConfig
import com.zendator.galnoto.base.mvi.MviOverlaySpec
import com.zendator.galnoto.base.mvi.BaseRoute
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ixlavo.home.model.IxlaVoEffect
import com.zendator.galnoto.ixlavo.home.model.IxlaVoIntent
import com.zendator.galnoto.ixlavo.home.model.IxlaVoJoinSuccessScene
import com.zendator.galnoto.ixlavo.home.model.IxlaVoOverlay
import com.zendator.galnoto.ixlavo.home.model.IxlaVoStage
import com.zendator.galnoto.ixlavo.home.model.IxlaVoUiState
import com.zendator.galnoto.ixlavo.home.viewmodel.IxlaVoViewModel
import ixlavo.home.ui.IxlaVoScaffold
import ixlavo.home.ui.renderInterestGuideWindow
import uj.IxlaVoGuideScreen

/**
 * 类功能：IxlaVo 路由层页面组合，基于 ViewModel 状态完成脚手架内容分发、弹层渲染与效果分发。
 * 关键方法：TorneLix、ixlaVoJoinSuccessWindowConfig。
 * 使用场景：展示 IxlaVo 页面或其弹层时调用，TorneLix 处理页面组合与分发。
 */
@Composable
fun TorneLix(
    viewModel: IxlaVoViewModel,
    host: PelnoVelLobbyView,
    isProfileComplete: Boolean = true,
    recommendContent: @Composable () -> Unit
) {
    // fitsSystemWindows follows isProfileComplete, so when a caller omits the flag the route fits
    // system windows.
    BaseRoute(
        viewModel = viewModel,
        host = host,
        overlaySpec = remember {
            // remember has no keys, so one spec object is reused across recompositions; it holds
            // only lambdas, and the current overlay is handed to content on each call rather than
            // being captured here.
            MviOverlaySpec(
                overlayOf = { state: IxlaVoUiState -> state.overlay },
                dismissIntent = { IxlaVoIntent.DismissOverlay },
                // 根据当前叠加层类型渲染对应确认窗/引导窗
                content = { overlay ->
                    when (overlay) {
                        // Primary sends the CompleteInfo intent, and closing only dismisses; this
                        // is the only confirm window here that sets a top image through resId.
                        IxlaVoOverlay.CompleteInfo -> {
                            ImportantWindowConfirmScreen(
                                modifier = modifier,
                                config = ImportantWindowConfirmConfig(
                                    resId = R.drawable.visitor_window_flash_top,
                                    title = stringResource(R.string.ixlavo_complete_info_title),
                                    desc = stringResource(R.string.ixlavo_complete_info_desc),
                                    primaryButtonText = stringResource(R.string.ixlavo_complete_info_button)
                                ),
                                onPrimaryClick = {
                                    onAction(IxlaVoIntent.CompleteInfo)
                                },
                                onClose = dismiss
                            )
                        }

                        // This window only informs: the primary button and close both call
                        // dismiss, so no intent other than the dismiss one is sent.
                        IxlaVoOverlay.InviterTeamFull -> {
                            ImportantWindowConfirmScreen(
                                modifier = modifier,
                                config = ImportantWindowConfirmConfig(
                                    title = stringResource(R.string.ixlavo_inviter_team_full_title),
                                    desc = stringResource(R.string.ixlavo_inviter_team_full_desc),
                                    primaryButtonText = stringResource(R.string.ixlavo_inviter_team_full_button)
                                ),
                                onPrimaryClick = dismiss,
                                onClose = dismiss
                            )
                        }

                        is IxlaVoOverlay.JoinSuccess -> {
                            val profileAvatar = overlay.profileAvatar
                            // The overlay carries both nickname and successTeamCount, but each
                            // scene's title uses only one of them; see the helper below.
                            val config = ixlaVoJoinSuccessWindowConfig(
                                scene = overlay.scene,
                                nickname = overlay.nickname,
                                successTeamCount = overlay.successTeamCount
                            )
                            // Clicking the avatar closes the window the same way the close action
                            // does.
                            ImportantWindowAvatarScreen(
                                modifier = modifier,
                                profileAvatar = profileAvatar,
                                config = config,
                                onAvatarClick = dismiss,
                                onPrimaryClick = {
                                },
                                onClose = dismiss
                            )
                        }

                        is IxlaVoOverlay.InterestGuide -> {
                            // Primary sends InterestGuidePrimaryClick and close dismisses, the
                            // same split as the CompleteInfo window.
                            renderInterestGuideWindow(
                                childModifier = modifier,
                                model = overlay.model,
                                onPrimaryClick = {
                                    onAction(IxlaVoIntent.InterestGuidePrimaryClick)
                                },
                                onClose = dismiss
                            )
                        }
                    }
                }
            )
        },
        onEffect = { effect ->
            when (effect) {
                is IxlaVoEffect.OpenInvite -> {
                    // Each effect branch calls exactly one host method; OpenInvite passes on its
                    // source, and every other branch except ShowUserForbidden carries no data.
                    host.showToast(effect.source)
                }

                // The other effects are forwarded unchanged to the host, which owns the visible
                // behaviour.
                IxlaVoEffect.PersistManageHelpShowed -> {
                    host.showProgress()
                }

                IxlaVoEffect.PersistGuideShowed -> {
                    host.onSkip()
                }

                IxlaVoEffect.ShowUserFrozen -> {
                    host.onBack()
                }

                IxlaVoEffect.ToCompleteInfo -> {
                    host.hideProgress()
                }

                is IxlaVoEffect.ShowUserForbidden -> {
                    // ShowUserForbidden is the only branch besides OpenInvite that reads a value
                    // from the effect, passing its errorCode into setStep.
                    host.setStep(effect.errorCode)
                }

                IxlaVoEffect.ToFillInfo -> {
                    host.onRetry()
                }
            }
        },
        fitsSystemWindows = isProfileComplete,
        content = { state, onAction ->
            IxlaVoScaffold(
                bubble = if (state.stage == IxlaVoStage.Recommend) state.bubble else null,
                content = {
                    // 根据页面阶段渲染引导页或推荐页内容
                    when (state.stage) {
                        // The guide screen's actions go to the same onAction as the overlay
                        // buttons, so its intents reach the view model directly.
                        IxlaVoStage.Guide -> {
                            IxlaVoGuideScreen(
                                onAction = { onAction(it) }
                            )
                        }

                        // Only this stage shows the caller's content, and only this stage passes a
                        // bubble to the scaffold; the guide stage passes null.
                        IxlaVoStage.Recommend -> {
                            recommendContent()
                        }
                    }
                }
            )
        }
    )
}

/**
 * 按加入场景构造组队成功弹窗的文案配置。
 */
@Composable
private fun ixlaVoJoinSuccessWindowConfig(
    scene: IxlaVoJoinSuccessScene,
    nickname: String,
    successTeamCount: Int
): ImportantWindowAvatarConfig {
    // The scene alone decides the title format. For example, JoinedOthersTeam with nickname "Ann"
    // fills the first format with "Ann", while MultipleTeammatesJoinedMyTeam with successTeamCount
    // 3 fills its format with 3 and ignores the nickname.
    val title = when (scene) {
        IxlaVoJoinSuccessScene.JoinedOthersTeam -> {
            stringResource(R.string.ixlavo_join_success_title_format, nickname)
        }

        IxlaVoJoinSuccessScene.TeammateJoinedMyTeam -> {
            stringResource(
                R.string.ixlavo_join_success_teammate_joined_title_format,
                nickname
            )
        }

        IxlaVoJoinSuccessScene.MultipleTeammatesJoinedMyTeam -> {
            stringResource(
                R.string.ixlavo_join_success_multiple_teams_title_format,
                successTeamCount
            )
        }
    }
    // The description and button text are the same for every scene, and no resId is set, so only
    // the title changes between scenes.
    return ImportantWindowAvatarConfig(
        title = title,
        desc = stringResource(R.string.ixlavo_join_success_desc),
        primaryButtonText = stringResource(R.string.ixlavo_join_success_button)
    )
}
