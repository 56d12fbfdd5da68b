/*
 * Renders a review questionnaire of five question pages in Jetpack Compose. The public screen
 * clamps the draft's page index, passes the page number to a page container, and
 * PelnoVelReviewPage picks which question to draw for that number. Every tap or edit becomes a
 * PelnoVelReviewIntent sent up through onAction. The screen keeps no answers of its own, so each
 * selection shown is read back from the draft in PelnoVelReviewUiState on the next recomposition.
 * The bottom button sends NextStep or Submit, depending on whether the state reports the last
 * page, and five previews render one sample state, one per page constant.
 */
package com.zendator.galnoto.lorroro.review.ui

import androidx.annotation.StringRes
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.onClick
import com.zendator.core.ext.netImagePainterWithAvatar
import com.zendator.core.ext.shadow
import com.zendator.core.theme.titleStyle13
import com.zendator.core.theme.titleStyle15
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle28Bold
import com.zendator.core.ui.R as CoreR
import page.loading.PageState
import page.loading.PageLoadingStatus
import page.loading.rememberPageLoadingState
import com.zendator.galnoto.base.mvi.rememberFinishMviHost
import com.zendator.galnoto.lorroro.model.response.PelnoVelTablemateUser
import com.zendator.galnoto.lorroro.review.model.PelnoVelReviewDraft
import com.zendator.galnoto.lorroro.review.model.PelnoVelReviewIntent
import com.zendator.galnoto.lorroro.review.model.PelnoVelReviewScoreDimension
import com.zendator.galnoto.lorroro.review.model.PelnoVelReviewScoreDraft
import com.zendator.galnoto.lorroro.review.model.PelnoVelReviewUiState
import com.zendator.galnoto.lorroro.widget.PelnoVelBottomButton
import com.zendator.galnoto.lorroro.widget.PelnoVelPageContainer
import com.zendator.galnoto.composeui.R
import kotlin.math.cos
import kotlin.math.sin

/**
 * The button height and bottom padding are added to TABLEMATES_LIST_BUTTON_SPACING to pad the
 * bottom of the tablemates list: 44 + 35 + 12 = 91dp, so the last row can scroll clear of the
 * button. The height is only used in that sum and is not passed to the button, so it has to be
 * kept equal to the button's real height by hand. The bottom padding also places the button
 * itself, so changing it moves both.
 */
private val REVIEW_BOTTOM_BUTTON_HEIGHT = 44.dp
private val REVIEW_BOTTOM_BUTTON_BOTTOM_PADDING = 35.dp
private val TABLEMATES_LIST_BUTTON_SPACING = 12.dp

/**
 * These are the page numbers PelnoVelReviewPage dispatches on, and they must match the pageIndex
 * values the draft uses; any other number matches no branch and renders an empty column.
 */
private const val PAGE_OVERALL = 0
private const val PAGE_SCORE = 1
private const val PAGE_NPS = 2
private const val PAGE_TABLEMATES = 3
private const val PAGE_COMMENT = 4
/**
 * MAX_SCORE is the number of stars in a rating row, so a tapped score is 1 to 5. STAR_POINT_COUNT
 * is the number of tips on each drawn star, a separate value even though both are 5.
 */
private const val MAX_SCORE = 5
private const val STAR_POINT_COUNT = 5

/**
 * These are local aliases for the five score dimensions; each score row binds one, so the SetScore
 * intent names which score changed.
 */
private val SCORE_DIMENSION_FLOW = PelnoVelReviewScoreDimension.FLOW
private val SCORE_DIMENSION_VENUE = PelnoVelReviewScoreDimension.VENUE
private val SCORE_DIMENSION_TABLEMATES = PelnoVelReviewScoreDimension.TABLEMATES
private val SCORE_DIMENSION_ATMOSPHERE = PelnoVelReviewScoreDimension.ATMOSPHERE
private val SCORE_DIMENSION_ICEBREAK = PelnoVelReviewScoreDimension.ICEBREAK

