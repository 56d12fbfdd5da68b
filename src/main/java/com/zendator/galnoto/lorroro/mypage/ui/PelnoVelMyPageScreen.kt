/*
 * Builds a Compose personal page: a title bar showing the state's nickname, then a scrolling list
 * with a preference entry, a section title, and either an empty-history message or one card per
 * history item. PelnoVelMyPageScreen keeps no state of its own. It reads PelnoVelMyPageUiState and
 * turns each tap into a PelnoVelMyPageIntent passed to onAction. The only exception is the title
 * bar's close tap, which goes to the remembered finish callback. The preference entry picks one of
 * two row styles from preferenceFilled, and both end in the drawn chevron. Three previews render
 * the screen from fixed states built with previewHistoryCard.
 */
package com.zendator.galnoto.lorroro.mypage.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.onClick
import com.zendator.core.ext.shadow
import com.zendator.core.theme.titleStyle12Bold
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.ui.R
import com.zendator.core.widget.navigation.TitleBar
import com.zendator.galnoto.base.mvi.rememberFinishMviHost
import com.zendator.galnoto.lorroro.list.model.PelnoVelCardUiModel
import com.zendator.galnoto.lorroro.list.ui.SignedLorroRoCard
import com.zendator.galnoto.lorroro.model.PelnoVelDisplayStatus
import com.zendator.galnoto.lorroro.model.response.PelnoVelAddress
import com.zendator.galnoto.lorroro.model.response.PelnoVelCardItem
import com.zendator.galnoto.lorroro.model.response.PelnoVelPartnerAvatar
import com.zendator.galnoto.lorroro.mypage.model.PelnoVelMyPageIntent
import app.cytalio.PreferenceClick
import com.zendator.galnoto.lorroro.mypage.model.PelnoVelMyPageUiState
import com.zendator.galnoto.lorroro.widget.SignedLorroRoExtensionAction
import com.zendator.galnoto.composeui.R as ComposeUiR

/**
 * Both branches receive the same modifier and onClick, so callers size and place the entry
 * identically whichever style preferenceFilled selects.
 */
@Composable
internal fun PelnoVelMyPagePreferenceEntry(
    preferenceFilled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    if (preferenceFilled) {
        PelnoVelMyPageFilledPreferenceEntry(modifier = modifier, onClick = onClick)
    } else {
        PelnoVelMyPageEmptyPreferenceEntry(modifier = modifier, onClick = onClick)
    }
}

// Right-pointing chevron drawn as two rounded strokes meeting at the right middle.
@Composable
private fun PelnoVelMyPageChevron(
    color: Color,
    modifier: Modifier = Modifier,
) {
    Canvas(modifier = modifier) {
        // The stroke is over half the canvas width, so the chevron looks bold at tiny sizes. At
        // the 3.dp width used below, the stroke is 1.65dp. Round caps add half of that beyond each
        // end point, so the drawing slightly overhangs the canvas.
        val strokeWidth = size.width * 0.55f
        // Upper arm from (18%, 10%) to the tip at (82%, 50%). On the 3x5 dp canvas this runs from
        // about (0.54, 0.5) to (2.46, 2.5) dp.
        drawLine(
            color = color,
            start = Offset(size.width * 0.18f, size.height * 0.10f),
            end = Offset(size.width * 0.82f, size.height * 0.50f),
            strokeWidth = strokeWidth,
            cap = StrokeCap.Round,
        )
        // Lower arm starts at the exact tip point of the upper arm, so the two round caps overlap
        // and form one seamless joint.
        drawLine(
            color = color,
            start = Offset(size.width * 0.82f, size.height * 0.50f),
            end = Offset(size.width * 0.18f, size.height * 0.90f),
            strokeWidth = strokeWidth,
            cap = StrokeCap.Round,
        )
    }
}

