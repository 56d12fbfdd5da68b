/*
 * Renders the action or status strip under a signed-up card, choosing a layout from the display
 * status, the screen scene and a few flags. The public entry either shows a single cancel button
 * or hands off to the status area, which maps each status to a text row, one button, two stacked
 * buttons, or a chat-aware button group. Every button is drawn by SignedActionButton, whose style
 * enum sets both its background or border and its text color. No state is held here: each click is
 * turned into a SignedLorroRoExtensionAction and passed to onAction, so the caller owns status,
 * countdown and chat flags and must recompose with new values.
 */
package com.zendator.galnoto.lorroro.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.lorroro.model.PelnoVelDisplayStatus
import com.zendator.galnoto.composeui.R as ComposeR
import com.zendator.galnoto.lorroro.model.refundPriceText
import app.pelnovel.status.isWaitingForUnlock
import app.pelnovel.status.toDisplayText
import com.zendator.core.theme.titleStyle10
import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle14Bold

/**
 * This is the action area shown under a signed-up blind box party card. All clicks come back
 * through onAction as a SignedLorroRoExtensionAction.
 */
@Composable
fun SignedLorroRoExtensionArea(
    displayStatus: PelnoVelDisplayStatus,
    countdownText: String?,
    modifier: Modifier = Modifier,
    statusText: String = displayStatus.toDisplayText(),
    paidAmountYuan: Double = 0.0,
    showIceBreakTopic: Boolean = true,
    tableChatEnabled: Boolean = false,
    hasNewTableChatMessage: Boolean = false,
    scene: SignedLorroRoExtensionScene = SignedLorroRoExtensionScene.LIST,
    onAction: (SignedLorroRoExtensionAction) -> Unit = {}
) {
    Box(
        modifier = modifier.fillMaxWidth()
    ) {
        // Both conditions must hold for the cancel button; in the LIST scene a waiting status
        // falls through to the status area and shows countdown text instead, and in the DETAIL
        // scene any status that isWaitingForUnlock rejects does the same.
        if (scene == SignedLorroRoExtensionScene.DETAIL && displayStatus.isWaitingForUnlock()) {
            SignedSingleActionArea(
                text = stringResource(ComposeR.string.blind_box_party_cancel_signup),
                style = SignedActionButtonStyle.GrayOutlined,
                onClick = {
                    onAction(SignedLorroRoExtensionAction.CANCEL_SIGNUP)
                }
            )
        } else {
            // Every input and the same onAction are forwarded unchanged, so the status area emits
            // actions straight to the caller.
            SignedLorroRoStatusArea(
                displayStatus = displayStatus,
                countdownText = countdownText,
                statusText = statusText,
                paidAmountYuan = paidAmountYuan,
                showIceBreakTopic = showIceBreakTopic,
                tableChatEnabled = tableChatEnabled,
                hasNewTableChatMessage = hasNewTableChatMessage,
                onAction = onAction
            )
        }
    }
}

