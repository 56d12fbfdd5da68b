/*
 * Pairs a named integer score with its display colour.
 */
package com.zendator.galnoto.pelrevo.result.widget

import androidx.compose.ui.graphics.Color

data class PelreVoRadarDimensionValue(
    val name: String,
    val value: Int,
    val color: Color
)
