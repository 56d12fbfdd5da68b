/*
 * Constraint lambda whose three anchors all come from anchorRef, with a 3.dp margin only on the
 * third. It ends with the same p.a.a() call as the icon block.
 */
package com.zendator.galnoto.pay.purchase.ui.content

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.p

/**
 * 约束块：纵向与给定引用对齐，水平方向排在该引用之后
 *
 * @param anchorRef 作为锚点的约束引用
 */
internal class ReportSubtitleConstraintBlock(
    private val anchorRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.i().b(anchorRef.d())
        constrainScope.g().b(anchorRef.c())
        constrainScope.j().a(anchorRef.b(), 3.dp)
        constrainScope.p(p.a.a())
    }
}
