/*
 * Constrains an element to the parent's start and bottom edges through the given ConstrainScope.
 */
package com.zendator.galnoto.screen.zalnoren

import androidx.constraintlayout.compose.ConstrainScope

private object TitleConstraintBlock {
    fun applyTitleConstraints(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(
            anchor = constrainAs.parent.start
        )
        constrainAs.bottom.linkTo(
            anchor = constrainAs.parent.bottom
        )
    }
}
