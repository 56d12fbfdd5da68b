/*
 * Shows a list of tablemates as a two-column grid of photo cards, or a centered message when the
 * list is empty. State flows down from the screen, which chooses between the empty view and the
 * grid. The grid turns each card tap into a CardClick intent passed to onAction. When
 * waitingReviewCount is positive, the grid adds a full-width tip after the cards. Each card
 * stacks, in drawing order, the avatar or a placeholder, a dark bottom gradient, the
 * name/age/subtitle block and an optional matched badge. Two previews render fixed sample state.
 */
package com.zendator.galnoto.lorroro.tablemates.ui

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.netImagePainter
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle10
import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle13
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.ui.R
import ui.navigation.TitleBarWithSlot
import com.zendator.galnoto.base.mvi.rememberFinishMviHost
import com.zendator.galnoto.lorroro.model.effectivelyMatched
import com.zendator.galnoto.lorroro.model.response.PelnoVelTablemateUser
import com.zendator.galnoto.lorroro.tablemates.model.PelnoVelTablematesIntent
import com.zendator.galnoto.lorroro.tablemates.model.PelnoVelTablematesUiState
import com.zendator.galnoto.composeui.R as ComposeUiR
import com.zendator.galnoto.screen.recommend.recommendHistorySubtitle

@Composable
fun PelnoVelTablematesScreen(
    state: PelnoVelTablematesUiState,
    onAction: (PelnoVelTablematesIntent) -> Unit,
) {
    // Obtained once per composition and handed to the title bar as its click handler.
    val finishCurrentPage = rememberFinishMviHost()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.activityBgLight)),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TitleBarWithSlot(
                title = stringResource(ComposeUiR.string.blind_box_party_tablemates_title),
                backgroundColor = colorResource(R.color.mainWhite),
                onClick = finishCurrentPage,
            )
            // weight(1f) gives this box only the height left under the title bar, so the grid or
            // empty text fills the rest of the column instead of overlapping the bar.
            Box(
                modifier = Modifier
                    .weight(1f),
            ) {
                // An empty list shows the empty text whatever waitingReviewCount is, so the
                // waiting tip can only appear below at least one card.
                if (state.userList.isEmpty()) {
                    PelnoVelTablematesEmpty()
                } else {
                    PelnoVelTablematesGrid(
                        userList = state.userList,
                        waitingReviewCount = state.waitingReviewCount,
                        onCardClick = { user ->
                            onAction(PelnoVelTablematesIntent.CardClick(user))
                        },
                    )
                }
            }
        }
    }
}

@Composable
private fun PelnoVelTablematesGrid(
    userList: List<PelnoVelTablemateUser>,
    waitingReviewCount: Int,
    onCardClick: (PelnoVelTablemateUser) -> Unit,
) {
    // Vertical spacing is contentPadding rather than a modifier, so it sits inside the scrolling
    // area and cards can scroll through it. Horizontal padding is a plain modifier, so it stays
    // fixed.
    LazyVerticalGrid(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp),
        columns = GridCells.Fixed(2),
        contentPadding = PaddingValues(top = 15.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalArrangement = Arrangement.spacedBy(15.dp),
    ) {
        // One card per user in list order. With two fixed columns, each card is (width − 15dp gap)
        // / 2 wide: a 375dp screen minus 40dp padding leaves 335dp, so each card is 160dp.
        items(userList) { user ->
            PelnoVelTablemateCard(user = user, modifier = Modifier.fillMaxWidth()) {
                onCardClick(user)
            }
        }
        // Zero or negative counts add nothing; a positive count adds one extra grid item after
        // every card.
        if (waitingReviewCount > 0) {
            // maxLineSpan makes the tip take both cells of its row, so it is centered under the
            // grid even when the last card row has only one card.
            item(
                span = { GridItemSpan(maxLineSpan) },
            ) {
                PelnoVelTablematesWaitingReviewTip(
                    waitingReviewCount = waitingReviewCount,
                )
            }
        }
    }
}

/**
 * Formats the count into the string resource and centers it, allowing up to two lines before
 * ellipsizing.
 */
@Composable
internal fun PelnoVelTablematesWaitingReviewTip(
    waitingReviewCount: Int,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(
                ComposeUiR.string.blind_box_party_tablemates_waiting_review_count,
                waitingReviewCount,
            ),
            color = colorResource(R.color.text_second_subtitle),
            style = titleStyle12(),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        // Adds 2dp below the text inside the 14dp vertical padding, so the bottom gap is slightly
        // larger than the top.
        Spacer(modifier = Modifier.height(2.dp))
    }
}

