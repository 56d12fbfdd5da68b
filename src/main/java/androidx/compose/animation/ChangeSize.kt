/*
 * Immutable settings for a size-change effect: alignment, size callback, animation spec and
 * whether to clip.
 */
package androidx.compose.animation

import androidx.compose.animation.core.l0_2
import androidx.compose.ui.Alignment
import callback.BooleanCallback

internal data class ChangeSize(
    val alignment: Alignment,
    val size: BooleanCallback,
    val animationSpec: l0_2,
    val clip: Boolean,
)
