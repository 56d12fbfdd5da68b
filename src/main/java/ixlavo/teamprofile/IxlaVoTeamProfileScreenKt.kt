/*
 * Renders a team profile page: a short gradient header, a title bar with a back action, and the
 * shared recommend card for the currently selected team member. All user input leaves as
 * IxlaVoTeamProfileIntent values through the single onAction callback, and the screen keeps no
 * state of its own beyond remembered lambdas. Card events from the PreviewListener built by
 * createCardCallbacks are mapped to intents. The selected role from state chooses the member shown
 * and how much bottom space is reserved.
 */
package ixlavo.teamprofile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ixlavo.profile.model.IxlaVoTeamProfileIntent
import com.zendator.galnoto.ixlavo.profile.model.IxlaVoTeamProfileUiState
import recommend.UserPreviewBubbleUiModel
import com.zendator.galnoto.ixlavo.recommend.ui.IxlaVoRecommendScreen
import app.preview.PreviewListener
import ui.navigation.TitleBarWithSlot
import com.zendator.galnoto.userpreviewdetail.model.UserPreviewDetailConfig

@Composable
fun IxlaVoTeamProfileScreen(state: IxlaVoTeamProfileUiState,
                              onAction: (
                                   IxlaVoTeamProfileIntent,
                              ) -> Unit, modifier: Modifier = Modifier) {
    // Keyed on onAction, so the listener object is rebuilt only when the callback changes, not on
    // every state update.
    val callbacks = remember(onAction) { createCardCallbacks(onAction) }
    val selectedMember = state.card?.memberForRole(state.selectedMemberRole)
    val config = selectedMember?.config
    // Space is reserved only when a member and its config both exist and neither feedback nor
    // share is shown; in every other case the spacing is zero.
    val switchHeight = if (selectedMember != null && config != null && !config.hasFeedbackOrShare()) {
        dimensionResource(R.dimen.ixlavo_recommend_switch_profile_height)
    } else {
        0.dp
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(com.zendator.core.ui.R.color.mainWhite)).systemBarsPadding()
    ) {
        // Declared first in the Box, so the gradient draws behind the title bar and card column.
        IxlaVoTeamProfileBackground()
        Column(modifier = Modifier.fillMaxSize()) {
            TitleBarWithSlot(
                title = stringResource(R.string.ixlavo_team_profile_title),
                backgroundColor = colorResource(com.zendator.core.ui.R.color.transparent),
                onClick = remember(onAction) { { onAction(IxlaVoTeamProfileIntent.BackClick) } },
            )
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = dimensionResource(R.dimen.ixlavo_recommend_card_margin),
                        top = dimensionResource(R.dimen.ixlavo_recommend_card_margin_top),
                        end = dimensionResource(R.dimen.ixlavo_recommend_card_margin),
                        bottom = dimensionResource(R.dimen.ixlavo_recommend_card_margin_bottom),
                ),
                contentAlignment = Alignment.TopStart,
            ) {
                // With no card in state, nothing is drawn below the title bar.
                state.card?.let { card ->
                    IxlaVoRecommendScreen(
                        card = card,
                        role = state.selectedMemberRole,
                        actions = callbacks,
                        onSelectRole = remember(onAction) {
                            { role -> onAction(IxlaVoTeamProfileIntent.SelectMember(role)) }
                        },
                        onSwitchProfile = remember(onAction, state) {
                            {
                                // Toggle between member role 1 and role 2
                                val newRole = if (state.selectedMemberRole == 1) {
                                    // Role 1 switches to 2; any other value, including 2, switches
                                    // to 1.
                                    2
                                } else {
                                    1
                                }
                                onAction(IxlaVoTeamProfileIntent.SelectMember(newRole))
                            }
                        },
                        bottomSpacing = switchHeight,
                    )
                }
            }
        }
    }
}


@Composable
private fun IxlaVoTeamProfileBackground() {
    // The strip is 104dp tall, and an infinite end offset makes the gradient span the full height,
    // fading from the invite color at the top to transparent.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(104.dp)
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(colorResource(R.color.duo_squad_invite_bg),colorResource(com.zendator.core.ui.R.color.transparent)),
                    start = Offset(0f, 0f),
                    end = Offset(0f, Float.POSITIVE_INFINITY),
                ),
            ),
    )
}

/**
 * Used by the switchHeight check to decide whether bottom space is reserved.
 */
private fun UserPreviewDetailConfig.hasFeedbackOrShare(): Boolean = showFeedback || showShare

/**
 * Each listener event is forwarded one-to-one as a fixed intent, and only onPageChanged and
 * onItemSelected carry data from the event.
 */
private fun createCardCallbacks(
    onAction: (IxlaVoTeamProfileIntent) -> Unit,
): PreviewListener = object : PreviewListener {
    // The isLoading value is ignored, so the same intent is sent for both true and false.
    override fun onLoadingChanged(isLoading: Boolean) = onAction(IxlaVoTeamProfileIntent.PelreVoControlClick)

    override fun onStop() {
        onAction(IxlaVoTeamProfileIntent.FeedbackClick)
    }

    override fun onPageChanged(index: Int) {
        onAction(IxlaVoTeamProfileIntent.PostCoverClick(index))
    }

    override fun onStart() {
        onAction(IxlaVoTeamProfileIntent.CommentInviteClick)
    }

    override fun onItemClick() {
        onAction(IxlaVoTeamProfileIntent.LocationSettingClick)
    }

    // The bubble's actionKey and showClickBitmap are copied into the intent, so the handler can
    // tell which bubble was tapped and whether it is clickable.
    override fun onItemSelected(item: UserPreviewBubbleUiModel) {
        onAction(
            IxlaVoTeamProfileIntent.AboutMeBubbleClick(
                actionKey = item.actionKey,
                clickable = item.showClickBitmap,
            ),
        )
    }
}