@Composable
private fun SignedLorroRoStatusArea(
    displayStatus: PelnoVelDisplayStatus,
    countdownText: String?,
    statusText: String,
    paidAmountYuan: Double,
    showIceBreakTopic: Boolean,
    tableChatEnabled: Boolean,
    hasNewTableChatMessage: Boolean,
    onAction: (SignedLorroRoExtensionAction) -> Unit
) {
    // Each named status gets its own layout; any status not listed, including UNKNOWN, reaches the
    // else branch and is shown as a text row built by statusAreaText.
    when (displayStatus) {
        // Both waiting states share one text row; statusAreaText picks a different countdown
        // format for each, so the branch itself needs no countdown logic.
        PelnoVelDisplayStatus.SIGNED_WAITING_UNLOCK,
        PelnoVelDisplayStatus.SIGNED_UNLOCKED_WAITING_CHECKIN -> {
            SignedTextStatusArea(statusAreaText(displayStatus, countdownText, statusText))
        }

        PelnoVelDisplayStatus.SIGNED_CAN_CHECKIN -> {
            // With table chat on, a chat button is stacked above the check-in button; without it
            // only check-in is shown, and both variants emit CHECK_IN.
            if (tableChatEnabled) {
                SignedCanCheckInWithTableChatActionArea(
                    hasNewMessage = hasNewTableChatMessage,
                    onTableChat = {
                        onAction(SignedLorroRoExtensionAction.TABLE_CHAT)
                    },
                    onCheckIn = {
                        onAction(SignedLorroRoExtensionAction.CHECK_IN)
                    }
                )
            } else {
                SignedSingleActionArea(
                    text = stringResource(ComposeR.string.blind_box_party_check_in_unlock_seat),
                    style = SignedActionButtonStyle.Filled,
                    onClick = {
                        onAction(SignedLorroRoExtensionAction.CHECK_IN)
                    }
                )
            }
        }

        // After check-in, view-seat and ice-break buttons are always shown, whatever
        // showIceBreakTopic is; tableChatEnabled only adds the chat button beside view-seat.
        PelnoVelDisplayStatus.SIGNED_CHECKED_IN -> {
            SignedCheckedInActionArea(
                showTableChat = tableChatEnabled,
                hasNewMessage = hasNewTableChatMessage,
                onViewSeat = {
                    onAction(SignedLorroRoExtensionAction.VIEW_SEAT)
                },
                onTableChat = {
                    onAction(SignedLorroRoExtensionAction.TABLE_CHAT)
                },
                onIceBreakTopic = {
                    onAction(SignedLorroRoExtensionAction.ICE_BREAK_TOPIC)
                }
            )
        }

        PelnoVelDisplayStatus.SIGNED_EXPIRED_NOT_CHECKED_IN -> SignedTextStatusArea(
            text = stringResource(ComposeR.string.blind_box_party_expired_not_checked_in)
        )

        PelnoVelDisplayStatus.FINISHED_WAITING_REVIEW -> {
            // showIceBreakTopic is read only in this branch: true adds an outlined ice-break
            // button under review-and-match, false leaves review-and-match alone in the
            // single-button layout.
            if (showIceBreakTopic) {
                SignedDoubleActionArea(
                    topText = stringResource(ComposeR.string.blind_box_party_review_and_match),
                    topStyle = SignedActionButtonStyle.Filled,
                    onTopClick = {
                        onAction(SignedLorroRoExtensionAction.REVIEW_AND_MATCH)
                    },
                    bottomText = stringResource(ComposeR.string.blind_box_party_ice_break_topic),
                    bottomStyle = SignedActionButtonStyle.PurpleOutlined,
                    onBottomClick = {
                        onAction(SignedLorroRoExtensionAction.ICE_BREAK_TOPIC)
                    }
                )
            } else {
                SignedSingleActionArea(
                    text = stringResource(ComposeR.string.blind_box_party_review_and_match),
                    style = SignedActionButtonStyle.Filled,
                    onClick = {
                        onAction(SignedLorroRoExtensionAction.REVIEW_AND_MATCH)
                    }
                )
            }
        }

        // Once reviewed, the only action left is viewing the tablemate, shown as an outlined
        // rather than filled button.
        PelnoVelDisplayStatus.FINISHED_REVIEWED -> {
            SignedSingleActionArea(
                text = stringResource(ComposeR.string.blind_box_party_reviewed_view_tablemate),
                style = SignedActionButtonStyle.PurpleOutlined,
                onClick = {
                    onAction(SignedLorroRoExtensionAction.VIEW_TABLEMATE)
                }
            )
        }

        PelnoVelDisplayStatus.SIGNUP_FAILED -> {
            // The paid amount is passed so the failed row can add a refund line; other statuses
            // ignore paidAmountYuan.
            SignedFailedStatusArea(paidAmountYuan)
        }

        else -> {
            // For UNKNOWN this gives an empty string, so the row shows only the two side lines
            // with no text between them.
            SignedTextStatusArea(
                text = statusAreaText(displayStatus, countdownText, statusText)
            )
        }
    }
}

@Composable
private fun SignedTextStatusArea(text: String) {
    // The row is a fixed 58.5dp high so text-only states match the height of the failed-status
    // row. The text has weight(1f, fill = false): a long status shrinks and ellipsizes instead of
    // pushing the side lines off, while a short one keeps its natural width and SpaceAround
    // centers it between the lines.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(58.5.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The same short line is drawn on each side of the text, so the text reads as a centered
        // label.
        SignedStatusLine()
        Text(
            text = text,
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .weight(1f, fill = false),
            color = colorResource(R.color.text_second_subtitle),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = titleStyle12()
        )
        SignedStatusLine()
    }
}

@Composable
private fun SignedStatusLine() {
    // A 17 by 0.5dp bar in text_weak at 60% alpha; it has no content and only frames the status
    // text.
    Box(
        modifier = Modifier
            .width(17.dp)
            .height(0.5.dp)
            .background(colorResource(R.color.text_weak).copy(alpha = 0.6f))
    )
}

