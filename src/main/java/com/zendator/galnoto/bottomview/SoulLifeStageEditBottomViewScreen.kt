/*
 * Shows a bottom sheet where the user spreads a fixed budget of points over four life-stage goals,
 * using four segmented bars, and can confirm only when no points are left over.
 * SoulLifeStageEditBottomViewScreen holds the array to send on confirm and the enabled flag.
 * PrivaTraAllocationLayout owns the editable values, works out the remaining points and each row's
 * ceiling, and reports back through a SideEffect after each composition. Each row's
 * PrivaTraAllocationItem turns touches into a step value through snapToStep, which the layout
 * stores with setAllocation, and draws itself through drawAllocation. Every step size is
 * maxProgress divided by dividedNum from the shared style, raised to at least one.
 */
package com.zendator.galnoto.bottomview

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.drag
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import buttons.PrimaryButton
import com.zendator.core.ext.onClick
import com.zendator.core.ext.shadowWithColor
import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R
import app.notification.dialog.BottomViewWithCloseScreen
import kotlin.math.floor
import app.theme.TitleStyles

/**
 * Keeps its own copy of the allocation only to forward it on confirm. The values themselves are
 * edited inside PrivaTraAllocationLayout, which pushes each new array and its enabled flag up
 * through onChanged.
 */
@Composable
fun SoulLifeStageEditBottomViewScreen(
    distribution: IntArray?,
    onClose: () -> Unit,
    onConfirm: (IntArray) -> Unit
) {

    // Re-created whenever a different distribution array is passed; a null distribution starts
    // from four zeros. The layout's SideEffect overwrites it after the layout's first composition.
    var arrayHolder by remember(distribution) { mutableStateOf(distribution ?: intArrayOf(0, 0, 0, 0)) }
    // Starts false and stays false until the layout reports that the remaining points have reached
    // zero.
    var isEnable by remember { mutableStateOf(false) }

    BottomViewWithCloseScreen(onClose = onClose) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = 52.dp, bottom = 43.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "在当前的人生阶段，你想完成下列哪些目标？\n假设你有100分的精力，你会如何分配？",
                modifier = Modifier.padding(horizontal = 20.dp),
                textAlign = TextAlign.Center,
                style = TitleStyles.titleStyle16Bold()
            )
            Column(
                modifier = Modifier
                    .padding(start = 32.5.dp, top = 36.dp, end = 32.5.dp)
                    .fillMaxWidth()
                    .shadowWithColor(7.dp, 22.dp, colorResource(CoreR.color.dialog_bg_3))
                    .background(
                        colorResource(CoreR.color.mainWhite),
                        RoundedCornerShape(22.dp)
                    )
                    .padding(horizontal = 24.dp)
            ) {

                // Points still to hand out, recomputed only when arrayHolder is replaced by a new
                // array; for example [30, 20, 10, 0] gives 40. Over-allocation makes it negative,
                // which the text below clamps to 0.
                val currentValue = remember(arrayHolder) { 100 - arrayHolder.sum() }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        stringResource(R.string.soul_test_distribution_title),
                        style = TitleStyles.titleStyle14()
                    )
                    Text(
                        currentValue.coerceIn(0, 100).toString(),
                        style = TitleStyles.titleStyle16Bold()
                    )
                }
                // Receives the original distribution, not arrayHolder, so the layout keeps its own
                // state across drags and resets only when the caller passes a different array
                // instance.
                PrivaTraAllocationLayout(
                    modifier = Modifier
                        .padding(top = 7.5.dp, bottom = 16.dp)
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    distribution = distribution,
                    onChanged = { dist, enabled ->
                        arrayHolder = dist
                        isEnable = enabled
                    },
                )
            }
            // The button stays clickable while disabled; only its alpha drops to 0.4, and the
            // click handler ignores taps until isEnable is true.
            PrimaryButton(
                modifier = Modifier
                    .padding(top = 44.dp)
                    .width(306.dp)
                    .height(44.dp)
                    .alpha(if (isEnable) 1.0f else 0.4f)
                    .background(
                        colorResource(CoreR.color.main_new_purple),
                        RoundedCornerShape(360.dp)
                    )
                    .onClick {
                        if (isEnable) {
                            // arrayHolder is the copy sent by the layout's SideEffect, so the
                            // caller receives values that left nothing remaining.
                            onConfirm(arrayHolder)
                        }
                    },
                text = "确定",
                style = TitleStyles.titleStyle15Bold(),
                color = colorResource(CoreR.color.mainWhiteAlways)
            )
        }
    }
}

