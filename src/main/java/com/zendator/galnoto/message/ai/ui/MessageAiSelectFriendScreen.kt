/*
 * Draws a bottom sheet for picking friends from the data in a MessageAiOverlay.SelectFriend, and
 * sends every user action back out as an MviIntent through onAction, keeping no state of its own.
 * Depending on the overlay, the body shows a centered spinner, an empty state, or a paged list of
 * selectable rows with a complete button under it. Rows toggle by uid, and unchecked rows are
 * disabled once selection is full. A footer item asks for the next page while the list is not at
 * its end.
 */
package com.zendator.galnoto.message.ai.ui

import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle16Bold
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.netImagePainterWithAvatar
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeR
import com.zendator.galnoto.message.ai.model.MessageAiIntent
import com.zendator.galnoto.message.ai.model.MessageAiOverlay
import com.zendator.galnoto.message.ai.model.SelectFriendUiModel
import com.zendator.core.widget.sheet.BottomViewWithCloseScreen
import com.zendator.galnoto.base.mvi.MviIntent

@Composable
fun MessageAiSelectFriendScreen(
    modifier: Modifier,
    overlay: MessageAiOverlay.SelectFriend,
    onAction: (MviIntent) -> Unit,
) {
    // System back sends DismissOverlay, the same as the dialog's own dismiss callback, so both close the
    // overlay the same way.
    BackHandler(onBack = { onAction.invoke(MessageAiIntent.DismissOverlay) })
    val dialogWhiteBg = R.color.dialog_white_bg
    // The sheet is limited to 85% of the height the incoming modifier allows, and its close
    // callback sends the same DismissOverlay intent as back.
    BottomViewWithCloseScreen(
        modifier.fillMaxHeight(0.85f),
        dialogWhiteBg,
        { onAction.invoke(MessageAiIntent.DismissOverlay) },
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            MessageAiSelectFriendHeader()

            // The spinner replaces the body only when nothing has loaded yet. For example,
            // loading=true with one friend already present falls through to the list branch, and
            // the footer shows progress for later pages.
            if (overlay.loading && overlay.friends.isEmpty()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = colorResource(R.color.main_new_purple),
                        strokeWidth = 2.dp,
                    )
                }
            } else if (overlay.friends.isEmpty()) {
                // Reached when loading is false and friends is empty. Neither this branch nor the
                // spinner branch draws the complete button, so SelectFriendCompleteClick can only
                // be sent while a list is shown.
                MessageAiSelectFriendEmpty(
                    Modifier
                        .fillMaxWidth()
                        .weight(1f),
                )
            } else {
                // The weight lets the list take all space left after the header, which keeps the
                // complete button pinned at the bottom of the sheet.
                MessageAiSelectFriendList(
                    Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    overlay,
                    onAction,
                )

                // The button is always drawn with the list. When canComplete is false it is dimmed
                // and passes enabled=false to its click modifier.
                val canComplete = overlay.canComplete
                MessageAiSelectFriendCompleteButton(
                    enabled = canComplete,
                    onClick = { onAction.invoke(MessageAiIntent.SelectFriendCompleteClick) },
                )
            }
        }
    }
}

@Composable
private fun MessageAiSelectFriendHeader() {
    // The accent color is applied only to the number span in the description below.
    val accentColor = colorResource(R.color.color_ea593a)
    val headerModifier = Modifier
        .fillMaxWidth()
        .padding(
            start = 25.dp,
            top = 27.dp,
            end = 48.dp,
        )
    Column(
        modifier = headerModifier,
    ) {
        Text(
            text = stringResource(ComposeR.string.message_ai_bestie_select_friend_title),
            color = colorResource(R.color.text_title),
            style = titleStyle16Bold(),
        )

        // The text is built as prefix, the accented number, suffix, a line break, then detail. The
        // number is a literal and does not follow any value in the overlay or selection state.
        val descriptionText = buildAnnotatedString {
            append(stringResource(ComposeR.string.message_ai_bestie_select_friend_desc_prefix))

            withStyle(SpanStyle(color = accentColor)) {
                append(5.toString())
            }

            append(stringResource(ComposeR.string.message_ai_bestie_select_friend_desc_suffix))
            append("\n")
            append(stringResource(ComposeR.string.message_ai_bestie_select_friend_desc_detail))
        }

        Text(
            text = descriptionText,
            modifier = Modifier.padding(top = 8.dp),
            color = colorResource(R.color.text_subtitle),
            style = titleStyle12(),
        )
    }
}