// Countdown-based text for the waiting states, otherwise the given status text.
@Composable
private fun statusAreaText(
    displayStatus: PelnoVelDisplayStatus,
    countdownText: String?,
    statusText: String
): String {
    // The two waiting states treat a null countdown differently. SIGNED_WAITING_UNLOCK with
    // countdownText null still uses the unlock format, filled with an empty string.
    // SIGNED_UNLOCKED_WAITING_CHECKIN with null skips the check-in format and shows the plain
    // unlocked string instead.
    return when (displayStatus) {
        PelnoVelDisplayStatus.SIGNED_WAITING_UNLOCK -> {
            stringResource(ComposeR.string.blind_box_party_unlock_countdown_format, countdownText.orEmpty())
        }

        PelnoVelDisplayStatus.SIGNED_UNLOCKED_WAITING_CHECKIN -> {
            countdownText?.let {
                stringResource(ComposeR.string.blind_box_party_checkin_countdown_format, it)
            } ?: stringResource(ComposeR.string.blind_box_party_status_unlocked)
        }

        // This branch returns the same string the expired case in SignedLorroRoStatusArea uses
        // directly, so both paths show identical text.
        PelnoVelDisplayStatus.SIGNED_EXPIRED_NOT_CHECKED_IN -> {
            stringResource(ComposeR.string.blind_box_party_expired_not_checked_in)
        }

        // UNKNOWN returns an empty string rather than statusText, so even a caller-supplied
        // statusText is not shown for this status.
        PelnoVelDisplayStatus.UNKNOWN -> ""

        else -> {
            // Every other status shows statusText, which defaults to displayStatus.toDisplayText()
            // unless the caller passes its own.
            statusText
        }
    }
}

@Composable
private fun SignedCanCheckInWithTableChatActionArea(
    hasNewMessage: Boolean,
    onTableChat: () -> Unit,
    onCheckIn: () -> Unit
) {
    // The padding is 13dp horizontally and 15dp vertically, and the two full-width buttons are
    // spaced 8dp apart, with the chat button placed above check-in.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 13.dp, vertical = 15.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The chat button is the one that can carry the new-message badge, so it goes through
        // SignedTableChatActionButton rather than the plain button.
        SignedTableChatActionButton(
            hasNewMessage = hasNewMessage,
            modifier = Modifier.fillMaxWidth(),
            onClick = onTableChat
        )
        SignedActionButton(
            text = stringResource(ComposeR.string.blind_box_party_check_in_unlock_seat),
            style = SignedActionButtonStyle.Filled,
            modifier = Modifier.fillMaxWidth(),
            onClick = onCheckIn
        )
    }
}

@Composable
private fun SignedCheckedInActionArea(
    showTableChat: Boolean,
    hasNewMessage: Boolean,
    onViewSeat: () -> Unit,
    onTableChat: () -> Unit,
    onIceBreakTopic: () -> Unit
) {
    // Uses the same padding and 8dp spacing as the can-check-in layout, so the card keeps its
    // frame when the status moves on to checked in.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 13.dp, vertical = 15.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        if (showTableChat) {
            // Each button gets weight(1f), so they split the width equally after the 10dp gap;
            // view-seat sits on the left and chat on the right.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                SignedActionButton(
                    text = stringResource(ComposeR.string.blind_box_party_checked_in_view_seat),
                    style = SignedActionButtonStyle.PurpleOutlined,
                    modifier = Modifier.weight(1f),
                    onClick = onViewSeat
                )
                SignedTableChatActionButton(
                    hasNewMessage = hasNewMessage,
                    modifier = Modifier.weight(1f),
                    onClick = onTableChat
                )
            }
        } else {
            // Without chat, view-seat spans the whole width on its own row.
            SignedActionButton(
                text = stringResource(ComposeR.string.blind_box_party_checked_in_view_seat),
                style = SignedActionButtonStyle.PurpleOutlined,
                modifier = Modifier.fillMaxWidth(),
                onClick = onViewSeat
            )
        }
        // The ice-break button is always the last row and is filled, making it the primary action
        // once the user is checked in.
        SignedActionButton(
            text = stringResource(ComposeR.string.blind_box_party_ice_break_topic),
            style = SignedActionButtonStyle.Filled,
            modifier = Modifier.fillMaxWidth(),
            onClick = onIceBreakTopic
        )
    }
}

@Composable
private fun SignedDoubleActionArea(
    topText: String,
    topStyle: SignedActionButtonStyle,
    onTopClick: () -> Unit,
    bottomText: String,
    bottomStyle: SignedActionButtonStyle,
    onBottomClick: () -> Unit
) {
    // The 29dp side and 14dp vertical padding, plus a 9dp gap, give each of the two full-width
    // buttons the same width as in the single-button layout.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 29.dp, top = 14.dp, end = 29.dp, bottom = 14.dp),
        verticalArrangement = Arrangement.spacedBy(9.dp)
    ) {
        SignedActionButton(
            text = topText,
            style = topStyle,
            modifier = Modifier.fillMaxWidth(),
            onClick = onTopClick
        )
        SignedActionButton(
            text = bottomText,
            style = bottomStyle,
            modifier = Modifier.fillMaxWidth(),
            onClick = onBottomClick
        )
    }
}

