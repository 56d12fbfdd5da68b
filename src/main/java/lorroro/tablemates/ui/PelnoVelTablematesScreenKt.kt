/*
 * Renders a screen of tablemate users: a title bar that gets the callback from
 * rememberFinishMviHost as its click handler, then either a centered empty message or a two-column
 * grid of photo cards with an optional full-width waiting-review tip after them. All data comes
 * down from PelnoVelTablematesUiState. The only event sent up is a card click, wrapped as
 * PelnoVelTablematesIntent.CardClick and passed to onAction. Each card stacks, in draw order, the
 * avatar or placeholder, a bottom gradient, the name and details text and, for users passing
 * isActiveTablemate, a badge.
 */
package lorroro.tablemates.ui

import com.zendator.core.ext.netImagePainter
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
import androidx.compose.ui.unit.dp
import app.theme.TitleStyles
import app.pelnovel.status.isActiveTablemate
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.base.mvi.rememberFinishMviHost
import com.zendator.galnoto.lorroro.model.response.PelnoVelTablemateUser
import com.zendator.galnoto.lorroro.tablemates.model.PelnoVelTablematesIntent
import com.zendator.galnoto.lorroro.tablemates.model.PelnoVelTablematesUiState
import com.zendator.galnoto.composeui.R as composeR
import ui.navigation.TitleBarWithSlot

/**
 * Puts the name and optional age on one line, with a joined details line below it. The details
 * line is left out when nothing remains after filtering.
 */
@Composable
private fun PelnoVelTablemateBasicInfo(
    user: PelnoVelTablemateUser,
    modifier: Modifier = Modifier,
) = Column(
    modifier = modifier,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With weight and fill = false, the name shrinks and ellipsizes only when it and the age
        // don't both fit. The age stays visible and sits right after a short name instead of being
        // pushed to the far end.
        Text(
            text = user.name,
            color = colorResource(R.color.mainWhiteAlways),
            style = TitleStyles.titleStyle14Bold(),
            modifier = Modifier.weight(1f, fill = false),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // An age of zero or below is treated as unknown and not shown.
        if (user.age > 0) {
            Text(
                text = user.age.toString(),
                modifier = Modifier.padding(start = 10.dp),
                color = colorResource(R.color.mainWhiteAlways),
                style = TitleStyles.titleStyle14Bold(),
                maxLines = 1,
            )
        }
    }
    // Nulls are dropped and empty strings are filtered out, so the separator never appears doubled
    // or at either end. For example, employer "A", occupation "" and education "B" give "A · B".
    // If all three are null or empty, the joined string is empty, takeIf yields null and no Text
    // is emitted.
    listOfNotNull(user.employer, user.occupation, user.education).filter { it.isNotEmpty() }
        .joinToString(" · ").takeIf {
        it.isNotEmpty()
    }?.let {
        Text(
            text = it,
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.mainWhiteAlways),
            style = TitleStyles.titleStyle10(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Declared on BoxScope so it can align itself to the bottom of the card's Box.
 */
@Composable
private fun BoxScope.PelnoVelTablemateCardGradient() {
    // Fades from transparent to black over the bottom 99dp, so the white text stays readable over
    // light photos.
    Box(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .height(99.dp)
            .background(
                Brush.verticalGradient(
                    colors = listOf(
                        colorResource(R.color.transparent),
                        colorResource(R.color.pureBlack),
                    ),
                ),
            ),
    )
}

/**
 * Children are drawn in declaration order, so the gradient covers the image and the text and badge
 * sit on top of the gradient.
 */
@Composable
private fun PelnoVelTablemateCard(
    user: PelnoVelTablemateUser,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val hasAvatar = user.avatar.isNotEmpty()
    // aspectRatio is width divided by height, so a card is taller than it is wide and its height
    // follows the column width. clip comes before background, so both the fill and the child
    // images are cut to the rounded corners.
    Box(
        modifier = modifier
            .aspectRatio(0.76190476190476f)
            .clip(RoundedCornerShape(16.dp))
            .background(colorResource(R.color.dialog_bg))
            .onClick(onClick),
    ) {
        // An empty avatar string falls back to the placeholder drawable.
        if (hasAvatar) {
            Image(
                painter = netImagePainter(user.avatar),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        } else {
            // The placeholder is a centered square 45% of the card's width, rather than filling
            // the card like a photo.
            Image(
                painter = painterResource(R.drawable.recommend_photo_empty),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth(0.45f)
                    .aspectRatio(1f),
                contentScale = ContentScale.FillWidth,
            )
        }

        PelnoVelTablemateCardGradient()

        // Wider end padding leaves room for the matched badge
        PelnoVelTablemateBasicInfo(
            user = user,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(
                    start = 12.dp,
                    end = if (user.isActiveTablemate()) 54.dp else 12.dp,
                    bottom = 17.dp,
                )
                .fillMaxWidth(),
        )

        // The badge is inset 12dp and is 36dp wide, so it reaches 48dp from the right edge. The
        // 54dp text end padding therefore leaves a 6dp gap between text and badge.
        if (user.isActiveTablemate()) {
            Image(
                painter = painterResource(composeR.drawable.recommend_history_matched),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 12.dp, bottom = 17.dp)
                    .size(36.dp),
            )
        }
    }
}

/**
 * A full-width tip with the count formatted into the string resource, centered and limited to two
 * lines.
 */
@Composable
private fun PelnoVelTablematesWaitingReviewTip(
    count: Int,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 14.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(composeR.string.blind_box_party_tablemates_waiting_review_count, count),
            color = colorResource(R.color.text_second_subtitle),
            style = TitleStyles.titleStyle12(),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        // Adds 2dp below the text, inside the 14dp vertical padding.
        Spacer(modifier = Modifier.height(2.dp))
    }
}

@Composable
private fun PelnoVelTablematesEmpty() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(composeR.string.blind_box_party_tablemates_empty),
            color = colorResource(R.color.text_second_subtitle),
            style = TitleStyles.titleStyle13(),
        )
    }
}

