/*
 * Lets a user split a fixed total (100 by default) across four labelled segmented bars by tapping
 * or dragging each bar. The layout keeps the four values in one state array and gives each row a
 * cap of its own value plus whatever is still unallocated, so the sum can never be raised past the
 * total by dragging. Each bar draws its segments, boundary labels, a value label and an arrow from
 * the current progress. Touches map an x position to a segment index, which becomes a step
 * multiple passed back up to the layout. After every composition the layout reports a copy of the
 * values and whether all of the total has been allocated.
 */
package com.zendator.galnoto.screen.bottomview

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.drag
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.ui.R as CoreUiR
import com.zendator.galnoto.composeui.R
import kotlin.math.floor

/**
 * Draws one bar of dividedNum segments and fills every segment up to the one the progress reaches;
 * the caller owns progress and only learns of touches through onProgressChanged.
 */
@Composable
fun PrivaTraAllocationItem(
    modifier: Modifier = Modifier,
    color: Color,
    progress: Int,
    maxReachableProgress: Int,
    onProgressChanged: (Int) -> Unit,
    style: PrivaTraAllocationStyle = rememberPrivaTraAllocationStyle()
) {
    val density = LocalDensity.current
    val textMeasurer = rememberTextMeasurer()
    val arrowImage = ImageBitmap.imageResource(R.drawable.soul_test_arrow)
    // Each segment stands for step units, e.g. 100 / 10 = 10; the floor of 1 keeps the divisions
    // below from dividing by zero when maxProgress is smaller than dividedNum.
    val step = (style.maxProgress / style.dividedNum).coerceAtLeast(1)
    // Index of the last filled segment, or -1 when progress is below one step: 60 gives 6 - 1 = 5,
    // so segments 0..5 are filled, while 9 gives -1.
    val selectedIndex = (progress / step).coerceIn(0, style.dividedNum) - 1

    // The gesture block is only restarted for its keys, so it reads the newest callback through
    // this state instead of the lambda it captured when it started.
    val latestOnProgressChanged by rememberUpdatedState(onProgressChanged)

    // Measured with the widest value string so the minimum height is the same whatever value is
    // shown.
    val maxValueText = remember(style.valueTextStyle, style.maxProgress) {
        textMeasurer.measure(
            AnnotatedString(style.maxProgress.toString()),
            style.valueTextStyle
        )
    }
    val maxBoundaryText = remember(style.boundaryTextStyle, style.maxProgress) {
        textMeasurer.measure(
            AnnotatedString(style.maxProgress.toString()),
            style.boundaryTextStyle
        )
    }

    // 最小高度：valueText + 间距 + barHeight + boundaryText + 2dp。
    val customMinHeight = with(density) {( maxValueText.size.height +
            style.valueIndicatorBottomMargin.toPx() +
            style.itemHeight.toPx() +
            maxBoundaryText.size.height +
            2.dp.toPx()
            ).toDp()
    }

    // The bar draws itself within the canvas's height and width, but its height is never less than
    // the measured minimum.
    Canvas(
        modifier = modifier
            // 高度作为 minHeight 使用。
            .defaultMinSize(minHeight = customMinHeight)
            .pointerInput(style.dividedNum, style.maxProgress, maxReachableProgress) {
                // Each gesture applies the touch-down position at once, so a tap without movement
                // still sets a value, and then follows the same pointer until it lifts.
                awaitEachGesture {
                    // Initial pass sees the down before the parent handlers do.
                    val down = awaitFirstDown(
                        requireUnconsumed = false,
                        pass = PointerEventPass.Initial
                    )
                    updateByX(
                        down.position.x,
                        style.dividedNum,
                        style.maxProgress,
                        maxReachableProgress,
                        with(density) { style.barPaddingStart.toPx() },
                        with(density) { style.barPaddingEnd.toPx() },
                        this@pointerInput.size.width.toFloat(),
                        with(density) { style.itemMargin.toPx() },
                        latestOnProgressChanged
                    )
                    // Drag changes are consumed so that parent scroll handlers do not also act on
                    // the movement.
                    drag(down.id) { change ->
                        updateByX(
                            change.position.x,
                            style.dividedNum,
                            style.maxProgress,
                            maxReachableProgress,
                            with(density) { style.barPaddingStart.toPx() },
                            with(density) { style.barPaddingEnd.toPx() },
                            this@pointerInput.size.width.toFloat(),
                            with(density) { style.itemMargin.toPx() },
                            latestOnProgressChanged
                        )
                        change.consume()
                    }
                }
            }
    ) {
        // 所有几何计算都在 Canvas 内完成。
        val itemHeight = with(density) { style.itemHeight.toPx() }
        val itemRadius = with(density) { style.itemRadius.toPx() }
        val itemMargin = with(density) { style.itemMargin.toPx() }
        val barPaddingStart = with(density) { style.barPaddingStart.toPx() }
        val barPaddingEnd = with(density) { style.barPaddingEnd.toPx() }
        val valueIndicatorBottomMargin = with(density) { style.valueIndicatorBottomMargin.toPx() }
        val indicatorMarginBottom = with(density) { style.indicatorMarginBottom.toPx() }

        // Coerced to at least 1 px so the segment width stays computable when the padding is wider
        // than the canvas.
        val barWidth = (size.width - barPaddingStart - barPaddingEnd).coerceAtLeast(1f)
        // Segment width shares the bar with dividedNum - 1 gaps: a 300 px bar with 10 px gaps and
        // 10 segments gives (300 - 90) / 10 = 21 px.
        val itemWidth = (barWidth - (style.dividedNum - 1) * itemMargin) / style.dividedNum
        // The bar is centred vertically, but never so high that the value text above it leaves the
        // canvas. The value text goes above it and the boundary labels below, inside the minimum
        // height measured earlier.
        val centerY = maxOf(
            size.height / 2f,
            maxValueText.size.height + valueIndicatorBottomMargin + itemHeight / 2f
        )
        // Top and bottom are shared by the segments, the boundary labels, the value label and the
        // arrow.
        val top = centerY - itemHeight / 2f
        val bottom = centerY + itemHeight / 2f

        repeat(style.dividedNum) { index ->
            val selected = index <= selectedIndex
            // Uses the same left-edge formula as updateByX, so a touch selects the segment drawn
            // under it.
            val rect = itemRect(top, itemWidth, bottom, barPaddingStart, itemMargin, index)

            // 两端使用局部圆角，中间段保持平直。
            val shape = if (index == 0) {
                // First segment rounds only its outer left corners.
                RoundRect(
                    rect = rect,
                    topLeft = CornerRadius(itemRadius),
                    topRight = CornerRadius(0f),
                    bottomRight = CornerRadius(0f),
                    bottomLeft = CornerRadius(itemRadius)
                )
            } else if (index == style.dividedNum - 1) {
                // Last segment rounds only its outer right corners; with dividedNum of 1 the first
                // branch wins and only the left side is rounded.
                RoundRect(
                    rect = rect,
                    topLeft = CornerRadius(0f),
                    topRight = CornerRadius(itemRadius),
                    bottomRight = CornerRadius(itemRadius),
                    bottomLeft = CornerRadius(0f)
                )
            } else {
                RoundRect(rect, CornerRadius(0f))
            }
            val path = Path().apply { addRoundRect(shape) }
            drawPath(path, color = if (selected) color else style.unselectedColor)
        }

        // 左下角固定为 0，右下角固定为满刻度。
        drawBoundaryText(textMeasurer, "0", style.boundaryTextColor, style.boundaryTextStyle, Offset(barPaddingStart, bottom), false)
        // The max label is right-aligned to the bar's end, so its right edge lines up with the
        // last segment.
        drawBoundaryText(textMeasurer, style.maxProgress.toString(), style.boundaryTextColor, style.boundaryTextStyle, Offset(barPaddingStart + barWidth, bottom), true)

        // selectedIndex == -1 表示没有选中块。
        val hasSelection = selectedIndex != -1
        val liveIndex = selectedIndex
        // Shows the value rounded down to whole segments: progress 47 gives index 3 and the text
        // "40", and index -1 gives "0".
        val valueText = ((liveIndex + 1) * step).coerceIn(0, style.maxProgress).toString()
        // Without a selection the text is anchored at the canvas's left edge rather than at
        // barPaddingStart.
        val valueAnchorX = if (liveIndex == -1) {
            // 无选中时数值文字从 0 开始左对齐。
            0f
        } else {
            // 最后一个选中块的中心。
            itemRect(top, itemWidth, bottom, barPaddingStart, itemMargin, liveIndex).center.x
        }
        // The value label sits with its bottom edge valueIndicatorBottomMargin above the bar and
        // is centred only when a segment is selected.
        drawValueText(
            textMeasurer,
            valueText,
            color,
            style.valueTextStyle,
            valueAnchorX,
            top - valueIndicatorBottomMargin,
            hasSelection
        )
        // 无选中时箭头对准 0 刻度文字的中心。
        val arrowX = if (liveIndex == -1) {
            // Places the arrow centre at the left edge of the first segment plus half the width of
            // the "0" label, so it points at that label's centre.
            itemRect(top, itemWidth, bottom, barPaddingStart, itemMargin, 0).left - arrowImage.width / 2f +
                valueTextWidth(textMeasurer, "0", style.boundaryTextStyle) / 2f
        } else {
            itemRect(top, itemWidth, bottom, barPaddingStart, itemMargin, liveIndex).center.x - arrowImage.width / 2f
        }
        // The arrow's bottom sits indicatorMarginBottom above the bar's bottom, so with the
        // default 20 dp bar and 7 dp margin it overlaps the bar.
        drawImage(
            arrowImage,
            topLeft = Offset(arrowX, bottom - indicatorMarginBottom - arrowImage.height)
        )
    }
}