@Composable
private fun SignedSingleActionArea(
    text: String,
    style: SignedActionButtonStyle,
    onClick: () -> Unit
) {
    // The 73dp height minus 13dp top and bottom padding leaves 47dp, and the 44dp button is
    // centered in it; this keeps single-button strips the same height whatever the text.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(73.dp)
            .padding(start = 29.dp, top = 13.dp, end = 29.dp, bottom = 13.dp),
        contentAlignment = Alignment.Center
    ) {
        SignedActionButton(
            text = text,
            style = style,
            modifier = Modifier.fillMaxWidth(),
            onClick = onClick
        )
    }
}

@Composable
private fun SignedTableChatActionButton(
    hasNewMessage: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The caller's modifier goes on this wrapper, so a weight or fillMaxWidth from the parent
    // sizes the whole unit and the badge can overlay the button inside it.
    Box(
        modifier = modifier
    ) {
        SignedActionButton(
            text = stringResource(ComposeR.string.blind_box_party_contact_tablemate),
            style = SignedActionButtonStyle.PurpleOutlined,
            modifier = Modifier.fillMaxWidth(),
            onClick = onClick
        )
        // The badge is aligned to the top end and shifted up 1.5dp so it straddles the button's
        // top edge. Its 17dp height with an 8.5dp corner radius, half that height, makes the ends
        // fully round, and the white border sets it apart from the purple outline.
        if (hasNewMessage) {
            // New message badge on the top end corner
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(y = (-1.5).dp)
                    .height(17.dp)
                    .background(colorResource(R.color.color_ea593a), RoundedCornerShape(8.5.dp))
                    .border(
                        width = 1.dp,
                        color = colorResource(R.color.mainWhite),
                        shape = RoundedCornerShape(8.5.dp)
                    )
                    .padding(horizontal = 6.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(ComposeR.string.blind_box_party_table_chat_new_message),
                    color = colorResource(R.color.mainWhite),
                    maxLines = 1,
                    style = titleStyle10()
                )
            }
        }
    }
}

@Composable
private fun SignedActionButton(
    text: String,
    style: SignedActionButtonStyle,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // A 360dp radius is far more than half of the 44dp height, so the ends are fully rounded into
    // a pill whatever the button width.
    val shape = RoundedCornerShape(360.dp)
    val purpleColor = colorResource(R.color.color_6f58e2)
    val grayColor = colorResource(R.color.text_second_subtitle)
    // The style decides only the look: Filled paints a purple background, PurpleOutlined draws a
    // 2dp purple border, and GrayOutlined a thinner 1.5dp gray border.
    val styleModifier = when (style) {
        SignedActionButtonStyle.Filled -> Modifier.background(purpleColor, shape)
        SignedActionButtonStyle.PurpleOutlined -> Modifier.border(2.dp, purpleColor, shape)
        SignedActionButtonStyle.GrayOutlined -> Modifier.border(1.5.dp, grayColor, shape)
    }

    // The order matters: the style and onClick come after height but before padding, so the
    // background or border and the click area cover the full 44dp box, and the 16dp padding only
    // insets the text.
    Box(
        modifier = modifier
            .height(44.dp)
            .then(styleModifier)
            .onClick(onClick)
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        // The text color pairs with the style: white on the filled purple background, and for
        // outlined styles the same color as the border.
        val textColor = when (style) {
            SignedActionButtonStyle.Filled -> colorResource(R.color.mainWhiteAlways)
            SignedActionButtonStyle.PurpleOutlined -> purpleColor
            SignedActionButtonStyle.GrayOutlined -> grayColor
        }
        Text(
            text = text,
            color = textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = titleStyle14Bold()
        )
    }
}

@Composable
private fun SignedFailedStatusArea(paidAmountYuan: Double) {
    // The refund line depends only on whether this text is empty; its formatting is left to
    // refundPriceText.
    val refundAmountText = paidAmountYuan.refundPriceText()

    // This row uses the same 58.5dp height, SpaceAround and side lines as the text row, so a
    // failed signup lines up with the other text-only states.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(58.5.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        SignedStatusLine()
        // Like the single text, the column is weighted without fill, so both lines ellipsize when
        // long and stay centered between the side lines when short.
        Column(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .weight(1f, fill = false),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(ComposeR.string.blind_box_party_signup_failed_title),
                color = colorResource(R.color.text_second_subtitle),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = titleStyle12()
            )
            // When the refund text is empty, only the failed title is shown, and it is still
            // vertically centered in the row.
            if (refundAmountText.isNotEmpty()) {
                Text(
                    text = stringResource(
                        ComposeR.string.blind_box_party_signup_failed_refund_format,
                        refundAmountText
                    ),
                    color = colorResource(R.color.text_second_subtitle),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleStyle12()
                )
            }
        }
        SignedStatusLine()
    }
}