/**
 * Each preview renders the same sample state at a different page; uiMode 16 is
 * Configuration.UI_MODE_NIGHT_NO.
 */
@Preview(name = "1 Overall", showBackground = true, uiMode = 16, widthDp = 375, heightDp = 812)
@Composable
private fun PelnoVelReviewQuestion1Preview() = PelnoVelReviewPreview(page = PAGE_OVERALL)

@Preview(name = "2 Scores", showBackground = true, uiMode = 16, widthDp = 375, heightDp = 812)
@Composable
private fun PelnoVelReviewQuestion2Preview() = PelnoVelReviewPreview(page = PAGE_SCORE)

@Preview(name = "3 Recommend", showBackground = true, uiMode = 16, widthDp = 375, heightDp = 812)
@Composable
private fun PelnoVelReviewQuestion3Preview() = PelnoVelReviewPreview(page = PAGE_NPS)

@Preview(name = "4 Tablemates", showBackground = true, uiMode = 16, widthDp = 375, heightDp = 812)
@Composable
private fun PelnoVelReviewQuestion4Preview() = PelnoVelReviewPreview(page = PAGE_TABLEMATES)

@Preview(name = "5 Comment", showBackground = true, uiMode = 16, widthDp = 375, heightDp = 812)
@Composable
private fun PelnoVelReviewQuestion5Preview() = PelnoVelReviewPreview(page = PAGE_COMMENT)

/**
 * Builds a fixed sample state whose draft holds answers for every page, so each preview shows
 * selections. Overall 2 highlights the second option, nps 1 the first, and uid-1 and uid-3 show as
 * liked.
 */
@Composable
private fun PelnoVelReviewPreview(page: Int) {
    val state = PelnoVelReviewUiState(
        pelnoVelId = "blind-box-preview",
        draft = PelnoVelReviewDraft(
            pageIndex = page,
            overall = 2,
            scores = PelnoVelReviewScoreDraft(
                flow = 5,
                venue = 4,
                tablemates = 5,
                atmosphere = 4,
                icebreak = 3
            ),
            nps = 1,
            likedUids = setOf("uid-1", "uid-3"),
            comment = "The pace was relaxed and the tablemates were easy to talk with."
        ),
        tablemates = previewTablemates()
    )
    // onAction ignores every intent, so tapping in a preview changes nothing; the answers shown
    // come only from the state built above.
    PelnoVelReviewScreen(
        state = state,
        onAction = {}
    )
}

/**
 * The last three tablemates share a name but have distinct uids, and that matters because the
 * tablemates list keys its rows by uid.
 */
private fun previewTablemates(): List<PelnoVelTablemateUser> {
    return listOf(
        PelnoVelTablemateUser(uid = "uid-1", name = "Ava", education = "Master", occupation = "Designer", gender = 1),
        PelnoVelTablemateUser(uid = "uid-2", name = "Mia", education = "Bachelor", occupation = "Product", gender = 1),
        PelnoVelTablemateUser(uid = "uid-3", name = "Noah", education = "Master", occupation = "Engineer", gender = 0),
        PelnoVelTablemateUser(uid = "uid-4", name = "Leo", education = "Bachelor", occupation = "Analyst", gender = 0),
        PelnoVelTablemateUser(uid = "uid-5", name = "Ivy", education = "Master", occupation = "Creator", gender = 1),
        PelnoVelTablemateUser(uid = "uid-6", name = "Ryan", education = "PhD", occupation = "Consultant", gender = 0),
        PelnoVelTablemateUser(uid = "uid-7", name = "Ryan", education = "PhD", occupation = "Consultant", gender = 0),
        PelnoVelTablemateUser(uid = "uid-8", name = "Ryan", education = "PhD", occupation = "Consultant", gender = 0)
    )
}

/**
 * The screen draws the questionnaire over a full-screen background and adds PageLoadingStatus last
 * in the Box, so it is drawn above the pages. Callers must feed back a new state after each
 * intent, or nothing on screen changes.
 */
