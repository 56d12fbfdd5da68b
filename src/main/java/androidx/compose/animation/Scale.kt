/*
 * Holds a scale factor and transform origin, both readable only inside the module, plus a public
 * animation spec; instances are created only inside the module.
 */
package androidx.compose.animation

import androidx.compose.animation.core.l0_2
import androidx.compose.ui.graphics.TransformOrigin

data class Scale internal constructor(
    internal val scale: Float,
    internal val transformOrigin: TransformOrigin,
    val animationSpec: l0_2,
)