/**
 * 人生阶段分配编辑布局：生成四个 PrivaTraAllocationItem，
 * 并将“动态进度”（当前值加上全部剩余分数）传给 PrivaTraAllocationItem，
 * 以限制每根长条可拖动到的上限刻度。
 *
 * 回调 onChanged 中的 distribution 保持为用户拖动后的“真实值数组”（IntArray），
 * 不修改为包含动态进度的结果。
 */
@Composable
public fun PrivaTraAllocationLayout(
    modifier: Modifier = Modifier,
    distribution: IntArray? = null,
    onChanged: (IntArray, Boolean) -> Unit
) {
    // Rebuilt on every composition; its maxProgress and dividedNum drive all the step math below.
    val resolvedStyle = rememberPrivaTraAllocationStyle()

    // 每段代表的刻度：maxProgress / dividedNum

    val perUnit = (resolvedStyle.maxProgress / resolvedStyle.dividedNum).coerceAtLeast(1)
    // 当前 distribution 的各个值（保持真实值，限制在刻度范围内）
    val currentValues = remember(distribution) {
        // Missing entries in a shorter array count as 0 and extra entries are dropped, so the
        // state always has exactly four slots.
        val src = distribution ?: intArrayOf(0, 0, 0, 0)
        // Each value is clamped to the largest whole multiple of perUnit not above maxProgress
        // (100 for 100 / 10), but it is not rounded to a step here, so 25 stays 25 until that row
        // is dragged.
        val values = intArrayOf(
            (src.getOrNull(0) ?: 0).coerceIn(0, resolvedStyle.maxProgress / perUnit * perUnit),
            (src.getOrNull(1) ?: 0).coerceIn(0, resolvedStyle.maxProgress / perUnit * perUnit),
            (src.getOrNull(2) ?: 0).coerceIn(0, resolvedStyle.maxProgress / perUnit * perUnit),
            (src.getOrNull(3) ?: 0).coerceIn(0, resolvedStyle.maxProgress / perUnit * perUnit)
        )
        // Holding the array in MutableState lets setAllocation replace it and trigger
        // recomposition; because IntArray equality is by reference, each change needs a fresh
        // array.
        mutableStateOf(values)
    }
    // currentValues 即为 distribution 的真实值，不包含额外占位

    // 计算剩余：总分 - 当前各值之和
    val currentSum = currentValues.value.sum()
    // Clamped so that an input summing above maxProgress yields 0 rather than a negative number;
    // every row's ceiling then equals its current value, so rows can only be lowered.
    val remaining = (resolvedStyle.maxProgress - currentSum).coerceIn(0, resolvedStyle.maxProgress)
    // Confirmation is allowed only when the four values use up maxProgress exactly.
    val canConfirm = remaining == 0
    // Runs after every successful composition, so the parent always sees the latest values and
    // flag. A copy is sent, so later changes to the parent's array do not reach this layout's
    // state.
    SideEffect {
        onChanged(currentValues.value.copyOf(), canConfirm)
    }

    // 计算每个 item 的 maxReachableProgress（允许扩展的上限）：当前值加上全部剩余量
    val maxReachablePerItem = IntArray(4) { index ->
        (currentValues.value[index] + remaining).coerceIn(0, resolvedStyle.maxProgress)
    }

    // 渲染
    Column(modifier = modifier.fillMaxWidth()) {
        // 事业阶段目标
        AllocationRow(
            label = stringResource(R.string.soul_test_distribution_career),
            color = colorResource(CoreR.color.soul_distribution_career),
            value = currentValues.value[0],
            progress = maxReachablePerItem[0],
            onProgressChange = { newVal ->
                setAllocation(currentValues, 0, newVal, perUnit)
            },
            style = resolvedStyle
        )

        // 爱情生活目标
        AllocationRow(
            label = stringResource(R.string.soul_test_distribution_love),
            color = colorResource(CoreR.color.soul_distribution_love),
            value = currentValues.value[1],
            progress = maxReachablePerItem[1],
            onProgressChange = { newVal ->
                setAllocation(currentValues, 1, newVal, perUnit)
            },
            style = resolvedStyle
        )

        // 友谊和社交
        AllocationRow(
            label = stringResource(R.string.soul_test_distribution_friend),
            color = colorResource(CoreR.color.soul_distribution_friendship),
            value = currentValues.value[2],
            progress = maxReachablePerItem[2],
            onProgressChange = { newVal ->
                setAllocation(currentValues, 2, newVal, perUnit)
            },
            style = resolvedStyle
        )

        // 自我提升和成长
        AllocationRow(
            label = stringResource(R.string.soul_test_distribution_growth),
            color = colorResource(CoreR.color.soul_distribution_development),
            value = currentValues.value[3],
            progress = maxReachablePerItem[3],
            onProgressChange = { newVal ->
                setAllocation(currentValues, 3, newVal, perUnit)
            },
            style = resolvedStyle
        )
    }
}

