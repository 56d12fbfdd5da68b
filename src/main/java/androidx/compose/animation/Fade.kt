/*
 * Pairs an alpha value with the animation spec used for a fade.
 */
package androidx.compose.animation

import androidx.compose.animation.core.l0_2

internal data class Fade(
    val alpha: Float,
    val animationSpec: l0_2,
)
