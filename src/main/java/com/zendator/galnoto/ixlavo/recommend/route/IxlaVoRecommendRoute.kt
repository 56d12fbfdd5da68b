/*
 * Renders the duo recommendation screen from the view model's UI state and hands one-shot effects
 * to the host. EmbeddedBaseRoute supplies the current uiState and a handleIntent callback; each
 * recommend effect maps to exactly one host call. The body picks at most one top banner, derives
 * the top offset and gap from that same choice, then places the card switcher and, when a card
 * exists, the like/pass control bar inside the container. User actions go back to the view model
 * only as intents through handleIntent.
 */
package com.zendator.galnoto.ixlavo.recommend.route

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.zendator.galnoto.base.mvi.EmbeddedBaseRoute
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ixlavo.recommend.IxlaVoRecommendHost
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendEffect
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendIntent
import com.zendator.galnoto.ixlavo.recommend.ui.widget.IxlaVoRecommendCardSwitcher
import com.zendator.galnoto.ixlavo.recommend.ui.widget.IxlaVoRecommendContainer
import com.zendator.galnoto.ixlavo.recommend.ui.widget.IxlaVoRecommendControlBar
import com.zendator.galnoto.ixlavo.recommend.ui.widget.IxlaVoRecommendPendingProfileBanner
import com.zendator.galnoto.ixlavo.recommend.ui.widget.IxlaVoRecommendPlayGuideBanner
import com.zendator.galnoto.ixlavo.recommend.viewmodel.IxlaVoRecommendViewModel
import com.zendator.galnoto.userpreviewdetail.model.UserPreviewDetailActions

/** 双人局推荐路由入口（封装 ViewModel 接入、effect 处理与 ui_state 渲染）。 */
@Composable
fun IxlaVoRecommendRoute(
    viewModel: IxlaVoRecommendViewModel,
    host: IxlaVoRecommendHost,
    userPreviewDetailActions: UserPreviewDetailActions = object : UserPreviewDetailActions {},
    refreshOnEnter: Boolean = true,
) {
    // refreshOnEnter is passed through as isEnabled, so callers that embed this route can switch
    // that behaviour off while keeping the default of true.
    EmbeddedBaseRoute(
        viewModel = viewModel,
        host = host,
        onEffect = { effect ->
            if (effect is IxlaVoRecommendEffect) {
                // Effects of any other type reach this callback but are ignored by the type check
                // above, so only the recommend effects below are routed to the host.
                when (effect) {
                    IxlaVoRecommendEffect.OpenFillInfo -> host.openFillInfo()
                    IxlaVoRecommendEffect.OpenCreateTeam -> host.onEmptyCreateTeam()
                    is IxlaVoRecommendEffect.ShowInterestGuide -> host.onInterestGuide(effect.model)
                    is IxlaVoRecommendEffect.OpenMatch -> host.onMatchSuccess(effect.match)
                    IxlaVoRecommendEffect.OpenCompleteInfo -> host.openCompleteInfo()
                    is IxlaVoRecommendEffect.ShowUserForbidden -> host.showUserForbidden(effect.errorCode)
                    IxlaVoRecommendEffect.ShowUserFrozen -> host.showUserFrozen()
                    IxlaVoRecommendEffect.OpenPlayGuide -> host.openPlayGuide()
                }
            }
        },
        isEnabled = refreshOnEnter,
    ) { uiState, handleIntent ->
        val pendingProfileAvatar = uiState.pendingProfileBannerAvatarUrl
        // This check must stay identical to the branch that chooses topStackContent below, or the
        // reserved space and the banner drawn will disagree; for example, a pending avatar with no
        // current card and showPlayGuideBanner true gives 58.dp for the play-guide banner.
        val topStackContentEffectiveTop = if (pendingProfileAvatar != null && uiState.currentCard != null) {
            58.dp
        } else if (uiState.showPlayGuideBanner) {
            58.dp
        } else {
            0.dp
        }
        // The gap follows the offset, so the result is either 58.dp plus 10.dp or 0.dp plus 0.dp,
        // and no gap is left when no banner is shown.
        val topStackGap = if (topStackContentEffectiveTop > 0.dp) 10.dp else 0.dp

        IxlaVoRecommendContainer(
            topStackContentEffectiveTop = topStackContentEffectiveTop,
            topStackGap = topStackGap,
            topStackContent = when {
                // The pending-profile banner takes precedence over the play-guide banner, and it
                // is shown only while a card is on screen; a null result leaves the top stack
                // empty.
                pendingProfileAvatar != null && uiState.currentCard != null -> {
                    {
                        IxlaVoRecommendPendingProfileBanner(
                            avatarUrl = pendingProfileAvatar,
                            onClick = { handleIntent(IxlaVoRecommendIntent.PendingProfileBannerClick) }
                        )
                    }
                }
                uiState.showPlayGuideBanner -> {
                    {
                        IxlaVoRecommendPlayGuideBanner(
                            onClick = { handleIntent(IxlaVoRecommendIntent.PlayGuideBannerClick) }
                        )
                    }
                }
                else -> null
            }
        ) {
            // currentIndex is passed as editorialRefreshKey, so the key changes each time the
            // index moves to another card, even if the card data itself is equal.
            IxlaVoRecommendCardSwitcher(
                currentCard = uiState.currentCard,
                editorialRefreshKey = uiState.currentIndex,
                selectedMemberRole = uiState.selectedMemberRole,
                refreshAt = uiState.refreshAt,
                emptyState = uiState.emptyState,
                swipeAction = uiState.swipeAction,
                cardTransitionDirection = uiState.cardTransitionDirection,
                onIntent = handleIntent,
                userPreviewDetailActions = userPreviewDetailActions,
            )

            // The control bar is hidden when there is no current card, for example while
            // emptyState is shown, so like and pass intents can only be sent while a card is
            // displayed.
            if (uiState.currentCard != null) {
                IxlaVoRecommendControlBar(
                    enabled = uiState.controlsEnabled,
                    onLikeClick = { handleIntent(IxlaVoRecommendIntent.LikeClick) },
                    onPassClick = { handleIntent(IxlaVoRecommendIntent.PassClick) },
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(
                            end = dimensionResource(R.dimen.ixlavo_recommend_ctrl_margin_end),
                            bottom = dimensionResource(R.dimen.ixlavo_recommend_ctrl_margin_bottom),
                        )
                )
            }
        }
    }
}
