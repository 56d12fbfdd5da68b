/*
 * Holds shared padding, spacing and height values, in dp, for bottom sheet layouts.
 */
package com.zendator.core.widget.sheet

import androidx.compose.ui.unit.dp

object BottomViewDefaults {
    val contentPadding = 25.dp
    val closeHeight = 18.dp
    /** 模块之间的间距 */
    val moduleSpacing = 32.dp
    /** 内容最大高度 */
    val contentMaxHeight = 475.dp
}
