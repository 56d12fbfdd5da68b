/*
 * Gives the step indicator's Float transitions a 320 ms tween with default easing.
 */
package com.zendator.galnoto.profileflow.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

/**
 * 步骤指示器 segment 动画规格：320ms 的 tween。
 */
internal object StepIndicatorAnimationSpec {
    @Composable
    fun createSpec(segment: Transition.Segment<*>): FiniteAnimationSpec<Float> {
        // The segment is not read, so every state change gets this timing.
        return tween(durationMillis = 320)
    }
}
