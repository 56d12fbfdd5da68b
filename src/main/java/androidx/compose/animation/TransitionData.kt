/*
 * Groups optional fade, slide, size-change and scale effects with a hold flag and named extra
 * effects; unset parts default to null, false or an empty map.
 */
package androidx.compose.animation

internal data class TransitionData(
    val fade: Fade? = null,
    val slide: Slide? = null,
    val changeSize: ChangeSize? = null,
    val scale: Scale? = null,
    val hold: Boolean = false,
    val effectsMap: Map<String, Any> = emptyMap(),
)
