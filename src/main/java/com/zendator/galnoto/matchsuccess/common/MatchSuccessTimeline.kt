/*
 * Turns elapsed milliseconds into animation values on a grid of 42 ms steps.
 * rememberMatchEntryTime supplies the elapsed time, progressFraction maps it to one step window,
 * and pulseScale turns that fraction into a scale.
 */
package com.zendator.galnoto.matchsuccess.common

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember

/**
 * 从第 index 步开始、持续 count 步（每步 42ms）的进度，限制在 0..1。
 */
internal fun progressFraction(elapsed: Float, index: Int, count: Int): Float {
    // For example, index 2, count 4 and elapsed 126 give start 84 and duration 168, so the result
    // is (126 - 84) / 168 = 0.25.
    val start = index * 42
    val duration = count * 42
    return ((elapsed - start) / duration).coerceIn(0f, 1f)
}

/**
 * 脉冲缩放：1 → 1.2 → 1 → 1.1 → 1。
 */
internal fun pulseScale(progress: Float): Float = when {
    progress <= 0f -> 1f
    progress < 0.25f -> lerpScale(1f, 1.2f, progress / 0.25f)
    progress < 0.5f -> lerpScale(1.2f, 1f, (progress - 0.25f) / 0.25f)
    progress < 0.75f -> lerpScale(1f, 1.1f, (progress - 0.5f) / 0.25f)
    else -> lerpScale(1.1f, 1f, (progress - 0.75f) / 0.25f)
}

internal fun lerpScale(start: Float, end: Float, fraction: Float): Float =
    start + (end - start) * fraction.coerceIn(0f, 1f)

@Composable
internal fun rememberMatchEntryTime(animateEntry: Boolean): Float {
    val entryTime = remember(animateEntry) {
        // 1848 ms is 44 steps of 42 ms, and starting there shows the finished state at once.
        Animatable(if (animateEntry) 0f else 1848f)
    }
    LaunchedEffect(animateEntry) {
        if (!animateEntry) {
            entryTime.snapTo(1848f)
        } else {
            // Resetting to 0 restarts the sweep from the beginning each time the effect runs with
            // animation on.
            entryTime.snapTo(0f)
            entryTime.animateTo(
                targetValue = 1848f,
                animationSpec = tween(
                    durationMillis = 1848,
                    easing = LinearEasing,
                ),
            )
        }
    }
    // Reading value during composition makes callers recompose on every animation frame.
    return entryTime.value
}
