package com.zendator.core.widget.sheet

import androidx.compose.ui.unit.dp

/**
 * Shared bottom sheet spacing and size constants, all in dp.
 */
object BottomViewDefaults {
    val ContentPadding = 25.dp
    val CloseHeight = 18.dp
    /** 模块之间的间距 */
    val ModuleSpacing = 32.dp
    /** 内容最大高度 */
    val ContentMaxHeight = 475.dp
}
