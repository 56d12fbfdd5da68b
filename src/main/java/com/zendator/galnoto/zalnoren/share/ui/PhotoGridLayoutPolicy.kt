/*
 * Lays out children in a three-column grid of square cells. Each child is measured at exactly
 * cellSize and placed at its column and row times the stride. The height spans every row minus the
 * one trailing gap below the last row, and the width takes the incoming max width.
 */
package com.zendator.galnoto.zalnoren.share.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Constraints

internal class PhotoGridLayoutPolicy(
    private val cellStride: Int,
    private val trailingGap: Int,
    private val cellSize: Int,
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        val photoConstraints = Constraints.fixed(cellSize, cellSize)
        val placeables = measurables.map { it.measure(photoConstraints) }
        // Ceiling division by three, so 7 children give 3 rows.
        val rows = (placeables.size + 3 - 1) / 3
        val height = rows * cellStride - trailingGap

        return layout(constraints.maxWidth, height) {
            placeables.forEachIndexed { index, placeable ->
                placeable.place(
                    x = (index % 3) * cellStride,
                    y = (index / 3) * cellStride,
                )
            }
        }
    }
}
