/*
 * Renders a five-step review questionnaire in Jetpack Compose and turns every user choice into a
 * PelnoVelReviewIntent passed to the caller's onAction, keeping no state of its own.
 * PelnoVelReviewScreen clamps the draft's page index and gives it to PelnoVelPageContainer, whose
 * content lambda calls PelnoVelReviewPage with a page number, and that function picks a step page
 * by number. Each step page reads its current answer from state.draft and reports edits through a
 * callback, so nothing on screen changes until the caller supplies a new PelnoVelReviewUiState.
 * The bottom button sends NextStep or Submit depending on isLastPage, and a loading overlay is
 * drawn over everything.
 */
package app.pelnovel.review2

import com.zendator.core.ext.netImagePainterWithAvatar
import com.zendator.core.ext.onClick
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

import com.zendator.core.ext.shadowWithColor
import com.zendator.core.ui.R
import com.zendator.galnoto.base.mvi.rememberFinishMviHost
import com.zendator.galnoto.lorroro.model.response.PelnoVelTablemateUser
import com.zendator.galnoto.lorroro.review.model.PelnoVelReviewIntent
import com.zendator.galnoto.lorroro.review.model.PelnoVelReviewScoreDimension
import com.zendator.galnoto.lorroro.review.model.PelnoVelReviewUiState
import com.zendator.galnoto.composeui.R as ComposeR
import app.pelnovel.widget.PelnoVelBottomButton
import app.pelnovel.widget.PelnoVelPageContainer
import app.theme.Bold15Style
import app.theme.Bold28Style
import app.theme.Star13Style
import app.theme.Star15Style
import page.loading.PageLoadingStatus
import page.loading.PageState
import page.loading.rememberPageLoadingState

/**
 * These three sizes are summed to reserve room under the tablemates list, 44 + 35 + 12 = 91dp;
 * FooterBarHeight is also the bottom button's own bottom padding, so the list clears the button.
 */
private val FooterButtonHeight = 44.dp
private val FooterBarHeight = 35.dp
private val FooterGap = 12.dp

/**
 * Maps step 0 to 4 onto a page, and any other number renders an empty column; the comment step (4)
 * starts 40dp higher than the others, at 118dp instead of 158dp.
 */
@Composable
private fun PelnoVelReviewPage(step: Int, state: PelnoVelReviewUiState, onAction: (PelnoVelReviewIntent) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = if (step == 4) 118.dp else 158.dp),
    ) {
        when (step) {
            // The draft's overall answer is compared with each option's value, so a value matching
            // no option, such as null before the first answer, leaves every row unselected.
            0 -> PelnoVelReviewSingleChoicePage(ComposeR.string.blind_box_review_q1_title, state.draft.overall, overallOptions()) {
                onAction(PelnoVelReviewIntent.SelectOverall(it))
            }

            // The five scores come in as separate ints and each row reports back with its own
            // dimension, so one callback serves all rows.
            1 -> PelnoVelReviewScorePage(
                flow = state.draft.scores.flow,
                venue = state.draft.scores.venue,
                tablemates = state.draft.scores.tablemates,
                atmosphere = state.draft.scores.atmosphere,
                icebreak = state.draft.scores.icebreak,
            ) { dimension, score ->
                onAction(PelnoVelReviewIntent.SetScore(dimension, score))
            }

            2 -> PelnoVelReviewSingleChoicePage(ComposeR.string.blind_box_review_q3_title, state.draft.nps, npsOptions()) {
                onAction(PelnoVelReviewIntent.SelectNps(it))
            }

            // Selection is only reported as a toggle; whether a uid is added or removed is decided
            // by whoever handles ToggleLikedUid, and the page shows the result through likedUids.
            3 -> PelnoVelReviewTablematesPage(state.tablemates, state.draft.likedUids) {
                onAction(PelnoVelReviewIntent.ToggleLikedUid(it))
            }

            4 -> PelnoVelReviewCommentPage(state.draft.comment) {
                onAction(PelnoVelReviewIntent.UpdateComment(it))
            }

            else -> {}
        }
    }
}

/**
 * A row counts as selected only when selected equals its value; tapping a row always reports that
 * row's value, even when it is already selected, so tapping again does not clear the answer here.
 */
@Composable
private fun PelnoVelReviewSingleChoicePage(
    titleRes: Int,
    selected: Int?,
    options: List<SingleChoiceOption>,
    onSelected: (Int) -> Unit,
) {
    PelnoVelReviewQuestionHeader(titleRes)
    Spacer(modifier = Modifier.height(35.dp))
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        options.forEach { option ->
            PelnoVelReviewSingleChoiceRow(stringResource(option.labelRes), selected == option.value) { onSelected(option.value) }
        }
    }
}

