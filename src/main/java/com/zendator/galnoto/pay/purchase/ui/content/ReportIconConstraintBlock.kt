/*
 * Constraint lambda holding one reference; each call makes four calls on the ConstrainScope. Only
 * the first uses aboveRef, with a 1.dp margin, and the second uses the scope's own h() anchor with
 * a 49.dp margin.
 */
package com.zendator.galnoto.pay.purchase.ui.content

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.p

/**
 * 约束块：纵向位于给定引用与父布局之间，水平方向连接到父布局
 *
 * @param aboveRef 纵向上作为起点的约束引用
 */
internal class ReportIconConstraintBlock(
    private val aboveRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.i().b(aboveRef.c(), 1.dp)
        constrainScope.g().b(constrainScope.h().c(), 49.dp)
        constrainScope.j().a(constrainScope.h().e())
        constrainScope.p(p.a.a())
    }
}