/**
 * Owns the four-value distribution and renders one labelled row per value.
 */
@Composable
fun PrivaTraAllocationLayout(
    modifier: Modifier = Modifier,
    dist:IntArray? = null,
    onChanged: (IntArray, Boolean) -> Unit
) {
    val style = rememberPrivaTraAllocationStyle()
    val step = (style.maxProgress / style.dividedNum).coerceAtLeast(1)
    // Keyed on the array reference, so passing a new array, even with equal contents, resets the
    // state to the normalized input.
    val distribution = remember(dist) { mutableStateOf(normalize(style, step, dist)) }
    // Unallocated amount; clamped to 0 when the input already sums past the total, which leaves
    // every row's cap at its own value.
    val remaining = (style.maxProgress - distribution.value.sum()).coerceIn(0, style.maxProgress)
    val pagerCanScroll = remaining == 0

    // Runs after every successful composition, not only on change, and hands out a copy so the
    // caller cannot modify the state array.
    SideEffect {
        onChanged(distribution.value.copyOf(), pagerCanScroll)
    }

    val recyclerStyle = style
    // Each row may grow by the unallocated amount: with [40, 10, 10, 20] the remaining 20 gives
    // caps [60, 30, 30, 40].
    val recyclerValues = IntArray(4) { position ->
        (distribution.value[position] + remaining).coerceIn(0, recyclerStyle.maxProgress)
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Rows are tied to indices 0..3 in this order, which is the order of the reported array.
        AllocationRow(
            text = stringResource(R.string.soul_test_distribution_career),
            color = colorResource(CoreUiR.color.soul_distribution_career),
            progress = distribution.value[0],
            maxReachableProgress = recyclerValues[0],
            onProgressChanged = { distribution.value = copyWith(distribution.value, 0, it, step) },
            style = style
        )
        AllocationRow(
            text = stringResource(R.string.soul_test_distribution_love),
            color = colorResource(CoreUiR.color.soul_distribution_love),
            progress = distribution.value[1],
            maxReachableProgress = recyclerValues[1],
            onProgressChanged = { distribution.value = copyWith(distribution.value, 1, it, step) },
            style = style
        )
        AllocationRow(
            text = stringResource(R.string.soul_test_distribution_friend),
            color = colorResource(CoreUiR.color.soul_distribution_friendship),
            progress = distribution.value[2],
            maxReachableProgress = recyclerValues[2],
            onProgressChanged = { distribution.value = copyWith(distribution.value, 2, it, step) },
            style = style
        )
        AllocationRow(
            text = stringResource(R.string.soul_test_distribution_growth),
            color = colorResource(CoreUiR.color.soul_distribution_development),
            progress = distribution.value[3],
            maxReachableProgress = recyclerValues[3],
            onProgressChanged = { distribution.value = copyWith(distribution.value, 3, it, step) },
            style = style
        )
    }
}

