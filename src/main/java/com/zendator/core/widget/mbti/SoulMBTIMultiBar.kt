/*
 * Draws up to four stacked two-sided bars. Each row shows a left label and percentage, a rounded
 * track, then the right percentage and label. SoulMBTIMultiBar walks the label pairs by index and
 * reads the percents entry at that index. From it, it works out which side dominates, how wide the
 * fill is and which end it hangs from. The row colour comes from the holder built by
 * soulMBTIMultiBarColors. A transparent "100%" sits under each percentage so both text columns
 * keep one width and the tracks of all rows line up.
 */
package com.zendator.core.widget.mbti

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.zendator.core.theme.titleStyle14
import com.zendator.core.ui.R

/**
 * Default left/right type names, one pair per row in display order; used when the caller passes no
 * labelPairs.
 */
private val DefaultMbtiLabelPairs = listOf(
    "外倾" to "内倾",
    "抽象" to "具象",
    "理性" to "感性",
    "计划" to "随性"
)

/**
 * SoulMBTIMultiBar：
 * - 将最多 4 条占比轨道紧凑堆叠展示
 * - percents 为空：四行进度全隐藏，只显示两侧类型与轨道
 * - firstOnly=true：仅第 1 条显示占比，其它仅显示轨道与类型
 *
 * @param percents 每行左侧占比（0..100），右侧为 100 - 该值
 * @param firstOnly 仅显示第 1 条占比
 */
@Composable
fun SoulMBTIMultiBar(
    modifier: Modifier = Modifier,
    percents: IntArray? = null,
    firstOnly: Boolean = false,
    labelPairs: List<Pair<String, String>> = DefaultMbtiLabelPairs,
    colors: SoulMBTIMultiBarColors = soulMBTIMultiBarColors(),
    barHeight: Dp = 20.dp,
    columnSpacing: Dp = 24.dp,
    rowSpacing: Dp = 4.dp,
    spacerWidth: Dp = 4.dp,
    textStyle: TextStyle = titleStyle14(),
    bold: Boolean = false,
) {
    // Base weight for non-dominant text; the dominant side is always Bold, whatever bold says.
    val fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal
    // Extra pairs are dropped and fewer pairs give fewer rows, so the row count is
    // min(labelPairs.size, 4).
    val pairs = labelPairs.take(4)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(columnSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        // The index picks both the percents entry and the row colour, so labels, percents and
        // rowColors must be in the same order.
        pairs.forEachIndexed { index, (leftLabel, rightLabel) ->
            // 当 firstOnly=true 时，第 0 条之外一律不显示用户信息
            val showInfo = !firstOnly || index == 0

            // A percents array shorter than the pairs leaves the later rows with null, hiding
            // their numbers. Out-of-range values are clamped, e.g. 120 shows as 100% / 0%.
            val leftPct = percents?.getOrNull(index)?.coerceIn(0, 100)
            val showPercent = (leftPct != null) && showInfo

            // The `!!` cannot fail because showPercent already implies leftPct is non-null. At
            // exactly 50 neither side is highlighted.
            val leftHas = showPercent && (leftPct!! > 50)
            val rightHas = showPercent && (leftPct!! < 50)

            // 左侧显示 leftPct；右侧显示 100 - leftPct
            val leftMeText: String? = if (showPercent) "${leftPct}%" else null
            // Only evaluated with showPercent true, so the `?: 0` fallback is never used: 44 gives
            // "56%".
            val rightHimText: String? = if (showPercent) "${100 - (leftPct ?: 0)}%" else null

            // A 50/50 split draws no fill, leaving the bare track.
            val hasSplit = showPercent && (leftPct != 50)
            // The fill width is the dominant side's share: 70 gives 0.70 from the start, and 44
            // gives (100 − 44) / 100 = 0.56 from the end. Null yields 0.5, but hasSplit is then
            // false, so it is never drawn.
            val leftRatio = (if (leftPct != null && leftPct > 50) leftPct.toFloat() else (100 - (leftPct ?: 50)).toFloat()) / 100f

            // The fill hangs from the dominant side, so its length and position both show which
            // type wins.
            val fillAlignment = if (leftPct != null && leftPct > 50) Alignment.CenterStart else Alignment.CenterEnd

            // Rows beyond the end of rowColors reuse the last colour.
            val rowColor = colors.rowColors.getOrElse(index) { colors.rowColors.last() }

            val leftTextStyle = textStyle.copy(
                color = if (leftHas) rowColor else colors.textDefaultColor,
                fontWeight = if (leftHas) FontWeight.Bold else fontWeight,
            )
            // 透明的「100%」占位，保证两侧宽度固定
            val reserveTextStyle = textStyle.copy(
                color = Color.Transparent,
                fontWeight = if (leftHas) FontWeight.Bold else fontWeight,
            )

            val rightTextStyle = textStyle.copy(
                color = if (rightHas) rowColor else colors.textDefaultColor,
                fontWeight = if (rightHas) FontWeight.Bold else fontWeight,
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // 左侧类型名与占比（当 showInfo=true 且存在百分比）
                Row(
                    modifier = Modifier.wrapContentWidth(),
                    horizontalArrangement = Arrangement.spacedBy(rowSpacing),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = leftLabel, style = leftTextStyle)
                    Box {
                        // The invisible "100%" fixes the box width to the widest possible value.
                        // The real percentage is drawn over it at the start edge.
                        Text(text = "100%", style = reserveTextStyle)
                        leftMeText?.let {
                            Text(text = it, style = leftTextStyle)
                        }
                    }
                }

                Spacer(Modifier.width(spacerWidth))

                // 轨道
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(barHeight)
                        .clip(RoundedCornerShape(50))
                        .background(colors.barDefaultColor)
                ) {
                    // Without a fill the track only shows barDefaultColor. This happens when the
                    // row hides its number, has no percent, or sits at 50.
                    if (hasSplit) {
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .fillMaxWidth(leftRatio)
                                .align(fillAlignment)
                                .clip(RoundedCornerShape(50))
                                .background(rowColor)
                        )
                    }
                }

                Spacer(Modifier.width(spacerWidth))

                // 右侧占比（100-leftPct）与类型名
                Row(
                    modifier = Modifier.wrapContentWidth(),
                    horizontalArrangement = Arrangement.spacedBy(rowSpacing),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box {
                        // Same fixed-width placeholder as on the left. Here the visible value is
                        // aligned to the end so it sits next to the right label.
                        Text(text = "100%", style = reserveTextStyle)
                        rightHimText?.let {
                            Text(
                                text = it,
                                modifier = Modifier.align(Alignment.CenterEnd),
                                style = rightTextStyle
                            )
                        }
                    }
                    Text(text = rightLabel, style = rightTextStyle)
                }
            }

        }
    }
}

