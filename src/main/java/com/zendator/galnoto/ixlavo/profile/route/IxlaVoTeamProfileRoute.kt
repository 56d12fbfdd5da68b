/*
 * Connects the team profile view model to its host inside a route with an overlay sheet.
 * baseRouteWithOverlay receives the view model, the host, the overlay config and the screen
 * content. Each effect it emits is turned here into a host navigation call. The MBTI flow is the
 * only effect that feeds back into the view model, sending a refresh intent when the host reports
 * a change.
 */
package com.zendator.galnoto.ixlavo.profile.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.colorResource

import app.invite.events.OpenCommentInviteEvent
import events.OpenFillMyMbtiEvent
import events.OpenLocationSettingEvent

import com.zendator.core.ui.R
import com.zendator.galnoto.base.mvi.OverlayConfig
import com.zendator.galnoto.base.mvi.baseRouteWithOverlay
import com.zendator.galnoto.ixlavo.profile.model.IxlaVoTeamProfileEffect
import com.zendator.galnoto.ixlavo.profile.model.IxlaVoTeamProfileIntent
import com.zendator.galnoto.ixlavo.profile.model.IxlaVoTeamProfileOverlay
import com.zendator.galnoto.ixlavo.profile.model.IxlaVoTeamProfileUiState
import com.zendator.galnoto.ixlavo.profile.viewmodel.IxlaVoTeamProfileViewModel

import com.zendator.galnoto.ixlavo.profile.IxlaVoTeamProfileHost

import kotlinx.coroutines.launch

@Composable
internal fun IxlaVoTeamProfileRoute(
    viewModel: IxlaVoTeamProfileViewModel,
    host: IxlaVoTeamProfileHost
) {
    // The scope is bound to this composition, so a pending MBTI coroutine is cancelled if the
    // route leaves composition before the host returns.
    val scope = rememberCoroutineScope()
    // Remembered without keys, so the same config instance is reused on every recomposition; its
    // three parts are fixed objects from RouteComposables.kt.
    val overlayConfig = remember {
        OverlayConfig(
            overlayOf = RouteSelectors.overlay,
            dismissIntent = RouteOverlays.intent,
            content = RouteComposables.overlayContent
        )
    }
    baseRouteWithOverlay(
        viewModel = viewModel,
        host = host,
        overlayConfig = overlayConfig,
        onEffect = { effect ->
            when (effect) {
                // Object events are matched by equality, while the profile effects carry data and
                // are matched by type.
                OpenLocationSettingEvent -> host.requestLocationPermission()
                OpenCommentInviteEvent -> host.openCommentInvite()
                is IxlaVoTeamProfileEffect.OpenPostCover -> {
                    host.openPostCover(effect.member, effect.index)
                }
                is IxlaVoTeamProfileEffect.OpenSocial -> {
                    host.openSocial(effect.previewUser)
                }
                is IxlaVoTeamProfileEffect.OpenPelreVoControl -> {
                    host.openPelreVoControl(
                        previewUser = effect.previewUser,
                        isMyself = effect.isMyself
                    )
                }
                OpenFillMyMbtiEvent -> {
                    // openFillMyMbti is called inside the launched coroutine, so the effect handler
                    // returns before the load finishes.
                    scope.launch {
                        // The host reports whether the profile changed and needs a refresh.
                        val shouldRefresh = host.openFillMyMbti()
                        // When the host returns false, no intent is sent and the current state
                        // stays as it is.
                        if (shouldRefresh) {
                            viewModel.onIntent(IxlaVoTeamProfileIntent.RefreshByProfileChange)
                        }
                    }
                }
                is IxlaVoTeamProfileEffect.OpenFeedback -> {
                    host.openFeedback(effect.member)
                }
            }
        },
        backgroundColor = colorResource(R.color.mainWhite),
        content = RouteComposables.routeContent
    )
}
