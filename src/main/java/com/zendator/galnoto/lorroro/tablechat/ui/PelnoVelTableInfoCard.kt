/*
 * Renders a card with a table label and one chip per tablemate, listing signed mates by signing
 * time and then unsigned mates by registration time. The mates section measures the chip flow
 * twice inside a SubcomposeLayout. A probe pass writes the row count and heights into a shared
 * FlowCursor, and those numbers set the section height and decide whether a scrollable area is
 * needed. measureMatesFlow does the wrapping arithmetic for every pass. When more than three rows
 * exist, only three show, with a bottom fade and a drawn scrollbar thumb driven by the scroll
 * state.
 */
package com.zendator.galnoto.lorroro.tablechat.ui

import com.zendator.core.theme.titleStyle20Bold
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.zendator.core.ext.shadowWithColor
import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R

import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.theme.titleStyle16Bold

/**
 * Fixed in dp, unlike the chip paddings and gaps, which come from dimension resources.
 */
private val MateChipIconSize = 13.dp

@Composable
fun PelnoVelTableInfoCard(
    tableNumberLabel: String,
    tablemates: List<PelnoVelTableMateUi>,
    modifier: Modifier = Modifier,
) {
    // The two filters split the list by signed, so each mate appears exactly once. sortedBy is
    // stable, so mates with equal timestamps keep their input order.
    val orderedMates = tablemates.filter { it.signed }.sortedBy { it.signedAt } +
        tablemates.filter { !it.signed }.sortedBy { it.registeredAt }
    val horizontalMargin = dimensionResource(R.dimen.blind_box_table_info_card_horizontal_margin)
    val radius = dimensionResource(R.dimen.blind_box_table_info_card_radius)
    val innerPaddingHorizontal = dimensionResource(R.dimen.blind_box_table_info_card_inner_padding_horizontal)
    val innerPaddingTop = dimensionResource(R.dimen.blind_box_table_info_card_inner_padding_top)
    val innerPaddingBottom = dimensionResource(R.dimen.blind_box_table_info_card_inner_padding_bottom)
    val headerToMatesGap = dimensionResource(R.dimen.blind_box_table_info_card_header_to_mates_gap)
    val cornerWidth = dimensionResource(R.dimen.blind_box_table_info_card_corner_width)
    val cornerHeight = dimensionResource(R.dimen.blind_box_table_info_card_corner_height)
    val shape = RoundedCornerShape(radius)
    // Modifier order matters. The outer padding keeps the margin outside the shadow, the shadow is
    // drawn before the clip so it is not cut off, and the background comes after the clip so the
    // white fill follows the rounded shape.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = horizontalMargin, top = 15.dp, end = horizontalMargin)
            .shadowWithColor(4.dp, radius, colorResource(CoreR.color.text_second_subtitle_10))
            .clip(shape)
            .background(colorResource(CoreR.color.mainWhite)),
    ) {
        // Drawn before the Column, so the text and chips paint over this corner decoration. It is
        // cropped to the corner size and cut by the card's clip.
        Image(
            painter = painterResource(R.drawable.blind_box_table_info_card_corner_bg),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .width(cornerWidth)
                .height(cornerHeight),
            contentScale = ContentScale.Crop,
        )
        Column(
            modifier = Modifier.fillMaxWidth().padding(
                start = innerPaddingHorizontal,
                top = innerPaddingTop,
                end = innerPaddingHorizontal,
                bottom = innerPaddingBottom,
            ),
        ) {
            PelnoVelTableInfoCardHeader(tableNumberLabel = tableNumberLabel)
            Spacer(modifier = Modifier.height(headerToMatesGap))
            PelnoVelTableMatesSection(tablemates = orderedMates)
        }
    }
}

@Composable
private fun PelnoVelTableInfoCardHeader(
    tableNumberLabel: String,
) {
    // SpaceEvenly splits the free width equally around the two texts. Only the table number is
    // limited to one ellipsized line.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.blind_box_table_chat_mates_label),
            color = colorResource(CoreR.color.text_second_subtitle),
            style = titleStyle14Bold(),
        )
        Text(
            text = tableNumberLabel,
            color = colorResource(CoreR.color.color_ff9080),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = titleStyle20Bold(),
        )
    }
}

