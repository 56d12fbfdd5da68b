/*
 * Renders a chat card that recommends a person for matchmaking: a photo beside name, age, work and
 * education lines, with a full-width state button underneath. MessageDraraLixRecommendCard reads
 * everything from one MessageAiRecommendContent and picks its outline and shadow from the
 * container value. It passes only the matchmaking state, a pending flag derived from matchmakingId
 * and the two callbacks down to MessageDraraLixCardButton. That button turns the integer state
 * into an icon, a label, a colour and whether it can be clicked.
 */
package com.zendator.galnoto.message.ai.ui

import com.zendator.core.ext.shadow
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.text3.joinNonEmpty
import app.theme.TitleStyles
import com.zendator.core.ext.netImagePainterWithEmpty
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R as CoreR
import com.zendator.framework.data.message.bean.MessageAiRecommendContent
import com.zendator.galnoto.composeui.R

/**
 * Chat-message matchmaking recommend card.
 *
 * The wrapper shape and shadow depend on [container].
 * The matchmaking state is rendered as a button at the bottom of the card.
 */
@Composable
fun MessageDraraLixRecommendCard(
    recommend: MessageAiRecommendContent,
    container: MatchmakingCardContainer,
    onCardClick: () -> Unit,
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // One translucent colour (the title text colour at 10% alpha) is shared by both shadow
    // branches.
    val shadowColor = colorResource(CoreR.color.text_title).copy(alpha = 0.1f)
    // BUBBLE narrows only the top-start corner to 6dp, which gives a speech-bubble look;
    // ROUNDED_RECT keeps all four corners at 20dp.
    val cardShape = when (container) {
        MatchmakingCardContainer.BUBBLE -> {
            RoundedCornerShape(topStart = 6.dp, topEnd = 20.dp, bottomEnd = 20.dp, bottomStart = 20.dp)
        }

        MatchmakingCardContainer.ROUNDED_RECT -> {
            RoundedCornerShape(20.dp)
        }
    }
    // The shadow corner radii repeat the cardShape radii for each container, so a change to one
    // shape needs the same change here to keep the shadow on the outline.
    val shadowModifier = when (container) {
        MatchmakingCardContainer.BUBBLE -> Modifier.shadow(
            radius = 2.dp,
            topStart = 6.dp,
            topEnd = 20.dp,
            bottomEnd = 20.dp,
            bottomStart = 20.dp,
            colors = shadowColor
        )

        MatchmakingCardContainer.ROUNDED_RECT -> Modifier.shadow(
            radius = 2.dp,
            topStart = 20.dp,
            topEnd = 20.dp,
            bottomEnd = 20.dp,
            bottomStart = 20.dp,
            colors = shadowColor
        )
    }

    // The caller's modifier is applied first, and the shadow is chained before the background. The
    // click handler comes before the 12dp padding, so taps anywhere inside the card, padding
    // included, call onCardClick.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .then(shadowModifier)
            .background(colorResource(CoreR.color.mainWhite), cardShape)
            .onClick(onCardClick)
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // getOrNull(0) yields null when the photo list is empty, and ?. does so when it is
            // null. The gender check only tests for 1: gender 1 gets the female placeholder, while
            // 0, 2 or any other value gets the male one.
            val avatarPainter = netImagePainterWithEmpty(
                url = recommend.photo?.getOrNull(0),
                resId = if (recommend.gender == 1) {
                    R.drawable.photo_empty_female
                } else {
                    R.drawable.photo_empty_male
                }
            )
            // The avatar has a fixed 74x97dp box, and Crop fills it without distortion before
            // clipping to 12dp corners.
            Image(
                painter = avatarPainter,
                contentDescription = "",
                modifier = Modifier
                    .width(74.dp)
                    .height(97.dp)
                    .clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop
            )

            // weight(1f) gives this text column all the row width left after the avatar.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .wrapContentHeight()
                    .padding(start = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // fill = false lets a short name keep its own width, so the age sits right
                    // after it. A long name is limited to the leftover space and ellipsized, so
                    // the age is never pushed out.
                    Text(
                        text = recommend.name,
                        modifier = Modifier.weight(1f, fill = false),
                        textAlign = TextAlign.Start,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = TitleStyles.titleStyle15Bold()
                    )
                    // Age is printed as a plain number with no unit or label.
                    Text(
                        text = recommend.age.toString(),
                        modifier = Modifier.padding(start = 5.dp),
                        textAlign = TextAlign.Start,
                        maxLines = 1,
                        style = TitleStyles.titleStyle15Bold()
                    )
                }

                // The joined employer/occupation text may come back null or empty, and in that
                // case the line is left out entirely.
                val occupationText = arrayOf(recommend.employer, recommend.occupation).joinNonEmpty()
                if (!occupationText.isNullOrEmpty()) {
                    Text(
                        text = occupationText,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 10.dp),
                        color = colorResource(CoreR.color.text_title),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = TitleStyles.titleStyle12Bold()
                    )
                }

                // Education is read without a null check and shown only when it has at least one
                // character.
                if (recommend.education.length > 0) {
                    Text(
                        text = recommend.education,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 4.dp),
                        color = colorResource(CoreR.color.text_title),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = TitleStyles.titleStyle12Bold()
                    )
                }
            }
        }

        // isPending is true only when matchmakingId contains a non-whitespace character; for
        // example, "" or "  " gives false.
        MessageDraraLixCardButton(
            matchmakingState = recommend.matchmakingState,
            modifier = Modifier.padding(top = 12.dp),
            isPending = !recommend.matchmakingId.isNullOrBlank(),
            onPrimaryClick = onPrimaryClick,
            onSecondaryClick = onSecondaryClick
        )
    }
}

