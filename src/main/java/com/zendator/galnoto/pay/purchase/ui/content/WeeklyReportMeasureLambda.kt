/*
 * Placement lambda that passes the placement scope and the list captured at construction to
 * measurer.h, so each call uses that same list rather than any later one.
 */
package com.zendator.galnoto.pay.purchase.ui.content

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * 周报告内容的放置Lambda类
 * 通过约束布局测量器放置测量对象
 *
 * @param measurer 约束布局测量器
 * @param measurables 需要被放置的测量对象列表
 */
internal class WeeklyReportMeasureLambda(
     val measurer: Measurer,
     val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        measurer.h(placementScope, measurables)
    }
}