/**
 * The 5dp gap and the subtitle are both emitted only when a subtitle resource is given, so
 * single-title pages get no extra spacing.
 */
@Composable
private fun PelnoVelReviewQuestionHeader(titleRes: Int, subtitleRes: Int? = null) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 40.dp)) {
        Text(
            stringResource(titleRes),
            color = colorResource(R.color.text_title),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = Bold28Style,
        )
        if (subtitleRes != null) {
            Spacer(modifier = Modifier.height(5.dp))
            Text(stringResource(subtitleRes), style = Star13Style, color = colorResource(R.color.text_title))
        }
    }
}

/**
 * Selection changes five things together: background tint, border width (0.5dp to 2dp), border
 * color, text color and text style.
 */
@Composable
private fun PelnoVelReviewSingleChoiceRow(title: String, selected: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(49.dp)
            .background(
                colorResource(if (selected) R.color.c_F1F0FF else R.color.mainWhite),
                CircleShape,
            )
            .border(
                width = if (selected) 2.dp else 0.5.dp,
                color = colorResource(if (selected) R.color.main_new_purple else R.color.color_f2f2f6),
                shape = CircleShape,
            )
            .onClick(onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            title,
            color = colorResource(if (selected) R.color.main_new_purple else R.color.text_title),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = if (selected) Bold15Style else Star15Style,
        )
    }
}

/**
 * Each score row is tied to one PelnoVelReviewScoreDimension, so the order of rows here is the
 * order shown on screen and has no effect on which dimension a tap updates.
 */
@Composable
private fun PelnoVelReviewScorePage(
    flow: Int,
    venue: Int,
    tablemates: Int,
    atmosphere: Int,
    icebreak: Int,
    onScore: (PelnoVelReviewScoreDimension, Int) -> Unit,
) {
    PelnoVelReviewQuestionHeader(ComposeR.string.blind_box_review_q2_title)
    Spacer(modifier = Modifier.height(43.dp))
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 40.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        PelnoVelReviewScoreRow(stringResource(ComposeR.string.blind_box_review_score_flow), flow) { onScore(PelnoVelReviewScoreDimension.FLOW, it) }
        PelnoVelReviewScoreRow(stringResource(ComposeR.string.blind_box_review_score_venue), venue) { onScore(PelnoVelReviewScoreDimension.VENUE, it) }
        PelnoVelReviewScoreRow(stringResource(ComposeR.string.blind_box_review_score_tablemates), tablemates) { onScore(PelnoVelReviewScoreDimension.TABLEMATES, it) }
        PelnoVelReviewScoreRow(stringResource(ComposeR.string.blind_box_review_score_atmosphere), atmosphere) { onScore(PelnoVelReviewScoreDimension.ATMOSPHERE, it) }
        PelnoVelReviewScoreRow(stringResource(ComposeR.string.blind_box_review_score_icebreak), icebreak) { onScore(PelnoVelReviewScoreDimension.ICEBREAK, it) }
    }
}

/**
 * The row is fixed at 288dp; the title keeps its natural width with a 30dp gap before the stars,
 * and a single line with ellipsis caps its height.
 */
@Composable
private fun PelnoVelReviewScoreRow(title: String, score: Int, onStarSelected: (Int) -> Unit) {
    Row(
        modifier = Modifier.width(288.dp),
        horizontalArrangement = Arrangement.spacedBy(30.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            title,
            modifier = Modifier,
            color = colorResource(R.color.text_title),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = Star15Style,
        )
        ReviewStarRatingBar(score, onStarSelected)
    }
}

/**
 * Star n is filled when n is at most score, so score 3 fills stars 1 to 3 and score 0 fills none;
 * tapping star n always reports n, so tapping the third star yields 3 whatever the current score
 * is.
 */
@Composable
private fun ReviewStarRatingBar(score: Int, onStarSelected: (Int) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(17.dp), verticalAlignment = Alignment.Top) {
        (1..5).forEach { star ->
            ReviewScoreStar(selected = star <= score) { onStarSelected(star) }
        }
    }
}

/**
 * The whole 24dp canvas is the tap target; the color is resolved here in composition because
 * colorResource cannot be called inside the draw lambda.
 */
@Composable
private fun ReviewScoreStar(selected: Boolean, onClick: () -> Unit) {
    val color = colorResource(if (selected) R.color.supplementary_yellow else R.color.c_D7D7DF)
    Canvas(modifier = Modifier.size(24.dp).onClick(onClick)) {
        drawStar(color)
    }
}

