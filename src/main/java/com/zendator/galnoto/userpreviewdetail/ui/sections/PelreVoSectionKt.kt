/*
 * Renders a love test result section: a title row with an optional control pill, then a cover
 * image and type name beside a column of labelled percent bars. PelreVoSection reads all data from
 * BlockData.PelreVo and hands the percent list to PelreVoPercent, which draws one
 * ProfileLovePercentBar per entry. Each bar's list position picks its color through
 * percentColorRes and its label through percentTextRes. Taps on the pill go to onControlClick with
 * the block's isMyself flag, so the caller decides what happens next.
 */
package com.zendator.galnoto.userpreviewdetail.ui.sections

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.userpreviewdetail.model.BlockData
import com.zendator.galnoto.userpreviewdetail.ui.SectionTitle
import com.zendator.core.theme.titleStyle12BoldFixed
import com.zendator.core.theme.titleStyle14BoldFixed
import kotlin.math.abs

/**
 * isMyself only switches the label text between the two strings; the click is forwarded unchanged
 * to onClick.
 */
@Composable
private fun PelreVoControlButton(isMyself: Boolean, onClick: () -> Unit) {
    // Clipping comes before background so the purple fill follows the rounded shape; a 360.dp
    // corner radius is far larger than the pill's height, so both ends come out fully round.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(360.dp))
            .background(colorResource(CoreR.color.main_new_purple))
            .onClick { onClick() }
            .padding(horizontal = 10.dp, vertical = 3.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(
                if (isMyself) {
                    R.string.love_test_control_look_mine
                } else {
                    R.string.love_test_control_look_other
                }
            ),
            style = titleStyle12BoldFixed().copy(
                color = colorResource(CoreR.color.mainWhiteAlways)
            )
        )
        Spacer(Modifier.width(4.dp))
        Image(
            painter = painterResource(R.drawable.edit_info_comment_arrow),
            contentDescription = null
        )
    }
}

@Composable
private fun PelreVoPercent(percents: List<Int>) {
    Column {
        // Bars are drawn in list order and the index is passed through, so position 0 and 1 get
        // their own colors and labels while every later position shares the third pair; an empty
        // list draws no bars.
        percents.forEachIndexed { index, percent ->
            ProfileLovePercentBar(index, percent)
        }
    }
}

@Composable
fun PelreVoSection(test: BlockData.PelreVo, onControlClick: (Boolean) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp, end = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight makes the title take all width the button does not use, which pushes the
            // button to the end of the row.
            SectionTitle(
                iconRes = R.drawable.recommend_love_test,
                title = stringResource(R.string.action_love_test),
                modifier = Modifier.weight(1f)
            )
            if (test.showControl) {
                // The lambda passes the same isMyself value that chose the button label, so the
                // caller learns which case was shown.
                PelreVoControlButton(isMyself = test.isMyself) { onControlClick(test.isMyself) }
            }
        }
        // A zero width makes this a vertical gap only.
        Spacer(Modifier.size(0.dp, 30.dp))
        Row(
            modifier = Modifier.padding(start = 29.dp, end = 40.dp)
        ) {
            Column(
                modifier = Modifier.padding(top = 4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(test.coverRes),
                    contentDescription = null,
                    modifier = Modifier.size(98.dp)
                )
                Text(
                    text = test.typeName,
                    style = titleStyle14BoldFixed()
                )
            }
            Spacer(Modifier.width(23.dp))
            // The weighted Box gives the bars the width left after the image column and spacer,
            // and each bar's fraction is measured against that width.
            Box(
                modifier = Modifier.weight(1f)
            ) {
                PelreVoPercent(test.percents)
            }
        }
    }
}

// One labelled bar; the bar length is the absolute percent of the full width.
@Composable
private fun ProfileLovePercentBar(index: Int, percent: Int) {
    val barColor = colorResource(percentColorRes(index))
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp)
    ) {
        Row {
            Text(
                text = stringResource(percentTextRes(index, percent)) + abs(percent) + "%",
                style = titleStyle12BoldFixed().copy(color = barColor)
            )
        }
        Box(modifier = Modifier.padding(top = 2.dp).fillMaxWidth()) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth(abs(percent) / 100f)
                    .height(8.dp)
                    .background(barColor, CircleShape)
                    .align(Alignment.TopStart)
            )
        }
    }
}

/**
 * Any index other than 0 or 1 falls through to the modern color, which matches the else branch of
 * percentTextRes.
 */
fun percentColorRes(index: Int): Int {
    return when (index) {
        0 -> CoreR.color.love_test_percent_romantic
        1 -> CoreR.color.love_test_percent_independent
        else -> CoreR.color.love_test_percent_modern
    }
}

// The index picks the dimension, the sign of the percent picks which side of it is named.
fun percentTextRes(index: Int, percent: Int): Int {
    return when (index) {
        // A percent of exactly 0 is not greater than 0, so it takes the second label of the pair.
        0 -> if (percent > 0) R.string.love_test_percent_romantic else R.string.love_test_percent_rational
        1 -> if (percent > 0) R.string.love_test_percent_independent else R.string.love_test_percent_dependent
        else -> if (percent > 0) R.string.love_test_percent_modern else R.string.love_test_percent_traditional
    }
}
