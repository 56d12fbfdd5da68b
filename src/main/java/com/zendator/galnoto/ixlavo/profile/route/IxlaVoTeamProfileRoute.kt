package com.zendator.galnoto.ixlavo.profile.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.colorResource

import events.LoadMoreEvent
import app.invite.events.OpenCommentInviteEvent
import events.ShowLoadingEvent

import com.zendator.core.ui.R
import com.zendator.galnoto.base.mvi.OverlayConfig
import com.zendator.galnoto.base.mvi.baseRouteWithOverlay
import com.zendator.galnoto.ixlavo.profile.model.IxlaVoTeamProfileEffect
import com.zendator.galnoto.ixlavo.profile.model.IxlaVoTeamProfileIntent
import com.zendator.galnoto.ixlavo.profile.model.IxlaVoTeamProfileOverlay
import com.zendator.galnoto.ixlavo.profile.model.IxlaVoTeamProfileUiState
import com.zendator.galnoto.ixlavo.profile.viewmodel.IxlaVoTeamProfileViewModel

import ixlavo.recommend2.IxlaVoRecommendView

import kotlinx.coroutines.launch

@Composable
fun IxlaVoTeamProfileRoute(
    viewModel: IxlaVoTeamProfileViewModel,
    host: IxlaVoRecommendView
) {
    // This scope is tied to the composition, so a loadMore still running is cancelled when the
    // route leaves composition.
    val scope = rememberCoroutineScope()
    // remember keeps one OverlayConfig across recompositions, so the base route gets the same
    // selector, intent and content lambdas each time.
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
                ShowLoadingEvent -> host.showLoadingState()
                OpenCommentInviteEvent -> host.hideLoading()
                is IxlaVoTeamProfileEffect.OpenPostCover -> {
                    host.onCardClicked(effect.member, effect.index)
                }
                is IxlaVoTeamProfileEffect.OpenSocial -> {
                    host.showPreviewUser(effect.previewUser)
                }
                is IxlaVoTeamProfileEffect.OpenPelreVoControl -> {
                    // needUpdateData takes its value straight from effect.isMyself.
                    host.updateFollowState(
                        previewUser = effect.previewUser,
                        needUpdateData = effect.isMyself
                    )
                }
                LoadMoreEvent -> {
                    // loadMore is called inside the launched coroutine, so the effect handler
                    // returns before the load finishes.
                    scope.launch {
                        // The host reports whether the profile changed and needs a refresh.
                        val shouldRefresh = host.loadMore()
                        // Only a true result sends RefreshByProfileChange. A false result leaves
                        // the state untouched.
                        if (shouldRefresh) {
                            viewModel.onIntent(IxlaVoTeamProfileIntent.RefreshByProfileChange)
                        }
                    }
                }
                is IxlaVoTeamProfileEffect.OpenFeedback -> {
                    host.showCard(effect.member)
                }
            }
        },
        backgroundColor = colorResource(R.color.mainWhite),
        content = RouteComposables.routeContent
    )
}
