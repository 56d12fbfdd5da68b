package com.zendator.galnoto.base.mvi

import androidx.compose.runtime.Composable

/**
 * 覆盖层配置。
 *
 * @property overlayOf 取得覆盖层
 * @property dismissIntentOf 取得关闭覆盖层的意图
 * @property content 覆盖层内容
 */
class OverlayConfig(
    val overlayOf: (Any?) -> Any?,
    val dismissIntentOf: (Any?) -> Any?,
    val content: @Composable (Any?) -> Unit,
)
