/*
 * Pairs a starting rotation in degrees with a scale phase offset in milliseconds.
 */
package com.zendator.galnoto.search.ai.ui

data class AiSearchWaitingOrbitMotion(
    val initialRotationDegrees: Float,
    val scalePhaseMillis: Int,
)