// Five-pointed star: 10 vertices alternating between the outer and inner radius, starting at the top.
private fun DrawScope.drawStar(color: Color) {
    // The star fits the smaller side of the canvas: a 24dp square gives an outer radius of 12dp
    // and an inner radius of 0.46 × 12 ≈ 5.5dp.
    val outerRadius = size.minDimension / 2f
    val innerRadius = outerRadius * 0.46f
    val path = Path()
    repeat(10) { index ->
        val radius = if (index % 2 == 0) outerRadius else innerRadius
        // Starting at -π/2 puts index 0 straight above the center, since screen y grows downward;
        // each step adds π/5 (36°), so the five even indexes land on outer points 72° apart.
        val angle = -PI / 2 + index * PI / 5
        val x = center.x + (radius * cos(angle)).toFloat()
        val y = center.y + (radius * sin(angle)).toFloat()
        // The first vertex starts the path and every later one adds an edge; close then joins the
        // last inner vertex back to the top point.
        if (index == 0) path.moveTo(x, y) else path.lineTo(x, y)
    }
    path.close()
    drawPath(path, color)
}

/**
 * The ColumnScope receiver is what allows weight(1f) on the list, so it takes the height left
 * under the header; an empty tablemate list shows a message instead of an empty list.
 */
@Composable
private fun ColumnScope.PelnoVelReviewTablematesPage(tablemates: List<PelnoVelTablemateUser>, likedUids: Set<String>, onLikedUidToggled: (String) -> Unit) {
    PelnoVelReviewQuestionHeader(ComposeR.string.blind_box_review_q4_title, ComposeR.string.blind_box_review_q4_subtitle)
    Spacer(modifier = Modifier.height(26.dp))
    if (tablemates.isEmpty()) {
        Text(
            stringResource(ComposeR.string.blind_box_review_tablemates_empty),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 40.dp, vertical = 12.dp),
            style = Star13Style,
            color = colorResource(R.color.text_second_subtitle),
        )
        // Returning early skips the LazyColumn, so the empty message and the list are never shown
        // together.
        return
    }

    LazyColumn(
        // Bottom padding keeps the last item clear of the floating bottom button.
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .padding(start = 20.dp, end = 20.dp, bottom = FooterButtonHeight + FooterBarHeight + FooterGap),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Items are keyed by uid so each row keeps its identity when the list changes; LazyColumn
        // requires these keys to be unique, so each uid should appear once in tablemates.
        items(tablemates, key = { it.uid }) { user ->
            PelnoVelReviewTablemateItem(user = user, selected = user.uid in likedUids) { onLikedUidToggled(user.uid) }
        }
    }
}

/**
 * onClick sits before the inner padding, so the full row, padding included, toggles the selection;
 * the name takes weight(1f) so it fills the space between avatar and check icon and ellipsizes
 * instead of pushing the icon off.
 */
@Composable
private fun PelnoVelReviewTablemateItem(user: PelnoVelTablemateUser, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(49.dp)
            .background(colorResource(R.color.mainWhite), CircleShape)
            .border(0.5.dp, colorResource(R.color.color_f2f2f6), CircleShape)
            .onClick(onClick)
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The avatar painter gets both avatar and gender, and the image is cropped to fill a 29dp
        // circle.
        Image(
            painter = netImagePainterWithAvatar(user.avatar, user.gender),
            contentDescription = null,
            modifier = Modifier.size(29.dp).clip(CircleShape),
            contentScale = ContentScale.Crop,
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            user.name,
            modifier = Modifier.weight(1f),
            color = colorResource(R.color.text_title),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = Bold15Style,
        )
        // The trailing icon only mirrors selected; the tap is handled by the row, not by this
        // image.
        Image(
            painter = painterResource(if (selected) ComposeR.drawable.user_use_item_select else ComposeR.drawable.user_use_item_un_select),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
    }
}

/**
 * Shows a fixed-height 164dp card where the text field takes all space above a bottom row holding
 * the character counter and a clear icon.
 */
