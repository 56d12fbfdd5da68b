/*
 * Drives a looping waiting animation. One infinite transition yields a progress value from 0 to 1
 * that runs linearly over 4 seconds, and pure functions turn that value into a glow color or tint,
 * rotation angles, and a per-orbit rotation and pulsing scale. Callers read the State from
 * rememberAiSearchWaitingAnimationProgress and pass its value to the mapping functions. Every
 * mapping clamps progress to 0..1 and treats NaN or infinity as 0. Orbits differ only in their
 * starting angle and their offset into the shared scale keyframes.
 */
package com.zendator.galnoto.search.ai.ui

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp

/**
 * Starting angle for an orbit, plus a time offset in ms into the 2-second scale curve.
 */
internal data class AiSearchWaitingOrbitMotion(
    val initialRotationDegrees: Float,
    val scalePhaseMillis: Int
)

/**
 * One full cycle of progress. The scale curve spans half of it, so each orbit pulses twice per
 * cycle.
 */
internal const val AiSearchWaitingAnimationDurationMillis = 4_000

/**
 * Starting angles are 90 degrees apart and scale phases are 400 ms apart, so the orbits are
 * staggered in both position and pulse.
 */
internal val AiSearchWaitingOrbitMotions = listOf(
    AiSearchWaitingOrbitMotion(
        initialRotationDegrees = -630f,
        scalePhaseMillis = 1_400
    ),
    AiSearchWaitingOrbitMotion(
        initialRotationDegrees = -540f,
        scalePhaseMillis = 1_000
    ),
    AiSearchWaitingOrbitMotion(
        initialRotationDegrees = -450f,
        scalePhaseMillis = 600
    ),
    AiSearchWaitingOrbitMotion(
        initialRotationDegrees = -360f,
        scalePhaseMillis = 0
    )
)

/**
 * Keyframe times in ms, in ascending order. They pair by index with AiSearchWaitingScaleCurve, so
 * both arrays must stay the same length (21).
 */
private val AiSearchWaitingScaleTimestamps =
    intArrayOf(
        0,
        100,
        200,
        300,
        400,
        500,
        600,
        700,
        800,
        900,
        1_000,
        1_100,
        1_200,
        1_300,
        1_400,
        1_500,
        1_600,
        1_700,
        1_800,
        1_900,
        1_999
    )

/**
 * Scale at each keyframe, easing from 1.32 down to 0.5 and holding there at the end.
 */
private val AiSearchWaitingScaleCurve =
    floatArrayOf(
        1.32f,
        1.316f,
        1.302f,
        1.28f,
        1.247f,
        1.205f,
        1.153f,
        1.093f,
        1.025f,
        0.954f,
        0.88f,
        0.808f,
        0.74f,
        0.678f,
        0.624f,
        0.58f,
        0.546f,
        0.521f,
        0.506f,
        0.5f,
        0.5f
    )

/**
 * Symmetric ease-in-out. An input of 0.5 maps to 0.5.
 */
private val AiSearchWaitingColorEasing = CubicBezierEasing(0.5f, 0f, 0.5f, 1f)

/**
 * ARGB components; an alpha of 204 is 0.8 opacity.
 */
private val AiSearchWaitingStartingGlow = Color(255, 255, 255, 204)

/**
 * An alpha of 153 is 0.6 opacity, so the glow fades at mid-cycle.
 */
private val AiSearchWaitingMiddleGlow = Color(254, 251, 255, 153)

private val AiSearchWaitingEndingGlow = Color(248, 253, 255, 204)

/**
 * The first half of the progress blends the starting glow into the middle glow; the second half
 * blends the middle glow into the ending glow.
 */
internal fun aiSearchWaitingColorForProgress(progress: Float): Color {
    val animationProgress = progress.clampAnimationProgress()
    // For example, progress 0.25 gives an eased input of 0.5, which is halfway from the starting
    // glow to the middle glow.
    return if (animationProgress <= 0.5f) {
        lerp(
            AiSearchWaitingStartingGlow,
            AiSearchWaitingMiddleGlow,
            AiSearchWaitingColorEasing.transform(animationProgress * 2f)
        )
    } else {
        lerp(
            AiSearchWaitingMiddleGlow,
            AiSearchWaitingEndingGlow,
            AiSearchWaitingColorEasing.transform((animationProgress - 0.5f) * 2f)
        )
    }
}

