/*
 * Renders the recommendation page's empty state with a live countdown to the next refresh. The
 * state-based overload maps each IxlaVoRecommendEmptyState case to a title, description, button
 * text and avatar settings, then hands them to the string-based overload. That overload updates a
 * clock once per second until refreshAt passes, formats the countdown and the refresh clock time
 * through TimeFormatter, and places the countdown module above a rounded card. The card holds the
 * illustration, the title row, the description and an optional button. The countdown string is
 * drawn one character at a time, as digit boxes and canvas-drawn colons.
 */
package com.zendator.galnoto.ixlavo.recommend.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.netImagePainterWithEmpty
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R.color
import com.zendator.core.ui.R.drawable
import com.zendator.galnoto.composeui.R.string
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendEmptyState
import kotlinx.coroutines.delay
import app.theme.TitleStyles
import ixlavo.recommend.TimeFormatter

/**
 * Empty state of the recommendation page: a countdown to the next refresh above a rounded card
 * holding the illustration, the copy and an optional action button.
 */
@Composable
fun IxlaVoRecommendEmptyScreen(
    refreshAt: Long,
    title: String,
    description: String,
    actionText: String,
    modifier: Modifier = Modifier,
    showAvatar: Boolean = true,
    avatarUrl: String? = null,
    showAction: Boolean = true,
    onActionClick: () -> Unit = {},
) {
    // Keyed on refreshAt, so a new refresh time starts again from the current time rather than
    // from the last tick of the old countdown.
    var now by remember(refreshAt) { mutableLongStateOf(System.currentTimeMillis()) }

    // Restarts whenever refreshAt changes, which cancels the old loop. Each write to now
    // recomposes the screen and recomputes the countdown. For example, with 2500 ms remaining, the
    // ticks see roughly 2500, 1500 and 500 ms left. The next tick sees a negative value and
    // breaks, so the last frame shows whatever formatCountdown returns once now has passed
    // refreshAt.
    LaunchedEffect(refreshAt) {
        while (true) {
            now = System.currentTimeMillis()
            val remaining = refreshAt - now
            if (remaining <= 0) {
                break
            }
            // The delay is a cancellable suspension, so the loop stops when the effect leaves
            // composition or refreshAt changes.
            delay(1000)
        }
    }

    // The countdown depends on now and so changes each tick; the clock text depends only on
    // refreshAt.
    val countdown = TimeFormatter.formatCountdown(refreshAt, now)
    val refreshTimeText = TimeFormatter.formatClock(refreshAt)

    Box(
        modifier = modifier.fillMaxSize(),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            IxlaVoRecommendCountdownModule(
                refreshTimeText = refreshTimeText,
                countdown = countdown,
            )

            // fillMaxSize inside the Column makes the card take the height left below the
            // countdown, and the content is centred inside it.
            Box(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxSize().background(colorResource(color.dialog_bg), shape = RoundedCornerShape(22.dp)),
            ) {
                IxlaVoRecommendEmptyContent(
                    modifier = Modifier.align(Alignment.Center),
                    title = title,
                    description = description,
                    actionText = actionText,
                    showAvatar = showAvatar,
                    avatarUrl = avatarUrl,
                    showAction = showAction,
                    onActionClick = onActionClick,
                )
            }
        }
    }
}

/**
 * Overload that derives all display values from the empty state. The button's visibility comes
 * from state.action, not from the state case or the button text.
 */
