/*
 * Renders a two-step ice-break page from a PelnoVelIceBreakUiState and reports user actions only
 * through onAction, except the title bar, which calls the remembered finish host. In the RULE step
 * it shows up to six signed-up users in two rows of three, a host tip with a start time, and a
 * button that sends OpenTopic. In the QUESTION step it shows a question card, optionally
 * highlighting bracketed tags, and previous and next buttons that send PreviousTopic and
 * NextTopic. Any other step shows only the background, title bar and loading overlay, which is
 * drawn last so it sits above everything.
 */
package com.zendator.galnoto.lorroro.icebreak.ui

import android.content.res.Configuration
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.onClickAllowParentConsumedDown
import com.zendator.core.ext.shadow
import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.theme.titleStyle16
import com.zendator.core.theme.titleStyle21Bold
import com.zendator.core.ui.R
import com.zendator.core.widget.button.TextActionButton
import com.zendator.core.widget.navigation.TitleBar
import com.zendator.core.widget.page.PageLoadingState
import com.zendator.core.widget.page.PageLoadingStatus
import com.zendator.core.widget.page.rememberPageLoadingState
import com.zendator.galnoto.base.mvi.rememberFinishMviHost
import com.zendator.galnoto.lorroro.icebreak.model.PelnoVelIceBreakIntent
import com.zendator.galnoto.lorroro.icebreak.model.PelnoVelIceBreakStep
import com.zendator.galnoto.lorroro.icebreak.model.PelnoVelIceBreakUiState
import com.zendator.galnoto.lorroro.model.response.PelnoVelIceBreakResponse
import com.zendator.galnoto.lorroro.model.response.PelnoVelIceBreakSignedUser
import com.zendator.galnoto.composeui.R as ComposeUiR

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun PelnoVelIceBreakScreen(
    state: PelnoVelIceBreakUiState,
    pageLoadingState: PageLoadingState = rememberPageLoadingState(),
    onAction: (PelnoVelIceBreakIntent) -> Unit
) {
    // Remembered finish callback, used only as the title bar's click handler.
    val finish = rememberFinishMviHost()
    val response = state.response
    // Caps the display at six users, because the layout below has room for two rows of three; a
    // null list becomes empty.
    val signedUsers = response?.signedUsers.orEmpty().take(6)
    // Checks only whether the list exists, not its size, so a present but empty list still shows
    // the header with no cards.
    val hasSignedUsers = response?.signedUsers != null
    val currentStep = state.currentStep
    // The displayed start time is ten minutes after the response time.
    val startTime = formatIceBreakStartTime((response?.time ?: 0L).let { if (it > 0L) it + 600_000L else it })
    val questionText = state.questionText
    val canPrevious = state.canPrevious
    val canNext = state.canNext
    val currentQuestionPage = state.currentPage
    val occupations = response?.occupations.orEmpty()
    // Tags count only when at least one occupation is non-blank and the question page is 1; a
    // response with only blank occupations leaves tags off.
    val hasOccupationTags = occupations.any { it.isNotBlank() } && currentQuestionPage == 1

    // Outer layer paints the base color; the gradient box below is blended over it at 60% opacity.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(colorResource(id = R.color.activityBgLight))) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .alpha(0.6f)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            colorResource(id = R.color.activityBgLight),
                            colorResource(id = R.color.color_f4d0e2),
                            colorResource(id = R.color.c_F1F0FF)
                        )
                    )
                )
        )
        // Content layer; its children stack in order, so later children draw above earlier ones.
        Box(modifier = Modifier.fillMaxSize()) {
            TitleBar(
                title = "",
                color = Color.Transparent,
                onClick = finish
            )
            // Only the RULE and QUESTION steps have their own content.
            if (currentStep == PelnoVelIceBreakStep.RULE) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The signed header and card grid appear only when the response carries a
                    // signed-user list.
                    if (hasSignedUsers) {
                        Text(
                            text = stringResource(ComposeUiR.string.blind_box_party_ice_break_signed),
                            style = titleStyle16()
                        )
                        // Two rows of up to three cards: each row is 3 × 90dp + 2 × 7dp = 284dp
                        // wide.
                        Column(
                            modifier = Modifier.padding(top = 23.dp),
                            horizontalAlignment = Alignment.Start,
                            verticalArrangement = Arrangement.spacedBy((7).dp)
                        ) {
                            Row(
                                verticalAlignment = Alignment.Top,
                                horizontalArrangement = Arrangement.spacedBy((7).dp)
                            ) {
                                // First row holds users one to three; with four users this row is
                                // full.
                                signedUsers.take(3).forEach { user ->
                                    SignedUserCard(user.nickname)
                                }
                            }
                            Row(
                                verticalAlignment = Alignment.Top,
                                horizontalArrangement = Arrangement.spacedBy((7).dp)
                            ) {
                                // Second row holds users four to six; with four users it shows one
                                // card, and with three or fewer it is empty.
                                signedUsers.drop(3).take(3).forEach { user ->
                                    SignedUserCard(user.nickname)
                                }
                            }
                        }
                    }
                    // Tip text is built from three resources: the prefix is formatted with
                    // startTime, and its top padding is 100dp when the card grid is shown and 0dp
                    // otherwise.
                    Text(
                        text = buildAnnotatedString {
                            append(
                                stringResource(
                                    ComposeUiR.string.blind_box_party_ice_break_host_tip_prefix,
                                    startTime
                                )
                            )
                            // The pushed color applies only to the highlight string; pop() makes
                            // the suffix go back to the Text's own color.
                            pushStyle(SpanStyle(color = colorResource(id = R.color.main_bubble_red)))
                            append(stringResource(ComposeUiR.string.blind_box_party_ice_break_host_tip_highlight))
                            pop()
                            append(stringResource(ComposeUiR.string.blind_box_party_ice_break_host_tip_suffix))
                        },
                        modifier = Modifier.padding(
                            start = 60.dp,
                            top = if (hasSignedUsers) 100.dp else 0.dp,
                            end = 60.dp
                        ),
                        color = colorResource(id = R.color.text_title),
                        style = titleStyle14()
                    )
                    // Fixed 260×44dp pill button whose click sends OpenTopic to the caller.
                    TextActionButton(
                        text = stringResource(ComposeUiR.string.blind_box_party_ice_break_open_topic),
                        modifier = Modifier
                            .padding(top = 23.dp)
                            .width(260.dp)
                            .height(44.dp)
                            .background(
                                color = colorResource(id = R.color.main_new_purple),
                                shape = androidx.compose.foundation.shape.RoundedCornerShape(22.dp)
                            )
                            .onClickAllowParentConsumedDown { onAction(PelnoVelIceBreakIntent.OpenTopic) },
                        textStyle = titleStyle14Bold(),
                        color = colorResource(id = R.color.mainWhiteAlways)
                    )
                }
            } else if (currentStep == PelnoVelIceBreakStep.QUESTION) {
                // Question content is centered in the content box, and its actions are forwarded
                // as intents.
                PelnoVelIceBreakQuestionEmptyScreen(
                    hasOccupationTags = hasOccupationTags,
                    questionText = questionText,
                    canPrevious = canPrevious,
                    canNext = canNext,
                    onPrevious = { onAction(PelnoVelIceBreakIntent.PreviousTopic) },
                    onNext = { onAction(PelnoVelIceBreakIntent.NextTopic) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center)
                )
            }
            // Placed last so the loading status overlays the title bar and step content; its
            // transparent background keeps the page visible behind it.
            PageLoadingStatus(
                state = pageLoadingState,
                backgroundColor = colorResource(id = R.color.transparent),
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

@Preview(showBackground = true, heightDp = 812, widthDp = 375, uiMode = Configuration.UI_MODE_TYPE_NORMAL, name = "盲盒局-破冰话题-默认状态")
@Composable
private fun PelnoVelIceBreakScreenDefaultPreview() {
    // Preview in the RULE step with four users, so the grid shows three cards on the first row and
    // one on the second; time is now, so the tip shows a time ten minutes ahead.
    PelnoVelIceBreakScreen(
        state = PelnoVelIceBreakUiState(
            currentPage = 0,
            currentStep = PelnoVelIceBreakStep.RULE,
            questionText = "桌上有[程序员][产品经...][老师]，分别猜猜是谁？揭晓答案的同时简单介绍下自己吧～。",
            response = PelnoVelIceBreakResponse(
                roomId = 1,
                signedUsers = listOf(
                    PelnoVelIceBreakSignedUser(userId = "1", nickname = "小爱"),
                    PelnoVelIceBreakSignedUser(userId = "2", nickname = "吧啦吧啦"),
                    PelnoVelIceBreakSignedUser(userId = "3", nickname = "Kiki"),
                    PelnoVelIceBreakSignedUser(userId = "4", nickname = "宅在家的猫猫咪咪猫猫咪咪")
                ),
                time = System.currentTimeMillis()
            )
        ),
        pageLoadingState = PageLoadingState(),
        onAction = {}
    )
}

/**
 * Fixed 90×112.5dp card with a translucent white fill, a solid white 2dp border, and the same 12dp
 * corner radius for both.
 */
@Composable
private fun SignedUserCard(nickname: String) {
    Column(
        modifier = Modifier
            .width(90.dp)
            .height(112.5.dp)
            .background(
                color = colorResource(id = R.color.mainWhite).copy(alpha = 0.7f),
                shape = androidx.compose.foundation.shape.RoundedCornerShape(12.dp)
            )
            .border(
                width = 2.dp,
                color = colorResource(id = com.zendator.galnoto.composeui.R.color.mainWhite),
                shape = androidx.compose.foundation.shape.RoundedCornerShape(12.dp)
            )
            .padding(horizontal = 12.5.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Decorative icon; a null description keeps it out of accessibility announcements.
        Image(
            painter = painterResource(id = com.zendator.galnoto.composeui.R.drawable.blind_box_ice_break_card_top),
            contentDescription = null,
            modifier = Modifier.width(17.dp)
        )
        // Long nicknames wrap to at most two lines and then end with an ellipsis.
        Text(
            text = nickname,
            modifier = Modifier.padding(top = 8.dp),
            color = colorResource(id = R.color.main_new_purple),
            textAlign = TextAlign.Center,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = titleStyle12()
        )
    }
}

// Highlights every bracketed tag such as "[teacher]" when occupation tags are shown.
@Composable
private fun buildQuestionAnnotatedText(
    hasOccupationTags: Boolean,
    questionText: String,
    fallbackText: String
): AnnotatedString = buildAnnotatedString {
    // Blank covers empty and whitespace-only text, and both fall back to the fallback string.
    val source = questionText.ifBlank { fallbackText }
    // Without tags, the text is appended unstyled and bracket matching is skipped.
    if (!hasOccupationTags) {
        append(source)
        return@buildAnnotatedString
    }
    // Matches '[' followed by one or more non-']' characters and then ']', so "[]" is not matched
    // and stays plain.
    val regex = Regex("\\[[^\\]]+\\]")
    var currentIndex = 0
    // Walks the matches left to right, copying the plain text between them and styling each match.
    // For "A[x]B" the match spans indices 1 to 3, giving plain "A", styled "[x]", then the tail
    // "B".
    regex.findAll(source).forEach { matchResult ->
        if (matchResult.range.first > currentIndex) {
            append(source.substring(currentIndex, matchResult.range.first))
        }
        pushStyle(SpanStyle(color = colorResource(id = R.color.main_new_purple)))
        append(matchResult.value)
        pop()
        // Moves past the closing bracket; in "A[x]B" currentIndex becomes 4.
        currentIndex = matchResult.range.endInclusive + 1
    }
    // Appends any text after the last tag; with no matches at all this appends the whole source.
    if (currentIndex < source.length) {
        append(source.substring(currentIndex))
    }
}

/**
 * Lays out the question step: a tip line, a 350dp card with the question, a row of previous and
 * next buttons, and a hint line, stacked from 104dp below the top.
 */
@Composable
private fun PelnoVelIceBreakQuestionEmptyScreen(
    hasOccupationTags: Boolean,
    questionText: String,
    canPrevious: Boolean,
    canNext: Boolean,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(top = 104.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(ComposeUiR.string.blind_box_party_ice_break_read_topic_tip),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 38.dp),
            style = titleStyle14()
        )
        // Card area with asymmetric side padding (30dp start, 38dp end), holding a decorative pill
        // and the white question card.
        Box(
            modifier = Modifier
                .padding(start = 30.dp, top = 22.dp, end = 38.dp)
                .fillMaxWidth()
                .height(350.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Drawn first, so the card below covers it; the card starts 14dp lower, so only the
            // top 14dp of this 36dp pill shows above the card's edge.
            Box(
                modifier = Modifier
                    .padding(end = 13.dp)
                    .align(Alignment.TopEnd)
                    .size(52.5.dp, 36.dp)
                    .background(
                        color = colorResource(id = R.color.main_new_purple).copy(alpha = 0.4f),
                        shape = androidx.compose.foundation.shape.RoundedCornerShape(18.dp)
                    )
            )
            // White rounded card with a faint black shadow; its content is vertically centered and
            // inset 37dp horizontally and 25dp vertically.
            Box(
                modifier = Modifier
                    .padding(top = 14.dp)
                    .fillMaxSize()
                    .shadow(
                        30.dp,
                        22.dp,
                        colorResource(
                            id = com.zendator.galnoto.composeui.R.color.black
                        ).copy(alpha = 0.04f)
                    )
                    .background(
                        color = colorResource(id = R.color.mainWhite),
                        shape = androidx.compose.foundation.shape.RoundedCornerShape(22.dp)
                    )
                    .padding(horizontal = 37.dp, vertical = 25.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                Column(horizontalAlignment = Alignment.Start) {
                    // An empty contentDescription is set, not null.
                    Image(
                        painter = painterResource(
                            id = com.zendator.galnoto.composeui.R.drawable.blind_box_ice_break_topic_top
                        ),
                        contentDescription = "",
                        modifier = Modifier.size(35.dp, 32.dp)
                    )
                    // Question text with bracketed tags colored only when hasOccupationTags is
                    // true; blank question text shows the empty-question resource instead.
                    Text(
                        text = buildQuestionAnnotatedText(
                            hasOccupationTags = hasOccupationTags,
                            questionText = questionText,
                            fallbackText = stringResource(ComposeUiR.string.blind_box_party_ice_break_question_empty)
                        ),
                        modifier = Modifier.padding(top = 16.dp),
                        color = colorResource(id = R.color.text_title),
                        style = titleStyle21Bold()
                    )
                }
            }
        }
        // Two 140dp buttons with a 20dp gap make a 300dp row.
        Row(
            modifier = Modifier.padding(top = 50.dp),
            horizontalArrangement = Arrangement.spacedBy((20).dp),
            verticalAlignment = Alignment.Top
        ) {
            // Drawn at half opacity when canPrevious is false.
            TextActionButton(
                text = stringResource(ComposeUiR.string.blind_box_party_ice_break_previous_topic),
                modifier = Modifier
                    .width(140.dp)
                    .height(44.dp)
                    .background(
                        color = colorResource(id = R.color.main_new_purple)
                            .copy(alpha = if (canPrevious) 1f else 0.5f),
                        shape = androidx.compose.foundation.shape.RoundedCornerShape(22.dp)
                    )
                    .onClickAllowParentConsumedDown {
                        // Click is ignored while canPrevious is false, so no PreviousTopic intent
                        // is sent.
                        if (canPrevious) onPrevious()
                    },
                textStyle = titleStyle14Bold(),
                color = colorResource(id = R.color.mainWhiteAlways)
            )
            // Its background is drawn at half opacity when canNext is false.
            TextActionButton(
                text = stringResource(ComposeUiR.string.blind_box_party_ice_break_next_topic),
                modifier = Modifier
                    .width(140.dp)
                    .height(44.dp)
                    .background(
                        color = colorResource(id = R.color.main_new_purple)
                            .copy(alpha = if (canNext) 1f else 0.5f),
                        shape = androidx.compose.foundation.shape.RoundedCornerShape(22.dp)
                    )
                    .onClickAllowParentConsumedDown { onNext() },
                textStyle = titleStyle14Bold(),
                color = colorResource(id = R.color.mainWhiteAlways)
            )
        }
        // Centered hint line under the buttons, using the secondary subtitle color.
        Text(
            text = stringResource(ComposeUiR.string.blind_box_party_ice_break_draw_next_topic),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 38.dp, top = 23.dp, end = 38.dp),
            color = colorResource(id = R.color.text_second_subtitle),
            textAlign = TextAlign.Center,
            style = titleStyle14()
        )
    }
}

/**
 * Turns epoch milliseconds into a 24-hour "HH:mm" clock string.
 */
private fun formatIceBreakStartTime(timeMillis: Long): String {
    // Zero or negative input gives the placeholder instead of a clock time, which is the case when
    // the response or its time is missing.
    if (timeMillis <= 0L) return "--:--"
    val date = Date(timeMillis)
    // A new formatter is built on every call and uses the device's default locale and default time
    // zone.
    val formatter = SimpleDateFormat("HH:mm", Locale.getDefault())
    return formatter.format(date)
}
