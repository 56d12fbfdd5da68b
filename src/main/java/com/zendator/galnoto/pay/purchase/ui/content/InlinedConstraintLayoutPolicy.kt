/*
 * Measures every child through the measurer in one call with the stored constraint set and
 * optimization level, reports the size it returns, and then places the children through the
 * measurer again. The two state reads, one before and one after that call, happen inside measure
 * so that Compose records them, and a later write to either state triggers measurement again.
 */
package com.zendator.galnoto.pay.purchase.ui.content

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * 内联约束布局的测量策略：由 measurer 测量子项，并按测得的尺寸放置子项
 *
 * @param remeasureState 测量前读取的状态，使其成为测量观察的一部分
 * @param measurer 约束布局的测量器，负责测量和放置子项
 * @param constraintSet 约束集，定义子项之间的布局关系
 * @param optimizationLevel 传给测量器的优化级别
 * @param measureState 测量后读取的状态，使其成为测量观察的一部分
 */
internal class InlinedConstraintLayoutPolicy(
    private val remeasureState: MutableState<*>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val measureState: MutableState<*>
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // 通过读取状态值使其成为测量观察的一部分
        remeasureState.value

        val layoutSize = with(measurer) {
            i(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel
            )
        }

        // 通过读取状态值使其成为测量观察的一部分
        measureState.value

        // The reported size is used as returned, with no clamping against constraints in this
        // method.
        val width = layoutSize.width
        val height = layoutSize.height
        return layout(width, height) {
            measurer.h(this, measurables)
        }
    }

}
