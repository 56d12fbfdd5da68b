/*
 * Compose route for a recommendation screen that connects a view model to EmbeddedBaseRoute.
 * One-off effects from the view model become calls on the host view, and UI state is drawn as an
 * optional header banner, a card switcher and a like/pass control bar. Every user action from
 * banners, cards and buttons goes back to the view model through onAction.
 */
package app.ixlavo.route

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.preview.PreviewListener
import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.base.mvi.EmbeddedBaseRoute
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendEffect
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendUiState
import com.zendator.galnoto.ixlavo.recommend.ui.widget.IxlaVoRecommendCardSwitcher
import com.zendator.galnoto.ixlavo.recommend.ui.widget.IxlaVoRecommendContainer
import com.zendator.galnoto.ixlavo.recommend.ui.widget.IxlaVoRecommendControlBar
import com.zendator.galnoto.ixlavo.recommend.ui.widget.IxlaVoRecommendPlayGuideBanner
import com.zendator.galnoto.ixlavo.recommend.ui.widget.IxlaVoRecommendPendingProfileBanner
import com.zendator.galnoto.ixlavo.recommend.viewmodel.IxlaVoRecommendViewModel
import ixlavo.recommend.LikeClick
import ixlavo.recommend.PassClick
import ixlavo.recommend.PendingProfileBannerClick
import ixlavo.recommend.PlayGuideBannerClick
import ixlavo.view.IxlaVoView

/**
 * listener defaults to a PreviewListener with no overrides; isEnabled is passed on to
 * EmbeddedBaseRoute.
 */
@Composable
fun IxlaVoRecommendRoute(
    viewModel: IxlaVoRecommendViewModel,
    host: IxlaVoView,
    listener: PreviewListener = object : PreviewListener {},
    isEnabled: Boolean = true,
) {
    // Effects of any other type fall through with nothing done; each listed recommend effect
    // triggers exactly one host call, and the OpenMatch, ShowInterestGuide and ShowUserForbidden
    // cases pass their payload along.
    val handleEffect: (MviEffect) -> Unit = { effect ->
        // Effects of other screens are ignored here
        if (effect is IxlaVoRecommendEffect) {
            when (effect) {
                IxlaVoRecommendEffect.OpenCompleteInfo -> host.hideProgress()
                IxlaVoRecommendEffect.OpenCreateTeam -> host.onRetry2()
                IxlaVoRecommendEffect.OpenFillInfo -> host.onRetry()
                is IxlaVoRecommendEffect.OpenMatch -> host.launchMatch(effect.match)
                IxlaVoRecommendEffect.OpenPlayGuide -> host.showLoading()
                IxlaVoRecommendEffect.ShowUserFrozen -> host.onBack()
                is IxlaVoRecommendEffect.ShowInterestGuide -> host.showInterestGuide(effect.model)
                is IxlaVoRecommendEffect.ShowUserForbidden -> host.setStep(effect.errorCode)
            }
        }
    }
    // EmbeddedBaseRoute supplies the current state and the onAction callback to the content lambda
    // below.
    EmbeddedBaseRoute(
        viewModel = viewModel,
        host = host,
        onEffect = handleEffect,
        isEnabled = isEnabled
    ) { state: IxlaVoRecommendUiState, onAction ->
        val pendingProfileBannerAvatarUrl = state.pendingProfileBannerAvatarUrl
        // The pending profile banner wins over the play guide banner but needs both an avatar URL
        // and a current card. For example, with an avatar URL, no card and showPlayGuideBanner
        // true, the play guide banner is shown.
        val bannerContent = if (pendingProfileBannerAvatarUrl != null && state.currentCard != null) {
            @Composable {
                IxlaVoRecommendPendingProfileBanner(
                    avatarUrl = pendingProfileBannerAvatarUrl,
                    onClick = { onAction(PendingProfileBannerClick) }
                )
            }
        } else if (state.showPlayGuideBanner) {
            @Composable {
                IxlaVoRecommendPlayGuideBanner(
                    onClick = { onAction(PlayGuideBannerClick) }
                )
            }
        } else {
            // A null header means no banner, which also collapses the header height and spacing to
            // 0 dp.
            null
        }
        // With a banner the header gets 58 dp height and 10 dp spacing; without one both are 0 dp.
        IxlaVoRecommendContainer(
            headerHeight = if (bannerContent != null) 58.dp else 0.dp,
            headerSpacing = if (bannerContent != null) 10.dp else 0.dp,
            header = bannerContent
        ) {
            // State fields go to parameters under other names: count takes selectedMemberRole and
            // durationMillis takes refreshAt. The listener is passed on as previewActions.
            IxlaVoRecommendCardSwitcher(
                card = state.currentCard,
                index = state.currentIndex,
                count = state.selectedMemberRole,
                durationMillis = state.refreshAt,
                emptyState = state.emptyState,
                action = state.swipeAction,
                cardTransitionDirection = state.cardTransitionDirection,
                onAction = onAction,
                previewActions = listener
            )

            // The control bar is drawn only while a card is shown, so like and pass can't be sent
            // for an empty state. It sits at the bottom end, padded by dimension resources, and
            // its enabled flag comes from state.
            if (state.currentCard != null) {
                 IxlaVoRecommendControlBar(
                     enabled = state.controlsEnabled,
                     onLike = { onAction(LikeClick) },
                     onPass = { onAction(PassClick) },
                     modifier = Modifier
                         .align(Alignment.BottomEnd)
                         .padding(
                             end = dimensionResource(id = R.dimen.ixlavo_recommend_ctrl_margin_end),
                             bottom = dimensionResource(id = R.dimen.ixlavo_recommend_ctrl_margin_bottom)
                         )
                 )
            }
        }
    }
}
