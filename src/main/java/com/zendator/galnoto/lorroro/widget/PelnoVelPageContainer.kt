/*
 * Shows a paged flow in a full-screen box. It clamps the current page into range, then slides
 * between pages in the direction of travel. A transparent title bar and a bottom bar from the
 * caller are layered over the pages. The top bar gets a one-based page number and can show a step
 * indicator, and its click goes to onBackClick. The previews render a five-page layout with the
 * indicator and a one-page layout without it.
 */
package com.zendator.galnoto.lorroro.widget

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeUiR
import ui.navigation.TitleBarWithSlot

/**
 * The enter and exit slides share this duration, so the old page leaves as the new one arrives.
 */
private const val PAGE_TRANSITION_DURATION_MS = 260

@Composable
fun PelnoVelPageContainer(
    currentPage: Int,
    totalPages: Int,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    @DrawableRes backIconRes: Int = R.drawable.back_black,
    showPageIndicator: Boolean = true,
    bottomBar: @Composable BoxScope.() -> Unit,
    content: @Composable (Int) -> Unit,
) {
    // When totalPages is zero or negative, the upper bound becomes 0, so coerceIn never gets a max
    // below its min. For example, currentPage 7 with totalPages 5 gives 4, and any page with
    // totalPages 0 gives 0.
    val safePage = currentPage.coerceIn(0, (totalPages - 1).coerceAtLeast(0))
    // Children draw in order, so the top bar and bottom bar stay above the sliding page content.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.activityBgLight)),
        contentAlignment = Alignment.TopStart
    ) {
        // Uses the clamped page as its state. When the index rises, the new page enters from the
        // right at a full-width offset and the old one leaves to the left. When it falls, both
        // directions reverse. clip = false lets pages draw outside the bounds while the size
        // changes.
        AnimatedContent(
            targetState = safePage,
            transitionSpec = {
                val forward = targetState > initialState

                slideInHorizontally(tween(PAGE_TRANSITION_DURATION_MS)) {
                    if (forward) it else -it
                } togetherWith
                        slideOutHorizontally(tween(PAGE_TRANSITION_DURATION_MS)) {
                            if (forward) -it else it
                        } using SizeTransform(clip = false)
            },
            label = "PelnoVelQuestionPageTransition"
        ) { page ->
            content(page)
        }
        // Adds one for display, so page index 2 shows as step 3. totalPages is passed as given,
        // not clamped.
        PelnoVelQuestionTopBar(
            currentPage = safePage + 1,
            totalPages = totalPages,
            onBackClick = onBackClick,
            modifier = Modifier.align(Alignment.TopStart),
            backIconRes = backIconRes,
            showPageIndicator = showPageIndicator
        )
        // Runs in BoxScope, so the caller can place the bar with align, as the preview does with
        // BottomEnd.
        bottomBar()
    }
}

@Composable
private fun PelnoVelQuestionTopBar(
    currentPage: Int,
    totalPages: Int,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    @DrawableRes backIconRes: Int = R.drawable.back_black,
    showPageIndicator: Boolean = true,
) {
    // The title is empty and the background transparent, so the page behind shows through. The
    // indicator is composed only when showPageIndicator is true.
    TitleBarWithSlot(
        title = "",
        modifier = modifier,
        backgroundColor = Color.Transparent,
        leftIconRes = backIconRes,
        rightContent = {
            if (showPageIndicator) {
                // Keeps the indicator 35dp from the trailing edge.
                Box(modifier = Modifier.padding(end = 35.dp)) {
                    PelnoVelStepIndicator(
                        currentStep = currentPage,
                        totalPages = totalPages
                    )
                }
            }
        },
        onClick = onBackClick,
    )
}

@Composable
@Preview(
    showBackground = true,
    heightDp = 812,
    widthDp = 375,
    uiMode = android.content.res.Configuration.UI_MODE_NIGHT_NO
)
/**
 * Previews step 1 of 5 with the indicator showing.
 */
private fun PelnoVelPageContainerFirstPagePreview() {
    PelnoVelPageContainerPreview(currentPage = 0)
}

@Preview(
    showBackground = true,
    heightDp = 812,
    widthDp = 375,
    name = "关闭-无页码",
    uiMode = android.content.res.Configuration.UI_MODE_NIGHT_NO
)
@Composable
private fun PelnoVelPageContainerWithoutIndicatorPreview() {
    // Previews a single page with a close icon, no indicator and a confirm label.
    PelnoVelPageContainerPreview(
        currentPage = 0,
        showPageIndicator = false
    )
}

@Composable
private fun PelnoVelPageContainerPreview(
    currentPage: Int,
    showPageIndicator: Boolean = true,
) {
    // The flag switches the page count (5 or 1), the icon and the button text together, so each
    // preview stays consistent.
    PelnoVelPageContainer(
        currentPage = currentPage,
        totalPages = if (showPageIndicator) 5 else 1,
        onBackClick = {},
        backIconRes = if (showPageIndicator) R.drawable.back_black else R.drawable.close_black,
        showPageIndicator = showPageIndicator,
        bottomBar = {
            PelnoVelBottomButton(
                text = stringResource(
                    id = if (showPageIndicator) {
                        ComposeUiR.string.blind_box_preference_next
                    } else {
                        ComposeUiR.string.confirm_text
                    }
                ),
                enabled = true,
                onClick = {},
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 30.dp, bottom = 35.dp)
            )
        }
    ) { page ->
        PelnoVelPageContainerPreviewContent(page)
    }
}
