/*
 * Renders a Jetpack Compose ice-break screen whose content depends on the step held in the UI
 * state. The rule step shows up to six signed-user cards, a deadline tip and an open-topic button.
 * The question step shows a topic card with previous and next buttons. PelnoVelIceBreakScreen
 * keeps no state of its own: it reads everything from the state it is given and reports taps only
 * as intents through onAction, so nothing on screen changes until the caller passes in a new
 * state. buildQuestionAnnotatedText tints bracketed segments of the topic text, and formatTime
 * turns a millisecond time into an HH:mm label.
 */
package pelnovel.icebreak.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClickAllowParentConsumedDown
import com.zendator.core.ext.shadowWithColor
import com.zendator.core.ui.R
import com.zendator.galnoto.lorroro.icebreak.model.PelnoVelIceBreakStep
import com.zendator.galnoto.lorroro.icebreak.model.PelnoVelIceBreakUiState
import com.zendator.galnoto.composeui.R as ComposeR
import com.zendator.galnoto.base.mvi.rememberFinishMviHost
import com.zendator.core.theme.titleStyle12Bold
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.theme.titleStyle16Bold
import com.zendator.core.theme.titleStyle21Bold
import com.zendator.core.widget.button.TextActionButton
import page.loading.PageLoadingStatus
import page.loading.PageState
import page.loading.rememberPageLoadingState
import ui.navigation.TitleBarWithSlot
import com.zendator.galnoto.lorroro.icebreak.model.PelnoVelIceBreakIntent
import com.zendator.galnoto.lorroro.icebreak.model.PelnoVelIceBreakIntent.NextTopicIntent
import com.zendator.galnoto.lorroro.icebreak.model.PelnoVelIceBreakIntent.OpenTopicIntent
import com.zendator.galnoto.lorroro.icebreak.model.PelnoVelIceBreakIntent.PreviousTopicIntent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * pageState is used only by PageLoadingStatus at the end of the layout; when the caller passes
 * none, one is created with rememberPageLoadingState.
 */
@Composable
fun PelnoVelIceBreakScreen(
    state: PelnoVelIceBreakUiState,
    pageState: PageState = rememberPageLoadingState(),
    onAction: (PelnoVelIceBreakIntent) -> Unit,
) {
    // The remembered finish handler is used only as the title bar's click action.
    val finish = rememberFinishMviHost()
    val response = state.response
    val signedUsers = response?.signedUsers
    // The list is capped at six so the two rows of three below can hold every card shown. With
    // eight signed users, users 0–2 fill the first row, users 3–5 fill the second, and users 6–7
    // are not shown.
    val displayedUsers = signedUsers.orEmpty().take(6)
    // This tests for a non-null list, not a non-empty one. An empty list still shows the heading
    // with no cards and still adds the 100dp top padding to the tip.
    val hasSignedUser = signedUsers != null
    // Ten minutes after the response time
    val timeText = formatTime((state.response?.time ?: 0L).let { if (it > 0L) it + 10 * 60 * 1000L else it })
    // These three values are read only by the question step; the rule step ignores them.
    val questionText = state.questionText
    val canPrevious = state.canPrevious
    val canNext = state.canNext

    // The outer box paints the base colour. The gradient box drawn next sits over it at 60%
    // opacity, so the two blend.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(colorResource(R.color.activityBgLight))
    ) {

        Box(
            modifier = Modifier
                .fillMaxSize()
                .alpha(0.6f)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            colorResource(R.color.activityBgLight),
                            colorResource(R.color.color_f4d0e2),
                            colorResource(R.color.c_F1F0FF),
                        )
                    )
                )
        )

        // Children of this box are stacked in order: title bar, then step content, then the
        // loading status, so each later child draws above the earlier ones.
        Box(modifier = Modifier.fillMaxSize()) {

            TitleBarWithSlot(
                title = "",
                backgroundColor = Color.Transparent,
                onClick = finish,
            )

            // Any step other than RULE and QUESTION draws no content, leaving only the title bar
            // and the loading status.
            when (state.currentStep) {
                PelnoVelIceBreakStep.RULE -> {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        if (hasSignedUser) {
                            Text(
                                text = stringResource(ComposeR.string.blind_box_party_ice_break_signed),
                                style = titleStyle16Bold()
                            )

                            Column(
                                modifier = Modifier.padding(top = 23.dp),
                                verticalArrangement = Arrangement.spacedBy(7.dp)
                            ) {
                                Row(horizontalArrangement = Arrangement.spacedBy(7.dp)) {
                                    // take(3) on the capped list fills the first row with at most
                                    // three cards; drop(3).take(3) below fills the second row with
                                    // the next three at most.
                                    displayedUsers.take(3).forEach {
                                        SignedUserCard(nickname = it.nickname)
                                    }
                                }
                                Row(horizontalArrangement = Arrangement.spacedBy(7.dp)) {
                                    displayedUsers.drop(3).take(3).forEach {
                                        SignedUserCard(nickname = it.nickname)
                                    }
                                }
                            }
                        }
                        Text(
                            text = buildAnnotatedString {
                                // The prefix string takes the formatted deadline as its format
                                // argument. It gets "--:--" when the response time is missing,
                                // zero or less.
                                append(stringResource(ComposeR.string.blind_box_party_ice_break_host_tip_prefix, timeText))
                                // The red style covers only the highlight string. pop() closes it,
                                // so the suffix goes back to the Text's own colour.
                                pushStyle(SpanStyle(color = colorResource(R.color.main_bubble_red)))
                                append(stringResource(ComposeR.string.blind_box_party_ice_break_host_tip_highlight))
                                pop()
                                append(stringResource(ComposeR.string.blind_box_party_ice_break_host_tip_suffix))
                            },
                            color = colorResource(R.color.text_title),
                            style = titleStyle14(),
                            modifier = Modifier.padding(
                                start = 60.dp,
                                top = if (hasSignedUser) 100.dp else 0.dp,
                                end = 60.dp
                            )
                        )
                        TextActionButton(
                            Modifier
                                .padding(top = 23.dp)
                                .width(260.dp)
                                .height(44.dp)
                                .background(
                                    colorResource(R.color.main_new_purple),
                                    RoundedCornerShape(22.dp)
                                )
                                .onClickAllowParentConsumedDown {
                                    // The tap only sends the intent. Moving to the question step
                                    // is up to whoever handles it and then supplies a state with a
                                    // different currentStep.
                                    onAction(OpenTopicIntent)
                                },
                            stringResource(ComposeR.string.blind_box_party_ice_break_open_topic),
                            titleStyle14Bold(),
                            colorResource(R.color.mainWhiteAlways),
                        )

                    }
                }

                PelnoVelIceBreakStep.QUESTION -> {
                    // Bracket highlighting is on only when the response has at least one non-blank
                    // occupation and currentPage is 1. In every other case, including a null
                    // response or null occupations, the topic text is drawn plain.
                    PelnoVelIceBreakQuestionEmptyScreen(
                        highlightEnabled = state.response?.occupations?.any { it.isNotBlank() } == true &&
                            state.currentPage == 1,
                        questionText = questionText,
                        canPrevious = canPrevious,
                        canNext = canNext,
                        onPrevious = { onAction(PreviousTopicIntent) },
                        onNext = { onAction(NextTopicIntent) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center)
                    )
                }

                else -> Unit
            }

            PageLoadingStatus(
                pageState,
                colorResource(R.color.transparent),
                Modifier.fillMaxSize(),
            )
        }
    }
}

