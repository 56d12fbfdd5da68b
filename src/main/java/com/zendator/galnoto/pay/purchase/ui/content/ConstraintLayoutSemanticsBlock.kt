package com.zendator.galnoto.pay.purchase.ui.content

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.u_2
import androidx.constraintlayout.compose.x_2

/**
 * 约束布局的语义块
 * 把测量器设置到语义属性上
 *
 * @param measurer 约束布局的测量器
 */
internal class ConstraintLayoutSemanticsBlock(
    private val measurer: u_2
) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Holds only the measurer; each semantics pass hands it to x_2.a with that pass's receiver.
     */
    override fun invoke(block: SemanticsPropertyReceiver) {
        x_2.a(block, measurer)
    }
}
