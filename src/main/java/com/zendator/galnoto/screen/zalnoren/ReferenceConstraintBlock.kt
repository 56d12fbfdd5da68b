/*
 * Places an element 96 dp after the start edge of a given reference and links its top and bottom
 * to the parent, so with the default bias it sits vertically centered in the parent.
 */
package com.zendator.galnoto.screen.zalnoren

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ReferenceConstraintBlock(
    private val reference: ConstrainedLayoutReference
) {
    fun applyReferenceConstraints(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(
            anchor = reference.start,
            margin = 96.dp
        )
        constrainAs.top.linkTo(
            anchor = constrainAs.parent.top
        )
        constrainAs.bottom.linkTo(
            anchor = constrainAs.parent.bottom
        )
    }
}
