/*
 * Constrains an element to the parent's top edge and 37.5 dp from the parent's start edge, through
 * the given ConstrainScope.
 */
package com.zendator.galnoto.screen.zalnoren

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object IconConstraintBlock {
    fun applyIconConstraints(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(
            anchor = constrainAs.parent.start,
            margin = 37.5.dp
        )
        constrainAs.top.linkTo(
            anchor = constrainAs.parent.top
        )
    }
}