@Composable
fun PelnoVelReviewScreen(
    state: PelnoVelReviewUiState,
    loadingState: PageState = rememberPageLoadingState(),
    onAction: (PelnoVelReviewIntent) -> Unit
) {
    // The back action comes from rememberFinishMviHost and is passed as onBackClick, so going back
    // is not routed through onAction.
    val finishReview = rememberFinishMviHost()
    // A totalPages of 0 would give -1, so the floor keeps lastPageIndex at 0 and coerceIn always
    // gets a valid range. Example: totalPages 5 gives 4, a pageIndex of 7 is shown as page 4, and
    // -1 is shown as page 0.
    val lastPageIndex = (state.totalPages - 1).coerceAtLeast(0)
    val currentPage = state.draft.pageIndex.coerceIn(0, lastPageIndex)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(CoreR.color.activityBgLight)),
        contentAlignment = Alignment.TopStart
    ) {
        // The bottom button is disabled while canContinue is false or isSubmitting is true, which
        // stops repeated taps from sending another Submit while one is in flight. On the last page
        // the same button shows the complete text and sends Submit instead of NextStep. imePadding
        // and navigationBarsPadding keep it above the keyboard and the navigation bar.
        PelnoVelPageContainer(
            currentPage = currentPage,
            totalPages = state.totalPages,
            onBackClick = finishReview,
            bottomBar = {
                PelnoVelBottomButton(
                    text = stringResource(
                        id = if (state.isLastPage) R.string.blind_box_review_complete else R.string.blind_box_review_next
                    ),
                    enabled = state.canContinue && state.isSubmitting.not(),
                    onClick = {
                        onAction(
                            if (state.isLastPage) PelnoVelReviewIntent.Submit else PelnoVelReviewIntent.NextStep
                        )
                    },
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .imePadding()
                        .navigationBarsPadding()
                        .padding(end = 30.dp, bottom = REVIEW_BOTTOM_BUTTON_BOTTOM_PADDING)
                )
            },
            content = { page: Int ->
                PelnoVelReviewPage(
                    page = page,
                    state = state,
                    onIntent = onAction
                )
            }
        )
        PageLoadingStatus(
            state = loadingState,
            backgroundColor = colorResource(CoreR.color.activityBgLight),
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * The comment page starts 118dp from the top, 40dp higher than the others at 158dp. Each callback
 * is wrapped in remember keyed on onIntent, so children get the same lambda instance across
 * recompositions until onIntent itself changes.
 */
@Composable
private fun PelnoVelReviewPage(
    page: Int,
    state: PelnoVelReviewUiState,
    onIntent: (PelnoVelReviewIntent) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = if (page == PAGE_COMMENT) 118.dp else 158.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This `when` has no else branch, so a page number outside the five constants draws
        // nothing inside the column.
        when (page) {
            // The overall and NPS questions share the single-choice page. A tap sends the option's
            // value, 1, 2 or 3, and the row whose value equals the draft's answer is highlighted.
            PAGE_OVERALL -> PelnoVelReviewSingleChoicePage(
                titleRes = R.string.blind_box_review_q1_title,
                selected = state.draft.overall,
                options = overallOptions(),
                onSelect = remember(onIntent) {
                    { value: Int -> onIntent(PelnoVelReviewIntent.SelectOverall(value)) }
                }
            )
            // All five scores are read from draft.scores; each star tap comes back as SetScore
            // with its dimension and the star number.
            PAGE_SCORE -> PelnoVelReviewScorePage(
                flow = state.draft.scores.flow,
                venue = state.draft.scores.venue,
                tablemates = state.draft.scores.tablemates,
                atmosphere = state.draft.scores.atmosphere,
                icebreak = state.draft.scores.icebreak,
                onScoreChange = remember(onIntent) {
                    { dimension: PelnoVelReviewScoreDimension, value: Int ->
                        onIntent(
                            PelnoVelReviewIntent.SetScore(dimension, value)
                        )
                    }
                }
            )
            PAGE_NPS -> PelnoVelReviewSingleChoicePage(
                titleRes = R.string.blind_box_review_q3_title,
                selected = state.draft.nps,
                options = npsOptions(),
                onSelect = remember(onIntent) {
                    { value: Int -> onIntent(PelnoVelReviewIntent.SelectNps(value)) }
                }
            )
            // The liked state is the set of uids in the draft. A tap sends ToggleLikedUid, and a
            // row changes its icon only after the state's likedUids changes.
            PAGE_TABLEMATES -> PelnoVelReviewTablematesPage(
                tablemates = state.tablemates,
                likedUids = state.draft.likedUids,
                onToggle = remember(onIntent) {
                    { uid: String -> onIntent(PelnoVelReviewIntent.ToggleLikedUid(uid)) }
                }
            )
            // The field is controlled entirely by the state: it shows draft.comment, and every
            // edit goes through UpdateComment.
            PAGE_COMMENT -> PelnoVelReviewCommentPage(
                comment = state.draft.comment,
                onCommentChange = remember(onIntent) {
                    { value: String -> onIntent(PelnoVelReviewIntent.UpdateComment(value)) }
                }
            )
        }
    }
}

/**
 * The title is cut to two lines with an ellipsis. The subtitle and the 5dp gap above it appear
 * only when subTitleRes is given, and only the tablemates page passes one.
 */
@Composable
private fun PelnoVelReviewQuestionHeader(
    @StringRes titleRes: Int,
    @StringRes subTitleRes: Int? = null
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = titleRes),
            color = colorResource(CoreR.color.text_title),
            style = titleStyle28Bold(),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
        if (subTitleRes != null) {
            Spacer(modifier = Modifier.height(5.dp))
            Text(
                text = stringResource(id = subTitleRes),
                color = colorResource(CoreR.color.text_title),
                style = titleStyle13()
            )
        }
    }
}