@Composable
fun IxlaVoRecommendEmptyScreen(
    state: IxlaVoRecommendEmptyState,
    refreshAt: Long,
    onActionClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // These vals have no initializer, so every branch of the when below must assign all five
    // exactly once; a new state case needs all five too.
    val title: String
    val description: String
    val buttonText: String
    val avatarUrl: String?
    val showAvatar: Boolean

    // The when is used as a statement, so the vals are definitely assigned afterwards only if it
    // covers every case of the state type.
    when (state) {
        IxlaVoRecommendEmptyState.NeedProfile -> {
            title = stringResource(string.ixlavo_recommend_empty_need_profile_title)
            description = stringResource(string.ixlavo_recommend_empty_need_profile_desc)
            buttonText = stringResource(string.ixlavo_recommend_empty_need_profile_button)
            avatarUrl = null
            showAvatar = false
        }

        IxlaVoRecommendEmptyState.NeedTeam -> {
            title = stringResource(string.ixlavo_recommend_empty_need_team_title)
            description = stringResource(string.ixlavo_recommend_empty_need_team_desc)
            buttonText = stringResource(string.ixlavo_recommend_empty_need_team_button)
            avatarUrl = null
            showAvatar = false
        }

        IxlaVoRecommendEmptyState.InviteSent -> {
            title = stringResource(string.ixlavo_recommend_empty_invite_sent_title)
            description = stringResource(string.ixlavo_recommend_empty_invite_sent_desc)
            buttonText = stringResource(string.ixlavo_recommend_empty_invite_sent_button)
            avatarUrl = null
            showAvatar = false
        }

        is IxlaVoRecommendEmptyState.InviteePendingProfile -> {
            title = stringResource(string.ixlavo_recommend_empty_invitee_title)
            description = stringResource(string.ixlavo_recommend_empty_invitee_desc)
            buttonText = stringResource(string.ixlavo_recommend_empty_invitee_button)
            avatarUrl = state.inviterAvatarUrl
            showAvatar = true
        }

        is IxlaVoRecommendEmptyState.LikedToday -> {
            // likeCount is passed as a format argument to the title string. The description uses
            // the singular text only when likeCount is exactly 1, so 0 and 2 both take the plural
            // text.
            title = stringResource(string.ixlavo_recommend_empty_liked_title, state.likeCount)
            description = if (state.likeCount == 1) {
                stringResource(string.ixlavo_recommend_empty_liked_desc_single)
            } else {
                stringResource(string.ixlavo_recommend_empty_liked_desc_plural)
            }
            // An empty button text does not hide the button; only state.action being null does
            // that.
            buttonText = ""
            avatarUrl = null
            showAvatar = false
        }

        IxlaVoRecommendEmptyState.AllPassedToday -> {
            title = stringResource(string.ixlavo_recommend_empty_all_passed_title)
            description = stringResource(string.ixlavo_recommend_empty_all_passed_desc)
            buttonText = ""
            avatarUrl = null
            showAvatar = false
        }

        IxlaVoRecommendEmptyState.NoRecommendation -> {
            title = stringResource(string.ixlavo_recommend_empty_no_recommend_title)
            description = stringResource(string.ixlavo_recommend_empty_no_recommend_desc)
            buttonText = ""
            avatarUrl = null
            showAvatar = false
        }
    }

    // Delegates to the string-based overload, passing the caller's modifier through.
    IxlaVoRecommendEmptyScreen(
        refreshAt = refreshAt,
        title = title,
        description = description,
        actionText = buttonText,
        modifier = modifier,
        showAvatar = showAvatar,
        avatarUrl = avatarUrl,
        showAction = state.action != null,
        onActionClick = onActionClick,
    )
}

/**
 * Colon drawn as two dots of radius 1.25dp, placed 3dp above and below the vertical center.
 */
@Composable
private fun IxlaVoRecommendCountdownColon() {
    // Uses the same colour as the digit text, so the colons match the digits.
    val dotColor = colorResource(color.duo_squad_recommend_countdown_text)
    Canvas(
        modifier = Modifier
            .width(12.5.dp)
            .height(20.dp),
    ) {
        // Sizes are converted to pixels for drawing. The dots are centred horizontally in the
        // 12.5dp box and their centres sit 6dp apart vertically.
        val radius = 1.25.dp.toPx()
        val centerX = size.width / 2f
        val centerY = size.height / 2f
        val spacing = 3.dp.toPx()

        drawCircle(color = dotColor, radius = radius, center = Offset(centerX, centerY - spacing))
        drawCircle(color = dotColor, radius = radius, center = Offset(centerX, centerY + spacing))
    }
}

/**
 * Digit cell with a fixed 18x20dp size. Its 20dp height matches the colon canvas, so the Row's
 * vertical centring lines them up.
 */
@Composable
private fun IxlaVoRecommendCountdownDigit(text: String) {
    Box(
        modifier = Modifier
            .size(18.dp, 20.dp)
            .background(
                color = colorResource(color.c_F1F0FF),
                shape = RoundedCornerShape(6.dp),
            )
            .border(
                width = 0.5.dp,
                color = colorResource(color.dialog_bg_3),
                shape = RoundedCornerShape(6.dp),
            ),
        contentAlignment = Alignment.Center,
    ) {
        // Each cell receives a single character, and maxLines keeps it on one line inside the
        // fixed box.
        Text(
            text = text,
            color = colorResource(color.duo_squad_recommend_countdown_text),
            maxLines = 1,
            style = TitleStyles.titleStyle13Bold(),
        )
    }
}