/**
 * Lays out one goal: its label on the left and the bar in the rest of the width. progress is the
 * row's ceiling; for example, with values [30, 20, 10, 0] and 40 remaining, row 0 gets 70 and row
 * 3 gets 40.
 */
@Composable
private fun AllocationRow(
    label: String,
    color: Color,
    value: Int,
    progress: Int, // 该行可达到的最大进度（用于限制该长条可吸附到的刻度）
    onProgressChange: (Int) -> Unit,
    style: PrivaTraAllocationStyle
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            label,
            color = colorResource(CoreR.color.text_title),
            style = MaterialTheme.typography.bodySmall,
        )
        // Inside a Row, fillMaxWidth takes the width left after the label, so the bar stretches
        // over the remaining space.
        Box(modifier = Modifier.fillMaxWidth()) {
            // 将计算好的 progress 传给单个 item，item 内部据此限制可拖动到的刻度
            PrivaTraAllocationItem(
                modifier = Modifier.padding(start = 9.5.dp).fillMaxWidth(),
                color = color,
                value = value,
                maxReachableProgress = progress,
                onProgressChanged = onProgressChange,
                style = style
            )
        }

    }
}

/**
 * Interactive bar for one row. value decides how many segments are filled, and
 * maxReachableProgress caps how far a touch may snap. Each snapped result goes to
 * onProgressChanged without changing any local state, so the bar moves only when the caller passes
 * a new value.
 */
