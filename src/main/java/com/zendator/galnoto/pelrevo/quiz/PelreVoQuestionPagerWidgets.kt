/*
 * Jetpack Compose building blocks for a paged question screen: a top bar with a page counter and a
 * close button, a scrollable card showing one question with its options, a lettered option row,
 * and a bottom navigation bar. Every composable here is stateless apart from the card's scroll
 * position. The selected option, the current page and the button flags all come from the caller
 * through parameters. Clicks only report back through the lambdas. The card passes each option's
 * index down, and a tap on an option comes back to the caller as onChoose(question, index).
 */
package com.zendator.galnoto.pelrevo.quiz

import com.zendator.core.ext.getColor
import com.zendator.core.ext.onClickWithRipple
import com.zendator.core.ext.shadowWithColor
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as GalnotoR
import com.zendator.galnoto.data.bean.pelrevo.PelreVoQuestionBean
import com.zendator.core.widget.text.UnderlinedText
import androidx.compose.ui.text.style.TextAlign
import app.theme.TitleStyles

/**
 * Shows the previous button on the left and the next or finish button on the right, driven only by
 * the three flags. Because finish sits in an else-if branch, it appears only when hasNext is
 * false. If hasNext and hasFinish are both true, only next is shown. If all three flags are false,
 * the row holds just the spacer.
 */
@Composable
fun PelreVoQuestionBottomBar(
    hasPrevious: Boolean,
    hasNext: Boolean,
    hasFinish: Boolean,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    onFinish: () -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 40.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (hasPrevious) {
            // The 37.5dp start padding comes before onClick, so it lies outside the tap area. The
            // background, border and inner padding come after it, so the whole drawn pill is
            // clickable.
            Row(
                modifier = Modifier
                    .padding(start = 37.5.dp)
                    .onClick(onPrevious)
                    .background(R.color.mainWhite.getColor(), CircleShape)
                    .border(0.5.dp, R.color.color_eaeaf0.getColor(), CircleShape)
                    .padding(vertical = 6.dp)
                    .padding(start = 10.dp, end = 16.dp),
            ) {
                Image(
                    painter = painterResource(GalnotoR.drawable.ic_love_test_question_previous),
                    contentDescription = "",
                    modifier = Modifier
                        .size(12.dp)
                        .align(Alignment.CenterVertically),
                )
                Text(
                    text = "上一题",
                    modifier = Modifier
                        .padding(start = 2.dp)
                        .align(Alignment.CenterVertically),
                    color = R.color.text_subtitle.getColor(),
                    style = TitleStyles.titleStyle14(),
                )
            }
        }
        // The weighted spacer takes all leftover width, so next or finish stays pinned to the
        // right edge even when the previous button is hidden.
        Spacer(modifier = Modifier.weight(1f))
        if (hasNext) {
            Row(
                modifier = Modifier
                    .padding(end = 37.5.dp)
                    .onClick(onNext)
                    .background(R.color.mainWhite.getColor(), CircleShape)
                    .border(0.5.dp, R.color.color_eaeaf0.getColor(), CircleShape)
                    .padding(vertical = 6.dp)
                    .padding(start = 16.dp, end = 10.dp),
            ) {
                Text(
                    text = "下一题",
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = R.color.text_subtitle.getColor(),
                    style = TitleStyles.titleStyle14(),
                )
                Image(
                    painter = painterResource(GalnotoR.drawable.ic_love_test_question_next),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 2.dp)
                        .size(12.dp)
                        .align(Alignment.CenterVertically),
                )
            }
        } else if (hasFinish) {
            // The coloured shadow is applied before the background and border so it is drawn
            // beneath them. A 360dp corner radius turns the box into a full pill at any text
            // height.
            Box(
                modifier = Modifier
                    .padding(end = 32.5.dp)
                    .onClick(onFinish)
                    .shadowWithColor(20.dp, 360.dp, colorResource(R.color.color_c4bbff))
                    .background(Color(0xFF6F58E2), RoundedCornerShape(360.dp))
                    .border(4.dp, R.color.main_new_purple.getColor(), RoundedCornerShape(360.dp)),
            ) {
                Text(
                    text = "完成测试，查看结果",
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = 16.dp, vertical = 14.dp),
                    color = R.color.mainWhiteAlways.getColor(),
                    style = TitleStyles.titleStyle14(),
                )
            }
        }
    }
}

/**
 * Marks as selected the option whose position equals selectedIndex. A value outside 0 until
 * options.size, such as -1, leaves every option unselected. Tapping an option changes nothing
 * here: the highlight moves only when the caller recomposes the card with a new selectedIndex.
 */