/**
 * Draws the header and then one pill row per option. A row is highlighted when its value equals
 * selected, so a null selected highlights none, and two options with the same value would both
 * highlight.
 */
@Composable
private fun PelnoVelReviewSingleChoicePage(
    @StringRes titleRes: Int,
    selected: Int?,
    options: List<ReviewOption>,
    onSelect: (Int) -> Unit
) {
    PelnoVelReviewQuestionHeader(titleRes = titleRes)
    Spacer(modifier = Modifier.height(35.dp))
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        options.forEach { option: ReviewOption ->
            PelnoVelReviewSingleChoiceRow(
                label = stringResource(id = option.labelRes),
                selected = selected == option.value,
                onClick = remember(onSelect, option) { { onSelect(option.value) } }
            )
        }
    }
}

/**
 * A selected row gets a tinted fill, a 2dp accent border and bold accent text; an unselected row
 * gets a white fill and a 0.5dp light border. RoundedCornerShape(50) means 50 percent corners,
 * which turns the 49dp-tall row into a full pill.
 */
@Composable
private fun PelnoVelReviewSingleChoiceRow(
    label: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(49.dp)
            .background(
                color = colorResource(if (selected) CoreR.color.c_F1F0FF else CoreR.color.mainWhite),
                shape = RoundedCornerShape(50)
            )
            .border(
                width = if (selected) 2.dp else 0.5.dp,
                color = colorResource(
                    if (selected) CoreR.color.main_new_purple else CoreR.color.color_f2f2f6
                ),
                shape = RoundedCornerShape(50)
            )
            .onClick(onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = label,
            color = colorResource(if (selected) CoreR.color.main_new_purple else CoreR.color.text_title),
            style = if (selected) titleStyle15Bold() else titleStyle15(),
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Draws five labeled star rows in a fixed order. Each row's remembered lambda binds its own
 * dimension, so ReviewStarRatingBar only has to report the star number.
 */
@Composable
private fun PelnoVelReviewScorePage(
    flow: Int,
    venue: Int,
    tablemates: Int,
    atmosphere: Int,
    icebreak: Int,
    onScoreChange: (PelnoVelReviewScoreDimension, Int) -> Unit
) {
    PelnoVelReviewQuestionHeader(titleRes = R.string.blind_box_review_q2_title)
    Spacer(modifier = Modifier.height(43.dp))
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 40.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        PelnoVelReviewScoreRow(
            label = stringResource(id = R.string.blind_box_review_score_flow),
            score = flow,
            onScore = remember(onScoreChange) {
                { value: Int -> onScoreChange(SCORE_DIMENSION_FLOW, value) }
            }
        )
        PelnoVelReviewScoreRow(
            label = stringResource(id = R.string.blind_box_review_score_venue),
            score = venue,
            onScore = remember(onScoreChange) {
                { value: Int -> onScoreChange(SCORE_DIMENSION_VENUE, value) }
            }
        )
        PelnoVelReviewScoreRow(
            label = stringResource(id = R.string.blind_box_review_score_tablemates),
            score = tablemates,
            onScore = remember(onScoreChange) {
                { value: Int -> onScoreChange(SCORE_DIMENSION_TABLEMATES, value) }
            }
        )
        PelnoVelReviewScoreRow(
            label = stringResource(id = R.string.blind_box_review_score_atmosphere),
            score = atmosphere,
            onScore = remember(onScoreChange) {
                { value: Int -> onScoreChange(SCORE_DIMENSION_ATMOSPHERE, value) }
            }
        )
        PelnoVelReviewScoreRow(
            label = stringResource(id = R.string.blind_box_review_score_icebreak),
            score = icebreak,
            onScore = remember(onScoreChange) {
                { value: Int -> onScoreChange(SCORE_DIMENSION_ICEBREAK, value) }
            }
        )
    }
}

@Composable
private fun PelnoVelReviewScoreRow(
    label: String,
    score: Int,
    onScore: (Int) -> Unit
) {
    // The row has a fixed 288dp width. The five stars are measured first, and a long label is cut
    // to one line with an ellipsis in the remaining space.
    Row(
        modifier = Modifier.width(288.dp),
        horizontalArrangement = Arrangement.spacedBy(30.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight with fill = false lets a short label keep its own width instead of stretching,
        // while a long label is limited to the space left after the stars and the 30dp gap.
        Text(
            text = label,
            modifier = Modifier.weight(1f, fill = false),
            color = colorResource(CoreR.color.text_title),
            style = titleStyle15(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        ReviewStarRatingBar(
            rating = score,
            onRate = onScore
        )
    }
}

/**
 * The comment is capped at 50 characters: every edit is cut with take(50) before it reaches
 * onCommentChange. Example: pasting 60 characters into an empty field sends only the first 50. The
 * counter's 50 is a separate literal and must be changed together with the cap.
 */
@Composable
private fun PelnoVelReviewCommentPage(
    comment: String,
    onCommentChange: (String) -> Unit
) {
    PelnoVelReviewQuestionHeader(titleRes = R.string.blind_box_review_q5_title)
    Spacer(modifier = Modifier.height(27.dp))
    // The padding comes last, so it insets only the content inside the drawn background and the
    // 2dp purple border, which both span the full 164dp box.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 25.dp)
            .height(164.dp)
            .shadow(6.dp, 16.dp, colorResource(CoreR.color.mainBlack8))
            .background(
                color = colorResource(CoreR.color.mainWhite),
                shape = RoundedCornerShape(16.dp)
            )
            .border(
                width = 2.dp,
                color = colorResource(CoreR.color.main_new_purple),
                shape = RoundedCornerShape(16.dp)
            )
            .padding(start = 20.dp, top = 17.dp, end = 20.dp, bottom = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the text area all the height left over in the fixed 164dp box once the
        // counter row is measured.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // The field shows the comment from the state rather than local text, so an edit
            // appears only once the new comment comes back. ImeAction.Done sets the keyboard's
            // action key, and no keyboardActions is given here.
            BasicTextField(
                value = comment,
                onValueChange = remember(onCommentChange) {
                    { value: String -> onCommentChange(value.take(50)) }
                },
                modifier = Modifier.fillMaxSize(),
                textStyle = titleStyle15().copy(
                    color = colorResource(CoreR.color.text_title)
                ),
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Done
                ),
                cursorBrush = SolidColor(
                    value = colorResource(CoreR.color.main_new_purple)
                )
            )
            // The hint is a separate Text stacked at the top-left over the field, and it is shown
            // only while the comment is empty.
            if (comment.isEmpty()) {
                Text(
                    text = stringResource(id = R.string.blind_box_review_comment_hint),
                    color = colorResource(CoreR.color.text_subsidiary),
                    style = titleStyle15()
                )
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Spacer(modifier = Modifier.weight(1f))
            // The format arguments are the current length and the limit 50. length counts UTF-16
            // chars, the same unit that take(50) cuts by.
            Text(
                text = stringResource(
                    id = R.string.blind_box_review_comment_count,
                    comment.length,
                    50
                ),
                color = colorResource(CoreR.color.text_subsidiary),
                style = titleStyle13()
            )
            // The clear icon appears only when there is text, and it sends an empty comment
            // through the same callback as typing.
            if (comment.isNotEmpty()) {
                Spacer(modifier = Modifier.width(7.dp))
                Image(
                    painter = painterResource(R.drawable.icon_input_clear),
                    contentDescription = null,
                    modifier = Modifier
                        .size(15.dp)
                        .onClick {
                            onCommentChange("")
                        }
                )
            }
        }
    }
}

/**
 * This is an extension on ColumnScope so the list can take weight(1f) of the calling column in
 * PelnoVelReviewPage. With no tablemates it shows an empty message and returns before the list is
 * composed.
 */
@Composable
private fun ColumnScope.PelnoVelReviewTablematesPage(
    tablemates: List<PelnoVelTablemateUser>,
    likedUids: Set<String>,
    onToggle: (String) -> Unit
) {
    PelnoVelReviewQuestionHeader(
        titleRes = R.string.blind_box_review_q4_title,
        subTitleRes = R.string.blind_box_review_q4_subtitle
    )
    Spacer(modifier = Modifier.height(26.dp))
    if (tablemates.isEmpty()) {
        Text(
            text = stringResource(id = R.string.blind_box_review_tablemates_empty),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 40.dp, vertical = 12.dp),
            color = colorResource(CoreR.color.text_second_subtitle),
            style = titleStyle13()
        )
        return
    }
    // weight(1f) limits the list to the space left below the header, so it scrolls instead of
    // overflowing. Its bottom padding keeps the last rows above the bottom button.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .padding(
                start = 20.dp,
                end = 20.dp,
                bottom = REVIEW_BOTTOM_BUTTON_HEIGHT +
                    REVIEW_BOTTOM_BUTTON_BOTTOM_PADDING +
                    TABLEMATES_LIST_BUTTON_SPACING
            ),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Rows are keyed by uid, so uids must be unique: LazyColumn throws on a repeated key. The
        // keys also keep each row tied to its user when the list changes.
        items(tablemates, key = { user: PelnoVelTablemateUser -> user.uid }) { user: PelnoVelTablemateUser ->
            PelnoVelReviewTablemateItem(
                user = user,
                selected = likedUids.contains(user.uid),
                onClick = { onToggle(user.uid) }
            )
        }
    }
}

