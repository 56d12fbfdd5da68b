/*
 * Renders a team profile screen: a gradient header strip, a title bar with back navigation, and
 * the selected member's recommend card inside fixed margins. The screen keeps no state of its own.
 * It reads the card and the selected role from the UI state and turns gestures into intents passed
 * to onAction. Card callbacks reach the same onAction through a listener that maps each preview
 * event to one profile intent. The switch-profile control flips the selection between roles 1 and
 * 2.
 */
package com.zendator.galnoto.ixlavo.profile.ui

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.widget.navigation.TitleBar
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ixlavo.profile.model.IxlaVoTeamProfileIntent
import com.zendator.galnoto.ixlavo.profile.model.IxlaVoTeamProfileUiState
import com.zendator.galnoto.ixlavo.recommend.ui.IxlaVoRecommendScreen
import recommend.UserPreviewBubbleUiModel
import app.preview.PreviewListener
import com.zendator.galnoto.userpreviewdetail.model.UserPreviewDetailConfig
import com.zendator.core.ui.R as CoreR

@Composable
fun IxlaVoTeamProfileScreen(
    state: IxlaVoTeamProfileUiState,
    onAction: (IxlaVoTeamProfileIntent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on onAction, so the listener object is rebuilt only when the callback changes and
    // stays the same instance across other recompositions.
    val previewActions = remember(onAction) { previewActionsOf(onAction) }
    val card = state.card
    // Null whenever the card is null, which the height check below treats as having no switch
    // control.
    val selectedCardMember = card?.memberForRole(state.selectedMemberRole)
    // Reserve room for the switch-profile control only when the member's config has no feedback section
    val switchProfileHeight = if (selectedCardMember?.config?.hasFeedbackSection == false) {
        // Reached only when hasFeedbackSection is exactly false; a null member or null config
        // falls through to 0.dp because null == false is false.
        dimensionResource(R.dimen.ixlavo_recommend_switch_profile_height)
    } else {
        0.dp
    }
    // Stacks the gradient under the column, and navigationBarsPadding keeps all content above the
    // system navigation bar.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(CoreR.color.mainWhite))
            .navigationBarsPadding(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Emitted before the column so the column draws over it; the transparent title bar lets
        // the gradient show behind the title.
        IxlaVoTeamProfileBackground()
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TitleBar(
                title = stringResource(R.string.ixlavo_team_profile_title),
                color = colorResource(CoreR.color.transparent),
                onClick = { onAction(IxlaVoTeamProfileIntent.BackClick) },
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
                // With no card, nothing is drawn below the title bar.
                card?.let {
                    IxlaVoRecommendScreen(
                        card = it,
                        role = state.selectedMemberRole,
                        actions = previewActions,
                        bottomSpacing = switchProfileHeight,
                        onSelectRole = { role ->
                            onAction(IxlaVoTeamProfileIntent.SelectMember(role))
                        },
                        onSwitchProfile = {
                            onAction(
                                IxlaVoTeamProfileIntent.SelectMember(
                                    if (state.selectedMemberRole == 1) {
                                        // For example, when role 1 is selected the intent is
                                        // SelectMember(2); any other value, including 2, sends
                                        // SelectMember(1).
                                        2
                                    } else {
                                        1
                                    },
                                ),
                            )
                        },
                    )
                }
            }
        }
    }
}

/**
 * True when either showFeedback or showShare is set, so the switch-profile space is reserved only
 * when both are off.
 */
private val UserPreviewDetailConfig.hasFeedbackSection: Boolean
    get() = showFeedback || showShare

/**
 * Every override sends exactly one fixed intent type; only the bubble fields and the page position
 * are passed on, and all other arguments are dropped.
 */
private fun previewActionsOf(
    onAction: (IxlaVoTeamProfileIntent) -> Unit,
): PreviewListener = object : PreviewListener {
    // The card's PelreVo entry reports through onLoadingChanged; isMyself is ignored, so the same
    // intent is sent for both cases.
    override fun onLoadingChanged(loading: Boolean) {
        onAction(IxlaVoTeamProfileIntent.PelreVoControlClick)
    }

    // Feedback entry.
    override fun onStop() {
        onAction(IxlaVoTeamProfileIntent.FeedbackClick)
    }

    // Location setting entry.
    override fun onItemClick() {
        onAction(IxlaVoTeamProfileIntent.LocationSettingClick)
    }

    // Comment invite entry.
    override fun onStart() {
        onAction(IxlaVoTeamProfileIntent.CommentInviteClick)
    }

    override fun onItemSelected(item: UserPreviewBubbleUiModel) {
        // Passes the bubble's actionKey and showClickBitmap so the handler can tell which bubble
        // was tapped.
        onAction(IxlaVoTeamProfileIntent.AboutMeBubbleClick(item.actionKey, item.showClickBitmap))
    }

    // Post cover at this index.
    override fun onPageChanged(position: Int) {
        // The position is forwarded unchanged as the cover index.
        onAction(IxlaVoTeamProfileIntent.PostCoverClick(position))
    }
}

@Composable
private fun IxlaVoTeamProfileBackground() {
    // A 104dp strip whose gradient runs straight down, because the start and end keep x at 0. The
    // end y of infinity stretches the gradient to the box's full height, fading from the invite
    // background colour at the top to transparent at the bottom.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(104.dp)
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        colorResource(R.color.duo_squad_invite_bg),
                        colorResource(CoreR.color.transparent),
                    ),
                    start = Offset(0f, 0f),
                    end = Offset(0f, Float.POSITIVE_INFINITY),
                ),
            ),
    )
}

/**
 * Renders at 375 by 812 dp in light mode with a default state and a no-op onAction, so taps in the
 * preview do nothing.
 */
@Preview(showBackground = true, widthDp = 375, heightDp = 812, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun PreviewIxlaVoTeamProfileScreen() {
    MaterialTheme {
        IxlaVoTeamProfileScreen(
            state = IxlaVoTeamProfileUiState(),
            onAction = {},
        )
    }
}