@Composable
fun PelreVoQuestionPagerCard(
    questionBean: PelreVoQuestionBean,
    selectedIndex: Int,
    onChoose: (PelreVoQuestionBean, Int) -> Unit,
) {
    // Remembered per card, so each question keeps its own scroll offset while it stays composed,
    // and long option lists scroll inside the page.
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState),
    ) {
        UnderlinedText(
            questionBean.question,
            Modifier
                .padding(top = 37.dp)
                .padding(horizontal = 47.5.dp)
                .fillMaxWidth(),
            TitleStyles.titleStyle20(),
            TextAlign.Center,
            R.color.session_match_expire_title_color.getColor(),
            10.dp,
        )
        // The index passed down sets the badge letter, the badge colour and the top spacing of
        // each option, besides being echoed back through onChoose.
        questionBean.options.forEachIndexed { index, option ->
            PelreVoQuestionPagerOption(
                content = option,
                index = index,
                selected = index == selectedIndex,
                onClick = { onChoose(questionBean, index) },
            )
        }
    }
}

/**
 * Box stacks its children at the top-start corner, so the letter badge declared after the Column
 * is drawn over the option's top-left corner. The first option gets a 30dp gap below the question;
 * later ones get 14dp.
 */
@Composable
fun PelreVoQuestionPagerOption(
    content: String,
    index: Int,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .padding(horizontal = 32.5.dp)
            .padding(top = if (index == 0) 30.dp else 14.dp)
            .onClick(onClick),
    ) {
        Column {
            // The selected state changes both this background and the text colour below, while the
            // 5dp border stays the same either way.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(if (selected) R.color.color_c4bbff_30.getColor() else R.color.mainWhite.getColor())
                    .border(5.dp, R.color.color_c4bbff.getColor())
                    .padding(horizontal = 30.dp, vertical = 16.dp),
            ) {
                Text(
                    text = content,
                    modifier = Modifier.align(Alignment.Center),
                    color = if (selected) Color(0xFF7D77D8) else R.color.text_subtitle.getColor(),
                    style = TitleStyles.titleStyle14(),
                )
            }
            // A 5dp strip under the option box, inset 5dp on each side. Because alpha is applied
            // before background, the strip's colour is drawn at 40 percent opacity.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 5.dp)
                    .height(5.dp)
                    .alpha(0.4f)
                    .background(R.color.color_c4bbff_30.getColor()),
            )
        }
        // Letter badge: the white outer box shows as an offset edge behind the coloured square
        Box(
            modifier = Modifier
                .size(25.dp)
                .background(R.color.mainWhite.getColor()),
        ) {
            // The 5dp end and bottom padding shrinks the coloured square to 20dp inside the 25dp
            // white box. This leaves the white edge visible on the right and bottom.
            Box(
                modifier = Modifier
                    .padding(end = 5.dp, bottom = 5.dp)
                    .fillMaxSize()
                    .background(
                        when (index) {
                            // Colours are fixed for indices 0 to 3; every index from 4 upward
                            // shares the else colour.
                            0 -> Color(0xFFABE0FF)
                            1 -> Color(0xFFAC9AFF)
                            2 -> Color(0xFFFFD286)
                            3 -> Color(0xFFC686FF)
                            else -> Color(0xFF9286FF)
                        }
                    ),
            ) {
                // The letter is the character code of 'A' plus the index. For example, index 2
                // gives 65 + 2 = 67, which is 'C'.
                Text(
                    text = ('A'.code + index).toChar().toString(),
                    modifier = Modifier.align(Alignment.Center),
                    color = R.color.mainWhite.getColor(),
                    style = TitleStyles.titleStyle11(),
                )
            }
        }
    }
}

/**
 * Reading pagerState.currentPage during composition makes this bar recompose whenever the pager
 * settles on a new page. The number after the icon is whatever the caller passes as index; nothing
 * here derives it from the pager.
 */
@Composable
fun PelreVoQuestionTopBar(
    pagerState: PagerState,
    index: Int,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .background(R.color.activityBgLight.getColor()),
    ) {
        // This shows currentPage + 1, and the index parameter appears after the icon.
        Text(
            text = (pagerState.currentPage + 1).toString(),
            modifier = Modifier
                .padding(start = 44.dp)
                .align(Alignment.CenterVertically),
            color = R.color.text_subtitle.getColor(),
            style = TitleStyles.titleStyle14(),
        )
        Image(
            painter = painterResource(GalnotoR.drawable.ic_love_test_question_no_split),
            contentDescription = "",
            modifier = Modifier
                .padding(start = 2.dp)
                .size(12.dp)
                .align(Alignment.CenterVertically),
        )
        Text(
            text = index.toString(),
            modifier = Modifier
                .padding(start = 2.dp)
                .align(Alignment.CenterVertically),
            color = R.color.text_subtitle.getColor(),
            style = TitleStyles.titleStyle14(),
        )
        // Pushes the close icon to the far end of the row.
        Spacer(modifier = Modifier.weight(1f))
        // The 16dp end padding sits outside the ripple. The 12dp padding after the click modifier
        // is inside it, so the tappable square is 20 + 2 × 12 = 44dp while the icon draws at 20dp.
        // The alpha of 0.6 dims only the icon.
        Image(
            painter = painterResource(R.drawable.close_black),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 16.dp)
                .onClickWithRipple(rippleColor = R.color.pressColor.getColor(), onClick = onClick)
                .padding(12.dp)
                .size(20.dp)
                .alpha(0.6f),
        )
    }
}
