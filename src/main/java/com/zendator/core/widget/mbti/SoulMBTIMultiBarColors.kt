/*
 * Groups the default bar and text colors with a list of row colors as one immutable value.
 */
package com.zendator.core.widget.mbti

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class SoulMBTIMultiBarColors(
    val barDefaultColor: Color,
    val textDefaultColor: Color,
    val rowColors: List<Color>
)
