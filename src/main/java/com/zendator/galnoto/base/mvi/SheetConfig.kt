package com.zendator.galnoto.base.mvi

import androidx.compose.ui.Modifier

/**
 * Sheet 弹层配置。
 *
 * @property modifier 弹层的 Modifier
 * @property onAction 动作回调
 * @property dismiss 关闭弹层回调
 */
class SheetConfig(
    val modifier: Modifier,
    val onAction: (Any?) -> Unit,
    val dismiss: () -> Unit,
)
