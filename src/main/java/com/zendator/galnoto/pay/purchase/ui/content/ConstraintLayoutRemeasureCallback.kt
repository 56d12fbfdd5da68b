package com.zendator.galnoto.pay.purchase.ui.content

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * 约束布局重新测量回调类
 * 被调用时翻转重新测量状态，并通知约束集
 *
 * @param remeasureRequesterState 用于触发重新测量的状态持有者
 * @param constraintSet 内联 DSL 的约束集
 */
internal class ConstraintLayoutRemeasureCallback(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    /**
     * Toggling, rather than setting true, gives a new value on every call, so readers of the state
     * are invalidated each time.
     */
    override fun invoke() {
        // 如果这段代码运行，它表明我们需要重新运行 measure
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.g(true)
    }
}