@Composable
private fun PelnoVelTableMateChip(
    mate: PelnoVelTableMateUi,
) {
    val paddingStart = dimensionResource(R.dimen.blind_box_table_info_card_mate_chip_padding_start)
    val paddingEnd = dimensionResource(R.dimen.blind_box_table_info_card_mate_chip_padding_end)
    val paddingVertical = dimensionResource(R.dimen.blind_box_table_info_card_mate_chip_padding_vertical)
    val iconTextGap = dimensionResource(R.dimen.blind_box_table_info_card_mate_chip_icon_text_gap)
    // The signed flag alone picks the chip's background, text colour and icon.
    val backgroundColor = if (mate.signed) {
        colorResource(CoreR.color.c_F1F0FF)
    } else {
        colorResource(CoreR.color.activityBgLight)
    }
    val textColor = if (mate.signed) {
        colorResource(CoreR.color.color_6f58e2)
    } else {
        colorResource(CoreR.color.text_subsidiary)
    }
    val iconRes = if (mate.signed) {
        R.drawable.blind_box_table_mate_signed_icon
    } else {
        R.drawable.blind_box_table_mate_unsigned_icon
    }
    // RoundedCornerShape(50) is a percentage, so the chip is a pill at any height. The padding
    // comes after the background, so it falls inside the coloured area.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(backgroundColor)
            .padding(
                start = paddingStart,
                top = paddingVertical,
                end = paddingEnd,
                bottom = paddingVertical,
            ),
        horizontalArrangement = Arrangement.spacedBy(iconTextGap),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(MateChipIconSize),
        )
        // A chip may be as wide as the row, because the flow keeps the parent's maxWidth for
        // children. A nickname longer than that is cut with an ellipsis.
        Text(
            text = mate.nickname,
            color = textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = titleStyle16Bold(),
        )
    }
}

/**
 * Holds the last flow measurement: [column] is the row count, [row] the height of the
 * first three rows and [index] the full measured height.
 */
@Stable
private class FlowCursor(
    var column: Int = 0,
    var row: Int = 0,
    var index: Int = 0,
)