/**
 * Builds a new style from resources and fixed dimensions on each call; the defaults give 10
 * segments of 10 out of 100.
 */
@Composable
fun rememberPrivaTraAllocationStyle(): PrivaTraAllocationStyle {

    return PrivaTraAllocationStyle(
        unselectedColor = colorResource(CoreUiR.color.c_F1F0FF),
        boundaryTextColor = colorResource(CoreUiR.color.color_c4bbff).copy(alpha = 0.4f),
        boundaryTextStyle = titleStyle14Bold(),
        valueTextStyle = titleStyle14Bold(),
        valueIndicatorBottomMargin = 10.dp,
        itemHeight = 20.dp,
        itemRadius = 1.dp,
        barPaddingStart = 0.dp,
        barPaddingEnd = 0.dp,
        itemMargin = 6.dp,
        indicatorMarginBottom = 7.dp,
        dividedNum = 10,
        maxProgress = 100
    )

}

/**
 * Writes a new array with the value rounded down to a step multiple, e.g. 47 becomes 40, so state
 * changes are seen as new values.
 */
private fun copyWith(source: IntArray, index: Int, value: Int, step: Int): IntArray =
    source.copyOf().apply { this[index] = value / step * step }

/**
 * Segments are laid out at a fixed pitch of segment width plus one gap, starting at the start
 * padding.
 */