/**
 * Expresses the glow color for the given progress relative to the starting glow, with the alpha
 * ratio clamped to 0..1.
 */
internal fun aiSearchWaitingTintForProgress(progress: Float): Color {
    val color = aiSearchWaitingColorForProgress(progress)
    // The starting glow's RGB channels are all 1, so the RGB channels pass through unchanged. At
    // progress 0.5 the alpha is 0.6 / 0.8 = 0.75.
    return Color(
        red = color.red / AiSearchWaitingStartingGlow.red,
        green = color.green / AiSearchWaitingStartingGlow.green,
        blue = color.blue / AiSearchWaitingStartingGlow.blue,
        alpha = (color.alpha / AiSearchWaitingStartingGlow.alpha).coerceIn(0f, 1f)
    )
}

/**
 * Rotates from 0 to -360 degrees over one animation cycle.
 */
internal fun aiSearchWaitingRotationDegreesForProgress(progress: Float): Float =
    progress.clampAnimationProgress() * -360f

/**
 * Rotates from -360 to 0 degrees over one animation cycle.
 */
internal fun aiSearchWaitingClockwiseRotationDegreesForProgress(progress: Float): Float =
    progress.clampAnimationProgress() * 360f + -360f

/**
 * Uses a linear easing and restarts each cycle, so progress jumps from 1 back to 0.
 */
@Composable
internal fun rememberAiSearchWaitingAnimationProgress(): State<Float> {
    val transition = rememberInfiniteTransition(label = "AiSearchWaitingAnimation")
    return transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = AiSearchWaitingAnimationDurationMillis,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "AiSearchWaitingAnimationProgress"
    )
}

/**
 * For example, an orbit starting at -630 degrees sits at -450 degrees at progress 0.5.
 */
internal fun AiSearchWaitingOrbitMotion.aiSearchWaitingRotationDegreesForMotion(
    progress: Float
): Float = initialRotationDegrees + progress.clampAnimationProgress() * 360f

/**
 * Samples the scale curve, which repeats every two seconds, shifted by the motion's phase.
 */
internal fun AiSearchWaitingOrbitMotion.aiSearchWaitingScaleForMotion(
    progress: Float
): Float {
    // For example, with a phase of 1400 and progress 0.5, the elapsed time is 2000 ms. Adding the
    // phase gives 3400, and 3400 % 2000 = 1400, so the scale is 0.624.
    val elapsedMillis = progress.clampAnimationProgress() * AiSearchWaitingAnimationDurationMillis
    val cycleMillis =
        (elapsedMillis + scalePhaseMillis) % (AiSearchWaitingAnimationDurationMillis / 2f)
    return cycleMillis.mapAiSearchWaitingScale()
}

/**
 * NaN and infinity map to 0 because coerceIn cannot bring them into range.
 */
private fun Float.clampAnimationProgress(): Float =
    if (isFinite()) {
        coerceIn(0f, 1f)
    } else {
        0f
    }

private fun Float.mapAiSearchWaitingScale(): Float {
    // Starts at 1 because each segment uses the previous index as its left end. The scan stops at
    // the first timestamp that is at or above the value.
    var leftIndex = 1
    while (leftIndex < AiSearchWaitingScaleTimestamps.size &&
        this > AiSearchWaitingScaleTimestamps[leftIndex]
    ) {
        leftIndex += 1
    }
    // Times above 1999 fall past the last keyframe and keep the final scale.
    if (leftIndex == AiSearchWaitingScaleTimestamps.size) {
        return AiSearchWaitingScaleCurve.last()
    }

    val previousIndex = leftIndex - 1
    val segmentStart = AiSearchWaitingScaleTimestamps[previousIndex]
    val segmentEnd = AiSearchWaitingScaleTimestamps[leftIndex]
    // For example, 1450 lies between 1400 and 1500, giving a fraction of 0.5 and a scale of 0.624
    // + (0.58 - 0.624) × 0.5 = 0.602.
    val fraction = ((this - segmentStart) / (segmentEnd - segmentStart).toFloat()).coerceIn(0f, 1f)
    val startScale = AiSearchWaitingScaleCurve[previousIndex]
    val endScale = AiSearchWaitingScaleCurve[leftIndex]
    return startScale + (endScale - startScale) * fraction
}
