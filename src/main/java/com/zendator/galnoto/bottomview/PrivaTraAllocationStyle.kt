/*
 * Groups colours, text styles, dimensions and two integer counts into one immutable value. A whole
 * visual configuration can then be passed as a single parameter, compared by value, or copied with
 * individual fields changed.
 */
package com.zendator.galnoto.bottomview

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

data class PrivaTraAllocationStyle(
    val unselectedColor: Color,
    val boundaryTextColor: Color,
    val valueTextStyle: TextStyle,
    val boundaryTextStyle: TextStyle,
    val itemRadius: Dp,
    val itemHeight: Dp,
    val itemMargin: Dp,
    val barPaddingStart: Dp,
    val barPaddingEnd: Dp,
    val valueIndicatorBottomMargin: Dp,
    val indicatorMarginBottom: Dp,
    val dividedNum: Int,
    val maxProgress: Int,
)