@Composable
private fun PelnoVelTableMatesSection(tablemates: List<PelnoVelTableMateUi>) {
    val density = LocalDensity.current
    val horizontalGap = dimensionResource(R.dimen.blind_box_table_info_card_mate_chip_horizontal_gap)
    val verticalGap = dimensionResource(R.dimen.blind_box_table_info_card_mate_chip_vertical_gap)
    val fadeHeight = dimensionResource(R.dimen.blind_box_table_info_card_mates_fade_height)
    val fadeColor = colorResource(CoreR.color.mainWhite)
    val scrollbarWidth = dimensionResource(R.dimen.blind_box_table_info_card_scrollbar_width)
    val scrollbarRadius = dimensionResource(R.dimen.blind_box_table_info_card_scrollbar_radius)
    /**
     * Keeps chips clear of the scrollbar column. Both passes use contentModifier, so the probe and
     * the shown content wrap at the same width.
     */
    val rightInset = 4.dp + scrollbarWidth
    /**
     * A new cursor is made only when the mate count changes. Otherwise the same instance is
     * overwritten on every probe measure.
     */
    val flowCursor = remember(tablemates.size) { FlowCursor() }
    val contentModifier = Modifier.fillMaxWidth().padding(end = rightInset)
    val scrollState = rememberScrollState()
    /**
     * The fraction runs from 0 to 1. maxValue is 0 when the content does not exceed the viewport,
     * and the guard avoids a division by zero. For example, value 60 of maxValue 240 gives 0.25.
     */
    val scrollFraction by remember {
        derivedStateOf {
            if (scrollState.maxValue == 0) 0f else scrollState.value.toFloat() / scrollState.maxValue
        }
    }
    // Jump back to the top whenever the list changes.
    LaunchedEffect(tablemates) {
        scrollState.scrollTo(0)
    }
    SubcomposeLayout(modifier = Modifier.fillMaxWidth()) { constraints ->
        // Measure the full flow once to learn its row count and heights.
        subcompose(MateSubcomposeSlot.Probe) {
            MatesFlowRow(
                tablemates,
                horizontalGap,
                verticalGap,
                contentModifier,
                flowCursor,
            )
        }.forEach { it.measure(constraints) }
        // Measuring the probe runs MatesFlowRow's measure block, which fills flowCursor, so the
        // fields are current here. The probe placeables are never placed.
        val isOverflowing = flowCursor.column > 3
        // Zero rows give height 0. More than three rows use the three-row height (row). Otherwise
        // the full flow height (index) is used.
        val sectionHeight = when {
            flowCursor.column == 0 -> 0
            isOverflowing -> flowCursor.row
            else -> flowCursor.index
        }
        val sectionHeightDp = with(density) { sectionHeight.toDp() }
        // The single root of this slot is measured with minHeight fixed at sectionHeight.
        // maxHeight is never below the parent's minimum, which keeps the constraints valid.
        val measured = subcompose(MateSubcomposeSlot.Content) {
            if (isOverflowing && sectionHeight > 0) {
                // The thumb is 35% of the section, and its top travels over the remaining 65%. For
                // a 120dp section, the thumb is 42dp, and a fraction of 0.5 offsets it by 39dp.
                val thumbHeight = sectionHeightDp * 0.35f
                val thumbOffset = (sectionHeightDp - thumbHeight) * scrollFraction
                // The outer box fixes the viewport to the three-row height and clips so that the
                // overlays stay inside it.
                Box(modifier = Modifier.fillMaxWidth().height(sectionHeightDp).clipToBounds()) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(sectionHeightDp)
                            .clipToBounds()
                            .verticalScroll(scrollState),
                    ) {
                        // The extra bottom padding lets the last row scroll up past the fade
                        // instead of staying hidden under it.
                        MatesFlowRow(
                            tablemates,
                            horizontalGap,
                            verticalGap,
                            contentModifier.padding(bottom = fadeHeight),
                        )
                    }
                    // A gradient from transparent to the card's white over the bottom fadeHeight,
                    // laid over the scrolling chips.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(fadeHeight)
                            .align(Alignment.BottomCenter)
                            .background(Brush.verticalGradient(listOf(fadeColor.copy(alpha = 0f), fadeColor))),
                    )
                    // The track sits at the top end, inside the width reserved by rightInset.
                    // zIndex 1 draws it above the scroll area and the fade.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .zIndex(1f)
                            .width(scrollbarWidth)
                            .height(sectionHeightDp),
                    ) {
                        // Top padding moves the thumb down in proportion to scrollFraction.
                        // Reading scrollFraction here recomposes this slot as the user scrolls.
                        Box(
                            modifier = Modifier
                                .padding(top = thumbOffset)
                                .width(scrollbarWidth)
                                .height(thumbHeight)
                                .clip(RoundedCornerShape(scrollbarRadius))
                                .background(colorResource(CoreR.color.text_weak)),
                        )
                    }
                }
            } else {
                // No cursor is passed, so this flow writes into its own cursor and leaves the
                // probe's numbers alone.
                MatesFlowRow(tablemates, horizontalGap, verticalGap, contentModifier)
            }
        }.first().measure(
            constraints.copy(
                minHeight = sectionHeight,
                maxHeight = sectionHeight.coerceAtLeast(constraints.minHeight),
            ),
        )
        // The section reports the parent's full max width and exactly sectionHeight, with its
        // content at the origin.
        layout(constraints.maxWidth, sectionHeight) { measured.place(0, 0) }
    }
}

@Composable
private fun MatesFlowRow(
    tablemates: List<PelnoVelTableMateUi>,
    horizontalGap: Dp,
    verticalGap: Dp,
    modifier: Modifier = Modifier,
    cursor: FlowCursor? = null,
    onMeasured: (rowCount: Int, visibleHeightPx: Int) -> Unit = { _, _ -> },
) {
    val density = LocalDensity.current
    // Gaps are rounded to whole pixels once per composition, so the measure math stays in
    // integers.
    val horizontalGapPx = with(density) { horizontalGap.roundToPx() }
    val verticalGapPx = with(density) { verticalGap.roundToPx() }
    val ownCursor = remember { FlowCursor() }
    // An external cursor, when given, receives the measurements. Otherwise a remembered private
    // one does.
    val activeCursor = cursor ?: ownCursor
    // Keying each chip by uid keeps a chip's composition tied to its mate when the ordering moves
    // it, for example when a mate signs and jumps ahead of unsigned ones.
    Layout(
        content = {
            tablemates.forEach { mate -> key(mate.uid) { PelnoVelTableMateChip(mate = mate) } }
        },
        modifier = modifier.fillMaxWidth(),
    ) { measurables, constraints ->
        val measured = measureMatesFlow(
            measurables = measurables,
            constraints = constraints,
            horizontalGapPx = horizontalGapPx,
            verticalGapPx = verticalGapPx,
        )
        // These are plain fields, not snapshot state, so writing them during measure triggers no
        // recomposition. Readers must read them after the measure call.
        activeCursor.column = measured.rowCount
        activeCursor.row = measured.visibleHeightPx
        activeCursor.index = measured.height
        // Width and height are already coerced into the incoming constraints by measureMatesFlow.
        layout(measured.width, measured.height) {
            measured.placements.forEach { p -> p.placeable.place(p.x, p.y) }
        }
    }
    // Without an external cursor the caller learns the metrics through the callback.
    if (cursor == null) {
        // Runs after each applied composition and passes the cursor's row count and visible height
        // as they stand at that moment.
        SideEffect { onMeasured(activeCursor.column, activeCursor.row) }
    }
}