@Composable
fun PrivaTraAllocationItem(
    modifier: Modifier = Modifier,
    color: Color,
    value: Int, // 当前真实值
    maxReachableProgress: Int, // 该行在当前分配下可以达到的最大值（用于限制可吸附到的刻度）
    onProgressChanged: (Int) -> Unit,
    style: PrivaTraAllocationStyle = rememberPrivaTraAllocationStyle()
) {
    val density = LocalDensity.current
    val textMeasurer = rememberTextMeasurer()
    // Arrow bitmap drawn at the selected segment's right edge, or over the 0 label when nothing is
    // selected.
    val indicator = ImageBitmap.imageResource(R.drawable.soul_test_arrow)

    // 记录 recompose 时最新回调，避免 pointer coroutine capture 旧引用
    val latestOnProgressChanged = rememberUpdatedState(onProgressChanged)

    // 最大刻度数目
    val maxDivisions = style.dividedNum
    // Same integer step as perUnit in the layout, for example 100 / 10 = 10; it becomes 1 when
    // dividedNum exceeds maxProgress.
    val unit = (style.maxProgress / style.dividedNum).coerceAtLeast(1)
    // 计算当前真实值对应的刻度数（范围 0..maxDivisions）
    val boundedIndex = (value / unit).coerceIn(0, maxDivisions)
    // Index of the last filled segment. Value 30 with unit 10 gives 3 segments and index 2, value
    // 0 gives -1, and a value between steps such as 25 rounds down to index 1.
    val indicatorIndex = boundedIndex - 1 // -1 表示没有选中任何刻度（canvas drawAllocation 使用 -1 的语义）

    // 以最大值文本测量上下两行文字的高度，用于计算最小高度
    val valueLayout = remember(style.valueTextStyle, style.maxProgress) {
        // Text heights are measured with the maxProgress string and cached until the style or the
        // maximum changes.
        textMeasurer.measure(AnnotatedString(style.maxProgress.toString()), style.valueTextStyle)
    }
    val boundaryLayout = remember(style.boundaryTextStyle, style.maxProgress) {
        textMeasurer.measure(AnnotatedString(style.maxProgress.toString()), style.boundaryTextStyle)
    }

    // The minimum height stacks the value label, its margin, the bar, the boundary label and 2dp;
    // drawAllocation centers the bar vertically in whatever height results.
    Canvas(
        modifier = modifier
            .defaultMinSize(
                minHeight = with(density) {
                    (valueLayout.size.height + style.valueIndicatorBottomMargin.toPx() +
                        style.itemHeight.toPx() + boundaryLayout.size.height + 2.dp.toPx()).toDp()
                }
            )
            .pointerInput(maxDivisions, style.maxProgress, maxReachableProgress) {
                // The gesture coroutine restarts when the ceiling changes. While this row is
                // dragged, its own ceiling stays constant, because each step added to value is
                // taken from remaining and value + remaining does not change; only the other rows
                // restart.
                awaitEachGesture {
                    // Receives the down in the Initial pass, ahead of handlers acting in the Main
                    // pass; the down itself is left unconsumed.
                    val down = awaitFirstDown(
                        pass = PointerEventPass.Initial
                    )
                    // Snaps on the first touch, so a tap without dragging also sets the value.
                    // Pixel sizes are read again from size and density on each event, so a resize
                    // takes effect without restarting the gesture.
                    snapToStep(
                        xPos = down.position.x,
                        maxDivisions = maxDivisions,
                        totalValue = style.maxProgress,
                        maxReachableProgress = maxReachableProgress,
                        indicatorStart = with(density) { style.barPaddingStart.toPx() },
                        indicatorEnd = with(density) { style.barPaddingEnd.toPx() },
                        totalWidth = size.width.toFloat(),
                        itemMargin = with(density) { style.itemMargin.toPx() },
                        onProgressChanged = latestOnProgressChanged.value
                    )

                    // Tracks the same pointer until it lifts; each move snaps again, so the value
                    // follows the finger one step at a time.
                    drag(down.id) { change ->
                        snapToStep(
                            xPos = change.position.x,
                            maxDivisions = maxDivisions,
                            totalValue = style.maxProgress,
                            maxReachableProgress = maxReachableProgress,
                            indicatorStart = with(density) { style.barPaddingStart.toPx() },
                            indicatorEnd = with(density) { style.barPaddingEnd.toPx() },
                            totalWidth = size.width.toFloat(),
                            itemMargin = with(density) { style.itemMargin.toPx() },
                            onProgressChanged = latestOnProgressChanged.value
                        )
                        // Consuming every move keeps enclosing handlers that check consumption,
                        // such as a parent scroll, from also acting on it.
                        change.consume()
                    }
                }
            }
    ) {
        // Receives the segment index rather than the raw value, plus unit so that the label can
        // turn the index back into points.
        drawAllocation(
            density = density,
            style = style,
            value = indicatorIndex,
            selectedColor = color,
            textMeasurer = textMeasurer,
            stepUnit = unit,
            arrowImg = indicator
        )
    }
}