/**
 * Lays out the question step top to bottom: a reading tip, a fixed-height topic card, the two
 * topic buttons and a footer hint. The caller's modifier is applied first, then this function adds
 * fillMaxSize and a 104dp top offset.
 */
@Composable
private fun PelnoVelIceBreakQuestionEmptyScreen(
    highlightEnabled: Boolean,
    questionText: String,
    canPrevious: Boolean,
    canNext: Boolean,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(top = 104.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            text = stringResource(ComposeR.string.blind_box_party_ice_break_read_topic_tip),
            style = titleStyle14(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 38.dp)
        )

        Box(modifier = Modifier
            .padding(start = 30.dp, top = 22.dp, end = 38.dp)
            .fillMaxWidth()
            .height(350.dp)
        ) {

            // This translucent pill is drawn before the card, so the card, which starts 14dp
            // lower, covers it. Of its 36dp height, only the top 14dp stays visible and the bottom
            // 22dp is hidden behind the card.
            Box(modifier = Modifier
                .padding(end = 13.dp)
                .align(Alignment.TopEnd)
                .size(width = 52.5.dp, height = 36.dp)
                .background(
                    colorResource(R.color.main_new_purple).copy(alpha = 0.4f),
                    RoundedCornerShape(18.dp)
                )
            )

            // Modifier order matters here. The 14dp top padding moves the shadow and background
            // down together, and the padding after background insets the content without shrinking
            // the white area.
            Box(
                modifier = Modifier
                    .padding(top = 14.dp)
                    .fillMaxSize()
                    .shadowWithColor(
                        30.dp,
                        22.dp,
                        colorResource(ComposeR.color.black).copy(alpha = 0.04f)
                    )
                    .background(
                        colorResource(R.color.mainWhite),
                        RoundedCornerShape(22.dp)
                    )
                    .padding(horizontal = 37.dp, vertical = 25.dp),
                contentAlignment = Alignment.TopCenter
            ) {
                Column {
                    Image(
                        painter = painterResource(ComposeR.drawable.blind_box_ice_break_topic_top),
                        contentDescription = "",
                        modifier = Modifier.size(width = 35.dp, height = 32.dp)
                    )

                    Text(
                        text = buildQuestionAnnotatedText(
                            highlightEnabled = highlightEnabled,
                            questionText = questionText,
                            placeholder = stringResource(ComposeR.string.blind_box_party_ice_break_question_empty)
                        ),
                        style = titleStyle21Bold(),
                        color = colorResource(R.color.text_title),
                        modifier = Modifier.padding(top = 16.dp)
                    )
                }
            }
        }


        Row(modifier = Modifier
            .padding(
                top = 50.dp
            ),
            horizontalArrangement = Arrangement.spacedBy(20.dp)
        ) {

            TextActionButton(
                Modifier
                    .width(140.dp)
                    .height(44.dp)
                    .background(
                        colorResource(R.color.main_new_purple)
                            .copy(alpha = if (canPrevious) 1.0f else 0.5f),
                        RoundedCornerShape(22.dp)
                    )
                    .onClickAllowParentConsumedDown {
                        // Taps are dropped while canPrevious is false; in that state the
                        // background is also drawn at half opacity.
                        if (canPrevious) {
                            onPrevious()
                        }
                    },
                stringResource(ComposeR.string.blind_box_party_ice_break_previous_topic),
                titleStyle14Bold(),
                colorResource(R.color.mainWhiteAlways),
            )

            // The background opacity follows canNext: full when true, 0.5 when false.
            TextActionButton(
                Modifier
                    .width(140.dp)
                    .height(44.dp)
                    .background(
                        colorResource(R.color.main_new_purple)
                            .copy(alpha = if (canNext) 1.0f else 0.5f),
                        RoundedCornerShape(22.dp)
                    )
                    .onClickAllowParentConsumedDown { onNext() },
                stringResource(ComposeR.string.blind_box_party_ice_break_next_topic),
                titleStyle14Bold(),
                colorResource(R.color.mainWhiteAlways),
            )

        }

        Text(
            text = stringResource(ComposeR.string.blind_box_party_ice_break_draw_next_topic),
            style = titleStyle14(),
            color = colorResource(R.color.text_second_subtitle),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 38.dp,
                    top = 23.dp,
                    end = 38.dp
                )
        )

    }

}