/**
 * Inner matchmaking button for recommend card.
 *
 * State mapping:
 * 1 -> matchmaking in progress
 * 2 -> matchmaking successful
 * 3/4/5 -> matchmaking ended
 * other (including null) -> help (apply for matchmaking)
 */
@Composable
fun MessageDraraLixCardButton(
    matchmakingState: Int?,
    modifier: Modifier = Modifier,
    isPending: Boolean = false,
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {}
) {
    // null is not in the set, so a null state counts as help, as does 0 or 6; only 1 to 5 map to
    // named states.
    val isHelp = matchmakingState !in setOf(1, 2, 3, 4, 5)
    val isProgress = matchmakingState == 1
    val isSuccess = matchmakingState == 2
    val isEnded = matchmakingState == 3 || matchmakingState == 4 || matchmakingState == 5
    // Ended states show no icon, so only help, progress and success draw one.
    val iconRes = when {
        isSuccess -> R.drawable.ic_message_ai_matchmaking_success
        isProgress -> R.drawable.ic_message_ai_matchmaking_progress
        isEnded -> null
        isHelp -> R.drawable.ic_message_ai_matchmaking_help
        else -> null
    }
    // Success is 16dp and progress 18dp; the 20dp fallback applies in practice only to the help
    // icon, since ended has none.
    val iconSize = when {
        isSuccess -> 16.dp
        isProgress -> 18.dp
        else -> 20.dp
    }
    val textRes = when {
        isSuccess -> R.string.message_ai_matchmaking_success_button
        isProgress -> R.string.message_ai_matchmaking_progress_button
        isEnded -> R.string.message_ai_matchmaking_ended_button
        else -> R.string.message_ai_matchmaking_help_button
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(36.dp)
            .onClick(enabled = isHelp || isPending) {
                if (isHelp) {
                    onPrimaryClick.invoke()
                } else {
                    onSecondaryClick.invoke()
                }
            }
            .background(
                color = colorResource(if (isEnded) CoreR.color.color_6f58e2 else CoreR.color.color_ea593a),
                shape = RoundedCornerShape(50.dp)
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 2dp spacer is added only with an icon, so an ended label sits centred on its own.
        if (iconRes != null) {
            Image(
                painter = painterResource(iconRes),
                contentDescription = "",
                modifier = Modifier.size(iconSize)
            )
            Spacer(modifier = Modifier.width(2.dp))
        }
        Text(
            text = stringResource(textRes),
            color = colorResource(CoreR.color.mainWhiteAlways),
            style = TitleStyles.titleStyle14Bold()
        )
    }
}