/**
 * The whole row is clickable. Only the trailing icon changes with selected, while the fill and
 * border stay the same, and the name takes all the width between the avatar and the icon.
 */
@Composable
fun PelnoVelReviewTablemateItem(
    user: PelnoVelTablemateUser,
    selected: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(49.dp)
            .background(colorResource(CoreR.color.mainWhite), RoundedCornerShape(50))
            .border(0.5.dp, colorResource(CoreR.color.color_f2f2f6), RoundedCornerShape(50))
            .onClick(onClick)
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = netImagePainterWithAvatar(user.avatar, user.gender),
            contentDescription = null,
            modifier = Modifier
                .size(29.dp)
                .clip(RoundedCornerShape(50)),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = user.name,
            modifier = Modifier.weight(1f),
            color = colorResource(CoreR.color.text_title),
            style = titleStyle15Bold(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Image(
            painter = painterResource(
                if (selected) R.drawable.user_use_item_select else R.drawable.user_use_item_un_select
            ),
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
    }
}

/**
 * Star n is filled when n <= rating, so a rating of 0 shows none and any rating above 5 shows all
 * five. Tapping star n sends n, so tapping the star equal to the current rating sends the same
 * value again rather than clearing it.
 */
@Composable
private fun ReviewStarRatingBar(
    rating: Int,
    onRate: (Int) -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(17.dp),
        verticalAlignment = Alignment.Top
    ) {
        repeat(MAX_SCORE) { index: Int ->
            val star = index + 1
            ReviewScoreStar(
                filled = star <= rating,
                onClick = remember(onRate, star) { { onRate(star) } }
            )
        }
    }
}

