/*
 * Shows a full-screen, swipeable help overlay with one of two three-page sets chosen by isRoutine,
 * and with each page's title and image picked by isFemale. A HorizontalPager takes the free
 * height, and below it sit a row of indicator dots driven by pagerState.currentPage and a
 * pill-shaped button. Both the outer column and the button pass onDismiss to the core onClick
 * extension. Beyond the pager position the overlay keeps no state, so the caller decides when it
 * is shown and removed.
 */
package com.zendator.galnoto.profileflow.ui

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
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.onClick
import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R

import app.theme.TitleStyles

/**
 * List order is the swipe order, and the dot row repeats pages.size times, so adding or removing
 * an entry changes both the page count and the number of dots.
 */
private val routineHelpPages = listOf(
    AnswerHelpPage(
        R.drawable.complete_basic_routine_help_female_1,
        R.drawable.complete_basic_routine_help_male_1,
        R.string.complete_basic_routine_help_female_1_title,
        R.string.complete_basic_routine_help_male_1_title
    ),
    AnswerHelpPage(
        R.drawable.complete_basic_routine_help_female_2,
        R.drawable.complete_basic_routine_help_male_2,
        R.string.complete_basic_routine_help_female_2_title,
        R.string.complete_basic_routine_help_male_2_title
    ),
    AnswerHelpPage(
        R.drawable.complete_basic_routine_help_female_3,
        R.drawable.complete_basic_routine_help_male_3,
        R.string.complete_basic_routine_help_female_3_title,
        R.string.complete_basic_routine_help_male_3_title
    )
)

/**
 * Same layout as the routine set with the wish resources, also three pages long, so the pager and
 * dots look the same in either mode.
 */
private val wishHelpPages = listOf(
    AnswerHelpPage(
        R.drawable.complete_basic_wish_help_female_1,
        R.drawable.complete_basic_wish_help_male_1,
        R.string.complete_basic_wish_help_female_1_title,
        R.string.complete_basic_wish_help_male_1_title
    ),
    AnswerHelpPage(
        R.drawable.complete_basic_wish_help_female_2,
        R.drawable.complete_basic_wish_help_male_2,
        R.string.complete_basic_wish_help_female_2_title,
        R.string.complete_basic_wish_help_male_2_title
    ),
    AnswerHelpPage(
        R.drawable.complete_basic_wish_help_female_3,
        R.drawable.complete_basic_wish_help_male_3,
        R.string.complete_basic_wish_help_female_3_title,
        R.string.complete_basic_wish_help_male_3_title
    )
)

@Composable
fun ProfileFlowAnswerHelpOverlay(
    isRoutine: Boolean,
    isFemale: Boolean,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both sets hold three entries, so pageCount is 3 whichever mode is chosen.
    val pages = if (isRoutine) routineHelpPages else wishHelpPages
    // The pager starts on page 0; currentPage from this state is what the dot row compares
    // against.
    val pagerState = rememberPagerState(pageCount = { pages.size })
    // One subtitle serves every page of the chosen set; only the title and image change per page.
    val subtitleRes = if (isRoutine) {
        R.string.complete_basic_routine_help_subtitle
    } else {
        R.string.complete_basic_wish_help_subtitle
    }

    // onDismiss is attached to the whole column as well as to the button below.
    Column(
        modifier = modifier
            .fillMaxSize()
            .onClick(onDismiss),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives the pager all height left after the dots, spacers and button, so the
        // lower controls keep fixed sizes and stay at the bottom.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) { page ->
            val item = pages[page]
            // BottomCenter pins each page's title, subtitle and image to the bottom of the pager
            // area, so shorter content sits just above the dots rather than at the top.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.BottomCenter
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Each page carries both gendered titles; isFemale picks one, the same way the
                    // image below is picked.
                    Text(
                        text = stringResource(if (isFemale) item.femaleTitleRes else item.maleTitleRes),
                        style = TitleStyles.titleStyle23Bold(),
                        color = colorResource(CoreR.color.mainWhiteAlways),
                        textAlign = TextAlign.Center
                    )
                    Text(
                        text = stringResource(subtitleRes),
                        modifier = Modifier.padding(top = 6.dp),
                        style = TitleStyles.titleStyle12(),
                        color = colorResource(CoreR.color.mainWhiteAlways),
                        textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.height(20.dp))
                    // FillWidth scales the image to the page width minus 22.5dp per side, and its
                    // height follows the aspect ratio. contentDescription is null because the
                    // title already carries the text.
                    Image(
                        painter = painterResource(if (isFemale) item.femaleImageRes else item.maleImageRes),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 22.5f.dp),
                        contentScale = ContentScale.FillWidth
                    )
                }
            }
        }

        // The gaps around the dots come from dimension resources rather than fixed dp values.
        Spacer(Modifier.height(dimensionResource(R.dimen.complete_help_point_top)))

        Row(
            horizontalArrangement = Arrangement.spacedBy(9.dp)
        ) {
            // One dot per page. On the second page currentPage is 1, so dot 1 is filled and dots 0
            // and 2 are drawn as rings.
            repeat(pages.size) { index ->
                AnswerHelpDot(isActive = pagerState.currentPage == index)
            }
        }

        Spacer(Modifier.height(dimensionResource(R.dimen.complete_help_point_bottom)))

        // Fixed width and height from dimension resources; clipping to CircleShape before
        // background makes the purple fill follow the pill outline.
        Box(
            modifier = Modifier
                .size(
                    width = dimensionResource(R.dimen.btn_common_w),
                    height = dimensionResource(R.dimen.btn_common_h)
                )
                .clip(CircleShape)
                .background(colorResource(CoreR.color.main_new_purple))
                .onClick(onDismiss),
            contentAlignment = Alignment.Center
        ) {
            // The same label resource is used for routine and wish modes.
            Text(
                text = stringResource(R.string.complete_basic_routine_help_enter),
                style = TitleStyles.titleStyle15Bold(),
                color = colorResource(CoreR.color.mainWhiteAlways)
            )
        }

        // Bottom spacing keeps the button off the screen edge.
        Spacer(Modifier.height(dimensionResource(R.dimen.complete_help_enter_bottom)))
    }
}

/**
 * Active and inactive dots share the 8dp size, one filled and one a 1dp ring, so the row width
 * stays the same as the page changes.
 */
@Composable
private fun AnswerHelpDot(isActive: Boolean) {
    val dotColor = colorResource(CoreR.color.mainWhiteAlways)
    if (isActive) {
        Box(
            modifier = Modifier
                .size(8.dp)
                .background(dotColor, CircleShape)
        )
    } else {
        Box(
            modifier = Modifier
                .size(8.dp)
                .border(
                    width = 1.dp,
                    color = dotColor,
                    shape = CircleShape
                )
        )
    }
}