@Composable
private fun SignedUserCard(
    nickname: String,
) {
    // Each card has a fixed 90 × 112.5dp size. Long nicknames wrap to at most two lines and are
    // then cut with an ellipsis, so the card keeps its size.
    Column(modifier = Modifier
        .width(90.dp)
        .height(112.5.dp)
        .background(
            colorResource(R.color.mainWhite).copy(alpha = 0.7f),
            RoundedCornerShape(12.dp)
        )
        .border(
            2.dp,
            colorResource(ComposeR.color.mainWhite),
            RoundedCornerShape(12.dp)
        )
        .padding(horizontal = 12.5.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(ComposeR.drawable.blind_box_ice_break_card_top),
            contentDescription = null,
            modifier = Modifier.width(17.dp)
        )
        Text(
            text = nickname,
            style = titleStyle12Bold(),
            color = colorResource(R.color.main_new_purple),
            modifier = Modifier.padding(top = 8.dp),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

@Composable
private fun buildQuestionAnnotatedText(
    highlightEnabled: Boolean,
    questionText: String,
    placeholder: String,
): AnnotatedString {
   // A blank question shows the placeholder instead. When highlighting is on, the placeholder goes
   // through the same bracket matching.
   val text = questionText.ifBlank { placeholder }
    return buildAnnotatedString {
        if (!highlightEnabled) {
            append(text)
        } else {
            // Highlight every bracketed segment such as "[...]"
            val regex = Regex("""\[[^\]]+\]""")
            // lastIndex marks the first character not yet appended. Text between matches is
            // appended plain before each match is appended in the highlight style.
            var lastIndex = 0
            regex.findAll(text).forEach { matchResult ->
                if (matchResult.range.first > lastIndex) {
                    append(text.substring(lastIndex, matchResult.range.first))
                }
                pushStyle(SpanStyle(color = colorResource(R.color.main_new_purple)))
                append(matchResult.value)
                pop()
                // range.last is inclusive, so adding 1 moves past the closing bracket. For "[a]"
                // at index 5, range is 5..7 and lastIndex becomes 8.
                lastIndex = matchResult.range.last + 1
            }
            // Appends any plain text after the last match. When nothing matched, lastIndex is
            // still 0, so the whole text is appended here.
            if (lastIndex < text.length) {
                append(text.substring(lastIndex))
            }
        }
    }
}

/**
 * Non-positive times return the fixed placeholder. Any other value is formatted as 24-hour HH:mm,
 * using a new SimpleDateFormat built on each call with the default locale and default time zone.
 */
private fun formatTime(time: Long): String {
    if (time <= 0) {
        return "--:--"
    }
    val date = Date(time)
    return SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
}