/**
 * Draws one bar of dividedNum segments with segments 0 through value filled, the 0 and maxProgress
 * labels under its ends, the value label above and the arrow. value is a segment index from -1
 * (none) to dividedNum - 1.
 */
private fun DrawScope.drawAllocation(
    density: Density,
    style: PrivaTraAllocationStyle,
    value: Int,
    selectedColor: Color,
    textMeasurer: TextMeasurer,
    stepUnit: Int,
    arrowImg: ImageBitmap
) {
    val itemHeight = with(density) { style.itemHeight.toPx() }
    val itemRadius = with(density) { style.itemRadius.toPx() }
    val itemMargin = with(density) { style.itemMargin.toPx() }
    val paddingStart = with(density) { style.barPaddingStart.toPx() }
    val paddingEnd = with(density) { style.barPaddingEnd.toPx() }
    val valueIndicatorMargin = with(density) { style.valueIndicatorBottomMargin.toPx() }
    val indicatorMarginBottom = with(density) { style.indicatorMarginBottom.toPx() }

    // Usable width between the paddings, kept at 1px or more so the segment width is never
    // computed from a negative width.
    val totalFillWidth = (size.width - paddingStart - paddingEnd).coerceAtLeast(1f)
    val itemCount = style.dividedNum
    // Gaps are subtracted before dividing: a width of 300px, no padding, a 1px margin and 10
    // segments give (300 - 9) / 10 = 29.1px per segment.
    val segmentWidth = (totalFillWidth - (itemCount - 1) * itemMargin) / style.dividedNum
    // Centers the bar vertically in the canvas.
    val barTop = (size.height / 2f) - itemHeight / 2f
    val barBottom = (size.height / 2f) + itemHeight / 2f

    repeat(style.dividedNum) { index ->
        val isFilled = index <= value
        val rect = barRect(barTop, barBottom, segmentWidth, index, paddingStart, itemMargin)
        val path = Path()
        // Only the outer corners of the first and last segments are rounded, so the row reads as
        // one pill. With a single segment the first branch wins, and only its left corners are
        // rounded.
        if (index == 0) {
            path.addRoundRect(
                RoundRect(
                    rect,
                    topLeft = CornerRadius(itemRadius),
                    bottomLeft = CornerRadius(itemRadius),
                    topRight = CornerRadius.Zero,
                    bottomRight = CornerRadius.Zero
                )
            )
        } else if (index == style.dividedNum - 1) {
            path.addRoundRect(
                RoundRect(
                    rect,
                    topRight = CornerRadius(itemRadius),
                    bottomRight = CornerRadius(itemRadius),
                    topLeft = CornerRadius.Zero,
                    bottomLeft = CornerRadius.Zero
                )
            )
        } else {
            path.addRoundRect(RoundRect(rect, CornerRadius.Zero))
        }
        // Segments up to and including value use the row color; value -1 leaves all of them in
        // unselectedColor.
        drawPath(path, if (isFilled) selectedColor else style.unselectedColor)
    }

    // 首尾文本（使用 style.maxProgress）
    drawBoundaryLabel(
        textMeasurer = textMeasurer,
        text = "0",
        color = style.boundaryTextColor,
        textStyle = style.boundaryTextStyle,
        x = paddingStart,
        y = barBottom,
        alignRight = false
    )
    // Right-aligned so that its right edge lines up with the bar's right end; the 0 label starts
    // at the bar's left end. Both hang below the bar.
    drawBoundaryLabel(
        textMeasurer = textMeasurer,
        text = "${style.maxProgress}",
        color = style.boundaryTextColor,
        textStyle = style.boundaryTextStyle,
        x = paddingStart + totalFillWidth,
        y = barBottom,
        alignRight = true
    )

    // value 显示在箭头上方；当处于未选中状态时居左侧展示
    val labelText = ((value + 1) * stepUnit).coerceIn(0, style.maxProgress).toString()
    // The label text is the points at the end of the selected segment: index 2 with step 10 gives
    // 30, and -1 gives 0. With no selection the label is left-aligned at the canvas edge;
    // otherwise it is centered on the selected segment's right edge.
    val labelX =
        if (value == -1) 0f else barRect(barTop, barBottom, segmentWidth, value, paddingStart, itemMargin).right
    // The label's bottom sits valueIndicatorBottomMargin above the bar top.
    drawValueLabel(
        textMeasurer = textMeasurer,
        text = labelText,
        color = selectedColor,
        textStyle = style.valueTextStyle,
        x = labelX,
        y = barTop - valueIndicatorMargin,
        alignCenter = value != -1
    )


    // 未选中时箭头对准 “0” 文本中心，否则对准选中段的右边缘
    val imageX =
        if (value == -1) barRect(
            barTop,
            barBottom,
            segmentWidth,
            0,
            paddingStart,
            itemMargin
        ).left - arrowImg.width / 2f + measureTextWidth(textMeasurer, "0", style.boundaryTextStyle) / 2f else barRect(
            barTop,
            barBottom,
            segmentWidth,
            value,
            paddingStart,
            itemMargin
        ).right - arrowImg.width / 2f

    // The arrow is centered horizontally on the selected segment's right edge. With value -1 it is
    // centered on the 0 label instead, whose center is the bar start plus half the label's
    // measured width. Its bottom sits indicatorMarginBottom above the bar bottom, so it can
    // overlap the bar.
    drawImage(
        image = arrowImg,
        // 箭头底边位于长条底部上方 indicatorMarginBottom 处
        topLeft = Offset(
            x = imageX,
            y = barBottom - indicatorMarginBottom - arrowImg.height
        ),
    )
}