@Composable
private fun PelnoVelMyPageEmptyPreferenceEntry(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // A 44dp height with a 22dp corner radius makes a full pill. The background and border share
    // that shape so their edges coincide. onClick is chained before padding, so it applies to the
    // whole row rather than only the padded content.
    Row(
        modifier = modifier
            .height(44.dp)
            .background(
                color = colorResource(R.color.color_c4bbff_30),
                shape = RoundedCornerShape(22.dp),
            )
            .border(
                width = 0.5.dp,
                color = colorResource(R.color.color_c4bbff),
                shape = RoundedCornerShape(22.dp),
            )
            .onClick(onClick)
            .padding(start = 25.dp, end = 15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the label take all remaining width, which pushes the chevron to the
        // row's end edge.
        Text(
            text = stringResource(ComposeUiR.string.blind_box_my_page_preference_fill),
            modifier = Modifier.weight(1f),
            color = colorResource(R.color.color_6f58e2),
            style = titleStyle14Bold(),
        )
        PelnoVelMyPageChevron(
            color = colorResource(R.color.color_6f58e2),
            modifier = Modifier.size(width = 3.dp, height = 5.dp),
        )
    }
}

@Composable
private fun PelnoVelMyPageFilledPreferenceEntry(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The shadow modifier comes before the white background, so it is drawn underneath the pill.
    // The filled style uses a shadow instead of the tinted border of the empty style.
    Row(
        modifier = modifier
            .height(44.dp)
            .shadow(1.5.dp, 22.dp, colorResource(R.color.color_0f000000))
            .background(
                color = colorResource(R.color.mainWhite),
                shape = RoundedCornerShape(22.dp),
            )
            .onClick(onClick)
            .padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(ComposeUiR.string.blind_box_my_page_preference_title),
            modifier = Modifier.weight(1f),
            color = colorResource(R.color.text_title),
            style = titleStyle14Bold(),
        )
        // The edit label, spacer and chevron stay together at the end because the title before
        // them takes the weighted width.
        Text(
            text = stringResource(ComposeUiR.string.blind_box_my_page_preference_edit),
            color = colorResource(R.color.text_subtitle),
            style = titleStyle12Bold(),
        )
        Spacer(modifier = Modifier.width(8.dp))
        PelnoVelMyPageChevron(
            color = colorResource(R.color.text_second_subtitle),
            modifier = Modifier.size(width = 3.dp, height = 5.dp),
        )
    }
}

@Composable
fun PelnoVelMyPageScreen(
    state: PelnoVelMyPageUiState,
    onAction: (PelnoVelMyPageIntent) -> Unit,
) {
    // The close callback is remembered once and handed straight to the title bar. Closing
    // therefore never passes through onAction.
    val onClose = rememberFinishMviHost()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.activityBgLight)),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TitleBar(
                title = state.nickname,
                color = colorResource(R.color.mainWhite),
                onClick = onClose,
            )
            // Taps are mapped to intents here: the preference entry sends PreferenceClick, a card
            // tap wraps the card in CardClick, and an extension action sends CardActionClick with
            // both the card and the chosen action.
            PelnoVelMyPageContent(
                preferenceFilled = state.preferenceFilled,
                historyCards = state.historyCards,
                onPreferenceClick = { onAction(PreferenceClick) },
                onCardClick = { card -> onAction(PelnoVelMyPageIntent.CardClick(card)) },
                onCardActionClick = { card, action ->
                    onAction(PelnoVelMyPageIntent.CardActionClick(card, action))
                },
            )
        }
    }
}

@Composable
private fun PelnoVelMyPageContent(
    preferenceFilled: Boolean,
    historyCards: List<PelnoVelCardUiModel>,
    onPreferenceClick: () -> Unit,
    onCardClick: (PelnoVelCardUiModel) -> Unit,
    onCardActionClick: (PelnoVelCardUiModel, SignedLorroRoExtensionAction) -> Unit,
) {
    // The bottom content padding keeps the last card 24dp above the list end once scrolled fully.
    // Each item fills the width itself, so the center alignment only matters for narrower content.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The preference entry is the first list item, not a fixed header, so it scrolls away with
        // the history. Its 17.5dp side padding matches the title and cards.
        item {
            PelnoVelMyPagePreferenceEntry(
                preferenceFilled = preferenceFilled,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 17.5.dp)
                    .padding(top = 15.dp),
                onClick = onPreferenceClick,
            )
        }
        item {
            PelnoVelMyPageListTitle()
        }
        // With an empty list, only the empty message follows the section title, and the caption
        // spacer is skipped. The empty-state preview takes this path only if the state's default
        // history is empty.
        if (historyCards.isEmpty()) {
            item {
                PelnoVelMyPageListEmpty()
            }
        } else {
            item {
                PelnoVelMyPageListCaption()
            }
            // Cards are laid out in list order. Each one gets 15dp bottom padding as the gap to
            // the next card. onCardActionClick already has the (card, action) shape, so it is
            // passed through unchanged.
            items(
                items = historyCards,
            ) { card ->
                SignedLorroRoCard(
                    item = card,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 17.5.dp)
                        .padding(bottom = 15.dp),
                    clickable = false,
                    onClick = { onCardClick(card) },
                    onExtensionAction = onCardActionClick,
                )
            }
        }
    }
}