private fun itemLeft(
    barPaddingStart: Float,
    itemWidth: Float,
    itemMargin: Float,
    index: Int
): Float = barPaddingStart + index * (itemWidth + itemMargin)

private fun itemRect(
    top: Float,
    itemWidth: Float,
    bottom: Float,
    barPaddingStart: Float,
    itemMargin: Float,
    index: Int
): Rect {
    val left = itemLeft(barPaddingStart, itemWidth, itemMargin, index)
    return Rect(left, top, left + itemWidth, bottom)
}

/**
 * Converts a touch x into a capped progress value and reports it, returning the x clamped to the
 * bar and the chosen index.
 */
private fun updateByX(
    x: Float,
    dividedNum: Int,
    maxProgress: Int,
    maxReachableProgress: Int,
    paddingLeftPx: Float,
    paddingRightPx: Float,
    widthPx: Float,
    itemMarginPx: Float,
    onProgress: (Int) -> Unit
): Pair<Float, Int> {
    val step = (maxProgress / dividedNum).coerceAtLeast(1)
    val barWidth = (widthPx - paddingLeftPx - paddingRightPx).coerceAtLeast(1f)
    val lastIndex = dividedNum - 1
    // Holds the segment width, computed as in the drawing code.
    val progressPerIndex = (barWidth - lastIndex * itemMarginPx) / dividedNum
    val centerInterval = progressPerIndex + itemMarginPx
    // Dividing by the pitch assigns each gap to the segment on its left: with a 21 px width and 10
    // px gap, x = 100 gives floor(100 / 31) = 3; a touch left of the padding gives -1, meaning no
    // segment.
    val correctIndex = (x - paddingLeftPx).let {
        if (it < 0f) -1 else floor(it / centerInterval).toInt().coerceIn(0, lastIndex)
    }
    // Highest index the cap allows: a cap of 30 gives 3 - 1 = 2, and a cap below one step gives
    // -1.
    val maxSelectedIndex = (maxReachableProgress / step).coerceIn(0, dividedNum) - 1
    val rawIndex = correctIndex.coerceAtLeast(-1).coerceAtMost(lastIndex)
    val selectedIndex = rawIndex.coerceAtMost(maxSelectedIndex)
    // Continuing the example, index 3 under a cap of 30 drops to 2 and reports 30; index -1
    // reports 0.
    onProgress((step * (selectedIndex + 1)).coerceIn(0, maxProgress))

    return ((x - paddingLeftPx).coerceIn(0f, barWidth) + paddingLeftPx) to selectedIndex
}

