/*
 * Groups the colours, text styles, sizes, margins and two counts used to style an allocation bar.
 */
package com.zendator.galnoto.screen.bottomview

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

@Immutable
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