/**
 * Draws text with its top at y; with alignRight the text ends at x instead of starting there.
 */
private fun DrawScope.drawBoundaryLabel(
    textMeasurer: TextMeasurer,
    text: String,
    color: Color,
    textStyle: TextStyle,
    x: Float,
    y: Float, alignRight: Boolean = false
) {
    // Measured on every draw call; the color is merged into the style so that the layout result
    // carries it.
    val measured = textMeasurer.measure(
        AnnotatedString(text),
        style = textStyle.copy(color = color)
    )
    val drawX = if (alignRight) x - measured.size.width else x
    drawText(
        textLayoutResult = measured,
        topLeft = Offset(drawX, y)
    )
}

/**
 * Draws text with its bottom at y, either starting at x or centered on it.
 */
private fun DrawScope.drawValueLabel(
    textMeasurer: TextMeasurer,
    text: String,
    color: Color,
    textStyle: TextStyle,
    x: Float,
    y: Float,
    alignCenter: Boolean = false,
) {
    val measured = textMeasurer.measure(
        AnnotatedString(text),
        style = textStyle.copy(color = color)
    )
    val drawX = if (alignCenter) {
        x - measured.size.width / 2f
    } else {
        x
    }
    // Subtracting the measured height puts the text's bottom edge at y, which places the label
    // above the bar.
    drawText(
        textLayoutResult = measured,
        topLeft = Offset(drawX, y - measured.size.height)
    )
}

/**
 * Width in pixels of text in the given style, used to center the arrow over the 0 label.
 */
private fun DrawScope.measureTextWidth(
    textMeasurer: TextMeasurer,
    text: String,
    textStyle: TextStyle
): Float {
    return textMeasurer.measure(AnnotatedString(text), style = textStyle).size.width.toFloat()
}

/**
 * Pixel rectangle of segment index. Each earlier segment adds its width plus one margin, so index
 * 2 with 29.1px segments and a 1px margin starts at startPadding + 60.2.
 */
private fun barRect(
    top: Float,
    bottom: Float,
    segmentWidth: Float,
    index: Int,
    startPadding: Float,
    itemMargin: Float
): Rect {
    val left = startPadding + index * (segmentWidth + itemMargin)
    return Rect(left, top, left + segmentWidth, bottom)
}