/** The section title above the finished blind boxes. */
@Composable
private fun PelnoVelMyPageListTitle() {
    // The 10dp bottom padding plus the caption's 5dp spacer gives 15dp above the first card. That
    // matches the 15dp gap between cards.
    Text(
        text = stringResource(ComposeUiR.string.blind_box_my_page_finished_section_title),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 17.5.dp)
            .padding(top = 25.dp, bottom = 10.dp),
        color = colorResource(R.color.mainBlack),
        style = titleStyle14Bold(),
    )
}

/** Shown in place of the cards while no blind box has finished. */
@Composable
private fun PelnoVelMyPageListEmpty() {
    // The 30dp vertical padding gives the empty message its own block of space below the section
    // title.
    Text(
        text = stringResource(ComposeUiR.string.blind_box_my_page_history_empty),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 17.5.dp, vertical = 30.dp),
        color = colorResource(R.color.gray_999999),
        style = titleStyle12Bold(),
    )
}

/** The gap between the section title and the first card. */
@Composable
private fun PelnoVelMyPageListCaption() {
    // This spacer only appears when at least one card follows.
    Spacer(modifier = Modifier.height(5.dp))
}

/**
 * Renders the unfilled preference style above two cards that differ only in display status, on a
 * 375x812 dp canvas.
 */
@Preview(name = "盲盒局个人页-未填写", showBackground = true, heightDp = 812, widthDp = 375)
@Composable
private fun PelnoVelMyPageNotFilledPreview() {
    PelnoVelMyPageScreen(
        state = PelnoVelMyPageUiState(
            nickname = "Ethan",
            preferenceFilled = false,
            historyCards = listOf(
                previewHistoryCard(
                    id = "waiting_review",
                    displayStatus = PelnoVelDisplayStatus.FINISHED_WAITING_REVIEW,
                ),
                previewHistoryCard(
                    id = "reviewed",
                    displayStatus = PelnoVelDisplayStatus.FINISHED_REVIEWED,
                ),
            ),
        ),
        onAction = {},
    )
}

/**
 * Same cards as the unfilled preview, but with the filled preference style. The uiMode combines
 * night mode and the normal UI type with a bitwise or, so the screen's colors are checked in night
 * mode.
 */
@Preview(name = "盲盒局个人页-已填写", showBackground = true, uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES or android.content.res.Configuration.UI_MODE_TYPE_NORMAL, heightDp = 812, widthDp = 375)
@Composable
private fun PelnoVelMyPageFilledPreview() {
    PelnoVelMyPageScreen(
        state = PelnoVelMyPageUiState(
            nickname = "Ethan",
            preferenceFilled = true,
            historyCards = listOf(
                previewHistoryCard(
                    id = "waiting_review",
                    displayStatus = PelnoVelDisplayStatus.FINISHED_WAITING_REVIEW,
                ),
                previewHistoryCard(
                    id = "reviewed",
                    displayStatus = PelnoVelDisplayStatus.FINISHED_REVIEWED,
                ),
            ),
        ),
        onAction = {},
    )
}

/**
 * Omits historyCards, leaving it to the state's default value.
 */
@Preview(name = "盲盒局个人页-空状态", showBackground = true, heightDp = 812, widthDp = 375)
@Composable
private fun PelnoVelMyPageEmptyPreview() {
    PelnoVelMyPageScreen(
        state = PelnoVelMyPageUiState(
            nickname = "Ethan",
            preferenceFilled = false,
        ),
        onAction = {},
    )
}

/**
 * Builds a preview card whose id and display status vary per call. The title, tag, address, time
 * text and four placeholder avatar URLs are fixed. The final constructor argument is passed
 * positionally as null.
 */
private fun previewHistoryCard(
    id: String,
    displayStatus: PelnoVelDisplayStatus,
): PelnoVelCardUiModel {
    return PelnoVelCardUiModel(
        cardItem = PelnoVelCardItem(
            pelnoVelId = id,
            status = 1,
            title = "盲盒酒局",
            subTags = listOf("AI行业交流"),
            address = PelnoVelAddress(
                address = "POETS泰狮（西岸梦中心店）",
            ),
            partnerAvatars = listOf(
                PelnoVelPartnerAvatar(url = "avatar-1"),
                PelnoVelPartnerAvatar(url = "avatar-2"),
                PelnoVelPartnerAvatar(url = "avatar-3"),
                PelnoVelPartnerAvatar(url = "avatar-4"),
            ),
        ),
        timeText = "4月1日 星期三 19:00",
        displayStatus = displayStatus,
        null,
    )
}