/**
 * Draws one star as a Canvas path, filled yellow or gray. The draw lambda is remembered by color,
 * so it changes only when filled changes, and the path is rebuilt on each draw.
 */
@Composable
private fun ReviewScoreStar(
    filled: Boolean,
    onClick: () -> Unit
) {
    val color = colorResource(
        if (filled) CoreR.color.supplementary_yellow else CoreR.color.c_D7D7DF
    )
    Canvas(
        modifier = Modifier
            .size(24.dp)
            .onClick(onClick),
        onDraw = remember(color) {
            {
                val center = Offset(size.width / 2f, size.height / 2f)
                // The star fits the smaller side of the canvas. On the 24dp canvas the outer
                // radius is 12dp and the inner radius is 0.46 of that, about 5.5dp.
                val outerRadius = size.minDimension / 2f
                val innerRadius = outerRadius * 0.46f
                // Vertices alternate between the outer and inner radius, starting at the top.
                val path = Path().apply {
                    repeat(STAR_POINT_COUNT * 2) { pointIndex: Int ->
                        val radius = if (pointIndex % 2 == 0) outerRadius else innerRadius
                        // Each step is pi/5, which is 36 degrees, and the minus pi/2 puts point 0
                        // straight up because screen y grows downward. Example: pointIndex 0 gives
                        // -90 degrees, so y = center.y - outerRadius, the top tip; pointIndex 1
                        // lies at -54 degrees on the inner radius.
                        val angle = pointIndex * Math.PI / STAR_POINT_COUNT - Math.PI / 2
                        val x = center.x + (radius * cos(angle)).toFloat()
                        val y = center.y + (radius * sin(angle)).toFloat()
                        if (pointIndex == 0) {
                            moveTo(x, y)
                        } else {
                            lineTo(x, y)
                        }
                    }
                    // close joins the tenth vertex back to the top tip, so the outline has ten
                    // edges.
                    close()
                }
                drawPath(path = path, color = color)
            }
        }
    )
}

/**
 * Option values run 1 to 3 in display order; these numbers are what SelectOverall carries and what
 * a selected row is matched against.
 */
private fun overallOptions(): List<ReviewOption> {
    return listOf(
        ReviewOption(1, R.string.blind_box_review_q1_option_exceed),
        ReviewOption(2, R.string.blind_box_review_q1_option_match),
        ReviewOption(3, R.string.blind_box_review_q1_option_below)
    )
}

/**
 * NPS options use the same values 1 to 3 as the overall question, so the two answers are told
 * apart only by which intent carries them.
 */
private fun npsOptions(): List<ReviewOption> {
    return listOf(
        ReviewOption(1, R.string.blind_box_review_q3_option_recommend),
        ReviewOption(2, R.string.blind_box_review_q3_option_maybe),
        ReviewOption(3, R.string.blind_box_review_q3_option_no)
    )
}