/**
 * Each column is (container width − 40dp side padding − 15dp gap) / 2. For example, a 360dp-wide
 * container gives (360 − 40 − 15) / 2 = 152.5dp per card, and with the card's aspect ratio a
 * height of about 200dp.
 */
@Composable
private fun PelnoVelTablematesGrid(
    list: List<PelnoVelTablemateUser>,
    waitingReviewCount: Int,
    onCardClick: (PelnoVelTablemateUser) -> Unit,
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp),
        contentPadding = PaddingValues(top = 15.dp, bottom = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(15.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp),
    ) {
        // No key is given, so cards are identified by their position in the list.
        items(list) { user ->
            PelnoVelTablemateCard(
                user = user,
                modifier = Modifier.fillMaxWidth(),
                onClick = { onCardClick(user) },
            )
        }

        // The tip appears only for a positive count. maxLineSpan makes it take a whole row after
        // the last card, even when that card leaves the row half filled.
        if (waitingReviewCount > 0) {
            item(span = { GridItemSpan(maxLineSpan) }) {
                PelnoVelTablematesWaitingReviewTip(
                    count = waitingReviewCount,
                )
            }
        }
    }
}

@Composable
fun PelnoVelTablematesScreen(
    state: PelnoVelTablematesUiState,
    onAction: (PelnoVelTablematesIntent) -> Unit,
) {
    // Passed directly as the title bar's click handler.
    val finish = rememberFinishMviHost()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.activityBgLight)),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            TitleBarWithSlot(
                title = stringResource(composeR.string.blind_box_party_tablemates_title),
                backgroundColor = colorResource(R.color.mainWhite),
                onClick = finish,
            )

            // weight(1f) gives this Box all the height left below the title bar, so fillMaxSize in
            // the empty view and in the grid refer to that remaining area.
            Box(
                modifier = Modifier.weight(1f),
            ) {
                // With an empty list, only the empty message is shown, and a positive
                // waitingReviewCount is not displayed at all.
                if (state.userList.isEmpty()) {
                    PelnoVelTablematesEmpty()
                } else {
                    // The same list and count are forwarded unchanged. Each card click is turned
                    // into a CardClick intent carrying that card's user.
                    PelnoVelTablematesGrid(
                        list = state.userList,
                        waitingReviewCount = state.waitingReviewCount,
                        onCardClick = { user -> onAction(PelnoVelTablematesIntent.CardClick(user)) },
                    )
                }
            }
        }
    }
}