/**
 * Pixel offsets of one measured chip, relative to the flow layout's top-left corner.
 */
data class PlaceablePlacement(
    val placeable: Placeable,
    val x: Int,
    val y: Int,
)

/**
 * width and height are coerced into the constraints. visibleHeightPx is the uncoerced height of at
 * most the first three rows.
 */
private data class MateChipFlowLayoutResult(
    val width: Int,
    val height: Int,
    val rowCount: Int,
    val visibleHeightPx: Int,
    val placements: List<PlaceablePlacement>,
)

/**
 * Places children left to right and wraps to a new row when the next child would pass maxWidth.
 * Each row is as tall as its tallest child.
 */
private fun measureMatesFlow(
    measurables: List<Measurable>,
    constraints: Constraints,
    horizontalGapPx: Int,
    verticalGapPx: Int,
): MateChipFlowLayoutResult {
    /**
     * No children yields all zeros. The section then sees a row count of 0 and collapses to height
     * 0.
     */
    if (measurables.isEmpty()) {
        return MateChipFlowLayoutResult(0, 0, 0, 0, emptyList())
    }
    val maxWidthPx = constraints.maxWidth
    /**
     * Children may be any size up to the parent's maxWidth and may be as tall as they need.
     */
    val childConstraints = constraints.copy(minWidth = 0, minHeight = 0, maxHeight = Constraints.Infinity)
    /**
     * Holds the top y of each row. Row 0 starts at 0, and one entry is added per wrap.
     */
    val rowStartY = mutableListOf(0)
    val placements = ArrayList<PlaceablePlacement>(measurables.size)
    var rowIndex = 0
    var x = 0
    var rowHeight = 0
    var widestRow = 0
    for (measurable in measurables) {
        val placeable = measurable.measure(childConstraints)
        // The x > 0 check puts a child wider than maxWidth alone on a row instead of creating an
        // empty row first. With maxWidth 300, gap 8 and widths 120, 150 and 100, the second chip
        // fits at x 128 (ending at 278). The third would end at 386, so it wraps.
        if (x > 0 && x + placeable.width > maxWidthPx) {
            rowIndex += 1
            // The next row starts below the previous row's tallest child plus one vertical gap.
            rowStartY += rowStartY[rowIndex - 1] + rowHeight + verticalGapPx
            x = 0
            rowHeight = 0
        }
        placements += PlaceablePlacement(placeable = placeable, x = x, y = rowStartY[rowIndex])
        // x carries a trailing gap. Subtracting it records the real right edge, so widestRow is
        // 278 in the example above.
        x += placeable.width + horizontalGapPx
        rowHeight = maxOf(rowHeight, placeable.height)
        widestRow = maxOf(widestRow, x - horizontalGapPx)
    }
    val rowCount = rowIndex + 1
    /**
     * Full height is the last row's start plus its tallest child, with no trailing gap.
     */
    val measuredHeightPx = rowStartY[rowIndex] + rowHeight
    // At most three rows stay visible; the rest is reached by scrolling.
    val visibleHeightPx = if (rowCount > 3) rowStartY[3] - verticalGapPx else measuredHeightPx
    /**
     * Coercion keeps the reported size legal for the parent, even if the chips need more height
     * than maxHeight allows.
     */
    return MateChipFlowLayoutResult(
        width = widestRow.coerceIn(constraints.minWidth, constraints.maxWidth),
        height = measuredHeightPx.coerceIn(constraints.minHeight, constraints.maxHeight),
        rowCount = rowCount,
        visibleHeightPx = visibleHeightPx,
        placements = placements,
    )
}