// ---------------- Preview ----------------

@Preview(showBackground = true, widthDp = 360)
@Composable
private fun SoulMBTIMultiBarLockPreview() {
    // firstOnly=true：仅第 1 条显示占比，其它三条仅显示轨道与两侧类型名
    SoulMBTIMultiBar(
        modifier = Modifier.padding(16.dp),
        percents = intArrayOf(64, 39, 55, 80), // 除第 1 条外均被忽略（firstOnly=true）
        firstOnly = true,
        bold = true
    )
}

/**
 * Night-mode preview where every row shows its own ratio; the third row at 50 shows an empty track
 * with no highlighted side.
 */
@Preview(widthDp = 360, uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun SoulMBTIMultiBarPreview() {
    // 普通打开态：四行独立着色、逐行独立比例
    SoulMBTIMultiBar(
        modifier = Modifier
            .padding(16.dp)
            .background(colorResource(R.color.dialog_white_bg)),
        percents = intArrayOf(70, 44, 50, 82),
        firstOnly = false,
        bold = false
    )
}

@Composable
fun soulMBTIMultiBarColors(
    textDefaultColor: Color = colorResource(R.color.color_e4eafa).copy(alpha = .8f),
    barDefaultColor: Color = colorResource(R.color.color_d7def1),
    rowColors: List<Color> = listOf(
        colorResource(R.color.soul_mbti_first),
        colorResource(R.color.soul_mbti_second),
        colorResource(R.color.soul_mbti_third),
        colorResource(R.color.soul_mbti_fourth)
    ),
) = SoulMBTIMultiBarColors(
    textDefaultColor = textDefaultColor,
    barDefaultColor = barDefaultColor,
    rowColors = rowColors
)
