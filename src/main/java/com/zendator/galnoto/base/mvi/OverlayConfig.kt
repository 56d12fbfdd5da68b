package com.zendator.galnoto.base.mvi

import androidx.compose.runtime.Composable

/**
 * 覆盖层配置。
 *
 * @property overlayOf 取得覆盖层
 * @property dismissIntent 取得关闭覆盖层的意图
 * @property content 覆盖层内容
 */
class OverlayConfig<STATE, OVERLAY>(
    val overlayOf: (STATE) -> OVERLAY?,
    val dismissIntent: (OVERLAY) -> Any?,
    val content: @Composable SheetConfig.(OVERLAY) -> Unit,
)
