/*
 * Keeps composable lambda instances for the profile range bottom view; each is created once with a
 * fixed key when the object initializes, so every caller reuses the same instance.
 */
package com.zendator.galnoto.user.edit.ui

import androidx.compose.material3.RangeSliderState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

/**
 * The casts below narrow a composable lambda to a generic function type, which type erasure keeps
 * from being checked at runtime.
 */
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsProfileRangeBottomViewKt {
    internal val lambda1: Function3<RangeSliderState, Composer, Int, Unit> =
        composableLambdaInstance(-2082832637, false, ProfileRangeBottomViewLambda1) as Function3<RangeSliderState, Composer, Int, Unit>

    internal val lambda2: Function3<RangeSliderState, Composer, Int, Unit> =
        composableLambdaInstance(-1598552529, false, ProfileRangeBottomViewLambda2) as Function3<RangeSliderState, Composer, Int, Unit>

    /**
     * Unlike the first two, this one takes a Modifier instead of slider state.
     */
    internal val lambda3: Function3<Modifier, Composer, Int, Unit> =
        composableLambdaInstance(-632179996, false, profileRangeBottomViewLambda3) as Function3<Modifier, Composer, Int, Unit>
}
