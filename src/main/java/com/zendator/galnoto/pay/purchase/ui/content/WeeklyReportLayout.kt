/*
 * Measures only measurables[0] and measurables[1], so fewer than two children fails with an index
 * error, and any extra ones are never measured or placed. The layout width is the larger Y0() of
 * the two placeables, and its height is the sum of their G0() values.
 */
package com.zendator.galnoto.pay.purchase.ui.content

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

/**
 * 周报告内容的测量策略：两个子项自上而下依次排列
 */
internal object WeeklyReportLayout : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {

        val iconConstraints = constraints.copy(minHeight = 0)
        val iconPlaceable = measurables[0].measure(iconConstraints)

        // Floored at 0 because a negative minHeight is invalid for Constraints. For example, m()
        // of 100 and G0() of 40 give 60, while G0() of 120 gives 0.
        val remainingHeight = (constraints.m() - iconPlaceable.G0())
            .coerceAtLeast(minimumValue = 0)

        val styleButtonConstraints = iconConstraints.copy(minHeight = remainingHeight)

        val nestedRemainHeight = measurables[1].measure(styleButtonConstraints)

        return layout(width = maxOf(iconPlaceable.Y0(), nestedRemainHeight.Y0()), height = iconPlaceable.G0() + nestedRemainHeight.G0()) {
            placeChildren(iconPlaceable = iconPlaceable, nestedRemainHeight = nestedRemainHeight)
        }
    }

    /**
     * 放置两个子项：第一个放在原点，第二个在纵向上偏移第一个子项的高度
     *
     * @param iconPlaceable 第一个子项的可放置对象
     * @param nestedRemainHeight 第二个子项的可放置对象
     */
    private fun Placeable.PlacementScope.placeChildren(iconPlaceable: Placeable, nestedRemainHeight: Placeable) {
        iconPlaceable.apply {
            O(0, 0)
        }
        nestedRemainHeight.apply {
            O(0, iconPlaceable.G0())
        }
    }
}