@Composable
private fun MessageAiSelectFriendEmpty(modifier: Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This spacer and the one at the end have equal weight, so the image and texts sit
        // vertically centered in the area the caller weighted.
        Spacer(modifier = Modifier.weight(1f))

        // The image and label share one top-centered box. The label is drawn after the image, so
        // it lies on top of it, and the image is pushed 4.5dp down beneath the label.
        Box(
            modifier = Modifier.width(127.dp),
            contentAlignment = Alignment.TopCenter,
        ) {
            Image(
                painter = painterResource(ComposeR.drawable.message_ai_bestie_select_friend_empty),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 4.5.dp)
                    .width(127.dp)
                    .height(71.dp),
            )

            Text(
                text = stringResource(ComposeR.string.message_ai_bestie_select_friend_empty_label),
                color = colorResource(R.color.text_second_subtitle),
                style = titleStyle12(),
            )
        }

        Text(
            text = stringResource(ComposeR.string.message_ai_bestie_select_friend_empty),
            modifier = Modifier.padding(top = 16.dp),
            color = colorResource(R.color.text_second_subtitle),
            style = titleStyle14(),
        )

        Spacer(modifier = Modifier.weight(1f))
    }
}

@Composable
private fun MessageAiSelectFriendList(
    modifier: Modifier,
    friend: MessageAiOverlay.SelectFriend,
    onAction: (MviIntent) -> Unit,
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(top = 15.dp),
    ) {
        // The parameter named friend is the whole overlay. It supplies the rows, the selected
        // uids, the full flag and the paging flags.
        val friends = friend.friends

        // Rows are keyed by uid so their identity holds when pages are appended. LazyColumn
        // requires unique keys, so a uid repeated in friends would fail at runtime.
        itemsIndexed(
            items = friends,
            key = { _, item -> item.uid },
        ) { index, row ->
            val checked = row.uid in friend.selectedUids
            // A checked row stays enabled even when selection is full, so it can still be
            // unchecked. With selectionFull=true, a selected uid gives true and an unselected uid
            // gives false.
            val rowEnabled = checked || !friend.selectionFull

            MessageAiSelectFriendRow(
                model = row,
                checked = checked,
                enabled = rowEnabled,
                onClick = { onAction.invoke(MessageAiIntent.SelectFriendToggle(row.uid)) },
            )

            // No divider under the last row once the list is complete
            if (index != friend.friends.lastIndex || !friend.isEnd) {
                // While isEnd is false, the last row still gets a divider because the loading
                // footer follows it. Once isEnd is true, only the final index skips it.
                HorizontalDivider(
                    modifier = Modifier.padding(
                        start = 25.5.dp,
                        end = 2.5.dp,
                    ),
                    thickness = 0.5.dp,
                    color = colorResource(R.color.c_F1F0FF),
                )
            }
        }

        // The footer exists only while more pages remain. Its fixed string key cannot clash with
        // friend uids unless a uid equals that same string.
        if (!friend.isEnd) {
            item(key = "select_friend_load_more") {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(32.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = colorResource(R.color.main_new_purple),
                        strokeWidth = 2.dp,
                    )
                }

                // Request the next page whenever the footer is shown and no load is running
                if (!friend.loadingMore) {
                    // LazyColumn composes the footer only when it comes near the viewport, so
                    // loading is driven by scrolling. Keyed on the list size, the effect refires
                    // after a page grows the list. It also runs again on each re-entry after
                    // loadingMore turns false, even if the size did not change.
                    LaunchedEffect(friend.friends.size) {
                        onAction.invoke(MessageAiIntent.SelectFriendLoadMore)
                    }
                }
            }
        }
    }
}

