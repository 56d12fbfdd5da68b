/*
 * Constraint block that pins a composable 20 dp below its parent's top and centers it
 * horizontally, usable anywhere a (ConstrainScope) -> Unit is expected.
 */
package com.zendator.galnoto.pay.purchase.ui.content

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object TopMarginConstraint : (ConstrainScope) -> Unit {

    /**
     * invoke only forwards to applyConstraints, so both entry points apply identical constraints.
     */
    override fun invoke(constrainAs: ConstrainScope): Unit = applyConstraints(constrainAs)

    fun applyConstraints(constrainAs: ConstrainScope): Unit {
        constrainAs.top.linkTo(
            anchor = constrainAs.parent.top,
            margin = 20.dp
        )
        constrainAs.centerHorizontallyTo(constrainAs.parent)
    }
}
