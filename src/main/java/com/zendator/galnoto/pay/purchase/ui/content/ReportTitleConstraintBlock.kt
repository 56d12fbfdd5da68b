/*
 * Constraint lambda making three links: the first to the scope's own h() anchor with a 3.dp
 * margin, the second to startRef and the third to endRef, both without a margin.
 */
package com.zendator.galnoto.pay.purchase.ui.content

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * 约束块：连接到父布局，并在水平方向上对齐两个给定的引用
 *
 * @param startRef 起始侧对齐的约束引用
 * @param endRef 结束侧对齐的约束引用
 */
internal class ReportTitleConstraintBlock(
    private val startRef: ConstrainedLayoutReference,
    private val endRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.i().b(constrainScope.h().d(), 3.dp)
        constrainScope.j().a(startRef.e())
        constrainScope.e().a(endRef.b())
    }
}