@Composable
private fun IxlaVoRecommendCountdownModule(
    refreshTimeText: String,
    countdown: String,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The highlighted refresh time sits between a prefix and a suffix. The Text colour applies
        // to the prefix and suffix, and the SpanStyle overrides it for the time only.
        val updatePrefix = stringResource(string.ixlavo_recommend_empty_update_prefix)
        val updateSuffix = stringResource(string.ixlavo_recommend_empty_update_suffix)

        Text(
            text = buildAnnotatedString {
                append(updatePrefix)
                withStyle(
                    SpanStyle(color = colorResource(color.main_bubble_red)),
                ) {
                    append(refreshTimeText)
                }
                append(updateSuffix)
            },
            color = colorResource(color.text_second_subtitle),
            style = TitleStyles.titleStyle13(),
            textAlign = TextAlign.Center,
        )

        IxlaVoRecommendCountdownText(countdown = countdown)
    }
}

@Composable
private fun IxlaVoRecommendCountdownText(countdown: String) {
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // For "01:23:45", the 2dp spacers fall only between 0 and 1, 2 and 3, and 4 and 5. Each
        // colon touches the digits on both sides. An empty countdown string renders an empty Row.
        countdown.forEachIndexed { index, character ->
            // Adjacent digits get a small gap; colons sit flush against their neighbours.
            if (index > 0 && countdown[index - 1] != ':' && character != ':') {
                Spacer(modifier = Modifier.width(2.dp))
            }

            if (character == ':') {
                IxlaVoRecommendCountdownColon()
            } else {
                IxlaVoRecommendCountdownDigit(text = character.toString())
            }
        }
    }
}

/**
 * Fixed 180x36dp pill. Longer text is cut to one line with an ellipsis rather than widening the
 * button.
 */
@Composable
private fun IxlaVoRecommendEmptyButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The modifier passed in is applied first, so the caller's top padding sits outside the
    // coloured background and click area.
    Box(
        modifier = modifier
            .width(180.dp)
            .height(36.dp)
            .background(
                color = colorResource(color.main_new_purple),
                shape = CircleShape,
            )
            .onClick(onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = colorResource(color.mainWhiteAlways),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TitleStyles.titleStyle12Bold(),
        )
    }
}

/**
 * Single-line title, optionally preceded by a small circular avatar.
 */
@Composable
private fun IxlaVoRecommendEmptyTitle(
    title: String,
    showAvatar: Boolean,
    avatarUrl: String?,
) {
    // Horizontal padding of 24dp on both sides limits the width that the avatar and title share.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (showAvatar) {
            // avatarUrl may be null here. It is passed to netImagePainterWithEmpty together with a
            // placeholder drawable.
            val painter = netImagePainterWithEmpty(avatarUrl, drawable.photo_empty_female)
            // The image is clipped to a circle before the grey background and white border are
            // drawn, so both follow the round shape.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .size(28.dp)
                    .clip(CircleShape)
                    .background(colorResource(color.mainGrey2))
                    .border(
                        width = 1.dp,
                        color = colorResource(color.mainWhite),
                        shape = CircleShape,
                    ),
                contentScale = ContentScale.Crop,
            )
            Spacer(modifier = Modifier.width(5.dp))
        }
        // weight with fill = false lets a long title shrink and ellipsize to leave room for the
        // avatar. It does not stretch a short title, so the row stays centred.
        Text(
            text = title,
            modifier = Modifier.weight(1f, fill = false),
            color = colorResource(color.text_title),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TitleStyles.titleStyle18Bold(),
        )
    }
}

@Composable
private fun IxlaVoRecommendEmptyContent(
    modifier: Modifier,
    title: String,
    description: String,
    actionText: String,
    showAvatar: Boolean,
    avatarUrl: String?,
    showAction: Boolean,
    onActionClick: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Illustration with a fixed size; FillWidth scales it to the 252.5dp width within the
        // 160dp height.
        Image(
            painter = painterResource(com.zendator.galnoto.composeui.R.drawable.duo_squad_recommend_empty),
            contentDescription = null,
            modifier = Modifier.size(252.5.dp, 160.dp),
            contentScale = ContentScale.FillWidth,
        )

        Column(
            modifier = Modifier.padding(top = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            IxlaVoRecommendEmptyTitle(
                title = title,
                showAvatar = showAvatar,
                avatarUrl = avatarUrl,
            )
            // The gap above the description is 6dp when the button shows and 4dp when it does not.
            // The text is capped at two centred lines.
            Text(
                text = description,
                modifier = Modifier.padding(
                    start = 24.dp,
                    top = if (showAction) 6.dp else 4.dp,
                    end = 24.dp,
                ),
                color = colorResource(color.text_second_subtitle),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TitleStyles.titleStyle12(),
            )
        }
        // The button sits outside the inner text column, 20dp below the description, and is
        // composed only when showAction is true.
        if (showAction) {
            IxlaVoRecommendEmptyButton(
                text = actionText,
                onClick = onActionClick,
                modifier = Modifier.padding(top = 20.dp),
            )
        }
    }
}