/**
 * Turns the optional input into exactly four values, using 0 for a null array or missing entries
 * and clamping each to 0..the largest step multiple; their sum is not limited.
 */
private fun normalize(
    style: PrivaTraAllocationStyle,
    step: Int,
    dist: IntArray?
): IntArray {
    val base = dist ?: intArrayOf(0, 0, 0, 0)
    // The largest whole-step value, e.g. 95 with step 9 gives 90.
    val maxValue = style.maxProgress / step * step
    return IntArray(4) { index -> (base.getOrNull(index) ?: 0).coerceIn(0, maxValue) }
}

/**
 * Draws a label with its top at topLeft.y; with alignRight the given x is the label's right edge.
 */
private fun DrawScope.drawBoundaryText(
    textMeasurer: TextMeasurer,
    text: String,
    color: Color,
    style: TextStyle,
    topLeft: Offset,
    alignRight: Boolean
) {
    val measured = textMeasurer.measure(AnnotatedString(text), style.copy(color = color))
    val x = if (alignRight) topLeft.x - measured.size.width else topLeft.x
    drawText(measured, topLeft = Offset(x, topLeft.y))
}

private fun DrawScope.drawTriangleArrow(
    color: Color,
    size: Size
) {
    val path = Path()
    path.moveTo(size.width / 2f, size.height)
    path.lineTo(0f, 0f)
    path.lineTo(size.width, 0f)
    path.close()
    drawPath(path, color)
}

/**
 * Draws text whose bottom edge is at bottomY, centred on anchorX when centerAnchor is set and
 * starting at anchorX otherwise.
 */
private fun DrawScope.drawValueText(
    textMeasurer: TextMeasurer,
    text: String,
    color: Color,
    style: TextStyle,
    anchorX: Float,
    bottomY: Float,
    centerAnchor: Boolean
) {
    val measured = textMeasurer.measure(AnnotatedString(text), style.copy(color = color))
    val x = if (centerAnchor) anchorX - measured.size.width / 2f else anchorX
    drawText(measured, topLeft = Offset(x, bottomY - measured.size.height))
}

/**
 * Width of the text measured in the given style, used to centre the arrow on the "0" label.
 */
private fun DrawScope.valueTextWidth(
    textMeasurer: TextMeasurer,
    text: String,
    style: TextStyle
): Float = textMeasurer.measure(AnnotatedString(text), style).size.width.toFloat()

/**
 * One row: the category label, then the bar taking the rest of the width after a 9.5 dp gap.
 */
@Composable
private fun AllocationRow(
    text: String,
    color: Color,
    progress: Int,
    maxReachableProgress: Int,
    onProgressChanged: (Int) -> Unit,
    style: PrivaTraAllocationStyle
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        androidx.compose.material3.Text(
            text = text,
            color = colorResource(CoreUiR.color.text_title), // 跟大小标题同样颜色
            style = MaterialTheme.typography.bodyMedium,
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            PrivaTraAllocationItem(
                modifier = Modifier
                    .padding(start = 9.5.dp)
                    .fillMaxWidth(),
                color = color,
                progress = progress,
                maxReachableProgress = maxReachableProgress,
                onProgressChanged = onProgressChanged,
                style = style
            )
        }
    }
}

/**
 * Preview of a single bar at 60, with six segments filled and no cap below the total.
 */
@Preview(showBackground = true, widthDp = 392, heightDp = 160)
@Composable
private fun PreviewPrivaTraAllocationItemWrapContentHeight() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 24.dp)
    ) {
        PrivaTraAllocationItem(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            color = androidx.compose.ui.res.colorResource(CoreUiR.color.soul_distribution_career),
            progress = 60,
            maxReachableProgress = 100,
            onProgressChanged = {}
        )
    }
}


/**
 * Preview with values summing to 100, so nothing remains and every row can only be lowered.
 */
@Preview(showBackground = true, widthDp = 392, heightDp = 800)
@Composable
private fun PreviewPrivaTraAllocationLayout(){
    PrivaTraAllocationLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        dist = intArrayOf(60, 10, 10, 20),
        onChanged = { _, _ -> }
    )

}