@Composable
internal fun PelnoVelTablemateCard(
    user: PelnoVelTablemateUser,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Height comes from the width through the 16:21 ratio, e.g. 160dp wide gives 210dp tall. clip
    // comes before background and the children, so the rounded corners cut both the fill and the
    // photo.
    Box(
        modifier = modifier
            .aspectRatio(16f / 21f)
            .clip(RoundedCornerShape(16.dp))
            .background(colorResource(R.color.dialog_bg))
            .onClick(onClick),
        contentAlignment = Alignment.TopStart,
    ) {
        // A non-empty avatar is loaded and cropped to cover the whole card. An empty one shows the
        // placeholder drawable, square and 45% of the card width, centered over the plain
        // background.
        if (user.avatar.isNotEmpty()) {
            Image(
                modifier = Modifier.fillMaxSize(),
                painter = netImagePainter(user.avatar),
                contentDescription = null,
                contentScale = ContentScale.Crop,
            )
        } else {
            Image(
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth(0.45f)
                    .aspectRatio(1f),
                painter = painterResource(R.drawable.recommend_photo_empty),
                contentDescription = null,
                contentScale = ContentScale.Fit,
            )
        }

        // Box children draw in order, so the gradient lies over the photo and under the text,
        // keeping white text readable on light images.
        PelnoVelTablemateCardGradient()
        // With the badge shown, the end padding of 54dp is the badge's 12dp margin plus its 36dp
        // size plus a 6dp gap, so long text ellipsizes before reaching the badge.
        PelnoVelTablemateBasicInfo(
            user = user,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(end = if (user.effectivelyMatched) 54.dp else 12.dp, start = 12.dp, bottom = 17.dp)
                .fillMaxWidth(),
        )
        // Uses the same 12dp end and 17dp bottom offsets as the text block, so badge and text
        // share a bottom baseline area.
        if (user.effectivelyMatched) {
            Image(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 12.dp, bottom = 17.dp)
                    .size(36.dp),
                painter = painterResource(ComposeUiR.drawable.recommend_history_matched),
                contentDescription = null,
            )
        }
    }
}

/**
 * BoxScope receiver lets the band align to the card's bottom. It fades over 99dp from transparent
 * to black.
 */
@Composable
private fun BoxScope.PelnoVelTablemateCardGradient() {
    Box(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .height(99.dp)
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        colorResource(R.color.transparent),
                        colorResource(R.color.pureBlack),
                    ),
                ),
            ),
    )
}

/**
 * Lays out a name/age row above an optional single-line subtitle, all in always-white text for the
 * dark gradient.
 */
@Composable
private fun PelnoVelTablemateBasicInfo(
    user: PelnoVelTablemateUser,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight with fill = false lets a long name shrink and ellipsize while a short name
            // keeps its natural width. The age therefore sits right after the name and is never
            // pushed out of the row.
            Text(
                text = user.name,
                modifier = Modifier.weight(weight = 1f, fill = false),
                color = colorResource(R.color.mainWhiteAlways),
                style = titleStyle14Bold(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // Ages of zero or below are hidden rather than shown as a number.
            if (user.age > 0) {
                Text(
                    text = user.age.toString(),
                    modifier = Modifier.padding(start = 10.dp),
                    color = colorResource(R.color.mainWhiteAlways),
                    style = titleStyle14Bold(),
                    maxLines = 1,
                )
            }
        }
        // Builds the second line from employer, occupation and education.
        val subtitle = recommendHistorySubtitle(
            employer = user.employer,
            occupation = user.occupation,
            education = user.education,
        )
        // An empty result drops the line entirely, so the name row sits directly on the card's
        // bottom padding.
        if (subtitle.isNotEmpty()) {
            Text(
                text = subtitle,
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.mainWhiteAlways),
                style = titleStyle10(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Fills the area under the title bar and centers a single message.
 */
@Composable
private fun PelnoVelTablematesEmpty() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(ComposeUiR.string.blind_box_party_tablemates_empty),
            color = colorResource(R.color.text_second_subtitle),
            style = titleStyle13(),
        )
    }
}

@Preview(heightDp = 812, showBackground = true, widthDp = 375, name = "Tablemates Empty", uiMode = UI_MODE_NIGHT_NO)
@Composable
private fun PelnoVelTablematesEmptyPreview() {
    // Passes only the first constructor argument, so every other state field keeps its default.
    PelnoVelTablematesScreen(
        state = PelnoVelTablematesUiState("preview_blind_box_id"),
        onAction = { _ -> },
    )
}

@Preview(heightDp = 812, showBackground = true, widthDp = 375, name = "Tablemates", uiMode = UI_MODE_NIGHT_NO)
@Composable
private fun PelnoVelTablematesScreenPreview() {
    // Four sample users fill two full rows, and a count of 2 makes the waiting tip appear as a
    // third, full-width row.
    PelnoVelTablematesScreen(
        state = PelnoVelTablematesUiState(
            "preview_blind_box_id",
            userList = previewTablemates(),
            waitingReviewCount = 2,
        ),
        onAction = { _ -> },
    )
}

/**
 * The third user has a blank employer and the fourth a blank education, so the previews show how
 * cards render when subtitle fields are missing.
 */
private fun previewTablemates(): List<PelnoVelTablemateUser> = listOf(
    PelnoVelTablemateUser(
        uid = "preview_user_1",
        name = "若晴",
        age = 28,
        gender = 1,
        education = "复旦大学",
        occupation = "产品经理",
        employer = "AI 创业公司",
    ),
    PelnoVelTablemateUser(
        uid = "preview_user_2",
        name = "林舟",
        age = 31,
        gender = 0,
        education = "浙江大学",
        occupation = "建筑师",
        employer = "设计事务所",
    ),
    PelnoVelTablemateUser(
        uid = "preview_user_3",
        name = "一一",
        age = 29,
        gender = 1,
        education = "伦敦大学学院",
        occupation = "心理咨询师",
        employer = "",
    ),
    PelnoVelTablemateUser(
        uid = "preview_user_4",
        name = "陈予安",
        age = 30,
        gender = 0,
        education = "",
        occupation = "摄影师",
        employer = "自由职业",
    ),
)