@Composable
private fun MessageAiSelectFriendRow(
    model: SelectFriendUiModel,
    checked: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Alpha comes before the click and the padding, so the whole padded row dims. The click
    // modifier is applied before the padding, so the padded area is also clickable.
    val rowModifier = Modifier
        .fillMaxWidth()
        .alpha(if (enabled) 1f else 0.4f)
        .onClick(
            enabled = enabled,
            onClick = onClick,
        ).padding(
        start = 20.dp,
        top = 18.dp,
        end = 25.dp,
        bottom = 18.dp,
    )

    Row(
        modifier = rowModifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The avatar is cropped to fill a 59dp square and clipped to 16dp rounded corners. The
        // friend's name doubles as its content description.
        Image(
            painter = netImagePainterWithAvatar(model.avatar, model.gender),
            contentDescription = model.name,
            modifier = Modifier
                .size(59.dp)
                .clip(RoundedCornerShape(16.dp)),
            contentScale = ContentScale.Crop,
        )

        Column(
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = 16.dp,
                    end = 12.dp,
                ),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight with fill=false lets a long name shrink and ellipsize to leave room for
                // the age and badge. A short name does not stretch, so the age follows it
                // directly.
                Text(
                    text = model.name,
                    modifier = Modifier.weight(1f, fill = false),
                    color = colorResource(R.color.text_title),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleStyle14(),
                )

                Text(
                    text = model.age.toString(),
                    modifier = Modifier.padding(start = 6.dp),
                    color = colorResource(R.color.text_title),
                    maxLines = 1,
                    style = titleStyle14(),
                )

                // The badge is shown only for crush rows and adds 22dp to the name line.
                if (model.crush) {
                    Image(
                        painter = painterResource(ComposeR.drawable.chat_level_1),
                        contentDescription = stringResource(ComposeR.string.session_session_chat_level_sort),
                        modifier = Modifier
                            .padding(start = 6.dp)
                            .size(16.dp),
                    )
                }
            }

            // Empty or null work and school lines are left out entirely, so rows without them are
            // shorter.
            if (!model.work.isNullOrEmpty()) {
                Text(
                    text = model.work,
                    modifier = Modifier.padding(top = 4.dp),
                    color = colorResource(R.color.text_subtitle),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleStyle12(),
                )
            }

            if (!model.school.isNullOrEmpty()) {
                Text(
                    text = model.school,
                    modifier = Modifier.padding(top = 4.dp),
                    color = colorResource(R.color.text_subtitle),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleStyle12(),
                )
            }
        }

        // The radio icon only shows the checked state; taps are handled by the row's click
        // modifier.
        Image(
            painter = painterResource(
                if (checked) {
                    ComposeR.drawable.complete_info_radio_checked
                } else {
                    ComposeR.drawable.message_ai_bestie_select_friend_uncheck
                },
            ),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
    }
}

@Composable
private fun MessageAiSelectFriendCompleteButton(enabled: Boolean, onClick: () -> Unit) {
    // The padding comes before the size and background, so the purple pill is exactly 256 by 44dp
    // inside 20dp and 33dp margins. Alpha before background dims the pill as a whole.
    val completeModifier = Modifier
        .padding(
            top = 20.dp,
            bottom = 33.dp,
        )
        .width(256.dp)
        .height(44.dp)
        .alpha(if (enabled) 1f else 0.4f)
        .background(colorResource(R.color.main_new_purple), CircleShape)

    // The click modifier is added after the background, so only the pill area reacts, not the
    // margins. wrapContentSize then centers the text within the pill.
    Text(
        modifier = completeModifier.onClick(
            enabled = enabled,
            onClick = onClick,
        ).wrapContentSize(Alignment.Center),
        text = stringResource(ComposeR.string.message_ai_bestie_select_friend_complete),
        style = titleStyle15Bold(),
        color = colorResource(R.color.mainWhiteAlways),
    )
}