@Composable
private fun PelnoVelReviewCommentPage(text: String, onCommentChanged: (String) -> Unit) {
    PelnoVelReviewQuestionHeader(ComposeR.string.blind_box_review_q5_title)
    Spacer(modifier = Modifier.height(27.dp))
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 25.dp)
            .height(164.dp)
            .shadowWithColor(6.dp, 16.dp, colorResource(R.color.mainBlack8))
            .background(colorResource(R.color.mainWhite), RoundedCornerShape(16.dp))
            .border(2.dp, colorResource(R.color.main_new_purple), RoundedCornerShape(16.dp))
            .padding(start = 20.dp, end = 20.dp, top = 17.dp, bottom = 15.dp),
    ) {
        Box(modifier = Modifier.weight(1f)) {
            // Every edit, including pasted text, is cut to its first 50 characters before being
            // reported, so pasting 60 characters stores only the first 50; the counter below uses
            // the same limit.
            BasicTextField(
                value = text,
                onValueChange = { onCommentChanged(it.take(50)) },
                modifier = Modifier.fillMaxSize(),
                textStyle = Star15Style.copy(color = colorResource(R.color.text_title)),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                cursorBrush = SolidColor(colorResource(R.color.main_new_purple)),
            )
            // The hint is drawn in the same Box on top of the field and only while the text is
            // empty, so it disappears at the first character.
            if (text.isEmpty()) {
                Text(
                    stringResource(ComposeR.string.blind_box_review_comment_hint),
                    style = Star15Style,
                    color = colorResource(R.color.text_subsidiary),
                )
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(modifier = Modifier.weight(1f))
            // The counter string is formatted with the current length and the limit of 50, for
            // example 12 and 50 after twelve characters.
            Text(
                stringResource(ComposeR.string.blind_box_review_comment_count, text.length, 50),
                style = Star13Style,
                color = colorResource(R.color.text_subsidiary),
            )
            // The clear icon appears only when there is text and sends an empty string through the
            // same callback as typing.
            if (text.isNotEmpty()) {
                Spacer(modifier = Modifier.width(7.dp))
                Image(
                    painter = painterResource(ComposeR.drawable.icon_input_clear),
                    contentDescription = null,
                    modifier = Modifier.size(15.dp).onClick { onCommentChanged("") },
                )
            }
        }
    }
}

/**
 * Public entry point; the caller owns the state and must feed each intent's result back as a new
 * state, otherwise taps have no visible effect.
 */
@Composable
fun PelnoVelReviewScreen(state: PelnoVelReviewUiState, pageState: PageState = rememberPageLoadingState(), onAction: (PelnoVelReviewIntent) -> Unit) {
    val finish = rememberFinishMviHost()
    // Clamps the page into range: with 5 pages a stored index of 7 becomes 4; with 0 pages the
    // upper bound is raised to 0, which avoids the invalid range 0..-1 that coerceIn would reject.
    val pageIndex = state.draft.pageIndex.coerceIn(0, (state.totalPages - 1).coerceAtLeast(0))
    Box(modifier = Modifier.fillMaxSize().background(colorResource(R.color.activityBgLight))) {
        // The back action finishes the host; the bottom button is enabled only when canContinue is
        // true and no submit is in progress, so while isSubmitting is true no further Submit or
        // NextStep can be sent from it.
        PelnoVelPageContainer(
            currentPage = pageIndex,
            pageCount = state.totalPages,
            onBackClick = finish,
            content = { page ->
                PelnoVelReviewPage(page, state, onAction)
            },
            bottomBar = {
                PelnoVelBottomButton(
                    text = stringResource(if (state.isLastPage) ComposeR.string.blind_box_review_complete else ComposeR.string.blind_box_review_next),
                    enabled = state.canContinue && !state.isSubmitting,
                    onClick = { onAction(if (state.isLastPage) PelnoVelReviewIntent.Submit else PelnoVelReviewIntent.NextStep) },
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .imePadding()
                        .navigationBarsPadding()
                        .padding(end = 30.dp, bottom = FooterBarHeight),
                )
            },
        )
        // Declared after the page container inside the Box, so it is drawn on top and covers the
        // whole screen with the same background color.
        PageLoadingStatus(
            pageState,
            colorResource(R.color.activityBgLight),
            Modifier.fillMaxSize(),
        )
    }
}

/**
 * The numbers 1 to 3 are the values SelectNps receives, and list order is display order.
 */
private fun npsOptions(): List<SingleChoiceOption> = listOf(
    SingleChoiceOption(1, ComposeR.string.blind_box_review_q3_option_recommend),
    SingleChoiceOption(2, ComposeR.string.blind_box_review_q3_option_maybe),
    SingleChoiceOption(3, ComposeR.string.blind_box_review_q3_option_no),
)

/**
 * Same scheme for the first question: SelectOverall receives 1, 2 or 3 in the order the rows
 * appear.
 */
private fun overallOptions(): List<SingleChoiceOption> = listOf(
    SingleChoiceOption(1, ComposeR.string.blind_box_review_q1_option_exceed),
    SingleChoiceOption(2, ComposeR.string.blind_box_review_q1_option_match),
    SingleChoiceOption(3, ComposeR.string.blind_box_review_q1_option_below),
)
