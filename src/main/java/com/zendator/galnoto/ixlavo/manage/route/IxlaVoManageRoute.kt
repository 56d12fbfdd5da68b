/*
 * Compose entry point for the manage page, joining the view model, the host and the shared
 * BaseRoute scaffold. A remembered MviOverlaySpec reads the overlay from the UI state and draws
 * one of four sheets for it. Taps in a sheet go back to the view model as intents. BaseRoute draws
 * the team list and passes each effect the view model emits to the matching host navigation call.
 * Team editing calls the host directly and does not pass through an intent.
 */
package com.zendator.galnoto.ixlavo.manage.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.zendator.core.widget.sheet.BottomMenuScreen
import com.zendator.core.widget.sheet.ImportantWindowConfirmScreen
import com.zendator.core.widget.sheet.model.ImportantWindowConfirmConfig
import com.zendator.framework.data.base.BottomMenuItem
import com.zendator.galnoto.base.mvi.BaseRoute
import com.zendator.galnoto.base.mvi.MviOverlaySpec
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ixlavo.manage.IxlaVoManageHost
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageEffect
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageIntent
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageOverlay
import com.zendator.galnoto.ixlavo.manage.model.IxlaVoManageUiState
import com.zendator.galnoto.ixlavo.manage.ui.IxlaVoManageScreen
import com.zendator.galnoto.ixlavo.manage.ui.IxlaVoManageWhatIsBottomSheet
import com.zendator.galnoto.ixlavo.manage.viewmodel.IxlaVoManageViewModel

@Composable
fun IxlaVoManageRoute(
    viewModel: IxlaVoManageViewModel,
    host: IxlaVoManageHost
) {
    // remember has no keys, so the spec is built once and kept across recompositions. This works
    // because none of its lambdas capture viewModel or host. Each one gets the current overlay and
    // its scope values when it runs.
    val spec = remember {
        // modifier, dismiss and onAction inside content are not parameters of this function, so
        // they come from the scope MviOverlaySpec gives its content lambda. Every overlay
        // dismissal sends DismissCompleteInfoIntent.
        MviOverlaySpec(
            overlayOf = { state: IxlaVoManageUiState -> state.overlay },
            dismissIntent = { IxlaVoManageIntent.DismissCompleteInfoIntent },
            content = { overlay -> // overlay 已确保非空
                when (overlay) {
                    is IxlaVoManageOverlay.WhatIs -> IxlaVoManageWhatIsBottomSheet(
                        modifier = modifier,
                        mineAvatar = overlay.mineAvatar,
                        gender = overlay.preferGender,
                        onConfirm = dismiss
                    )

                    is IxlaVoManageOverlay.TeamMoreMenu -> {
                        // The click indices follow the order of the menus list: 0 is view team
                        // card and 1 is dissolve. If you reorder or add items, update the index
                        // checks below to match.
                        BottomMenuScreen(
                            modifier = modifier,
                            title = null,
                            cancel = stringResource(R.string.cancel_text),
                            menus = listOf(
                                BottomMenuItem(stringResource(R.string.ixlavo_manage_more_view_team_card)),
                                BottomMenuItem(stringResource(R.string.ixlavo_manage_more_dissolve)).apply {
                                    // Only the dissolve item has notableLevel set, so the two
                                    // entries are styled differently.
                                    notableLevel = 1
                                }
                            ),
                            cancelClick = { dismiss() },
                            click = { index, _ ->
                                if (index == 0) {
                                    // Any other index is ignored. The sheet is not dismissed here,
                                    // so closing it is up to the view model's handling of the
                                    // intent.
                                    onAction(IxlaVoManageIntent.TeamMoreJumpProfileIntent)
                                }else if (index == 1) {
                                    onAction(IxlaVoManageIntent.TeamMoreDissolveIntent)
                                }
                            }
                        )
                    }

                    // CompleteInfo is a single object, so it is matched by equality and not with
                    // is.
                    IxlaVoManageOverlay.CompleteInfo ->
                        ImportantWindowConfirmScreen(
                            modifier = modifier,
                            config = ImportantWindowConfirmConfig(
                                resId = R.drawable.visitor_window_flash_top,
                                title = stringResource(R.string.ixlavo_complete_info_title),
                                desc = stringResource(R.string.ixlavo_complete_info_desc),
                                primaryButtonText = stringResource(R.string.ixlavo_complete_info_button)
                            ),
                            onClose = dismiss,
                            onPrimaryClick = {
                                onAction(IxlaVoManageIntent.InviteFriendTeamClick)
                            }
                        )

                    is IxlaVoManageOverlay.DissolveConfirm -> {
                        // The sheet has one confirm item under the confirmation subtitle, and
                        // cancel uses the abort label.
                        BottomMenuScreen(
                            modifier = modifier,
                            title = null,
                            subTitle = stringResource(R.string.ixlavo_manage_dissolve_confirm_message),
                            cancel = stringResource(R.string.abort_text),
                            menus = listOf(
                                BottomMenuItem(stringResource(R.string.ixlavo_manage_dissolve_confirm_ok)).apply {
                                    // This uses the same notableLevel as the dissolve entry in the
                                    // team menu.
                                    notableLevel = 1
                                }
                            ),
                            cancelClick = { dismiss() },
                            click = { index, _ ->
                                if (index == 0) {
                                    // Index 0 is the only item, so this is the one path that
                                    // confirms dissolving the team.
                                    onAction(IxlaVoManageIntent.DissolveConfirmIntent)
                                }
                            }
                        )
                    }
                }
            }
        )
    }

    // Page loading state is read from viewModel.pageLoadingState, not from the state BaseRoute
    // passes in. Only teams come from that state.
    BaseRoute(
        viewModel = viewModel,
        host = host,
        overlaySpec = spec,
        onEffect = { effect ->
            when (effect) {
                is IxlaVoManageEffect.NavigateToInvite -> host.onInvite(effect.source)
                // Both no-payload effects are objects, so they are matched without is.
                IxlaVoManageEffect.CompleteBasicInfoEffect -> host.onJumpComplete()
                IxlaVoManageEffect.FillInfoEffect -> host.onJumpFillInfo()
                is IxlaVoManageEffect.JumpProfile -> host.onJumpProfile(effect.teamId)
            }
        }
    ) { state , onAction ->
        // 注意：以下是主页面布局，overlay 由 BaseRoute 自动处理
        IxlaVoManageScreen(
            teams = state.teams,
            state = viewModel.pageLoadingState,
            onAction = onAction,
            onEditTeam = { id -> host.onTeamEdit(id) },
        )
    }
}
