/*
 * Renders a recommend card as one scrolling list: a cover, a pinned member tab row, and the
 * profile of the member that the card returns for the caller's role. The role is owned by the
 * caller; tab taps go back through onSelectRole, and recomposition with a new role swaps the
 * profile item. The list's window bounds and one AutoPlayMemory are remembered here and handed to
 * the profile content. The PreviewListener is wrapped as UserPreviewDetailActions for that
 * content, and a switch-profile bar is added below the list depending on the first visible item
 * index.
 */
package com.zendator.galnoto.ixlavo.recommend.ui

import com.zendator.core.theme.titleStyle12
import com.zendator.core.ext.onClick
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendCard
import com.zendator.galnoto.ixlavo.recommend.ui.widget.IxlaVoRecommendCardCover
import com.zendator.galnoto.ixlavo.recommend.ui.widget.IxlaVoRecommendMemberTabs
import com.zendator.galnoto.userpreviewdetail.ui.UserPreviewDetailContent

import app.autoplay.AutoPlayMemory

import app.preview.PreviewListener
import com.zendator.galnoto.screen.recommend.UserPreviewBubbleUiModel
import com.zendator.galnoto.userpreviewdetail.model.UserPreviewDetailActions


@Composable
fun IxlaVoRecommendScreen(
    card: IxlaVoRecommendCard,
    role: Int,
    actions: PreviewListener,
    onSelectRole: (Int) -> Unit,
    onSwitchProfile: () -> Unit,
    modifier: Modifier = Modifier,
    bottomSpacing: Dp = 0.dp
) {
    // Stays null until the list is first laid out, so the first composition of the profile item
    // gets null containerBounds; each later global positioning of the list replaces it with the
    // list's rectangle in window coordinates.
    var listBounds by remember { mutableStateOf<Rect?>(null) }
    // Remembered without keys, so the same instance is kept when role or card changes and is
    // shared by every member's profile content.
    val autoPlayMemory = remember { AutoPlayMemory() }
    val member = card.memberForRole(role)
    val listState = rememberLazyListState()
    // derivedStateOf makes this screen read only the boolean result, so it recomposes when the
    // result flips rather than on every scroll offset change.
    val isScrolled by remember { derivedStateOf { listState.isListScrolled() } }
    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(dimensionResource(R.dimen.ixlavo_recommend_card_radius)))
            .background(colorResource(CoreR.color.color_f4f7ff))
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // weight(1f) gives the list whatever height the switch-profile bar leaves, so the list
            // shrinks when the bar is added.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .onGloballyPositioned { listBounds = it.boundsInWindow() },
                state = listState
            ) {
                item(key = "cover") {
                    IxlaVoRecommendCardCover(
                        card = card,
                        maxHeight = this@BoxWithConstraints.maxWidth
                    )
                }
                // As a sticky header at index 1, the tabs stay pinned at the top while the profile
                // below them scrolls.
                stickyHeader(key = "member_tabs") {
                    IxlaVoRecommendMemberTabs(
                        card = card,
                        selectedRole = role,
                        onSelectRole = onSelectRole
                    )
                }
                // The key changes with the member, for example role 2 and uid abc give
                // profile_2_abc, so switching member makes Compose drop the old profile item's
                // state and build a new one.
                item(key = "profile_${member.role}_${member.previewUser.previewUid}") {
                    Column {
                        UserPreviewDetailContent(
                            user = member.previewUser,
                            selected = member.config,
                            actions = actions.asDetailActions(),
                            modifier = Modifier.fillMaxWidth(),
                            containerBounds = listBounds,
                            autoPlayMemory = autoPlayMemory
                        )
                        // The spacer sits inside the profile item, so it scrolls with the content;
                        // the default 0.dp adds nothing.
                        if (bottomSpacing > 0.dp) {
                            Spacer(modifier = Modifier.height(bottomSpacing))
                        }
                    }
                }
            }
            // Shown once the list has scrolled past the cover item.
            if (isScrolled) {
                IxlaVoRecommendSwitchProfileButton(onClick = onSwitchProfile)
            }
        }
    }
}
/**
 * The recommend pages pass a PreviewListener; the profile content reports the same entries
 * through UserPreviewDetailActions: PelreVo (onLoadingChanged), feedback (onStop), post cover
 * (onPageChanged), comment invite (onStart), location setting (onItemClick), about-me bubble
 * (onItemSelected).
 */
private fun PreviewListener.asDetailActions(): UserPreviewDetailActions {
    // Captured first because inside the anonymous object this refers to the object, not the
    // listener.
    val listener = this
    return object : UserPreviewDetailActions {
        override fun onPelreVoControlClick(isMyself: Boolean) = listener.onLoadingChanged(isMyself)

        override fun onFeedbackClick() = listener.onStop()

        override fun onPostCoverClick(index: Int) = listener.onPageChanged(index)

        override fun onCommentInviteClick() = listener.onStart()

        override fun onLocationSettingClick() = listener.onItemClick()

        /**
         * onItemSelected takes the recommend.UserPreviewBubbleUiModel type, so the bubble's
         * actionKey, text, startDrawable and showClickBitmap are copied into a new instance of it.
         */
        override fun onAboutMeBubbleClick(item: UserPreviewBubbleUiModel) = listener.onItemSelected(
            recommend.UserPreviewBubbleUiModel(item.actionKey, item.text, item.startDrawable, item.showClickBitmap),
        )
    }
}

private fun LazyListState.isListScrolled(): Boolean {
    // Index 0 is the cover, so a partial scroll within the cover stays false; it turns true only
    // once the cover has left the viewport and the sticky tabs are first visible.
    return firstVisibleItemIndex >= 1
}

@Composable
private fun IxlaVoRecommendSwitchProfileButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // onClick is applied before padding, so the whole row, padding included, is the tap area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.ixlavo_recommend_switch_profile_height))
            .background(colorResource(CoreR.color.color_e4eafa))
            .onClick(onClick)
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description; the Text beside it carries the label.
        Icon(
            painter = painterResource(R.drawable.ixlavo_recommend_switch_profile),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = colorResource(CoreR.color.duo_squad_pending_profile_banner_button_border)
        )
        Spacer(modifier = Modifier.width(4.dp))
        // Uses the same color resource as the icon tint and is limited to one line.
        Text(
            text = stringResource(R.string.ixlavo_recommend_switch_profile),
            color = colorResource(CoreR.color.duo_squad_pending_profile_banner_button_border),
            maxLines = 1,
            style = titleStyle12()
        )
    }
}