// ----------------- 主要通用逻辑：根据坐标把触点吸附到离散刻度 -----------------
/**
 * 将一个 x 坐标映射为离散的刻度值（不超过当前行允许的最大刻度），并回调对应的进度
 * @param xPos 触点坐标
 * @param maxDivisions 最大分段数
 * @param totalValue 总进度值（例如 100）
 * @param maxReachableProgress 当前行可触达的最大进度（结果刻度不会超过它对应的刻度）
 */
private fun snapToStep(
    xPos: Float,
    maxDivisions: Int,
    totalValue: Int,
    maxReachableProgress: Int,
    indicatorStart: Float,
    indicatorEnd: Float,
    totalWidth: Float,
    itemMargin: Float,
    onProgressChanged: (Int) -> Unit
): Pair<Float, Int> {
    // 单个刻度代表的数值
    val progressPerDivision = (totalValue / maxDivisions).coerceAtLeast(1)
    // This geometry must match drawAllocation's (the same paddings, margins and segment count), or
    // touches would map to segments other than the ones drawn.
    val lineWidth = (totalWidth - indicatorStart - indicatorEnd).coerceAtLeast(1f)
    // 计算每个柱子的实际宽度
    val barWidth = (lineWidth - itemMargin * (maxDivisions - 1)) / maxDivisions
    // 触点相对长条起点的偏移
    val progressForIndex = xPos - indicatorStart
    // A segment and the gap after it form one hit slot, so a touch in a gap counts toward the
    // segment on its left. With a 30.1px slot, a touch 75px past the bar start gives floor(2.49) =
    // 2. Touches left of the start give -1, and touches past the end give the last segment.
    val rectWidth = barWidth + itemMargin
    // 计算触点所在的刻度索引（在起点左侧时为 -1）
    val touchIndex = if (progressForIndex < 0) -1 else floor(
        progressForIndex / rectWidth
    )
        .toInt()
        .coerceIn(
            0,
            maxDivisions - 1
        )
    // 计算允许的最大刻度索引（基于 maxReachableProgress）
    val maxAllowedIndex = (maxReachableProgress / progressPerDivision).coerceIn(0, maxDivisions) - 1


    // 最终吸附到索引
    val finalIndex = touchIndex.coerceIn(-1, maxDivisions - 1).coerceAtMost(maxAllowedIndex)
    // The ceiling becomes an index cap that rounds down: maxReachableProgress of 40 or 45 with
    // step 10 both give index 3, so the row can reach 40 but no more. The result is (index + 1)
    // steps, so index 2 gives 30 and -1 gives 0.
    onProgressChanged(
        (progressPerDivision * (finalIndex + 1)).coerceIn(
            0,
            totalValue
        )
    )
    // 返回用于 UI 显示的位置（像素）和结果刻度位置
    return Pair(
        progressForIndex.coerceIn(0f, lineWidth) + indicatorStart,
        finalIndex
    )
}

/**
 * 更新某个索引的值，并向下对齐到刻度
 *
 */
private fun setAllocation(
    state: MutableState<IntArray>,
    index: Int,
    value: Int,
    stepUnit: Int
) {
    // Copies instead of writing in place, so the assignment below stores a new array and the state
    // registers a change.
    val newInt = state.value.copyOf()
    // Integer division rounds down to a whole step, so 37 with step 10 stores 30; index must be in
    // 0..3.
    newInt[index] = ((value / stepUnit) * stepUnit)
    state.value = newInt
}

/**
 * Builds the shared style from theme colors and text styles on each call. The arguments are
 * positional, so their order must match the PrivaTraAllocationStyle constructor.
 */
@Composable
fun rememberPrivaTraAllocationStyle(): PrivaTraAllocationStyle {
    return PrivaTraAllocationStyle(
        colorResource(CoreR.color.c_F1F0FF),
        colorResource(CoreR.color.color_c4bbff).copy(alpha = 0.4f),
        TitleStyles.titleStyle14Bold(),
        TitleStyles.titleStyle14Bold(),
        10.dp,
        20.dp,
        1.dp,
        0.dp,
        0.dp,
        6.dp,
        7.dp,
        10,
        100,
    )
}
