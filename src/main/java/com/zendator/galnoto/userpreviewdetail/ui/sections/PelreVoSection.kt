/*
 * Draws a profile block from a BlockData.PelreVo. It shows a header with a title and an optional
 * pill button, then a cover image with a type name beside a column of signed percentage bars.
 * PelreVoSection passes the percents list to PelreVoPercent, which draws one ProfileLovePercentBar
 * per entry. Each bar gets its colour and label from two index-based lookups, so a value's
 * position in the list decides what it means. The sign of a value picks one of two opposing
 * labels, and its absolute value sets both the shown number and the bar length.
 */
package com.zendator.galnoto.userpreviewdetail.ui.sections

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle12BoldFixed
import com.zendator.core.theme.titleStyle14BoldFixed
import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.userpreviewdetail.model.BlockData
import com.zendator.galnoto.userpreviewdetail.ui.SectionTitle
import kotlin.math.abs

@Composable
private fun PelreVoControlButton(isMyself: Boolean, onClick: () -> Unit) {
    // Clip comes before background so the purple fill takes the rounded shape. A 360dp corner
    // radius is far more than half of this short row's height, so both ends come out fully round.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(360.dp))
            .background(colorResource(CoreR.color.main_new_purple))
            .onClick(onClick)
            .padding(horizontal = 10.dp, vertical = 3.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The label text is the only thing isMyself changes here. The same flag is also sent back
        // through the click callback.
        Text(
            text = stringResource(if (isMyself) R.string.love_test_control_look_mine else R.string.love_test_control_look_other),
            style = titleStyle12BoldFixed().copy(color = colorResource(CoreR.color.mainWhiteAlways))
        )
        Spacer(modifier = Modifier.width(4.dp))
        Image(
            painter = painterResource(R.drawable.edit_info_comment_arrow),
            modifier = Modifier,
            contentDescription = null
        )

    }
}

@Composable
private fun PelreVoPercent(percents: List<Int>) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The index is passed along with the value because the bar's colour and label depend on
        // its position. Any entry past the third falls into the else branches of both lookups, so
        // it reuses the third entry's colour and labels.
        percents.forEachIndexed { index, i ->
            ProfileLovePercentBar(index, i)
        }
    }
}


@Composable
fun PelreVoSection(
    test: BlockData.PelreVo, onControlClick: (Boolean) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp, end = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            SectionTitle(
                R.drawable.recommend_love_test,
                stringResource(R.string.action_love_test),
                Modifier.weight(1f)
            )
            // The button is drawn only when showControl is set. The callback receives isMyself, so
            // the caller can tell which label the user saw when they tapped it.
            if (test.showControl) {
                PelreVoControlButton(test.isMyself) {
                    onControlClick(test.isMyself)
                }
            }
        }

        Spacer(Modifier.size(0.dp, 30.dp))

        Row(
            modifier = Modifier.padding(start = 29.dp, end = 40.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {

            Column(
                modifier = Modifier.padding(top = 4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(test.coverRes),
                    modifier = Modifier.size(98.dp),
                    contentDescription = null
                )

                Text(
                    text = test.typeName,
                    style = titleStyle14BoldFixed(),
                )
            }
            Spacer(Modifier.width(23.dp))
            // weight(1f) gives the bars all the width left after the cover column and the 23dp
            // spacer. The fractional bar widths below are measured against this remaining width.
            Box(
                modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart
            ) {
                PelreVoPercent(test.percents)
            }
        }


    }
}

@Composable
@Preview(showBackground = true, backgroundColor = 0xFFF4F7FF)
private fun PelreVoSectionPreview() {
    // The negative middle value shows the sign handling. It renders as the second label for index
    // 1 followed by "55%", and its bar fills 0.55 of the width.
    val test = BlockData.PelreVo(
        coverRes = R.drawable.ic_love_test_profile_type_0,
        typeName = "新浪潮诗人",
        percents = listOf(35, -55, 10),
        isMyself = false,
        showControl = true,
    )
    PelreVoSection(
        test = test,
        onControlClick = {}
    )
}

@Composable
private fun ProfileLovePercentBar(percentIndex: Int, percent: Int) {
    // The colour is chosen once and shared by the label text and the bar, so both match.
    val color = colorResource(pelreVoPercentColorRes(percentIndex))
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start
        ) {
            // The label resource depends on the sign, while only the magnitude is printed. For
            // example, index 0 with 35 gives the first index-0 label followed by "35%". Zero is
            // not positive, so it takes the second label of the pair.
            Text(
                text = stringResource(
                    pelreVoPercentLabelRes(percentIndex, percent)
                ) + abs(percent) + "%", style = titleStyle12BoldFixed().copy(color = color)
            )
        }

        Box(
            modifier = Modifier
                .padding(top = 2.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // The bar width is the magnitude over 100. For example, 35 or -35 both fill 0.35 of
            // the row, and 100 fills all of it. CircleShape rounds the 8dp-high bar into a
            // capsule.
            Spacer(
                Modifier
                    .fillMaxWidth(fraction = abs(percent) / 100f)
                    .height(8.dp)
                    .background(color, CircleShape)
                    .align(Alignment.TopStart)
            )
        }
    }
}

/**
 * Indexes 0 and 1 map to their own colours. Every other index, including negative ones, gets the
 * third colour.
 */
@ColorRes
fun pelreVoPercentColorRes(percentIndex: Int): Int = when (percentIndex) {
    0 -> CoreR.color.love_test_percent_romantic
    1 -> CoreR.color.love_test_percent_independent
    else /* 2 */ -> CoreR.color.love_test_percent_modern
}


/**
 * A strictly positive percent picks the first label of the pair for its index, and zero or a
 * negative percent picks the second. As with the colours, any index other than 0 or 1 uses the
 * third pair.
 */
@StringRes
fun pelreVoPercentLabelRes(percentIndex: Int, percent: Int): Int = when (percentIndex) {
    0 -> if (percent > 0) R.string.love_test_percent_romantic
    else R.string.love_test_percent_rational

    1 -> if (percent > 0) R.string.love_test_percent_independent
    else R.string.love_test_percent_dependent

    else /* 2 */ -> if (percent > 0) R.string.love_test_percent_modern
    else R.string.love_test_percent_traditional
}
