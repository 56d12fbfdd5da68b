package com.zendator.galnoto.pay.purchase.ui.content

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * 约束布局的语义块
 * 把测量器设置到语义属性上
 *
 * @param measurer 约束布局的测量器
 */
internal class ConstraintLayoutSemanticsBlock(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Holds only the measurer; each semantics pass sets it as the design info provider of the receiver of that pass.
     */
    override fun invoke(block: SemanticsPropertyReceiver) {
        block.designInfoProvider = measurer
    }
}
